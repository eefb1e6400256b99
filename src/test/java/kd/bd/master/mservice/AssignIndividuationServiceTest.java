/*
 * Runs the assignment service over stored test_unit records: one case expects each source to gain
 * one copy per target org, the other expects a never-stored id and a record created by another org
 * to fail while a valid id between them succeeds. LinkedHashSet fixes iteration order so results
 * can be checked by position.
 */
package kd.bd.master.mservice;

import static kd.bd.master.mservice.Records.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.basedata.BaseDataResponse;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class AssignIndividuationServiceTest {

	private final AssignIndividuationService service = new AssignIndividuationService();

	@Test
	void storesOneCopyForEachOrg() {
		stored("test_unit", "id", 501L, "number", "U1", "createorg", 1L);
		stored("test_unit", "id", 502L, "number", "U2", "createorg", 1L);
		List<BaseDataResponse> responses = service.AssignIndividuation("test_unit", 1L, "basedata",
				new LinkedHashSet<>(List.of(501L, 502L)), new LinkedHashSet<>(List.of(2L, 3L)));

		List<String> copies = new ArrayList<>();
		for (BaseDataResponse response : responses) {
			assertTrue(response.isSuccess());
			for (Object id : (List<?>) response.getData()) {
				DynamicObject copy = BusinessDataServiceHelper.loadSingle(id, "test_unit", null);
				// Each copy is summarised as number:createorg:masterid, so U1:2:501 is the copy of
				// 501 made for org 2.
				copies.add(copy.getString("number") + ":" + copy.getLong("createorg") + ":" + copy.getLong("masterid"));
			}
		}
		// Order follows the LinkedHashSets: data 501 then 502, and within each, org 2 then 3.
		assertEquals(List.of("U1:2:501", "U1:3:501", "U2:2:502", "U2:3:502"), copies);
	}

	@Test
	void failsUnknownDataAndDataOfAnotherOrg() {
		stored("test_unit", "id", 511L, "createorg", 1L);
		stored("test_unit", "id", 512L, "createorg", 9L);
		// 510 was never stored and 512 was created by org 9, not the assigning org 1; each error
		// message is expected to contain its own id.
		List<BaseDataResponse> responses = service.AssignIndividuation("test_unit", 1L, "basedata",
				new LinkedHashSet<>(List.of(510L, 511L, 512L)), Set.of(2L));

		assertFalse(responses.get(0).isSuccess());
		assertTrue(responses.get(0).getErrorMsg().contains("510"));
		assertTrue(responses.get(1).isSuccess());
		assertFalse(responses.get(2).isSuccess());
		assertTrue(responses.get(2).getErrorMsg().contains("512"));
	}
}
