// Stand-in for the host platform's FilterCondition: rows that must all hold.
package kd.bos.entity.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {

	public List<FilterRow> filterRow = new ArrayList<>();

	public static class FilterRow {

		public String fieldName;

		public String compareType;

		public String value;
	}
}
