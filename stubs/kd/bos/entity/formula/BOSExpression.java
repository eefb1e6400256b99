// Stand-in for the host platform's BOSExpression: an expression and its variables, parsed by JEXL.
package kd.bos.entity.formula;

import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;

public class BOSExpression {

	private static final JexlEngine JEXL = new JexlBuilder().create();

	private final String expr;

	public BOSExpression(String expr) {
		this.expr = expr;
	}

	public String getExpr() {
		return expr;
	}

	// 变量名，点分路径整体作为一个变量，如 supplier.number
	public Set<String> getVars() {
		return JEXL.createScript(expr).getVariables().stream()
				.map(path -> String.join(".", path)).collect(Collectors.toSet());
	}
}
