/*
 * Blocks an operation on bills whose referenced suppliers or customers are in a restricted status,
 * using the enabled bill-operation-control record set up for the bill's entity type. checkData
 * reads that record's entries for the requested operation, sorted by priority, into status lists
 * and optional JSON conditions. checkBlackList then follows each entry's field path on every bill
 * to the referenced records. checkDataStatus loads each referenced record's status, and when it is
 * in the entry's list, checkCondition decides through the entry's condition whether doException
 * throws. The first violation ends the whole check with a KDBizException carrying a localized
 * message.
 */
package kd.bd.master.mservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bd.master.helper.BillopcontrolHelper;
import kd.bd.master.mservice.api.IOpMasterManagementService;
import kd.bd.master.vo.BillOpCondition;
import kd.bd.master.vo.BillOpStatusVo;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.CRCondition;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.formula.BOSExpression;
import kd.bos.exception.KDBizException;
import kd.bos.formula.FormulaEngine;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OpMasterManagementService implements IOpMasterManagementService {

	private static final Log log = LogFactory.getLog(OpMasterManagementService.class);

	/**
	 * Builds formula parameters from a bill and gives an operation's display name.
	 */
	private BillopcontrolHelper billopcontrolHelper = new BillopcontrolHelper();

	@Override
	public void checkData(List<Object> datas, String op) {
		// Nothing is checked for a null or empty list; the first element decides the entity type,
		// so all items are expected to be DynamicObjects of that type.
		if (datas != null && datas.size() > 0) {

			String entityName = ((DynamicObject) datas.get(0)).getDataEntityType().getName();// 获取当前操作的实体
			// Only an enabled control record for this entity is used; if none exists the operation
			// passes unchecked.
			DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("bd_billopcontrol",
					new QFilter[] { new QFilter("object", "=", entityName), new QFilter("enable", "=", "1") });// 获取实体对应的单据操作控制单
			if (dynamicObject != null) {
				log.info("bd_billopcontrol data is not null.");
				DynamicObjectCollection collection = dynamicObject.getDynamicObjectCollection("entryentity");// 获取控制单分录
				// Entries are sorted in place by ascending priority, so status lists and
				// conditions are gathered in priority order.
				DynamicObjectCollection sortColl = sortList(collection);// 排序
				List<BillOpCondition> billOpConditions = new ArrayList<BillOpCondition>(sortColl.size());
				List<BillOpStatusVo> billOpStatusVos = new ArrayList<BillOpStatusVo>(sortColl.size());
				BillOpStatusVo opStatusVo = null;
				for (int i = 0; i < sortColl.size(); i++) {// 遍历控制单分录
					// Entries for other operations are ignored; op must not be null because equals
					// is called on it.
					if (op.equals(sortColl.get(i).getString("billoperation"))) {// 找到控制单分录的操作与当前需要判断的一致
						String entityNumber = sortColl.get(i).getDynamicObject("basedatatype").getString("number");
						String matachfiled = sortColl.get(i).getString("matachfiled");
						String operation = sortColl.get(i).getString("billoperation");
						int priority = sortColl.get(i).getInt("priority");
						log.info("entityNumber:"+entityNumber);
						
						//获取当前基础资料名、操作期望控制的状态集合
						if("bd_supplier".equals(entityNumber)) {
							// The status list is taken from the supplier or the customer list
							// column, according to the base data type the entry names.
							opStatusVo = new BillOpStatusVo(matachfiled, operation, priority
									, sortColl.get(i).getDynamicObjectCollection("supwhitelist"));
						} else if("bd_customer".equals(entityNumber)) {
							opStatusVo = new BillOpStatusVo(matachfiled, operation, priority
									, sortColl.get(i).getDynamicObjectCollection("cuswhitelist"));
						}
						billOpStatusVos.add(opStatusVo);
						
						//获取条件
						String condition = sortColl.get(i).getString("conditionjson_tag");
						// A condition is recorded only when the entry has condition JSON; how a
						// missing condition is treated is decided in checkCondition.
						if(StringUtils.isNotEmpty(condition)) {
							billOpConditions.add(new BillOpCondition(matachfiled, operation, priority, condition));
						}
					}
				}

				List<DynamicObject> dyns = new ArrayList<DynamicObject>(datas.size());
				for (Object obj : datas) {
					dyns.add((DynamicObject) obj);
				}
				if(billOpStatusVos.size() > 0) {
					//排序
					Collections.sort(billOpStatusVos);
					Collections.sort(billOpConditions);
					checkBlackList(op, entityName, billOpConditions, billOpStatusVos, dyns);
				}
				
			}
		}
	}

	/**
	 * For every bill and every status entry, resolves the entry's field path to referenced records
	 * and hands each non-null one to checkDataStatus. A path with no dot names a field on the
	 * bill, one dot such as entryentity.supplier walks each row of that entry, and two dots walk
	 * entry rows, then sub-entry rows, then read the last field.
	 */
	private void checkBlackList(String op, String entityName, List<BillOpCondition> billOpConditions, List<BillOpStatusVo> billOpStatusVos, List<DynamicObject> dyns) {
		DynamicObjectCollection realStatus;
		List<Long> statusPks = null;
		for (DynamicObject dyn : dyns) { //dyn为当前操作单据的dyn
			
			//遍历当前操作的校验集合
			for(BillOpStatusVo opStatusVo : billOpStatusVos) {
				
				//获取本次操作选择的状态集合
				realStatus = opStatusVo.getStatusCollection();
				// A fresh id list is built for each entry from its base-data id column, so one
				// entry's statuses never carry into the next.
				statusPks = new ArrayList<Long>();
				if(realStatus != null && realStatus.size() > 0) {
					for(DynamicObject st : realStatus) {
						log.info("fbasedataid_id"+st.getLong("fbasedataid_id"));
						statusPks.add(st.getLong("fbasedataid_id"));
					}
				}
				
				//根据操作校验的匹配字段逐级对比查询数据的状态
				String matachfiled = opStatusVo.getMatachfiled();
				// Example: entryentity.subentry.supplier has 2 dots and takes the two-level
				// branch, while supplier has 0 and is read directly from the bill.
				int count = characterCount(matachfiled, '.');
				
				if (matachfiled.contains(".") && count == 1) {
					log.info(matachfiled + ":" + count);
					DynamicObjectCollection collection = dyn.getDynamicObjectCollection(matachfiled.substring(0, matachfiled.indexOf(".")));
					for (DynamicObject ob : collection) {
						DynamicObject dy = (DynamicObject) ob
								.get(matachfiled.substring(matachfiled.indexOf(".") + 1, matachfiled.length()));
						if (dy != null) {
							//判断单据的状态是否是操作限制的状态
							checkDataStatus(op, entityName, billOpConditions, statusPks, dyn, opStatusVo, dy);
						}else {
							log.info("collection get data is null");
						}
					}

				} else if (matachfiled.contains(".") && count == 2) {
					log.info(matachfiled + ":" + count);
					String[] splitKey = matachfiled.split("\\."); // 如果配置了明细内的值则需要将字符串以“.”分开成集合
					// Splitting on dots gives three keys when there are two dots, such as
					// entryentity, subentry, supplier; a path ending in a dot gives fewer, since
					// split drops trailing empty strings, and is skipped.
					if (splitKey != null && splitKey.length == 3) {
						DynamicObjectCollection collection = dyn.getDynamicObjectCollection(splitKey[0]); // 根据操作单的key值获取对应的对象
						for (DynamicObject ob : collection) {
							DynamicObjectCollection subCollection = ob.getDynamicObjectCollection(splitKey[1]); // 根据操作单的subkey值获取对应的明细数据
							if (subCollection != null && subCollection.size() > 0) {
								for (DynamicObject subDyn : subCollection) {
									DynamicObject dy = (DynamicObject) subDyn.get(splitKey[2]); // 根据subkey的最后一项获取明细数据内对应的对象
									if (dy != null) {
										//判断单据的状态是否是操作限制的状态
										checkDataStatus(op, entityName, billOpConditions, statusPks, dyn, opStatusVo, dy);
									}else {
										log.info("subcollection get data is null");
									}
								}
							}
						}
					}
				} else {
					log.info(matachfiled);
					// The value is cast to DynamicObject, so the configured field must be a
					// reference field on the bill.
					DynamicObject dy = (DynamicObject) dyn.get(matachfiled);
					if (dy != null) {
						//判断单据的状态是否是操作限制的状态
						checkDataStatus(op, entityName, billOpConditions, statusPks, dyn, opStatusVo, dy);
					}else {
						log.info("dyn.get(arr[0]) is null");
					}
				}
			}
		}
	}

	/**
	 * Loads only the status and name of the referenced supplier or customer, and goes on to
	 * checkCondition when its status id is one of the entry's restricted ids.
	 */
	private void checkDataStatus(String op, String entityName, List<BillOpCondition> billOpConditions, List<Long> statusPks, DynamicObject dyn,
			BillOpStatusVo opStatusVo, DynamicObject dy) {
		if(dyn != null) {
			//根据dy的实体名区分取哪种实体的状态
			Long statusId = 0L;
			String statusName = "";
			String dataName = "";
			log.info("checkDataStatus entityName:"+dy.getDataEntityType().getName());
			// Other entity types, or a record without a status, keep statusId 0 and empty names.
			if("bd_supplier".equals(dy.getDataEntityType().getName())) {
				DynamicObject supplier = BusinessDataServiceHelper.loadSingle(dy.getPkValue(), "bd_supplier", "supplier_status,name");
				if (supplier != null && supplier.getDynamicObject("supplier_status") != null) {// 校验的实体状态对象（供应商）不为空
					statusId = supplier.getDynamicObject("supplier_status").getLong("id"); // 获取供应商的状态
					log.info("supplier status:"+statusId);
					statusName = supplier.getDynamicObject("supplier_status").getLocaleString("name").getLocaleValue();
					dataName = supplier.getLocaleString("name").getLocaleValue();
				}
			}else if("bd_customer".equals(dy.getDataEntityType().getName())) {
				DynamicObject customer = BusinessDataServiceHelper.loadSingle(dy.getPkValue(), "bd_customer", "customerstatus,name");
				if (customer != null && customer.getDynamicObject("customerstatus") != null) {// 校验的实体状态对象（客户）不为空
					statusId = customer.getDynamicObject("customerstatus").getLong("id"); // 获取客户的状态
					log.info("customer status:"+statusId);
					statusName = customer.getDynamicObject("customerstatus").getLocaleString("name").getLocaleValue();
					dataName = customer.getLocaleString("name").getLocaleValue();
				}
			}
			//判断当前状态是否是配置的操作限制状态
			if(statusPks.contains(statusId)) {
				log.info("statusPks is contains statusId.");
				checkCondition(op, entityName, billOpConditions, dyn, opStatusVo, dy, statusName, dataName);
			}				
		}else {
			log.error("checkDataStatus dyn is null.");
		}
	}

	/**
	 * Throws when the operation is restricted. With no conditions at all, or none for this entry,
	 * it throws at once; otherwise it throws only when the entry's condition evaluates true on the
	 * bill.
	 */
	private void checkCondition(String op, String entityName, List<BillOpCondition> billOpConditions, DynamicObject dyn, BillOpStatusVo opStatusVo,
			DynamicObject dy, String statusName, String dataName) {		
		String localeId = RequestContext.get().getLang().name();
		if(billOpConditions != null && billOpConditions.size() > 0) {
			
			MainEntityType entityType = EntityMetadataCache.getDataEntityType(entityName);
			//处理条件的map
			Map<String, BillOpCondition> matachfiledMap = new HashMap<String, BillOpCondition>(billOpConditions.size());
			String key;
			for(BillOpCondition opCondition : billOpConditions) {
				// Conditions are keyed by field path, operation and priority, so supplier, submit
				// and 1 give supplier-submit-1, the same key the status entry of that row
				// produces; rows with an equal key overwrite earlier ones.
				key = opCondition.getMatachfiled()+'-'+opCondition.getOperation()+'-'+opCondition.getPriority();
				matachfiledMap.put(key, opCondition);
			}
			
			//比较map的key与当前校验的key，看是否存在设置的条件
			key = opStatusVo.getMatachfiled()+'-'+opStatusVo.getOperation()+'-'+opStatusVo.getPriority();
			if(matachfiledMap.containsKey(key)) {
				//存在则需要执行条件判断
				//反序列化
				CRCondition condition = SerializationUtils.fromJsonString(matachfiledMap.get(key).getConditionjsonTag(), CRCondition.class);
				//根据过滤条件生成条件表达式
		        FilterBuilder fb = new FilterBuilder(entityType, condition.getFilterCondition());
		        String[] script = fb.buildFilterScript();
		        BOSExpression expr = new BOSExpression(script[0]);
		        //执行表达式
				boolean exec = true;
				Set<String> vars = expr.getVars();
				if (!vars.isEmpty()) {
					Map<String, Object> param = billopcontrolHelper.buildMatchParam(dyn, vars);
					exec = (Boolean)FormulaEngine.execExcelFormula(expr.getExpr(), param, null);
				}
				//判断表达式执行结果，为true则throw异常
				if(exec) {
					log.info("exec condition true.");
					doException(op, entityName, dy, localeId, statusName, dataName);
				}
			}else {
				//不存在则throw异常
				log.info("throw exception.");
				doException(op, entityName, dy, localeId, statusName, dataName);
			}
		}else {
			//throw异常
			log.info("throw exception.");
			doException(op, entityName, dy, localeId, statusName, dataName);
		}
	}
	
	/**
	 * Always throws. The message fills %1$s with the referenced record type's display name, %2$s
	 * with its status name, %3$s with the operation's display name and %4$s with the record's
	 * name.
	 */
	private void doException(String op, String entityName, DynamicObject dy, String localeId, String statusName, String dataName) {
		log.info("throw exception in.");
		throw new KDBizException(String.format(
				ResManager.loadKDString(
						"%1$s“%4$s”的状态为%2$s，不允许%3$s；如需放开，请联系%1$s的数据管理人员在单据操作管控中配置。",
						"OpMasterManagementService_0", "bd-master-mservice", new Object[0]),
				dy.getDataEntityType().getDisplayName().getLocaleValue(),
				statusName,
				billopcontrolHelper.getOperateName(entityName, op, localeId),
				dataName)
				);
	}

	private DynamicObjectCollection sortList(DynamicObjectCollection collection) {
		collection.sort(new Comparator<DynamicObject>() {
			public int compare(DynamicObject o1, DynamicObject o2) {
				// Subtracting priorities gives ascending order, so priority 1 comes before 2.
				return o1.getInt("priority") - o2.getInt("priority");
			}
		});
		return collection;
	}

	/**
	 * Counts occurrences of sub, e.g. 2 for a.b.c; str must not be null.
	 */
	private int characterCount(String str, char sub) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == sub) {
				count++;
			}
		}
		return count;
	}

}
