package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.LayoutNode;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;

/**
 * Represents the PDF outline entry.
 */
public class PdfOutlineFont extends PdfDictionary
{
	private static final DebugContext log = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.PdfOutline");

	private static final String BOLD_STYLE = "BOLD";

	private static final String ITALIC_STYLE = "ITALIC";

	private static final String BOLD_ITALIC_STYLE = "BOLDITALIC";

	/**
	 * Creates the outline.
	 * 
	 * @param owner
	 *            the owner node
	 * @param pageRef
	 *            the hyperlinked page
	 * @param parentRef
	 *            the parent object
	 * @param firstRef
	 *            the first in the list
	 * @param lastRef
	 *            the last in the list
	 * @param descendentNodes
	 *            the number of descendent nodes
	 * @param previousNode
	 *            the previous object in this level
	 * @param nextNode
	 *            the next object in this level
	 * @param writer
	 *            the writer
	 */
	public PdfOutlineFont(LayoutNode owner, int pageRef, int parentRef,
			int firstRef, int lastRef, int descendentNodes, int previousNode,
			int nextNode, PdfDocumentWriter writer)
	{
		// Entry log
		log.entry();

		// Set up the destination
		if (pageRef >= 0)
		{
			// The destination array is [page /XYZ left top zoom].
			PdfArray viewDestination = new PdfArray(new IndirectReference(
					pageRef, writer));
			Rectangle viewPort = owner.getBounds();

			viewDestination.addItem(PdfName.XYZ);

			// Set the view location
			if (viewPort != null)
			{
				// Integer division truncates. For example, 72500 gives 72.
				viewDestination.addItem(new PdfNumberInt(viewPort.x
						/ 1000));

				viewDestination.addItem(new PdfNumberInt(viewPort.y
						/ 1000));
			}
			else
			{
				// Null left and top keep the viewer's current position.
				viewDestination.addItem(new PdfNull());
				viewDestination.addItem(new PdfNull());
			}

			// Set the zoom factor to zero - keep the current zoom factor
			viewDestination.addItem(new PdfNumberInt(0));

			// Set the view destination
			this.put(PdfName.DEST, viewDestination);
		}
		else
		{
			// A negative pageRef gives an entry with a null destination.
			this.put(PdfName.DEST, PdfNull.NULL);
		}

		// Set the parent reference
		this.put(PdfName.PARENT, new IndirectReference(parentRef, writer));

		// Set the title
		this.put(PdfName.TITLE,

		new PdfString(owner.getName()));

		// Set the first subordinate
		if (firstRef > 0)
		{
			this.put(PdfName.FIRST, new IndirectReference(firstRef,

			writer));

		}

		// Set the last subordinate
		if (lastRef > 0)
		{
			this.put(PdfName.LAST, new IndirectReference(lastRef,

			writer));

		}

		// Set the previous outline entry
		if (previousNode > 0)
		{
			this.put(PdfName.PREV, new IndirectReference(previousNode, writer));
		}

		// Set the next outline entry
		if (nextNode > 0)
		{
			this.put(PdfName.NEXT, new IndirectReference(nextNode, writer));
		}

		// Set the number of descendent nodes
		if (descendentNodes > 0)
		{
			this.put(PdfName.COUNT, new PdfNumberInt(descendentNodes));
		}

		// Set the font style
		String layoutStyle = owner.getLayoutMode();
		// getLayoutMode must not return null here.
		layoutStyle = layoutStyle.toUpperCase();

		// BOLDITALIC is tested first because it also ends with ITALIC and would otherwise get only
		// the italic flag. The F values are 1 for bold, 2 for italic and 3 for both.
		if (layoutStyle.endsWith(BOLD_ITALIC_STYLE))
		{
			if (log.isEnabled())
			{
				log.log(9,
						new StringBuffer().append(
								"Setting Bold Italic Attribute to: ").append(

								owner.getName()).toString());
			}

			this.put(PdfName.F, new PdfNumberInt(3));
		}
		else if (layoutStyle.endsWith(ITALIC_STYLE))
		{
			if (log.isEnabled())
			{
				log.log(9,
						new StringBuffer().append(
								"Setting Italic Attribute to: ").append(

								owner.getName()).toString());
			}

			this.put(PdfName.F, new PdfNumberInt(2));
		}
		else if (layoutStyle.endsWith(BOLD_STYLE))
		{
			if (log.isEnabled())
			{
				log.log(9,
						new StringBuffer().append("Setting Bold Attribute to: ")
								.append(

								owner.getName()).toString());
			}

			this.put(PdfName.F, new PdfNumberInt(1));
		}

		if (log.isEnabled(9))
		{
			log.log(9, toString());
		}

		log.exit();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		return (sb.toString());
	}

	/**
	 * Encrypts the string data within this object.
	 * 
	 * @param key
	 *            the encryption key
	 */
	public void encrypt(byte[] key)
	{
		((PdfString) get(PdfName.TITLE)).encrypt(key);
	}
}
