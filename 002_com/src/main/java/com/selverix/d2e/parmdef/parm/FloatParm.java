/*
 * Concrete class that adds no members, so all its behavior is inherited from FloatParmHandler.
 */
package com.selverix.d2e.parmdef.parm;

public class FloatParm  extends FloatParmHandler
{ }
