package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.common.afm.AfmParseException;
import com.selverix.d2e.transform.common.afm.AfmReader;
import com.selverix.d2e.transform.common.afm.BoundingBox;
import com.selverix.d2e.transform.common.afm.CharMetric;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfLiteral;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Builds a Type 1 font dictionary from an AFM metrics file and a PFB or PFA font file. Object
 * numbers for each output writer are kept separately in writerResources, keyed by
 * writer.toString().
 */
public class PdfType1FontBuilder extends PdfFontBase
{

	private static final DebugContext log = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.generator.nh");

	private static final DebugContext refreshLog = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.refresh");

	private static final DebugContext writeLog = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.writeTo");

	private static final DebugContext afmDataLog = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.getAfmFileData");

	private static final DebugContext pfbDataLog = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.getPfbFileData");

	private static final DebugContext encodingDataLog = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.getEncodingFileData");

	/** The Font descriptor for the Type 1 Font. */
	private PdfStream pfbFontDescriptor = null;

	/** The PFB type of this font. */
	private int pfbType = PfbParser.TYPE_PFB;

	private static final String PFB_TYPE = "PFB";

	private static final String AFM_TYPE = "AFM";

	Hashtable writerResources = null;

	/** The 14 standard font names in their canonical spelling. */
	private static final String[] STANDARD_FONT_NAMES = { "Courier", "Courier-Bold",
			"Courier-BoldOblique", "Courier-Oblique", "Helvetica", "Helvetica-Bold",
			"Helvetica-BoldOblique", "Helvetica-Oblique", "Symbol", "Times-Bold",
			"Times-BoldItalic", "Times-Italic", "Times-Roman", "ZapfDingbats" };

	/**
	 * The encoding written for a standard text font; Symbol and ZapfDingbats keep their built-in
	 * encodings and have no entry.
	 */
	private static final Hashtable STANDARD_FONT_RESOURCES = new Hashtable();

	static
	{
		for (int i = 0; i < STANDARD_FONT_NAMES.length; i++)
		{
			if (!STANDARD_FONT_NAMES[i].equals("Symbol") && !STANDARD_FONT_NAMES[i].equals("ZapfDingbats"))
			{
				STANDARD_FONT_RESOURCES.put(STANDARD_FONT_NAMES[i], PdfName.WIN_ANSI_ENCODING);
			}
		}
	}

	/** The font name, set to its canonical spelling when it names a standard font. */
	private String fontName;

	/** The font name as given, written as BaseFont. */
	private String fontType;

	/** The widths from the AFM file, the font descriptor and the encoding resource. */
	private PdfArray charWidths = null;
	private PdfDictionary metricsDictionary = null;
	private LazyReference encodingRef = null;

	/**
	 * Creates the font.
	 * 
	 * @param writer
	 *            the writer
	 * @param fontResource
	 *            the resource identifier for this font
	 * @param fontName
	 *            the name of the font to use, if not supplied the resource is
	 *            used
	 * @param subType
	 *            the {@link PdfName} of font subtype
	 * @param skipLoading
	 *            do not load the font resources
	 * @throws SelverixRuntimeException
	 *             if a font resource can not be loaded
	 */
	PdfType1FontBuilder(PdfDocumentWriter writer, ImageContext fontResource,
			String fontName, PdfName subType, boolean skipLoading)
			throws SelverixRuntimeException
	{
		super(writer, fontResource, fontName, subType);

		log.entry();
		this.fontName = fontName;
		this.fontType = fontName;
		this.put(PdfName.BASE_FONT, new PdfName(fontType));
		this.put(PdfName.SUBTYPE, PdfName.TYPE1);

		PdfDictionary writerSpecificData = new PdfDictionary();

		// writerResources is only created for linearized writers. beforeWrite, adjustOffset and
		// afterWrite dereference it, so they must only be called on that path.
		if (writer.isLinearized())
		{
			writerResources = new Hashtable();
			writerResources.put(writer.toString(), writerSpecificData);
		}

		// Check for use of a standard font
		if (this.fontName.length() > 0 || encodingName.length() > 0)
		{
			// Swaps a case-insensitive match for the canonical spelling, because
			// STANDARD_FONT_RESOURCES lookups later are case-sensitive.
			for (int i = 0; i < STANDARD_FONT_NAMES.length; i++)
			{
				if (this.fontName.equalsIgnoreCase(STANDARD_FONT_NAMES[i]))
				{
					this.fontName = STANDARD_FONT_NAMES[i];
					break;
				}
			}
		}

		// When skipLoading is set, charWidths, metricsDictionary and pfbFontDescriptor stay unset,
		// so the write methods emit no widths, descriptor or font file.
		if (skipLoading)
		{
			log.exit();
			return;
		}

		// Load the AFM of the font
		String afmFileName = fontResource.getVariant();
		if (afmFileName != null && afmFileName.length() > 0)
		{
			loadAfmFont(writer, afmFileName);
		}

		// Load the PFB for the font
		String pfbFileName = fontResource.getSymbolSet();
		if (pfbFileName != null && pfbFileName.length() > 0)
		{
			loadPfbFont(writer, pfbFileName);
		}

		if (log.isEnabled(9))
		{
			log.log(9, toString());
		}
	}

