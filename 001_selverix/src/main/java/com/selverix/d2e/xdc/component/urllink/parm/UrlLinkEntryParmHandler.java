/*
 * A concrete URL-link entry handler; all of its behavior comes from
 * AbstractUrlLinkEntryParmHandler.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

public class UrlLinkEntryParmHandler extends AbstractUrlLinkEntryParmHandler {
}
