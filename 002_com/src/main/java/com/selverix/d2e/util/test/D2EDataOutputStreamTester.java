/*
 * Writes EBCDIC strings, ASCII strings and MVS integers into a D2EDataOutputStream, exports the
 * bytes, saves them to a file and reads them back through a DataRecord. It then prints the first
 * string and the 4-byte integers beside their originals for comparison. main runs this round trip
 * once. It then runs five rounds of timing tests on D2EDataOutputStream, the JDK
 * ByteArrayOutputStream and D2eByteArrayOutputStream under the same write workload.
 */
package com.selverix.d2e.util.test;

import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.DataRecord;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test class.
 */
public class D2EDataOutputStreamTester {

	/**
	 * The file name is appended straight to this string, so it must end with a path separator. For
	 * example, "c:\\" gives "c:\\tempData.binary".
	 */
	private String			outputDir	= "";

	public D2EDataOutputStreamTester(String dir) {
		outputDir = dir;
	}

	/**
	 * Each value is put at offset 0 and the position then moves on by 100, giving three 100-byte
	 * slots. The reader below uses the same offset and step, so its three reads line up with the
	 * three writes.
	 */
	private void runEbcdicRealTest() {
		int testInt01 = 1234567;
		int testInt02 = -4560000;
		double testDouble01 = -7.654321;

		D2EDataOutputStream out = new D2EDataOutputStream("Test");
		out.putEbcdicReal(0, testInt01, 4);
		out.incrementPosition(100);
		out.putEbcdicReal(0, testInt02, 9);
		out.incrementPosition(100);
		out.putEbcdicReal(0, testDouble01, 7);
		out.incrementPosition(100);

		// Now retrieve the data...

		byte[] data = out.exportAllData();
		// The record spans the whole exported array from offset 0, so its positions match the
		// writer's.
		DataRecord rec = new DataRecord(data, 0, data.length);

		String out01 = rec.getEbcdicString(0, 100, true);
		rec.incrementPosition(100);
		System.out.println("Value is: " + out01);

		String out02 = rec.getEbcdicString(0, 100, true);
		rec.incrementPosition(100);
		System.out.println("Value is: " + out02);

		String out03 = rec.getEbcdicString(0, 100, true);
		rec.incrementPosition(100);
		System.out.println("Value is: " + out03);
	}

