/*
 * Holds one AFP font selection made of a coded font, a character set, a code page and a point
 * size, built either from a parsed font parameter or as a default. The parameter constructor
 * upper-cases the three names and then runs validate, which only writes messages to the font
 * manager's log and never changes or rejects a value. getFontCode builds a name from the charset
 * plus a two-character size code, and toString joins whatever names are set with the size.
 */
package com.selverix.d2e.transform.common.fontmap;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MfctMessages;
import com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler;
import com.selverix.d2e.transform.common.mfct.parm.ColorParmExt;
import com.selverix.d2e.util.StringUtil;

public class FontInstance
{
   /**
    * Size digits for getFontCode: position 0 stands for size 1 (or 37), so the 36 characters cover
    * sizes 1 to 36 in each of the two ranges.
    */
   private static final String DIGITS =
       "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   private static final String CODED_PREFIX_X0 = "X0";
   private static final String CODED_PREFIX_XZ = "XZ";
   private static final String CHARSET_PREFIX_C0 = "C0";
   private static final String CHARSET_PREFIX_CZ = "CZ";
   private static final String CODEPAGE_PREFIX_T1 = "T1";

   /**
    * Point size; 0 for instances built by the default constructor.
    */
   private float size;

   
   public FontInstance() { }

   private String codedFont = null;
   
   private String charset = null;
   
   private String codepage = null;
   
   private ColorParmExt source;
   
   /**
    * True only for instances built by the constructor that takes a single codepage argument.
    */
   private boolean isDefault = false;
   
   /**
    * Constructor solely for use in building
    * the DEFAULTS.
    * @param codepage the charset name of the default font
    */
   protected FontInstance(String codepage)
   {
       // The argument is stored as the charset, while the code page is fixed and the size is 0.
       this.size = 0.0f;
       this.charset = codepage;
       this.codepage = "T1DOBASE";
       this.isDefault = true;
   }
   
   protected FontInstance(MfctFontManager fontManager, ColorParmExt afpFontSource)
   {
     size = ((AfpFontParmHandler) afpFontSource).getPointSize();
    
     // Names are upper-cased before validate runs, so its prefix checks compare against upper-case
     // text.
     codedFont = ((AfpFontParmHandler) afpFontSource).getCodedFont().toUpperCase();
     charset = ((AfpFontParmHandler) afpFontSource).getCharset().toUpperCase();
     codepage = ((AfpFontParmHandler) afpFontSource).getCodepage().toUpperCase();
     source = afpFontSource;
     // Runs after every field is set; any problem it finds is only logged and does not stop
     // construction.
     validate(fontManager.getMessageLog());
   }
   
   public float getSize()
   {
      return size;
   }
   
   public void setCharset(String charset) 
   {
       this.charset = charset;
   }
   
   public String getCharset() 
   {
       return charset;
   }
   
   /**
    * Returns the charset followed by a size code: one digit from DIGITS
    * and a 0/1 range marker for sizes 4 to 72, otherwise "12".
    */
   public String getFontCode(float dotD) 
   {
       // The size is rounded first, so 11.6 becomes 12, which gives index 11, digit 'B' and marker
       // 0, so the result is the charset followed by "B0". A size of 40 gives index 3, digit '4'
       // and marker 1. Sizes below 4 or above 72 get the literal "12" instead.
       int size = Math.round(dotD);
       StringBuffer result = new StringBuffer();
       result.append(charset);
       if ((size >= 4) && (size <= 72)) {
           int index = ((size > 36) ? (size - 36) : size) - 1;
           result.append(DIGITS.charAt(index));
           if (size <= 36) {
               result.append(0);
           } else {
               result.append(1);
           }
       } else {
           result.append(12);
       }
       return result.toString();
   }
   
   public void setCodepage(String codepage) {
       this.codepage = codepage;
   }
   
   public String getCodepage() {
       return codepage;
   }
   
   public void setCodedFont(String codedFont) {
       this.codedFont= codedFont;
   }
   
   public String getCodedFont() {
       return codedFont;
   }
   
   public boolean isDefault() {
       return isDefault;
   }
   
   public ColorParmExt getSource()
   {
       return source;
   }
   
   /**
    * Each non-empty name is checked for a length over 8 and for its expected prefix (X0 or XZ, C0
    * or CZ, T1). Each failed check logs one message and the checks go on, so one name can produce
    * two messages. Null or empty names are skipped.
    */
   private void validate(AbstractSelverixLogger log) 
   {
       if ((codedFont != null) && (codedFont.length() > 0)) {
            if (codedFont.length() > 8) {
               log.logMessage(new Message(MfctMessages.EXCEPTION, "coded font", codedFont));
            }
            if (!((codedFont.startsWith(CODED_PREFIX_X0)) 
                    || (codedFont.startsWith(CODED_PREFIX_XZ)))) {
                log.logMessage(new Message(MfctMessages.UNEXPECTED_AFPFONT_PREFIX, 
                    "coded font", codedFont));
           }
       }
       if ((charset != null) && (charset.length() > 0)) {
           if (charset.length() > 8) {
               log.logMessage(new Message(MfctMessages.EXCEPTION, "charset", charset));
           }
           if (!((charset.startsWith(CHARSET_PREFIX_C0)) 
                   || (charset.startsWith(CHARSET_PREFIX_CZ)))) {
               log.logMessage(new Message(MfctMessages.UNEXPECTED_AFPFONT_PREFIX, 
                   "charset", charset));
           }
       }
       if ((codepage != null) && (codepage.length() > 0)) {
           if (codepage.length() > 8) {
               log.logMessage(new Message(MfctMessages.EXCEPTION, "codepage", codepage));
           }
           if (!((codepage.startsWith(CODEPAGE_PREFIX_T1)))) {
               log.logMessage(new Message(MfctMessages.UNEXPECTED_AFPFONT_PREFIX, 
                   "codepage", codepage));
           }
       }
   }

    public String toString() {
        StringBuffer out = new StringBuffer();
        if (StringUtil.isNotEmptyOrNull(codedFont)) {
            out.append(codedFont);
        }
        if (StringUtil.isNotEmptyOrNull(charset)) {
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(charset);
        }
        if (StringUtil.isNotEmptyOrNull(codepage)) {
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(codepage);
        }
        // The size is always written, with a separator before it only when some name came first;
        // for example, a charset alone with size 10 gives the charset followed by ", 10.0 pt".
        if (out.length() > 0) {
            out.append(", ");
        }
        out.append(size);
        out.append(" pt");
        return out.toString();
    }
}
