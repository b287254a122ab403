/*
 * Parses a PDE resource into a PageSetupStatement of fonts and begin positions, all within the
 * constructor. An optional file header is checked and skipped first. A four-byte preamble then
 * gives the size, the font count and the begin count, whose high bit selects the gray layout. A
 * font table in one of two layouts follows, then the begin positions as four-byte pairs.
 */
package com.selverix.d2e.transform.component.meta.common.pde;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.meta.common.FntHeader;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PageSetupStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.util.DataRecord;

public class PdeResource implements IResource

{
	PageSetupStatement content;
	String resourceName;
	
	
	/**
	 * @return Returns the extension.
	 */
	public String getExtension()
	{
		return extension;
	}
	/**
	 * @param extension The extension to set.
	 */
	public void setExtension(String extension)
	{
		this.extension = extension;
	}
	/**
	 * Not set by the constructor, so it stays null until setExtension is called.
	 */
	private String extension;
	/**
	 * @return Returns the content.
	 */
	public PageSetupStatement getContent()
	{
		return content;
	}
	public String getResourceName()
	{
		return resourceName;
	}
	
	/**
	 * Reads from the reader's current position and advances past every part it reads; reader
	 * offsets count from that position, as each loop reads at 0 and then moves on.
	 */
	public PdeResource (RecordReader rdr,String resName, boolean checkHeader) throws SelverixException
	{
		// if a file header is present (marker 0x2a at offset 127), validate and skip it
		
		if  (checkHeader	&& rdr.getBytesLeft() > 128
			&& rdr.getUByte(127) == 0x2a)
		{
			FntHeader fntHeader = new FntHeader(rdr);
			 
			//validate extension
			if (resName==null)
				resName = "";
			
			if (!fntHeader.getName().equals(resName))
			{
				// a differing name is accepted
			}
			
			if (!fntHeader.getExtension().equals("PDE"))
			{
				throw new SelverixException
					(new Message (MetaMessages.GENERAL_ERROR,
						"The extension of the PDE resource is " + fntHeader.getExtension() + " instead of PDE"));			
			}
				
			// A whole number of 512-byte blocks left means block format: 2048 bytes left skips
			// 512, while 2000 bytes left skips 128.
			if (rdr.getBytesLeft()%512==0) // is the resource in block format?
			{
				// skip the first block
				rdr.incrementPosition(512);		
			}
			else
			{
				//skip over header
				rdr.incrementPosition(128);
			}
		}
	
		// A null name has been replaced by "" only when a header was checked; otherwise null is
		// kept.
		resourceName = resName;
		rdr.ensureBytes(6);
		
		int pdeSize = rdr.getIntelUInt2(0);
		
		rdr.ensureBytes(pdeSize);
		
		int fontCount = rdr.getUByte(2);
		int beginCountRaw = rdr.getUByte(3);
		// Bit 7 is the gray flag and bits 0-6 the count: 0x83 gives gray with 3 begins, and 0x03
		// gives non-gray with 3.
		boolean isGray = beginCountRaw>127;
		int beginCount = beginCountRaw&0x7f;
		
		if (beginCount<1 || beginCount>64)
		{
			throw new SelverixException
				(new Message (MetaMessages.GENERAL_ERROR,
					"beginCount of " + beginCount + " is invalid.  Should be between 1 and 64"));			
		}			
		
		if (fontCount<1 || fontCount>128)
		{
			throw new SelverixException
				(new Message (MetaMessages.GENERAL_ERROR,
					"fontCount of " + fontCount + " is invalid.  Should be between 1 and 128"));			
		}			
		
		rdr.incrementPosition(4); //skip size, fontcount and beginCount
		int lenFontTable =0;
		boolean fixFontList =false;
		int fontEntryLen = rdr.getIntelUInt2(0);
		// A zero word selects fixed 6-byte entries and is not skipped. Otherwise its low 14 bits
		// less 6 give the table length: 0x4030 masks to 48, leaving 42 bytes.
		if (fontEntryLen==0)
		{
			fixFontList =true;
			lenFontTable =fontCount*6;
		}
		else
		{
			lenFontTable = fontEntryLen & 0x3FFF;
			lenFontTable-=6;
		}
		
		if (!fixFontList)
			rdr.incrementPosition(2);
		
		// For example, 3 fixed fonts and 2 begins need 18 + 8 = 26 bytes.
		rdr.ensureBytes(lenFontTable+beginCount*4);
		
		//	loop through font list and build the FontsArrayValue
		FontsArrayValue fonts = new FontsArrayValue();
		if (fixFontList)
		{
		  for (int i=0; i<fontCount; i++)
		  {
			// Fixed entry: a 2-byte size at 0 and a 4-character name at 2. Size 0 gives a
			// FontEntry without a size; any other value gives a size in DOTS.
			int j = rdr.getIntelUInt2(0);
			String fontref = rdr.getRadStringTrimmed(2,4);
			if (fontref.length() == 0|| fontref.indexOf(' ') > 0)
			{
				throw new SelverixException
					(new Message (MetaMessages.GENERAL_ERROR,
						"fontName of '" + fontref + "' is invalid"));
			}

			if (j > 0)
			  fonts.addItem(new FontEntry(new JslValueRef (fontref),
										new JslValueSize((float)j, JslValueSize.DOTS)));
			else
			  fonts.addItem(new FontEntry(new JslValueRef (fontref)));				
			rdr.incrementPosition(6);
		  }		  	
		}
		else
		{
			int fontReadLen=0;
			for (int i=0; i<fontCount; i++)
			{
				int entryLen = rdr.getUByte(0);
				
				// An entry needs at least 10 bytes, since its size word sits at offsets 8-9, and
				// must not run past the table length.
				if (entryLen<10 || entryLen+fontReadLen > lenFontTable)
				{
					throw new SelverixException
						(new Message (MetaMessages.GENERAL_ERROR,
							"font entry '" + i + " has entry length of " + entryLen + " which is inconsistant with total font length of " 
							+ lenFontTable));			
				}
				
				String fontref = rdr.getRadStringTrimmed(4,4);
				int ysize = rdr.getIntelUInt2(8);	
				
				if (fontref.length() == 0|| fontref.indexOf(' ') > 0)
				{
					throw new SelverixException
						(new Message (MetaMessages.GENERAL_ERROR,
							"fontName of '" + fontref + "' is invalid"));
				}
	
				if (ysize > 0)
					fonts.addItem(new FontEntry(new JslValueRef (fontref),
												new JslValueSize((float)ysize, JslValueSize.XDOTS))
																);
				else
					 fonts.addItem( new FontEntry(new JslValueRef (fontref))
																); 
					// Runs for every entry, whichever branch added the font.
					rdr.incrementPosition(entryLen);
				
				fontReadLen+=entryLen;
			}
			
			//	skip the rest of the font table
			rdr.incrementPosition(lenFontTable-fontReadLen);
		}
		
		//	loop through begin positions
		JslValuePdeBeginArray pdeElementSet = new JslValuePdeBeginArray();
		
		// Only the first pair sets lastX and lastY, so each later pair is an offset from the
		// first: (100,200), (10,-5), (3,3) give (100,200), (110,195), (103,203).
		int lastX = 0, lastY =0;
		for (int i=0; i<beginCount; i++)
		{
			int x,y;
			// Gray pairs store x first and the others store y first, both signed.
			if (isGray)
			{
				x = rdr.getIntelSInt2(0);
				y = rdr.getIntelSInt2(2);
		   	}
			else
			{
				y = rdr.getIntelSInt2(0);
				x = rdr.getIntelSInt2(2);
			}	
			
			if (i==0)
			{
				lastX = x;
				lastY = y;	
			}
			else
			{
				x+=lastX;
				y+=lastY;
			}		  
			pdeElementSet.addItem(new JslPdeElement(
					new JslValueSize((float)x, JslValueSize.XDOTS), 	
					new JslValueSize((float)y, JslValueSize.XDOTS)
					));

			rdr.incrementPosition(4);				
		}	
		
		// Built only after every check has passed; a failed check throws and leaves no instance.
		content = new PageSetupStatement( fonts, pdeElementSet, isGray);
	}
}
