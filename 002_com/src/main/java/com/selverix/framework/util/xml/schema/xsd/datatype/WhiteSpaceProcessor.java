package com.selverix.framework.util.xml.schema.xsd.datatype;

/**
 * The whiteSpace facet of XSD: preserve, replace or collapse.
 */
public abstract class WhiteSpaceProcessor {

  /** Leaves the value as it is. */
  public static final WhiteSpaceProcessor PRESERVE = new WhiteSpaceProcessor("preserve") {
    public String process(String text) {
      return text;
    }
  };

  /** Replaces each tab, line feed and carriage return by a space. */
  public static final WhiteSpaceProcessor REPLACE = new WhiteSpaceProcessor("replace") {
    public String process(String text) {
      // Each character is replaced one for one, so the length stays the same: "a\tb\r\n" becomes
      // "a b  ".
      return text.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }
  };

  /** Replaces, then folds runs of spaces into one and trims the ends. */
  public static final WhiteSpaceProcessor COLLAPSE = new WhiteSpaceProcessor("collapse") {
    public String process(String text) {
      // Replacing first lets tabs and line ends fold too. For example, " a\t\tb " becomes " a  b
      // ", then "a  b", then "a b".
      return REPLACE.process(text).trim().replaceAll(" {2,}", " ");
    }
  };

  private final String m_name;

  protected WhiteSpaceProcessor(String name) {
    m_name = name;
  }

  /** @return the facet value: preserve, replace or collapse. */
  public String getName() {
    return m_name;
  }

  /** @return the value with its whitespace normalized. */
  public abstract String process(String text);

  /**
   * @param name preserve, replace or collapse
   * @return the processor, or null for any other name
   */
  public static WhiteSpaceProcessor get(String name) {
    // The constant is on the left, so a null name returns null instead of throwing. Matching is
    // case-sensitive, so "Collapse" also gives null.
    if (PRESERVE.m_name.equals(name)) {
      return PRESERVE;
    } else if (REPLACE.m_name.equals(name)) {
      return REPLACE;
    } else if (COLLAPSE.m_name.equals(name)) {
      return COLLAPSE;
    }
    return null;
  }
}
