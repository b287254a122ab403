/*
 * Declares a subclass that inherits every behavior of PclOutputFontParmHandler unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class DefaultMetaFontParmHandler extends PclOutputFontParmHandler
{
}
