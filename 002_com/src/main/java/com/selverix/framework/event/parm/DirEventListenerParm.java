/*
 * Concrete parameter type for DirEventListener, inheriting everything from
 * DirEventListenerParmHandler.
 */
package com.selverix.framework.event.parm;

public class DirEventListenerParm extends DirEventListenerParmHandler 
{
}
