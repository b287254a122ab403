/*
 * Loads a coded font by name for the AFP generator. The constructor fixes job-level caching.
 * getResource looks up the font file definitions in the generator's input-resource options, opens
 * the named file through them, wraps the stream in an AfpRecord and builds a CodedFont from it.
 * setResource stores that result so getCodedFont can hand it out. getResourceKey puts a fixed tag
 * in front of the name to form the cache key.
 */
package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;

/**
 * This class represents a CodedFont file that is to be used by this resource
 */
public class FontDefinition extends AfpResource
{
    private CodedFont font;
    private CacheType cacheType;

    /**
     * Create a coded font resource from the given parameters.
     */
    public FontDefinition(String name, 
                                    FeedMapFinder options, 
                                    MfctFontManager converter, 
                                    IoUtility ioUtility)
    {
        super(name, options, converter, ioUtility);

        cacheType = CacheType.JOB;
    }

    public CodedFont getCodedFont()
    {
        // Null until setResource has been given a loaded font.
        return font;
    }

    public CacheType getCacheType2()
    {
        return cacheType;
    }

    public String getResourceKey()
    {
        return "AfpGeneratorCodedFont:" + super.name;
    }

    //------------------------------------------------------------
    //
    // Create the resource to be returned by the ResourceProvider
    //
	public IResource getResource() throws ResourceException
    {
		CodedFont r = null;

		try
		{		
			InputResourcesParmHandler inputResourceOptions;
			// Both casts assume the options passed to the constructor are an
			// AfpGeneratorParmHandler. Any other FeedMapFinder throws a ClassCastException, which
			// the catch below turns into a ResourceException.
			inputResourceOptions = (InputResourcesParmHandler)((AfpGeneratorParmHandler)options).getInputResources();
										
			FileDefList fontDefList = inputResourceOptions.getFdFonts();

			D2EInputStream ie = ioUtility.createInputStream(fontDefList, super.name);

			AfpRecord iris = new AfpRecord();
			iris.setInputStream(ie);

			r = new CodedFont(iris, super.name);
			
			ie.close();
		} catch (Exception e)
		{
			// Any failure here, including a cast, lookup or parse error, becomes a
			// ResourceException that names the font and keeps the cause.
			throw new ResourceException("Error loading coded font " + getName(), e);
		}

        return r;
    }

    public void setResource(IResource r)
    {
        // Throws ClassCastException if r is not a CodedFont.
        font = (CodedFont) r;
    }

    //
    //------------------------------------------------------------
}
