/*
 * Accepts a colour command only in the form of three numbers followed by "rg", passing it on to
 * the ShadeMapParmHandler setter, and rejects any other non-empty text with a ParmException.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;

import gnu.regexp.RE;
import gnu.regexp.REException;

public class RgColorParmHandler extends ShadeMapParmHandler {

	private static RE rgColorPattern;

	static {
		try {
			// Each number is one or more of the digits 0 and 1 with an optional fraction, or a
			// bare fraction such as ".25"; "0.5 1 .25 rg" matches.
			rgColorPattern = new RE("([0-1]+(\\.[0-9]*)?|\\.[0-9]+) ([0-1]+(\\.[0-9]*)?|\\.[0-9]+) ([0-1]+(\\.[0-9]*)?|\\.[0-9]+) rg");
		} catch (REException ex) {
		}
	}

	public void setColorCmd(String colorCmd) throws ParmException {
		if (rgColorPattern.isMatch(colorCmd)) {
			super.setColorCmd(colorCmd);
		} else if (!colorCmd.equals("")) {
			throw new ParmException(
				new ParmMessage(ParmMessageID.UNKNOWN_ELEMENT,
				"The Value: " + colorCmd
					+ " is invalid, use the format "
					+ "#.# #.# #.# rg"));
		}
	}
}
