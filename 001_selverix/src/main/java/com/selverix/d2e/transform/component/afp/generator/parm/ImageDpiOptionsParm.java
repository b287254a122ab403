/*
 * Lets a caller overwrite one entry of the preferredDpis list inherited from ImageDpiBase, wrapped
 * in debug entry and exit tracing.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Specifies options of DPI for the imaging resource format resolution.
 *
 */
public class ImageDpiOptionsParm extends ImageDpiBase {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ImageDpiOptionsParm.setPreferredDpi");

	/**
	 * Replaces the value already stored at index rather than inserting a new one.
	 */
	public void setPreferredDpi( int preferredDpi, int index ) {
		debugContext.entry();
		preferredDpis.setElementAt( new Integer(preferredDpi), index );
		debugContext.exit();
	}
}
