/*
 * Wraps the base message type for parm message IDs, with constructors that take an argument array
 * or one to four separate arguments, each passed straight to the matching superclass constructor.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.mail.messages.Message;

public class ParmMessage extends Message {
    
    public ParmMessage(ParmMessageID id,
						 Object[] args)
	{ super(id, args);
	}

    public ParmMessage(ParmMessageID id,
						 Object arg0)
	{ super(id, arg0);
	}

    public ParmMessage(ParmMessageID id,
						 Object arg0,
	                     Object arg1)
	{ super(id, arg0, arg1);
	}
	
    public ParmMessage(ParmMessageID id,
						 Object arg0,
						 Object arg1,
						 Object arg2)
	{ super(id, arg0, arg1, arg2);
	}
	
    public ParmMessage(ParmMessageID id,
						 Object arg0,
						 Object arg1,
						 Object arg2,
						 Object arg3)
	{ super(id, arg0, arg1, arg2, arg3);
	}
	
}
