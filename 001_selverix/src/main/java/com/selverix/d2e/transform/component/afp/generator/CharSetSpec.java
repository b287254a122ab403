package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;

/**
 * Holds a character set identifier and name, together with helpers
 * for choosing the character set.
 */

public class CharSetSpec
{

   /** The charset identifier */
   private final int charSetId;

   /** The charset name */
   private final String charSetName;

   /** Single byte and double byte character set selectors. */
   public static final int CHARSET_SINGLE_BYTE = 1;
   public static final int CHARSET_DOUBLE_BYTE = 2;
   


   public CharSetSpec(int charSetId, String charSetName)
   {
      this.charSetId = charSetId;
      this.charSetName = charSetName;
   }


   /**
    * Returns the character set id.
    */
   public int getCharSetId() { return charSetId; }


   /**
    * Returns the character set name.
    */
   public String getCharSetName() { return charSetName; }
   

   /** 
    * Resolves the character set Id to be used.
    */
   public static int resolveCharSetId(BarcodeObject barcodeElement, int barcodeId)
   {
   	   return selectCodePage(barcodeElement.getForm(), barcodeId);
   }
   
   
   /**
    * Returns the CHARSET_* constant that indicates which code
    * page is to be selected.  Single byte is chosen only when the
    * segment id is not positive and the page holds nothing but images.
    */
   public static int selectCodePage(FormElement formElement, int segmentId)
   {
   	  // Double byte is the default. Single byte is returned only when the segment id is 0 or less
   	  // and every element on the page is an image.
   	  int chosenCharSet = CHARSET_DOUBLE_BYTE;
      XifPage page = formElement.getPage();
      if (segmentId > 0)
      {
      	chosenCharSet = CHARSET_DOUBLE_BYTE;
      }
      else if (page.getElementCount() == page.getImageElements().length)
      {
      	// all elements are images
      	chosenCharSet = CHARSET_SINGLE_BYTE;
      }
      else
      {
      	chosenCharSet = CHARSET_DOUBLE_BYTE;
      }
      return chosenCharSet;
   }


}
