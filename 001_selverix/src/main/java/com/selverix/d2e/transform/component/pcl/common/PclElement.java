package com.selverix.d2e.transform.component.pcl.common;

/**
 * A PclElement is a lexical token in a PCL command stream. 
 */
public interface PclElement {
}
