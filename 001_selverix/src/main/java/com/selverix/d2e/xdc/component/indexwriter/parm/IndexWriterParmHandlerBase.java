/*
 * Adds no members of its own and inherits every behaviour unchanged from
 * OnDemandIndexWriterParmHandler.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class IndexWriterParmHandlerBase extends OnDemandIndexWriterParmHandler
{
}
