/*
 * Adds no members to ImageReplaceParmHandler beyond a no-argument constructor.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

public class ImageMapParm extends ImageReplaceParmHandler {
	public ImageMapParm() {
		super();
	}
}