	/**
	 * Drops the object numbers kept for the passed writer.
	 */
	public void release(PdfDocumentWriter writer)
	{
		if (writerResources != null)
		{
			writerResources.remove(writer.toString());
		}
	}

	/**
	 * Returns the string representation of this object.
	 * 
	 * @return string representation of this object
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		return (sb.toString());
	}

	/**
	 * Writes the objects whose numbers adjustOffset reserved for this writer. adjustOffset must
	 * run first for the same writer, or the lookups below find no entries.
	 */
	public void beforeWrite(PdfDocumentWriter writer) throws IOException
	{
		writeLog.entry();

		PdfDictionary writerSpecificData = (PdfDictionary) writerResources
				.get(writer.toString());

		// Write the width information for this font.
		if (charWidths != null)
		{
			writer.writeObject(new PdfIndirectObject(
					((IndirectReference) writerSpecificData.get(PdfName.WIDTHS))
							.getObjectNumber(), charWidths));

			this.put(PdfName.WIDTHS, writerSpecificData.get(PdfName.WIDTHS));
		}

		int objectNumber = 0;

		// Write the PFB Font Data
		if (pfbFontDescriptor != null)
		{
			// A PFB file is referenced as FontFile and a PFA file as FontFile3. The key chosen
			// here must match the one adjustOffset reserved.
			if (pfbType == PfbParser.TYPE_PFB)
			{
				objectNumber = ((IndirectReference) writerSpecificData
						.get(PdfName.FONT_FILE)).getObjectNumber();

				metricsDictionary.put(PdfName.FONT_FILE, writerSpecificData
						.get(PdfName.FONT_FILE));
			}
			else if (pfbType == PfbParser.TYPE_PFA)
			{
				objectNumber = ((IndirectReference) writerSpecificData
						.get(PdfName.FONT_FILE3)).getObjectNumber();

				metricsDictionary.put(PdfName.FONT_FILE3, writerSpecificData
						.get(PdfName.FONT_FILE3));
			}

			writer.writeObject(new PdfIndirectObject(objectNumber,
					pfbFontDescriptor));
		}

		// Write the ENC data
		if (encodingRef != null)
		{
			writer.writeObject(new PdfIndirectObject(
					((IndirectReference) writerSpecificData.get(PdfName.ENCODING))
							.getObjectNumber(), encodingRef));

			this.put(PdfName.ENCODING, writerSpecificData.get(PdfName.ENCODING));
		}
		else
		{
			// With no encoding file, a non-empty font name other than PDFDocEncoding reuses the
			// encoding entry adjustOffset chose for it.
			if (fontName.length() > 0
					&& fontName.compareToIgnoreCase("PDFDocEncoding") != 0)
			{
				// The font resource has been defined in the
				// Encoding dictionary
				this.put(PdfName.ENCODING, writerSpecificData.get(PdfName.ENCODING));
			}
		}

		// Write the AFM Font Metrics
		if (metricsDictionary != null)
		{
			writer.writeObject(new PdfIndirectObject(
					((IndirectReference) writerSpecificData.get(PdfName.FONT_DESCRIPTOR))
							.getObjectNumber(), metricsDictionary));

			this.put(PdfName.FONT_DESCRIPTOR, writerSpecificData.get(PdfName.FONT_DESCRIPTOR));
		}

		writeLog.exit();
	}

