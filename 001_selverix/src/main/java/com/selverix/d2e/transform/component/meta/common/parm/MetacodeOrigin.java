package com.selverix.d2e.transform.component.meta.common.parm;

/**
 * Concrete entry type that MetacodeOriginTableHandler creates, stores and casts to.
 */
public class MetacodeOrigin extends MetacodeOriginHandler
{
  //this is here just as a simple implementation of the uppermost layer
}
