/*
 * Adds no members; all behaviour comes from ParameterParmHandler.
 */
package com.selverix.d2e.system.parm;

public class ParameterParm extends ParameterParmHandler
{
}
