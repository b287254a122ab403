/*
 * Concrete, memberless subclass used as the element type of WriterSettingsParmHandler's settings
 * collection.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class WriterSettingsEntry extends IndexWriterNameValuePairParmHandler
{
}
