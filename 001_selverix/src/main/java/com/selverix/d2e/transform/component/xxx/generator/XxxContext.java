package com.selverix.d2e.transform.component.xxx.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;

/**
 * Translation context used by the XxxGenerator; it adds nothing to
 * its base class.
 */

public class XxxContext extends PlaceholderTransform
{
}
