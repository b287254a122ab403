/*
 * Adds named items to the inherited filter contents. Each item is wrapped in a new XftDocumentParm
 * that carries only the name.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;

public class ValueSetParm
    extends FormFilterBase
{

    public ValueSetParm() {
        super();
    }

	public void addItem(String name) throws ParmException {
		XftDocumentParm doc = new XftDocumentParm();
		doc.setName(name);
		putFilterContents(doc);
	}

}
