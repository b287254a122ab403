package com.selverix.d2e.transform.component.pdf.parser.font;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

public class CMapParser {

	static HashMap cache = new HashMap();

	/**
	 * Converts one or two bytes to a char, the first byte
	 * being the high byte.
	 */
	private static char bytesToChar(byte[] bytes) {
		int b0 = bytes[0] < 0? 256 + bytes[0]: bytes[0];
		if(bytes.length == 1) return (char) b0;
		int b1 = bytes[1] < 0? 256 + bytes[1]: bytes[1];
		return (char) (b0*256 + b1);
	}

	// Generic identity mappings
	public static PdfName identityH = new PdfName("Identity-H");
	public static PdfName identityV = new PdfName("Identity-V");

	// Compatible 
	public static PdfName etenmsB5H = new PdfName("ETenms-B5-H");
	public static PdfName etenB5H = new PdfName("ETen-B5-H");
	public static PdfName etenmsB5V = new PdfName("ETenms-B5-V");
	public static PdfName etenB5V = new PdfName("ETen-B5-V");
	static HashMap verticalAlternates = new HashMap();
	static {
		verticalAlternates.put(etenmsB5H,etenB5H);
		verticalAlternates.put(etenmsB5V,etenB5V);
	}

	// Asian language Unicode mapping
	public static PdfName uniGbUtf16H = new PdfName("UniGB-UTF16-H");
	public static PdfName uniGbUtf16V = new PdfName("UniGB-UTF16-V");
	public static PdfName uniCnsUtf16H = new PdfName("UniCNS-UTF16-H");
	public static PdfName uniCnsUtf16V = new PdfName("UniCNS-UTF16-V");
	public static PdfName uniJisUtf16H = new PdfName("UniJIS-UTF16-H");
	public static PdfName uniJisUtf16V = new PdfName("UniJIS-UTF16-V");
	public static PdfName uniKsUtf16H = new PdfName("UniKS-UTF16-H");
	public static PdfName uniKsUtf16V = new PdfName("UniKS-UTF16-V");

	/**
	 * Gets the alternate CMap name registered for a CMap name.
	 * 
	 * @param hcmap
	 * @return the alternate name, or null if none is registered
	 */
	public static PdfName getVerticalEquivalent(PdfName hcmap) {
		return (PdfName) verticalAlternates.get(hcmap);
	}

