/*
 * Expects the default checkSrmDataReference, reached through an empty anonymous subclass, to
 * return the map's keys, 11 and 12, and an empty set for null.
 */
package kd.sdk.bd.basedata.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SuppChangeBizpartnerServiceTest {

	@Test
	void defaultCheckReturnsEverySupplier() {
		SuppChangeBizpartnerService service = new SuppChangeBizpartnerService() {
		};
		assertEquals(Set.of(11L, 12L), service.checkSrmDataReference(Map.of(11L, 21L, 12L, 22L)));
		assertEquals(Set.of(), service.checkSrmDataReference(null));
	}
}
