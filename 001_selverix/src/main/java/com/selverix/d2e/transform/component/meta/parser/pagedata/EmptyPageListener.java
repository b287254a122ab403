/*
 * Page listener that ignores every page passed to paintPage.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.xif.XifPage;

public class EmptyPageListener implements PageListener
{
	public void paintPage(XifPage xifPage)
	{
	}
}
