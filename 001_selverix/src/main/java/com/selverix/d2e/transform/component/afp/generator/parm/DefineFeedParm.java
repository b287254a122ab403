/*
 * Adds no members of its own, so it behaves exactly as DefineFeedParmHandler.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

	public class DefineFeedParm extends DefineFeedParmHandler
	{
	}
