package com.selverix.d2e.transform.component.pdf.parser.res;

import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * This class implements the PDF color space known as an ICCBasedColorSpace.
 * The color space is built from the ICC profile data; if the data is not a
 * valid profile, values are passed through unchanged.
 */

public class IccColorSpace implements PdfFunction
{
ICC_ColorSpace iccColorSpace;

public IccColorSpace(byte[] data)
{
  iccColorSpace = null;
  // ICC_Profile.getInstance throws IllegalArgumentException for data that is not a profile; the
  // color space then stays null.
  try {
    ICC_Profile profile = ICC_Profile.getInstance(data);
    iccColorSpace = new ICC_ColorSpace(profile);
  } catch(IllegalArgumentException aex) {
// not a usable ICC profile
  }
}

public double[] evaluate(double[] x)
{
  // With no profile the input array itself is returned.
  if(iccColorSpace == null)
    return x;

  float[] f_array = new float[x.length];
  for(int j=0; j<x.length; j++)
    f_array[j] = (float) x[j];

  // toRGB returns three components whatever the input count.
  f_array = iccColorSpace.toRGB(f_array);

  double[] d_array = new double[f_array.length];
  for(int j=0; j<f_array.length; j++)
    d_array[j] = (double)f_array[j];

  return d_array;
}

public int getFunctionType()
{
  return 6;
}
}
