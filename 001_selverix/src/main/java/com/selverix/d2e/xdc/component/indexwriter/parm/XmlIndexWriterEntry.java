/*
 * Concrete, memberless subclass inheriting all of XmlIndexWriterParmHandler's behaviour.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class XmlIndexWriterEntry extends XmlIndexWriterParmHandler
{
}
