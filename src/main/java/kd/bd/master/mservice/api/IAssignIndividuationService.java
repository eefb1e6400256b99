/*
 * Declares assigning an entity's records, created by one org, to a set of other orgs, answering
 * with a list of BaseDataResponse.
 */
package kd.bd.master.mservice.api;

import java.util.List;
import java.util.Set;

import kd.bos.entity.basedata.BaseDataResponse;

/**
 * 基础资料的分配与个性化
 */
public interface IAssignIndividuationService {

	List<BaseDataResponse> AssignIndividuation(String entityId, Long assignOrgId, String appId, Set<Long> dataIds,
			Set<Long> orgIds);
}
