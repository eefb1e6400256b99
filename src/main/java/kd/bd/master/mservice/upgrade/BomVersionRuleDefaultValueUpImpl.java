/*
 * Before upgrade SQL runs, settles three default flags on the BOM version rule table so that the
 * preset rule row with the fixed fid is default only when no other row already is. It handles
 * FISDEFAULT, FISDEFAULTROUTE and FISDEFAULTPROGRAME in turn. For each flag it queries other rows
 * set to '1', then sets the preset row's flag to '0' if any such row exists, or to '1' otherwise.
 * The three blocks share one route and one reused StringBuilder, and none depends on another's
 * result.
 */
package kd.bd.master.mservice.upgrade;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class BomVersionRuleDefaultValueUpImpl implements IUpgradeService {

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {

        UpgradeResult upgradeResult = new UpgradeResult();

        DBRoute dbRoute = DBRoute.of(dbKey);

        // 更新物料清单版本定制规则模板，预置规则策略行 FISDEFAULT 字段值
        StringBuilder sql=new StringBuilder();
        sql.append(" select fid from t_bd_bomversionrule where FISDEFAULT = '1' and fid <> 780605109909666816 ");
        try(DataSet dataSet = DB.queryDataSet(BomVersionRuleDefaultValueUpImpl.class.getName(), dbRoute, sql.toString())){
            // The id starts at 0, so an empty result keeps it 0 and takes the else branch. The
            // loop keeps only the last fid, because only whether any row exists matters.
            Long id= 0L;
            for(Row arow: dataSet){
                // A null fid on the last row leaves id null, which also falls to the else branch
                // and makes the preset row default.
                id = arow.getLong("fid");
            }
            // 如果其他规则已经是默认，则预置规则取消默认
            if (id != null && !id.equals(0L)){
                DB.execute(dbRoute, "update t_bd_bomversionrule set FISDEFAULT = '0' where fid = 780605109909666816 ");
            }else{
                // Example: if no other rule has FISDEFAULT '1', the preset row becomes '1'; if
                // even one does, the preset row is reset to '0'.
                DB.execute(dbRoute,  "update t_bd_bomversionrule set FISDEFAULT = '1' where fid = 780605109909666816 ");
            }
        }

        // 更新物料清单版本定制规则模板，预置规则策略行 FISDEFAULTROUTE 字段值
        sql.setLength(0);
        // The builder must be cleared first; otherwise this query would be appended to the
        // previous one.
        sql.append(" select fid from t_bd_bomversionrule where FISDEFAULTROUTE = '1' and fid <> 780605109909666816 ");
        try(DataSet dataSet = DB.queryDataSet(BomVersionRuleDefaultValueUpImpl.class.getName(), dbRoute, sql.toString())){
            Long id= 0L;
            for(Row arow: dataSet){
                id = arow.getLong("fid");
            }
            // 如果其他规则已经是默认，则预置规则取消默认
            if (id != null && !id.equals(0L)){
                DB.execute(dbRoute,  "update t_bd_bomversionrule set FISDEFAULTROUTE = '0' where fid = 780605109909666816 ");
            }else{
                DB.execute(dbRoute,  "update t_bd_bomversionrule set FISDEFAULTROUTE = '1' where fid = 780605109909666816 ");
            }
        }

        // 更新物料清单版本定制规则模板，预置规则策略行 FISDEFAULTPROGRAME 字段值
        sql.setLength(0);
        sql.append(" select fid from t_bd_bomversionrule where FISDEFAULTPROGRAME = '1' and fid <> 780605109909666816 ");
        try(DataSet dataSet = DB.queryDataSet(BomVersionRuleDefaultValueUpImpl.class.getName(), dbRoute, sql.toString())){
            Long id= 0L;
            for(Row arow: dataSet){
                id = arow.getLong("fid");
            }
            // 如果其他规则已经是默认，则预置规则取消默认
            if (id != null && !id.equals(0L)){
                DB.execute(dbRoute,  "update t_bd_bomversionrule set FISDEFAULTPROGRAME = '0' where fid = 780605109909666816 ");
            }else{
                DB.execute(dbRoute,  "update t_bd_bomversionrule set FISDEFAULTPROGRAME = '1' where fid = 780605109909666816 ");
            }
        }

        // Success is set without a check; a failing query or update throws out of the method and
        // never reaches here.
        upgradeResult.setSuccess(true);
        upgradeResult.setLog("data update successfully.");
        return upgradeResult;
    }
}
