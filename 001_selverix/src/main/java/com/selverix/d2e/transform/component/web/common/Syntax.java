/*
 * String constants used when building HTML and CSS text. HtmlDiv and Tag implement this interface
 * so they can use the constants unqualified. NEWLINE is a carriage return plus line feed, so each
 * line ending produced with it is two characters long.
 */
package com.selverix.d2e.transform.component.web.common;

/**
 * A set of strings that may be used when writing HTML and CSS.
 */
public interface Syntax
{
    /**
     * Attribute and property values equal to EMPTY are treated as unset and left out of the output
     * by Tag and HtmlDiv.
     */
    public static final String EMPTY         = "";
    public static final String SPACE         = " ";
    public static final String NBSP          = "&nbsp";
    public static final String NEWLINE       = "\r\n";
    public static final String OPEN_ANGLE    = "<";
    public static final String CLOSE_ANGLE   = ">";
    public static final String OPEN_BRACE    = "{";
    public static final String CLOSE_BRACE   = "}";
    public static final String EQUALS        = "=";
    public static final String QUOTE         = "\"";
    public static final String COLON         = ":";
    public static final String SEMICOLON     = ";";
    public static final String COMMA         = ",";
    public static final String DOT           = ".";
    public static final String SLASH         = "/";
    public static final String BACKSLASH     = "\\";
    public static final String HASH          = "#";
    public static final String HYPHEN        = "-";
    public static final String UNDERSCORE    = "_";

}
