/*
 * Upgrade hook that does nothing before SQL execution; it returns a new UpgradeResult without
 * touching the database.
 */
package kd.bd.master.mservice.update;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

/*
 * @deprecated   原物料分组插入初始数据，现不再执行任何操作
 */
@Deprecated
public class MaterialGroupInsertService implements IUpgradeService {

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		return new UpgradeResult();
	}

}
