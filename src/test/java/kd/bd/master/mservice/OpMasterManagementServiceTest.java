/*
 * Exercises checkData against one stored bd_billopcontrol record, id 1, for test_opbill, whose
 * entries tie an operation, a field path, a priority, an optional condition JSON, a base data type
 * and status ids. A bill referencing a supplier or customer whose status is listed for the
 * operation is expected to throw KDBizException, with a message built from display name, record
 * name, status name and operation name.
 */
package kd.bd.master.mservice;

import static kd.bd.master.mservice.Records.record;
import static kd.bd.master.mservice.Records.rows;
import static kd.bd.master.mservice.Records.stored;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDBizException;

class OpMasterManagementServiceTest {

	private static final String BILL = "test_opbill";

	private final OpMasterManagementService service = new OpMasterManagementService();

	@BeforeAll
	static void registerMetadata() {
		// EntityMetadataCache is static, so these names persist across tests; the save name 保存 is
		// what ends the expected messages with 不允许保存, where getOperateName would otherwise give
		// the code save.
		EntityMetadataCache.getDataEntityType("bd_supplier").setDisplayName(new LocaleString("供应商"));
		EntityMetadataCache.getDataEntityType("bd_customer").setDisplayName(new LocaleString("客户"));
		EntityMetadataCache.getDataEntityType(BILL).getOperations().put("save", new LocaleString("保存"));
	}

	// 单据操作管控：操作 save 管控 basedataType 的 field 字段，受控状态 id 为 2
	private static void control(String field, String basedataType, String condition) {
		// Supplier controls keep their status rows under supwhitelist, any other base type under
		// cuswhitelist; fbasedataid_id 2 is the controlled status id.
		String whitelist = "bd_supplier".equals(basedataType) ? "supwhitelist" : "cuswhitelist";
		stored("bd_billopcontrol", "id", 1L, "object", BILL, "enable", "1", "entryentity", rows(
				record("entry", "billoperation", "save", "matachfiled", field, "priority", 1, "conditionjson_tag", condition,
						"basedatatype", record("bos_entityobject", "number", basedataType),
						whitelist, rows(record("status", "fbasedataid_id", 2L)))));
	}

	/**
	 * The status record is nested, not saved, and named 状态 plus its id, so status 2 shows as 状态2
	 * in messages.
	 */
	private static DynamicObject supplier(long id, long statusId) {
		return stored("bd_supplier", "id", id, "number", "S" + id, "name", "供应商" + id,
				"supplier_status", record("bd_supplierstatus", "id", statusId, "name", "状态" + statusId));
	}

	private void check(DynamicObject bill, String op) {
		service.checkData(List.of(bill), op);
	}

	@Test
	void blocksSaveOfSupplierInBlockedStatus() {
		// An empty condition string is expected to act as no condition. Message trace: 供应商, then
		// 供应商301, 状态2 and 保存.
		control("supplier", "bd_supplier", "");
		KDBizException e = assertThrows(KDBizException.class,
				() -> check(record(BILL, "supplier", supplier(301L, 2L)), "save"));
		assertEquals("供应商“供应商301”的状态为状态2，不允许保存；如需放开，请联系供应商的数据管理人员在单据操作管控中配置。", e.getMessage());
	}

	@Test
	void passesOtherStatusOrOperationWithoutEntry() {
		control("supplier", "bd_supplier", null);
		// Status 3 is not listed, and submit has no entry, so neither call blocks.
		assertDoesNotThrow(() -> check(record(BILL, "supplier", supplier(302L, 3L)), "save"));
		assertDoesNotThrow(() -> check(record(BILL, "supplier", supplier(303L, 2L)), "submit"));
	}

	@Test
	void blocksCustomerInBlockedStatus() {
		control("customer", "bd_customer", null);
		// Customers carry status under customerstatus, and the message uses that status's own
		// name, 停用.
		DynamicObject customer = stored("bd_customer", "id", 401L, "name", "客户401",
				"customerstatus", record("bd_customerstatus", "id", 2L, "name", "停用"));
		KDBizException e = assertThrows(KDBizException.class, () -> check(record(BILL, "customer", customer), "save"));
		assertEquals("客户“客户401”的状态为停用，不允许保存；如需放开，请联系客户的数据管理人员在单据操作管控中配置。", e.getMessage());
	}

	@Test
	void reachesEntryAndSubEntryRows() {
		control("billentry.supplier", "bd_supplier", null);
		// The path crosses the billentry collection: of two rows only supplier 305 holds status 2,
		// and the message names just that one; the second half goes one level deeper, through
		// subentry, where 307 is blocked.
		DynamicObject bill = record(BILL, "billentry", rows(record("billentry", "supplier", supplier(304L, 3L)),
				record("billentry", "supplier", supplier(305L, 2L))));
		assertTrue(assertThrows(KDBizException.class, () -> check(bill, "save")).getMessage().contains("“供应商305”"));

		control("billentry.subentry.supplier", "bd_supplier", null);
		DynamicObject subBill = record(BILL, "billentry", rows(record("billentry", "subentry",
				rows(record("subentry", "supplier", supplier(306L, 3L)), record("subentry", "supplier", supplier(307L, 2L))))));
		assertTrue(assertThrows(KDBizException.class, () -> check(subBill, "save")).getMessage().contains("“供应商307”"));
	}

	@Test
	void conditionBlocksOnlyBillsWhereItHolds() {
		// Two filter rows, billno = PO-1 and supplier.number = S308, the latter a dot path like
		// those buildMatchParam resolves. With PO-1 both hold and save blocks; with PO-2 the
		// billno row fails and the same supplier passes.
		control("supplier", "bd_supplier",
				"{\"filterCondition\":{\"filterRow\":[{\"fieldName\":\"billno\",\"compareType\":\"=\",\"value\":\"PO-1\"},"
						+ "{\"fieldName\":\"supplier.number\",\"compareType\":\"=\",\"value\":\"S308\"}]}}");
		DynamicObject blocked = supplier(308L, 2L);
		assertThrows(KDBizException.class, () -> check(record(BILL, "billno", "PO-1", "supplier", blocked), "save"));
		assertDoesNotThrow(() -> check(record(BILL, "billno", "PO-2", "supplier", blocked), "save"));
	}

	@Test
	void entryWithEmptyStatusListBlocksNothing() {
		// An entry with an empty status list blocks nothing, though entry supplier 310 has status
		// 2. Adding a priority 1 header entry listing status 2 still passes: header supplier 309
		// has status 3, and that list does not extend to the billentry path.
		DynamicObject emptyEntry = record("entry", "billoperation", "save", "matachfiled", "billentry.supplier", "priority", 2,
				"basedatatype", record("bos_entityobject", "number", "bd_supplier"), "supwhitelist", rows());
		stored("bd_billopcontrol", "id", 1L, "object", BILL, "enable", "1", "entryentity", rows(emptyEntry));
		DynamicObject bill = record(BILL, "supplier", supplier(309L, 3L), "billentry", rows(record("billentry", "supplier", supplier(310L, 2L))));
		assertDoesNotThrow(() -> check(bill, "save"));

		stored("bd_billopcontrol", "id", 1L, "object", BILL, "enable", "1", "entryentity", rows(emptyEntry,
				record("entry", "billoperation", "save", "matachfiled", "supplier", "priority", 1,
						"basedatatype", record("bos_entityobject", "number", "bd_supplier"), "supwhitelist", rows(record("status", "fbasedataid_id", 2L)))));
		assertDoesNotThrow(() -> check(bill, "save"));
	}
}
