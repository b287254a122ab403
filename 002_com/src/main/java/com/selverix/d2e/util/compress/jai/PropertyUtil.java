/*
 * Loads the resource bundle named "properties" on the first lookup and caches it in a static
 * field. loadBundle tries the class-relative resource first and then a file of that name in the
 * working directory, parsing it and then closing the stream. getString loads the bundle while the
 * cached value is null, so a failed load is tried again on the next call.
 */
package com.selverix.d2e.util.compress.jai;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Small utility to look up strings in the "properties" resource bundle.
 */
public class PropertyUtil {

    private static ResourceBundle bundle;

    private static ResourceBundle loadBundle (){
        ResourceBundle  bundle = null;
        InputStream     in     = null;

        try{
            try {
                in = PropertyUtil.class.getResourceAsStream ("properties");
            }catch (Exception e){}
            // A missing class resource gives null rather than an exception, which sends the lookup
            // to the working-directory file instead.
            if (in == null){
               in = new FileInputStream ("properties");
            }
            if(in != null){
                try{
                    bundle = new PropertyResourceBundle(in);
                }finally{
                    // The stream is closed in finally, so it is released whether or not parsing
                    // succeeds.
                    in.close ();
                }
            }
        }catch (Exception e){
           // Any failure, including a missing file, is printed and turned into a null bundle.
           e.printStackTrace ();
           return null;
        }
        return bundle;
    }

    public static String getString (String key){

        if (bundle == null){
            bundle = loadBundle ();
        }

        return bundle.getString (key);
    }

}
