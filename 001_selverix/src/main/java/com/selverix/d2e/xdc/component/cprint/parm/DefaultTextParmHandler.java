/*
 * Declares a handler type with no members of its own, so all its behavior comes from
 * ConditionParmHandler.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

public class DefaultTextParmHandler extends ConditionParmHandler
   {
   }
