/*
 * Supplies the descriptor for the meta generator parameter: a fixed public name, an empty
 * description and a list of fifteen property descriptors, each taken from a static field of
 * MetaGeneratorParmHandler. The getters hand back the same static objects on every call, so all
 * instances share them.
 */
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
     * The trailing numbers give each entry's index in the returned array; inserting or reordering
     * entries changes those indexes for anything that reads the array by position.
     */
    private static final PropertyInfo[] properties =
    {
       MetaGeneratorParmHandler.fdOutput,            //  0 - FDOutput
       MetaGeneratorParmHandler.djdeIdenStringInfo,      //  1 - DJDEIdenString.
       MetaGeneratorParmHandler.firstDjdeEncodingInfo,  //  2 - FirstDJDEEncoding2.
       MetaGeneratorParmHandler.jslMappingTableInfo,     //  3 - JSLMappingTable.
       MetaGeneratorParmHandler.printerModeInfo,         //  4 - PrinterMode.
       MetaGeneratorParmHandler.ccTypeInfo,              //  5 - CCType.
       MetaGeneratorParmHandler.formOptionInfo,          //  6 - FormOption.
       MetaGeneratorParmHandler.imageOptionsInfo,        //  7 - ImageOptions.
       MetaGeneratorParmHandler.inputResourcesInfo,      //  8 - InputResources.
	   MetaGeneratorParmHandler.lineDrawFontNameInfo,    //  9 - LineDrawFontName.
       MetaGeneratorParmHandler.shadeOptionsInfo,        // 10 - ShadeOptions.
       MetaGeneratorParmHandler.tuningInfo,              // 11 - Tuning.
       MetaGeneratorParmHandler.noTranslateInfo,         // 12 - NoTranslate.
       MetaGeneratorParmHandler.maxRecordSizeInfo,       // 13 - MaxRecordSize.
       MetaGeneratorParmHandler.rStackInfo,              // 14 - RStack.
    };

    //---------------------------------------------------------------------
    //  Methods.
    //---------------------------------------------------------------------

    /**
     * The public name of this parameter.
     */
    public String getName()
    {
        // The name is the package-qualified MetaGenerator identifier, not this class's own name.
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
        // Returns the static array itself rather than a copy, so writing into it alters the
        // property list for every instance.
        return(properties);
    }
}
