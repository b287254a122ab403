/*
 * Makes the abstract PclOutputFontParmHandler instantiable; construction runs its init defaults.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class PclFontParmHandlerImpl extends PclOutputFontParmHandler {

}
