/*
 * Builds a qt from the given name and value and passes it to the inherited putBreakerSetting, one
 * item per call.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

/**
 * NameValueList parm handler.
 */

public class NameValueListParm extends XftRowBreakerSettingsParmHandler {

	public void addPair(String a_name, String a_value) throws ParmException {
		qt item = new qt();
		item.setName(a_name);
		item.setValue(a_value);
		super.putBreakerSetting(item);
	}
}
