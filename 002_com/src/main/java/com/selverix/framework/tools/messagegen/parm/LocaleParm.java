/*
 * Concrete locale type that ItemParmHandler creates, stores and clones.
 */
package com.selverix.framework.tools.messagegen.parm;

public class LocaleParm 
extends LocaleParmHandler
{

}
