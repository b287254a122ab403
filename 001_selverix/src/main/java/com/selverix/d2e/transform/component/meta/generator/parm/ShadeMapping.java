/*
 * Concrete, empty subclass giving ShadeMappingEntryParmHandler a ShadeMapping type.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

public class ShadeMapping extends ShadeMappingEntryParmHandler
{
}
