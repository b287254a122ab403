package com.selverix.d2e.xdc.component.cprint.parm;

/**
 * Variant of {@link ImageParmHandler} without additional behaviour.
 *
 * @see ImageParmHandler
 */
public class PrintParmVariant extends ImageParmHandler {
}
