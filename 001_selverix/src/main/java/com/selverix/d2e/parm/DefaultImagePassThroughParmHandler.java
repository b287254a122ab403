/*
 * Adds nothing, giving the abstract ImagePassThroughParmHandler a class that can be instantiated.
 */
package com.selverix.d2e.parm;

public class DefaultImagePassThroughParmHandler extends ImagePassThroughParmHandler {

}
