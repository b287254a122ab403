/*
 * Gives a Message subtype whose constructors pass their arguments unchanged to the matching
 * Message constructor. The overloads cover an argument array, one to four separate arguments, no
 * arguments, or an exception. It adds no instance state, and its only member of its own is a
 * static debug context looked up once when the class loads.
 */
package com.selverix.d2e.mail.messages;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class LoggedMessage extends Message
{
    private static final DebugContext DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.mail.messages.rvd");

    public LoggedMessage(MessageID messageID, Object[] parms)
    {
        super(messageID, parms);
    }

    public LoggedMessage(MessageID messageID, Object parm1)
    {
        super(messageID, parm1);
    }

    public LoggedMessage(MessageID messageID, Object parm1, Object parm2)
    {
        super(messageID, parm1, parm2);
    }

    public LoggedMessage(MessageID messageID, Object parm1, Object parm2, Object parm3)
    {
        super(messageID, parm1, parm2, parm3);
    }

    public LoggedMessage(MessageID messageID, Object parm1, Object parm2, Object parm3, Object parm4)
    {
        super(messageID, parm1, parm2, parm3, parm4);
    }

    public LoggedMessage(MessageID messageID)
    {
        super(messageID);
    }

    public LoggedMessage(MessageID messageID, Exception exception)
    {
        super(messageID, exception);
    }

}
