/*
 * Adds no members, so all parsing, writing and comparison behaviour comes from
 * FilterPropertiesParmHandler.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

public class DocBreakingParmHandler2 extends FilterPropertiesParmHandler
{
}
