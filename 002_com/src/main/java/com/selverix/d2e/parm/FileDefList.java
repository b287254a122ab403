package com.selverix.d2e.parm;

import com.selverix.framework.util.parmobject.IParmObjectWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * This class handles a list of FileDef parm entries.  An instance of this class will be obtained
 * from the Parameters class object using the Parm document.  It may be accessed via the getter
 * methods or by executing iterations thru the filedef list with the ListIterator returned by
 * the listIterator() method.
 */

public class FileDefList extends FileDefListParm
{
	/**
	 * Element name written by toWriter for the list.
	 */
	public static final String FILEDEFLIST_ELEMENT="filedeflist";

	/** The name of this logical file definition section. */
	private String m_name = "";

	/** What the list's file definitions are for (mode, default directory...), or null. */
	private FiledefInfo m_info = null;

	/**
	 * Set an inputstream to override the default inputstream. If null then there is no
	 * override in force.
	 */
	private InputStream m_overrideInputStream = null;
	/**
	 * Set an outputstream to override the default outputstream. If null then there is no
	 * override in force.
	 */
	private OutputStream m_overrideOutputStream = null;

	/**
	 * @param overrideInputStream The overrideInputStream to set.
	 */
	public void setOverrideInputStream(InputStream overrideInputStream)
	{
		this.m_overrideInputStream = overrideInputStream;
	}

	/**
	 * @return
	 * Returns the override input stream, if set, always null otherwise.
	 */
	public InputStream getOverrideInputStream()
	{
		return this.m_overrideInputStream;
	}
	/**
	 * @param overrideOutputStream The overrideOutputStream to set.
	 */
	public void setOverrideOutputStream(OutputStream overrideOutputStream)
	{
		this.m_overrideOutputStream = overrideOutputStream;
	}

	/**
	 * @return
	 * Returns the overrideOutputStream
	 */
	public OutputStream getOverrideOutputStream()
	{
		return this.m_overrideOutputStream;
	}

	/**
	 * Constructor creates an unnamed file definition list.
	 */
	public FileDefList()
	{
		super();
	}

	/**
	 * Constructor takes a file definition list name to be used for this object.
	 *
	 * @param listName - The name of this object.
	 */
	public FileDefList(String listName)
	{
		// Named lists skip the explicit super() call; the implicit one still runs.
		m_name = listName;
	}

	/**
	 * Constructor takes the list name and what its file definitions are for.
	 *
	 * @param listName - The name of this object.
	 * @param info - the file definition info
	 */
	public FileDefList(String listName, FiledefInfo info)
	{
		m_name = listName;
		m_info = info;
	}

	/**
	 * @return the file definition info given at construction, or null
	 */
	public FiledefInfo getInfo()
	{
		return m_info;
	}

	/** Remove all entries from the list. */
	public void removeAllEntry()
	{
		removeAllEntries();
	}

	/**
	 *	Returns the name of this file list.
	 *
	 * @return String - the instance name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 *	Used to obtain the actual entries of the list Vector.
	 *
	 * @return ListIterator - the iterator contained in the Vector.
	 */
	public ListIterator listIterator()
	{
		// The iterator works on the live vector, so its remove and set change this list.
		return m_entriesVector.listIterator();
	}

	/**
	 *  Provide support for removal of an entry in the file list
	 *
	 * @param entryRemove the entry to remove
	 */
	public void removeEntry(FileDef entryRemove)
	{
		// Removes the first entry equal to the argument; nothing happens if none is found.
		m_entriesVector.removeElement(entryRemove);
	}

	/**
	 * Provide ability to add entries in the file list
	 *
	 * @param value the entry to add
	 */
	public void addEntry(FileDef value) throws ParmException
	{
		addEntries(value);
	}

	/**
	 * Access method for the entry list.
	 *
	 * @param index the position of the entry
	 *
	 */
	public FileDef getEntry(int index)
		{
		// An index outside the list throws ArrayIndexOutOfBoundsException.
		return (FileDef)m_entriesVector.elementAt(index);
		}

	/**
	 * @return the number of entries in the list
	 */
	public int getEntryCount()
	{
		return getEntriesCount();
	}

	/**
	 * The name argument is ignored; the element is always written as "filedeflist".
	 */
	public void toWriter(IParmObjectWriter writer,
	                     boolean includeMessages,
	                     String name) throws IOException {
		 writer.startElement(FILEDEFLIST_ELEMENT);

		 writer.writePrimativeAsAttribute("name", getName());

		 Iterator l_fileDefs=m_entriesVector.iterator();
		 // The array size is written before the entries and must match the number written after
		 // it.
		 writer.beginArray(getEntriesCount());
		 while(l_fileDefs.hasNext()) {
			 FileDef l_fd = (FileDef) l_fileDefs.next();
			 // Each entry is written as "filedef" without messages, whatever includeMessages says.
			 l_fd.toWriter(writer,false,"filedef");
		 } // endwhile
		 writer.endArray();


		writer.endElement(FILEDEFLIST_ELEMENT);

	 }
}
