/*
 * Creates the BOM version rule table from the DDL resource in a database chosen by route key,
 * seeds the preset rule and rule 1, runs one upgrade service and reads back which fids hold each
 * flag. Each test passes its own route key, so neither sees the other's rows.
 */
package kd.bd.master.mservice.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bd.master.mservice.update.MaterialGroupInsertService;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.UpgradeResult;

class UpgradeServiceTest {

	private static final long PRESET = 780605109909666816L;

	// 预置规则只有 FISDEFAULT 为默认，另一规则 1 也是
	private static DBRoute createTable(String dbKey) throws IOException {
		DBRoute route = DBRoute.of(dbKey);
		try (InputStream ddl = UpgradeServiceTest.class.getResourceAsStream("/t_bd_bomversionrule.sql")) {
			DB.execute(route, new String(ddl.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Values are positional and follow the DDL's column order; after the fid, both rows get
		// '1', then '0' and '0'.
		DB.execute(route, "insert into t_bd_bomversionrule values (?, '1', '0', '0'), (1, '1', '0', '0')", PRESET);
		return route;
	}

	private static List<Long> holders(DBRoute route, String flag) {
		List<Long> ids = new ArrayList<>();
		// order by fid keeps the lists comparable: 1 comes before the preset id.
		for (Row row : DB.queryDataSet("test", route, "select fid from t_bd_bomversionrule where " + flag + " = '1' order by fid")) {
			ids.add(row.getLong("fid"));
		}
		return ids;
	}

	@Test
	void presetRuleKeepsOnlyFlagsNoOtherRuleHolds() throws IOException {
		DBRoute route = createTable("bomversionrule_up");
		UpgradeResult result = new BomVersionRuleDefaultValueUpImpl().beforeExecuteSqlWithResult("1", "1", "bomversionrule_up", null);

		assertTrue(result.isSuccess());
		// Rule 1 already held FISDEFAULT, so the preset is expected to drop it; no rule held the
		// other two flags, so the preset gains both.
		assertEquals(List.of(1L), holders(route, "FISDEFAULT"));
		assertEquals(List.of(PRESET), holders(route, "FISDEFAULTROUTE"));
		assertEquals(List.of(PRESET), holders(route, "FISDEFAULTPROGRAME"));
	}

	@Test
	void materialGroupInsertLeavesTableAsItWas() throws IOException {
		DBRoute route = createTable("materialgroup_insert");
		new MaterialGroupInsertService().beforeExecuteSqlWithResult("1", "1", "materialgroup_insert", null);

		assertEquals(List.of(1L, PRESET), holders(route, "FISDEFAULT"));
		assertEquals(List.of(), holders(route, "FISDEFAULTROUTE"));
	}
}
