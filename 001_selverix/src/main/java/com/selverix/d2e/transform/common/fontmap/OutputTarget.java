package com.selverix.d2e.transform.common.fontmap;

import java.io.Serializable;

/**
 * Base class of the output targets a font mapping can be resolved for.
 */
public abstract class OutputTarget implements Serializable {
    
    /** generate output to awt */
    public final static OutputFormat SPEC_AWT  = OutputFormat.FORMAT_AWT;
    
    /** generate output to PDF */
    public final static OutputFormat SPEC_PDF  = OutputFormat.FORMAT_PDF;
    
    /** generate output to PCL */
    public final static OutputFormat SPEC_PCL  = OutputFormat.FORMAT_PCL;
    
    /** generate output to PS */
    public final static OutputFormat SPEC_PS   = OutputFormat.FORMAT_PS;
    
    /** generate output to META */
    public final static OutputFormat SPEC_META = OutputFormat.FORMAT_META;
    
    /** generate output to AFP */
    public final static OutputFormat SPEC_AFP  = OutputFormat.FORMAT_AFP;
    
    /** generate output to HTML */
    public final static OutputFormat SPEC_HTML = OutputFormat.FORMAT_HTML;
    
    /** total count of elements */
    public final static int COUNT  = 7;
    
    /**
     * inline flag of this target.
     */
    private boolean inline;
    
    /**
     * standard flag of this target; true only when built by the
     * no-argument constructor.
     */
    private boolean standard;
    
    /**
     * character map assigned to this target, or null if none.
     */
    private CharacterMap spec;
    
    /**
     * Creates a new standard OutputTarget
     */
    protected OutputTarget() {
        inline = false;
        standard = true;
        spec = null;
    }
    
    /**
     * Creates a new OutputTarget
     * @param inline the inline flag
     * @param spec the character map for the target
     */
    protected OutputTarget(boolean inline, CharacterMap spec) {
        this.inline = inline;
        standard = false;
        this.spec = spec;
    }
    
    /**
     * Returns the inline flag.
     * @return boolean true if in inline mode
     */
    public boolean isInline() {
        return inline;
    }
    
    /**
     * Returns the standard flag.
     * @return boolean true if in standard mode
     */
    public boolean isStandard() {
        return standard;
    }
    
    /**
     * Sets the inline flag.
     * @param inline true for in line mode
     */
    protected void setInline(boolean inline) {
        this.inline = inline;
    }
    
    /**
     * Sets the standard flag.
     * @param standard
     */
    protected void setStandard(boolean standard) {
        this.standard = standard;
    }
    
    /**
     * Returns the spec for additional parameter details
     * @return CharacterMap the spec for this target if any
     */
    protected CharacterMap getSpec() {
        return spec;
    }
    
    /**
     * Sets the character map spec for this target
     * @param spec the parameter for output
     */
    protected void setSpec(CharacterMap spec) {
        this.spec = spec;
    }
    
    /**
     * Returns an indication as to whether or not a spec parameter has been
     * set for the target
     * @return boolean true if this target has a spec
     */
    public boolean hasSpec() {
        return spec != null;
    }

    /**
     * Returns the OutputFormat enumeration
     * @return OutputFormat the constructed enumeration
     */
    public abstract OutputFormat getFormat();

    /**
     * Returns a description of this target
     * @return String the description
     */
    public abstract String getDescription();

    /**
     * Method to resolve this target against the loaded parameters.
     * @param context MfctFontManager context for this enumeration
     * @param defaultFonts DefaultFonts to use for resolution
     * @param meta the MfctResource in use for resolution
     */
    public abstract OutputTarget resolve(MfctFontManager context, 
        DefaultFonts defaultFonts, MfctResource meta);
}
