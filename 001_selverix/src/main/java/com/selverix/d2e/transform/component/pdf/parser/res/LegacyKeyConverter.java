/*
 * Extends PdfImage with a shared table that maps the abbreviated dictionary keys of inline images
 * in the PDF standard to their full names. renameLegacyKeys rewrites a stream's dictionary in
 * place using the full names, and the constructor simply delegates to PdfImage.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class LegacyKeyConverter extends PdfImage {
	
    /**
     * Filled once in the static block and only read afterwards.
     */
    static HashMap keyMap = new HashMap();
	
	static {
		keyMap.put(PdfName.DP, PdfName.DECODE_PARMS);
		keyMap.put(PdfName.D, PdfName.DECODE);
		keyMap.put(PdfName.BPC, PdfName.BITS_PER_COMPONENT);
		keyMap.put(PdfName.CS, PdfName.COLOR_SPACE);
		keyMap.put(PdfName.F, PdfName.FILTER);
		keyMap.put(PdfName.H, PdfName.HEIGHT);
		keyMap.put(PdfName.W, PdfName.WIDTH);
		keyMap.put(PdfName.IM, PdfName.IMAGE_MASK);
		
	}
	
	public static void renameLegacyKeys(PdfStream fStream) {
		// replace the abbreviated dict key names by their long forms
		PdfDictionary fDict = fStream.getDictionary();
		// Iterating the table rather than the dictionary lets keys be removed without disturbing
		// the loop; if both forms are present, the abbreviated key's value overwrites the full
		// one.
		for (PdfName key : (Set<PdfName>) keyMap.keySet()) {
			if (fDict.containsKey(key)) {
				PdfName longForm = (PdfName) keyMap.get(key);
				fDict.put(longForm, fDict.get(key));
				fDict.remove(key);
			}
		}
	}

	public LegacyKeyConverter(PdfStream fStream, PdfParser loader) throws PdfParserException, IOException {
		super(fStream, loader);
	}
}
