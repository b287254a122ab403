/*
 * Callback pair that IndexDocument notifies when its size is recorded and when the document is
 * finished.
 */
package com.selverix.d2e.transform.common.xif.index;

import com.selverix.d2e.exceptions.SelverixException;

import java.util.ArrayList;

public interface DocumentListener {
	public void onComplete() throws SelverixException;
	public void onSizeSet(ArrayList lists) throws SelverixException;
}
