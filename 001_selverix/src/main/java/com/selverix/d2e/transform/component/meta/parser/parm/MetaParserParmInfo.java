/*
 * Describes the MetaParser parameter type to the parm framework: a qualified type name, an empty
 * description and a fixed list of property descriptors. The descriptors themselves live on
 * MetaParserParmHandler. They cover the tuning settings, the start and stop pages, stock
 * definitions, the many resource file properties, initial JDE and JDL values and the options for
 * comments, document breaks, accuracy and line data.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MetaParserParmInfo implements IParmInfo
{
	private static final String
        typeName = "com.selverix.d2e.transform.component.meta.parser.parm.MetaParser",
        typeDescription = "";
    
    /**
     * getProperties returns this same array instance on every call, in the order listed here.
     */
    private static final PropertyInfo[] properties =
    {
    	MetaParserParmHandler.tuningProperty,
    	MetaParserParmHandler.startPageProperty,
    	MetaParserParmHandler.stopPageProperty,
    	MetaParserParmHandler.stockDefinitionProperty,
    	MetaParserParmHandler.ccProperty,
	    MetaParserParmHandler.fdCmeProperty,
	    MetaParserParmHandler.fdExternResProperty,
	    MetaParserParmHandler.fdFntProperty,
	    MetaParserParmHandler.fdFrmProperty,
	    MetaParserParmHandler.fdImgProperty,
	    MetaParserParmHandler.fdInputProperty,
	    MetaParserParmHandler.fdJslProperty,
	    MetaParserParmHandler.fdLgoProperty,
	    MetaParserParmHandler.fdPdeProperty,
	    MetaParserParmHandler.fdXfwProperty,
	    MetaParserParmHandler.preloadJslListProperty,
		MetaParserParmHandler.initialJdeProperty,
		MetaParserParmHandler.initialJdlProperty,
		MetaParserParmHandler.metacodeOriginTableProperty,
		MetaParserParmHandler.shadeProperty,
		MetaParserParmHandler.resourcePreviewProperty,
		MetaParserParmHandler.commentRecordingOptionsProperty,
		MetaParserParmHandler.enableRstackDocumentBreaksProperty,
		MetaParserParmHandler.accuracyProperty,
		MetaParserParmHandler.dmgTagProcessingProperty,
		MetaParserParmHandler.lineDataMethodProperty
	};
    
	public String getDescription()
    {
        return(typeDescription);
    }
    public String getName()
    {
        return(typeName);
    }
    public PropertyInfo[] getProperties()
    {
        return(properties);
    }
}
