// Stand-in for the host platform's SaveServiceHelper: writes records to the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Stores copies by entity name; save assigns counter ids to records lacking a key.
 */
public class SaveServiceHelper {

	private static final AtomicLong NEXT_ID = new AtomicLong(1_000_000_000L);

	public static void update(DynamicObject data) {
		BusinessDataServiceHelper.STORE.computeIfAbsent(data.getDataEntityType().getName(), name -> new ConcurrentHashMap<>())
				.put(data.getPkValue(), data.copy());
	}

	public static void save(DynamicObject[] datas) {
		for (DynamicObject data : datas) {
			if (data.getPkValue() == null) {
				data.set("id", NEXT_ID.incrementAndGet());
			}
			update(data);
		}
	}
}
