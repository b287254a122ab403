package com.selverix.framework.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;

/**
 * This class is ideal for reading files whether they be ASCII or binary. Currently, this 
 * class only handles reading a Java Object and returning it.
 */
public class Reader {
    /**
     * Only wraps the name in a File; the path's existence is not checked.
     */
    public static File getFile(String fileName) throws FileNotFoundException {
        return new File(fileName);
    }
    
    /**
     * This method will return an Object that is associated with the passed filename.
     * It will be the responsibility of the caller of this method to cast this object
     * into the proper type.
     * @param fileName Full path and file of the generated file
     * @return Object
     * @throws IOException
     * @throws FileNotFoundException
     * @throws ClassNotFoundException
     */
    public static Object getObject(String fileName) throws IOException, FileNotFoundException, ClassNotFoundException {
        // Opened outside the try, so a failed open leaves nothing to close. If the
        // ObjectInputStream header read fails, ois stays null and only fis is closed.
        FileInputStream fis = new FileInputStream(fileName);
        ObjectInputStream ois = null;
        Object o = null;
        
        try {
            ois = new ObjectInputStream(fis);
            o = ois.readObject();
        } finally {
            // Close failures are printed, not thrown, so they cannot replace an exception from
            // readObject.
            if (ois != null) {try {ois.close();} catch (IOException io) {io.printStackTrace();}}
            try {fis.close();} catch (IOException io) {io.printStackTrace();}
        }
        return o;
    }

    public static void main(String[] args) throws Exception {
        // ** testing only**
        Writer w = new Writer();
        HashMap map = new HashMap();
        map.put("test", new String("This is the object in the Map"));
        System.out.println("Map before write to file: "+map);
        // Writes the map with Writer and reads it back to show the round trip.
        w.writeObject("c:\\testObjectOut.txt", map);
        
        Reader r = new Reader();
        HashMap mapFromFile = (HashMap)r.getObject("c:\\testObjectOut.txt");
        System.out.println("Map after read from file: "+mapFromFile);        
    }

}
