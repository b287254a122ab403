/*
 * Command-line driver that prints FileDefList and FileDef contents to standard output. main runs
 * parse on the file named by the first argument and then noParse on a fixed location string.
 * Exceptions thrown while building the parser factory, and any thrown inside noParse, are printed
 * as stack traces instead of being propagated, so the run continues after them.
 */
package com.selverix.d2e.parm.test;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;

import java.io.File;
import java.util.ListIterator;

import javax.xml.parsers.SAXParserFactory;

public class FileDefTestHarness {

    /**
     * <code>Constructor</code>.
     */
    public FileDefTestHarness() {
    }

    /**
     * <code>parse</code> - Creates a SAX parser and prints the contents of
     * an empty FileDefList; the given file is not read.
     * 
     * @param parmFile java.io.File
     */
    public void parse( File parmFile ) {

        FileDefList fdl = new FileDefList();

        try {

            // Use the default (non-validating) parser
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating( false );

            factory.setNamespaceAware( true );
            factory.newSAXParser();

            System.out.println( "Parsing..." );
            System.out.println();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }

        System.out.println( "FileDefList..." );

        System.out.println( fdl.toString() );

        // A raw ListIterator is used, so each element is cast to FileDef, and any other element
        // type would throw ClassCastException.
        ListIterator iter = fdl.listIterator();
        while ( iter.hasNext() ) {
            System.out.println( "\nFileDef..." );
            FileDef fd = (FileDef) iter.next();
            System.out.println( fd.toString() );
        }
    }

    public void noParse( String locationWithPrefix ) {

        try {

            System.out.println( "\nCreating..." );

            FileDefList fdl = new FileDefList();
            fdl.addEntry( new FileDef( locationWithPrefix ) );

            System.out.println( "\nFileDef..." );
            // Reads back index 0, which is the entry just added, so the output shows the FileDef
            // built from the prefixed location string.
            System.out.println( fdl.getEntry( 0 ).toString() );

        }
        catch ( Exception e ) {

            e.printStackTrace();
        }

    }

    /**
     * <code>main</code> - main program
     * 
     * @param args java.lang.String[]
     */
    public static void main( String[] args ) {

        FileDefTestHarness fdth = new FileDefTestHarness();

        // At least one argument is required; with none, args[0] throws before anything is printed.
        File parmFile = new File( args[ 0 ] );

        fdth.parse( parmFile );

        fdth.noParse( "!{crlf-dos}{dump}/output/text{0}.txt" );

    }
}
