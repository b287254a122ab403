/*
 * Marker type for component results; it has no members.
 */
package com.selverix.d2e.xdc.common;

public interface ComponentResult {
}
