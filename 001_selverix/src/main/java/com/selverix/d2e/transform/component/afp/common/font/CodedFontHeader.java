/*
 * Reads a begin-coded-font structured field. The constructor checks the field id against
 * BEGIN_CODED_FONT, reads the name with readName and keeps it for getName; toString is used only
 * in the level-9 debug log.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CodedFontHeader implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
									"com.selverix.d2e.transform.component.afp.common.font.xza");

	//----------------------------------------------------------------------
	// private instance variables
	
	private final String name;
	
	//----------------------------------------------------------------------
	// constructors
	
	/**
	 * Constructor
	 * 
	 */ 
	public CodedFontHeader(AfpRecord record) throws UserNotifiableException {
		
		debugContext.entry();
				
		int debugLevel = record.getDepth();

		// The id check comes before readName, so a record of another type is tested before any
		// name is taken from it.
		record.validateSfid(StructuredFieldId.BEGIN_CODED_FONT);

		// This is the same readName call that CodedFontName makes on the end field, so names from
		// both ends come back in the same form.
		name = record.readName();

		// Guarding with isEnabled avoids building the toString text when level-9 logging is off at
		// this record's depth.
		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end CodedFontHeader(AfpRecord record) throws UserNotifiableException
	
	//----------------------------------------------------------------------
	// methods

	/**
	 * Get value of Name.
	 * @return Value of Name.
	 */
	public String getName() {
		return name;
	}

	public String toString() {
		return "name=" + name;
	}
	
} // end CodedFontHeader
