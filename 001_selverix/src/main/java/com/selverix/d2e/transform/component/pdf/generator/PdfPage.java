package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfFontDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfMatrix;
import com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * PdfPage class. Provides support for creating pages in PDF.
 * Create one of these, call its translate() method, then read
 * the completed page from its stored fields.
 */
class PdfPage extends TransformPage
{
	private static final DebugContext pageLog =    Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.zg");
	private static final DebugContext assignLog =  Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPage.assignObjectNumbers");

	/**
	 * Points per inch. There are 72 points to one inch.
	 */
	public static final int POINTS_PER_INCH = 72;

	/**
	 * The integer number of the first object of this page
	 */

	int firstObjectNumber;

	/**
	 * Counts the number of times the page has been updated.
	 */

	int updateCount = 0;

    /**
	 * The PDF Page dictionary and stream. These objects
	 * contain all information for the page dictionary and the page object
	 */
	private PdfDictionary pageDictionary;
	private PdfStream contentStream;

	/**
	 * The object number of this page.
	 */
	private int pageObjectNumber = 0;

	/**
	 * All the PDF objects on this page.
	 */
	private ArrayList objects = new ArrayList();

	/**
	 * The un-resolved resource elements on this page.
	 */
	private ArrayList elements = new ArrayList();

	/**
	 * Objects written to the first page.
	 * This list is only created for a linearized PDF.
	 */
	private ArrayList writtenObjects = null;

	/**
	 * Graphics state information for this page.
	 */
	private PdfGraphicsState pageResources;

	/**
	 * Resource Keys
	 */
	private PdfName[] resourceKeys = {PdfName.FONT, PdfName.EXT_G_STATE, PdfName.PROPERTIES};

	/**
	 * Procedure set shared across all pages
	 */
	static PdfArray sharedList = new PdfArray(PdfName.PDF);

	/**
	 * Initialize the shared list lookup table.
	 */
	static
	{
		// Populate with the default values
		sharedList.addItem(PdfName.TEXT);
		sharedList.addItem(PdfName.IMAGE_B);
		sharedList.addItem(PdfName.IMAGE_C);
	}

	/**
	 * Constructor;
	 * Create a Page object.
	 *
	 * @param document  the PdfGenerator object for this page
	 * @param pageData  the XifPage object to be converted into PDF
	 * @param parent    the parent page reference for this page
	 * @param pageCount the page count
	 */
	PdfPage(PdfGenerator document, XifPage pageData, PdfDocumentWriter parent, int pageCount)
	{
		super(document, pageData, parent, pageCount);

		DebugContext log = pageLog;
		log.entry();

        // Initialize the Page dictionary and content stream
		pageDictionary = new PdfDictionary(PdfName.PAGE);
		contentStream =  new PdfStream(PdfName.CONTENTS,document.getFontFilters());

        // Initialize the writtenObjects list if the generated PDF is linearized
		if (parent.isLinearized())
		{
			writtenObjects = new ArrayList();
		}

		pageResources = new PdfGraphicsState(contentStream);

		if (log.isEnabled(9))
		{
			log.log(9, this.toString());
		}

		updateCount++;
		log.exit();
	}

	/**
	 * @return the first object number of this page
	 */
	public int getFirstObjectNumber()
	{
		return firstObjectNumber;
	}

	PdfDictionary getDictionary()
	{
		return pageDictionary;
	}

	PdfRectangle getMediaBox()
	{
		// The media box width comes from getPageId() and its height from getPageSequence(); the
		// same pair is used for the rendering Point in translate(), so they must stay in step.
		return new PdfRectangle(0,0, super.pageData.getPageId(), super.pageData.getPageSequence());
	}

	ArrayList getObjects()
	{
		return objects;
	}

	PdfStream getContentStream()
	{
		return contentStream;
	}

	int getPageObjectNumber()
	{
		// Let the parent assign a page object number
		if (pageObjectNumber < 0)
		{
			// The page number starts at zero and is only ever assigned non-negative values by the
			// shown code, so this branch runs only if something else stores a negative placeholder
			// number here.
			pageObjectNumber=((PdfDocumentWriter) super.generator).getOrAssignNumber(pageObjectNumber);
		}

		return pageObjectNumber;
	}

	/**
	 * Creates a string representation of the PDF Page Object.
	 * @return an empty string.
	 */
	public String toString()
	{
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("");
		return strBuf.toString();
	}

	/**
	 * Render the page data into the page dictionary and content stream.
	 * After calling this method, the page can be read out of the stored fields.
	 *
	 * @exception Exception if anything goes wrong rendering the page
	 */

