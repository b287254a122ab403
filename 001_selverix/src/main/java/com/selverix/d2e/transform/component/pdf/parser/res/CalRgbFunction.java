/*
 * Maps three calibrated RGB components to sRGB. The constructor reads the white point and the
 * optional black point, gamma and matrix arrays from a colour space dictionary, replacing the
 * identity defaults held in the fields. evaluate raises each component to its gamma, applies the
 * matrix and scales by the white point. It then hands the result to the Java CIE XYZ colour space
 * for conversion.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;

import java.awt.color.ColorSpace;
import java.io.IOException;

public class CalRgbFunction implements PdfFunction {

	double[] whitePoint = new double[] { 1,1,1 };
	double[] blackPoint = new double[] { 0,0,0 };
	double[] gamma = new double[] { 1,1,1 };
	/**
	 * The nine entries are in reading order, and evaluate takes X from entries 0, 3 and 6, so each
	 * group of three holds the X, Y and Z contributions of one input component.
	 */
	double[] matrix = new double[] { 1,0,0, 0,1,0, 0,0,1 };

	public int getFunctionType() {
		return 4;
	}

	public CalRgbFunction(PdfDictionary fDict, PdfParser parser) throws IOException, PdfParserException{
		// WhitePoint is read unconditionally, so the dictionary must hold it as an array of at
		// least three numbers, whereas the other three keys are optional and keep their defaults
		// when absent.
		PdfArray pArr = (PdfArray) parser.dereference(fDict.get(PdfName.WHITE_POINT));		
		for (int i = 0; i < 3; i++) {
			whitePoint[i] = ((PdfNumber) pArr.getItem(i)).getDouble();
		}
		if (fDict.containsKey(PdfName.BLACK_POINT)) {
			pArr = (PdfArray) parser.dereference(fDict.get(PdfName.BLACK_POINT));		
			for (int i = 0; i < 3; i++) {
				blackPoint[i] = ((PdfNumber) pArr.getItem(i)).getDouble();
			}
		}
		if (fDict.containsKey(PdfName.GAMMA)) {
			pArr = (PdfArray) parser.dereference(fDict.get(PdfName.GAMMA));		
			for (int i = 0; i < 3; i++) {
				gamma[i] = ((PdfNumber) pArr.getItem(i)).getDouble();
			}
		}
		if (fDict.containsKey(PdfName.MATRIX)) {
			pArr = (PdfArray) parser.dereference(fDict.get(PdfName.MATRIX));
			for (int i = 0; i < 9; i++) {
				matrix[i] = ((PdfNumber) pArr.getItem(i)).getDouble();
			}
		}
	}

	public double[] evaluate(double[] args) {
		// A B C
		// D E F
		// G H I
		double[] ax = new double[] {Math.pow(args[0], gamma[0]), Math.pow(args[1], gamma[1]), Math.pow(args[2], gamma[2])};
		// With the identity matrix and gammas of 1, inputs (0.5, 0.2, 1) give X=0.5, Y=0.2 and Z=1
		// before the white point scaling.
		double X = matrix[0]*ax[0] + matrix[3]*ax[1] + matrix[6]*ax[2];
		double Y = matrix[1]*ax[0] + matrix[4]*ax[1] + matrix[7]*ax[2];
		double Z = matrix[2]*ax[0] + matrix[5]*ax[1] + matrix[8]*ax[2];

		X = X * whitePoint[0];
		Z = Z * whitePoint[2];
		float[] xyz = new float[3];
		xyz[0] = (float) X;
		xyz[1] = (float) Y;
		xyz[2] = (float) Z;
		ColorSpace cs = java.awt.color.ColorSpace.getInstance(ColorSpace.CS_CIEXYZ);
		// toRGB returns three floats, which are copied into doubles so the result matches the
		// PdfFunction signature.
		float[] rgb = cs.toRGB(xyz);
		double[] ret = new double[3];
		for (int i = 0; i < 3; i++) {
			ret[i] = rgb[i];
		}
		return ret;
	}
}
