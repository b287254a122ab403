/*
 * Loads and saves a repository index in three text layouts: a 5.0 layout framed by control
 * characters, an RE layout with angle-bracket section tags, and a tab-delimited RE CSV layout.
 * loadIndex clears the storage, reads the first line to pick the layout, records the choice in two
 * flags and hands the reader to the matching body parser. Each parser fills the section ranges,
 * document index names, file index name/value pairs and topics. saveIndex later uses those flags
 * to choose the writer, with the RE layout written through the CSV writer. Topics are kept in a
 * list plus a hashtable from topic to list position, which lets addTopic merge a topic that
 * arrives twice.
 */
package com.selverix.d2e.util.repositoryindex;

import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.util.IntFactory;
import com.selverix.framework.util.SplitHelper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Index storage that reads and writes the 5.0, RE and RE CSV index formats.
 * 
 */
public class Index50Storage
	extends AbstractIndexStorage
{
	/**
	 * Line terminator written by saveIndex50Format; every loader counts two terminator bytes per
	 * line, matching this value.
	 */
	public static final String EOL					= "\r\n";
	
	/**
	 * RE header and section tags; loadReBody trims each line and then matches these tags with
	 * startsWith.
	 */
	public static final String SECTION_VERSION_RE	= "INDEX VERSION=RE.1.0";
	public static final String SECTION_Sections		= "<Sections>";
	public static final String SECTION_DocIndexNames = "<DocIndexNames>";
	public static final String SECTION_FileIndexNames = "<FileIndexNameValuePair>";
	public static final String SECTION_Documents	= "<Documents>";
	public static final String SECTION_End			= "<End>";
	
	/**
	 * CSV header and record-type tags; each CSV data line begins with one of these tags followed
	 * by the tab delimiter.
	 */
	public static final String SECTION_VERSION_RE_CSV	= "INDEX(Selverix-ESRE-CSV)";
	public static final String CSV_Delimiter		= "\t";
	public static final String CSV_Sections			= "S";
	public static final String CSV_DocIndexNames	= "DIN";
	public static final String CSV_FileIndexNames	= "FIN";
	public static final String CSV_FileIndexValues	= "FIV";
	public static final String CSV_DocIndexValues	= "DIV";
	public static final String CSV_LogicalDoc		= "LD";
	public static final String CSV_End				= "END";
	
	/**
	 * Control characters framing the 5.0 layout: STX starts the version header, GS starts each
	 * named section and ETX ends the data.
	 */
	public static final char STX					= (char)2;
	public static final char GS						= (char)29;
	public static final char ETX					= (char)3;
	public static final String SECTION_VERSION_50	= STX + "INDEX VERSION=5.0";
	public static final String SECTION_ATTRIBUTES	= GS + "ATTRIBUTES";
	public static final String SECTION_CATEGORIES	= GS + "CATEGORIES";
	public static final String SECTION_TOPICS		= GS + "TOPICS";
	
	
	/**
	 * Set by loadIndex from the header and read by saveIndex; both stay false until a load, so a
	 * new storage saves in the 5.0 layout.
	 */
	private boolean reFormat						= false;
	private boolean csvFormat						= false;
	/**
	 * Parallel arrays that only setFileIndex assigns together, with equal lengths; entry i of each
	 * forms one pair, and both are null until set.
	 */
	protected String[] fileIndexNames;
	protected String[] fileIndexValues;
    protected String[] docIndexNames;
    protected IndexSectionHolder sections;
    /**
     * topicIndexes maps each topic to its position in topics; lookups depend on the topic classes'
     * equals and hashCode, so an equal topic finds the earlier entry.
     */
    protected ArrayList topics;	//of AbstractIndexTopic
    protected Hashtable topicIndexes; //of AbstractIndexTopic => index
    
    
    //Constructors
	public Index50Storage()
	{
		this(10);
	}
	public Index50Storage(int initialSize)
	{
		sections = new IndexSectionHolder(initialSize);
		topics = new ArrayList(initialSize);
		// Capacity lets initialSize entries fit under the default 0.75 load factor, plus 100
		// spare; for example, 10 gives 13 + 100 = 113.
		topicIndexes = new Hashtable((int)(initialSize/0.75)+100);
		
		// The version is fixed at 1.0 whichever layout is loaded later.
		super.version = new IndexVersion(1,0);
	}
    
    
    //Methods defined
	@Override
	public void addSection(long lo, long hi)
	{
		// A section added without a page count stores zero pages, so the 5.0 writer omits its page
		// suffix and the CSV writer prints 0.
		addSection(lo, hi, 0);
	}
	
	public void addSection(long lo, long hi, int pages)
	{
		sections.addSection(lo, hi, pages);
	}

    @Override
    public void addTopic(AbstractIndexTopic topic)
    {
        if (topic == null)
            return;
		// Topics with no values or no section numbers are dropped without notice.
		if (topic.getValueSize() == 0)
			return;
		
		int sectionCount = topic.getSectionCount();
		if (sectionCount == 0)
			return;
		
        // A topic equal to a stored one is merged: each of its section numbers is added to the
        // stored topic, which must be an Index50Topic for the cast to succeed.
        int pos = indexOfTopic(topic);
        if (pos != -1)
        {
            //Update
            Index50Topic temp = (Index50Topic)topics.get(pos);
            for (int i=0; i<sectionCount; i++)
                temp.addSectionNumber(topic.getSectionNumber(i), topic.getSectionNumber(i));
        }
        else
        {
            //Add
			topicIndexes.put(topic, IntFactory.valueOf(topics.size()));
			topics.add(topic);
        }
    }
    @Override
    public void clear()
    {
		// Only the data is reset; the format flags and the version keep their values, so a later
		// save still uses the last loaded layout.
		sections.clear();
        docIndexNames = null;
		fileIndexNames = null;
		fileIndexValues = null;
        topics.clear();
        topicIndexes.clear();
    }
	@Override
	public String[] getFileIndexNames()
	{
		return fileIndexNames;
	}
	@Override
	public String[] getFileIndexValues()
	{
		return fileIndexValues;
	}
    
    @Override
    public String getDocIndexName(int index)
    {
        // No bounds or null check is made; this relies on setDocIndexNames having been called with
        // an array long enough for index.
        return docIndexNames[index];
    }
	@Override
	public int getDocIndexCount()
	{
		// Zero is reported when no names were ever set, rather than failing on the null array.
		int rc = 0;
		if (docIndexNames != null)
			rc = docIndexNames.length;
		return rc;
	}
	@Override
	public String[] getDocIndexNames()
	{
		return docIndexNames;
	}
	@Override
	public void setDocIndexNames(String[] docIndexNames)
	{
		this.docIndexNames = docIndexNames;
	}
	@Override
	public IndexSectionHolder getSectionHolder()
	{
		return sections;
	}
	@Override
	public int getSectionCount()
	{
		return sections.size();
	}
    public ArrayList getPageNumbers(Index50Topic topic)
    {
        return null;
    }
    @Override
    public AbstractIndexTopic getTopic(int index)
    {
        return (AbstractIndexTopic)topics.get(index);
    }
    @Override
    public int getTopicCount()
    {
        return topics.size();
    }
	@Override
	public IndexVersion getVersion()
	{
		return super.version;
	}
    @Override
    public int indexOfTopic(AbstractIndexTopic topic)
    {
        // Unknown topics and null both give -1, the value addTopic tests to decide between merging
        // and adding.
        if (topic == null)
            return -1;
		
        int rc = -1;
        Integer Int = (Integer)(topicIndexes.get(topic));
        if (Int != null)
            rc = Int.intValue();
		
        return rc;
    }
	@Override
	public int loadIndex(InputStream stream) throws Exception
	{
		BufferedReader reader = null;
		int bytecount = 0;
		clear();
		// The reader decodes with the platform default charset and is left open, so closing the
		// stream stays with the caller.
		reader = new BufferedReader(new InputStreamReader(stream));
		String line = reader.readLine();
		// Each line adds its length plus 2 for the CRLF; a 24-character header counts as 26 bytes.
		bytecount += line.length() + 2;
		
		// The CSV header is compared case-sensitively, while the other two headers are compared
		// after upper-casing, so a lowercase "index version=re.1.0" is accepted.
		if (line.equals(SECTION_VERSION_RE_CSV))
		{
			reFormat = true;
			csvFormat = true;
			bytecount += loadReCsvBody(reader);
		}
		else
		{
			line = line.toUpperCase();
			if (line.equals(SECTION_VERSION_50))
			{
				reFormat = false;
				csvFormat = false;
				bytecount += loadBody50(reader);
			}
			else if (line.equals(SECTION_VERSION_RE))
			{
				reFormat = true;
				csvFormat = false;
				bytecount += loadReBody(reader);
			}
			else
			{
				throw new Exception("Corrupt header or unsupported index version.");
			}
		}
		// Returns the header bytes plus the bytes counted by the body loader that ran.
		return bytecount;
	}
	
	
	/**
	 * Reads section lines until a GS or ETX line, then loops over GS-headed sections until ETX,
	 * dispatching on each header line.
	 */
	private int loadBody50(BufferedReader reader) throws Exception
	{
		String line = reader.readLine();
		int bytecount = line.length() + 2;
		do
		{
			if (line == null)
				break;
			char ch = line.charAt(0);
			if ((ch == GS) || (ch == ETX))
				break;
			
			// saveIndex50Format writes two 16-digit hex values joined by '-', which gives 33
			// characters; shorter lines cannot hold a full range.
			if (line.length() < 33)
				throw new Exception("Corrupt page offset or unsupported index version.");
			sections.fromString(line);
			line = reader.readLine();
			bytecount += line.length() + 2;
		}while (true);
		
		// Each branch below leaves line on the next GS or ETX line, so the loop re-examines it as
		// a header; unknown lines are skipped one at a time.
		while (true)
		{
			if (line == null)
				break;
			if (line.charAt(0) == ETX)
				break;
			
			if (line.equals(SECTION_CATEGORIES))
			{
				ArrayList list = new ArrayList();
				line = reader.readLine();
				bytecount += line.length() + 2;
				while (true)
				{
					if (line == null)
						break;
					char ch = line.charAt(0);
					if ((ch == GS) || (ch == ETX))
						break;
					
					list.add(line);
					line = reader.readLine();
					bytecount += line.length() + 2;
				}
				setDocIndexNames((String[])list.toArray(new String[list.size()]));
			}
			else if (line.equals(SECTION_TOPICS))
			{
				line = reader.readLine();
				bytecount += line.length() + 2;
				while (true)
				{
					if (line == null)
						break;
					char ch = line.charAt(0);
					if ((ch == GS) || (ch == ETX))
						break;
					
					// A topic occupies two lines: the current line holds its values and the next
					// line holds its page numbers.
					Index50Topic topic = new Index50Topic();
					String pagenumbers = reader.readLine();
					bytecount += pagenumbers.length() + 2;
					topic.fromString(line, pagenumbers);
					addTopic(topic);
					
					line = reader.readLine();
					bytecount += line.length() + 2;
				}
			}
			else if (line.equals(SECTION_ATTRIBUTES))
			{
				line = reader.readLine();
				bytecount += line.length() + 2;
				ArrayList names = new ArrayList();
				ArrayList values = new ArrayList();
				while (true)
				{
					if (line == null)
						break;
					char ch = line.charAt(0);
					if ((ch == GS) || (ch == ETX))
						break;

					// The split is at the first '=', so values may contain '='; "a=b=c" yields
					// name "a" and value "b=c".
					int pos = line.indexOf('=');
					names.add(line.substring(0, pos));
					values.add(line.substring(pos+1));
					line = reader.readLine();
					bytecount += line.length() + 2;
				}
				setFileIndex(
					(String[])names.toArray(new String[names.size()]),
					(String[])values.toArray(new String[values.size()])
				);
			}
			else
			{
				line = reader.readLine();
				bytecount += line.length() + 2;
			}
		}
		
		return bytecount;
	}
	
	
	/**
	 * State machine: 0 before any tag, 1 in Sections, 2 in DocIndexNames, 3 in
	 * FileIndexNameValuePair and 4 in Documents.
	 */
	private int loadReBody(BufferedReader reader) throws Exception
	{
		int state = 0;	//0 = initial
		int linenum = 1;
		ArrayList names = new ArrayList();
		ArrayList values = new ArrayList();
		String topicLine = null;
		int bytecount = 0;
		
		String line;
		while ((line = reader.readLine()) != null)
		{
			bytecount += line.length() + 2;
			linenum++;
			// Lines are trimmed, and blank lines or lines starting with "//" are skipped before
			// any state handling.
			line = line.trim();
			if ((line.length() == 0) || line.startsWith("//"))
				continue;

			// A new tag first applies what was collected in the state being left: names for state
			// 2, names and values for state 3; sections and topics are applied as they are read.
			if (line.charAt(0) == '<')
			{
				switch (state)
				{
					case 2:
						String[] x = (String[])names.toArray(new String[names.size()]);
						setDocIndexNames(x);
						names.clear();
						break;
					case 3:
						x = (String[])names.toArray(new String[names.size()]);
						String[] v = (String[])values.toArray(new String[values.size()]);
						setFileIndex(x, v);
						names.clear();
						values.clear();
						break;
				}

				if (line.startsWith(SECTION_Sections))
					state = 1;
				else if (line.startsWith(SECTION_DocIndexNames))
					state = 2;
				else if (line.startsWith(SECTION_FileIndexNames))
					state = 3;
				else if (line.startsWith(SECTION_Documents))
					state = 4;
				else
					break;
			}
			else
			{
				switch (state)
				{
					// A data line before any section tag is an error that reports the line number.
					case 0:
						throw new RuntimeException("Error parsing Index50Storage, RE format, line " + linenum);
						
					case 1:
						sections.fromReString(line);
						break;
					case 2:
						names.add(line);
						break;
					case 3:
						// Names are trimmed but values keep any spaces after the '='.
						int pos = line.indexOf("=");
						if (pos == -1)
							throw new RuntimeException("Error parsing Index50Storage, RE format, line " +
								linenum + "; Expecting name=value pair.");
						String n = line.substring(0, pos).trim();
						String v = line.substring(pos+1);
						names.add(n);
						values.add(v);
						break;
					case 4:
						// Documents lines come in pairs: the first is held in topicLine, and the
						// second combines with it; values is passed along and then cleared, so
						// each topic starts with an empty list.
						if (topicLine == null)
						{
							topicLine = line;
						}
						else
						{
							Index50Topic topic = new Index50Topic();
							topic.fromReString(topicLine, line, values);
							values.clear();
							addTopic(topic);
							topicLine = null;
						}
						break;
				}
			}
		}
		
		//End of stream reached without an end marker
		if (line == null)
			return bytecount;
		
		// After the loop breaks, line holds the tag that stopped it; only a tag starting with
		// <End> is accepted, and any other tag is an error.
		if (!line.startsWith(SECTION_End))
			throw new RuntimeException("Error parsing Index50Storage, RE format, line " + linenum);
		return bytecount;
	}

	
	/**
	 * Each line is split on tabs, and the first field names the record type. A DIV record's values
	 * are held until the next LD record builds a topic from them. FIN and FIV may arrive in either
	 * order, and the pair is stored once both have been read.
	 */
	private int loadReCsvBody(BufferedReader reader) throws Exception
	{
		int linenum = 1;
		ArrayList list = new ArrayList(20);
		int bytecount = 0;
		String[] values = null;
		String[] fiNames = null;
		String[] fiValues = null;
		
		String line = "";
		try
		{
			
			while ((line = reader.readLine()) != null)
			{
				bytecount += line.length() + 2;
				linenum++;
				// Only leading whitespace is removed, so trailing delimiters of empty values remain.
				int start = 0;
				while ((start < line.length()) && (line.charAt(start) <= ' '))
					start++;
				line = line.substring(start);
				// Lines starting with '*' are comments; saveIndexReCsvFormat writes such lines as
				// headings.
				if ((line.length() == 0) || line.startsWith("*"))
					continue;

				// Section lines skip the general split and go straight to the section holder with
				// the text after "S" and the tab.
				if (line.startsWith("S\t"))
				{
					//Special case in order to avoid unnecessary parsing
					sections.fromReString(line.substring(2), '\t');
				}
				else
				{
					// The code reads field 0 of list as the record type and the later fields as
					// that record's data.
					SplitHelper.splitString(line, CSV_Delimiter, list, -1, true, true);
					String rectype = (String)list.get(0);

					if (rectype.equals(CSV_DocIndexValues))
					{
						// Copies the fields after the tag; "DIV\ta\tb" gives {"a", "b"}, kept for
						// the LD record that follows.
						values = new String[list.size()-1];
						for (int i=1, v=0; i<list.size(); i++, v++)
							values[v] = (String)list.get(i);
					}
					else if (rectype.equals(CSV_LogicalDoc))
					{
						String sections = "";
						if (list.size() > 0)
							sections = (String)list.get(1);
						Index50Topic topic = new Index50Topic();
						topic.setValues(values);
						topic.parseSectionString(sections, list);
						addTopic(topic);
					}
					else if (rectype.equals(CSV_FileIndexNames))
					{
						// Names are stored only if values are already held, after which both are
						// reset; otherwise they wait for the matching FIV record.
						fiNames = new String[list.size()-1];
						for (int i=1, n=0; i<list.size(); i++, n++)
							fiNames[n] = (String)list.get(i);
						
						if (fiValues != null)
						{
							setFileIndex(fiNames, fiValues);
							fiNames = null;
							fiValues = null;
						}
					}
					else if (rectype.equals(CSV_FileIndexValues))
					{
						fiValues = new String[list.size()-1];
						for (int i=1, n=0; i<list.size(); i++, n++)
							fiValues[n] = (String)list.get(i);
						
						if (fiNames != null)
						{
							setFileIndex(fiNames, fiValues);
							fiNames = null;
							fiValues = null;
						}
					}
					else if (rectype.equals(CSV_DocIndexNames))
					{
						String[] names = new String[list.size()-1];
						for (int i=1, n=0; i<list.size(); i++, n++)
							names[n] = (String)list.get(i);
						setDocIndexNames(names);
					}
					else if (rectype.equals(CSV_Sections))
					{
						long lo = Long.parseLong((String)list.get(1));
						long hi = Long.parseLong((String)list.get(2));
						int pages = 0;
						if (list.size() > 3)
							pages = Integer.parseInt((String)list.get(3));
						
						sections.addSection(lo, hi, pages);
					}
					else if (rectype.equals(CSV_End))
						return bytecount;
					else
						break;
				}
			}
			
			//End of stream reached without an end record
			if (line == null)
				return bytecount;
			
			throw new RuntimeException("Error parsing Index50Storage, RE format, line " + linenum);
			
		}
		catch (Exception e)
		{
			// Any failure, including number parsing and the unknown-record error above, is
			// rethrown with the line number and text for diagnosis.
			throw new Exception("Error loading ESRE-csv index, line " + linenum + ": " + line, e);
		}
	}
	
	
    @Override
    public void saveIndex(OutputStream stream) throws IOException
    {
		// Writes in the layout that the last loadIndex recognised, or in the 5.0 layout if nothing
		// was loaded.
		if (reFormat)
		{
			if (csvFormat)
				saveIndexReCsvFormat(stream);
			else
				saveIndexReFormat(stream);
		}
		else
		{
			saveIndex50Format(stream);
		}
    }
    
    /**
     * Saves the index in the 5.0 format.
     */
    public void saveIndex50Format(OutputStream stream) throws IOException
    {
		// Writes in order: the header, the hex section ranges, the ATTRIBUTES section if a file
		// index is set, CATEGORIES, TOPICS and the closing ETX.
		OutputStreamWriter writer = null;
		try
		{
			writer = new OutputStreamWriter(stream);
			
			//Save Version section
			writer.write(SECTION_VERSION_50);
			writer.write(EOL);
			
			//Save the sections
			HexFormatter hf = new HexFormatter();
			for (int i=0; i<sections.size(); i++)
			{
				writer.write(hf.toHex(sections.getLo(i)));
				writer.write('-');
				writer.write(hf.toHex(sections.getHi(i)));
				
				int pages = sections.getPages(i);
				// The page suffix appears only for positive counts, giving "lo-hi" or
				// "lo-hi-pages".
				if (pages > 0)
				{
					writer.write('-');
					writer.write(Integer.toString(pages));
				}
				
				writer.write(EOL);
			}
			
			if (fileIndexNames != null)
			{
				//Save File Index
				writer.write(SECTION_ATTRIBUTES);
				writer.write(EOL);
				for (int i=0; i<fileIndexNames.length; i++)
				{
					String item = fileIndexNames[i];
					writer.write(item);
					writer.write('=');
					item = fileIndexValues[i];
					// A null value is written as an empty string, giving "name=".
					if (item == null)
						item = "";
					writer.write(item);
					writer.write(EOL);
				}
			}
			
			//Save Doc Index
			writer.write(SECTION_CATEGORIES);
			writer.write(EOL);
			// Unlike the file index, document index names are written without a null check, so
			// they must be set before saving in this layout.
			for (int i=0; i<docIndexNames.length; i++)
			{
				writer.write(docIndexNames[i]);
				writer.write(EOL);
			}
			
			//Save Topics
			writer.write(SECTION_TOPICS);
			writer.write(EOL);
			for (int i=0; i<topics.size(); i++)
			{
				writer.write(topics.get(i).toString());
				writer.write(EOL);
			}
			
			//Save End
			writer.write(ETX);
			writer.write(EOL);
		}
		finally
		{
			// The writer is flushed but not closed, so the caller's stream stays open.
			writer.flush();
		}
    }
    
	
	public void saveIndexReFormat(OutputStream stream) throws IOException
	{
		PrintStream ps = null;
		
		// The RE layout is written with the CSV writer, so a file read as RE is saved with the CSV
		// header.
		saveIndexReCsvFormat(stream);
		
	}		
	public void saveIndexReCsvFormat(OutputStream stream) throws IOException
	{
		PrintStream ps = null;
		
		// PrintStream reports write failures only through checkError, not as exceptions; line
		// endings follow the platform separator.
		ps = new PrintStream(stream);
		
		//Save Version section
		ps.println(SECTION_VERSION_RE_CSV);
		ps.println("*");
		
		//Save the sections
		ps.println("*\tSections: LoAddress, HiAddress, Pages");
		for (int i=0; i<sections.size(); i++)
		{
			ps.print(CSV_Sections);
			ps.print(CSV_Delimiter);
			ps.print(sections.getLo(i));
			ps.print(CSV_Delimiter);
			ps.print(sections.getHi(i));
			ps.print(CSV_Delimiter);
			// The page count is always written, even when it is 0.
			ps.println(sections.getPages(i));
		}
		
		//Save Doc Index Names
		if (docIndexNames != null)
		{
			ps.println("*");
			ps.println("*\tDocIndexNames");
			ps.print(CSV_DocIndexNames);
			for (int i=0; i<docIndexNames.length; i++)
			{
				ps.print(CSV_Delimiter);
				handleQuotation(docIndexNames[i], ps);
			}
			ps.println("");
		}
		
		//Save File Names and Values
		if (fileIndexNames != null)
		{
			ps.println("*");
			ps.println("*\tFileIndexNames");
			ps.print(CSV_FileIndexNames);
			for (int i=0; i<fileIndexNames.length; i++)
			{
				ps.print(CSV_Delimiter);
				handleQuotation(fileIndexNames[i], ps);
			}
			ps.println();
			ps.println("*");
			ps.println("*\tFileIndexValues");
			ps.print(CSV_FileIndexValues);
			for (int i=0; i<fileIndexNames.length; i++)
			{
				ps.print(CSV_Delimiter);
				handleQuotation(fileIndexValues[i], ps);
			}
			ps.println();
		}
		
		//Save Topics
		ps.println("*");
		ps.println("*\tDocIndexValues (DIV) followed by Section numbers of the logical document (LD)");
		for (int i=0; i<topics.size(); i++)
		{
			ps.print(CSV_DocIndexValues);
			// Stored topics must be Index50Topic for this cast to succeed.
			Index50Topic topic = (Index50Topic)topics.get(i);
			String[] values = topic.getValues();
			for (int j=0; j<values.length; j++)
			{
				ps.print(CSV_Delimiter);
				handleQuotation(values[j], ps);
			}
			ps.println();
			ps.print(CSV_LogicalDoc);
			ps.print(CSV_Delimiter);
			topic.printSections(ps);
			ps.println();
		}
		
		//Save End
		ps.println("*");
		ps.println("*\tThe end");
		ps.println(CSV_End);
		// checkError also flushes, so any failure up to this point surfaces here as an
		// IOException.
		if (ps.checkError())
			throw new IOException("Error detected while writing Index50Storage RE format.");
			
		ps.flush();
	}
	
	
	
    @Override
    public int getFileIndexCount()
    {
		int rc = 0;
        if (fileIndexNames != null) 
            rc = fileIndexNames.length;
        return rc;
    }
    @Override
    public void setFileIndex(String[] names, String[] values)
    {
        if (names.length != values.length)
            throw new IllegalArgumentException("Name/Value lengths must be same");
        fileIndexNames = names;
        fileIndexValues = values;
    }
    
    
	//Internal Classes
	private static class HexFormatter
	{
		private char[] digits;
		private int offset;
		
		HexFormatter()
		{
			digits = new char[16];
			Arrays.fill(digits, '0');
			offset = digits.length;
		}
		char[] toHex(long x)
		{
			int pos = digits.length - 1;
			int lastPos = offset;
			char[] buf = digits;
			while (x != 0)
			{
				int n = ((int)x) & 0x0F;
				if (n < 10)
					buf[pos] = (char)('0' + n);
				else
					buf[pos] = (char)('A' + n - 10);
				pos--;
				// The unsigned shift lets negative values end after 16 digits instead of looping
				// forever.
				x >>>= 4;
			}
            
			offset = pos;
			while (pos > lastPos)
			{
				buf[pos] = '0';
				pos--;
			}
			
			return buf;
		}
	}
	
	
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The copy gets its own sections, name and value arrays and cloned topics; the new
        // hashtable is keyed by the cloned topics at their new positions.
        Index50Storage result = (Index50Storage)super.clone();
		result.sections = (IndexSectionHolder)sections.clone();
		if (fileIndexNames != null)
			result.fileIndexNames = fileIndexNames.clone();
		if (fileIndexValues != null)
			result.fileIndexValues = fileIndexValues.clone();
		if (docIndexNames != null)
			result.docIndexNames = docIndexNames.clone();
		result.topics = new ArrayList();
		result.topicIndexes = new Hashtable();
        Iterator iter = topics.iterator();
        while (iter.hasNext())
        {
			AbstractIndexTopic topic = (AbstractIndexTopic)iter.next();
			AbstractIndexTopic clone = (AbstractIndexTopic)topic.clone();
			result.topicIndexes.put(clone, IntFactory.valueOf(result.topics.size()));
			result.topics.add(clone);
        }
        return result;
    }
	
	
	/**
	 * Round trip: loads sample.index.txt in any supported layout, saves it as CSV, reloads that
	 * file and saves it again, so the two CSV outputs can be compared.
	 */
	public static void main(String[] args)
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			//Load the original format
			Index50Storage is = new Index50Storage();
			fis = new FileInputStream(new File("sample.index.txt"));
			is.loadIndex(fis);
			fis.close();
			fis = null;
			
			//Save in RE CSV format
			fos = new FileOutputStream(new File("sample.reindex.txt"));
			is.saveIndexReCsvFormat(fos);
			fos.close();
			fos = null;
			
			//Load the RE file
			is = new Index50Storage();
			fis = new FileInputStream(new File("sample.reindex.txt"));
			is.loadIndex(fis);
			fis.close();
			fis = null;
			
			//Save again in RE CSV format
			fos = new FileOutputStream(new File("sample2.index.txt"));
			is.saveIndexReCsvFormat(fos);
			fos.close();
			fos = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closes any stream left open because an exception skipped its explicit close.
			closeQuietly(fis);
			closeQuietly(fos);
		}
		System.out.println("done");
	}
	private static void closeQuietly(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				//eat it
			}
		}
	}
	
	
	/**
	 * Quotes a value that starts with a space or a quote, ends with a space, or contains a tab,
	 * doubling any embedded quotes. For example, " a" becomes "\" a\"" and x"y stays bare; an
	 * empty string is written bare.
	 */
	public static void handleQuotation(String v, PrintStream ps)
	{
		boolean forceQuote = false;
		
		if (v.length() > 0)
		{
			char ch = v.charAt(0);
			if ((ch != ' ') && (ch != '\"'))
			{
				ch = v.charAt(v.length()-1);
				if (ch == ' ')
					forceQuote = true;
				else if (v.indexOf(CSV_Delimiter) != -1)
					forceQuote = true;
			}
			else
			{
				forceQuote = true;
			}
		}
			
		if (forceQuote)
		{
			ps.print("\"");
			v = StringUtil.replaceAll(v, "\"", "\"\"");
			ps.print(v);
			ps.print("\"");
		}
		else
			ps.print(v);
	}
	
}
