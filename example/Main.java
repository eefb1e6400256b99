// The start: does the host platform's part (metadata, records, tables), then calls each service as the platform would.
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import kd.bd.master.mservice.AssignIndividuationService;
import kd.bd.master.mservice.MasterGroupUpdateCreateOrgService;
import kd.bd.master.mservice.OpMasterManagementService;
import kd.bd.master.mservice.update.MaterialGroupInsertService;
import kd.bd.master.mservice.upgrade.BomVersionRuleDefaultValueUpImpl;
import kd.bos.algo.Row;
import kd.bos.bec.model.KDBizEvent;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.basedata.BaseDataResponse;
import kd.bos.exception.KDBizException;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.sdk.annotation.SdkModule;
import kd.sdk.bd.basedata.SdkBdBaseDataModule;
import kd.sdk.bd.basedata.service.SuppChangeBizpartnerService;

public class Main {

	public static void main(String[] args) throws Exception {
		// Raises the root logger's threshold to WARNING, so info-level log lines do not mix with
		// the println results below.
		Logger.getLogger("").setLevel(Level.WARNING);
		// The display name and the save operation's name feed the blocked-operation message;
		// without the operation entry put next, BillopcontrolHelper.getOperateName would fall back
		// to the code save.
		EntityMetadataCache.getDataEntityType("bd_supplier").setDisplayName(new LocaleString("供应商"));
		EntityMetadataCache.getDataEntityType("pm_purorderbill").getOperations().put("save", new LocaleString("保存"));

		// 单据操作管控：冻结状态（id 2）的供应商不允许保存
		DynamicObject supplier = stored("bd_supplier", "id", 101L, "name", "华南五金",
				"supplier_status", record("bd_supplierstatus", "id", 2L, "name", "冻结"));
		// The status rows list status id 2, the status the supplier above carries;
		// OpMasterManagementServiceTest expects a listed status to block the entry's operation.
		DynamicObjectCollection statuses = new DynamicObjectCollection();
		statuses.add(record("supwhitelist", "fbasedataid_id", 2L));
		DynamicObjectCollection entries = new DynamicObjectCollection();
		// Only save gets an entry, so submit has nothing to match and is expected to pass, as in
		// OpMasterManagementServiceTest.
		entries.add(record("bd_billopcontrol_entry", "billoperation", "save", "matachfiled", "supplier", "priority", 1,
				"basedatatype", record("bos_entityobject", "number", "bd_supplier"), "supwhitelist", statuses));
		stored("bd_billopcontrol", "id", 1L, "object", "pm_purorderbill", "enable", "1", "entryentity", entries);
		List<Object> bills = List.of(record("pm_purorderbill", "id", 1001L, "billno", "PO-1", "supplier", supplier));
		for (String op : new String[] { "save", "submit" }) {
			try {
				// checkData reports a block by throwing KDBizException, caught here so both
				// operations are tried.
				new OpMasterManagementService().checkData(bills, op);
				System.out.println("checkData " + op + ": passed");
			} catch (KDBizException e) {
				System.out.println("checkData " + op + ": blocked: " + e.getMessage());
			}
		}

		// 分配与个性化
		stored("bd_material", "id", 201L, "number", "M-1", "createorg", 1L);
		// Only 201 is stored, with createorg 1 matching the assigning org; 202 never was, so its
		// response is expected to fail as in AssignIndividuationServiceTest. Set.of has no fixed
		// iteration order, so response order may vary between runs.
		for (BaseDataResponse response : new AssignIndividuationService().AssignIndividuation("bd_material", 1L,
				"basedata", Set.of(201L, 202L), Set.of(2L, 3L))) {
			System.out.println("AssignIndividuation: success=" + response.isSuccess() + ", data=" + response.getData()
					+ ", error=" + response.getErrorMsg());
		}

		// 根组织变更
		stored("bos_org", "id", 1L, "name", "集团");
		stored("bos_org", "id", 2L, "name", "华南公司", "parent", 1L);
		stored("bd_materialgroup", "id", 1L, "createorg", 2L);
		// Org 2 has parent 1 and org 1 has none; the event is expected to move the group's
		// createorg from 2 to the root org 1, as MasterGroupUpdateCreateOrgServiceTest asserts.
		new MasterGroupUpdateCreateOrgService().handleEvent(new KDBizEvent());
		System.out.println("handleEvent: bd_materialgroup createorg="
				+ BusinessDataServiceHelper.loadSingle(1L, "bd_materialgroup", "createorg").get("createorg"));

		// 升级：预置规则 780605109909666816，另一规则已是默认 BOM 版本规则
		DBRoute route = DBRoute.of("bd");
		try (InputStream ddl = Main.class.getResourceAsStream("/t_bd_bomversionrule.sql")) {
			DB.execute(route, new String(ddl.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Both the preset rule and rule 1 start with FISDEFAULT '1'; UpgradeServiceTest expects
		// the upgrade to leave FISDEFAULT only on rule 1 and give the other two flags to the
		// preset rule.
		DB.execute(route, "insert into t_bd_bomversionrule (fid, FISDEFAULT) values (?, ?), (?, ?)",
				780605109909666816L, "1", 1L, "1");
		// Expected to leave the rule table unchanged, so the flag report reflects the second
		// upgrade.
		UpgradeResult result = new MaterialGroupInsertService().beforeExecuteSqlWithResult("1.0", "1", "bd", null);
		System.out.println("MaterialGroupInsertService: success=" + result.isSuccess() + ", log=" + result.getLog());
		result = new BomVersionRuleDefaultValueUpImpl().beforeExecuteSqlWithResult("1.0", "1", "bd", null);
		System.out.println("BomVersionRuleDefaultValueUpImpl: success=" + result.isSuccess() + ", log=" + result.getLog());
		for (String flag : new String[] { "FISDEFAULT", "FISDEFAULTROUTE", "FISDEFAULTPROGRAME" }) {
			StringBuilder ids = new StringBuilder();
			// The query has no order by, so fids print in whatever order the database returns.
			for (Row row : DB.queryDataSet("Main", route, "select fid from t_bd_bomversionrule where " + flag + " = '1'")) {
				ids.append(' ').append(row.getLong("fid"));
			}
			System.out.println("  " + flag + " held by:" + ids);
		}

		// SDK
		System.out.println(SdkBdBaseDataModule.class.getAnnotation(SdkModule.class));
		// The empty anonymous subclass runs the default checkSrmDataReference, which
		// SuppChangeBizpartnerServiceTest expects to return the map's keys.
		System.out.println("checkSrmDataReference: "
				+ new SuppChangeBizpartnerService() {}.checkSrmDataReference(Map.of(11L, 21L, 12L, 22L)));
	}

	/**
	 * Reads properties as name, value pairs: record("x", "id", 1L, "name", "A") sets id and name;
	 * an odd count throws ArrayIndexOutOfBoundsException, a non-String name ClassCastException.
	 */
	private static DynamicObject record(String entityName, Object... properties) {
		DynamicObject data = new DynamicObject(EntityMetadataCache.getDataEntityType(entityName));
		for (int i = 0; i < properties.length; i += 2) {
			data.set((String) properties[i], properties[i + 1]);
		}
		return data;
	}

	/**
	 * Saves the built record so later loads through BusinessDataServiceHelper can find it, and
	 * returns the same object for nesting into other records.
	 */
	private static DynamicObject stored(String entityName, Object... properties) {
		DynamicObject data = record(entityName, properties);
		SaveServiceHelper.save(new DynamicObject[] { data });
		return data;
	}
}
