package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;

/**
 * This class implements the PDF color space known as an Indexed Color Space.
 * An Indexed color space is defined by base space and a lookup table mapped to the
 * colors of the base space.
 */

class IndexedColorSpace implements PdfFunction
{
int bitsPerSample;   // bits per sample in the lookup table
int baseCount;      // number of components in resulting color space
int dimensions;     // number of input components
int[] sizes;        // for each dimension, total sampled values
double[] encodeRanges;  // for input coords, min and max values
double[] domain;        // max range of input coords
double[] baseRanges;    // for the interpolated value, min and max

byte[] lookupTable;
double spareRanges[];

/**
 * Create Indexed Color Space
 * @param dict PDF dictionary
 * @param data lookup data
 */
public IndexedColorSpace(PdfDictionary dict, byte[] data)
{
    lookupTable = data;

    PdfArray array =  (PdfArray) dict.get(PdfName.DOMAIN);
    // Domain holds a min/max pair per input, so its length halves to the dimension count; evaluate
    // uses only the first dimension.
    dimensions = array.itemCount()/2;
    bitsPerSample = ((PdfNumberInt) dict.get(PdfName.BITS_PER_SAMPLE)).getIntValue();

    sizes = new int[dimensions];
    array =  (PdfArray) dict.get(PdfName.SIZE);
// set up the number of sampled values for the domain
    for(int j = 0; j < dimensions; j++)
    {
        sizes[j] = ((PdfNumberInt) array.getItem(j)).getIntValue();
    }

    array =  (PdfArray) dict.get(PdfName.DOMAIN);
// set up the length of the domain for each dimension
    domain = new double[2*dimensions];
    for(int j = 0; j < domain.length; j++)
    {
        domain[j] = ((PdfNumber) array.getItem(j)).getDouble();
    }

    encodeRanges = new double[2*dimensions];
// set up the range of the encoding parameters
    if(dict.containsKey(PdfName.ENCODE))
    {
        array =  (PdfArray) dict.get(PdfName.ENCODE);
        for(int j = 0; j < encodeRanges.length; j++)
        {
            encodeRanges[j] = ((PdfNumber) array.getItem(j)).getDouble();
        }
    }
    else
    {
        for(int j = 0; j < dimensions; j++)
        {
            encodeRanges[j*2] = 0;
            // Default Encode maps the domain onto table indexes 0 to size-1.
            encodeRanges[j*2 + 1] = sizes[j] - 1;
        }
    }

    array =  (PdfArray) dict.get(PdfName.RANGE);
    baseRanges = new double[array.itemCount()];
    // Range holds a min/max pair per output component; the lookup table needs
    // size*baseCount*bitsPerSample/8 bytes.
    baseCount = array.itemCount()/2;
    for(int j = 0; j < baseRanges.length; j++)
    {
        baseRanges[j] = ((PdfNumber) array.getItem(j)).getDouble();
    }
}

public double[] evaluate(double[] x)
{
    // Clamp to the domain, map onto the encode range, then clamp to the table. Domain 0..1 with
    // size 256: x=0.5 gives 127.5, which truncates to entry 127.
    double input = Math.min(Math.max(x[0], domain[0]), domain[1]);
    input = encodeRanges[0] + (input - domain[0])*(encodeRanges[1]-encodeRanges[0]) /
                          (domain[1] - domain[0]);
    input = Math.min(Math.max(input, 0.0), sizes[0]-1);

// offset of the entry in the lookup table
    int offset = (int)input*baseCount*bitsPerSample/8;
    int digit;
    double[] dval = new double[baseCount];
    for(int j = 0; j < baseCount; j++) {
        // Only 8 and 24 bit samples are decoded; any other width leaves the value 0, which maps to
        // the range minimum.
        switch(bitsPerSample) {
            case 8:
                dval[j] = (lookupTable[offset++] & 0xff)/255.0;
                break;
            case 24:
                digit = lookupTable[offset] & 0xff;
                digit = 256*256*digit + (lookupTable[offset+1] & 0xff)*256 + (lookupTable[offset+2] & 0xff);
                // A big-endian 24 bit sample divided by 2^24-1, so the largest sample maps to
                // exactly 1.0.
                dval[j] = (double) digit/(double)(256*256*256-1);
                offset += 3;
                break;
            default:
                ;
        }

// adjust the final value for the final range of the base color space
      dval[j] = (1.0 - dval[j])*baseRanges[j*2] + dval[j]*baseRanges[j*2+1];

    }

    return dval;
}

public int getFunctionType()
{
    return 1;
}

public int getSize()
{
    return sizes[0];
}

public double[] getDomain()
{
    // Returns the internal array, not a copy.
    return domain;
}

}
