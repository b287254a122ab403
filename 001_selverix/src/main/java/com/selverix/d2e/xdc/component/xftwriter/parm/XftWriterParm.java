/*
 * Concrete XftWriter parameter handler; all settings and behaviour come from XftWriterParmBase.
 */
package com.selverix.d2e.xdc.component.xftwriter.parm;

public class XftWriterParm extends XftWriterParmBase {
}
