/*
 * Loads pairs of first and last names from a CSV file once and produces random full names from
 * them. Each call to next picks a first name and a last name independently, so the generated names
 * mix rows, and sometimes inserts a middle initial.
 */
package com.selverix.d2e.util.repositoryindex;

import com.selverix.framework.util.SplitHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;

/*
 * Generate names using list of first/last names,
 * read from a CSV file.
 * 
 */
public class NameGenerator extends AbstractValueGenerator
{
	private String[] firstNames;
	private String[] lastNames;
	
	private StringBuffer nameBuffer = new StringBuffer(60);

  public NameGenerator(File csvFile,long seed)
  {
  	super(seed);
  	
  	FileInputStream fis = null;
  	LineNumberReader rdr = null;
  	try
		{
  		fis = new FileInputStream(csvFile);
  		rdr = new LineNumberReader(new InputStreamReader(fis));
  		SplitHelper sh = new SplitHelper(3);
  		sh.respectQuotes(true);
  		// The first line is treated as a header and ignored.
  		rdr.readLine(); // skip first line
  		ArrayList first,last;
  		first = new ArrayList(10000);
  		last = new ArrayList(10000);
    	while(true)
    	{
    		String line = rdr.readLine();
    		if (line == null) break;
    		ArrayList list = sh.split(line,',',3,true);
    		// Only the first two fields are used. A row is kept only when both are non-empty, so
    		// the two lists always grow in pairs and stay the same length.
    		if (list.size() > 1)
    		{
    			String f = (String) list.get(0);
    			String l = (String) list.get(1);
    			if (f.length() > 0 && l.length() > 0)
    			{
    				first.add(f);
    				last.add(l);
    			}
    		}
    	}
    	
    	firstNames = (String[]) first.toArray(new String[first.size()]);
    	lastNames = (String[]) last.toArray(new String[last.size()]);
  		
		}
		catch (Exception e)
		{
			// Any read or parse failure becomes an unchecked exception, so construction either
			// loads the names or throws.
			throw new RuntimeException("Unable to load CSV Name file " + csvFile,e);
		}
  	finally
		{
  		try
			{
  			// Closing the reader also closes the stream it wraps; the stream is closed directly
  			// only when the reader was never created.
  			if (rdr != null) rdr.close();
  			else if (fis != null) fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
  }

	/*
	 * Random first name, optional middle initial, random last name
	 */
	public String next()
	{
		int f = random(firstNames.length);
		int l = random(lastNames.length);
		// A draw of 26 leaves out the middle initial. Any other value i becomes the character with
		// code 65+i, so 0 gives "A.".
		int i = random(27);
		// The buffer is reused across calls, and toString returns a new string each time.
		nameBuffer.setLength(0);
		nameBuffer.append(this.firstNames[f]);
		nameBuffer.append(' ');
		if (i != 26)
		{
			nameBuffer.append((char) (65+i));
			nameBuffer.append(". ");
		}
		nameBuffer.append(this.lastNames[l]);
		return nameBuffer.toString();
	}

}
