/*
 * Carries a VisionJob reference as an out or inout parameter, reading and writing it through
 * VisionJobHelper and reporting its TypeCode.
 */
package com.selverix.d2e.corba;

//
// IDL:corba/VisionJob:1.0
//
final public class VisionJobHolder implements org.omg.CORBA.portable.Streamable {
  public VisionJob value = null;

  public VisionJobHolder () {
  }

  public VisionJobHolder (VisionJob initial) {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i) {
    value = VisionJobHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o) {
    VisionJobHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type () {
    return VisionJobHelper.type ();
  }
}