	public void translate(PlaceholderTransform transform) throws Exception
	{
		// Get an Object Number for the page
		if (((PdfDocumentWriter)super.generator).isLinearized())
		{
			// A linearized document allocates a number that assignObjectNumbers later remaps;
			// otherwise the next sequential number is taken and kept.
			pageObjectNumber = ((PdfDocumentWriter)super.generator).allocateObjectNumber();
			updateCount++;
		}
		else
		{
		   	pageObjectNumber = ((PdfDocumentWriter)super.generator).nextObjectNumber();
		}

		// Add the indirect reference to this page dictionary
		pageDictionary.put(PdfName.CONTENTS, new IndirectReference(pageObjectNumber,(PdfDocumentWriter)super.generator));

		pageDictionary.put(PdfName.PAGE_NUMBER, new PdfNumberInt(super.pageData.getPageNumber()));

		// Unit converter for this page
		UnitConverter unitConverter = new UnitConverter(super.pageData.getPageSequence());

		// Add the page media box
		pageDictionary.put(PdfName.MEDIA_BOX, getMediaBox());

        // Set the coordinate system for rendering.
		Point mediaBox = new Point(super.pageData.getPageId(),super.pageData.getPageSequence());

		PdfGeneratorParmHandler parms = ((PdfGenerator)super.document).getParms();

		// Compute and set the scale transformation
		double scale = parms.getScaleBy();
		// ScaleBy is a percentage: 150 gives a factor of 1.5. Zero or a negative value means no
		// scaling, so the factor falls back to 1.
		if (scale > 0)
		{
			scale *= .01;
		}
		else
		{
			scale = 1;
		}

		ShiftByParmHandler shiftByParmHandler = parms.getShiftBy();
		// Shifts are in points and are multiplied by the scale, so with ScaleBy 200 and HShift 72
		// the origin moves 144 units along x.
		double translateX = shiftByParmHandler.getHShift()*scale;
		double translateY = shiftByParmHandler.getVShift()*scale;
		// The matrix [a b c d e f] is uniform scaling with no rotation or skew; it must be set
		// before any operator is added so it applies to all page content.
		contentStream.setTransform(new PdfMatrix(new double[]{scale,0,0,scale,translateX,translateY}));

        // Initialize the content stream with a gsave operator
		contentStream.writeOperator(ContentOperator.GSAVE);

		// The renderer fills objects and elements, which populateResources reads next, so
		// rendering must come before the resource dictionary is built.
		new PdfPageTranslator((PdfDocumentWriter)super.generator,contentStream,objects,elements,pageResources).translatePage(super.pageData, unitConverter, mediaBox);

        // Build the resource dictionary of the page
		PdfDictionary resourceDictionary = new PdfDictionary();
		resourceDictionary.put(PdfName.PROC_SET,sharedList);
		// populateResources also replaces each entry of objects with a numbered PdfIndirectObject,
		// which assignObjectNumbers depends on.
		populateResources(resourceDictionary);
		pageDictionary.put(PdfName.RESOURCES,resourceDictionary);
	}

