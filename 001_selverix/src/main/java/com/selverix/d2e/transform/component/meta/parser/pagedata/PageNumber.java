/*
 * Places the page number as one text element on an output page. The position starts from the PDE x
 * and y offsets and is moved in steps taken from the selected font. The decimal digits of the
 * stored page index go through that font's translate call, and only the first text element it
 * returns is added to the page. Landscape pages measure y back from the page's sequence value and
 * swap which step moves each axis.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;
import com.selverix.d2e.transform.component.meta.parser.PdeFontList;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * Adds the page number as a text element to a page.
 */
public class PageNumber {
	/**
	 * message logging object.
	 */
	private static final com.selverix.d2e.util.debug.DebugContext debug = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.ly"); //$NON-NLS-1$
	/**
	 * Supplies the 1-based line, the column and an optional font index.
	 */
	private JslValueOutputNumber valueSource;
	private long pageIndex;
	private PdeFontList resourceOwner;

	/**
	 * Create an instance of object given its locator number, font collection, and page number
	 * @param aValueSource value locator number
	 * @param aFonts collection of fonts to select from
	 * @param aPage number of the associated page
	 */
	public PageNumber(JslValueOutputNumber aValueSource, PdeFontList aFonts, long aPage) {
		valueSource = aValueSource;
		resourceOwner = aFonts;
		pageIndex = aPage;
	} 

	public void addPageNumber(XifPage aPage, JslPdeElement aPde, JslKeyword aKeyword, MfctFontManager aManager) {

		final DebugContext debug = PageNumber.debug;

		int line = valueSource.getSecond().getValue()-1;
		int col = valueSource.getThird().getValue();
		IntValue hIndex = valueSource.getFourth();
		// A missing fourth value means font index 0 is used.
		int hsz = hIndex == null ? 0:hIndex.getValue(); 

		// If no font is found for this index and page, nothing is added to the page.
		MetaXifFont font = resourceOwner.getFont(hsz, pageIndex, true);

		boolean isPortrait = aKeyword == JslKeyword.PORTRAIT || aKeyword == null;

		if (font != null) { 
			int xIndent = font.getWeight(); 
			int yIndent = font.getStyle();

			Point point = new Point();

			point.x = aPde.getXOffset().resolveDefault();
			point.y = aPde.getYOffset().resolveDefault();

		    // For example, in portrait with offsets (100, 200), weight 10, style 20, line value 3
		    // and column 5, line becomes 2 and the point becomes (150, 240).
		    if (isPortrait) {
		    	point.x += xIndent*col;
		    	point.y += yIndent*line;
		    } else {
		    	// The y position is mirrored against getPageSequence(), so columns move up along y
		    	// and lines move along x.
		    	point.y = aPage.getPageSequence()-point.y;
		    	point.y -= xIndent*col;
		    	point.x += yIndent*line;
		    }

			String value = pageIndex+""; //$NON-NLS-1$
		    
		    byte[] inputBuf = value.getBytes();

	        TextElement[] element = font.translate(inputBuf, 0, inputBuf.length, point, isPortrait, 
	        	aManager, MfctColor.DEFAULT, new ModifiableInt(0));

	        // A null or empty result adds nothing, and any elements after the first are dropped.
	        if (element != null && element.length>0) {
	        	TextElement text = element[0];
				if (debug.isEnabled(9)) { debug.log(9, "Adding PageNumber #"+value+" at "+text.describeBbox()); } //$NON-NLS-1$ //$NON-NLS-2$
	        	aPage.addText(text);
	        }
		}
	}
}
