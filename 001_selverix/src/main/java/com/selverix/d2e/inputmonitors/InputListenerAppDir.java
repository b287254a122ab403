/*
 * Holds the settings of one watched data directory for an InputFileListener2: directory, name,
 * file-extension filter, application and input I/O directive, which the owner reads when it turns
 * a found file into a job. nextFileName hands out matching names one at a time from a cached
 * listing, so a directory is listed again only after each earlier name is used. writeXml writes
 * these settings back as one applicationdir element.
 */
package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.util.FileExtensionFilter;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.Attribute;
import com.selverix.d2e.util.xml.IXmlWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class InputListenerAppDir {
	private File directory;

	private String name;

	private String fileExtension;

	private FileExtensionFilter fileFilter;

	private String application;

	private String inputIoDirective;

	private InputFileListener2 owner;

	/**
	 * Names left over from the last directory listing; stays null until a listing finds at least
	 * one file.
	 */
	private ArrayList pendingFiles = null; // list of files in this data directory

	private static final DebugContext getNextFileContext = Debug.getInstance().getContext(
					"com.selverix.d2e.inputmonitors.InputListenerAppDir.getNextFile");

	private static final DebugContext writeXmlContext = Debug.getInstance().getContext(
					"com.selverix.d2e.inputmonitors.InputListenerAppDir.writeXml");

	public InputListenerAppDir(InputFileListener2 owner) {
		this.owner = owner;
	}

	public void setDirectory(File value) {
		directory = value;
	}

	public File getDirectory() {
		return directory;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Until this is called the filter is null, and File.list with a null filter accepts every name
	 * in the directory.
	 */
	public void setFileExtension(String value) {
		fileFilter = new FileExtensionFilter(value);
		fileExtension = value;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public void setInputIoDirective(String value) {
		inputIoDirective = value;
	}

	public String getInputIoDirective() {
		return inputIoDirective;
	}

	public void setApplication(String value) {
		application = value;
	}

	public String getApplication() {
		return application;
	}

	public InputFileListener2 getOwner() {
		return owner;
	}

	/**
	 * Each call returns one name. For example, a listing of a, b, c gives a, b, c on three calls,
	 * and only the fourth call lists the directory again. Returns null when the cache is empty and
	 * the listing finds nothing or fails.
	 */
	public String nextFileName() {
		getNextFileContext.entry();
		String value = null;

		if (pendingFiles == null || pendingFiles.size() == 0) {
			String[] filenames = directory.list(fileFilter);
			if (filenames != null && filenames.length > 0) {
				// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
				// remove(0) would throw.
				pendingFiles = new ArrayList(Arrays.asList(filenames));
			}
		}

		if (pendingFiles != null && pendingFiles.size() > 0) {
			value = (String) pendingFiles.get(0);
			pendingFiles.remove(0); // remove from the Array
		}

		getNextFileContext.exit(value);
		return value;
	}

	public void writeXml(IXmlWriter writer) {
		writeXmlContext.entry();
		Attribute[] dateAttrs = new Attribute[5];
		dateAttrs[0] = new Attribute("name", name);
		dateAttrs[1] = new Attribute("dirwatch", directory.getAbsolutePath());
		dateAttrs[2] = new Attribute("fileext", fileExtension);
		dateAttrs[3] = new Attribute("application", application);
		dateAttrs[4] = new Attribute("inputiodirective", inputIoDirective);

		// The element has no body; every setting travels in its attributes.
		writer.startElement("applicationdir", dateAttrs);
		writer.endElement("applicationdir");
		writeXmlContext.exit();
	}
}
