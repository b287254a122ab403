/*
 * Holds a single method, noOp, whose body is empty.
 */
package com.selverix.d2e.transform.common.pagefilter;


public class XftNoOpListener
{

    public void noOp(){
    }
}
