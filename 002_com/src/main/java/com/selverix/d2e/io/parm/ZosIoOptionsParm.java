package com.selverix.d2e.io.parm;

/**
 * This class holds the parameter values for the ZosIoOptions group.
 *
 */
public class ZosIoOptionsParm extends ZosIoOptionsParmHandler {

}
