package com.selverix.d2e.transform.component.meta.parser.parm;

/**
 * Concrete subclass of DmgTagProcessingParmHandler.
 */
@SuppressWarnings("serial")
public class DmgTagPropertiesAlias extends DmgTagProcessingParmHandler {
}
