/*
 * Seeds an org tree where org 10 has no parent and org 20 sits under it, stores supplier and
 * material groups and three group standards numbered JBFLBZ under their fixed ids, all created by
 * org 20, then fires the event and expects each to end with createorg 10, the root.
 */
package kd.bd.master.mservice;

import static kd.bd.master.mservice.Records.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.bec.model.KDBizEvent;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class MasterGroupUpdateCreateOrgServiceTest {

	@Test
	void movesStoredPresetGroupsToRootOrg() {
		stored("bos_org", "id", 20L, "parent", 10L);
		stored("bos_org", "id", 10L);
		stored("bd_suppliergroup", "id", 1L, "createorg", 20L);
		stored("bd_materialgroup", "id", 1L, "createorg", 20L);
		stored("bd_suppliergroupstandard", "id", 716529547008326656L, "number", "JBFLBZ", "createorg", 20L);
		stored("bd_customergroupstandard", "id", 712984405228187648L, "number", "JBFLBZ", "createorg", 20L);
		stored("bd_materialgroupstandard", "id", 730148448254487552L, "number", "JBFLBZ", "createorg", 20L);

		new MasterGroupUpdateCreateOrgService().handleEvent(new KDBizEvent());

		assertEquals(10L, BusinessDataServiceHelper.loadSingle(1L, "bd_suppliergroup", null).getLong("createorg"));
		assertEquals(10L, BusinessDataServiceHelper.loadSingle(1L, "bd_materialgroup", null).getLong("createorg"));
		assertEquals(10L, BusinessDataServiceHelper.loadSingle(716529547008326656L, "bd_suppliergroupstandard", null).getLong("createorg"));
		assertEquals(10L, BusinessDataServiceHelper.loadSingle(712984405228187648L, "bd_customergroupstandard", null).getLong("createorg"));
		assertEquals(10L, BusinessDataServiceHelper.loadSingle(730148448254487552L, "bd_materialgroupstandard", null).getLong("createorg"));
		// No customer group was stored, so this checks that the event creates none while moving
		// the others.
		assertNull(BusinessDataServiceHelper.loadSingle(1L, "bd_customergroup", null));
	}
}
