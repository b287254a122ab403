package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.XifIndexedGradient;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PagePathBuilder;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.xdc.component.cprint.parm.DirEnum;
import com.selverix.d2e.xdc.component.cprint.parm.StyleEnum;

import java.io.IOException;

/**
 * Reduces an axial (type 2) shading to start and end colours plus an axis from Coords; other
 * shading types leave the builder invalid.
 */
public class ShadingBuilder {
	MfctColor startColor;
	MfctColor endColor;
	double[] coords = new double[4];
	boolean valid = false;
	PdfFunction function = null;
	PdfColorSpace colorSpace; 
	
	public ShadingBuilder(PdfDictionary shadingDict, PdfParser parser) throws IOException, PdfParserException {
	    int shadingType = ((PdfNumberInt) shadingDict.get(PdfName.SHADING_TYPE)).getIntValue(); 
		// 1; check that the shading contains an axial shading dictionary.
	    // only axial shading is supported.
	    if (shadingType != 2) return;
		
		// 2: Retrieve the shading function(s)
	    PdfObject funcObj = parser.dereference(shadingDict.get(PdfName.FUNCTION));
		PdfStream xlatStream = null;
		PdfDictionary fDict = null;
		
		if (funcObj instanceof PdfStream) {
		    xlatStream = (PdfStream) funcObj;
			PdfObjectParser.decodeStreamFilters(xlatStream);
			fDict = xlatStream.getDictionary();
		}
		else {
			// The function dictionary in case of a shading pattern can be either of
			// Type 0, 2, or 3
			fDict = (PdfDictionary) funcObj;
		}

		// 3: Obtain the colour space
		PdfObject colorSpaceObj = parser.dereference(shadingDict.get(PdfName.COLOR_SPACE));
		colorSpace = new PdfColorSpace(colorSpaceObj, parser);	
		
		// 4: Build the color function.
		switch (((PdfNumberInt)fDict.get(PdfName.FUNCTION_TYPE)).getIntValue()) {
		// Type 0, Sampled function
		case 0 :
			// Type 0 needs the stream's samples, so a type 0 function must come as a stream.
			function = new IndexedColorSpace(fDict, xlatStream.getData());
			break;
			
		// Type 2, Exponential Interpolating Function
		case 2:
			function = new ExponentialFunction(fDict);
			break;
		// Type 3, 2 or more function of any type
		case 3 :
			// Stitching Function
			PdfArray functions = (PdfArray) parser.dereference(fDict.get(PdfName.FUNCTIONS));
			PdfFunction[] subFuncs = new PdfFunction[functions.itemCount()];
			for (int i = 0; i < subFuncs.length; i++) {
				PdfDictionary subFDict = null;
				PdfFunction sub = null;
				PdfObject subFuncObj = parser.dereference(functions.getItem(i));
				if (subFuncObj instanceof PdfStream) {
					PdfObjectParser.decodeStreamFilters((PdfStream) subFuncObj);
					subFDict = ((PdfStream) subFuncObj).getDictionary(); 
				}
				else {
					subFDict = (PdfDictionary) subFuncObj;
				}
				switch (((PdfNumberInt)subFDict.get(PdfName.FUNCTION_TYPE)).getIntValue()) {
				case 0 :
					sub = new IndexedColorSpace(subFDict, ((PdfStream) subFuncObj).getData());					
					break;
				case 2 :
					sub = new ExponentialFunction(subFDict);
					break;
				default :
					// An unsupported sub-function leaves function null and the builder invalid.
					return;
				}
				subFuncs[i] = sub;				
			}
			function = new CalibratedColorSpace(fDict, subFuncs);
			break;
		}
		// Function types other than 0, 2 and 3 also end here.
		if (function == null) return;
		
		// The domain of an evaluated function can now be used for sampling..
		// Properly handling the unset domain.
		double startRange = 0d;
		double endRange = 1d;
		// Without a Domain the function is sampled at 0 and 1.
		if (shadingDict.containsKey(PdfName.DOMAIN)) {
			PdfArray ranges = (PdfArray) parser.dereference(shadingDict.get(PdfName.DOMAIN));			
			startRange = ((PdfNumber) ranges.getItem(0)).getDouble();
			endRange = ((PdfNumber) ranges.getItem(1)).getDouble();
		}
		
		// 5: Retrieve start and stop colors
		double[] start = function.evaluate(new double[] {startRange});
		double[] end = function.evaluate(new double[] {endRange});

		// Colour components equals 1 for mono, 3 for RGB
		double[] startRGB = colorSpace.toRgb(start);
		double[] endRGB = colorSpace.toRgb(end);
		
		// Look up the start and end clors.
		if (startRGB.length == 1) {
			startColor = new MfctColor(startRGB[0], startRGB[0], startRGB[0]);
			endColor = new MfctColor(endRGB[0], endRGB[0], endRGB[0]);
		}
		else if (startRGB.length == 3) {
			startColor = new MfctColor(startRGB[0], startRGB[1], startRGB[2]);
			endColor = new MfctColor(endRGB[0], endRGB[1], endRGB[2]);
		}
	
		
		// Get the coordinates
		PdfArray arr = (PdfArray) parser.dereference(shadingDict.get(PdfName.COORDS));
		
		// Coords must hold at least four numbers: x0 y0 x1 y1.
		for (int i=0; i < 4; i++) {
			coords[i] = ((PdfNumber) arr.getItem(i)).getDouble();
		}
		
		// 7: flag dictionary as loaded.
		valid = true;
	}
	
	
	/**
	 * Callers must check this before createShading, which needs the function and colours.
	 */
	public boolean isValid() {
		return valid;
	}
	
	
	public BackgroundElement createShading(int pageWidth, int pageHeight, PagePathBuilder pathBuilder) {
		BackgroundElement bg = null;

		// 4: OK we have an ext pallette obj.
		if (function.getFunctionType() == PdfFunction.TYPE_1) {
			bg = buildSampledShading(pageWidth, pageHeight, pathBuilder);
		}
		// 5: No sampler, old fashioed LinGrad instead.
		else {	
			bg = new BackgroundElement(30, StyleEnum.LUM, DirEnum.VERTICAL,
					(float)startColor.getRedScaled(1), (float)startColor.getGreenScaled(1), (float)startColor.getBlueScaled(1),
					(float)endColor.getRedScaled(1), (float)endColor.getGreenScaled(1), (float)endColor.getBlueScaled(1), 1);
		}
		
		// transform the coordinates and set as bounds of shading element
		double[] newBounds = new double[4];
		System.arraycopy(coords, 0, newBounds, 0, 4);
		
		// The axis end points go through the path builder's current transform to get page-local
		// coordinates.
		pathBuilder.moveTo(coords[0], coords[1]);
		newBounds[0] = pathBuilder.getLocalX();
		newBounds[1] = pathBuilder.getLocalY();
		pathBuilder.moveTo(coords[2], coords[3]);
		newBounds[2] = pathBuilder.getLocalX();
		newBounds[3] = pathBuilder.getLocalY();
		
		// high/wide below -> inch
		bg.setBounds((float)(((pageHeight/1000d)-newBounds[3])/72d), (float)newBounds[0]/72f, 
				(float)(((pageWidth/1000d)-newBounds[2])/72d), (float)newBounds[1]/72f, pageWidth, pageHeight);
		
		return bg;
	}
	
	/**
	 * Build a sampled shading.
	 * @param pageWidth - Page Width
	 * @param pageHeight - Page Height
	 * @return - Background element
	 */
	private BackgroundElement buildSampledShading(int pageWidth, int pageHeight, PagePathBuilder pathBuilder) {
		// The cast relies on a type 1 function being an IndexedColorSpace.
		IndexedColorSpace indexed = (IndexedColorSpace) function; 
		XifIndexedGradient bg = null;			
		
		// Palette entries
		int count = 3;
		bg = new XifIndexedGradient(count);
		double[] domain = indexed.getDomain();
		// Three samples spread over the domain; domain 0 to 1 samples 0, 0.5 and 1.
		double increment = (domain[1]-domain[0])/(count-1);
		double[] rdx = new double[1];
		rdx[0] = domain[0];
		for (int i = 0; i < count; i++) {			
			double[] color;
			// evaluate the sampled function at this point
		    color = colorSpace.toRgb(indexed.evaluate(rdx));
			// A single component is a gray level.
			if (color.length == 1) color = new double[] {color[0], color[0], color[0]};
			bg.setColorAt(i, (float) color[0], (float) color[1], (float) color[2]);
			rdx[0] += increment;

		}
		return bg;
	}

}
