package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;

import java.awt.color.ColorSpace;
import java.io.IOException;

/**
 * This class implements the L*a*b* ColorSpace.
 * L*a*b* space is a three component color space.  <br>
 * The values are converted to CIE XYZ using the white point and then
 * handed to the CIEXYZ color space for the conversion to RGB.
*/
public class CieLabColorSpace implements PdfFunction
{
  double whitePoint[] =   {1.0, 1.0, 1.0};
  double range[] = {-100.0, 100.0, -100.0, 100.0};  // min/max of a* and b*

/**
 * Create the Lab ColorSpace from the PDF Dictionary (the array entry
 * after the /Lab entry)
 * @param dict contains the additional objects
 * @param parser to resolve indir references
 */
  public CieLabColorSpace(PdfDictionary dict, PdfParser parser)
  throws IOException, PdfParserException
  {
    // WhitePoint is required and only its first three entries are read; Range is optional and
    // keeps the -100..100 defaults for a* and b* when absent.
    PdfArray array = (PdfArray) parser.dereference(dict.get(PdfName.WHITE_POINT));

    for(int j = 0; j < 3; j++) {
        whitePoint[j] = ((PdfNumber) array.getItem(j)).getDouble();
    }

    if(dict.containsKey(PdfName.RANGE)) {
        array = (PdfArray) parser.dereference(dict.get(PdfName.RANGE));

        for(int j = 0; j < 4; j++) {
            range[j] = ((PdfNumber) array.getItem(j)).getDouble();
        }

    }
  }


public int getFunctionType()
{
  return 7;
}

public double[] evaluate(double[] input)
{
  double fy, fx, fz;

  // Inverse of the L*a*b* mapping: L*=100, a*=0, b*=0 gives fy = fx = fz = 1, so XYZ equals the
  // white point.
  fy = (input[0] + 16.0)/116.0;
  fx = fy + input[1]/500.0;
  fz = fy - input[2]/200.0;

  double[] xyz = new double[3];

  ColorSpace xyzSpace = ColorSpace.getInstance(ColorSpace.CS_CIEXYZ);

  xyz[0] = whitePoint[0]*inverseLabFunction(fx);
  xyz[1] = whitePoint[1]*inverseLabFunction(fy);
  xyz[2] = whitePoint[2]*inverseLabFunction(fz);

// Have the CIEXYZ color space do the conversion to RGB
  float f[] = new float[3];
  for(int j = 0; j < 3; j++)
    f[j] = (float) xyz[j];

  f = xyzSpace.toRGB(f);

  for(int j = 0; j < 3; j++)
    xyz[j] = f[j];

  return xyz;
}

private double inverseLabFunction(double t)
{
  // k is 3*delta^2 (3*36/841), so the linear segment below delta joins the cubic at t = 6/29.
  final double delta = 6.0/29;
  final double k = 108.0/841;

  if(t >= delta)
    return Math.pow(t, 3.0);
  else
    return k*(t - 4.0/29);
}
}
