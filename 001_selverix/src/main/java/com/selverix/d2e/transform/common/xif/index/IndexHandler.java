/*
 * Receives indexing events for a pipeline. onStart and onEnd bracket the run, and for each
 * document the handler hears of its start, added text, text pairs, references, flushes and sizing.
 */
package com.selverix.d2e.transform.common.xif.index;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.pagefilter.PageLocator;
import com.selverix.d2e.transform.common.pagefilter.Region;
import com.selverix.d2e.transform.common.xif.XifPage;

public interface IndexHandler {

	public void onStart( IndexSource pipeline, ParmHandler handler );

	// Document events
	public void onDocumentBegin( IndexDocument doc );

	public void onTextAdded( XifPage xif, IndexDocument doc, String text );

	public void onTextPairAdded( XifPage xif, IndexDocument doc, String key,
			String index1, String index2 );

	public void onRefAdded( PageLocator page, IndexDocument doc, String refId,
			String refKey );

	public void onRefWithInfo( PageLocator page, IndexDocument doc,
			String refId, Region region );

	public void onFlush( XifPage xif, IndexDocument doc );

	/**
	 * IndexDocument.setSize calls this after the size info entry is stored and before the
	 * listeners run.
	 */
	public void onDocumentSized( IndexDocument doc );

	public void onEnd( IndexSource pipeline );

}