	/**
	 * Assigns the object numbers used by this font for the given writer.
	 * 
	 * @param oNumber
	 *            the last object number in use
	 * @param writer
	 *            the writer
	 * @return the last object number used
	 */
	public int adjustOffset(int oNumber, PdfDocumentWriter writer)
	{
		int objectNumber = oNumber;
		PdfDictionary writerSpecificData = (PdfDictionary) writerResources
				.get(writer.toString());

		if (writerSpecificData == null)
		{
			writerSpecificData = new PdfDictionary();
			writerResources.put(writer.toString(), writerSpecificData);
		}

		// A non-empty map means numbers were already reserved for this writer. The caller's number
		// is returned unchanged so that no number is handed out twice.
		if (writerSpecificData.size() > 0)
		{
			// Already processed.
			return (objectNumber);
		}

		Hashtable objNumberReference = writer.getObjectNumberMap();

		// Change the object number for the Font Encoding
		if (encodingName.length() > 0)
		{
			// The resource key is fontName + encodingName, so fonts with the same name and
			// encoding share one Differences object.
			LazyReference resourceRef = writer.addResource(new StringBuffer()
					.append(fontName).append(encodingName).toString(),

					PdfName.ENCODING);

			PdfNamedObject contentRef = (PdfNamedObject) resourceRef.get();

			if (contentRef == null)
			{
				contentRef = new PdfNamedObject(fontName);
				contentRef.put(PdfName.DIFFERENCES, readEncoding(writer));
				resourceRef.setDelegate(contentRef);
			}

			encodingRef = resourceRef;
			PdfIndirectObject resourceObject = writer
					.findResourceObject(encodingRef);

			// Records the move from the resource's old object number to the new one, so that
			// references to the old number can be remapped.
			objNumberReference.put(new Integer(resourceObject.getObjectNumber()),
					new Integer(++objectNumber));

			resourceObject.setObjectNumber(objectNumber);
			writerSpecificData.put(PdfName.ENCODING, new IndirectReference(
					objectNumber, writer));
		}
		else
		{
			if (fontName.length() > 0
					&& fontName.compareToIgnoreCase("PDFDocEncoding") != 0)
			{
				// The font resource has been defined in the
				// Encoding dictionary
				if (STANDARD_FONT_RESOURCES.containsKey(fontName))
				{
					writerSpecificData.put(PdfName.ENCODING,
							(PdfName) STANDARD_FONT_RESOURCES.get(fontName));
				}
				else
				{
					PdfNamedObject contentRef = new PdfNamedObject(fontName);
					writerSpecificData.put(PdfName.ENCODING, contentRef);
				}
			}
		}

		// Set the object reference for the Font Widths
		if (charWidths != null)
		{
			IndirectReference indirectRef = new IndirectReference(
					++objectNumber, writer);

			writerSpecificData.put(PdfName.WIDTHS, indirectRef);
		}

		// Set the object reference for the Font Metrics
		if (metricsDictionary != null)
		{
			IndirectReference indirectRef = new IndirectReference(
					++objectNumber, writer);

			writerSpecificData.put(PdfName.FONT_DESCRIPTOR, indirectRef);

			// The font file number is reserved whenever metrics exist, even if no PFB was loaded.
			indirectRef = new IndirectReference(++objectNumber, writer);

			if (pfbType == PfbParser.TYPE_PFB)
			{
				writerSpecificData.put(PdfName.FONT_FILE, indirectRef);
			}
			else if (pfbType == PfbParser.TYPE_PFA)
			{
				writerSpecificData.put(PdfName.FONT_FILE3, indirectRef);
			}
		}

		// Return the last object number
		return (objectNumber);
	}

