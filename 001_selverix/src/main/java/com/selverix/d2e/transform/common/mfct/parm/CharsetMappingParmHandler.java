/*
 * Adds no members, so it inherits all its behaviour from CharsetWidthOverrideParmHandler under its
 * own class name.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class CharsetMappingParmHandler extends CharsetWidthOverrideParmHandler
{
    // empty implementation.
}
