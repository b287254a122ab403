package com.selverix.d2e.xdc.component.cprint.parm;

/**
 * This class is a stub of a parm handler for a Cprint parameter object
 */
public class DefaultCprintParmHandler extends ProjectParmHandler {

}
