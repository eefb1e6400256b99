/*
 * Exposes the assign-and-individuation service by passing each call's entity id, assigning org id,
 * app id, data ids and target org ids straight to one shared helper instance and returning its
 * responses.
 */
package kd.bd.master.mservice;

import java.util.List;
import java.util.Set;

import kd.bd.master.helper.AssignIndividuationHelper;
import kd.bd.master.mservice.api.IAssignIndividuationService;
import kd.bos.entity.basedata.BaseDataResponse;

/**
 * 实现基础资料的分配与个性化
 *
 */
public class AssignIndividuationService implements IAssignIndividuationService {

    private AssignIndividuationHelper assignIndividuationHelper = new AssignIndividuationHelper();

    @Override
    public List<BaseDataResponse> AssignIndividuation(String entityId, Long assignOrgId, String appId,
        Set<Long> dataIds, Set<Long> orgIds) {
        return assignIndividuationHelper.assignAndIndividuation(entityId, assignOrgId, appId, dataIds, orgIds);
    }

}
