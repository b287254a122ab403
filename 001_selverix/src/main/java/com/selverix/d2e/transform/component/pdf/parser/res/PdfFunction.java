package com.selverix.d2e.transform.component.pdf.parser.res;

/**
 * A function is a rule for mapping a set of input values to a set of output values.
 * The simplest kind of PDF function is a sampled function,
 * which is defined entirely by a set of sample values in a PDF stream object.
 * For other types of functions, which use an algorithmic approach to computing the output values,
 * the function object is a PDF dictionary.
 *
 * The same interface is also used for colour conversion.
 */
public interface PdfFunction {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	
	/**
	 * Type 1 marks a sampled function, 2 an exponential one; 4 is used here for the CalRGB colour
	 * conversion.
	 */
	public int getFunctionType();
	
	/**
	 * Evaluate a function.
	 * @param parm - input values
	 * @return - result.
	 */
	public double[] evaluate(double[] parm);
}
