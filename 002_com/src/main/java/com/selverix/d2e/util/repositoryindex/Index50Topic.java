/*
 * Holds one index topic, made of a list of string values and the section numbers it covers, and
 * converts it between two text forms. The control-character form from toString starts with HEADER,
 * joins the values with US, ends that line with CRLF, and follows it with a section list in which
 * consecutive numbers collapse into ranges; fromString reads this form back. The re-format form is
 * written by toReFormat as a comma-separated value line followed by a section line, and is read
 * back through fromReString and parseSectionString. Value and section storage live in the
 * inherited base, and both fromString and fromReString clear it before loading.
 */
package com.selverix.d2e.util.repositoryindex;

import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.util.SplitHelper;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * This object allows a topic to be easily constructed or modified
 * and then written to an index file.
 * <p>
 * When written in re-format, a value is surrounded by quotes
 *  - if it starts with a space, a quote or '&lt;'
 *  - if it is the first value and starts with two slashes
 *  - if it ends with a space or contains a comma
 * Quotes inside a quoted value are doubled.
 */
public class Index50Topic extends AbstractIndexTopic
{
	/**
	 * ASCII control characters 30 and 31 (record and unit separator). US joins values in toString
	 * without any escaping, so a value that itself contains US would split into two values when
	 * read back.
	 */
	public static final char RS = (char) 30;
	public static final char US = (char) 31;
	
	/**
	 * Header text that MUST be on the first line of a topic
	 * output
	 */
	public static final String HEADER = RS + "TOPIC=";
	  
	/**
	 * Create an empty topic
	 */
	public Index50Topic()
	{
		super(10);
	}
	
	/*
	 * Create an empty topic of the given size.
	 */
	public Index50Topic(int numValues)
	{
		super(numValues);
	}

  /**
   * Expects at least two CRLF-separated lines, with values first and sections second; input that
   * has only one line fails on array[1].
   */
  public void fromString(String topicstring) throws Exception
  {
  	String[] array = topicstring.split("\r\n");
  	fromString(array[0],array[1]);
  }

	/**
   * @param valuestring
   * @param pagestring
   */
  public void fromString(String valuestring, String pagestring) throws Exception
  {
    if (!valuestring.startsWith(HEADER)) throw new Exception("Corrupt topic or unsupported index version.");
    String values = valuestring.substring(HEADER.length());
    // A limit of -1 keeps trailing empty strings, so "a<US><US>" yields three values, the last two
    // empty, which matches toString writing one entry per value slot.
    String[] array = values.split(String.valueOf(US),-1);
    clear();
    setValues(array);
    // Each comma-separated entry is a single number or a range "lo-hi": "7" adds 7 to 7, "3-5"
    // adds 3 to 5, and "1-2-3" splits into three parts and is rejected.
    array = pagestring.split(",");
    for(int i=0;i<array.length;i++)
    {
    	String[] temp = array[i].split("-");
    	int start = Integer.parseInt(temp[0]);
    	int end = start;
    	if (temp.length == 2) end = Integer.parseInt(temp[1]);
    	else if (temp.length != 1) throw new Exception("Corrupt topic or unsupported index version.");
    	addSectionNumber(start,end);
    }
  }
  
  public String toString()
  {
  	StringBuffer sb = new StringBuffer();
  	sb.append(HEADER);
  	for(int i=0;i<getValueSize();i++)
  	{
  		sb.append(getValue(i));
  		sb.append(US);
  	}
  	// Removes the US written after the last value, so values "a" and "b" give HEADER followed by
  	// "a<US>b".
  	sb.deleteCharAt(sb.length()-1);
  	sb.append("\r\n");
  	
  	// Collapses runs where each number is one more than the previous: sections 1,2,3,5 write "1",
  	// stay silent through 2 and 3, and on 5 append "-3" and then ",5", giving "1-3,5". A run still
  	// open at the end is closed after the loop.
  	boolean continuous = false;
  	int temp = getSectionNumber(0);
  	sb.append(temp);
  	int count = getSectionCount();
  	for(int i=1;i<count;i++)
  	{
  		int x = getSectionNumber(i);
  		
  		if (x == (temp+1)) continuous = true;
  		else 
  		{
  			if (continuous)
  			{
  				sb.append('-').append(temp);
  				continuous = false;
  			}
  			sb.append(',').append(x);
  		}
  		temp = x;
  	}
  	if (continuous)
  	{
  		sb.append('-').append(temp);
  	}
  	
  	return sb.toString();
  }

