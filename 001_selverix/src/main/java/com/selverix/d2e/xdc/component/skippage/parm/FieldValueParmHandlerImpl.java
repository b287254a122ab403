/*
 * Declares no members, so all behaviour comes from FieldValueParmHandler.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

public class FieldValueParmHandlerImpl extends FieldValueParmHandler
{

}
