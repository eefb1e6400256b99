// Stand-in for the host platform's FilterBuilder: turns a filter condition into one expression.
package kd.bos.entity.filter;

import java.util.Map;
import java.util.StringJoiner;

import kd.bos.entity.MainEntityType;

/**
 * Ignores the entity type and joins all rows with &&; numeric values stay bare, others are quoted.
 */
public class FilterBuilder {

	private static final Map<String, String> OPERATORS = Map.of("=", "==", "<>", "!=");

	private final FilterCondition filterCondition;

	public FilterBuilder(MainEntityType entityType, FilterCondition filterCondition) {
		this.filterCondition = filterCondition;
	}

	public String[] buildFilterScript() {
		StringJoiner script = new StringJoiner(" && ");
		for (FilterCondition.FilterRow row : filterCondition.filterRow) {
			String value = row.value.matches("-?\\d+(\\.\\d+)?") ? row.value
					: '\'' + row.value.replace("\\", "\\\\").replace("'", "\\'") + '\'';
			script.add(row.fieldName + ' ' + OPERATORS.getOrDefault(row.compareType, row.compareType) + ' ' + value);
		}
		return new String[] { script.toString() };
	}
}