	/**
	 * Assigns object numbers to the given objects and to the PDF objects
	 * on this page. New objects carry negative object numbers; each of them
	 * gets the next object number and the mapping is recorded.
	 *
	 * @param startingObjectNumber     	Object numbers will begin after this
	 *                                  number.
	 * @param objects       	   		List of PDF indirect objects
	 * @param indirectObjects  		    List of PDF indirect objects shared between pages.
	 * @return The last object number assigned
	 */
	public int assignObjectNumbers(int startingObjectNumber, List objects, Vector indirectObjects)
	{
		int objectNumber = startingObjectNumber;

		// Iterator for object list
		ListIterator listIter = objects.listIterator();

		// Reference to our generator
		PdfDocumentWriter generator = (PdfDocumentWriter)this.generator;

		// Determine if the generated PDF is linearized
		boolean linearized = generator.isLinearized();

		// Records where this page's numbering begins; later numbers are strictly greater.
		this.firstObjectNumber = startingObjectNumber;

		// Global list of object number mappings
		Hashtable objectNumberMap = generator.getObjectNumberMap();

		// Loop through all inter-page objects and assign as needed
		try
		{
			while (listIter.hasNext())
			{
				PdfIndirectObject indirectObject = (PdfIndirectObject)listIter.next();

				int newObjectNumber = indirectObject.getObjectNumber();

				// Object number is negative for new objects
				if (newObjectNumber < 0)
				{
					// Each negative number is mapped to the next positive one, so starting at 10
					// with two new objects gives 11 and 12, and the map lets references to -n be
					// resolved later.
					objectNumberMap.put(new Integer(newObjectNumber),new Integer(++objectNumber));
					indirectObject.setObjectNumber(objectNumber);
				}
			}

			// If linearized pdf, loop through our resources and number them
			if (linearized)
			{
				Object indirectObject = null;
				int newObjectNumber = 0;
				int oldObjectNumber = 0;

				// Requires translate() to have run first; without RESOURCES the lookup below would
				// have nothing to read.
				PdfDictionary resources = (PdfDictionary)pageDictionary.get(PdfName.RESOURCES);

				// Loop through all possible resource types and assign new object
                // numbers for anything that is referenced as an indirect reference.
				for (int rType=0; rType<resourceKeys.length; rType++)
				{
					PdfName resourceType = resourceKeys[rType];
					if (resources.containsKey(resourceType))
					{
						PdfDictionary resourceObject = (PdfDictionary)resources.get(resourceType);
						IndirectReference indirectReference = generator.resolveRef(resourceType,resourceObject);

						resources.put(resourceType,indirectReference);
						oldObjectNumber = indirectReference.getObjectNumber();

						// Resources are renumbered and copied to writtenObjects only while the
						// generator is not finishing, and writtenObjects exists only for
						// linearized output, matching the enclosing check.
						if (oldObjectNumber < 0 && !generator.isFinishing())
						{
							newObjectNumber = ++objectNumber;

							objectNumberMap.put(new Integer(oldObjectNumber),new Integer(newObjectNumber));

							// Assign the object number
							indirectReference.setObjectNumber(newObjectNumber);

							//Add the Indirect Reference for <Type> to the writtenObjects Array to be added to the first page when linearized
							writtenObjects.add(indirectReference);

							// Include the referenced resource dictionary
							writtenObjects.add(resourceObject);
						}
					}
				}
			}

			// Renumber all the inter-page objects between pages
			for (int oCount = 0;oCount<indirectObjects.size(); oCount++)
			{
				PdfIndirectObject indirectObject = (PdfIndirectObject)indirectObjects.elementAt(oCount);

				// Save the old object number and use the new one
				int oldObjectNumber = indirectObject.getObjectNumber();

				PdfWritable writable = ((LazyReference)indirectObject.getObject()).get();

				// Let the object assign its own object numbers
				objectNumber = writable.adjustOffset(objectNumber,generator);

				if (oldObjectNumber < 0)
				{
					objectNumberMap.put(new Integer(oldObjectNumber),new Integer(++objectNumber));
					indirectObject.setObjectNumber(objectNumber);
				}
			}

			// If linearized, give the page object itself the next object number
			if (linearized)
			{
				// In linearized output the page object is numbered after its resources and shared
				// objects.
				objectNumberMap.put(new Integer(pageObjectNumber),new Integer(++objectNumber));
				pageObjectNumber = objectNumber;
			}

			// Process all objects on this page and adjust the offset
			Object[] pageObjects = this.objects.toArray();

			for (int oCount=0;oCount<pageObjects.length;oCount++)
				{
					PdfIndirectObject indirectObject = (PdfIndirectObject)pageObjects[oCount];
					int oldObjectNumber = indirectObject.getObjectNumber();

					if (indirectObject.getObject() instanceof PdfWritable)
					{
						// Let the object assign its own object numbers first
						objectNumber = ((PdfWritable)indirectObject.getObject()).adjustOffset(objectNumber, generator);

						// Map a new object number to a negative object number
						if (oldObjectNumber < 0)
						{
							objectNumberMap.put(new Integer(oldObjectNumber),new Integer(++objectNumber));
							indirectObject.setObjectNumber(objectNumber);
						}
					}
				}
		}
		catch (Exception fe)
		{
			// Any failure is printed and passed on to the caller, so a partial numbering is never
			// returned.
			System.out.println(fe.getMessage());
			fe.printStackTrace();
			throw new RuntimeException(fe);
		}

		return objectNumber;
	}

	/**
	 * Method to return the written objects for the first page
	 * of a linearized PDF.
	 *
	 * @return Object Array containing the contents of writtenObjects, or null if there are none
	 */
	Object[] getWrittenObjects()
	{
		return (writtenObjects == null ? null : writtenObjects.toArray());
	}

