/*
 * Acts as a stream handler factory that offers only an output data handler. Every has* query
 * returns false except hasOutputDataHandler, and every other open method returns null. The output
 * handler is a single LengthPrefixedOutputStream, created on the first openOutputDataHandler call
 * and shared by later calls. release then makes its close final.
 */
package com.selverix.document.component.indexer;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.types.JobRecord;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IndexerHandlerFactory extends IoStreamHandlerFactory {
	
	/**
	 * Shared across calls and stays null until a file opens successfully, so a failed open is
	 * tried again on the next call.
	 */
	LengthPrefixedOutputStream outputHandler = null;

	public D2EFilterInputStream openInputDataFilter(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}

	public InputStream openInputDataHandler(JobRecord jobRecord, String fileDefName) {
		// not implemented
		return null;
	}

	public D2EFilterInputStream openInputRecordFilter(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}

	public D2EFilterInputStream openInputRecordHandler(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}
	
	public D2EFilterOutputStream openOutputDataFilter(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}
	
	public OutputStream openOutputDataHandler(JobRecord jobRecord, String fileDefName) {
		// The file will contain, per closed record, a 4 byte length followed by the record data
		if (outputHandler == null) {
			try {
				Object userContext = jobRecord.getAttachment();
				if (userContext != null) {
					System.out.println("StackedOutputHandlerFactory has access to User Context: " + userContext.toString());
				}
				// If the file cannot be opened, the stack trace is printed and null is returned.
				outputHandler = new LengthPrefixedOutputStream(fileDefName);
			} catch (java.io.FileNotFoundException e) {
				e.printStackTrace();
			}					
		}
		return outputHandler;
	}
	
	public D2EFilterOutputStream openOutputRecordFilter(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}

	public D2EFilterOutputStream openOutputRecordHandler(JobRecord jobRecord, FileDef fileDef) {
		// not implemented
		return null;
	}

	public void release() throws IOException {
		if (outputHandler != null) {
			// Without this flag, close would only end a record; setting it first makes close
			// release the file.
			outputHandler.setCloseNow(true);
			outputHandler.close();
		}
	}

	/**
	 * Reports no input data handler, since openInputDataHandler returns null.
	 */
	public boolean hasInputDataHandler() {
		return false;
	}
	public boolean hasInputDataFilter() {
		return false;
	}
	public boolean hasInputRecordFilter() {
		return false;
	}
	public boolean hasInputRecordHandler() {
		return false;
	}
	public boolean hasOutputDataFilter() {
		return false;
	}
	/**
	 * This is the only handler this factory provides, matching openOutputDataHandler.
	 */
	public boolean hasOutputDataHandler() {
		return true;
	}
	public boolean hasOutputRecordFilter() {
		return false;
	}
	public boolean hasOutputRecordHandler() {
		return false;
	}
}
