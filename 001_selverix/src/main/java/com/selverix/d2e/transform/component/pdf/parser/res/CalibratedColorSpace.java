/*
 * Builds a PdfFunction from a dictionary by copying its BOUNDS, ENCODE and DOMAIN number arrays
 * into double fields and keeping the given sub-functions. Evaluation hands its input back
 * unchanged, and the reported type is 3.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;

/**
 * This class implements Calibrated Colors Spaces.
 */
public class CalibratedColorSpace implements PdfFunction
{
  double[] decode;
  double[] domain;
  double[] range;

  PdfFunction[] functions;

public CalibratedColorSpace(PdfDictionary dict, PdfFunction[] f)
{
  functions = f;

  // Each of the three entries must be present and hold only PdfNumber items, or a cast fails. An
  // empty array gives a zero-length field.
  PdfArray array =  (PdfArray) dict.get(PdfName.BOUNDS);
/* set up the range parameters */
  range = new double[array.itemCount()];
  for(int j = 0; j < range.length; j++)
  {
    range[j] = ((PdfNumber) array.getItem(j)).getDouble();
  }

  array =  (PdfArray) dict.get(PdfName.ENCODE);
/* set up the decode parameters */
  decode = new double[array.itemCount()];
  for(int j = 0; j < decode.length; j++)
  {
    decode[j] = ((PdfNumber) array.getItem(j)).getDouble();
  }

  array =  (PdfArray) dict.get(PdfName.DOMAIN);
/* set up the domain */
  domain = new double[array.itemCount()];
  for(int j = 0; j < domain.length; j++)
  {
    domain[j] = ((PdfNumber) array.getItem(j)).getDouble();
  }
}

public double[] evaluate(double[] x)
{
  // Returns the caller's own array, so any later write to the result also changes the input.
  return x;
}

public int getFunctionType()
{
  return 3;
}
}
