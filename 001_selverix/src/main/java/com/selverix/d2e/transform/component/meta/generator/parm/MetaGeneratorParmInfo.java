package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parameter information for meta generator.
 *
 */
public class MetaGeneratorParmInfo implements IParmInfo
{
    //---------------------------------------------------------------------
    //  Constants.
    //---------------------------------------------------------------------

    private static final String metaGeneratorName =
        "com.selverix.d2e.transform.component.meta.generator.parm.MetaGenerator";
    private static final String description = "";

    /**
     * The trailing numbers give each property's index; inserting an entry shifts every later
     * index.
     */
    private static final PropertyInfo[] properties =
    {
       MetaGeneratorParmHandler.fdOutput,            //  0 - FDOutput
       MetaGeneratorParmHandler.djdeIdenString,      //  1 - DJDEIdenString.
       MetaGeneratorParmHandler.firstDjdeEncoding2,  //  2 - FirstDJDEEncoding2.
       MetaGeneratorParmHandler.jslMappingTable,     //  3 - JSLMappingTable.
       MetaGeneratorParmHandler.printerMode,         //  4 - PrinterMode.
       MetaGeneratorParmHandler.ccType,              //  5 - CCType.
       MetaGeneratorParmHandler.formOption,          //  6 - FormOption.
       MetaGeneratorParmHandler.imageOptions,        //  7 - ImageOptions.
       MetaGeneratorParmHandler.inputResources,      //  8 - InputResources.
	   MetaGeneratorParmHandler.lineDrawFontName,    //  9 - LineDrawFontName.
       MetaGeneratorParmHandler.shadeOptions,        // 10 - ShadeOptions.
       MetaGeneratorParmHandler.tuning,              // 11 - Tuning.
       MetaGeneratorParmHandler.noTranslate,         // 12 - NoTranslate.
       MetaGeneratorParmHandler.maxRecordSize,       // 13 - MaxRecordSize.
       MetaGeneratorParmHandler.rStack,              // 14 - RStack.
    };

    //---------------------------------------------------------------------
    //  Methods.
    //---------------------------------------------------------------------

    /**
     * The public name of this parameter.
     */
    public String getName()
    {
        return(metaGeneratorName);
    }

    /**
     * The description of this parameter.
     */
    public String getDescription()
    {
        return(description);
    }

    /**
     * The property descriptors of this parameter.
     */
    public PropertyInfo[] getProperties()
    {
        return(properties);
    }
}
