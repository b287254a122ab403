/*
 * Converts a ZIP archive into an IORES resource file from the command line. main hands the two
 * arguments to parseArgs, then convert opens the ZIP and the output, copies every non-directory
 * entry across as a name/path pair, and closes both. All state sits in static fields, so the paths
 * must be set before either file is opened and ioUtility before openOutput. I/O and Selverix
 * errors are printed to the console rather than rethrown.
 */
package com.selverix.framework.tools.iores;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip2IoRes {
	private static String inputPath = null;
	private static String outputPath = null;
	private static IoUtility ioUtility = null;
	private static ZipFile zipFile = null;
	private static IoResOutputStream outputStream = null;
	
	public static void main(String[] args) {
		try {
			parseArgs(args);
			convert();
		} catch (IOException ioe) {
			Zip2IoRes.console(ioe.getLocalizedMessage());
		} catch (SelverixIOException xioe) {
			Zip2IoRes.console(ExceptionUtil.getRootCauseDescription(xioe));
		}
	}

	private static void convert() throws IOException, SelverixIOException {
		// Created first because openOutput uses it to build the output stream.
		ioUtility = new IoUtility();
		openZip();
		openOutput();
		for(Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
			ZipEntry zipEntry = (ZipEntry)entries.nextElement();
			// Directory entries carry no data, so only file entries become resource entries.
			if (zipEntry.isDirectory())
				continue;
			IoResEntry resEntry;
			InputStream is = zipFile.getInputStream(zipEntry);
			String zipName = zipEntry.getName();
			// Splits at the last slash: "a/b/c.txt" gives name "c.txt" and path "a/b", while a
			// top-level "c.txt" gets the empty path.
			int index = zipName.lastIndexOf('/');
			String name;
			String path;
			if (index != -1) {
				name = zipName.substring(index+1);
				path = zipName.substring(0,index);
			} else {
				name = zipName;
				path = "";
			}
			resEntry = new IoResEntry(name,path);
			outputStream.writeEntry(resEntry, is);
		}
		zipFile.close();
		outputStream.close();
	}

	private static void openZip() throws IOException {
		zipFile = new ZipFile(inputPath);
	}
	private static void openOutput() throws SelverixIOException {
		D2EOutputStream os = ioUtility.createOutputStream("",outputPath, "");
		D2ESeekableBufferedOutputStream tempStream = new D2ESeekableBufferedOutputStream(os, ioUtility);
		outputStream = new IoResOutputStream(os, tempStream);
		outputStream.setCompression(ZipEntry.DEFLATED);
	}

	private static void parseArgs(String[] args) {
		// Any argument count other than two prints usage and exits with status 1 before convert
		// runs.
		if (args.length == 2) {
			inputPath = args[0];
			outputPath = args[1];
		} else {
			printUsage();
			System.exit(1);
		}
	}

	private static void printUsage() {
		Zip2IoRes.console("Usage: java Zip2IoRes <input ZIP file> <output IORES file>");
	}

	/**************************/
	/****  Static Methods  ****/
	/**************************/

	/**
	 * Prints <tt>text</tt> to <tt>System.out</tt>.
	 */
	public static void console(String text) {
		System.out.println(text);
	}
}
