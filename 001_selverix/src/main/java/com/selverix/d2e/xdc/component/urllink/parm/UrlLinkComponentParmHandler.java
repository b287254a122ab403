/*
 * Extends UrlLinkComponentParmHandler2 with a flush-field-cache setter that takes an ID string and
 * a setter that assigns the inherited threshold field directly.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;

public class UrlLinkComponentParmHandler extends UrlLinkComponentParmHandler2 {


	/**
	 * Only exact uppercase IDs match, for example "ENDXIFDOC" selects END_XIF_DOC. "EndXifDoc" or
	 * any other text leaves the setting unchanged and throws nothing, and a null id throws a
	 * NullPointerException.
	 */
	public void setFlushFieldCache(String id) throws ParmException {
		if (id.equals("NEVER")) {
			setFlushFieldCache(FlushFieldCacheEnum.NEVER);
		}
		if (id.equals("ENDXIFDOC")) {
			setFlushFieldCache(FlushFieldCacheEnum.END_XIF_DOC);
		}
		if (id.equals("ENDXFTDOC")) {
			setFlushFieldCache(FlushFieldCacheEnum.END_XFT_DOC);
		}
		if (id.equals("ENDXFTSECTION")) {
			setFlushFieldCache(FlushFieldCacheEnum.END_XFT_SECTION);
		}
	}

        public void setThreshold (ThresholdParm threshold) {
            super.threshold = threshold;
        }

}
