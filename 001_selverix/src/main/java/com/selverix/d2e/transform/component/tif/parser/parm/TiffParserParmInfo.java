/*
 * Describes the TIFF parser's settings through IParmInfo: a fixed name, a description, and six
 * PropertyInfo entries taken from TiffParserParmHandler.
 */
package com.selverix.d2e.transform.component.tif.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class TiffParserParmInfo implements IParmInfo
{
    
        private static final String PARSER_CLASS_NAME
                = "com.selverix.d2e.transform.component.tif.parser.parm.TiffParser";
        
        private static final String PARSER_DESCRIPTION
                = "Tiff Image parser parameters";
        
        /**
         * getProperties returns this same array on every call, so a caller that changes its
         * contents changes it for all later callers.
         */
        private static final PropertyInfo[] PROPERTIES = {
                TiffParserParmHandler.startPageInfo,
                TiffParserParmHandler.stopPageInfo,
                TiffParserParmHandler.fdInputInfo,
                TiffParserParmHandler.asciiDataCommentsInfo,
                TiffParserParmHandler.entriesAsMeteDataInfo,
                TiffParserParmHandler.tuningInfo
        };
        
        public String getDescription()
        {
            return PARSER_DESCRIPTION;
        }
        
        public String getName()
        {
            return PARSER_CLASS_NAME;
        }
        
        public PropertyInfo[] getProperties()
        {
            return PROPERTIES;
        }
}
