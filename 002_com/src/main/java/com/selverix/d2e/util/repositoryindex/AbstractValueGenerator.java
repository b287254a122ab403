package com.selverix.d2e.util.repositoryindex;

import java.util.Random;

/**
 Base class of value generator.
 */
public abstract class AbstractValueGenerator {
  private Random random;
  private long seed;
  protected int expectedCount;

  public AbstractValueGenerator(long seed) {
    random = new Random(seed);
    this.seed = seed;
  }

  public abstract String next();

  public void setExpectedCount(int count) {
    this.expectedCount = count;
  }

  /**
   Reset the service back to its initial state with respect to how it
   generates pseudo-random results.
   */
  public void reset() {
    // Restarts the random sequence, so the same calls give the same values again.
    random.setSeed(seed);
  }

  /**
   Function to get a random number evenly distributed between a min and max
   with result >= min and < max.
   */
  public int randomRange(int min, int max) {
    if (min == max) {
      return min;
    }
    // The upper bound is excluded; (3, 7) gives 3 to 6. Throws if max is less than min.
    return min + random.nextInt(max - min);
  }

  /**
   Function to get a random number in the range from 0 to n-1.
   */
  public int random(int bound) {
    // The bound must be positive, or Random.nextInt throws.
    return random.nextInt(bound);
  }


}
