package com.selverix.d2e.util.repositoryindex;

/**
 Value generator that generates continuously increasing values starting from
 a start number.
 */
public class CounterGenerator extends AbstractValueGenerator {
  private int current = 1;
  private int start = 1;

  public CounterGenerator(int start, long seed) {
    super(seed);
    this.start = start;
    current = start;
  }

  /**
   Reset the service back to its initial state, including the counter.
   */
  @Override
  public void reset() {
    super.reset();
    // Goes back to the configured start, not to 1.
    current = start;
  }

  /**
   Each time the next value is asked for, return the current count and then
   increment it.
   */
  @Override
  public String next() {
    // Increments after reading; an int counter wraps to negative past Integer.MAX_VALUE.
    return String.valueOf(current++);
  }
}
