package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;

/**
 * Base class for the resource providers of the AFP Generator.  It tracks
 * its own loaded and valid state.
 */
public abstract class AfpResource implements ResourceProvider
{
    protected String name;
	/**
	 * Both flags start false. Only setLoaded and setValid change them, and those are
	 * package-private.
	 */
	protected boolean valid = false;
    protected boolean loaded = false;

    /**
     * FontDefinition casts this to AfpGeneratorParmHandler, so it must be one when used there.
     */
    protected FeedMapFinder options;
    protected MfctFontManager converter;
    protected IoUtility ioUtility;

    public AfpResource(String name, FeedMapFinder options,
        MfctFontManager converter,
        IoUtility ioUtility)
    {
        this.name = name;
        this.options = options;
        this.converter = converter;
        this.ioUtility = ioUtility;
    }

    public String getName()
    {
        return name;
    }

    //------------------------------------------------------
    // loaded / valid state
	public boolean isUsable()
    {
        // A resource that is loaded but not valid is not usable.
        return loaded && valid;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    void setLoaded(boolean loaded)
    {
        this.loaded = loaded;
    }

    void setValid(boolean valid)
    {
        this.valid = valid;
    }

    /**
     * True unless a load returned the resource; also true before the first load.
     */
    public boolean isFailed()
    {
        return !valid;
    }
    //
    //------------------------------------------------------

    public abstract String getResourceKey();

    // -------------------------------------------------------------
    // Set the resource for this ResourceProvider.
    public abstract void setResource(IResource r);

    // Get the CacheType value for this resource.
    public abstract CacheType getCacheType2();

    //------------------------------------------------------------
    //
    // Create the resource to be returned by the ResourceProvider
    //
	public abstract IResource getResource() throws ResourceException;
}
