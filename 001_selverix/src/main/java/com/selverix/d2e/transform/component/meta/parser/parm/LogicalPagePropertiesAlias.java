package com.selverix.d2e.transform.component.meta.parser.parm;

/**
 * Concrete subclass of StockEntryParmHandler.
 */
@SuppressWarnings("serial")
public class LogicalPagePropertiesAlias extends StockEntryParmHandler {
}
