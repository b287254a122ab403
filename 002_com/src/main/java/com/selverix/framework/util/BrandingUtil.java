package com.selverix.framework.util;

import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.exceptions.GenericRuntimeException;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class BrandingUtil
{
   /** The product suite.  */
   public static final String PRODUCT_SUITE = "%PRODUCT_SUITE%";
   
   /** The Designer product full name. */
   public static final String DESIGNER_FULL = "%DESIGNER_FULL%";
   
   /** The Designer product name. */
   public static final String DESIGNER = "%DESIGNER%";
   
   /** The Process Manager product full name. */
   public static final String PROCESS_MANAGER_FULL = "%PROCESS_MANAGER_FULL%";
   
   /** The Process Manager product name. */
   public static final String PROCESS_MANAGER = "%PROCESS_MANAGER%";
   
   /** The Doc Transform product full name. */
   public static final String DOC_TRANSFORM_FULL = "%DOC_TRANSFORM_FULL%";
   
   /** The Doc Transform product name. */
   public static final String DOC_TRANSFORM = "%DOC_TRANSFORM%";
   
   /** The Doc Transform project tab name. */
   public static final String DOC_TRANSFORM_PROJ_TAB = "%DOC_TRANSFORM_PROJ_TAB%";
   
   /** The Data Transform product full name. */
   public static final String DATA_TRANSFORM_FULL = "%DATA_TRANSFORM_FULL%";
   
   /** The Data Transform product name. */
   public static final String DATA_TRANSFORM = "%DATA_TRANSFORM%";
   
   /** The Messaging product full name. */
   public static final String MESSAGING_FULL = "%MESSAGING_FULL%";
   
   /** The Messaging product name. */
   public static final String MESSAGING = "%MESSAGING%";
   
   /** The Repository product full name. */
   public static final String REPOSITORY_FULL = "%REPOSITORY_FULL%";
   
   /** The Repository product name. */
   public static final String REPOSITORY = "%REPOSITORY%";
   
   /**
    * Product-name keys use %NAME% form so they can be found inside running text by
    * replaceProductName.
    */
   public static final String REPOSITORY_MC = "%REPOSITORY_MC%";
   
   public static final String REPOSITORY_CONSOLE = "%REPOSITORY_CONSOLE%";
   
   public static final String REPOSITORY_SERVICE = "%REPOSITORY_SERVICE%";
   
   /** The BIRT Components product full name. */
   public static final String BIRT_COMPONENTS_FULL = "%BIRT_COMPONENTS_FULL%";
   
   /** The BIRT Components product name. */
   public static final String BIRT_COMPONENTS = "%BIRT_COMPONENTS%";
   
   /** The Alternate Text Manager product full name. */
   public static final String ALT_TEXT_FULL = "%ALT_TEXT_FULL%";
   
   /** The Alternate Text Manager product name. */
   public static final String ALT_TEXT = "%ALT_TEXT%";
   
   /**
    * Keys without % are lookup keys for the resolve methods only, not text placeholders.
    */
   public static final String SPLASH_IMAGE = "splash.image";
   
   public static final String SPLASH_TEXT_COLOR = "splash.text.color";
   
   public static final String SPLASH_PROGRESS_OUTLINE_COLOR = "splash.progress.outline.color";
   
   /**
    * This key ends with a dot, unlike the other colour keys, so a lookup must use this exact
    * string.
    */
   public static final String SPLASH_PROGRESS_COLOR = "splash.progress.color.";
   
   public static final String SPLASH_PROGRESS_POS = "splash.progress.pos";
   
   public static final String FRAME_IMAGE = "frame.image";
   
   public static final String TAB_BORDER = "tab.border.color";
   
   public static final String TAB_SELECTED_ACTIVE_LIGHT_COLOR = "tab.selected.active.light.color";
   
   public static final String TAB_SELECTED_ACTIVE_DARK_COLOR = "tab.selected.active.dark.color";
   
   public static final String TAB_SELECTED_ACTIVE_TEXT_COLOR = "tab.selected.active.text.color";
   
   public static final String TAB_DESELECTED_TEXT_COLOR = "tab.deselected.active.text.color";
   
   public static final String SCROLLBAR_COLOR = "scrollbar.color";
   
   public static final String WELCOME_IMAGE = "welcome.image";
   
   public static final String WELCOME_MESSAGE = "welcome.message";
   
   public static final String WELCOME_ROLLOVER_ON = "welcome.rollover.on";
   
   public static final String WELCOME_ROLLOVER_OFF = "welcome.rollover.off";
   
   public static final String WELCOME_BG_IMAGE = "welcome.bg.image";
   
   public static final String WELCOME_BG_IMAGE_STRETCH = "welcome.bg.image.stretch";
   
   public static final String WELCOME_BG_DARK_COLOR = "welcome.bg.dark.color";
   
   public static final String WELCOME_BG_LIGHT_COLOR = "welcome.bg.light.color";
   
   public static final String PATENT_TEXT = "patent.text";
   
   public static final String ABOUT_COPYRIGHT = "about.copyright";
   
   public static final String TREE_ROOT_IMAGE = "tree.root.image";
   
   public static final String DOC_TREE_PROJ_ROOT = "doc.proj.tree.root";
   
   
   /** The property list. */
   private static final HashMap<String, String> PROP_MAP = new HashMap<String, String>();
   
   // Set defualt product information.
   static
   {
      PROP_MAP.put(PRODUCT_SUITE, "OpenText Output Transformation Suite");
      PROP_MAP.put(DESIGNER_FULL, "Output Transformation Designer");
      PROP_MAP.put(DESIGNER, "Output Transformation Designer");
      PROP_MAP.put(PROCESS_MANAGER_FULL, "Output Transformation Server");
      PROP_MAP.put(PROCESS_MANAGER, "Output Transformation Server");
      PROP_MAP.put(DOC_TRANSFORM_FULL, "Output Transformation");
      PROP_MAP.put(DOC_TRANSFORM, "Output Transformation");
      PROP_MAP.put(DOC_TRANSFORM_PROJ_TAB, "Transformation Projects");
      PROP_MAP.put(DATA_TRANSFORM_FULL, "Data Transformation");
      PROP_MAP.put(DATA_TRANSFORM, "Data Transformation");
      PROP_MAP.put(BIRT_COMPONENTS_FULL, "BIRT Components");
      PROP_MAP.put(BIRT_COMPONENTS, "BIRT Components");
      PROP_MAP.put(MESSAGING_FULL, "ebXML Messaging");
      PROP_MAP.put(MESSAGING, "ebXML Messaging");
      PROP_MAP.put(REPOSITORY_FULL, "Output Archive");
      PROP_MAP.put(REPOSITORY, "Output Archive");
      PROP_MAP.put(REPOSITORY_MC, "Output Archive Manager");
      PROP_MAP.put(REPOSITORY_CONSOLE, "Archive Navigator");
      PROP_MAP.put(REPOSITORY_SERVICE, "Repository Service");
      PROP_MAP.put(ALT_TEXT, "Alternate Text Manager");
      
      // Entries loaded from branding.properties are put after the defaults, so a key present in
      // both files overrides the built-in product name.
      InputStream inputStream = null;
      
      try
      {
         // The file is optional; when it is not on the classpath the stream is null and only the
         // defaults apply.
         inputStream =   BrandingUtil.class.getResourceAsStream("/branding.properties");
                         
         if( inputStream != null )
         {
            Properties props = new Properties();
            props.load(inputStream);
            
            for( Iterator i = props.keySet().iterator(); i.hasNext(); )
            {
               String key = (String)i.next();
               
               PROP_MAP.put(key, props.getProperty(key));
            }
         }
      }
      catch(Throwable th)
      {
         System.out.println("Error loading branding.properties.");
         th.printStackTrace();
      }
      finally
      {
         if( inputStream != null )
         {
            // A close failure is ignored because the map is already filled and nothing else
            // depends on the stream.
            try { inputStream.close(); } catch(IOException ioe) { }
         }
      }
      
   }
   
   
   /**
    * Replace a branded product name in the given text.
    * The first matching key found in the text will be replaced with 
    * the default or branded name.
    * 
    * @param value    The text string.
    * 
    * @return The replaced text string.
    */
   public static String replaceProductName(String value)
   {
      if( value != null )
      {
         // Map iteration order is unspecified, so when text holds several keys, which one gets
         // replaced is not predictable.
         Iterator<String> keys = PROP_MAP.keySet().iterator();
         String key;
         
         while(keys.hasNext())
         {
            key = keys.next();
            
            // Every map entry is tested, including non-placeholder keys such as splash.image, so
            // plain text containing such a key is replaced as well.
            if( value.contains(key))
            {
               String replaceWith = PROP_MAP.get(key);

               value = StringUtil.replaceAll(value, key, replaceWith, true);
               // Only one key is replaced per call; text holding %DESIGNER% and %MESSAGING% keeps
               // one of them unreplaced.
               break;
            }
         }
      }
      
      return value;
   }
   
   
   /**
    * Splits value on the delimiters and parses each token; "10, 20" with size 2 gives {10, 20},
    * while a wrong token count or a non-number throws.
    */
   private static int[] convertToIntArray(String value, String delimiters, int expectedSize) throws Exception
   {
      ArrayList<String> list = new ArrayList<String>(3);
      SplitHelper.splitString(value, delimiters, list, -1, true, true);
      int size = list.size();
      
      if( size != expectedSize )
      {
         throw new GenericRuntimeException("The value '" + value + "' does not contain the expected number of tokens.");         
      }
      
      int[] result = new int[size];
      
      for( int x = 0; x < size; x++ )
      { 
         result[x] = Integer.parseInt(list.get(x));
      }
      
      return result;
   }
   
   /**
    * Resolve the given color for the specified key value.
    * 
    * @param key         The color key.
    * @param defaultColor The default color.
    * @return The resolved color.
    */
   public static Color resolveColor(String key, Color defaultColor)
   {
      Color result = defaultColor;
      String color = PROP_MAP.get(key);
      
      if( color != null )
      {
         // Any parse failure or out-of-range component, such as "300,0,0", is printed and the
         // default colour is returned.
         try
         {
            int[] rgb = convertToIntArray(color, ",", 3);
   
            result = new Color(rgb[0], rgb[1], rgb[2]);
            
         }
         catch(Throwable th)
         {
            th.printStackTrace();   
         }
      }
      
      return result;
   }
   
   /**
    * Resolve the given point for the specified key value.
    * 
    * @param key         The position key.
    * @param defaultPoint The default point.
    * @return The resolved point.
    */
   public static Point resolvePoint(String key, Point defaultPoint)
   {
      Point result = defaultPoint;
      String p = PROP_MAP.get(key);
      
      if( p != null )
      {
         // Bad or short values like "5" are printed and fall back to the default point.
         try
         {
            int[] xy = convertToIntArray(p, ",", 2);
   
            result = new Point(xy[0], xy[1]);   
         }
         catch(Throwable th)
         {
            th.printStackTrace();   
         }
      }
      
      return result;
   }
   
   /**
    * Resolve the given image reference for the specified key value.
    * 
    * @param key         The image key.
    * @param defaultPath The default image path.
    * 
    * @return The resolved image path.
    */
   public static String resolveImagePath(String key, String defaultPath)
   {
      String newPath = defaultPath;
      String path = PROP_MAP.get(key);
      
      if( path != null )
      {
         newPath = path;
      }
      
      return newPath;
   }
   
   /**
    * Resolve the given string value for the specified key value.
    * 
    * @param key         The string id.
    * @param defaultString The default string value.
    * 
    * @return The resolved string value.
    */
   public static String resolveString(String key, String defaultString)
   {
      String newString = defaultString;
      String value = PROP_MAP.get(key);
      
      if( value != null )
      {
         newString = value;
      }
      
      return newString;      
   }
   
   
   /**
    * Resolve the given boolean value for the specified key value.
    * 
    * @param key         The string id.
    * @param defaultValue The default boolean value.
    * 
    * @return The resolved boolean value.
    */
   public static boolean resolveBoolean(String key, boolean defaultValue)
   {
      boolean result = defaultValue;
      String value = PROP_MAP.get(key);

      if( value != null )
      {
         // Any value other than a case-insensitive "true" yields false, even when the default is
         // true.
         result = Boolean.parseBoolean(value);
      }

      return result;      
   }}
