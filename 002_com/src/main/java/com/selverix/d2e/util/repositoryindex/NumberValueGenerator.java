/*
 * Produces random numeric strings: each next() draws one value per min/max range pair, then sums
 * or multiplies them. It formats the int total with an optional decimal point and left zero
 * padding, in a buffer that is reused across calls.
 */
package com.selverix.d2e.util.repositoryindex;

/**
* Create random numeric values by adding or multiplying random parts, with optional zero padding and decimal places.
*/
public class NumberValueGenerator extends AbstractValueGenerator
{
  private int[] minValues;
  private int[] maxValues;
  private int decimalPlaces;
  private boolean multiply;

  private StringBuffer buffer = new StringBuffer();
  private int padLength;

  public NumberValueGenerator(int[] pMinValues, int[] pMaxValues, int pDecimalPlaces, boolean pMultiply, int pPadLength, long pSeed)
  {
    super(pSeed);
    minValues = pMinValues;
    maxValues = pMaxValues;
    decimalPlaces = pDecimalPlaces;
    multiply = pMultiply;
    padLength = pPadLength;

    for (int i=0; i<padLength; i++)
    { buffer.append('0');
    }
  }

  @Override
  public String next()
  { int total=0;

    // Starting a product at 1 keeps the first factor unchanged.
    if (multiply)
    { total=1;
    }

    for (int i=0; i<minValues.length; i++)
    { int value = randomRange(minValues[i], maxValues[i]);

      if (multiply)
      { total = total * value;
      }
      else
      { total += value;
      }
    }

    buffer.setLength(padLength);
    buffer.append(total);

    // With padLength 0, decimalPlaces 2 and total 5, "5" is padded to "05" and becomes ".05".
    if (decimalPlaces!=0)
    { while(decimalPlaces > buffer.length())
      { buffer.insert(0,'0');
      }

      buffer.insert(buffer.length() - decimalPlaces, '.');
    }

    String result;
    // Only the last padLength characters are kept, so padLength 5 and total 42 give "00042".
    if (padLength>0)
    { result = buffer.substring(buffer.length() - padLength);
    }
    else
    { result = buffer.toString();
    }
    return result;
  }
}
