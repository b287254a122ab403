package com.selverix.d2e.transform.component.web.common;

/**
 * A set of symbolic names for HTML attribute names.
 */
public interface HtmlAttributeNames
{
    /**
     * Names used in the Tag attribute lists built in HtmlTag. Tag.setAttribute ignores
     * any name not in a tag's list, so a new attribute must be added both here and to that tag's
     * list.
     */
    public static final String ALIGN  =  "align";
    public static final String ALINK  =  "alink";
    public static final String BGCOLOR  =  "bgcolor";
    public static final String CHARSET  =  "charset";
    public static final String CLASS  =  "class";
    public static final String COLOR  =  "color";
    public static final String CONTENT  =  "content";
    public static final String ALT  =  "alt";
    public static final String BORDER  =  "border";
    public static final String CELLPADDING  =  "cellpadding";
    public static final String CELLSPACING  =  "cellspacing";
    public static final String COLSPAN  =  "colspan";
    public static final String FACE  =  "face";
    public static final String FRAMEBORDER  =  "frameborder";
    public static final String HEIGHT  =  "height";
    public static final String HREF  =  "href";
    public static final String HREFLANG  =  "hreflang";
    public static final String HTTP_EQUIV  =  "http-equiv";
    public static final String ID  =  "id";
    public static final String LINK  =  "link";
    public static final String MARGINHEIGHT  =  "marginheight";
    public static final String MARGINWIDTH  =  "marginwidth";
    public static final String MEDIA  =  "media";
    public static final String NAME  =  "name";
    /**
     * NORESIZE, NOSHADE and NOWRAP are boolean in HTML, but Tag drops empty values, so they
     * need a non-empty value to appear in the start tag.
     */
    public static final String NORESIZE  =  "noresize";
    public static final String NOSHADE  =  "noshade";
    public static final String NOWRAP  =  "nowrap";
    public static final String REL  =  "rel";
    public static final String REV  =  "rev";
    public static final String ROWSPAN  =  "rowspan";
    public static final String SCROLLING  =  "scrolling";
    public static final String SIZE  =  "size";
    public static final String SRC  =  "src";
    public static final String STYLE  =  "style";
    public static final String TARGET  =  "target";
    /**
     * A body attribute giving the text colour; ALINK, LINK and VLINK set link colours.
     */
    public static final String TEXT  =  "text";
    public static final String TYPE  =  "type";
    public static final String VALIGN  =  "valign";
	public static final String VLINK  =  "vlink";
    public static final String ROWS = "rows";
    public static final String COLS = "cols";
    public static final String WIDTH = "width";

}
