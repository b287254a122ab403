package com.selverix.d2e.transform.component.afp.parser.ioca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParserBytesRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.util.translate.TranslationException;

import java.io.File;

public class ImageDescriptorTest {
  private final static String CONTROL_FILE = "e:\\d2ejava\\debug.ctl";
  private final static String OUTPUT_FILE = "e:\\d2ejava\\debug.out";

  /**
   * Unit byte 01, resolutions 0x7333, sizes 0x2222, and then one F6 field of length 4 with flag 0
   * and color code 0x0002.
   */
  private static String SAMPLE_HEX =
  "  01        7333   7333   2222  2222  f6 04  00   00   0002";

  public ImageDescriptorTest() {
    // configure the debug utility to use the test input control file:
    try {
      System.out.println("configuring debug utility...");
      Debug.getInstance().readConfigFile(new File(CONTROL_FILE));

      // configure the writer to a disk output file:
      Debug.getInstance().setDiskWriter(OUTPUT_FILE);

      // turn off logging of memory and threads:
      Debug.getInstance().setShowMemory(false);
      Debug.getInstance().setShowThreads(false);

      // set the root debug context to use for all tests in the test suite:
      Debug.getInstance().setRootContext("com.selverix.d2e.transform.component" +
        ".afp.parser.ioca");
    }
    catch (Exception ex) {
      System.out.println("Unable to configure debug : " + ex);
      // The test can't run without debug output, so it ends the JVM instead of continuing.
      System.exit(1);
    }

    // Setup:
    AfpRecord record = null;
    try {
      // The hex string is converted into bytes and wrapped as an IDD record so the descriptor
      // parser sees the sfid it expects.
      record = new AfpParserBytesRecord(StructuredFieldId.IMAGE_DATA_DESCRIPTOR,
        Translate.validHexStringToBytes(SAMPLE_HEX));
      ImageDescriptor descrip = new ImageDescriptor(record);
    }
    catch (TranslationException ex) {
      System.out.println("Could not setup test data--test could not be run.");
    }
    catch (UserNotifiableException ex) {
      // Parse errors are printed rather than rethrown, so the test never fails by itself; its
      // result has to be read from the debug output.
      System.out.println(ex);
    }
  }

  public static void main(String[] args) {
    // Everything runs in the constructor.
    ImageDescriptorTest test = new ImageDescriptorTest();
  }
}
