package com.selverix.d2e.xdc.component.cprint.parm;

/**
 * This class is a stub of a parm handler for a ConstantPrint parameter object
 */
public class DefaultConstantPrintParm extends FormParmHandler {

}
