/*
 * Records pages, bytes and the current file name for one parser component. Every setter and adder
 * stamps the time, which lets JobStatus find the newest update. The name and parameter type are
 * read from the wrapped component on each call.
 */
package com.selverix.d2e.types;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.transform.common.AbstractTransformComponent;

import java.text.DateFormat;
import java.util.Date;

public class ParserStatus {

	private AbstractTransformComponent parser;
	private long pages = 0;
	private long bytes = 0;
	private String fileName = "";
	private long timestamp = 0;

	/**
	 * Unlike GeneratorStatus, no timestamp is set here; it stays 0 until the first setter or adder
	 * runs.
	 */
	public ParserStatus(AbstractTransformComponent g) {
		super();
		this.parser = g;
	}

	private void updateTimestamp() {
		this.timestamp = System.currentTimeMillis();
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public long getBytes() {
		return this.bytes;
	}

	public long getPages() {
		return this.pages;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getName() {
		return this.parser.getComponentName();
	}
	
	public ComponentParmHandler2 getType() {
		return this.parser.getParms();
	}

	public void setBytes(long i) {
		this.bytes = i;
		updateTimestamp();
	}
	
	public void setFileName(String string) {
		this.fileName = string;
		updateTimestamp();
	}

	public void setPages(long i) {
		this.pages = i;
		updateTimestamp();
	}

	/**
	 * The adders are synchronized so concurrent increments are not lost; the setters replace the
	 * value without locking.
	 */
	public synchronized void addPages(long i) {
		this.pages += i;
		updateTimestamp();
	}
	
	public synchronized void addBytes(long i) {
		this.bytes += i;
		updateTimestamp();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Date date = new Date(this.timestamp);
		
		sb.append("Parser_Status:\t").append(getName());
		// Uses the same tab-separated layout as GeneratorStatus, with the component's parameter
		// text in place of a status.
		sb.append(" (").append(getType().toString()).append("\t");
		sb.append("Date:\t");
		sb.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
						date).toString());
		sb.append("\tPages:\t").append(this.pages).append("\tFile:\t").append(this.fileName);
		sb.append("\tBytes:\t").append(this.bytes);
		sb.append("\n");

		return sb.toString();
	}

}
