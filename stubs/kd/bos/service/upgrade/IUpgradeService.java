// Stand-in for the host platform's IUpgradeService: a step of the upgrade run.
package kd.bos.service.upgrade;

public interface IUpgradeService {

	UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
