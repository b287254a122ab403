package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * A sub() statement parser.
 * This uses the OutputNumberParser without a default value.
 */
public class SubParser extends OutputNumberParser
{

/**
 * Parses exactly as OutputNumberParser does.
 */
protected SubParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

/**
 * Overrides the inherited default so that no value is supplied without an explicit assignment.
 */
public JslValue createValue(JslOptions optionState)
{
    return null;
}



}
