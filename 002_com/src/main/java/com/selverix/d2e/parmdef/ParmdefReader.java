/*
 * Carries no state; its only member is a constructor that delegates to Object.
 */
package com.selverix.d2e.parmdef;

public class ParmdefReader {

	public ParmdefReader() {
		super();
	}
}
