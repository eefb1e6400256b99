/*
 * Assigns base data records to other organisations by copying: each requested id is loaded,
 * rejected unless its createorg equals the assigning org, then saved once per target org as a new
 * record carrying that org as createorg and the source id as masterid. Responses come one per data
 * id in the set's iteration order; a failed id gets only an error message and the loop moves on.
 */
package kd.bd.master.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.basedata.BaseDataResponse;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 基础资料分配给其他组织并个性化：每个组织一份副本，主数据id记入masterid
 */
public class AssignIndividuationHelper {

	public List<BaseDataResponse> assignAndIndividuation(String entityId, Long assignOrgId, String appId,
			Set<Long> dataIds, Set<Long> orgIds) {
		List<BaseDataResponse> responses = new ArrayList<BaseDataResponse>(dataIds.size());
		for (Long dataId : dataIds) {
			BaseDataResponse response = new BaseDataResponse();
			responses.add(response);
			DynamicObject data = BusinessDataServiceHelper.loadSingle(dataId, entityId, null);
			if (data == null) {
				response.setErrorMsg(String.format(ResManager.loadKDString("数据%s不存在。",
						"AssignIndividuationHelper_0", "bd-master-mservice", new Object[0]), dataId));
				continue;
			}
			// getLong gives 0 when createorg is absent, so such a record fails this check for any
			// nonzero assigning org.
			if (!assignOrgId.equals(data.getLong("createorg"))) {
				response.setErrorMsg(String.format(ResManager.loadKDString("数据%s不是由分配组织创建的，不能分配。",
						"AssignIndividuationHelper_1", "bd-master-mservice", new Object[0]), dataId));
				continue;
			}
			DynamicObject[] copies = new DynamicObject[orgIds.size()];
			int i = 0;
			for (Long orgId : orgIds) {
				copies[i] = data.copy();
				// Clearing id lets the save give each copy its own key, read back below as the
				// response data; an empty orgIds set saves nothing and still reports success with
				// an empty list.
				copies[i].set("id", null);
				copies[i].set("createorg", orgId);
				copies[i++].set("masterid", dataId);
			}
			SaveServiceHelper.save(copies);
			List<Object> copyIds = new ArrayList<Object>(copies.length);
			for (DynamicObject copy : copies) {
				copyIds.add(copy.getPkValue());
			}
			response.setSuccess(true);
			response.setData(copyIds);
		}
		return responses;
	}
}
