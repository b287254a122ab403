package com.selverix.framework.tools.messagegen.parm;

/**
 * parm object.
 * This class is built as a subclass to comply with established
 * framework semantics for rich Parm objects.
 */
// CHECKSTYLE:OFF
public class MessageGroupParm extends MessageGroupParmHandler {
    
}
// CHECKSTYLE:ON
