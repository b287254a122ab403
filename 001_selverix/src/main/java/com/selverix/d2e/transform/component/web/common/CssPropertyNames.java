package com.selverix.d2e.transform.component.web.common;

/**
 * A set of symbolic names for CSS property names and property values.
 */
public interface CssPropertyNames
{
    /**
     * Keys used when building CSS declarations, as in HtmlDiv.addProperty.
     */
    public static final String BACKGROUND  =  "background";
    public static final String BACKGROUND_COLOR  =  "background-color";
    public static final String BACKGROUND_IMAGE  =  "background-image";
    public static final String BACKGROUND_REPEAT  =  "background-repeat";
    /**
     * BOLD, ITALIC, NORMAL and REPEAT are values, not property names; they go on the right of the
     * colon.
     */
    public static final String BOLD  =  "bold";   // a CSS font-weight value
    public static final String COLOR  =  "color";
    public static final String FONT_FAMILY  =  "font-family";
	public static final String FONT_SIZE = "font-size";
	public static final String FONT_STYLE  =  "font-style";
    public static final String FONT_WEIGHT  =  "font-weight";
	public static final String HEIGHT = "height";
    public static final String ITALIC  =  "italic"; // a CSS font-style value
    public static final String NORMAL  =  "normal";  // a CSS font-weight and font-style value
    public static final String REPEAT  =  "repeat";  // a CSS background-repeat value
	public static final String WIDTH = "width";

    // below are units for font-size
	public static final String UNIT_PT = "pt";
	public static final String UNIT_PX = "px";

    /**
     * Takes ABSOLUTE or RELATIVE. TOP, LEFT, RIGHT, BOTTOM and Z_INDEX only have effect on
     * elements whose position is set to one of these.
     */
    public static final String POSITION = "position";

    // positioning options
    public static final String ABSOLUTE = "absolute";
    public static final String RELATIVE = "relative";

    // position properties
	public static final String BOTTOM = "bottom";
	public static final String LEFT = "left";
	public static final String RIGHT = "right";
	public static final String TOP = "top";
	public static final String Z_INDEX = "z-index";
    
    //border properties
    public static final String BORDER_STYLE = "border-style";
    public static final String BORDER_WIDTH = "border-width";

}
