package com.selverix.d2e.util.repositoryindex;

import com.selverix.framework.util.SplitHelper;

import java.util.ArrayList;

/**
* Create a collection of different FormulaGenerator objects, separated by semicolons. The number after the comma in each entry allows for the use of different odds, like 90% should use the same thing and 10% uses another bit of processing; without a number the weight is 1. Note that the percentage is a relative value across the collection.
*/
public class WeightedFormulaGenerator extends AbstractValueGenerator
{ 
  private FormulaGenerator[] formulas;
  private int[] chance;
  private int totalChance;

  public WeightedFormulaGenerator(FormulaGenerator[] pFormulas, int[] pChance, long pSeed)
  { super(pSeed);
    formulas = pFormulas;
    chance = pChance;
    
    totalChance = 0;
    // The sum of all weights is the range for picking an entry; with weights 9 and 1 the total is
    // 10.
    for (int i=0; i<chance.length; i++)
    { totalChance+=this.chance[i];
    }
  }

  public static WeightedFormulaGenerator getInstance(String pValue, long pSeed)
  { 
    ArrayList list = new ArrayList();
    SplitHelper.splitChar(pValue,';',list,-1, true, false);
    
    FormulaGenerator[] formulas = new FormulaGenerator[list.size()];
    int[] chance = new int[list.size()];
    
    long forSeed = pSeed;
    for (int i=0;i<list.size();i++)
    {
      String entry = (String)list.get(i);
      int pos = entry.indexOf(',');
      if (pos == -1)
      { 
        // An entry without a comma uses its whole text as the formula and gets weight 1.
        pos = entry.length();
        chance[i] = 1;
      }
      else
      { chance[i] = Integer.parseInt(entry.substring(pos + 1));
      }
      
      // Each formula gets its own seed, 37 apart, so entries do not repeat the same random
      // sequence.
      forSeed = forSeed + 37;
      formulas[i] = FormulaGenerator.getInstance(entry.substring(0, pos), forSeed);
    }

    return new WeightedFormulaGenerator(formulas, chance, pSeed);
  }

  @Override
  public String next()
  { int number = nextInt();
    String result = cachedText;
    if (result == null)
    { result = String.valueOf(number);
    }

    return result;
  }

  public int nextInt()
  { int result = 0;

    if (formulas.length != 1)
    { int insert = random(totalChance);

      int limit = 0;
      for (int i=0; i<chance.length; i++)
      { limit += chance[i];
        if (insert < limit)
        { result = formulas[i].computeValue();
          break;
        }
      }
    }
    else
    { result = formulas[0].computeValue();
    }

    // The cached text is dropped only when the value changes, so repeated equal values reuse the
    // same string.
    if (lastValue != result)
    { lastValue = result;
      cachedText = null;
    }

    return result;
  }

  /**
   * lastValue and cachedText start as 1 and "1" so they agree before the first call.
   */
  private int lastValue=1;
  private String cachedText = "1";

  public int lastInt()
  { return lastValue;
  }

  @Override
  public void reset()
  { super.reset();
    for (int i=0; i<formulas.length; i++)
    { formulas[i].reset();
    }
  }
}
