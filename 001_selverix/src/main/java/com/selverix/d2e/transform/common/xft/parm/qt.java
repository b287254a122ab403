package com.selverix.d2e.transform.common.xft.parm;

/**
 * Keyed validation setting held by {@link XftCellValidationSettingsParmHandler}.
 * 
 */
public class qt extends NameValueAccessor {

}
