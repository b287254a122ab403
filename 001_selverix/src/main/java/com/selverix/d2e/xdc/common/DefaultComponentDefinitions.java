/*
 * Subclasses ApplicationParmHandler under its own type name without adding behavior.
 */
package com.selverix.d2e.xdc.common;

public class DefaultComponentDefinitions extends ApplicationParmHandler {


}