	/**
	 * Loads the AFM resource for this font.
	 * 
	 * @param writer
	 *            the writer which will hold the resource
	 * @param fileName
	 *            the resource name to use
	 */
	private void loadAfmFont(PdfDocumentWriter writer, String fileName)
	{
		afmDataLog.entry();
		AfmReader afm = null;

		PdfGenerator gen = (PdfGenerator) writer.getGenerator();

		try
		{
			// Load the AFM file
			IResource ir = new AfmReader(writer.getIoUtility(),
					((PdfGeneratorParmHandler) gen.getParms()).getFdAfm(),
					fileName);

			// Fetch the resource through the resource cache
			ir = gen.getContext().getResource(new StringBuffer().append(fileName)
					.append(AFM_TYPE).toString(), (ResourceProvider) ir);

			afm = (AfmReader) ir;

			// The widths array gets one entry per AFM char metric, in the order the AFM reader
			// returns them.
			charWidths = new PdfArray();
			metricsDictionary = new PdfDictionary(PdfName.FONT_DESCRIPTOR);

			// Width information
			this.put(PdfName.FIRST_CHAR, new PdfNumberInt(0));
			// FirstChar 0 and LastChar 255 declare widths for all 256 single-byte codes.
			this.put(PdfName.LAST_CHAR, new PdfNumberInt(255));

			// Get the char metrics for the Type 1 Font
			CharMetric[] charMetrics = afm.getCharMetrics();

			for (int i = 0; i < charMetrics.length; i++)
			{
				charWidths
						.addItem(new PdfNumberInt(charMetrics[i].getWidth()));
			}

			metricsDictionary.put(PdfName.ASCENT,

			new PdfNumberInt(afm.getAscender()));

			metricsDictionary.put(PdfName.CAP_HEIGHT,

			new PdfNumberInt(afm.getCapHeight()));

			metricsDictionary.put(PdfName.DESCENT,

			new PdfNumberInt(afm.getDescender()));

			// Font descriptor flags as defined by PDF. Value 32 (bit 6, nonsymbolic) is always
			// set, 1 (bit 1) marks fixed pitch, and 64 (bit 7) marks italic. For example, an
			// italic fixed-pitch font gives 97.
			int flags = 0;

			// Always set flag bit 0x20
			flags |= (1 << 5);

			if (afm.isFixedPitch())
			{
				flags |= 1;
			}

			// Any non-zero italic angle, of either sign, sets the italic flag.
			if (afm.getItalicAngle() != 0)
			{
				flags |= 1 << 6;
			}

			metricsDictionary

					.put(PdfName.FLAGS, new PdfNumberInt(flags));

			BoundingBox bbox = afm.getFontBBox();

			// Add the BBox data
			PdfArray bBox = new PdfArray();
			bBox.addItem(new PdfNumberDouble(bbox.getLlx()));
			bBox.addItem(new PdfNumberDouble(bbox.getLly()));
			bBox.addItem(new PdfNumberDouble(bbox.getUrx()));
			bBox.addItem(new PdfNumberDouble(bbox.getUry()));
			metricsDictionary.put(PdfName.FONT_BBOX, bBox);

			metricsDictionary.put(PdfName.FONT_NAME,

			new PdfName(afm.getFontName()));

			metricsDictionary.put(PdfName.ITALIC_ANGLE,

			new PdfNumberDouble(afm.getItalicAngle()));

			metricsDictionary.put(PdfName.X_HEIGHT, new PdfNumberInt(afm
					.getXHeight()));

			metricsDictionary.put(PdfName.MAX_WIDTH, new PdfNumberInt(afm
					.getMaxWidth()));

			metricsDictionary
					.put(PdfName.AVG_WIDTH, new PdfNumberInt(afm.getAvgWidth()));
		}
		catch (ResourceException re)
		{

			Message msg = new Message(

					PdfGeneratorMessages.MISSING_FONT_FILE,

					new Object[]
					{ writer.getGenerator().getComponentName(), AFM_TYPE,
							fileName, fontType });

			// Cache and parse failures are both rethrown unchecked with the file type, file name
			// and font, so the constructor fails instead of producing a partial font.
			throw new SelverixRuntimeException(re, msg);
		}
		catch (AfmParseException pe)
		{
			Message msg = new Message(

					PdfGeneratorMessages.INVALID_FONT_FILE,

					new Object[]
					{ writer.getGenerator().getComponentName(), AFM_TYPE,
							fileName, fontType });

			throw new SelverixRuntimeException(pe, msg);
		}
		finally
		{
			afmDataLog.exit();
		}
	}

