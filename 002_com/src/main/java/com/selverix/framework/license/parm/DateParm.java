/*
 * Concrete subclass adding nothing, so the abstract DateParmHandler can be instantiated.
 */
package com.selverix.framework.license.parm;

public class DateParm extends DateParmHandler
{

}
