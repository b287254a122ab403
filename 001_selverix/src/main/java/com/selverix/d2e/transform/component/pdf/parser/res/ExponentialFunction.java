/*
 * Implements an exponential interpolation function. The constructor reads Domain, the optional
 * Range, C0, C1 and the exponent N from the dictionary and derives how many outputs there are.
 * evaluate interpolates every output between its C0 and C1 values, using only the first input
 * raised to N.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;

public class ExponentialFunction implements PdfFunction {
	public static final PdfName C0Key	= new PdfName("C0");
	public static final PdfName C1Key	= new PdfName("C1");

	double[] c0;
	double[] c1;
	double exponent;

	int domainCount;
	int rangeCount;

	double[] domain;
	double[] range;

	public ExponentialFunction(PdfDictionary fDict) {
		PdfArray dom = (PdfArray) fDict.get(PdfName.DOMAIN);
		// Domain holds min/max pairs, so an odd trailing entry is dropped by the integer division.
		domainCount = dom.itemCount()/2;
		domain = new double[domainCount*2];
		for (int i = 0; i < domain.length; i++) {
			domain[i] = ((PdfNumber) dom.getItem(i)).getDouble();
		}

		PdfArray ran = (PdfArray) fDict.get(PdfName.RANGE);
		if (ran != null) {			
			rangeCount = ran.itemCount()/2;
			range = new double[ran.itemCount()];
			for (int i = 0; i < range.length; i++) {
				range[i] = ((PdfNumber) ran.getItem(i)).getDouble();
			}			
		}
		
		if (fDict.containsKey(C0Key)) {
			PdfArray c0dict = (PdfArray) fDict.get(C0Key);
			c0 = new double[c0dict.itemCount()];
			for (int i = 0; i < c0.length; i++) {
				c0[i] = ((PdfNumber) c0dict.getItem(i)).getDouble();
			}
			// The length of C0 overrides the output count taken from Range.
			rangeCount = c0.length;
		}
		else {
			// With neither Range nor C0 the function has a single output, defaulting to 0 here and
			// to 1 for C1 below.
			if (rangeCount == 0) rangeCount = 1;
			c0 = new double[rangeCount];
			for (int i=0; i < rangeCount; i++) {
				c0[i] = 0d;
			}
		}
		if (fDict.containsKey(C1Key)) {
			PdfArray c1dict = (PdfArray) fDict.get(C1Key);
			c1 = new double[c1dict.itemCount()];
			for (int i = 0; i < rangeCount; i++) {
				c1[i] = ((PdfNumber) c1dict.getItem(i)).getDouble();
			}
		}
		else {
			if (rangeCount == 0) rangeCount = 1;
			c1 = new double[rangeCount];			
			for (int i=0; i < rangeCount; i++) {
				c1[i] = 1d;
			}
		}
		exponent = ((PdfNumber) fDict.get(PdfName.N)).getDouble();
	}
	
	public double[] evaluate(double[] parm) {
		double[] ret = new double[rangeCount];
		for (int i = 0; i < rangeCount; i++) {
			// For C0=0, C1=1, N=2 and an input of 0.5 this yields 0 + 0.25*(1-0) = 0.25.
			ret[i] = c0[i] + Math.pow(parm[0], exponent)*(c1[i]-c0[i]);
		}
		return ret;
	}


	public int getFunctionType() {
		return 2;
	}
}
