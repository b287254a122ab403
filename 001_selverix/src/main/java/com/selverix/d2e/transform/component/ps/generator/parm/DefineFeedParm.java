/*
 * Concrete DefineFeedParm type; all of its behavior comes unchanged from DefineFeedParmHandler.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

public class DefineFeedParm extends DefineFeedParmHandler
{
}
