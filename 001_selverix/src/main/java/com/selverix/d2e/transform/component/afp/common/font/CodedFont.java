package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * {@link IResource} implementation for Coded Fonts.
 */
public class CodedFont implements IResource
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.yxa");

	private final CodedFontHeader codedFontHeader;
	private final FontRasterGrid codedFontControl;
	private final FontIndex codedFontIndex;
	private final CodedFontName extendedFontControl;
	private final String name;

	// cached visible names
	private String[] cachedNames;
	private String[] cachedDescriptions;

	/**
	 * CONSTRUCTOR -- reads all records of a coded font resource from a data reader.
	 * @param afpRecord the {@link AfpRecord} from which to read all records of this coded font. Preserved data fields
	 *        read from this parameter will be BCF, CFC, CFI, and ECF.
	 * @throws UserNotifiableException
	 */
	public CodedFont(AfpRecord afpRecord) throws UserNotifiableException
	{
		this(afpRecord, "");
	}

	/**
	 * CONSTRUCTOR -- reads all records of a coded font resource from a data reader. This constructor may be used to
	 * explicitly specify the name of the coded font, effectively overriding the coded font name in the resource file.
	 * @param afpRecord the {@link AfpRecord} from which to read all records of this coded font. Preserved data fields
	 *        read from this parameter will be BCF, CFC, CFI, and ECF.
	 * @param name the name to assign to this coded font.
	 * @throws UserNotifiableException
	 */
	public CodedFont(AfpRecord afpRecord, String name) throws UserNotifiableException
	{
		// Every normal path calls exit on the debug context; the catch path does not, and only
		// restores the record level before rethrowing.
		this.debugContext.entry();
		int skipLevel = ((DebugConfig) this.debugContext).getAltLevelFor(name);
		// The level entered here is left only in the catch block, so a successful load leaves the
		// record at the level it entered.
		int priorLevel = afpRecord.enterLevel(skipLevel);
		this.debugContext.log(5, priorLevel, "Loading CodedFont [{0}]", name);
		this.name = name;
		try
		{
			// read BCF
			afpRecord.readNextRecord();
			this.codedFontHeader = new CodedFontHeader(afpRecord);
			// validate that the coded font name received in the input stream matches the expected name
			String bcfName = this.codedFontHeader.getName();
			// An empty BCF name is accepted as a match, so only a non-empty name that differs from
			// the expected one is reported.
			if(!bcfName.equals("") && !bcfName.equals(this.name))
			{
				// raise user msg and event:
				this.debugContext.log(1, priorLevel, "BCF name [{0}] does not match expected name [{1}]", new Object[]{this.name, this.codedFontHeader.getName()});
				// A mismatch is posted as a user message and loading continues; the expected name
				// is kept as this font's name.
				afpRecord.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH, new Object[]{"CodedFont", this.codedFontHeader.getName(), this.name, afpRecord.getInputLocation(), new Integer(afpRecord.getInputRecordCount())});
			}
			// read CFC
			afpRecord.readNextRecord();
			this.codedFontControl = new FontRasterGrid(afpRecord);
			// read CFI
			afpRecord.readNextRecord();
			// The index is built from the control record, so the CFC must be read before the CFI.
			this.codedFontIndex = new FontIndex(afpRecord, this.codedFontControl);
			// read ECF
			afpRecord.readNextRecord();
			this.extendedFontControl = new CodedFontName(afpRecord);
		}
		catch (UserNotifiableException e)
		{
			afpRecord.exitLevel();
			throw e;
		}
		this.debugContext.exit();
	}

	/**
	 * Accessor for the coded font index.
	 * @return the coded font index.
	 */
	public FontIndex getCodedFontIndex()
	{
		return this.codedFontIndex;
	}

	/**
	 * Accessor for coded font control.
	 * @return the coded font control.
	 */
	public FontRasterGrid getCodedFontControl()
	{
		return this.codedFontControl;
	}


	/**
	 * Indicates whether or not this coded font descriptor group contains multiple font names (i.e. has a font
	 * collection).
	 * @return true if the coded font collection contains >1 entries. False otherwise.
	 */
	public boolean hasMultipleEntries()
	{
		boolean retVal = false;
		// A count of exactly one, or a missing index, both report false.
		if (this.codedFontIndex != null && this.codedFontIndex.getCount() > 1)
		{
			retVal = true;
		}
		return retVal;
	}

	/**
	 * @return the first font character set name registered for this Coded Font
	 */
	public String getFirstName()
	{
		// Throws if the index has no entries, or NullPointerException if there is no index,
		// because getNames then returns null.
		return this.getNames()[0];
	}

	/**
	 * @return returns description of the first <code>Font Index Entry</code> for this Coded Font
	 */
	public String getFirstDescription()
	{
		return this.getDescriptions()[0];
	}

	/**
	 * @return an array with the names for the index entries in this coded font. If there are no index entries, returns
	 *         and array of length zero.
	 */
	public String[] getNames()
	{
		// Names are built once from the index and then reused; later changes to the index are not
		// reflected.
		if (this.cachedNames == null && this.codedFontIndex != null)
		{
			this.cachedNames = new String[this.codedFontIndex.getCount()];
			for (int i = 0; i < this.cachedNames.length; i++)
			{
				FontIndexEntry fie = this.codedFontIndex.getEntry(i);
				cachedNames[i] = fie.getFontCharSetName();
			}
		}
		return this.cachedNames;
	}

	/**
	 * @return an array with the descriptions for the index entries in this coded font. If there are no index entries,
	 *         returns and array of length zero.
	 */
	public String[] getDescriptions()
	{
		// Each entry's code page name is used as its description; like the names, this is built
		// once and cached.
		if (this.cachedDescriptions == null && this.codedFontIndex != null)
		{
			this.cachedDescriptions = new String[this.codedFontIndex.getCount()];
			for (int i = 0; i < this.cachedDescriptions.length; i++)
			{
				FontIndexEntry fie = this.codedFontIndex.getEntry(i);
				cachedDescriptions[i] = fie.getCodePageName();
			}
		}
		return this.cachedDescriptions;
	}

	//================================================= Overridden Methods ===============================================

	/**
	 * Dumps the contents of this resource, one section per structured field.
	 */
	public String toString()
	{
		// Each of the four records is appended in read order, under a header naming its structured
		// field.
		StringBuffer buff = new StringBuffer();
		buff.append("BCF...\n");
		buff.append(this.codedFontHeader);
		buff.append("\n");

		buff.append("CFC...\n");
		buff.append(this.codedFontControl);
		buff.append("\n");

		buff.append("CFI...\n");
		buff.append(this.codedFontIndex);
		buff.append("\n");

		buff.append("ECF...\n");
		buff.append(this.extendedFontControl);
		buff.append("\n");
		return buff.toString();
	}
}
