/*
 * Handles a business event by reading the current root organization id and writing it as the
 * create org of six fixed base-data records: one supplier, customer and material group each, and
 * one supplier, customer and material group standard each. Each record is loaded on its own,
 * changed only if found, and saved at once, so a missing record is skipped without affecting the
 * others. The event's return value comes from the interface's default handling.
 */
package kd.bd.master.mservice;

import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.KDBizEvent;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

public class MasterGroupUpdateCreateOrgService  implements IEventServicePlugin{
	
	private static final Log log = LogFactory.getLog(MasterGroupUpdateCreateOrgService.class);
	
	/**
	 * Group standards are matched on this number together with a fixed id; both filters must hold,
	 * so a standard whose number differs is left untouched even when its id matches.
	 */
	private static final String GROUPSTANDARD="JBFLBZ"; 
	
	
	@Override
	public Object handleEvent(KDBizEvent evt) {
		long rootOrgId = OrgUnitServiceHelper.getRootOrgId();
		
		log.info("触发了根组织变更:",rootOrgId);
		
		//供应商分组-供应商
		DynamicObject suppliergroup = BusinessDataServiceHelper.loadSingle("bd_suppliergroup",
				new QFilter[]{new QFilter("id", "=", 1L)});
		
		// When no group with id 1 is found, the update is skipped rather than failing, and the
		// later records are still processed.
		if(null != suppliergroup) {
			suppliergroup.set("createorg", rootOrgId);
			SaveServiceHelper.update(suppliergroup);
		}
		
		//客户分组-客户
		DynamicObject customergroup = BusinessDataServiceHelper.loadSingle("bd_customergroup",
				new QFilter[]{new QFilter("id", "=", 1L)});
		
		if(null != customergroup) {
			customergroup.set("createorg", rootOrgId);
			SaveServiceHelper.update(customergroup);
		}
		
		//物料分组-物料
		DynamicObject materialgroup=BusinessDataServiceHelper.loadSingle("bd_materialgroup",
				new QFilter[] {new QFilter("id","=",1L)});
		
		if(null != materialgroup) {
			materialgroup.set("createorg", rootOrgId);
			SaveServiceHelper.update(materialgroup);
		}
		
		//供应商分组标准-供应商
		DynamicObject suppliergroupstandard=BusinessDataServiceHelper.loadSingle("bd_suppliergroupstandard",
				new QFilter[] {new QFilter("number","=",GROUPSTANDARD),new QFilter("id","=",716529547008326656L)});
		
		if(null != suppliergroupstandard) {
			suppliergroupstandard.set("createorg", rootOrgId);
			SaveServiceHelper.update(suppliergroupstandard);
		}
		
		//客户分组标准-客户
		DynamicObject customergroupstandard=BusinessDataServiceHelper.loadSingle("bd_customergroupstandard",
				new QFilter[] {new QFilter("number","=",GROUPSTANDARD),new QFilter("id","=",712984405228187648L)});
		
		if(null != customergroupstandard) {
			customergroupstandard.set("createorg", rootOrgId);
			SaveServiceHelper.update(customergroupstandard);
		}
		
		//物料分组标准-物料
		DynamicObject materialgroupstandard=BusinessDataServiceHelper.loadSingle("bd_materialgroupstandard",
				new QFilter[] {new QFilter("number","=",GROUPSTANDARD),new QFilter("id","=",730148448254487552L)});
		
		if(null != materialgroupstandard) {
			materialgroupstandard.set("createorg", rootOrgId);
			SaveServiceHelper.update(materialgroupstandard);
		}
		

		return IEventServicePlugin.super.handleEvent(evt);
	}

}
