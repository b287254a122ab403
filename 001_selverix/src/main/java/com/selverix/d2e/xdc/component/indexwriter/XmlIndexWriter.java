/*
 * Writes index page groups as an XML document to an output stream created by the job's I/O helper.
 * open must be called first: it creates the stream from the configured output file and the
 * sequence number, and then writes the XML declaration. onSizeSet appends one index element
 * holding one entry per page group, and onComplete closes the stream. Field, table, TLE and
 * comment entries each become their own element, with names and values escaped and encoded as
 * UTF-8. Four reserved document keys are left out of the field elements.
 */
package com.selverix.d2e.xdc.component.indexwriter;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.index.IndexTable;
import com.selverix.d2e.transform.common.xif.index.IndexEntry;
import com.selverix.d2e.transform.common.xif.index.KeyValue;
import com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterEntry;
import com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterParmHandler;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Index writer is responsible for writing out index entries in a supported format.
 */
public class XmlIndexWriter
    extends IndexWriter
{

    /**
     * Settings given to open, cast to XmlIndexWriterEntry; they supply the output file name.
     */
    private XmlIndexWriterEntry parms;

    /**
     * Stream set in open and closed in onComplete; every write in this class goes through it.
     */
    D2EOutputStream outputStream;
    
    private IoUtility ioUtility;

    private long startOffset   = 0;
	private long currentOffset = 0;

	private String outputName;

    /**
	 * Writes the XML declaration.
	 */
	private void writeXmlHeader()
		throws IOException
	{
		// Header
		this.outputStream.write(new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").getBytes());
		return;
	}

	/**
	 * Escapes the characters that have a special meaning in XML text.
	 */
	private static String escapeXml(String text)
	{
		// Null passes through as null, and string concatenation at the call sites then prints it
		// as the text null.
		if (text == null)
			return null;
		// Replaces each & < > and double quote with its entity and copies every other character,
		// so a<b & c becomes a&lt;b &amp; c; the buffer starts at the input length because the
		// result is never shorter.
		StringBuffer escaped = new StringBuffer(text.length());
		for (int c = 0; c < text.length(); c++)
		{
			char ch = text.charAt(c);
			switch (ch)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				default: escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	private void writeIndexEntries(ArrayList pageGroups)
		throws IOException
	{		
		// No line separators are written between elements, so the indentation spaces in the
		// strings below end up inline, within one long line.
		this.outputStream.write(new String("<index>").getBytes());
		
		// Entries
		for (int i = 0; i < pageGroups.size(); i++)
		{

			// Entries are numbered from 1, while rows and columns below count from 0; two page
			// groups give entry numbers 1 and 2.
			this.outputStream.write(new String("    <entry number=\"" + (i + 1) + "\">").getBytes());
			
			// Each page group must be a list of IndexEntry objects, otherwise the casts throw
			// ClassCastException.
			ArrayList aKeyList = (ArrayList) pageGroups.get(i);

			for (int j = 0; j < aKeyList.size(); j++)
			{
				IndexEntry entry = (IndexEntry) aKeyList.get(j);
				// Entry types are matched one by one; a type that matches no branch writes nothing
				// inside the entry.
				if (entry.getType() == IndexEntry.TYPE_XFT_FIELD)
				{
					KeyValue kv = entry.getXftField();
					String key = kv.getKey();
					String value = kv.getValue();

					// Fields with the four reserved document keys are skipped; every other key is
					// written as a name and value pair.
					if (!(key.equals("DOCUMENT_OFFSET_KEY") || key.equals("DOCUMENT_SIZE_KEY") || key.equals("DOCUMENT_NUMBER_KEY") || key.equals("DOCUMENT_OUTPUT_KEY")))
					{
						this.outputStream.write(new String("        <field>").getBytes());
						// Only lines carrying escaped text are encoded explicitly as UTF-8,
						// matching the declared encoding; the fixed tags use the platform default
						// charset.
						this.outputStream.write(new String("            <name>" + escapeXml(key) + "</name>").getBytes("UTF-8"));
						this.outputStream.write(new String("            <value>" + escapeXml(value) + "</value>").getBytes("UTF-8"));	
						this.outputStream.write(new String("        </field>").getBytes());
					}
				}
				else if (entry.getType() == IndexEntry.TYPE_TABLE)
				{
					IndexTable table = entry.getTable();
					String key = table.getName();
					
					this.outputStream.write(new String("        <table>").getBytes());
					this.outputStream.write(new String("            <name>" + escapeXml(key) + "</name>").getBytes("UTF-8"));
					
					// Each table row becomes a row element and each cell a column; a table with 2
					// rows of 3 cells gives rows 0 and 1, each with columns 0 to 2.
					int iRows = table.getSize(); 
					
					for (int x = 0; x < iRows; x++)
					{
						this.outputStream.write(new String("            <row number=\"" + x + "\">").getBytes());
						
						ArrayList aRow = table.getList(x);
						
						for (int z = 0; z < aRow.size(); z++)
						{
							// Cells are cast to String, so the table's row lists must hold
							// strings.
							String aCell = (String) aRow.get(z);
							
							this.outputStream.write(new String("                <column number=\"" + z + "\">").getBytes());						
							this.outputStream.write(new String("                    <value>" + escapeXml(aCell) + "</value>").getBytes("UTF-8"));
							this.outputStream.write(new String("                </column>").getBytes());												
						}
						this.outputStream.write(new String("            </row>").getBytes());						
					}
					this.outputStream.write(new String("        </table>").getBytes());					
				}
				else if (entry.getType() == IndexEntry.TYPE_INFO)
				{
					KeyValue kv = entry.getInfo();
					String key = kv.getKey();
					String value = kv.getValue();
					
					if (!(key.equals("DOCUMENT_OFFSET_KEY") || key.equals("DOCUMENT_SIZE_KEY") || key.equals("DOCUMENT_NUMBER_KEY") || key.equals("DOCUMENT_OUTPUT_KEY")))
					{
					}
				}
				else if (entry.getType() == IndexEntry.TYPE_TLE)
				{
					// TLE entries are written for every key, without the reserved-key filter
					// applied to fields.
					KeyValue kv = entry.getTle();
					String key = kv.getKey();
					String value = kv.getValue();

					this.outputStream.write(new String("        <tlefield>").getBytes());
					this.outputStream.write(new String("            <name>" + escapeXml(key) + "</name>").getBytes("UTF-8"));
					this.outputStream.write(new String("            <value>" + escapeXml(value) + "</value>").getBytes("UTF-8"));	
					this.outputStream.write(new String("        </tlefield>").getBytes());
					
				}
				else if (entry.getType() == IndexEntry.TYPE_COMMENT)
				{
					// Comment entries, like TLE entries, are written for every key.
					KeyValue kv = entry.getComment();
					String key = kv.getKey();
					String value = kv.getValue();

					this.outputStream.write(new String("        <commentfield>").getBytes());
					this.outputStream.write(new String("            <name>" + escapeXml(key) + "</name>").getBytes("UTF-8"));
					this.outputStream.write(new String("            <value>" + escapeXml(value) + "</value>").getBytes("UTF-8"));	
					this.outputStream.write(new String("        </commentfield>").getBytes());					
				}
			}
			this.outputStream.write(new String("    </entry>").getBytes());
		}
		
		// Tail end
		this.outputStream.write(new String("</index>").getBytes());

		return;
	}
	
	public void open(ParmHandler parmHandler, IoUtility ioUtility, int sequence)
        throws SelverixException
    {
        // The cast requires XmlIndexWriterEntry settings; the component passes its XML options
        // here.
        this.parms = (XmlIndexWriterEntry) parmHandler;
        this.ioUtility = ioUtility;
        
        this.startOffset = 0;
        this.currentOffset = 0;

        try
        {
            // The sequence is passed as a one-element string array along with the configured
            // output file name; with sequence 1 the array is {"1"}.
            String[] strings = new String[] { "" + sequence };
            this.outputStream = ioUtility.createOutputStream(parms.getOutputFile(), strings);
        	// The declaration is written straight away, so every opened output starts with it even
        	// if no entries follow.
        	this.writeXmlHeader();
        }
        catch (IOException e)
        {
            // Both stream creation and write failures are wrapped with their message into a
            // SelverixException.
            Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
            throw new SelverixException(e, message);
        }
        catch (SelverixIOException e)
        {
            Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
            throw new SelverixException(e, message);
        }
    }

    public void onSizeSet(ArrayList pageGroups)
        throws SelverixException
    {
        // A null list writes nothing, while a non-null but empty list still writes an empty index
        // element.
        if (pageGroups != null)
        {
            try
            {
                this.writeIndexEntries(pageGroups);
            } 
            catch (IOException e)
            {
                Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
                throw new SelverixException(e, message);
            }
        }
    }

    public void onComplete()
        throws SelverixException
    {
        try
        {
            // Requires a successful open, since the stream is only set there; nothing more is
            // written before closing, so an output that never reached onSizeSet holds only the XML
            // declaration.
            this.outputStream.close();
        }
        catch (IOException e)
        {
            Message message = new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
            throw new SelverixException(e, message);           
        }
    }
}
