package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * Seekable buffer parameters that keep the initial buffer size no larger
 * than the maximum buffer size.
 */
public class SeekableBufferParm extends SeekableBufferParmHandler
{
	public SeekableBufferParm()
	{ super();
	}

public void setMaxBufferSize(int value)
throws ParmException
{ if ( m_initBufferSize.getValue() > value )
    m_initBufferSize.setValue(value);
  m_maxBufferSize.setValue(value); }



public void setInitBufferSize(int value)
throws ParmException
{ if ( value > m_maxBufferSize.getValue() )
    m_initBufferSize.setValue(m_maxBufferSize.getValue());
  else
    m_initBufferSize.setValue(value); }

}
