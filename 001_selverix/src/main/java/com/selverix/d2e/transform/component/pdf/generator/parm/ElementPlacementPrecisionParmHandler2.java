/*
 * Declares no members, so all its state and behavior come from
 * ElementPlacementPrecisionParmHandler.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

public class ElementPlacementPrecisionParmHandler2 extends ElementPlacementPrecisionParmHandler
{

}
