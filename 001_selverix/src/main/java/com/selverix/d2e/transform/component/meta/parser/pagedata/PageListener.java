/*
 * Callback interface that receives an XifPage to paint.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.xif.XifPage;

public interface PageListener
{
	public void paintPage(XifPage xifPage);
}
