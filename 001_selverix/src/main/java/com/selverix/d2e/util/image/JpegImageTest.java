/*
 * Command-line check that loads the JPEG named in its first argument through
 * JpegImage2.loadFromFile, printing usage and exiting with status 1 when no argument is given, and
 * printing any read or format error.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.exceptions.SelverixIOException;

/**
 * Test case for Jpeg images
 */
public class JpegImageTest
{

    /**
     * Constructor
     */
    public JpegImageTest()
    {
    }

    /**
     * Main
     */
    public static void main(String[] args)
    {
        // Read a Jpeg image
        JpegImage2 i = new JpegImage2();
        if (args.length < 1)
        {
            System.out.println("Usage: JpegImageTest input_fdef");
            System.exit(1);
        }
        try
        {
            i.loadFromFile(args[0]);
        }
        catch (SelverixIOException e)
        {
            System.out.println("Error "+e);
        }
    }
}
