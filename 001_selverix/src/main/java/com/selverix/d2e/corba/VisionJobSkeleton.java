/*
 * Server-side dispatcher: the ORB calls _invoke with the operation name, which is mapped to a case
 * that unmarshals the arguments, calls the subclass's submitJob and marshals the int reply.
 */
package com.selverix.d2e.corba;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class VisionJobSkeleton extends Servant implements JobSubmitter, InvokeHandler {
  // Constructor
  public VisionJobSkeleton () {
    super();
  }
  /**
   * Maps each operation name to a dispatch index; submitJob is the only entry, at index 0.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static {
    _methods.put ("submitJob", new java.lang.Integer (0));
  }

  public OutputStream _invoke (String method, InputStream _in, ResponseHandler _rh) {
    OutputStream _out = null;
    // transfer arguments from _in to local variables
    // process the call, creating an output stream
    java.lang.Object tmp = _methods.get (method);
    // Unknown operation names and unmapped indexes both raise BAD_OPERATION.
    if (tmp == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (((java.lang.Integer)tmp).intValue ()) {
      case 0: {
        String commandLine = _in.read_string ();
        int _result = submitJob (commandLine);
        _out = _rh.createReply ();
        _out.write_long (_result);
        break;
      }

    default:
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    return _out;
  } // _invoke

  private static String[] _type_ids = {
    "IDL:corba/VisionJob:1.0"};

  public String[] _all_interfaces (POA poa, byte[] objectId) {
    // A copy is returned so callers cannot change the shared id array.
    return(String[])_type_ids.clone ();
  }

  public VisionJob getStub () {
    return VisionJobHelper.narrow (super._this_object ());
  }

  public VisionJob getStubFromOrb (ORB orb) {
    return VisionJobHelper.narrow (super._this_object (orb));
  }

  public abstract int submitJob (String commandLine);

}
