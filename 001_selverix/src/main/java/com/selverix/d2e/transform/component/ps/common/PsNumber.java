/*
 * Common type for PsInteger and PsReal, exposing the value as either an int or a double.
 */
package com.selverix.d2e.transform.component.ps.common;

public interface PsNumber extends PsObject
{
    int intValue();
    double doubleValue();
}
