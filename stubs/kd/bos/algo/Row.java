// Stand-in for the host platform's Row: one row of a DataSet.
package kd.bos.algo;

import java.util.Map;

public class Row {

	private final Map<String, Object> values;

	Row(Map<String, Object> values) {
		this.values = values;
	}

	public Long getLong(String name) {
		Object value = values.get(name);
		return value == null ? null : ((Number) value).longValue();
	}
}
