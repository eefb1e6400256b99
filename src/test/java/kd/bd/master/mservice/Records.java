/*
 * Builds test records from alternating property names and values, saves them where a test needs
 * them loadable, and wraps rows into a collection for entry and status fields.
 */
package kd.bd.master.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 测试数据：按属性名、值成对构造记录
 */
public class Records {

	public static DynamicObject record(String entityName, Object... properties) {
		DynamicObject data = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
		// Pairs run name, value: record("status", "fbasedataid_id", 2L) sets one property; an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < properties.length; i += 2) {
			data.set((String) properties[i], properties[i + 1]);
		}
		return data;
	}

	public static DynamicObject stored(String entityName, Object... properties) {
		DynamicObject data = record(entityName, properties);
		SaveServiceHelper.save(new DynamicObject[] { data });
		return data;
	}

	public static DynamicObjectCollection rows(DynamicObject... rows) {
		DynamicObjectCollection collection = new DynamicObjectCollection();
		for (DynamicObject row : rows) {
			collection.add(row);
		}
		return collection;
	}
}
