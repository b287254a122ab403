/*
 * Holds one block of a tamper-proof log: its rebuilt text, name, starting line and the hash read
 * from the file. isVerified recomputes a SHA-1 digest of the text encoded as UTF-8, formats it as
 * hex and compares it with the stored hash. The digest and formatting match TamperProofLog, so
 * both sides produce identical text for unchanged content.
 */
package com.selverix.framework.util.tamperProof;

import com.selverix.d2e.util.translate.Translate;

import java.security.MessageDigest;

public class Block
{
	private String m_originalHashCode;
	private String m_calculatedHashCode;
	
	private StringBuffer m_blockSB;
	private String m_blockName;
	private long m_lineNumber;

	private StringBuffer hashSB = new StringBuffer();

	public Block()
	{
		m_blockSB = new StringBuffer();
	}

	public long getLine()
	{
		return m_lineNumber;
	}

	public void setLine(long lineNumber)
	{
		m_lineNumber = lineNumber;
	}

	/**
	 * Current length of the block text.
	 */
	public int getOffset()
	{
		return m_blockSB.length();
	}

	// Hash code read from the log file.
	public String getOriginalHashCode()
	{
		return m_originalHashCode;
	}

	public void setOriginalHashCode(String hash)
	{
		m_originalHashCode = hash;
	}

	public String getSource()
	{
		return m_blockSB.toString();
	}
	
	public void setSource(String message)
	{
		m_blockSB = new StringBuffer();
		m_blockSB.append(message);
	}

	// The Name of the block in Log file.
	public String getBlockName()
	{
		return m_blockName;
	}

	public void setBlockName(String blockName)
	{
		m_blockName = blockName;
	}

	// TRUE == verified, FALSE == seems tampered.
	public boolean isVerified()
	{
		// Recomputed on every call from the current text; a null original hash gives false.
		m_calculatedHashCode = getCheckSum(m_blockSB);
		if( m_calculatedHashCode.equals(m_originalHashCode) )
		{
			return true;
		}
		return false;
	}

	private String getCheckSum(StringBuffer sbuffer)
	{
		try
		{
			// SHA-1 yields 20 bytes, which become 40 hex characters.
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte [] hash = digest.digest( sbuffer.toString().getBytes("UTF8") );

			Translate.HexFormatProperties hfp = new Translate.HexFormatProperties();
			hfp.setIsUpper( false );
			hfp.setStartingChars( new char[0] );

			return Translate.bytesToHexString( hfp, hash );
		}
		catch (Exception e)
		{
			// On failure the trace is printed and null is returned.
			e.printStackTrace();
		}

		return null;
	}
}
