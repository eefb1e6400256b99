// Stand-in for the host platform's DynamicObject: a record of named properties.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

/**
 * Any name is stored in a plain map without property checks, unlike the platform's DynamicObject,
 * which throws for properties its entity type lacks; getPkValue here always reads the key id.
 */
public class DynamicObject {

	private final MainEntityType dataEntityType;

	private final Map<String, Object> values = new HashMap<>();

	public DynamicObject(MainEntityType dataEntityType) {
		this.dataEntityType = dataEntityType;
	}

	public MainEntityType getDataEntityType() {
		return dataEntityType;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	public Object getPkValue() {
		return values.get("id");
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? null : value.toString();
	}

	public int getInt(String name) {
		Object value = values.get(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public long getLong(String name) {
		Object value = values.get(name);
		return value == null ? 0L : ((Number) value).longValue();
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) values.get(name);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		Object value = values.get(name);
		return value == null ? new DynamicObjectCollection() : (DynamicObjectCollection) value;
	}

	public LocaleString getLocaleString(String name) {
		Object value = values.get(name);
		return value instanceof String ? new LocaleString((String) value) : (LocaleString) value;
	}

	// 复制一份记录，分录逐行复制，引用的基础资料不复制
	public DynamicObject copy() {
		DynamicObject copy = new DynamicObject(dataEntityType);
		values.forEach((name, value) -> {
			if (value instanceof DynamicObjectCollection) {
				DynamicObjectCollection rows = new DynamicObjectCollection();
				((DynamicObjectCollection) value).forEach(row -> rows.add(row.copy()));
				value = rows;
			}
			copy.values.put(name, value);
		});
		return copy;
	}
}
