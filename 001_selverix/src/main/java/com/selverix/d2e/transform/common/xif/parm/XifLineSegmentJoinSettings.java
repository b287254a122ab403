package com.selverix.d2e.transform.common.xif.parm;

/**
 * Concrete subclass with no members that makes XifLineSegmentJoinParmHandler instantiable.
 */
public class XifLineSegmentJoinSettings extends
		XifLineSegmentJoinParmHandler {
}
