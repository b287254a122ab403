package com.selverix.framework.util;

import com.selverix.d2e.util.StringUtil;

import java.util.ArrayList;

/**
 * This class splits a string into a list of tokens based on a
 * delimiter string or character. The delimiter *can* be multiple characters.
 * If there are two consecutive delimiters, an EMPTY TOKEN ("") is produced
 * between them.
 * The max option behaves as in String.split: with a max of 0 trailing
 * empty tokens are removed, with a positive max at most that many tokens
 * are produced. Tokens can optionally be trimmed, and quotes can be
 * respected, in which case a doubled quote inside a quoted token stands
 * for one quote.
 *
 * The only exceptions this class throws are because of malformed quotes.
 */

public class SplitHelper {

    /**
     * The helper is kept separate because splitting a token with this object would clear m_list,
     * the list the token is read from.
     */
    private SplitHelper m_tokenHelper; // lazy use for getTokenAsStringArray
    /**
     * The same list is cleared and refilled on every split, so a list returned earlier changes
     * when split is called again. The object is not thread-safe.
     */
    private ArrayList m_list; // list reused for every split
    private boolean m_respectQuotes;
    private static final String EMPTY_STRING = "";
    private static char QUOTE = '\"';
    private static String QUOTE_STRING = "\"";
    private static String DBL_QUOTE_STRING = "\"\"";
    /**
     * Constructor of SplitHelper object (uses supplied Array List)
     * @param list array list to use in splitting
     */
    public SplitHelper(ArrayList list) {
        m_list = list;
    }
    /**
     * Constructor of SplitHelper object
     * @param initialSize initial capacity of new ArrayList
     */
    public SplitHelper(int initialSize) {
        m_list = new ArrayList(initialSize);
    }
    /**
     * Constructor of SplitHelper object with 10 element size
     */
    public SplitHelper() {
        this(10);
    }
    /**
     * Set flag to respect quotes
     * @param b flag true=respect quotes, false otherwise
     */
    public void respectQuotes(boolean b) {
        m_respectQuotes = b;
    }
    /**
     * Return quote flag
     * @return flag true if respecting quotes
     */
    public boolean respectQuotes() {
        return m_respectQuotes;
    }
    /**
     * Split source into an array list using the delimiter
     * string. No max.
     */
    public ArrayList split(String source, String delimiter) {
        splitString(source,delimiter,m_list,0,false,m_respectQuotes);
        return m_list;
    }
    /**
     * Split source into an array list using the delimiter
     * string. MAX max
     */
    public ArrayList split(String source, String delimiter, int max) {
        splitString(source,delimiter,m_list,max,false,m_respectQuotes);
        return m_list;
    }
    /**
     * Split source into an array list using the delimiter
     * string. MAX max. TRIMMING if flag true option.
     */
    public ArrayList split(String source, String delimiter, int max, boolean trim) {
        splitString(source,delimiter,m_list,max,trim,m_respectQuotes);
        return m_list;
    }
    /**
     * Split source into an array list using the delimiter
     * character. No max.
     */
    public ArrayList split(String source, char delimiter) {
        splitChar(source,delimiter,m_list,0,false,m_respectQuotes);
        return m_list;
    }
    /**
     * Split source into an array list using the delimiter
     * character. MAX max
     */
    public ArrayList split(String source, char delimiter, int max) {
        splitChar(source,delimiter,m_list,max,false,m_respectQuotes);
        return m_list;
    }
    /**
     * Split source into an array list using the delimiter
     * character. MAX max. TRIMMING if flag true option.
     */
    public ArrayList split(String source, char delimiter, int max, boolean trim) {
        splitChar(source,delimiter,m_list,max,trim,m_respectQuotes);
        return m_list;
    }
    /**
     * Return the number of tokens
     * @return number of tokens
     */
    public int numTokens() {
        return m_list.size();
    }
    /**
     * Return token as string at given token index position
     * @param tokenIndex token index
     * @return string token
     */
    public String getTokenAsString(int tokenIndex) {
        return (String) m_list.get(tokenIndex);
    }
    /**
     * Return token as integer at given token index position
     * @param tokenIndex token index
     * @return integer token
     */
    public int getTokenAsInt(int tokenIndex) {
        String token = (String) m_list.get(tokenIndex);
        // A token that is not an integer throws NumberFormatException.
        return Integer.parseInt(token);
    }
    /**
     * Does it have a token at this index and is it not empty/null?
     * @param tokenIndex token index
     * @return true if a non-empty token exists at the index
     */
    public boolean hasTokenAt(int tokenIndex) {
        boolean hasToken = false;
        if (m_list.size() > tokenIndex) {
            String token = (String) m_list.get(tokenIndex);
            // An index past the end gives false instead of throwing.
            hasToken = StringUtil.isNotEmptyOrNull(token);
        }
        return hasToken;
    }
    // helper used to split single tokens further
    private SplitHelper getTokenHelper() {
        if (m_tokenHelper == null) {
            m_tokenHelper = new SplitHelper(20);
        }
        return m_tokenHelper;
    }
    /**
     * Return token as tokens array at a given token index position
     * @param tokenIndex token index
     * @param delimiter sub delimiter character
     * @return string tokens array
     */
    public String[] getTokenAsStringArray(int tokenIndex, char delimiter) {
        ArrayList list = getTokenHelper().split(getTokenAsString(tokenIndex),delimiter);
        // The sub-split does not respect quotes, whatever this object's flag says.
        return (String[]) list.toArray(new String[list.size()]);
    }

