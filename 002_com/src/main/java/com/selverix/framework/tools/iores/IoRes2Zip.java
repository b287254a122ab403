/*
 * Converts an IORES archive into a ZIP file from the command line. main stores the two path
 * arguments in static fields, then convert opens the archive and a deflating ZIP stream over the
 * output path. It then copies each entry's bytes through a 64 KB buffer into a ZIP entry of
 * matching name. The three checked exception types are printed to the console instead of
 * propagating.
 */
package com.selverix.framework.tools.iores;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoResException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResFile;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class IoRes2Zip {

	private static String outputPath = null;
	private static String inputPath = null;
	private static IoUtility ioUtility;
	private static IoResFile ioResFile;
	private static ZipOutputStream zipOutput;

	public static void main(String[] args) {
		try {
			parseArguments(args);
			convert();
		} catch (IOException ioe) {
			console(ioe.getLocalizedMessage());
		} catch (IoResException ire) {
			console(ire.getLocalizedMessage());
		} catch (SelverixIOException xioe) {
			console(ExceptionUtil.getRootCauseDescription(xioe));
		}
	}

	private static void convert() throws IOException, IoResException, SelverixIOException {
		// Must be set before openInput and openOutput, which both use it to create their streams.
		ioUtility = new IoUtility();
		openInput();
		openOutput();

		byte[] buffer = new byte[65536];
		Enumeration entries = ioResFile.entries();
		InputStream is = null;
		try {
			while (entries.hasMoreElements()) {
				IoResEntry ioResEntry = (IoResEntry) entries.nextElement();
				is = ioResFile.getInputStream(ioResEntry);
				// Plain concatenation with no separator inserted, so path "docs/" and name "a.txt"
				// give "docs/a.txt".
				String name = ioResEntry.getPath() + ioResEntry.getName();
				ZipEntry zipEntry = new ZipEntry(name);
				zipOutput.putNextEntry(zipEntry);
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
					zipOutput.write(buffer, 0, bytesRead);
				}
			}
		} finally {
			closeQuietly(is);
		}

		ioResFile.close();
		zipOutput.close();
	}

	/**
	 * Swallows close failures so they cannot replace an exception already leaving the copy loop.
	 */
	private static void closeQuietly(Closeable stream) {
		try {
			if(stream != null) {
				stream.close();
			}
		} catch (IOException ioe) {
			// ignore
		}
	}

	private static void openInput() throws IoResException, SelverixIOException {
		D2EInputStream is = ioUtility.createInputStream("", inputPath, "");
		ioResFile = new IoResFile(is);
	}

	private static void openOutput() throws SelverixIOException {
		D2EOutputStream os = ioUtility.createOutputStream("", outputPath, "");
		zipOutput = new ZipOutputStream(os);
		zipOutput.setMethod(ZipOutputStream.DEFLATED);
	}

	private static void parseArguments(String[] args) {
		// Any other argument count prints the usage line and ends the JVM with status 1 before
		// convert runs.
		if (args.length == 2) {
			inputPath = args[0];
			outputPath = args[1];
		} else {
			printUsage();
			System.exit(1);
		}
	}

	private static void printUsage() {
		console("Usage: java IoRes2Zip <input IORES file> <output ZIP file>");
	}

	public static void console(String text) {
		System.out.println(text);
	}
}
