package com.selverix.framework.util.ibmod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * This class maintains a list of IBM OnDemand objects and allows reading in
 * index files.
 */

public class IbmOdDocList
{
	protected static final String GROUP_FIELD_NAME = "GROUP_FIELD_NAME:";
	protected static final String GROUP_FIELD_VALUE = "GROUP_FIELD_VALUE:";
	protected static final String COMMENT = "COMMENT:";
	protected static final String CODEPAGE = "CODEPAGE:";
	protected static final String GROUP_OFFSET_FIELD = "GROUP_OFFSET:";
	protected static final String GROUP_LENGTH_FIELD = "GROUP_LENGTH:";
	protected static final String GROUP_FILENAME_FIELD = "GROUP_FILENAME:";

	protected ArrayList m_allDocItems;

	/**
	 * Constructor
	 */

	public IbmOdDocList()
	{
		m_allDocItems = new ArrayList();
	}

	/**
	 * Adds an item to this list.
	 *
	 * @param docItem document item to add
	 */

	public void add(IbmOdDocItem docItem)
	{
		m_allDocItems.add(docItem);
	}

	/**
	 * Gets the entire list
	 *
	 * @return all document items.
	 */

	public ArrayList getAllDocItems()
	{
		return m_allDocItems;
	}

	/**
	 * This method reads a file in IBM OnDemand Generic Format.  The format
	 * allows field names to repeat or not be present for successive fields.
	 * It also allows any amount of white space between lines although no
	 * white space between ':'.
	 *
	 * @param fileName
	 * @throws IOException
	 */

	public void loadFromOdIndex(String fileName)
		throws IOException
	{
		loadFromOdIndex(new FileInputStream(new File(fileName)));
	}

	/**
	 * Reads items until end of stream and always closes the stream, also on error. Each
	 * GROUP_FILENAME line ends one item, and the names, values, offset and length seen before it
	 * belong to that item.
	 */
	public void loadFromOdIndex(InputStream in)
		throws IOException
	{
		try
		{
			String line;
			// Decoding uses the platform default charset. CODEPAGE lines are skipped, so a
			// declared code page does not change it.
			LineNumberReader rdr = new LineNumberReader(new InputStreamReader(in));
			int pos;
			String fieldName = null;
			String value;
			// -1 marks an offset or length the item did not give. Both are reset after each item.
			long offset = (long)-1;
			long length = (long)-1;
			String[] names = null;
			ArrayList nameList = new ArrayList();
			ArrayList valueList = new ArrayList();
			int nameValCount = 0;

			while (true)
			{
				line = rdr.readLine();
				if (line == null)
				{
					break;
				}

				line = line.trim();
				if (line.length() == 0 ||
				    line.startsWith(COMMENT) ||
				    line.startsWith(CODEPAGE))
				{
					continue;
				}

				pos = line.indexOf(':');
				if (pos == -1)
				{
					throw new RuntimeException("Invalid IBM OD format, line "+rdr.getLineNumber()+": "+line);
				}

				// The value is everything after the first ':' and is not trimmed, so
				// "GROUP_OFFSET: 12" makes Long.parseLong throw NumberFormatException.
				value = line.substring(pos+1);

				// Handle field name coming in.  To keep it simple, we
				// reset the name list if there is any difference of now
				// versus last time.

				if (line.startsWith(GROUP_FIELD_NAME))
				{
					if (fieldName != null)
					{
						throw new RuntimeException("Invalid IBM OD format (Name without Value), line "+rdr.getLineNumber()+": "+line);
					}

					// The previous item's names array is reused while incoming names match it
					// position by position. For example, if the last item had A,B,C and the names
					// A,B,D arrive, A and B match, D differs, and the list becomes A,B,D with a
					// new array built.
					if (names == null)
					{
						nameList.add(value);
					}
					else
					{
						boolean diff = true;
						if (nameValCount < names.length && names[nameValCount].equals(value))
						{
							nameValCount++;
							diff = false;
						}

						if (diff)
						{
							nameList.clear();
							for (int i=0; i<nameValCount; i++)
							{
								nameList.add(names[i]);
							}
							names = null;
							nameList.add(value);
						}
					}
					fieldName = value;
				}

				else if (line.startsWith(GROUP_FIELD_VALUE))
				{
					// Each value needs its own name just before it. fieldName is cleared after
					// use, so two values in a row are rejected.
					if (fieldName == null)
					{
						throw new RuntimeException("Invalid IBM OD format (Value found before Name), line "+rdr.getLineNumber()+": "+line);
					}

					valueList.add(value);
					fieldName = null;
				}

				else if (line.startsWith(GROUP_OFFSET_FIELD))
				{
					offset = Long.parseLong(value);
				}

				else if (line.startsWith(GROUP_LENGTH_FIELD))
				{
					length = Long.parseLong(value);
				}

				else if (line.startsWith(GROUP_FILENAME_FIELD))
				{
					String source = value;

					if (fieldName != null)
					{
						throw new RuntimeException("Invalid IBM OD format (Name without Value), line "+rdr.getLineNumber()+": "+line);
					}

					// finish up the name list
					if (names == null)
					{
						names = (String[])nameList.toArray(new String[nameList.size()]);
					}
					else if (nameValCount < names.length)
					{
						String[] newarr = new String[nameValCount];
						System.arraycopy(names, 0, newarr, 0, nameValCount);
						names = newarr;
					}

					// And finalize values while creating this object
					String[] allValues = (String[])valueList.toArray(new String[valueList.size()]);

					IbmOdDocItem item = new IbmOdDocItem(source, names, allValues, offset, length);
					add(item);

					// Reset so the next item does not inherit this item's offset, length or
					// values.
					offset = -1;
					length = -1;
					nameValCount = 0;
					valueList.clear();
				}
				else
				{
					throw new RuntimeException("Invalid IBM OD format, keyword not recognized, line "+rdr.getLineNumber()+": "+line);
				}
			}
		}
		catch (IOException ioe)
		{
			throw ioe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException ignore)
			{
			}
		}
	}

	/**
	 * Creates an IBM OnDemand text index file.  Since the format allows
	 * a lot of whitespace and skipping, a minimum format is generated
	 * which is shorter.
	 *
	 * @param ps a PrintStream to which the contents will be sent
	 */

	public void toOdIndex(PrintStream ps)
	{
		ps.println(COMMENT + " OnDemand Generic Index File Format");
		ps.println(COMMENT + " This File Has Been Generated By The Northwind Process");
		ps.println(CODEPAGE + "819");

		for (int i=0; i<m_allDocItems.size(); i++)
		{
			ps.println();
			String[] names;
			String[] values;
			String fn;
			long offset;
			long length;

			IbmOdDocItem cur = (IbmOdDocItem)m_allDocItems.get(i);
			names = cur.getPropertyNames();
			values = cur.getPropertyValues();
			fn = cur.getSourceFilename();
			offset = cur.getSourceOffset();
			length = cur.getSourceLength();

			for (int j=0; j<names.length; j++)
			{
				ps.print(GROUP_FIELD_NAME);
				ps.println(names[j]);
				ps.print(GROUP_FIELD_VALUE);
				ps.println(values[j]);
			}

			if (offset != -1)
			{
				ps.print(GROUP_OFFSET_FIELD);
				ps.println(offset);
			}

			if (length != -1)
			{
				ps.print(GROUP_LENGTH_FIELD);
				ps.println(length);
			}

			ps.print(GROUP_FILENAME_FIELD);
			ps.println(fn);
		}
	}
}
