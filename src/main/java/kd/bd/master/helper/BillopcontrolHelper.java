/*
 * Resolves dotted field paths on a bill into match parameters, and looks up an operation's display
 * name for messages.
 */
package kd.bd.master.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityMetadataCache;

/**
 * 单据操作管控的条件取值与操作名称
 */
public class BillopcontrolHelper {

	/**
	 * 按变量的点分路径逐级取单据上的值，路径末端为基础资料时取其id
	 */
	public Map<String, Object> buildMatchParam(DynamicObject dyn, Set<String> vars) {
		Map<String, Object> param = new HashMap<String, Object>(vars.size());
		for (String var : vars) {
			Object value = dyn;
			// Example: var supplier.number on a bill whose supplier has number S308 steps bill,
			// then supplier, giving S308; a missing key or a non-record step, such as an entry
			// collection, makes the rest null.
			for (String key : var.split("\\.")) {
				value = value instanceof DynamicObject ? ((DynamicObject) value).get(key) : null;
			}
			// A path ending on a record yields its pk, so var supplier gives the supplier's id,
			// not the record.
			param.put(var, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
		}
		return param;
	}

	/**
	 * 实体元数据中操作的名称，没有该操作时返回操作编码
	 */
	public String getOperateName(String entityName, String op, String localeId) {
		LocaleString name = EntityMetadataCache.getDataEntityType(entityName).getOperations().get(op);
		// A locale absent from the LocaleString yields null, not the code.
		return name == null ? op : name.get(localeId);
	}
}
