package com.selverix.d2e.inputmonitors.parm;

/**
 * The parms for the CORBA listener
 *
 * This is the implementer of the handler parm class for this particular type of
 * monitor.
 */
public class InputCorbaListenerParmHandler extends InputCorbaListenerParmHandlerBase
{
}