	/*
	 * Writes the topic's values and sections in re-format
	 * to the given stream
	 */
	public void toReFormat(PrintStream ps)
	{

		// Values are separated by commas. An empty value is never quoted. A quote inside a value
		// does not force quoting by itself: for example, say "hi" is written as it is, while a,b
		// is written as "a,b".
		for (int i = 0; i < getValueSize(); i++)
		{
			if (i != 0) ps.print(",");
			String v = getValue(i);
			boolean forceQuote = false;
			if (v.length() > 0)
			{
				char c = v.charAt(0);
				if (c != ' ' && c != '"' && c != '<')
				{
					if (i == 0 && c == '/' && v.length() > 1 && v.charAt(1) == '/')
					{
						forceQuote = true;
					} else
					{
						c = v.charAt(v.length() - 1);
						if (c == ' ')
						{
							forceQuote = true;
						} else if (v.indexOf(',') != -1)
						{
							forceQuote = true;
						}
					}
				} else
				{
					forceQuote = true;
				}
			}

			// Inner quotes are doubled only when the value is being quoted.
			if (forceQuote)
			{
				ps.print("\"");
				v = StringUtil.replaceAll(v, "\"", "\"\"");
				ps.print(v);
				ps.print("\"");
			} else
			{
				ps.print(v);
			}
		}
		// Ends the value line, then writes the inherited section list as a second line.
		ps.println();
		printSections(ps);
		ps.println();
  }
	
	/*
	 * Fill values from a re-format.
	 * Usage: {value},{value}... then {loSection}-{hiSection},{loSection}..
	 */
	public void fromReString(String valuestring,String sectionString,ArrayList worklist) throws Exception
	{
		// worklist is scratch space supplied by the caller. The split values are copied into an
		// array before the same list is handed to parseSectionString.
		SplitHelper.splitChar(valuestring,',',worklist,-1,true,true);
    String[] values = (String[]) worklist.toArray(new String[worklist.size()]);
    clear();
    setValues(values);
    
    parseSectionString(sectionString,worklist);
	}
	
	public void parseSectionString(String sectionString,ArrayList worklist)
	{
    SplitHelper.splitChar(sectionString,',',worklist,-1,true,true);
    int pos,start,end;
    for(int i=0;i<worklist.size();i++)
    {
    	String s = (String) worklist.get(i);
    	// Only the first '-' separates the bounds: "4-7" adds 4 to 7, and "9" adds 9 to 9.
    	pos = s.indexOf('-');
    	if (pos != -1)
    	{
    		start = Integer.parseInt(s.substring(0,pos));
    		end = Integer.parseInt(s.substring(pos+1));
    	}
    	else
    	{
    		start = Integer.parseInt(s);
    		end = start;
    	}
    	addSectionNumber(start,end);
    }		
	}

  /**
   * Adds a series of touching, overlapping, enclosing and disjoint ranges to a topic that has no
   * values, and after each addition prints the section count, the section list and the re-format
   * output, which shows how the base accumulates ranges.
   */
  public static void main(String[] args)
  {
  	Index50Topic topic = new Index50Topic();
  	topic.addSectionNumber(5,6);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(20,30);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(1,3);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);

  	topic.addSectionNumber(4,4);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);

  	topic.addSectionNumber(25,27);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(25,40);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(15,27);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(1,999);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(1000,1003);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	
  	topic.addSectionNumber(1010,1083);
  	System.out.println("Count = " + topic.getSectionCount() + "; ");
  	topic.printSections(System.out);
  	System.out.println();
  	topic.toReFormat(System.out);
  	

  }
}
