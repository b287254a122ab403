/*
 * Adds no members, so all of its behaviour comes from JslMappingEntryParmHandler.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

public class JslMappingEntry extends JslMappingEntryParmHandler {
}