	public void runTest() {
		String ebcdicString_01Out = "EbcdicString01 - This is an ebcdic string for testing purposes...blahblah";
		String ebcdicString_02Out = "EbcdicString02 - `1234567890-=qwertyuiop[]\\asdfghjkl;'zxcvbnm,./ ";
		String ebcdicString_03Out = "EbcdicString03 - ~!@#$%^&*()_+QWERTYUIOP{}|ASDFGHJKL:\"zXCVBNM,./ ";
		String asciiString_01Out = "AsciiString01 - This is an ascii string for testing purposes...blahblah";
		String asciiString_02Out = "AsciiString02 - `1234567890-=qwertyuiop[]\\asdfghjkl;'zxcvbnm,./ ";
		String asciiString_03Out = "AsciiString03 - ~!@#$%^&*()_+QWERTYUIOP{}|ASDFGHJKL:\"zXCVBNM,./ ";
		int mvsInt4_01Out = 123456789;
		int mvsInt4_02Out = -12345;
		int mvsInt4_03Out = 123;
		int mvsInt3_01Out = 123456789;
		int mvsInt3_02Out = -12345;
		int mvsInt3_03Out = 123;
		int mvsInt2_01Out = 123456789;
		int mvsInt2_02Out = -12345;
		int mvsInt2_03Out = 123;
		int intelInt4_01Out = 123456789;
		int intelInt4_02Out = -12345;
		int intelInt4_03Out = 123;
		int intelInt3_01Out = 123456789;
		int intelInt3_02Out = -12345;
		int intelInt3_03Out = 123;
		int intelInt2_01Out = 123456789;
		int intelInt2_02Out = -12345;
		int intelInt2_03Out = 123;

		D2EDataOutputStream out = new D2EDataOutputStream("Test");
		// Each string field is written at this fixed width, and the read side advances by the same
		// amount, which keeps every later offset aligned.
		int strLength = 200;
		out.writeEbcdicString(ebcdicString_01Out, strLength);
		out.writeEbcdicString(ebcdicString_02Out, strLength);
		out.writeEbcdicString(ebcdicString_03Out, strLength);
		out.writeAsciiString(asciiString_01Out, strLength);
		out.writeAsciiString(asciiString_02Out, strLength);
		out.writeAsciiString(asciiString_03Out, strLength);
		out.writeMvsInt4(mvsInt4_01Out);
		out.writeMvsInt4(mvsInt4_02Out);
		out.writeMvsInt4(mvsInt4_03Out);
		out.writeMvsInt3(mvsInt3_01Out);
		out.writeMvsInt3(mvsInt3_02Out);
		out.writeMvsInt3(mvsInt3_03Out);

		// The same exported array feeds both the file and the DataRecord, so the read-back checks
		// in-memory data, not the file.
		byte[] data = out.exportAllData();
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(outputDir + "tempData.binary");
			fos.write(data);
			fos.close();
			// Nulling the stream after a successful close stops the finally block from closing it
			// a second time.
			fos = null;
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			// fos is non-null here only if the open succeeded but the write or close threw.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		// Reads must follow the exact write order and widths, because each one is taken at offset
		// 0 of the current position.
		DataRecord rec = new DataRecord(data, 0, data.length);
		String ebcdicString_01In = rec.getEbcdicString(0, strLength, true);
		rec.incrementPosition(strLength);
		rec.getEbcdicString(0, strLength, true);
		rec.incrementPosition(strLength);
		rec.getEbcdicString(0, strLength, true);
		rec.incrementPosition(strLength);
		// These three steps skip the three ASCII strings, 3 × 200 = 600 bytes, to reach the
		// integers.
		rec.incrementPosition(strLength);
		rec.incrementPosition(strLength);
		rec.incrementPosition(strLength);

		int mvsInt4_01In = (int) rec.getMvsUInt4(0);
		// Each MVS int written by writeMvsInt4 occupies 4 bytes. The three 3-byte values that
		// follow advance by 3 each.
		rec.incrementPosition(4);
		int mvsInt4_02In = (int) rec.getMvsUInt4(0);
		rec.incrementPosition(4);
		int mvsInt4_03In = (int) rec.getMvsUInt4(0);
		rec.incrementPosition(4);
		rec.getMvsUInt3(0);
		rec.incrementPosition(3);
		rec.getMvsUInt3(0);
		rec.incrementPosition(3);
		rec.getMvsUInt3(0);
		rec.incrementPosition(3);

		System.out.println("Ebcdic strings:");
		System.out.println("01-In:  " + ebcdicString_01In);
		System.out.println("01-Out: " + ebcdicString_01Out);
		// Only the first EBCDIC string is compared for equality. The others are read just to move
		// the position.
		if (ebcdicString_01In.equals(ebcdicString_01Out))
			System.out.println(" Equal!");
		else
			System.out.println(" Not equal!");
		System.out.println("\nMvsInt4's:");
		System.out.println("01-In:  " + mvsInt4_01In);
		System.out.println("01-Out: " + mvsInt4_01Out);
		System.out.println("02-In:  " + mvsInt4_02In);
		System.out.println("02-Out: " + mvsInt4_02Out);
	}

