package com.selverix.framework.system.parm;

/**
 * Describes a name/value pair
 */
public class NameValueParm extends NameValueParmHandler {
}
