/*
 * Wraps a message as "BEGIN:key", newline, the message, newline, "END:key", hashes that exact text
 * with SHA-1 and appends hash="hex". The verifier rebuilds the same framed text to check it.
 */
package com.selverix.framework.util.tamperProof;

import com.selverix.d2e.util.translate.Translate;

import java.security.MessageDigest;

public class TamperProofLog
{
	public final static String BEGIN = "BEGIN";
	public final static String END = "END";

	private StringBuffer m_sb;

	public TamperProofLog()
	{
	}

	public static String getHashedMessage(String key, String message)
	{
		TamperProofLog tp = new TamperProofLog();
		tp.m_sb = new StringBuffer();

		String tmpStart = BEGIN + ":" + key + "\n";
		tp.m_sb.append(tmpStart);
		tp.m_sb.append(message);

		// For key "k" and message "m" the hashed text is "BEGIN:k\nm\nEND:k"; the trailing hash
		// attribute is not part of the digest.
		String tmpStr =  "\n" + END + ":" +key;
		tp.m_sb.append(tmpStr);
		String hashCode = tp.getCheckSum(tp.m_sb);

		String result = null;
		result = tp.m_sb+ " hash=\"" + hashCode + "\"";

		return result;
	}

	/**
	 * Must stay identical to Block's checksum, or no block will verify.
	 */
	private String getCheckSum(StringBuffer sbuffer)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte [] hash = digest.digest( sbuffer.toString().getBytes("UTF8") );

			Translate.HexFormatProperties hfp = new Translate.HexFormatProperties();
			hfp.setIsUpper( false );
			hfp.setStartingChars( new char[0] );

			return Translate.bytesToHexString( hfp, hash );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
