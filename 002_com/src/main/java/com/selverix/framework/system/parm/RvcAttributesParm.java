package com.selverix.framework.system.parm;

/**
 * Definition of the properties that can be used to create the Resource
 * Version Controller's attributes.
 */
public class RvcAttributesParm extends RvcAttributesParmHandler 
{
}
