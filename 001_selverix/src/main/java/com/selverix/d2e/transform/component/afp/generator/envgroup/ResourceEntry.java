package com.selverix.d2e.transform.component.afp.generator.envgroup;

import com.selverix.d2e.transform.component.afp.generator.resource.FontMappingResource;

/**
 * <p>
 * <code>ResourceEntry</code> holds a local index and the resource it refers to.
 *
 */
public class ResourceEntry {

    private int index;
    private FontMappingResource resource;
    
    /**
     * Default Constructor
     */
    ResourceEntry() {
    }
    
    /**
     * Package-private, so only classes in this package create entries.
     */
    ResourceEntry(int index, FontMappingResource resource) {
        
        this.index = index;
        this.resource = resource;
    }
    
    /**
     * Sets the resource of this entry
     * 
     * @param resource FontMappingResource
     */
    void setResource(FontMappingResource resource) {

        this.resource = resource;
    }

    /**
     * Returns the resource of this entry
     * 
     * @return FontMappingResource
     */
    public FontMappingResource getResource() {

        return this.resource;
    }
    
    /**
     * Sets the local index of this entry
     * 
     * @param number int
     */
    public void setIndex(int number) {

        this.index = number;
    }
    
    /**
     * Returns the local index of this entry
     * 
     * @return int
     */
    public int getIndex() {
        
        return this.index;
    }
}
