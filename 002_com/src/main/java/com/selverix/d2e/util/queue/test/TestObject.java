/*
 * Holds one fixed int value that identifies a test item.
 */
package com.selverix.d2e.util.queue.test;

public class TestObject {
  private int value;

  public TestObject(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
