package com.selverix.d2e.transform.common.xif.index.parm;

/**
 * A match definition. The class name is referenced by string from the parm info.
 */
public class gvd extends MatchDefinitionParmHandler 
{
}
