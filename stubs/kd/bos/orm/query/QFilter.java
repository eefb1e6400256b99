// Stand-in for the host platform's QFilter: an equality filter on one property.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Ignores cp; tests equality, numbers by value, referenced records by primary key.
 */
public class QFilter {

	private final String property;

	private final Object value;

	// 仅支持 "="
	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.value = value;
	}

	public boolean test(DynamicObject data) {
		Object actual = data.get(property);
		if (actual instanceof DynamicObject) {
			actual = ((DynamicObject) actual).getPkValue();
		}
		if (actual instanceof Number && value instanceof Number) {
			return new BigDecimal(actual.toString()).compareTo(new BigDecimal(value.toString())) == 0;
		}
		return Objects.equals(actual, value);
	}
}
