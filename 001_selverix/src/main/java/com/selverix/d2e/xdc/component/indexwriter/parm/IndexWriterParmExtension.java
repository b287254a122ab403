/*
 * Adds nothing to WriterSettingsParmHandler under this name.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

public class IndexWriterParmExtension extends WriterSettingsParmHandler
        {
        }
