/*
 * Copies the input named by the first argument to the output named by the second through IoUtility
 * streams, in one 32 KB buffer. It counts each non-empty read as a record, totals the bytes and
 * tracks the smallest and largest record. An optional third argument loads a debug config before
 * any stream is created.
 */
package com.selverix.d2e.io.test;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.debug.Debug;

import java.io.File;

public class TestIO {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.out.println("Usage: TestIO input_fdef output_fdef [debug_cfg_file]");
			System.exit(1);
		}
		TestIO tester = new TestIO();
		tester.run(args);
	}

	public void run(String[] args) {
		try {

			// Debug config is read before the streams are created, so it can take effect during
			// stream setup.
			if (args.length > 2) {
				Debug.getInstance().readConfigFile(new File(args[2]));
			}

			IoUtility ioUtility = new IoUtility();

			FileDefList inFdl = new FileDefList("fdInput");
			inFdl.addEntry(new FileDef(args[0]));
			FileDefList outFdl = new FileDefList("fdOutput");
			outFdl.addEntry(new FileDef(args[1]));

			D2EInputStream input = ioUtility.createInputStream(inFdl);
			D2EOutputStream output = ioUtility.createOutputStream(outFdl);

			int bufferLength = 32768;
			byte[] buffer = new byte[bufferLength];
			int recordCount = 0;
			int byteCount = 0;
			// minSize starts at the buffer length so the first record lowers it; with no records
			// the output shows min 32768 and max 0.
			int minSize = bufferLength;
			int maxSize = 0;
			while (true) {
				int size = input.read(buffer);
				if (size < 0)
					break;
				// Zero-length reads are neither counted nor written; only a negative size ends the
				// loop.
				if (size > 0) {
					recordCount++;
					byteCount += size;
					minSize = Math.min(size, minSize);
					maxSize = Math.max(size, maxSize);
					output.write(buffer,0,size);
				}
			}
			// Closes the output first so its data is written out before the input is released.
			output.close();
			input.close();
			// Print statistics
			System.out.println("Read " + byteCount + " bytes, " + recordCount + " records");
			System.out.println("min size: " + minSize + ", max size: " + maxSize);
		} catch (Exception e) {
			System.out.println("Error " + e);
			e.printStackTrace();
		}
	}

}
