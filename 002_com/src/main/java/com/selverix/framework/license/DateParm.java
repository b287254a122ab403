/*
 * Member-less concrete subclass that makes the abstract DateParmHandler instantiable.
 */
package com.selverix.framework.license;

public class DateParm extends DateParmHandler {
	
}
