package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * This implementation of the ClassDataInit class
 * extends our behavior to support doing a DES
 * decrypt on the data.
 */
public class DesClassDataInit extends ClassDataInit {

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.util.SelverixInit ");
  /**
   * This variable contains the loaded key.
   */
  private SecretKey secretKey = null;

  /**
   * Constructor.
   */
    public DesClassDataInit(String partNum) throws Exception {
        super(partNum);
        loadKey();
    }

  /**
   * initializes our class by doing DES decrypt on the data.
   */
    public byte[] initClass(byte[] b) throws Exception {

        byte[] retVal = null;

        // Null input returns null without creating a cipher.
        if( b != null ) {
            // DES in ECB mode with PKCS5 padding: the input must be a whole number of 8-byte
            // blocks, and the padding is stripped on output.
            Cipher desCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            desCipher.init(Cipher.DECRYPT_MODE, this.secretKey);
            retVal = desCipher.doFinal(b);
        }

        return retVal;
    }

  /**
   * This routine loads the key from the jar.
   * @return boolean true if no error occurred.
   */
    private boolean loadKey() throws Exception {
        boolean retVal = false;
        SecretKeyFactory factory = null;

        // The key file name is installPrefix plus the lower-cased part number plus ".class".
        byte[] keyBits = readResource(installPrefix + super.partNumber.toLowerCase() + ".class");
        try {
            // A missing key resource still returns true and leaves secretKey null, so initClass
            // fails later in Cipher.init.
            if (keyBits != null)
	    {
		factory = SecretKeyFactory.getInstance("DES");
		this.secretKey = factory.generateSecret(new DESKeySpec(keyBits));
	    }
            retVal = true;
        } catch (Exception e)
	{
		// Any key or provider error is reported with this single message and the cause is dropped.
		throw new Exception("Java.security not configured");
	}

        return retVal;
    }
}
