/*
 * Adds no fields or methods of its own; all behaviour comes from BackgroundParmHandler.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

public class DefaultFormParmHandler extends BackgroundParmHandler {

}
