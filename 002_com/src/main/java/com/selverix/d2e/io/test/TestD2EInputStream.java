/*
 * Runs the same read-and-print test three times over a D2EInputStream that IoUtility builds from a
 * one-entry FileDefList. The first pass gets no caller stream. The second gets a FileInputStream
 * on the entry's location. The third gets a GZIPInputStream over a FileInputStream on a gzip file.
 * run prints every block it reads, reads one extra block after the first, and notes the offset
 * after the ninth read. At end of data it seeks back there when the stream is seekable. main owns
 * the FileInputStreams and closes them through releaseStream.
 */
package com.selverix.d2e.io.test;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class TestD2EInputStream {

	/**
	 * Builds a fresh D2EInputStream from the FileDefList on every run call, so each pass starts
	 * reading at the beginning.
	 */
	private IoUtility m_ioUtility = new IoUtility();

	public static void main(String[] args) {

		try {
			TestD2EInputStream tester = new TestD2EInputStream();

			FileDefList fdl = new FileDefList("fdInput");
			fdl.addEntry(new FileDef("{crlf}input\\test1.txt"));
			{
				System.out.print("\nUsing SeekableFileInputStream\n\n");
				tester.run(fdl,null);
			}
			System.out.print("\n\nUsing FileInputStream\n\n");
			// Starts as null so the finally block can tell whether a stream was ever opened.
			FileInputStream fileStream = null;
			try {
				fileStream = new FileInputStream(fdl.getEntry(0).getLocation());
				tester.run(fdl,fileStream);
				System.out.print("\n\nUsing GZIPInputStream\n\n");
				// Replaces the list, so getEntry(0) on the next lines refers to the gzip file
				// rather than the text file.
				fdl = new FileDefList("gzipInput");
				fdl.addEntry(new FileDef("{crlf}input\\test1.txt.gz"));
				// The gzip stream wraps a FileInputStream opened on the gzip file, so releaseStream only
				// closes that one underlying stream.
				releaseStream(fileStream);
				fileStream = new FileInputStream(fdl.getEntry(0).getLocation());
				// The GZIPInputStream constructor reads the gzip header at once, so a bad file
				// throws here; the finally still closes fileStream before the outer catch prints
				// the error.
				tester.run(fdl,new GZIPInputStream(fileStream));
			}
			finally {
				releaseStream(fileStream);
			}
		}
		catch (Exception e) {
			System.out.println("Error " + e);
		}
	}
	
	/**
	 * A null stream is ignored and an IOException from close is dropped, so cleanup never hides an
	 * earlier exception.
	 */
	private static void releaseStream(Closeable stream) {
	    if (stream != null) {
	        try {
	            stream.close();
	        } catch (IOException e) {
	            // If can not release; just let go
	        }
	    }
	}
	
	/**
	 * The 80-byte buffer caps each read; line counts successful reads, not text lines.
	 */
	public void run(FileDefList fdl,InputStream in) {
		try {
			int bufferLength = 80;
			byte[] buffer = new byte[bufferLength];
			D2EInputStream input = m_ioUtility.createInputStream(fdl);

			InputStream savedData = null;
			int line = 0;
			long offset = 0;
			int size = 0;

			while (true) {
				size = input.read(buffer);
				if (size == -1) {
					if (input.isSeekable()) {
						// If fewer than nine reads happened, offset is still 0, so this reprints
						// the first block rather than the tenth.
						input.seekTo(offset);
						size = input.read(buffer);
						printBuffer(buffer,size);
					}
					input.close();
					if (savedData != null) {
						System.out.print("\nPrinting saved data\n\n");
						while (true) {
							size = input.read(buffer);
							if (size == -1) {
								input.close();
								break;
							}
							printBuffer(buffer,size);
						}
					}
					break;
				}
				line++;
				printBuffer(buffer,size);

				switch (line) {
				case 1:
					// The extra read asks for at most the first read's length and reuses the same
					// buffer.
					input.read(buffer,0,size);
					printBuffer(buffer,size);
					break;

				case 9:
					if (input.isSeekable()) {
						// Offset taken after the ninth read, so the seek at end of data replays
						// from the tenth read onward.
						offset = input.getCurrentOffset();
					}
					break;
				}
			}
		}
		catch (Exception e) {
			System.out.println("Error " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Each byte is cast straight to char with no charset decoding, so only single-byte ASCII text
	 * prints as written.
	 */
	private void printBuffer(byte[] buffer,int count) {
		for (int i = 0; i < count; i++) {
			System.out.print((char)buffer[i]);
		}
		System.out.print('\n');
	}
}