	public static void main(String[] args) {
		String outputDir = null;

		if (args != null) {
			if (args.length > 0) {
				outputDir = args[0];
			}
		}

		// With no argument, the output directory falls back to this default.
		if (outputDir == null) {
			outputDir = "c:\\";
		}

		D2EDataOutputStreamTester dost = new D2EDataOutputStreamTester(
				outputDir);
		dost.runTest();
		// Each round runs the three timing tests in turn, so their printed times can be read side
		// by side.
		for (int i = 0; i < 5; i++) {
			dost.runPerformanceTest3();
			dost.runPerformanceTest1();
			dost.runPerformanceTest2();
		}

		for (int i = 0; i < 5; i++) {
		}

		for (int i = 0; i < 5; i++) {
		}

	}

	/**
	 * Each of 999 passes writes three ASCII reals and 3999 copies of a 14-byte string. That is
	 * 55986 bytes of string data, more than the 32000 given to the constructor, and the stream is
	 * reset before the next pass.
	 */
	public void runPerformanceTest1() {
		// Test the D2EDataOutputStream class, Ascii writing to them.
		D2EDataOutputStream out = null;
		long start = System.currentTimeMillis();

		try {
			out = new D2EDataOutputStream("Test", 32000);
			byte[] bytes;
			for (int loopCount = 1; loopCount < 1000; loopCount++) {
				for (int i = 1; i < 4; i++) {
					out.writeAsciiReal(1);
				}
				bytes = new String("This is a test").getBytes();
				for (int i = 1; i < 4000; i++) {
					out.writeByteArray(bytes);
				}
				out.reset();
			}
		} catch (Exception e) {
			System.out.println("Exception caught??? - ");
			e.printStackTrace();
		} finally {
			// The stream is closed even when the loop throws, and any close failure is ignored.
			closeQuietly(out);
		}

		long stop = System.currentTimeMillis();
		System.out.println("Total time to write D2eDataOutputStream is "
				+ (stop - start));

	}

	/**
	 * Null is accepted and IOException from close is swallowed, so callers can use this in a
	 * finally block without extra handling.
	 */
	private void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}

	/**
	 * This runs the same workload on the JDK class as a baseline. The three values are written as
	 * the text bytes of "1", "2" and "3".
	 */
	public void runPerformanceTest2() {
		// Test the ByteArrayOutputStream class, Ascii writing to them.
		ByteArrayOutputStream out = new ByteArrayOutputStream(32000);
		long start = System.currentTimeMillis();

		try {
			byte[] bytes;
			for (int loopCount = 1; loopCount < 1000; loopCount++) {
				for (int i = 1; i < 4; i++) {
					out.write(new Integer(i).toString().getBytes());
				}
				bytes = new String("This is a test").getBytes();
				for (int i = 1; i < 4000; i++) {
					out.write(bytes);
				}
				// ByteArrayOutputStream.reset sets the count back to zero but keeps the grown
				// buffer, so later passes reuse its capacity.
				out.reset();
			}
		} catch (Exception e) {
			System.out.println("Exception caugh??? - " + e.toString());
		}

		long stop = System.currentTimeMillis();
		System.out.println("Total time to write ByteArrayDataOutputStream is "
				+ (stop - start));
	}

	/**
	 * The workload repeats with D2eByteArrayOutputStream, writing through its write(byte[])
	 * instead of writeByteArray.
	 */
	public void runPerformanceTest3() {
		// Test the D2eByteArrayOutputStream class, Ascii writing to them.
		D2eByteArrayOutputStream out = new D2eByteArrayOutputStream("Test",
				32000);
		long start = System.currentTimeMillis();

		try {
			byte[] bytes;
			for (int loopCount = 1; loopCount < 1000; loopCount++) {
				for (int i = 1; i < 4; i++) {
					out.writeAsciiReal(1);
				}
				bytes = new String("This is a test").getBytes();
				for (int i = 1; i < 4000; i++) {
					out.write(bytes);
				}
				out.reset();
			}
		} catch (Exception e) {
			System.out.println("Exception caught??? - ");
			e.printStackTrace();
		}

		long stop = System.currentTimeMillis();
		System.out
				.println("Total time to write D2eByteArrayOutputStream is "
						+ (stop - start));

	}

}
