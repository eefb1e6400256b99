/*
 * Immutable value for one control entry: field path, operation code, priority and condition JSON
 * text; instances compare by priority only, lowest first.
 */
package kd.bd.master.vo;

/**
 * 单据操作管控分录的条件，按优先级升序排列
 */
public class BillOpCondition implements Comparable<BillOpCondition> {

	private final String matachfiled;

	private final String operation;

	private final int priority;

	private final String conditionjsonTag;

	public BillOpCondition(String matachfiled, String operation, int priority, String conditionjsonTag) {
		this.matachfiled = matachfiled;
		this.operation = operation;
		this.priority = priority;
		this.conditionjsonTag = conditionjsonTag;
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

	public String getConditionjsonTag() {
		return conditionjsonTag;
	}

	@Override
	public int compareTo(BillOpCondition other) {
		// Integer.compare cannot overflow as an int subtraction can; priority 1 sorts before 2.
		return Integer.compare(priority, other.priority);
	}
}
