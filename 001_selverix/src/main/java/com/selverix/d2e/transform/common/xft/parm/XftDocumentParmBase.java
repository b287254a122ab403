package com.selverix.d2e.transform.common.xft.parm;

/**
 * Parm class that takes all of its behaviour from
 * XftCellValidationSettingsParmHandler.
 */
public class XftDocumentParmBase extends XftCellValidationSettingsParmHandler {
}
