/*
 * Builds the standard-security encryption dictionary for a PDF: callers set passwords, key
 * strength and permission flags, then computeEncryption(fileID) derives the O and U entries and
 * the document key with MD5 and RC4, and puts them into the dictionary along with Length, V, R and
 * P. objectKey then hashes that saved key with an object number to give a per-object key, so it
 * needs computeEncryption to have run first. create rebuilds an instance from a dictionary read
 * from a document, taking the key length and P value from it and the passwords from the caller; it
 * does not derive the key itself, which still needs a computeEncryption call.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.StringUtil;
import static com.selverix.d2e.transform.component.pdf.common.PdfName.*;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PdfEncryptionDictionary extends PdfDictionary
  {

  private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.pdf.generator.PdfEncryptionDictionary" );

  /**
   * Empty by default; computeEncryption uses the user password in its place while this stays
   * empty.
   */
  String ownerPassword = "";
  String userPassword = "";
  /**
   * Document key: 16 bytes on the 128-bit path, 5 bytes otherwise; null until computeEncryption
   * runs, and objectKey hashes it.
   */
  byte[] encryptionKey;
  /**
   * Chooses between the revision 3 (128-bit) and revision 2 (40-bit) paths in computeEncryption,
   * and sets how many bytes objectKey returns.
   */
  boolean use128Bit = false;
  /**
   * -64 leaves all high bits set and clears the low six: print, change, select and notes (bits 3
   * to 6) wait for allow calls, while form fill, accessibility, assembly and high-res (bits 9 to
   * 12) start granted and are taken away by deny calls.
   */
  int permissions = -64;

  /**
   * 32-byte fill appended to short passwords by paddedPassword and used to build the U entry; its
   * bytes enter every derived value, so any change alters the O, U and key output.
   */
  private static final byte[] padding =
  {(byte)0x28, (byte)0xBF, (byte)0x4E, (byte)0x5E,
   (byte)0x4E, (byte)0x75, (byte)0x8A, (byte)0x41,
   (byte)0x64, (byte)0x00, (byte)0x4E, (byte)0x56,
   (byte)0xFF, (byte)0xFA, (byte)0x01, (byte)0x08,
   (byte)0x2E, (byte)0x2E, (byte)0x00, (byte)0xB6,
   (byte)0xD0, (byte)0x68, (byte)0x3E, (byte)0x80,
   (byte)0x2F, (byte)0x0C, (byte)0xA9, (byte)0xFE,
   (byte)0x64, (byte)0x53, (byte)0x69, (byte)0x7A};

  public PdfEncryptionDictionary()
    {
    super(ACTION_TYPE);
    debugContext.entry();
    // Only the filter is set here; the remaining entries are added by computeEncryption.
    put(FILTER, STANDARD);
    }

  // Based on the passwords, the permissions and the file ID, calculate the
  // encryption key that will be used.


  public void computeEncryption(byte[] fileID)
    throws UnsupportedEncodingException, NoSuchAlgorithmException
    {

    // This function produces the values placed in the encryption dictionary.
    MessageDigest md5 = MessageDigest.getInstance("MD5");

    // With no owner password, the user password stands in, so O is then derived from the user
    // password alone.
    byte[] paddedOwner = paddedPassword(
      (ownerPassword.length() > 0) ? ownerPassword : userPassword);

    byte[] paddedUser = paddedPassword(userPassword);

    byte[] uFormed;
    byte[] oFormed;
    if (use128Bit)
      {
      // 128-bit key, revision 3
      byte[] hashDown = new byte[32];
      System.arraycopy(paddedOwner, 0, hashDown, 0, 32);
      // Hashes 51 times in all (ix 1 to 51), each digest replacing the buffer: the first pass
      // reads the 32 padded bytes, the rest read the 16-byte digest.
      for (int ix = 1; ix < 52; ++ix)
        {
        hashDown = md5.digest(hashDown);
        }
      oFormed = new byte[32];
      System.arraycopy(paddedUser, 0, oFormed, 0, 32);
      // The 16-byte hash is the RC4 key that turns the padded user password into O.
      StringUtil.RC4(hashDown, oFormed);

      byte[] hashKey = new byte[16];
      // Nineteen more RC4 passes (jx 1 to 19), each keyed by the hash with every byte XORed with
      // jx; e.g. on pass 3 a key byte 0x10 becomes 0x13.
      for (int jx = 1; jx < 20; ++jx)
        {
        for (int ix = 0; ix < 16; ++ix)
          {
          hashKey[ix] = (byte)( hashDown[ix] ^ jx );
          }
        StringUtil.RC4(hashKey, oFormed);
        }

      // Now derive the encryption key.
      md5.reset();
      md5.update(paddedUser);
      md5.update(oFormed);
      // P enters the hash as four bytes, low-order first, so the key depends on the permission
      // flags and any later allow or deny call needs a new computeEncryption.
      md5.update( permissionBytes(permissions) );
      // The caller's file identifier ends the hash input, tying the key to that document.
      md5.update( fileID );

      hashDown = md5.digest();

      // Rehash the digest 50 more times
      for (int ix = 1; ix < 51; ++ix)
        {
        hashDown = md5.digest(hashDown);
        }

      // Save the encryption Key for later
      encryptionKey = new byte[16];
      System.arraycopy(hashDown, 0, encryptionKey, 0, 16);

      // Now figure the actual U password...
      md5.reset();
      // U is built from the fixed padding and the file ID, not from the user password: their
      // digest is RC4-encrypted with the key, then 19 more times with the key bytes XORed with jx,
      // as for O.
      md5.update(padding);
      md5.update(fileID);
      hashDown = md5.digest();
      StringUtil.RC4(encryptionKey, hashDown);
      for (int jx = 1; jx < 20; ++jx)
        {
        for (int ix = 0; ix < 16; ++ix)
          {
          hashKey[ix] = (byte)( encryptionKey[ix] ^ jx );
          }
        StringUtil.RC4(hashKey, hashDown);
        }

      // Now get it in its slot
      uFormed = new byte[32];
      // Only 16 bytes are filled; the trailing 16 bytes of the 32-byte U stay zero.
      System.arraycopy(hashDown, 0, uFormed, 0, 16);

      // Length is the key length in bits.
      put(LENGTH, new PdfNumberInt(128));
      put(V, new PdfNumberInt(2));
      put(R, new PdfNumberInt(3));

      }
    else
      {
      byte[] hashDown;
      byte[] hashKey;

      // Revision 2: a single digest of the padded owner password, cut to 5 bytes, is the RC4 key
      // for O.
      hashDown = md5.digest(paddedOwner);
      hashKey = new byte[5];
      System.arraycopy(hashDown, 0, hashKey, 0, 5);

      oFormed = new byte[32];
      System.arraycopy(paddedUser, 0, oFormed, 0, 32);
      StringUtil.RC4(hashKey, oFormed);

      encryptionKey = new byte[5];

      md5.reset();
      md5.update(paddedUser);
      md5.update(oFormed);
      md5.update(permissionBytes(permissions));
      md5.update(fileID);

      // The key is the first 5 bytes of one digest over padded user, O, P and file ID, with no
      // rehashing.
      hashDown = md5.digest();
      System.arraycopy(hashDown, 0, encryptionKey, 0, 5);

      uFormed = new byte[32];
      System.arraycopy(padding, 0, uFormed, 0, 32);
      // U here is the 32 padding bytes encrypted with the 5-byte key.
      StringUtil.RC4(encryptionKey, uFormed);

      // Length is the key length in bits.
      put(LENGTH, new PdfNumberInt(40));
      // V1, R2 is 40-bit encryption
      put(V, new PdfNumberInt(1));
      put(R, new PdfNumberInt(2));
      }

    // O and U go in as byte strings; P goes in as the signed int, so the default -64 plus granted
    // flags is written as a negative number.
    put(O, new PdfString(oFormed));
    put(U, new PdfString(uFormed));

    // Here, we're asking that this new item be added to our dictionary.
    put(P, new PdfNumberInt(permissions));
  }
  /**
   * Splits an int into four bytes, low-order first; e.g. -60 (0xFFFFFFC4) gives C4 FF FF FF.
   * objectKey also uses it to split object numbers.
   */
  byte[] permissionBytes(int perms)
    {
    // expand perms to a byte array, low-order byte first
    byte[] bytes = new byte[4];
    bytes[3] = (byte) ((perms >> 24) & 0xFF);
    bytes[2] = (byte) ((perms >> 16) & 0xFF);
    bytes[1] = (byte) ((perms >>  8) & 0xFF);
    bytes[0] = (byte) ((perms ) & 0xFF);
    return bytes;

    }

  /**
   * Passwords and key strength are read only inside computeEncryption, so set them before calling
   * it.
   */
  public void setOwnerPassword(String password) {
     ownerPassword = password;
  }
  public void setUserPassword(String password) {
     userPassword = password;
  }

  /**
   * There is no matching call to go back to 40-bit on the same instance.
   */
  public void set128BitEncryption()
    {
    use128Bit = true;
    }

  /**
   * Each allow/deny pair below sets or clears one P bit: 4 print, 8 change, 16 select, 32 notes,
   * 256 form fill, 512 accessibility, 1024 assembly, 2048 high-res.
   */
  public void allowPrint()
    {
    grantPermission(4);
    }

  public void denyPrint()
    {
    clearPermission(4);
    }

  public void allowChange()
    {
    grantPermission(8);
    }

  public void denyChange()
    {
    clearPermission(8);
    }

  public void allowSelect()
    {
    grantPermission(16);
    }

  public void denySelect()
    {
    clearPermission(16);
    }

  public void allowNotes()
    {
    grantPermission(32);
    }

  public void denyNotes()
    {
    clearPermission(32);
    }

  public void allowFormFill()
    {
    grantPermission(256);
    }

  public void denyFormFill()
    {
    clearPermission(256);
    }

  public void allowAccessibility()
    {
    grantPermission(512);
    }

  public void denyAccessibility()
    {
    clearPermission(512);
    }

  public void allowAssembly()
    {
    grantPermission(1024);
    }

  public void denyAssembly()
    {
    clearPermission(1024);
    }

  public void allowHighRes()
    {
    grantPermission(2048);
    }

  public void denyHighRes()
    {
    clearPermission(2048);
    }

  /**
   * Tests before the XOR so that a clear bit stays clear (a bare XOR would set it); e.g. -60 with
   * flag 4 becomes -64.
   */
  private void clearPermission(int flag)
    {
    if ((permissions & flag) == flag)
      {
      permissions ^= flag;
      }
    }
  /**
   * OR makes repeated grants harmless.
   */
  private void grantPermission(int flag)
    {
    permissions |= flag;
    }
  public String toString()
    {
    // Gives the owner password, not a rendering of the dictionary entries.
    return ownerPassword;
    }
  /**
   * Keeps at most 32 ISO-8859-1 bytes and fills the rest from the start of padding; e.g. a 3-byte
   * password gets padding bytes 0 to 28, an empty one yields padding itself, and 40 bytes are cut
   * to 32.
   */
  private byte[] paddedPassword(String pword)
    throws UnsupportedEncodingException
    {
    // Pads the password string to 32 bytes with the standard padding.

    byte[] bytePass = pword.getBytes("ISO-8859-1");
    byte[] res = new byte[32];

    int actual = Math.min(32, bytePass.length);
    System.arraycopy(bytePass, 0, res, 0, actual);
    if (actual < 32)
      {
      System.arraycopy(padding, 0, res, actual, 32 - actual);
      }

    return res;
    }

  /**
   * Digests the document key, the low three bytes of objectNum (low-order first) and two zero
   * bytes from permissionBytes(0); e.g. object 5 adds 05 00 00 00 00. On the 40-bit path 10 bytes
   * of the digest are returned, on the 128-bit path all 16. Returns null if MD5 is unavailable.
   */
  public byte[] objectKey(int objectNum)
    {
    // Computes the object-specific key.
    try
      {
      MessageDigest md5h = MessageDigest.getInstance("MD5");
      md5h.reset();
      md5h.update(encryptionKey);

      byte[] keyB = permissionBytes(objectNum);
      md5h.update(keyB[0]);
      md5h.update(keyB[1]);
      md5h.update(keyB[2]);

      keyB = permissionBytes(0);
      md5h.update(keyB[0]);
      md5h.update(keyB[1]);
      byte[] result = md5h.digest();

      if (!use128Bit)
        {
        byte[] result5 = new byte[10];
        System.arraycopy(result, 0, result5, 0, 10);
        return result5;
        }
      return result;
      }
    catch (NoSuchAlgorithmException e)
      {
      return null;
      }
    }

  /**
   * Always false, whatever the settings.
   */
  public boolean isIndirectAllowed()
    {
  		return false;
  	}

  public static PdfEncryptionDictionary create(PdfDictionary encDict, String ownerPass, String userPass)
    {
    // Create an encryption dictionary from an existing dictionary from the
    // document.  Use the passwords supplied.

    PdfEncryptionDictionary res = new PdfEncryptionDictionary();
    res.setOwnerPassword( ownerPass );
    res.setUserPassword( userPass );

    // Length is the key length in bits.
    if ( encDict.containsKey(LENGTH) && ((PdfNumberInt)encDict.get(LENGTH)).getIntValue() == 128 )
      {
      res.set128BitEncryption();
      }

    // Set the correct permissions
    PdfNumberInt permValue = (PdfNumberInt) encDict.get( P );
    // P is copied as is, replacing the -64 default and any earlier allow or deny calls.
    res.permissions = permValue.getIntValue();

    // The summary is built only when the debug context is enabled at level 5.
    if ( debugContext.isEnabled( 5 ))
      {

      StringBuffer encInfo = new StringBuffer();
      encInfo.append("Encryption Strength: ");

      if( res.use128Bit )
        encInfo.append("128 bit, ");
      else
        encInfo.append("40 bit, ");

      encInfo.append("Permissions: ");
      encInfo.append(describePermissions(res.permissions));
      debugContext.log(9,encInfo.toString());
      }
    return res;
    }
    
  /**
   * Renders the eight flag bits as Name=true/false joined by commas; e.g. -60 gives Print=true,
   * Change, Select and Notes false, and the four flags from 256 up true.
   */
  private static String describePermissions(int p)
    {
    StringBuffer b = new StringBuffer();
    
    b.append("Print=");
    if( (p & 4) == 4 )
      b.append("true");
    else
      b.append("false");
    
    b.append(", Change=");
    if( (p & 8) == 8 )
      b.append("true");
    else
      b.append("false");
    
    b.append(", Select=");
    if( (p & 0x10) == 16 )
      b.append("true");
    else
      b.append("false");
    
    b.append(", Notes=");
    if( (p & 0x20) == 32 )
      b.append("true");
    else
      b.append("false");
    
    b.append(", Form Fill-in=");
    if( (p & 0x100) == 256 )
      b.append("true");
    else
      b.append("false");

    b.append(", Acessibility=");
    if( (p & 0x200) == 512 )
      b.append("true");
    else
      b.append("false");

    b.append(", Assemble=");
    if( (p & 0x400) == 1024 )
      b.append("true");
    else
      b.append("false");

    b.append(", Hi-res=");
    if( (p & 0x800) == 2048 )
      b.append("true");
    else
      b.append("false");

    return b.toString();
    }


  }
