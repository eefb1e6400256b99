/*
 * Immutable value for one control entry and its status rows, ordered by priority alone; the
 * collection passed in is kept as given, not copied.
 */
package kd.bd.master.vo;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 单据操作管控分录的受控状态集合，按优先级升序排列
 */
public class BillOpStatusVo implements Comparable<BillOpStatusVo> {

	private final String matachfiled;

	private final String operation;

	private final int priority;

	private final DynamicObjectCollection statusCollection;

	public BillOpStatusVo(String matachfiled, String operation, int priority, DynamicObjectCollection statusCollection) {
		this.matachfiled = matachfiled;
		this.operation = operation;
		this.priority = priority;
		this.statusCollection = statusCollection;
	}

	public String getMatachfiled() {
		return matachfiled;
	}

	public String getOperation() {
		return operation;
	}

	public int getPriority() {
		return priority;
	}

	public DynamicObjectCollection getStatusCollection() {
		return statusCollection;
	}

	@Override
	public int compareTo(BillOpStatusVo other) {
		// Equal priorities compare as 0 while equals stays identity, so a TreeSet or TreeMap keyed
		// on these would keep only one entry per priority.
		return Integer.compare(priority, other.priority);
	}
}
