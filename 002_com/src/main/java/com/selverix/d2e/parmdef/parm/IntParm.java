/*
 * Concrete subclass of IntParmHandler that adds only a no-argument constructor.
 */
package com.selverix.d2e.parmdef.parm;

public class IntParm extends IntParmHandler {


  public IntParm(){
    super();
  }
}
