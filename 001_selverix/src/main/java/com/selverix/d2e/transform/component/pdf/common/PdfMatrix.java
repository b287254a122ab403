package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * A PDF matrix.  
 * The matrix is held as six numbers, either as integers or as doubles.
 */
public class PdfMatrix extends PdfObject

{
	private	static final	DebugContext	debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.zw");

	private	boolean	scaled = false;
	private	double	doubleValues[];
	private	int     intValues[];
	/**
	 * Only used when scaled and the values are integers; a zero divisor gives infinite or NaN
	 * values rather than an exception.
	 */
	private	int		divisor;
	private	int		precision;


	/** 
	 * Creates a matrix using integer values
	 * @param values	An array giving the elements of the matrix as integers
	 */
	public PdfMatrix(int values[])
	{
		super(5);
		debugContext.entry();
		intValues = values;
		if (debugContext.isEnabled(9)) debugContext.log (9, toString());
		debugContext.exit();
	}

	/** 
	 * Creates a matrix using double values
	 * @param values	An array giving the elements of the matrix as doubles
	 */
	public PdfMatrix(double values[])
	{
		super(5);
		debugContext.entry();
		doubleValues = values;
		if (debugContext.isEnabled(9)) debugContext.log (9, toString());
		debugContext.exit();
	}

	/**
	 * Assumes at least six values in whichever array is set.
	 */
	public String toString()
	{
		StringBuffer bfrNewObject	= new StringBuffer();
		bfrNewObject.append ("values=");
		for (int i = 0; i < 6; i++)
		{
			if (doubleValues != null) bfrNewObject.append(doubleValues[i]);
			else	bfrNewObject.append (intValues[i]);
			bfrNewObject.append(" ");
		}
		
		return bfrNewObject.toString();
	}


	/**
	 * The returned length starts at 5 to count the five separating spaces, then adds what each
	 * number writes.
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException
	{
		if (scaled) return writeWithPrecision(out, PdfMatrix.this.precision);
		int		length = 5;
		for (int i = 0; i < 6; i++)
		{
			// Unscaled values are written with three decimal places.
			if (doubleValues != null)	length += out.writeAsciiReal(this.doubleValues[i], 3);
			else length += out.writeAsciiReal(this.intValues[i], 3);
			if (i < 5)	out.write(SPACE_BYTES);
		}
		return length;
	}

	public int writeWithPrecision(	D2eByteArrayOutputStream out,
									int precision) throws IOException
	{
		int		length =5;
		for (int i = 0; i < 6; i++)
		{
			if (doubleValues != null)	length += out.writeAsciiReal(this.doubleValues[i], precision);
			else	length += out.writeAsciiReal((double) this.intValues[i]/divisor, precision);
			if (i < 5)	out.write(SPACE_BYTES);
		}
		return length;
	}

	/**
	 * Once set, every later write uses this precision; there is no way to turn scaling off.
	 */
	public	void setScale(	int divisor,
							int precision) 
	{
		this.divisor = divisor;
		this.precision = precision;
		this.scaled = true;
	}
}