	/**
	 * Loads the PFB font resource.
	 * 
	 * @param writer
	 *            the writer which will hold the resource
	 * @param fileName
	 *            the resource name to use
	 * @throws SelverixRuntimeException
	 *             if exception occurs
	 */
	private void loadPfbFont(PdfDocumentWriter writer, String fileName)
			throws SelverixRuntimeException
	{
		pfbDataLog.entry();
		IoUtility iou = null;

		D2EInputStream in = null;
		PfbParser pfb = null;

		try
		{

			PdfGenerator gen = (PdfGenerator) writer.getGenerator();
			((PdfGeneratorParmHandler) gen.getParms()).getFdPfb();

			// Load the PFB file
			IResource ir = new PfbParser(writer.getIoUtility(),
					((PdfGeneratorParmHandler) gen.getParms()).getFdPfb(),
					fileName, filters);

			// Fetch the resource through the resource cache
			ir = gen.getContext().getResource(new StringBuffer().append(fileName)
					.append(PFB_TYPE).toString(), (ResourceProvider) ir);

			pfb = (PfbParser) ir;
			// pfbType decides later whether the file is referenced as FontFile or FontFile3.
			pfbType = pfb.getType();

			// Add Font Descriptor and font file data
			PdfDictionary metricData = new PdfDictionary();

			metricData.put(PdfName.LENGTH1, new PdfNumberInt(pfb
					.getSegment1Length()));

			// Only a real PFB has three segments. PFA data is treated as a single segment with
			// only Length1.
			if (pfb.isPfb())
			{
				metricData.put(PdfName.LENGTH2, new PdfNumberInt(pfb
						.getSegment2Length()));

				metricData.put(PdfName.LENGTH3, new PdfNumberInt(pfb
						.getSegment3Length()));
			}

			pfbFontDescriptor = pfb.getFontDescriptor();
		}
		catch (ResourceException re)
		{
			throw new SelverixRuntimeException(re, new Message(

					PdfGeneratorMessages.FONT_FILE_ERROR, re, writer.getGenerator()
							.getDisplayName(), fileName, ""));
		}
		finally
		{
			pfbDataLog.exit();
		}
	}

	/**
	 * Reads an encoding file. A conversion is made from the data in the file to
	 * a PDF syntax array.
	 * 
	 * @param writer
	 *            writer object to use
	 * @return the array holding the encoding differences
	 */
	private PdfArray readEncoding(PdfDocumentWriter writer)
	{
		encodingDataLog.entry();
		String dsLine = null;
		StringTokenizer tokenizer = null;
		TreeMap symbolToCharCode = new TreeMap();
		PdfArray characterCodeDictionary = new PdfArray();
		// The reads of up to 80 bytes are joined before the code/name pairs are tokenized.
		byte[] inputData = new byte[80];

		try
		{
			FileDefList fdl = ((PdfGeneratorParmHandler) ((PdfGenerator) writer
					.getGenerator()).getParms()).getFdEncoding();

			// Get the encoding array
			D2EInputStream in = writer.getIoUtility().createInputStream(fdl,
					encodingName);

			StringBuffer address = new StringBuffer();
			int bytesRead = 0;

			// Read the encoding descriptions
			while ((bytesRead = in.read(inputData)) > 0)
			{
				address.append(new String(inputData, 0, bytesRead));
			}
			tokenizer = new StringTokenizer(address.toString());
			while (tokenizer.hasMoreTokens())
			{
				// A non-numeric code raises NumberFormatException, and a code without a name
				// raises NoSuchElementException. Both are reported as format errors. A
				// repeated code keeps the last name read.
				symbolToCharCode.put(new Integer(tokenizer.nextToken()

				.trim()), tokenizer
						.nextToken().trim());
			}

			in.close();

			// Put the entries into the array
			StringBuffer encodingIRef = new StringBuffer();
			// The TreeMap gives ascending codes. A code number is written only where a run breaks.
			// For example, codes 32, 33 and 40 give "\n32 /a/b\n40 /c".
			int lastKey = -1;
			int currentKey = 0;
			int keysToProcess = symbolToCharCode.size();

			for (int i = 0; i < keysToProcess; i++)
			{
				currentKey = ((Integer) symbolToCharCode.firstKey()).intValue();

				// Is this a new character code?
				if (currentKey != lastKey + 1)
				{
					// Start a newline to make the array human readable
					encodingIRef.append("\n");
					encodingIRef.append(currentKey);
					encodingIRef.append(" ");
				}

				// Put the symbol into the array
				encodingIRef.append('/');
				encodingIRef.append((String) symbolToCharCode
						.get(new Integer(currentKey)));

				lastKey = currentKey;
				symbolToCharCode.remove(new Integer(currentKey));
			}

			// Add the mapping to the array
			characterCodeDictionary.addItem(new PdfLiteral(encodingIRef
					.toString()));
		}

		// Handle raised exceptions
		catch (NoSuchElementException nse)
		{
			Message msg = new Message(

					PdfGeneratorMessages.INVALID_FONT_FILE,

					new Object[]
					{ writer.getGenerator().getComponentName(),
							"encoding", encodingName, fontType });

			throw new SelverixRuntimeException(nse, msg);
		}
		catch (NumberFormatException nfe)
		{
			Message msg = new Message(

					PdfGeneratorMessages.INVALID_FONT_FILE,

					new Object[]
					{ writer.getGenerator().getComponentName(),
							"encoding", encodingName, fontType });

			throw new SelverixRuntimeException(nfe, msg);
		}
		catch (SelverixIOException je)
		{
			Message msg = new Message(

					PdfGeneratorMessages.FONT_FILE_ERROR,

					new Object[]
					{ writer.getGenerator().getComponentName(),
							"encoding", encodingName, fontType });

			throw new SelverixRuntimeException(je.getRootCause(), msg);
		}
		catch (IOException ie)
		{

			Message msg = new Message(

					PdfGeneratorMessages.MISSING_FONT_FILE,

					new Object[]
					{ writer.getGenerator().getComponentName(),
							"encoding", encodingName, fontType });

			throw new SelverixRuntimeException(ie, msg);
		}
		finally
		{
			encodingDataLog.exit();
		}

		return (characterCodeDictionary);

	}

