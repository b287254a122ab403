/*
 * A concrete, empty subclass that takes every field, default and behaviour from
 * EventListenerParmHandler.
 */
package com.selverix.framework.event.parm;

public class EventListenerParm extends EventListenerParmHandler
{
}
