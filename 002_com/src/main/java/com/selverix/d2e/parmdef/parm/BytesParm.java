package com.selverix.d2e.parmdef.parm;

/**
 * This describe a Bytes parm.
 */
public class BytesParm extends BytesParmHandler
{
}
