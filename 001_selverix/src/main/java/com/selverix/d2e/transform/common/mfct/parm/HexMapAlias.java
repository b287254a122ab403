/*
 * Declares a subclass of OutputFontParmHandler that adds no members and inherits its behaviour
 * unchanged.
 */
package com.selverix.d2e.transform.common.mfct.parm;

public class HexMapAlias extends OutputFontParmHandler
{}
