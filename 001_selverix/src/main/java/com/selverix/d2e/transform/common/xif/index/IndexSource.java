/*
 * Supplies the job schema and the component context to index handlers at start and end.
 */
package com.selverix.d2e.transform.common.xif.index;

import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ComponentManager;

public interface IndexSource {
	public JobRecord getSchema();
	public ComponentManager getContext();
}
