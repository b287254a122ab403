/*
 * Adds nothing to ComponentDefinitionParmHandler2 and inherits all of its behavior.
 */
package com.selverix.d2e.system.parm;

public class ComponentDefinitionParmHandler extends ComponentDefinitionParmHandler2 {

}
