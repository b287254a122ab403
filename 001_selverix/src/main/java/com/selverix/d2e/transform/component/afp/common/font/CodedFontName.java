/*
 * Reads the end-coded-font structured field. After the field id is checked against END_CODED_FONT,
 * readName supplies the name that getCodedFontName returns, and toString formats it for the
 * level-9 debug log.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CodedFontName implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
									"com.selverix.d2e.transform.component.afp.common.font.uya");

	//----------------------------------------------------------------------
	// private instance variables

	private final String codedFontName;

	//----------------------------------------------------------------------
	// constructors

  /**
   * Constructor
   *
   */
	public CodedFontName(AfpRecord record) throws UserNotifiableException {

		debugContext.entry();

		// The record's depth is passed as the level to both isEnabled and log, so logging for this
		// field follows the record's place in the structure.
		int debugLevel = record.getDepth();

		record.validateSfid(StructuredFieldId.END_CODED_FONT);

		// This is the same readName call that CodedFontHeader uses, so the begin and end names of
		// a coded font come back in the same form.
		codedFontName = record.readName();

		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end CodedFontName(AfpRecord record) throws UserNotifiableException


	public String getCodedFontName() {
		return codedFontName;
	}

	//----------------------------------------------------------------------
	// methods

	public String toString() {
		return "codedFontName=" + codedFontName;
	}

} // end CodedFontName
