/*
 * Concrete message parameter class whose entire behavior comes from MessageParmHandler.
 */
package com.selverix.framework.tools.messagegen.parm;

public class MessageParm 
    extends MessageParmHandler
{
}
