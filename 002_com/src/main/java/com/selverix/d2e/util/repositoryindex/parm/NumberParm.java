package com.selverix.d2e.util.repositoryindex.parm;

/**
 * Provided for de-coupling interface-design from
 * implementation.  Clients of this object which require
 * proper dynamic-binding be sure to use reference of NumberParmHandler,
 * not this implementation.
 */
public class NumberParm
 extends NumberParmHandler
{
 /**
  * normal constructor
  */
 public NumberParm()
 {
  // Only chains up; behaviour comes from NumberParmHandler.
  super();
 }
}
