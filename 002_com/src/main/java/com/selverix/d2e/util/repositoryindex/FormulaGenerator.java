package com.selverix.d2e.util.repositoryindex;

import com.selverix.d2e.util.StringUtil;

/**
 Generator that generates a value based on parsing some numbers and simple
 operators in a string.
 */
public class FormulaGenerator extends AbstractValueGenerator {
  private int[] minValues;
  private int[] maxValues;
  private boolean[] multiply;
  private int fixedValue = Integer.MIN_VALUE;


  public FormulaGenerator(int[] min, int[] max, boolean[] multiply, long seed) {
    super(seed);
    minValues = min;
    maxValues = max;
    this.multiply = multiply;
    // The first term has nothing before it to multiply, so it is always added to the starting
    // total of 0.
    this.multiply[0] = false;
    // A single term whose minimum equals its maximum gives a constant, and no random numbers are
    // drawn.
    if (minValues.length == 1  &&  minValues[0] == maxValues[0]) {
      fixedValue = minValues[0];
    }
  }

  /**
   Factor a generator instance out of a string that takes the form of a series
   of expressions in a formula.  Each expression is either a single token that
   is a number, or two tokens that are numbers separated by a dash.  The value
   of each expression is also either multiplied or added in the accumulating
   result, dependent on the initial state or an intervening '*' or '+'
   operator between two consecutive expressions.
   */
  public static FormulaGenerator getInstance(String s, long seed) {

    // Count the expressions in the source (one more than the operators)...
    int partCount = 1;
    // The array sizes are counted from the operators, so every '+' and '*' must close an
    // expression, or the arrays fill too soon or are left with empty slots.
    partCount += StringUtil.occurrances(s, "+", 0);
    partCount += StringUtil.occurrances(s, "*", 0);
    int[] min = new int[partCount];
    int[] max = new int[partCount];
    boolean[] multiplyFlags = new boolean[partCount];
    int minValue = 0;
    int maxValue = 0;
    int number = 0;
    // State 0 means a new expression, 1 a first number, 2 just after '-', 3 a second number.
    int state = 0;
    int index = 0;
    for (int x = 0;  x < s.length() + 1;  x++) {
      // One position past the end reads as '+', which closes the last expression.
      char ch = '+';
      if (x < s.length()) {
        ch = s.charAt(x);
      }
      // If a digit...
      if (ch >= '0' && ch <= '9') {
        // Digits build the number; very long numbers overflow an int without warning.
        number = number * 10 + (ch - '0');
        if (state == 0) {
          state = 1;
        }
        if (state == 2) {
          state = 3;
        }
        // If a range marker...
      } else if (ch == '-') {
        if (state != 1) {
          throw new RuntimeException("Formula syntax error starting at pos " + x + " < " + s + ">");
        }
        minValue = number;
        state = 2;
        number = 0;
      } else if (ch == '*' || ch == '+') {
        if (state == 1) {
          maxValue = number;
          // A single number n is read as the range 1 to n; with randomRange that yields 1 to n-1,
          // or n when n is 1.
          minValue = 1;
        } else {
          if (state == 3) {
            maxValue = number;
          } else {
            throw new RuntimeException("Formula syntax error starting at pos " + x + " < " + s + ">");
          }
        }
        min[index] = minValue;
        max[index] = maxValue;
        index++;
        if (index < multiplyFlags.length) {
                                       // The flag is stored against the following expression,
                                       // because the operator joins it to the total so far.
                                       multiplyFlags[index] = (ch == '*');
                                   }
        state = 0;
        number = 0;
      } else {
        // Spaces are skipped anywhere; any other character is a syntax error.
        if (ch != ' ') {
                         throw new RuntimeException("Formula syntax error starting at pos " + x + " < " + s + ">");
                     }
      }
    }
    return new FormulaGenerator(min, max, multiplyFlags, seed);
  }

  @Override
  public String next() {
    int value = computeValue();
    return String.valueOf(value);
  }

  /**
   * Evaluates from left to right with no precedence: "2-4*3-5" picks 2 or 3, then multiplies by 3
   * or 4.
   */
  int computeValue() {
    if (fixedValue != Integer.MIN_VALUE) {
      return fixedValue;
    }
    int total = 0;
    for (int i = 0;  i < minValues.length;  i++) {
      int value = 0;
      try {
        value = randomRange(minValues[i], maxValues[i]);
      } catch (Exception e) {
        // If a range is reversed the error is printed and that term counts as 0.
        e.printStackTrace();
      }
      if (multiply[i]) {
        total *= value;
      } else{
        total += value;
      }
    }
    return total;
  }
}
