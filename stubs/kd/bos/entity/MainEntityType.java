// Stand-in for the host platform's MainEntityType: an entity's name, display name and operations.
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class MainEntityType {

	private final String name;

	private LocaleString displayName;

	private final Map<String, LocaleString> operations = new HashMap<>();

	public MainEntityType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public LocaleString getDisplayName() {
		return displayName;
	}

	public void setDisplayName(LocaleString displayName) {
		this.displayName = displayName;
	}

	// 操作编码 -> 操作名称
	public Map<String, LocaleString> getOperations() {
		return operations;
	}
}
