/*
 * Public subclass that inherits all behavior from LicenseParmHandler, adding no members.
 */
package com.selverix.d2e.system.parm;

public class SimpleParmHandler extends LicenseParmHandler {
}