    public static final void splitString(String source, String delimiter, ArrayList list, int maxSize,
            boolean trim, boolean respectQuotes)  {
        // delegate to char method if possible
        if (delimiter.length() == 1) {
            splitChar(source,delimiter.charAt(0),list,maxSize,trim,respectQuotes);
            return;
        }
        
        list.clear();
        int pos = 0;
        int savePos;
        int sourceLength = source.length();
        boolean hadQuote;
        boolean hadDoubleQuote;
        // An empty source yields a single empty token, even with max 0, like String.split on an
        // empty string.
        if (sourceLength == 0) {
            list.add(EMPTY_STRING);
            return;
        }
        int delimiterLength = delimiter.length();
        splitLoop:
        while (pos < sourceLength) {
            // implementing trimming and quotes first by moving pointer
            hadQuote = false;
            hadDoubleQuote = false;
            savePos = pos;
            if (trim || respectQuotes) {
                // Leading blanks are skipped so that a quote preceded by spaces is still
                // recognised. Without trim the position is restored below when no quote follows.
                while (source.charAt(pos) == ' ' && (pos + 1 < sourceLength || trim)) {
                    if (++pos == sourceLength && trim) {
                        // only blanks remain
                        if (list.size() == 0) {
                            list.add(EMPTY_STRING);
                            return;
                        }
                        break splitLoop;
                    }
                }
            }
            if (respectQuotes) {
                if (source.charAt(pos) == QUOTE) {
                    hadQuote = true;
                    pos++;
                } else if (!trim) {
                    pos = savePos;
                }
            }
            // save our position from which we will create a token from source
            int start = pos;
            int len = 0;
            boolean found = false;
            if (hadQuote) {
                // Note: if its doubled quote, skip...
                pos = start;
                for (;;) {
                   pos = source.indexOf(QUOTE, pos);
                   if (pos >= 0) {
                       // A doubled quote inside a quoted token is escaped. The scan jumps past
                       // both quotes, and the pair is collapsed to one quote when the token is
                       // built.
                       if (pos + 1 < source.length() && source.charAt(pos + 1) == QUOTE) {
                           pos += 2;
                           hadDoubleQuote = true;
                       } else {
                           break;
                       }
                   } else {
                       // An unbalanced quote throws. The message carries the rest of the source
                       // from the token start.
                       throw new RuntimeException("Ending quote not found starting with: " + source.substring(start));
                   }
                }
                len = pos - start;
                pos++;
                // there should only be spaces between here and the next
                // delimiter or end of line
                int newPos = source.indexOf(delimiter, pos);
                if (newPos < 0) {
                    // end of line point to end
                    pos = sourceLength;
                } else {
                    // check maxSize
                    if (maxSize > 0) {
                        // When this token reaches the max count, the rest of the source becomes
                        // its value with the opening quote kept. start-- steps back onto that
                        // quote, and len runs to the end of the source.
                        if ((list.size() + 1) == maxSize) {
                            // point to last quote
                            start--;
                            // The doubled-quote flag may still be set here, so pairs inside that
                            // remainder are also collapsed.
                            len = (sourceLength - start);
                            // point to end
                            pos = sourceLength;
                        }
                    }
                    // Only blanks may appear between the closing quote and the next delimiter, and
                    // anything else throws. A quoted last token with no delimiter after it is not
                    // checked this way.
                    while (pos < newPos) {
                        if (source.charAt(pos) != ' ') {
                            throw new RuntimeException("Non-blank data outside quotes starting with: " + source.substring(pos));
                        }
                        pos++;
                    }
                    pos += delimiterLength;
                    found = true; // if end then account for one more empty token
                }
            } else {
                // check maxsize
                if (maxSize > 0) {
                    if ((list.size() + 1) == maxSize) {
                       pos = -1;
                    } else {
                        pos = source.indexOf(delimiter,start);
                    }
                } else {
                    pos = source.indexOf(delimiter,start);
                }
                
                if (pos < 0) { // couldn't find delimiter
                    len = (sourceLength - start);
                    pos = sourceLength;
                } else {
                    if (pos >= sourceLength) {
                        len = (sourceLength - start);
                        pos = sourceLength;
                    } else {
                        len = (pos - start);
                        pos += delimiterLength;
                        found = true; // if end then account for one more empty token
                        // if we have the condition where delimiter immediately
                        // follows our starting point then make it look like
                        // we are starting at the next delimiter...
                        // (not for the first case)
                        if (pos == start && list.size() != 0) {
                            pos++;
                            len++;
                        }
                    }
                }
                if (trim) {
                    while (len > 0 && source.charAt(start + len - 1) == ' ') {
                        len--;
                    }
                }
            }
            // create the token from pieces found above
            String s;
            if (len == 0) {
                s = EMPTY_STRING;
            } else {
                s = source.substring(start,start+len);
                if (hadDoubleQuote) {
                    s = StringUtil.replaceAll(s, DBL_QUOTE_STRING, QUOTE_STRING);
                }
            }
            // put token in list
            list.add(s);
            // make EMPTY token if necessary
            if (pos == sourceLength && found) {
                if (maxSize != 0) {
                    list.add(EMPTY_STRING);
                }
            }
        }
        // remove trailing empty tokens after split if specified
        if (maxSize == 0) {
            // remove any trailing empty tokens
            int i = list.size() - 1;
            // This is a reference comparison, so only the shared EMPTY_STRING tokens are removed.
            // Empty substrings cannot occur because a zero length always produces EMPTY_STRING.
            while (i >= 0 && list.get(i) == EMPTY_STRING) {
                list.remove(i);
                i--;
            }
        }
    }
    /**
     * Split String str into an array list using delimiter character
     * ch in the string. We will be TRIMMING around token fields also
     * if option set, ex, "  ab/def  " will yield two tokens ab and def.
     */
    public static final void splitChar(String source, char delChar, ArrayList list, int maxSize,
            boolean trim, boolean respectQuotes) {
        list.clear();
        int pos = 0;
        int savePos;
        int sourceLength = source.length();
        if (sourceLength == 0) {
            list.add(EMPTY_STRING);
            return;
        }
        splitLoop:
        while (pos < sourceLength) {
            // implementing trimming and quotes first by moving pointer
            savePos = pos;
            if (trim || respectQuotes) {
                while (source.charAt(pos) == ' ' && (pos + 1 < sourceLength || trim)) {
                    if (++pos == sourceLength && trim) {
                        // only blanks remain
                        if (list.size() == 0) {
                            list.add(EMPTY_STRING);
                            return;
                        }
                        break splitLoop;
                    }
                }
            }
            boolean hadQuote = false;
            if (respectQuotes) {
                if (source.charAt(pos) == QUOTE) {
                    hadQuote = true;
                    pos++;
                } else if (!trim) {
                    pos = savePos;
                }
            }
            // save our position from which we will create a token from source
            int start = pos;
            int len = 0;
            boolean found = false;
            boolean hadDoubleQuote = false;
            if (hadQuote) {
                // Note: if its doubled quote, skip...
                for (;;) {
                   pos = source.indexOf(QUOTE, pos);
                   if (pos >= 0) {
                       if (pos + 1 < source.length() && source.charAt(pos + 1) == QUOTE) {
                           pos += 2;
                           hadDoubleQuote = true;
                       } else {
                           break;
                       }
                   } else {
                       throw new RuntimeException("Ending quote not found starting with: " + source.substring(start));
                   }
                }
                len = pos - start;
                pos++;
                // there should only be spaces between here and the next
                // delimiter or end of line
                int newPos = source.indexOf(delChar, pos);
                if (newPos < 0) {
                    // end of line point to end
                    pos = sourceLength;
                } else {
                     // check maxSize
                    if (maxSize > 0) {
                        if ((list.size() + 1) == maxSize) {
                            // point to last quote
                            start--;
                            len = (sourceLength - start);
                            // point to end
                            pos = sourceLength;
                            // skip "while" below
                            newPos = pos;
                        }
                    }
                    while (pos < newPos) {
                        if (source.charAt(pos) != ' ') {
                            throw new RuntimeException("Non-blank data outside quotes starting with: " + source.substring(pos));
                        }
                        pos++;
                    }
                    // pos steps past the delimiter. When the remainder was taken whole, this moves
                    // pos one past the length, so the loop ends without adding the trailing empty
                    // token.
                    pos++;
                    found = true; // if end then account for one more empty token
                }
            } else {
                // check maxSize
                if (maxSize > 0) {
                    if ((list.size() + 1) == maxSize) {
                       pos = -1;
                    } else {
                        pos = source.indexOf(delChar,start);
                    }
                } else {
                    pos = source.indexOf(delChar,start);
                }
                if (pos < 0) { // couldn't find delimiter
                    len = (sourceLength - start);
                    pos = sourceLength;
                } else {
                    if (pos >= sourceLength) {
                        len = (sourceLength - start);
                        pos = sourceLength;
                    } else {
                        len = (pos - start);
                        pos++;
                        found = true; // if end then account for one more empty token
                    }
                }
                if (trim) {
                    while (len > 0 && source.charAt(start + len - 1) == ' ') {
                        len--;
                    }
                }
            }
            // create the token from pieces found above
            String s;
            if (len == 0) {
                s = EMPTY_STRING;
            } else {
                s = source.substring(start,start+len);
                if (hadDoubleQuote) {
                    s = StringUtil.replaceAll(s, DBL_QUOTE_STRING, QUOTE_STRING);
                }
            }
            // put token in list
            list.add(s);
            // make EMPTY token if necessary
            if (pos == sourceLength && found) {
                if (maxSize != 0) {
                    list.add(EMPTY_STRING);
                }
            }
        }
        // remove trailing empty tokens after split if specified
        if (maxSize == 0) {
            // remove any trailing empty tokens
            int i = list.size() - 1;
            while (i >= 0 && list.get(i) == EMPTY_STRING) {
                list.remove(i);
                i--;
            }
        }
    }

