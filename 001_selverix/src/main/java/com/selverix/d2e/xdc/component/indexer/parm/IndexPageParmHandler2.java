/*
 * Extends IndexPageParmHandler without adding or overriding anything, so it behaves identically.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

public class IndexPageParmHandler2 extends IndexPageParmHandler {

}
