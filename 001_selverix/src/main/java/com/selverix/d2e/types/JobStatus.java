/*
 * Aggregates the ParserStatus and GeneratorStatus entries of one named job and sums their page
 * counts into parsed and generated totals. Adding entries does not set latestTimestamp. Instead,
 * toString, getParsedPages and getGeneratedPages raise it to the newest child timestamp whenever
 * they scan the lists, and it never moves backward. toString therefore dates its report with the
 * most recent update seen across all parsers and generators.
 */
package com.selverix.d2e.types;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

public class JobStatus {
	private String jobName = "";
	private String statusText = "";
	private Vector parsers = new Vector(); // <ParserStatus>
	private Vector generators = new Vector(); // <GeneratorStatus>
	/**
	 * Stays 0 until a scan runs, then holds the largest child timestamp seen so far.
	 */
	private long latestTimestamp = 0;

	public JobStatus(String string) {
		super();
		this.jobName = string;
	}

	public String getJobName() {
		return this.jobName;
	}

	public String getStatusText() {
		return this.statusText;
	}

	public int getParserCount() {
		return this.parsers.size();
	}

	/**
	 * Returns null for an index outside 0 to count minus 1 instead of throwing; getGenerator does
	 * the same.
	 */
	public ParserStatus getParser(int i) {
		ParserStatus result = null;

		if (i >= 0 && i < this.parsers.size()) {
			result = (ParserStatus) this.parsers.get(i);
		}

		return result;
	}

	public int getGeneratorCount() {
		return this.generators.size();
	}

	public GeneratorStatus getGenerator(int i) {
		GeneratorStatus result = null;

		if (i >= 0 && i < this.generators.size()) {
			result = (GeneratorStatus) this.generators.get(i);
		}

		return result;
	}

	/**
	 * Appends each parser's and generator's own line, then a summary with the newest timestamp and
	 * page totals. For example, parsers with 3 and 5 pages and one generator with 8 give
	 * PagesParsed 8 and PagesGenerated 8.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Date date = null;
		long currentParsed = 0;
		long currentGenerated = 0;
		ParserStatus ps = null;
		GeneratorStatus gs = null;

		sb.append("Job_Status:\t").append(this.jobName).append("\n");
		sb.append("\nParsers\n=======\n");
		for (int i = 0; i < this.parsers.size(); i++) {
			ps = (ParserStatus) this.parsers.get(i);
			currentParsed += ps.getPages();
			if (this.latestTimestamp < ps.getTimestamp()) {
				this.latestTimestamp = ps.getTimestamp();
			}
			sb.append(ps.toString());
		}
		sb.append("\n\nGenerators\n==========\n");
		for (int i = 0; i < this.generators.size(); i++) {
			gs = (GeneratorStatus) this.generators.get(i);
			currentGenerated += gs.getPages();
			if (this.latestTimestamp < gs.getTimestamp()) {
				this.latestTimestamp = gs.getTimestamp();
			}
			sb.append(gs.toString());
		}
		date = new Date(this.latestTimestamp);

		sb.append("\tDate:\t");
		sb.append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(
						date).toString());
		sb.append("\tStatusText:\t").append(this.statusText);
		sb.append("\tPagesParsed:\t").append(currentParsed);
		sb.append("\tPagesGenerated:\t").append(currentGenerated);
		sb.append("\n");

		return sb.toString();
	}

	public void addParser(ParserStatus ps) {
		this.parsers.add(ps);
	}

	public void addGenerator(GeneratorStatus gs) {
		this.generators.add(gs);
	}

	/**
	 * Recomputes the total on every call instead of caching it, and updates latestTimestamp as a
	 * side effect.
	 */
	public long getParsedPages() {
		long result = 0;
		ParserStatus ps = null;

		for (int i = 0; i < this.parsers.size(); i++) {
			ps = (ParserStatus) this.parsers.get(i);
			result += ps.getPages();
			if (this.latestTimestamp < ps.getTimestamp()) {
				this.latestTimestamp = ps.getTimestamp();
			}
		}

		return result;
	}

	public long getGeneratedPages() {
		long result = 0;
		GeneratorStatus gs = null;

		for (int i = 0; i < this.generators.size(); i++) {
			gs = (GeneratorStatus) this.generators.get(i);
			result += gs.getPages();
			if (this.latestTimestamp < gs.getTimestamp()) {
				this.latestTimestamp = gs.getTimestamp();
			}
		}

		return result;
	}
}
