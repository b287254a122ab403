package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.resource.IResource;

/**
 * A XIF form held as a resource, so it can be cached and found by name.
 */
public class XifResource implements IResource
{
    private final FormElement resource;

    public XifResource(FormElement resource)
    {
        this.resource = resource;
    }

    /**
     * Returns the stored form itself, so changes made through it are seen by every holder of this
     * resource.
     */
    public FormElement getResource()
    {
        return resource;
    }

    public String toString()
    {
        return "XifResource[" + resource + "]";
    }
}
