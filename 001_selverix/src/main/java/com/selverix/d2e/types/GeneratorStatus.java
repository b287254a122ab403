/*
 * Tracks page and byte counts and the current output file name for one generator. It stamps the
 * wall-clock time at construction and again on every setter or adder call. The component name and
 * status are not stored: getGeneratorName and getStatus read them from the wrapped generator on
 * each call, so toString shows the generator's state at the moment it is printed. JobStatus sums
 * getPages across its generators and takes the newest getTimestamp as the job's date.
 */
package com.selverix.d2e.types;

import com.selverix.d2e.transform.common.BaseGenerator;

import java.text.DateFormat;
import java.util.Date;

public class GeneratorStatus {
	
	private BaseGenerator generator;
	private long pages = 0;
	private long bytes = 0;
	private String fileName = "";
	private long timestamp = 0;
	
	public GeneratorStatus(BaseGenerator g) {
		super();
		this.generator = g;
		updateTimestamp();
	}

	private void updateTimestamp() {
		this.timestamp = System.currentTimeMillis();
	}

	public long getPages() {
		return this.pages;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getGeneratorName() {
		return this.generator.getComponentName();
	}
	
	public String getStatus() {
		return this.generator.getStatus();
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public long getBytes() {
		return this.bytes;
	}

	public void setBytes(int i) {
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
	 * Adds onto the running total without locking, unlike the synchronized adders in ParserStatus.
	 */
	public void addPages(long i) {
		this.pages += i;
		updateTimestamp();
	}
	
	public void addBytes(long i) {
		this.bytes += i;
		updateTimestamp();
	}
	
	/**
	 * Builds one tab-separated line ending in a newline; the date uses the default locale's short
	 * date and short time style.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Date date = new Date(this.timestamp);
		
		sb.append("Generator_Status:\t").append(getGeneratorName());
		sb.append(" (").append(getStatus().toString()).append("\t");
		sb.append("Date:\t");
		sb.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
						date).toString());
		sb.append("\tPages:\t").append(this.pages).append("\tFile:\t").append(this.fileName);
		sb.append("\tBytes:\t").append(this.bytes);
		sb.append("\n");

		return sb.toString();
	}

}
