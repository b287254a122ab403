package com.selverix.framework.tools.messagegen.parm;

/**
 * This object<TAB> Place holder for an enum item definition.
 */
public class ItemParm extends ItemParmHandler {
}//end of class
