/*
 * Adds no members, so it inherits all its behaviour from CodepageIcuParmHandler under its own
 * class name.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class CodepageMappingParmHandler extends CodepageIcuParmHandler
{
    // empty implementation.
}