	/**
	 * Method to populate the resources dictionary and add the page resources to it.
	 * Also wraps the objects of this page into numbered indirect objects.
	 *
	 * @param resourceDictionary The base resource dictionary to add the sub resources to.
	 */
	private void populateResources(PdfDictionary resourceDictionary)
	{
        // Create dictionaries to hold types of resources called out in this page
        PdfDictionary extGStateDictionary = new PdfDictionary();
        PdfDictionary propertiesDictionary = new PdfDictionary();
        PdfDictionary fontDictionary = new PdfDictionary();
		PdfDictionary colorSpaceDictionary = new PdfDictionary();
		PdfDictionary patternDictionary = new PdfDictionary();

		// Iterate through all elements and add indirect references for the type
		for (int eCount=0; eCount < elements.size(); eCount++)
		{
        	LazyReference uniqueReference = (LazyReference)elements.get(eCount);

			// Find the resource object that corresponds to our unique reference
			PdfIndirectObject resource = ((PdfDocumentWriter)this.generator).findResourceObject(uniqueReference);

			// Get the resource type for this object
			PdfName resourceType = uniqueReference.getRefType();

			IndirectReference indirectReference = new IndirectReference(resource.getObjectNumber(),(PdfDocumentWriter)this.generator);

			// Resource types are compared by identity, so they must be the shared PdfName
			// constants; an unmatched type is silently dropped.
			if (resourceType == PdfName.EXT_G_STATE)  // Signifies an ExtGState resource
			{
				extGStateDictionary.put(uniqueReference.getResolvedType(),indirectReference);
			}
			else if (resourceType == PdfName.FONT || resourceType == PdfName.TYPE0) // Signifies a Font resource
			{
				fontDictionary.put(uniqueReference.getResolvedType(),indirectReference);
			}
			else if (resourceType == PdfName.PROPERTIES)
			{
				propertiesDictionary.put(uniqueReference.getResolvedType(),indirectReference);
			}
			else if (resourceType == PdfName.COLOR_SPACE)
			{
				colorSpaceDictionary.put(uniqueReference.getResolvedType(),indirectReference);
			}
			else if (resourceType == PdfName.PATTERN)
			{
				patternDictionary.put(uniqueReference.getResolvedType(),indirectReference);
			}
		}

        // Put the ExtGState dictionary in the resource dictionary
        if (extGStateDictionary.size() > 0)
        {
      		resourceDictionary.put(PdfName.EXT_G_STATE, extGStateDictionary);
		}

		// References to the font files of this page
		PdfArray fontArray = null;

		// Assign object numbers for the objects on this page
		ListIterator iter = objects.listIterator();
		while (iter.hasNext())
		{
			PdfObject object = (PdfObject)iter.next();
			// Remove then add through the iterator replaces each object in place without a
			// concurrent modification error.
			iter.remove();
      		PdfIndirectObject indirectObject = new PdfIndirectObject(((PdfDocumentWriter)this.generator).allocateObjectNumber(),object);
      		iter.add(indirectObject);

			IndirectReference indirectReference = new IndirectReference(indirectObject.getObjectNumber(),(PdfDocumentWriter)this.generator);

			// If this is a font file, add to the array. Otherwise add to the font dictionary
			if (object instanceof PdfFontFile)
			{
				if (fontArray == null)
				{
					fontArray = new PdfArray();
				}
				fontArray.addItem(indirectReference);
			}
			else
			{
				// Any page object that is not a font file must be a PdfFontDictionary, or this
				// cast fails.
				fontDictionary.put(((PdfFontDictionary)object).getShortName(), indirectReference);
			}
		}

		// Add the font dictionary
		if (fontDictionary.size() > 0)
		{
			resourceDictionary.put(PdfName.FONT, fontDictionary);
		}

		// Add the properties dictionary
		if (propertiesDictionary.size() > 0)
		{
			resourceDictionary.put(PdfName.PROPERTIES, propertiesDictionary);
		}

		// Add the colorSpace dictionary
		if (colorSpaceDictionary.size() > 0)
		{
			 resourceDictionary.put(PdfName.COLOR_SPACE, colorSpaceDictionary);
		}

		if (patternDictionary.size() > 0)
		{
			 resourceDictionary.put(PdfName.PATTERN, patternDictionary);
		}

		// Add the font file array to the page dictionary
		if (fontArray != null)
		{
			// Font files are referenced from the page dictionary itself, not from the resource
			// dictionary.
			pageDictionary.put(PdfName.FONT_FILES, fontArray);
		}
	}
}
