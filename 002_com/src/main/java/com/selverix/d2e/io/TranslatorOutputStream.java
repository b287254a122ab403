/*
 * Writes bytes to the underlying stream after mapping each one through the directives' translate
 * table. init must run first, since it captures that table, the record preamble length and whether
 * system data is provided.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.io.OutputStream;

class TranslatorOutputStream extends D2EFilterOutputStream
{
	protected Directives m_directives = null;
	protected IoUtility m_ioUtility = null;
	protected Translate.Trantab m_translateTable = null;
  int m_preambleLength;
  boolean m_systemDataProvided;

	void init(Directives directives, OutputStream out)
	{
	  super.init(out);
  	m_directives = directives;
  	m_ioUtility = directives.getIoUtility();
  	m_translateTable = directives.getTranslateTable();
    m_preambleLength = m_directives.getRecordFormat().getPreambleLength();
    m_systemDataProvided = m_directives.isSystemDataProvided();
	}

  public void write(int b) throws IOException
  {
		out.write(m_translateTable.getCharAt(b));
	}

  public void write(byte[] buffer) throws IOException
  {
    write(buffer, 0, buffer.length);
  }

  public void write(byte[] buffer, int offset, int len) throws IOException
  {
    // With system data provided, the first preamble-length bytes of each call are left
    // untranslated, so each call is expected to start at a record's preamble.
    if (m_systemDataProvided) {
      Translate.bytes (m_translateTable, buffer, offset + m_preambleLength, len - m_preambleLength);
    } else {
		  Translate.bytes (m_translateTable, buffer, offset, len);
    }
    out.write(buffer, offset, len);
  }
  
}
