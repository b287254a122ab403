package com.selverix.d2e.io.parm;

/**
 * This class holds the parameter values of the IoUtility controls.
 *
 */
public class IoUtilityParm extends IoUtilityParmHandler {
}