	/**
	 * Drops this writer's reserved numbers, so a later adjustOffset for a writer with the same
	 * toString() starts fresh.
	 */
	public void afterWrite(PdfDocumentWriter writer)
	{
		writerResources.remove(writer.toString());
	}

	/**
	 * Non-linearized path: object numbers are taken from the writer at write time instead of being
	 * reserved ahead.
	 */
	public void finishWrite(PdfDocumentWriter writer) throws IOException
	{
		writeLog.entry();

		// Read the encoding file as adjustOffset does, and write it under the number the writer
		// gave the resource.
		if (encodingName.length() > 0)
		{
			encodingRef = writer.addResource(new StringBuffer()
					.append(fontName).append(encodingName).toString(),

					PdfName.ENCODING);

			PdfNamedObject contentRef = (PdfNamedObject) encodingRef.get();

			if (contentRef == null)
			{
				contentRef = new PdfNamedObject(fontName);
				contentRef.put(PdfName.DIFFERENCES, readEncoding(writer));
				encodingRef.setDelegate(contentRef);
			}

			writer.writeObject(writer.findResourceObject(encodingRef));
		}

		// Put the encoding in the font dictionary
		if (encodingRef != null)
		{
			// Get the encoding resource
			PdfIndirectObject resourceObject = writer
					.findResourceObject(encodingRef);

			this.put(PdfName.ENCODING, new IndirectReference(

			resourceObject.getObjectNumber(),

			writer));

		}
		else
		{
			if (fontName.length() > 0
					&& fontName.compareToIgnoreCase("PDFDocEncoding") != 0)
			{
				// The font resource has been defined in the
				// Encoding dictionary
				if (STANDARD_FONT_RESOURCES.containsKey(fontName))
				{
					this
							.put(PdfName.ENCODING,

							(PdfName) STANDARD_FONT_RESOURCES.get(fontName));
				}
				else
				{
					PdfNamedObject contentRef = new PdfNamedObject(fontName);
					this.put(PdfName.ENCODING, contentRef);
				}
			}
		}

		PdfIndirectObject indirectObject;
		int objectNumber;
		// Write the width information for this font.
		if (charWidths != null)
		{
			// Set up the PDF object
			objectNumber = writer.nextObjectNumber();

			indirectObject = new PdfIndirectObject(objectNumber, charWidths);

			this.put(PdfName.WIDTHS, new IndirectReference(
			objectNumber, writer));

			writer.writeObject(indirectObject);

			// Set up the Metric data
			objectNumber = writer.nextObjectNumber();

			indirectObject = new PdfIndirectObject(objectNumber,
					metricsDictionary);

			this.put(PdfName.FONT_DESCRIPTOR, new IndirectReference(
			objectNumber,

			writer));

			// Deal with the PFB data
			if (pfbFontDescriptor != null)
			{
				// The font file is numbered and written before the descriptor, because the
				// descriptor must already hold the FontFile reference when it is written.
				objectNumber = writer.nextObjectNumber();

				PdfIndirectObject fontFileObject = new PdfIndirectObject(
						objectNumber, pfbFontDescriptor);

				if (pfbType == PfbParser.TYPE_PFB)
				{
					metricsDictionary.put(PdfName.FONT_FILE, new IndirectReference(
					objectNumber, writer));
				}
				else if (pfbType == PfbParser.TYPE_PFA)
				{
					metricsDictionary.put(PdfName.FONT_FILE3, new IndirectReference(
					objectNumber, writer));
				}

				writer.writeObject(fontFileObject);

			}

			// The descriptor is written last, after its FontFile or FontFile3 entry has been set.
			writer.writeObject(indirectObject);
		}

		writeLog.exit();
	}

}
