/*
 * Reads the whole log file during construction and collects the blocks written by TamperProofLog.
 * A line holding "HASH" and BEGIN starts a block, and characters are then read one at a time until
 * the text ends with the matching END marker. The header is rebuilt and the next quoted text is
 * saved as the original hash. verify only returns the blocks; checking them is left to
 * Block.isVerified.
 */
package com.selverix.framework.util.tamperProof;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class TamperProofLogVerifier
{
	private static String NL = "\n";

	private String m_fileName;
	private ArrayList m_blockList;

	public TamperProofLogVerifier(String fileName) throws Exception
	{
		m_fileName = fileName;
		m_blockList = new ArrayList();
		init();
	}

	private void init() throws Exception
	{
		FileReader fr = new FileReader(m_fileName);
		BufferedReader br = new BufferedReader(fr);

		String line = "";

		Block block = null;
		String blockName = null;

		boolean isBlockStarted = false;

		long lineNumber = 0;

		try
		{
			while( (line = br.readLine()) != null )
			{
				++lineNumber;
				// Requires index > 0, so a line that starts with "HASH" or BEGIN is skipped.
				int xHash = line.indexOf("HASH");
				if( xHash > 0 )
				{
					int x = line.indexOf(TamperProofLog.BEGIN);
					if( x > 0 )
					{
						isBlockStarted = true;

						block = new Block();
						// For "x HASH BEGIN:audit" the name is "audit", everything after the first
						// ':'.
						String startLine = line.substring(x,line.length());
						int xBigin = startLine.indexOf(':');
						if( xBigin > 0 )
						{
							blockName = startLine.substring(xBigin+1,startLine.length());
							block.setBlockName(blockName);
						}
						block.setLine(lineNumber);

						char [] bChar = new char[1];
						StringBuffer sb = new StringBuffer();
						String endString = NL + TamperProofLog.END + ":" + blockName;

						// Counting newlines here keeps lineNumber right for the later readLine
						// calls.
						while( br.read(bChar) != -1 )
						{
							sb.append(bChar);
							if( bChar[0] == '\n' )
							{
								++lineNumber;
							}

							if( sb.toString().endsWith(endString) )
							{
								// readLine consumed the BEGIN line and its terminator, so they are
								// re-added to match the hashed text.
								block.setSource(TamperProofLog.BEGIN + ":" + blockName + NL + sb.toString());
								m_blockList.add(block);

								// The original hash is the quoted text after the END marker.
								StringBuffer hb = new StringBuffer();
								boolean getCode = false;
								// Characters before the first quote are ignored; if the file ends
								// first, the original hash stays null.
								while( br.read(bChar) != -1 )
								{
									if( bChar[0] == '"' && !getCode )
									{
										getCode = true;
										continue;
									}
									else if( bChar[0] == '"' && getCode)
									{
										block.setOriginalHashCode(hb.toString());
										break;
									}

									if( getCode )
									{
										hb.append(bChar);
									}
								}
								// Leaves the character loop; readLine then continues with the rest
								// of the current line.
								break;
							}
						}
					}
				}
			}
		}
		finally
		{
			// Closes the reader even when reading throws.
			br.close();
		}
	}

	public Block [] verify()
	{
		if( m_blockList.size() < 0 )
		{
			return null;
		}

		// Copies the blocks into an array in the order they were found.
		Block [] block = new Block[m_blockList.size()];
		for( int i = 0; i < block.length; ++i )
		{
			block[i] = new Block();
			block[i] = (Block)(m_blockList.get(i));
		}

		return block;
	}
}
