package com.selverix.d2e.transform.common.xif.parm;

/**
 * Options to control the joining of word fragments as they are added to a
 * XifPage.<br>
 */
public class byd extends XifFragmentJoinParmHandler {

}
