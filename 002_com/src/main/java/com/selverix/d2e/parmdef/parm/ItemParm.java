/*
 * Declares no members of its own; all behavior comes from ItemParmHandler.
 */
package com.selverix.d2e.parmdef.parm;

public class ItemParm extends ItemParmHandler {
}
