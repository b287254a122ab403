/*
 * Empty marker interface; FileDefParmHandler implements it to carry this type.
 */
package com.selverix.d2e.parm;

public interface IHasPreferredDefaults {


}	// IHasPreferredDefaults
