// Stand-in for the host platform's CRCondition: a condition as read from its JSON.
package kd.bos.entity.botp;

import kd.bos.entity.filter.FilterCondition;

public class CRCondition {

	public FilterCondition filterCondition;

	public FilterCondition getFilterCondition() {
		return filterCondition;
	}
}
