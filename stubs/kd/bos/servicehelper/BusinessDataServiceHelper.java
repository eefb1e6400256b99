// Stand-in for the host platform's BusinessDataServiceHelper: an in-memory record store that loads copies.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * Reads the in-memory STORE; loads return copies, null when nothing matches; selectProperties is
 * ignored.
 */
public class BusinessDataServiceHelper {

	// 实体名 -> (id -> 记录)
	public static final Map<String, Map<Object, DynamicObject>> STORE = new ConcurrentHashMap<>();

	public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
		return STORE.getOrDefault(entityName, Map.of()).values().stream()
				.filter(data -> Arrays.stream(filters).allMatch(filter -> filter.test(data)))
				.findFirst().map(DynamicObject::copy).orElse(null);
	}

	public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
		DynamicObject data = STORE.getOrDefault(entityName, Map.of()).get(pk);
		return data == null ? null : data.copy();
	}
}
