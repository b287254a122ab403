package com.selverix.d2e.transform.common;

import com.selverix.d2e.parm.ParmHandler;

/** 
 * Base class of component-specific parm handlers.  It adds no functionality
 * of its own.
 * 
 * @see ParserFactory
 */
public abstract class AbstractTransformParmHandler extends ParmHandler {
}
