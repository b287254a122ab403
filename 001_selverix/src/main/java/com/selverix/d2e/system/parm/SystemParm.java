package com.selverix.d2e.system.parm;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.system.VectorProperties;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.util.Enumeration;

/**
 * Top level parameter handler for accessing system parameters.
 */
public class SystemParm extends SystemParmHandler{
	// debug contexts
	DebugContext parseFileContext = Debug.getDC("com.selverix.d2e.system.parm.SystemParm.parseFile");
	DebugContext saveFileContext = Debug.getDC("com.selverix.d2e.system.parm.SystemParm.saveFile");
	DebugContext getIoHandlerFactoryContext = Debug.getDC("com.selverix.d2e.system.parm.SystemParm.getIoHandlerFactory");

	// lookup table for identifying installed i/o handler factories
	VectorProperties ioHandlerFactory = null;

	// name of the file used to initialize this handler
	String locationName = null;



	/**
	 * Saves the contents of this parameter group to the file specified.
	 */
    public void saveFile( File targetFile ) throws Exception {
        DebugContext dc = saveFileContext;
        dc.entry();

		// Writes this group out through ParmObjectWriter.
		ParmObjectWriter.export( this, targetFile, false, false );

		dc.exit();


    }

	/**
	 * Loads the contents of the specified file into this parameter group.
	 * After the file has been successfully parsed, this group will contain
	 * information derived from the file passed into this method	 */
    public void loadFile( File fileName ) throws Exception {
        DebugContext dc = parseFileContext;
        dc.entry();

        try {
			ParmObjectReader.importParmObject( fileName, this, null );
        } catch( Exception ex ) {
            dc.exception( ex );
            throw( ex );
        }

		// update the locationName
		locationName = fileName.getAbsolutePath();

		dc.exit();
    }


	/**
	 * Parses the content of the specified file and updates this parameter
	 * group accordingly.
	 */
    public void parseFile( String fileName ) throws Exception {
        DebugContext dc = parseFileContext;
        dc.entry();

        try {
            if( parseFileContext.isEnabled( 5 ) ) parseFileContext.log( 5, "parsing file '" + fileName + "'" );

			// Use D2e io to open the file
			D2EInputStream input = D2eProcess.getInstance().getIoUtility().createInputStream( "{nocrlf}", fileName, "");
			ParmObjectReader.importParmObject( input, this, null );

			// update the locationName
 			locationName = input.getLocationName();

        } catch( Exception ex ) {
            dc.exception( ex );
            throw( ex );
        }
		dc.exit();
    }


	/**
	 * Clear the ioHandlerFactory lookup table so that it can be reloaded.
	 */
	public void clearIoHandlerFactory() {
		ioHandlerFactory = null;
	}


	/**
	 * Method to return a valid list of installed I/O handler factory classes.
	 */
	public VectorProperties getFactory() {

		// first check to see if we've already loaded up the list of io handler factories
		if(ioHandlerFactory == null) {
			ioHandlerFactory = new VectorProperties();
			// This is built from the superclass job variables. It stays cached until cleared or
			// until the job variables change.
			ioHandlerFactory.readFromVector(super.jobVariables);
		}
		return(ioHandlerFactory);
	}


  /**
   * Resets the ioHandlerFactory lookup table.
   */
	public void addJobVariable(JobVariableParmGroup newjob) throws ParmException{
		super.addJobVariable(newjob);
		// This drops the cache so that the new variable appears on the next getFactory call.
		ioHandlerFactory = null;
	}


  /**
   * Resets the ioHandlerFactory lookup table.
   */
	public void removeJobVariable(int index){
		super.removeJobVariable(index);
		ioHandlerFactory = null;
	}


  /**
   * Resets the ioHandlerFactory lookup table.
   */
	public void removeAllJobVariables(){
		super.removeAllJobVariables();
		ioHandlerFactory = null;
	}


	/**
	 * A "default" String for the DefaultReportPath property parameter
	 * is mapped to the current User's home path.
	 */
	public String getDefaultReportPath(){
		String reportPath = super.getDefaultReportPath();
		// Any casing of "default" maps to the user.home system property.
		if(reportPath.equalsIgnoreCase("default"))
			reportPath = System.getProperty("user.home");
		return(reportPath);
	}


	/**
	 * Returns IoHandlerFactoryParm of factory at the specified index
	 */
	public IoHandlerFactoryParm getIoHandlerFactoryByIndex( int index ) {
		DebugContext dc = getIoHandlerFactoryContext;
		dc.entry();

		IoHandlerFactoryParm value = null;
		// Indexes at or past the count return null. Keys are taken in the order the enumeration
		// gives them.
		if( index < getIoHandlerFactoryCount() ) {
			Enumeration e = getIoHandlerFactoryKeys();
			// skip the keys before the requested index
			for( int count = 0; e.hasMoreElements() && count < index; count++ ) {
				String key = (String)e.nextElement();
			}

			// look for an i/o handler factory
			if( e.hasMoreElements() ) {
				value = getIoHandlerFactoryByKey( (String)e.nextElement() );
			}
		}

		dc.exit( value );
		return( value );
	}



	/**
	 * Get the name of the file used to initialize this parameter group.
	 */
	public String getLocationName() {
		return( locationName );
	}


}
