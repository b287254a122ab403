/*
 * Index that starts with one empty list and is fed entries by documents that name it as their
 * secondary index.
 */
package com.selverix.d2e.transform.common.xif.index;

import java.util.ArrayList;

public class GlobalIndex extends IndexBase {
	public GlobalIndex() {
		lists = new ArrayList( 1 );
		lists.add( new ArrayList() );
		listIndex = 0;
	}
}
