/*
 * Runs a named function on resolved argument values and a caller context.
 */
package com.selverix.framework.util.function;

import java.util.List;

public interface IFunctionManager {

	public Object execute(String functionName, List args, Object userContext);

}
