/*
 * Holds one character-level token made of one or two command characters, an optional upper-cased
 * letter with an index, and an optional byte payload. The constructors fix the characters,
 * setLetterIndex and setData fill in the rest later, and matchesKnownSequence checks the character
 * pair against the letter.
 */
package com.selverix.d2e.transform.component.pcl.common;

public class PclCharCommand implements PclElement {

  public static final int NONE = -1;

  int first;
  int second;
  int letter;

  int index;

  public static final int NO_LETTER = -1;

  boolean flag = false;
  byte[] data;

  public PclCharCommand(int c) {
    first = c;
    second = NONE;
    letter = NO_LETTER;
  }

  public PclCharCommand(int a, int b) {
    first = a;
    second = b;
    letter = NO_LETTER;
  }

  /**
   * Copies only the two characters: letter goes back to NO_LETTER, and index and data are not
   * carried over.
   */
  public PclCharCommand(PclCharCommand c) {
    first = c.getFirst();
    second = c.getSecond();
    letter = NO_LETTER;
  }

  public int getFirst() {
    return first;
  }

  public int getSecond() {
    return second;
  }

  public int getLetter() {
    return letter;
  }

  public int getIndex() {
    return index;
  }

  /**
   * The letter is stored upper-cased, so 'w' is kept and later matched as 'W'.
   */
  public void setLetterIndex(int i, int c) {
    c = Character.toUpperCase((char) c);
    letter = c;
    index = i;
  }

  public void setData(byte[] d) {
    data = d;
  }

  /**
   * For example '(' and 's' with letter 'W', index 3 and a 10-byte payload give "(s[W:3]+10bytes".
   */
  public String toString() {
    String result = "";
    result += (char) first;

    if (second != NONE) result += (char) second;
    if (letter != NO_LETTER) result += "[" + ((char) letter) + ":" + index + "]";
    if (data != null) {
      result += "+" + data.length + "bytes";
    }

    return result;
  }

  /**
   * True only for letter 'X' with "&p", or letter 'W' with "(", "(s", ")s", "*b" or "*c", so with
   * no letter set it is always false.
   */
  public boolean matchesKnownSequence() {
    if (letter == 'X' && first == '&' && second == 'p') {
      return true;
    }
    else if (letter == 'W' && first == '(' && second == NONE) {
      return true;
    }
    else if (letter == 'W' && first == '(' && second == 's') {
      return true;
    }
    else if (letter == 'W' && first == ')' && second == 's') {
      return true;
    }
    else if (letter == 'W' && first == '*' && second == 'b') {
      return true;
    }
    else if (letter == 'W' && first == '*' && second == 'c') {
      return true;
    }
    else return false;
  }

}
