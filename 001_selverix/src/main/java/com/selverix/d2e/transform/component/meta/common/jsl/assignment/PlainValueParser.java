/*
 * Reuses ValueParser's parsing unchanged and only overrides createValue to return null, so a
 * keyword handled by this parser gets no default value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

// A value parser without a default value.
public class PlainValueParser extends ValueParser
{
protected PlainValueParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

public JslValue createValue(JslOptions optionState)
{
    return null;
}
}
