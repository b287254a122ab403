/*
 * Static helper that converts between generic CORBA objects, Any values or streams and the
 * VisionJob type, identified by its repository id.
 */
package com.selverix.d2e.corba;

//
// IDL:corba/VisionJob:1.0
//
public abstract class VisionJobHelper {
  private static String _id = "IDL:corba/VisionJob:1.0";

  public static void insert (org.omg.CORBA.Any a, VisionJob that) {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static VisionJob extract (org.omg.CORBA.Any a) {
    return read (a.create_input_stream ());
  }

  /**
   * Built lazily on first call from the default ORB; type() is synchronized so only one TypeCode
   * is created.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type () {
    if (__typeCode == null) {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (VisionJobHelper.id (), "VisionJob");
    }
    return __typeCode;
  }

  public static String id () {
    return _id;
  }

  public static VisionJob read (org.omg.CORBA.portable.InputStream istream) {
    return narrow (istream.read_Object (stubClass == null ? (stubClass = classForName ("com.selverix.d2e.corba._VisionJobStub")) : stubClass));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, VisionJob value) {
    ostream.write_Object ((org.omg.CORBA.Object)value);
  }

  /**
   * Null stays null and an existing VisionJob is returned as is; any other object must report the
   * repository id through _is_a, or BAD_PARAM is thrown, and is then wrapped in a new stub sharing
   * its delegate.
   */
  public static VisionJob narrow (org.omg.CORBA.Object obj) {
    if (obj == null)
      return null;
    else if (obj instanceof VisionJob)
      return (VisionJob)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _VisionJobStub stub = new _VisionJobStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Stub class cached on first read; classForName turns a missing class into NoClassDefFoundError.
   */
  static Class stubClass;
  static Class classForName(String name) {
      try {
	  return Class.forName(name);
      } catch (ClassNotFoundException ex) {
	  throw new NoClassDefFoundError(ex.getMessage());
      }
  }
}
