/*
 * Client-side proxy: submitJob marshals the command line into a request, sends it through the
 * object's delegate and reads back the int result.
 */
package com.selverix.d2e.corba;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

public class _VisionJobStub extends ObjectImpl implements VisionJob {
  private static String[] _type_ids = {
    "IDL:corba/VisionJob:1.0"
    };

  public int submitJob (String commandLine) {
    InputStream in = null;
    try {
      OutputStream out = _request ("submitJob", true);
      out.write_string (commandLine);
      in = _invoke (out);
      int result = in.read_long ();
      return result;
    } catch (ApplicationException ex) {
      in = ex.getInputStream ();
      // No user exceptions are unmarshalled here; any one is reported as a MARSHAL carrying its
      // repository id.
      String id = ex.getId ();
      throw new MARSHAL (id);
    } catch (RemarshalException ex) {
      // When the ORB asks for remarshalling, the whole call is repeated from the start.
      return submitJob (commandLine);
    } finally {
      // Releases the reply stream on every exit path, including exceptions.
      _releaseReply (in);
    }
  } // submitJob


  public String[] _ids () {
    return(String[])_type_ids.clone ();
  }

  /**
   * Java serialization stores the reference as a stringified object reference; reading it back
   * resolves that string with a default ORB and adopts its delegate.
   */
  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException {
     String str = s.readUTF ();
     String[] args = null;
     java.util.Properties props = null;
     ORB orb = ORB.init (args, props);
   try {
     org.omg.CORBA.Object obj = orb.string_to_object (str);
     org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
     _set_delegate (delegate);
   } finally {
   }
  }

  private void writeObject (java.io.ObjectOutputStream s) throws java.io.IOException {
     String[] args = null;
     java.util.Properties props = null;
     ORB orb = ORB.init (args, props);
   try {
     String str = orb.object_to_string (this);
     s.writeUTF (str);
   } finally {
   }
  }
}
