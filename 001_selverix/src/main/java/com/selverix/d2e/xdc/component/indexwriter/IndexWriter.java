/*
 * Abstract base for index writers that also act as document listeners: open prepares output from
 * settings, an I/O helper and a sequence number, onSizeSet receives the page groups to write, and
 * onComplete ends the output.
 */
package com.selverix.d2e.xdc.component.indexwriter;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.index.DocumentListener;

import java.util.ArrayList;

/**
 * Index writer is responsible for writing out index entries in a supported format.
 */
public abstract class IndexWriter
	implements DocumentListener
{
	public abstract void open(ParmHandler parmHandler, IoUtility ioUtility, int sequence)
	    throws SelverixException;
        
    public abstract void onSizeSet(ArrayList pageGroups)
        throws SelverixException;
        
    public abstract void onComplete()
        throws SelverixException;
}
