package com.selverix.d2e.util;

import java.text.ParseException;

/**
* This class parses variable strings and outputs tokens using a callback.
*/
public class VariableStringParser {

   public interface ICallback {
      void variable(String name);
      void text(String text);
   }

   /**
   * Parse the given data, using the specified start and terminator delimiters.
   *
   * @param data    the data to parse
   * @param startDelim   the starting delimiter, for example '{'
   * @param endDelim     the terminating delimiter, for example '}'
   * @param callback The callback to be notified as text and variables are found.
   */
   public void parse(String data, char startDelim, char endDelim, ICallback callback) throws ParseException {
      int startPos = 0;
      boolean isInToken = false;
      int i;
      for (i = 0; i < data.length(); i++) {
         if (data.charAt(i) == startDelim) {
            if (isInToken) {
               throw new ParseException("delimiter already open", i);
            }

            // No text event is sent for an empty run, for example when the data starts with the
            // delimiter or when two variables sit next to each other.
            if (i > 0 && i > startPos && callback != null) {
               String text = data.substring(startPos, i);
               callback.text(text);
            }

            isInToken = true;
            // startPos points at the opening delimiter, and the variable name starts one character
            // later.
            startPos = i;
         }
         else if (data.charAt(i) == endDelim) {
            if (!isInToken) {
               throw new ParseException("unopened delimiter", i);
            }

            if (callback != null) {
               // An empty pair such as "{}" reports a variable with an empty name.
               String variableName = data.substring(startPos + 1, i);
               callback.variable(variableName);
            }

            isInToken = false;
            // Text restarts after the closing delimiter, so in "{A}-x" the next text event is
            // "-x".
            startPos = i + 1;
         }
      }

      if (isInToken) {
         // The reported offset is data.length(), because the loop has finished.
         throw new ParseException("unclosed delimiter", i);
      }
      // Trailing text after the last variable is sent only when it is not empty. An empty input
      // sends nothing at all.
      if (i > startPos && callback != null) {
         String text = data.substring(startPos);
         callback.text(text);
      }
   }

   /**
   * Test program
   **/
   public static final void main(String[] args) {
      String data = "{PAGENO}-text:{FLD}{DOC}";

      VariableStringParser parser = new VariableStringParser();
      System.out.println("parsing '" + data + "'...");
      try {
         // A null callback still checks the delimiters and throws on bad nesting, but it sends no
         // events, so this test prints nothing for the tokens.
         parser.parse(data, '{', '}', null);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      System.out.println("done.");
   }

}
