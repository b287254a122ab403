/*
 * Holds a row list and an owning listener, and addPage accepts a page without touching either one.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.xif.XifPage;

import java.util.Vector;

public class PageLayer {
	private Vector rows;
	private PageListener owner;

	public void addPage(XifPage aPage) {
	}
}