    public static void main(String[] args) {

String sample = "\"Joker, Penguin, Scarecrow\",\"\"\"Bruce,, Tim, Jason\",\"\"\"HELLO\"\",,\",\"simple\"";
SplitHelper sh = new SplitHelper();
sh.respectQuotes(true);
ArrayList<String> values = sh.split(sample, ',');
for (int i = 0; i < values.size(); i++) {
    System.out.println(values.get(i));
}
test("","",0,true, false);
test("",";",0,true, false);
test(" "," ",0,true, false);
test("Abd;-;   Hij;--;--;-;xyz",";-;",0,true, true);
test("Abd;-;   Hij;--;--;-;xyz",";-;",0,false, true);
test("Abd;-;   Hij;--;--;-;xyz",";-;",2,false, true);
test("   Abd Hij xyz    "," ",0,true, false);
test("   Abd   Hij xyz    "," ",0,false, false);
test("   Abd   Hij xyz    "," ",20,false, false);
test(",12345","",0,false, false);
test("\"Hello __ There\"__12345__   \"Hello __ There   \"  __","__",4,true, true);
test("\"Hello __ There\"__12345__   \"Hello __ There   \"  __","_",0,true, true);
test("\"Abcde\"\"fghik\",",",",0,true,true);
}

  private static void test(String source, String delimiter, int max, boolean trim, boolean respectQuotes) {
      System.out.println("Testing: <" + source + "> <" + delimiter + "> trim=" + trim + ", quotes=" + respectQuotes);
      SplitHelper split = new SplitHelper(10);
      split.respectQuotes(respectQuotes);
      ArrayList list = split.split(source,delimiter, max, trim);
      // do it the standard way...
      String[] words;
      if (respectQuotes) {
          words = (String[]) list.toArray(new String[list.size()]);
          // With quotes on, the result is compared to itself because String.split cannot handle
          // quotes; only the tokens are printed.
          trim = false;
      } else {
          if (trim) {
              // java api doesn't trim
              source = source.trim();
          }
          // String.split takes a regular expression, so delimiters holding regex meta characters
          // are not compared like for like.
          words = source.split(delimiter, max);
      }
      if (words.length != list.size()) {
          System.out.println("Size difference: " + words.length + " and " + list.size());
      }
      for (int i = 0; i < words.length; i++) {
          String w1 = words[i];
          if (trim) {
              // java api doesn't trim
              w1 = w1.trim();
          }
          String w2 = null;
          if (i < list.size()) {
              w2 = (String) list.get(i);
          }
          if (!(w1.equals(w2))) {
              System.out.println("Not equal: <" + w1 + "> and <" + w2 + ">");
          } else {
              System.out.println(w1);
          }
      }
  }
}
