/*
 * Declares one check over bills passed as plain objects, for one operation code.
 */
package kd.bd.master.mservice.api;

import java.util.List;

/**
 * 单据操作管控：操作前校验单据引用的供应商、客户状态
 */
public interface IOpMasterManagementService {

	void checkData(List<Object> datas, String op);
}
