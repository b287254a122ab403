package com.selverix.d2e.xdc.component.cprint;

import com.selverix.d2e.transform.common.xif.XifPage;

/**
 * This interface is used to determine the relative size
 *	of a page element.
 */
public interface CPrintCallback
{
	/**
	 * Determine the size of an element
	 * @param elem The element to size
	 * @return a relative length contribution of this element
	 */
	public int measure(XifPage elem);
}
