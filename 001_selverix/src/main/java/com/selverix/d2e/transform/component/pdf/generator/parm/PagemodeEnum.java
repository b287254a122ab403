/*
 * A fixed set of page mode choices, each pairing an int code with a text name. parse maps user
 * text to one of the four shared instances, and toString returns that name.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PagemodeEnum implements Serializable
{

   private static final DebugContext parseStringDebug = 
      Debug.getDC(
         "com.selverix.d2e.transform.component.pdf.generator.parm.PagemodeEnum.parseString" );
   private static final DebugContext equalsDebug = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PagemodeEnum.equals");

   public static final PagemodeEnum DOCUMENT = 
      new PagemodeEnum( 1, "Document" );
   public static final PagemodeEnum BOOKMARKS = 
      new PagemodeEnum( 2, "Bookmarks" );
   public static final PagemodeEnum THUMBNAIL = 
      new PagemodeEnum( 3, "Thumbnail" );
   public static final PagemodeEnum FULL_SCREEN = 
      new PagemodeEnum( 4, "FullScreen" );



   /**
    * The code given by the private constructor: 1 to 4 in declaration order, from DOCUMENT to
    * FULL_SCREEN.
    */
   private int value;
   private String name;

   private PagemodeEnum( int value, String name )
   {
      this.value = value;
      this.name = name;
   }
   /**
    * retrieves the enum value.
    */
   public final int getValue()
   {
      return value;
   }
   /**
    * Matches case-insensitively, so "fullscreen" returns FULL_SCREEN. Any other text is logged and
    * thrown as a ParmException with INVALID_ENUM, the label Pagemode and the rejected text. A null
    * name throws NullPointerException from the first comparison.
    */
   public static PagemodeEnum parse( String name ) throws ParmException
   {
      parseStringDebug.entry();

      if( name.equalsIgnoreCase("Document")) {
         return DOCUMENT;
      } else if ( name.equalsIgnoreCase("Bookmarks")) {
         return BOOKMARKS;
      } else if ( name.equalsIgnoreCase("Thumbnail")) {
         return THUMBNAIL;
      } else if ( name.equalsIgnoreCase("FullScreen")) {
         return FULL_SCREEN;
      } else {
         ParmException e = new ParmException(
            new ParmMessage(
               ParmMessageID.INVALID_ENUM,
               "Pagemode",
               name
            )
         );        
         parseStringDebug.exception( e );
         throw e;      
      }
   }

   /**
    * The test is case-sensitive, unlike parse. THUMBNAIL.equalsName("thumbnail") is false while
    * parse("thumbnail") returns THUMBNAIL. A null argument throws NullPointerException.
    */
   public boolean equalsName( String name )
   {
      equalsDebug.entry();

      boolean result = name.equals( this.name );
      equalsDebug.exit( result );
      return result;
   }
   public String toString(){ return name; }
}
