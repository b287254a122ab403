package com.selverix.framework.util.xml.schema;

import java.util.List;

//  Define SchemaException
//  
public class SchemaException extends Exception{
	//!---------------------------------------------------------------------------------
	//!            Static Constants

	// >> error types 
	public static final int NO_ROOT = 1;
	/**
	 * Codes are not contiguous: 6 is unused and the null-argument codes start at 20, so callers
	 * must compare against the constants rather than ranges.
	 */
	public static final int TOO_MANY = 2;
	public static final int SCHEMA_ERR = 3;
	public static final int STRUCTURE_ERR = 4;
	public static final int WRONG_ROOT = 5;
	
	public static final int SUB_ELE_NULL = 7;
	public static final int SUB_ELE_INVALID = 8;
	
	/**
	 * Thrown with RECURSIVE_STR when the input schema refers back to itself; no SCHEMA_ERR message
	 * constant exists, so SCHEMA_ERR carries the underlying exception message.
	 */
	public static final int RECURSIVE = 9;
	public static final int NULLFILENAME = 20;
	public static final int NULLREADER = 21;
	public static final int NULLSCHEMA = 22;
	public static final int NULLQNAME = 23;
	
	public static final int NULLTEMPLATE = 30;
	
	// >> all kinds of error messages
	/** No root element found*/
	public static final String NO_ROOT_STR = "no root element";
	/** More than one root element can be processed*/
	public static final String TOO_MANY_STR = "too many root elements";
	/** Wrong root element name*/
	public static final String WRONG_ROOT_STR = "wrong root";
	/** Wrong structure*/
	public static final String STRUCTURE_ERR_STR = "wrong structure";
	/** Input schema contains circle references*/
	public static final String RECURSIVE_STR = "Contains cross references!";
	
	public static final String NULLFILENAME_STR = "file name is null";
	public static final String NULLREADER_STR = "reader is null";
	public static final String NULLSCHEMA_STR = "schema is null";
	public static final String NULLQNAME_STR = "Qulified name cannot be null";
	
	public static final String NULLTEMPLATE_STR = "Template Namespace cannot be null";
	
	public static final String SUB_ELE_NULL_STR = "Substructure element could not not be null!";
	public static final String SUB_ELE_INVALID_STR = "Invalid substructure element !";

	//!-------------------------------------------------------------------------------------------------
	//!            Attribute

	private List rootCandidates = null;   // list of root candidates if there are more than one root candidates

	/**
	 * Stays 0 only if a subclass bypasses both constructors; every constructor here sets it from
	 * the caller's type code.
	 */
	private int errType = 0;              // error type for exception



	//!-------------------------------------------------------------------------------------------------
	//!        Constructor

	/**
	 *  Constructor
	 *
	 *@param  type  error type
	 *@param  msg   error message
	 */
	public SchemaException(int type, String msg) {
		super(msg);
		errType = type;
	}


	/**
	 *  Constructor
	 *
	 *@param  type  error type
	 *@param  msg   error message
	 *@param  rc    list of root candidates
	 */
	public SchemaException(int type, String msg, List rc) {
		super(msg);
		errType = type;
		// The list is held by reference, so later changes by the caller show through
		// getRootCandidates.
		rootCandidates = rc;
	}

		
	//!-------------------------------------------------------------------------------------------------
	//!        Methods
	
	
	/**
	 *  Get the type of exception
	 *
	 *@return    The errType value
	 */
	public int getErrType() {
		return errType;
	}


	/**
	 *  Sets the root candidates
	 *
	 *@param  rc  list of root candidates
	 */
	public void setRootCandidates(List rc) {
		rootCandidates = rc;
	}


	/**
	 *  Gets the rootCandidates attribute of the SchemaException object
	 *
	 *@return    The rootCandidates value
	 */
	public List getRootCandidates() {
		// Null unless the three-argument constructor or setRootCandidates supplied a list.
		return rootCandidates;
	}
}
