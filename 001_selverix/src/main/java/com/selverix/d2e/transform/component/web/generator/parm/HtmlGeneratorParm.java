/*
 * Adds no members to WebGeneratorParmHandler beyond a no-argument constructor.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

public class HtmlGeneratorParm extends WebGeneratorParmHandler {
	/**
	 * Constructor for HtmlGeneratorParm.
	 */
	public HtmlGeneratorParm() {
		super();
	}
}