	/**
	 * Parses a CMap from the supplied data.
	 * 
	 * @param data the data from the cmap file, as text
	 * @return a parsed cmap, with all values defined for it
	 */
	public static CMap parseCMap(byte[] data) 
	throws IOException, PdfParserException {

		// The PDF object parser is used to read the CMap syntax.

		int[] offset = new int[] { 0 };
		CMap map = new CMap();
		int ntoks = 0;
		int nranges = 0;
		
		// Parser scratch stacks.
		Stack os = new Stack();
		Stack ds = new Stack();
		Stack es = new Stack();

		// Parse the CMap, processing commands as they are encountered.
		while(offset[0] < data.length) {

			// Parse an object.
			PdfObject obj = PdfObjectParser.parseObjectWithState(data, data.length, offset, 3, os, ds, es);
			// Ignore non-operators, since they have already
			// been stacked.
			if(!(obj instanceof PdfOperation)) continue;
			PdfOperation op = (PdfOperation) obj;
			ContentOperator opr = op.getOperator();

			// Save the entry count for the matching end operator.
			if(opr.equals("beginbfchar") || opr.equals("beginbfrange") || opr.equals("begincidchar") || opr.equals("begincidrange")) {
				ntoks = ((PdfNumberInt)(op.getOperand(0))).getIntValue();
			}

			// Operator bfchar:
			// Format:
			// <src> <dest>*8
			// <0000> <002D>
			// <0003> <0027>
			// <0004> <002F>
			if(opr.equals("endbfchar")) {
				for(int i = 0; i < ntoks; i++) {
					char src = bytesToChar(((PdfString) op.getOperand(i*2)).getBytes());
					char dest = bytesToChar(((PdfString) op.getOperand(i*2+1)).getBytes());
					map.setMapping(src, dest);
				}

				// Operator begin bfrange
				// Format:
				// <start> <end> <tostart>*20
				// <0000> <00FF> [ <0041> <0042> <0043> ... <00AE> ]
				// <0000> <00FF> <0000>
			} else if(opr.equals("endbfrange")) {
				for(int i = 0; i < ntoks; i++) {
					int lower = bytesToChar(((PdfString) op.getOperand(i*3)).getBytes());
					int upper = bytesToChar(((PdfString) op.getOperand(i*3+1)).getBytes());
					int first = lower;
					char base = 0;
					if(!(op.getOperand(i*3+2) instanceof PdfArray)) {
						base = bytesToChar(((PdfString) op.getOperand(i*3+2)).getBytes());
					}
					// Map the code range onto consecutive values from the base;
					// an array destination gives each code its own value.

					while(lower<= upper) {
						if(op.getOperand(i*3+2) instanceof PdfArray) {
							base = bytesToChar(((PdfString) ((PdfArray) op.getOperand(i*3+2)).getItem(lower - first)).getBytes());
						}
						map.setMapping((char) lower,base);
						lower++;
						base++;
					}
				}

				// Operator begin cidchar
				// Format:
				// <src> <dest>*18
				// <0003> 27
				// <0004> 31
			} else if(opr.equals("endcidchar")) {
				for(int i = 0; i < ntoks; i++) {
					char src = bytesToChar(((PdfString) op.getOperand(i*2)).getBytes());
					char dest = (char) ((PdfNumberInt) op.getOperand(i*2+1) ).getIntValue();
					map.setMapping(src, dest);
				}

				// Operator begincidrange
				// Format:
				// <start> <end> <tostart>*19
				// <0000> <00FF> 201
				// <00FC> <00FC> 221
				// <00FD> <00FD> 222
			} else if(opr.equals("endcidrange")) {

				for(int i = 0; i < ntoks; i++) {
					int lower = bytesToChar(((PdfString) op.getOperand(i*3)).getBytes());
					int upper = bytesToChar(((PdfString) op.getOperand(i*3+1)).getBytes());
					char base = (char) ((PdfNumberInt) op.getOperand(i*3+2)).getIntValue();
					while(lower <= upper) {
						map.setMapping((char) lower, base);
						lower++;
						base++;
					}
				}

				// Operator:
				// Set the codespace ranges so the system will know how to break out possible
				// double byte encoded character.
			} else if(opr.equals("begincodespacerange")) {
				nranges = ((PdfNumberInt)(op.getOperand(0))).getIntValue();
			} else if(opr.equals("endcodespacerange")) {
				for(int i = 0; i < nranges; i++) {
					map.addCodeSpaceRange(
							bytesToChar(((PdfString) op.getOperand(i*2)).getBytes()),
							bytesToChar(((PdfString) op.getOperand(i*2+1)).getBytes())
					);
				}
			}
		}
		return map;
	}

	/**
	 * Simple utility to allow parsing (and validation) directly
	 * from a file.
	 * 
	 * @param file
	 * @return the parsed cmap
	 */
	public static CMap parseCMapFile(File file) 
	throws IOException, PdfParserException {

		FileInputStream fis = new FileInputStream(file);
		byte[] data = new byte[(int) file.length()];
		fis.read(data);
		return parseCMap(data);
	}

	/**
	 * Chain two cmaps together, first pushing the
	 * result of the first map, then mapping the second.
	 * 
	 * @param first the first cmap for this pair
	 * @param second the second cmap for this pair
	 */
	public static void chainCMaps(CMap first, CMap second) {
		for(int i = 0; i < 0x10000; i++) {
			if(!first.isInCodeSpace(i)) continue;
			first.setMapping( (char) i, second.lookup(first.lookup((char) i)));
		}
	}
	
}
