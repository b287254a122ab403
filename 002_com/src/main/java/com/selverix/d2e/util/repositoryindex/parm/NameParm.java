package com.selverix.d2e.util.repositoryindex.parm;

/**
 * Provided for de-coupling interface-design from
 * implementation.  Clients of this object which require
 * proper dynamic-binding be sure to use reference of NameParmHandler,
 * not this implementation.
 */
public class NameParm
 extends NameParmHandler
{
 /**
  * normal constructor
  */
 public NameParm()
 {
  // Only chains up; all behaviour comes from NameParmHandler.
  super();
 }
}
