package com.selverix.d2e.system;

import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.util.Properties;

/**
 * PropertyFormat provides a way of expanding Properties embedded inside
 * a String into their values.
 * 
 *  For example: given a String containing "{prop1}" and
 *               a Properties object containing
 *                prop1=value1 
 *                prop2=value2 
 *                prop3=value3 
 *               the reference to "{prop1}" would be transformed
 *               into the String "value1". 
 * 
 *  If the pattern "{...}" can't be expanded into a property and is in the
 * form of "{0x[Hex String]}" then the Hex String is parsed and translated
 * into its ascii equivalent.
 * 
 * For example: given an example string "This is a {0x0D}test" the reference will
 * be replaced with the carriage return character (found at Hex 0D).
 * 
 */

public class PropertyFormat
   {

   /**
    * Start delimiter indicating a property may be starting
    */
   public static final char START_DELIMITER = '{';

   /**
    * End delimiter indicating a property may be ending
    */
   public static final char END_DELIMITER = '}';

   /**
    * {@link DebugContext} used to trace here.
    */
   private static final DebugContext m_dcFormat = Debug.getDC("com.selverix.d2e.system.PropertyFormat.format");

   /**
    * Replaces the {name} references in a String with the values found in the
    * Properties 
    *
    * @param prop the Properties holding the keywords and replacement values
    * @param source the String (containing keywords) to be converted
    * 
    * @return the translated/expanded string
    */
   public static String format(Properties prop, String source)
      {
      // A null source gives an empty string, but a null prop returns the source unchanged.
      if (source == null)
         return "";
      String rc = source;
      if (prop == null)
         return rc;

      int pos = rc.indexOf((int) START_DELIMITER);
      while (pos != -1)
         {
         // The end delimiter is searched from pos, so "{a{b}" takes "a{b" as the name; an unclosed
         // "{" ends processing with the rest left as is.
         int pos2 = rc.indexOf((int) END_DELIMITER, pos);
         if (pos2 == -1)
            return rc;
         String name = rc.substring(pos + 1, pos2);
         // If this doesn't look like a regular property try to see if
         // it's a heX Byte
         String value = prop.getProperty(name);
         if (value == null)
            {
            // "0x" alone is too short and is kept literally; a longer hex name is only tried when
            // no property has that exact name.
            if ((name.startsWith("0x") || name.startsWith("0X")) && name.length() > 2)
               {
               String asciiHexString = Translate.hexStringToString(name.substring(2));
               value = asciiHexString;
               }
            else
               {
               // An unknown name is left in place and scanning resumes after its "}", so
               // "{notThere}" stays in the output.
               pos = rc.indexOf((int) START_DELIMITER, pos2);
               continue;
               }
            }

         // diff is the change in length; for "{x}" replaced by "XXX" it is 3 - 1 - 2 = 0, for
         // "{x}" replaced by "" it is -3.
         int diff = value.length() - name.length() - 2;
         char chars[] = new char[rc.length() + diff];
         // Both branches build the same result; when pos is 0 there is no prefix to copy.
         if (pos == 0)
            {
            value.getChars(0, value.length(), chars, 0);
            rc.getChars(pos2 + 1, rc.length(), chars, value.length());

            rc = new String(chars);
            }
         else
            {
            rc.getChars(0, pos, chars, 0);
            value.getChars(0, value.length(), chars, pos);
            rc.getChars(pos2 + 1, rc.length(), chars, value.length() + pos);

            rc = new String(chars);
            }

         // Scanning resumes just after the inserted value, so text brought in by a value is not
         // expanded in this pass; fixJobVariables repeats passes for that.
         pos = rc.indexOf((int) START_DELIMITER, pos2 + diff + 1);
         }
      // When nothing was replaced this is the same String instance as source, which
      // fixJobVariables relies on to stop.
      return rc;
      }

   /**
    * Replaces the {name} references in a String with the values found in the
    * Properties, allowing indexed variables 
    *
    * @param prop the Properties holding the keywords and replacement values
    * @param source the String (containing keywords) to be converted
    * 
    * @return the translated/expanded string
    */
   public static String formatWithIndexedVariables(Properties prop, String source)
      {
      if (source == null)
         return "";
      String rc = source;
      if (prop == null)
         return rc;

      int pos = rc.indexOf((int) START_DELIMITER);
      while (pos != -1)
         {
         int pos2 = rc.indexOf((int) END_DELIMITER, pos);
         if (pos2 == -1)
            return rc;
         String name = rc.substring(pos + 1, pos2);
          // look up the name, allowing indexed variables
         String value = StringUtil.getPropertyValue(name, prop);
          
         if (value == null)
            {
            if ((name.startsWith("0x") || name.startsWith("0X")) && name.length() > 2)
               {
               String asciiHexString = Translate.hexStringToString(name.substring(2));
               value = asciiHexString;
               }
            else
               {
               pos = rc.indexOf((int) START_DELIMITER, pos2);
               continue;
               }
            }

         int diff = value.length() - name.length() - 2;
         char chars[] = new char[rc.length() + diff];
         if (pos == 0)
            {
            value.getChars(0, value.length(), chars, 0);
            rc.getChars(pos2 + 1, rc.length(), chars, value.length());

            rc = new String(chars);
            }
         else
            {
            rc.getChars(0, pos, chars, 0);
            value.getChars(0, value.length(), chars, pos);
            rc.getChars(pos2 + 1, rc.length(), chars, value.length() + pos);

            rc = new String(chars);
            }

         pos = rc.indexOf((int) START_DELIMITER, pos2 + diff + 1);
         }
      return rc;
      }

   /**
    * Replaces the {name} references in a String with the values found in the
    * Properties (older character-by-character implementation) 
    *
    * @param prop the Properties holding the keywords and replacement values
    * @param sourceString the String (containing keywords) to be converted
    * 
    * @return the translated/expanded string
    */
   public static String format_OLD(Properties prop, String sourceString)
      {
      DebugContext dc = m_dcFormat;
      dc.entry();

      if (sourceString != null)
         {
         // Allow some extra room in case there will be some expansion.
         StringBuffer m_output = new StringBuffer(sourceString.length() + 50);
         StringBuffer m_name = new StringBuffer();
         boolean nameInProgress = false;
         // Start processing each character.
         for (int pos = 0; pos < sourceString.length(); pos++)
            {
            char sourceChar = sourceString.charAt(pos);
            // First ensure we're not in the midst of processing a {} pair.
            if (!nameInProgress)
               {
               // If the start delimiter is found then indicate that we are
               // processing a variable reference.
               if (sourceChar == START_DELIMITER)
                  nameInProgress = true;
               else
                  // Regular character not part of a variable so just pass it on.
                  m_output.append(sourceChar);
               }
            else
               if (sourceChar == END_DELIMITER)
                  {
                  // End of parm found.
                  // if we have an exact match return the property
                  // for the name - this won't find Hex String property
                  String nameString = m_name.toString();
                  String value = prop.getProperty(nameString);
                  // An unknown non-hex name is copied back with its braces. A name of exactly "0x"
                  // with no property falls through and appends "null".
                  if ((value == null) && !nameString.startsWith("0x") && !nameString.startsWith("0X"))
                     {
                     // return the string as is
                     m_output.append(START_DELIMITER);
                     m_output.append(m_name.toString());
                     m_output.append(END_DELIMITER);
                     }
                  else
                     {
                     // Now we need to deal with the case
                     // where we've found a Hex String.
                     if ((nameString.startsWith("0x") || nameString.startsWith("0X")) && nameString.length() > 2)
                        {
                        // ignore the 0x to extract the rest
                        String asciiHexString = Translate.hexStringToString(nameString.substring(2));
                        m_output.append(asciiHexString);
                        }
                     else
                        {
                        m_output.append(value);
                        }
                     }

                  // Now reset the variable processing code
                  m_name = new StringBuffer();
                  nameInProgress = false;
                  }
               else
                  // Otherwise appending to the string of the name of the parameter
                  m_name.append(sourceChar);

            }// for
         // Transfer the string buffer to a regular string.
         dc.exit();
         // An unclosed "{" at the end of the source is dropped together with the name collected
         // after it.
         return (m_output.toString());
         }// if not null
      dc.exit();
      return "";
      }// ::format_OLD

   /**
    * To format a String replacing variable names found to (possibly recursively) to their value.
    * Will perform the replacement recursively up to 100 times.
    * 
    * @param origString the String to format
    * @param jobVariables the Properties (variable names and their value)
    *
    * @return the newly formatted String
    */
   public static String fixJobVariables(String origString, Properties jobVariables)
      {
      // To deal with variables that need to be recursive, we need to
      // limit expanding to 100 steps in the replacement stream.
      String rc = origString;
      // The cap of 100 passes stops self-referencing variables from looping forever; anything
      // still unresolved by then is returned as it stands.
      for (int count = 0; count < 100; count++)
         {
         // Replace each of the variable names with their values.
         String newVal = PropertyFormat.format(jobVariables, rc);
         // Reference comparison is intended: format returns its input instance when no replacement
         // happened, so this detects a pass with no change.
         if (newVal == rc)
            // If nothing was replaced the same instance is returned, so we can exit.
            break;
         rc = newVal;
         }// for
      return rc;
      }// ::fixJobVariables

   /**
    * To run a debugging test of the class.
    *
    * @param args not used
    */
   public static void main(String[] args)
      {

      Properties props = new Properties();
      props.setProperty("x", "XXX");
      // The long name expands to text holding "{abcdefg}", which a later pass resolves, checking
      // the recursive expansion.
      props.setProperty("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "XXX{abcdefg}XXX");
      props.setProperty("y", "YYY");
      props.setProperty("abcdefg", "a");

      String[] test =
         { "{x}", "{x}{y}", "{x}123{y}", "123{x}", "123{x}456{0x3132}", "123{x}{y}", "123{notThere}{y}",
               "123{xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx}{y}", "123{x}{y}456", "123{x}456{y}789",
               "123{x}456{y}789{abcdefg}" };
      String[] expected =
         { "XXX", "XXXYYY", "XXX123YYY", "123XXX", "123XXX45612", "123XXXYYY", "123{notThere}YYY", "123XXXaXXXYYY",
               "123XXXYYY456", "123XXX456YYY789", "123XXX456YYY789a" };
      for (int i = 0; i < test.length; i++)
         test(test[i], props, expected[i]);
      }

   private static void test(String test, Properties props, String expected)
      {
      String result = fixJobVariables(test, props);
      if (result.equals(expected))
         System.out.println("'" + test + "'" + " ==>> " + "'" + result + "'" + " AS EXPECTED");
      else
         System.out.println("'" + test + "'" + " ==>> " + "'" + result + "'" + " NOT AS EXPECTED!!!");
      }// test

   }// PropertyFormat
