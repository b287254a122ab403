package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;

/**
 * Loads a font character set resource from the font resource files.
 *
 */
public class CharsetFontResource extends AfpResource {

    // Font-related variables
    private FontCharset codedFont;
    private CacheType cacheType = CacheType.JOB;

    /**
     * The constructor must be passed the resource name, generator parameters,
     * font manager and IoUtility
     */
     public CharsetFontResource(String name,
                         FeedMapFinder generatorParms,
                         MfctFontManager resourceFactory,
                         IoUtility ioUtility) {
        super(name, generatorParms, resourceFactory, ioUtility);
    }

    // Getter methods for the font charset and cacheType
    public FontCharset getCodedFont() {
        return codedFont;
    }

    /**
     * The resource is cached per job
     */
    public CacheType getCacheType2() {
        return cacheType;
    }

    /**
     * The key for the resource is the name with a charset font prefix
     */
    public String getResourceKey() {
        // The prefix keeps charset fonts apart from other resources with the same name, e.g. "C1"
        // gives "AfpGeneratorCharsetFont:C1".
        return new StringBuffer()
            .append("AfpGeneratorCharsetFont:").append(super.name).toString();
    }

    /**
     * Reads the font charset from the font resource files
     */
    public IResource getResource() throws ResourceException {

        Object resourceLock = null;
        // Charset fonts are read from the same font files as other fonts.
        try {
            FileDefList fd = ((InputResourcesParmHandler)((AfpGeneratorParmHandler)options).getInputResources()).getFdFonts();
            D2EInputStream input = ioUtility.createInputStream(fd, super.name);
            AfpRecord record = new AfpRecord();
            record.setInputStream(input);
            FontCharset codedFont = new FontCharset(record, super.name);
            input.close();
            return  codedFont;
        } catch (Exception e) {
            // Any failure, including a missing file, is reported as a ResourceException naming the
            // resource.
            throw new ResourceException(new StringBuffer()
            .append("Error loading coded font ").append(getName()).toString(), e);
        }
    }
    public void setResource(IResource resource) {
        // The resource passed in must be a FontCharset, or the cast fails.
        codedFont = (FontCharset) resource;
    }
}
