// Stand-in for the host platform's OrgUnitServiceHelper: the root of the stored bos_org records.
package kd.bos.servicehelper.org;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OrgUnitServiceHelper {

	public static long getRootOrgId() {
		return BusinessDataServiceHelper.STORE.getOrDefault("bos_org", Map.of()).values().stream()
				.filter(org -> org.get("parent") == null).findFirst().orElseThrow().getLong("id");
	}
}
