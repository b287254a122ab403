/*
 * Reads a file through an IoUtility input stream and echoes each read block to standard output as
 * one line. It gathers the same byte, record and min/max statistics as the copy test. The second
 * argument names the FileDefList and the optional third loads a debug config.
 */
package com.selverix.d2e.io.test;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.debug.Debug;

import java.io.File;

public class TestRecordInput {

  public static void main(String[] args) {

    try {
      if (args.length < 1) {
        System.out.println("Usage: TestRecordInput input_file FdName [debug_config_file]");
        System.out.println("example 1:(test PDS memeber ");
        System.out.println("{afp}DSN:SELVERIX.AFP.VISION.SAMPLE.RES.FONTS(C0N40000) fdafpfonts '/usr/lpp/selverix/performanceTest/bin/vision/current/debug.config'"); //$NON-NLS-1$
        System.out.println("example 2:(test sequential dataset ");
        System.out.println("{afp}DSN:SELVERIX.AFP.VISION.SAMPLE.SAMPLE.AFP fdInput '/usr/lpp/selverix/performanceTest/bin/vision/current/debug.config'"); //$NON-NLS-1$
        System.exit(1);
      }
      if (args.length > 2) {
        // Loads the debug config before the stream is created, so it can affect how the input is
        // opened.
        Debug.getInstance().readConfigFile(new File(args[2]));
      }

      IoUtility ioUtility = new IoUtility();

      // The list name comes from the command line, as in the usage examples that pass fdafpfonts
      // or fdInput.
      FileDefList fdl = new FileDefList(args[1]);
      fdl.addEntry(new FileDef(args[0]));

      D2EInputStream input = ioUtility.createInputStream(fdl);

      int bufferLength = 32768;
      byte[] buffer = new byte[bufferLength];
      int recordCount = 0;
      int byteCount = 0;
      // Starting at the buffer length means an empty input reports min size 32768 and max 0.
      int minSize = bufferLength;
      int maxSize = 0;
      while (true) {
        int size = input.read(buffer);
        if (size < 0)
          break;
          // Bytes are cast to char with no charset decoding; a zero-length read prints nothing.
          for (int i = 0; i < size; i++) {
            System.out.print((char)buffer[i]);
          }
        // The newline and statistics cover only non-empty reads, so empty records leave no blank
        // line.
        if (size > 0) {
          System.out.print('\n');
          recordCount++;
          minSize = Math.min(size, minSize);
          maxSize = Math.max(size, maxSize);
          byteCount += size;
        }
      }
      input.close();
      // Print statistics
      System.out.println("Read " + byteCount + " bytes, " + recordCount + " records");
      System.out.println("min size: " + minSize + ", max size: " + maxSize);
    }
    catch (Exception e) {
      System.out.println("Error " + e);
      e.printStackTrace();
    }
  }

}
