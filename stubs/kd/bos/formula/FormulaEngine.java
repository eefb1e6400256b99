// Stand-in for the host platform's FormulaEngine: evaluates an expression with JEXL.
package kd.bos.formula;

import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.MapContext;

public class FormulaEngine {

	private static final JexlEngine JEXL = new JexlBuilder().create();

	public static Object execExcelFormula(String expr, Map<String, Object> params, Object functionTypes) {
		return JEXL.createExpression(expr).evaluate(new MapContext(params));
	}
}
