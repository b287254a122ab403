package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.SelverixIOException;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;

/**
 * Builds JRIO streams by class name through reflection, so this class does not link to the JRIO
 * classes when it is loaded.
 */
public class JrioStreamFactory {
	public static final String JRIO_OUTPUT_STREAM_CLASS = "com.selverix.d2e.io.JrioOutputStream";
	public static final String JRIO_INPUT_STREAM_CLASS = "com.selverix.d2e.io.JrioInputStream";

	/**
	 * Create JRIO output stream
	 * @param dsnName
	 * @return
	 * @throws SelverixIOException
	 *
	 */
	public static OutputStream createJrioOutputStream(String dsnName) throws SelverixIOException {

		OutputStream os = null;
		try {

			Class osClass = Class.forName(JRIO_OUTPUT_STREAM_CLASS);
			Class [] types = new Class[1];
			types[0] = String.class;
			Constructor cons = osClass.getConstructor(types);
			os = (OutputStream) cons.newInstance(dsnName);

		}catch (Exception e) {
			// Any failure, including a missing class or an exception thrown by the constructor,
			// comes back as a SelverixIOException.
			throw new SelverixIOException(e);
		}

		return os;
	}
	/**
	 * Create JRIO output stream
	 * @param datasetName
	 * @param recordLength
	 * @param recordFormat
	 * @return
	 * @throws SelverixIOException
	 *
	 */
	public static OutputStream createJrioOutputStream(String datasetName, int recordLength,
			int recordFormat) throws SelverixIOException {

		OutputStream os = null;
		try {

			Class osClass = Class.forName(JRIO_OUTPUT_STREAM_CLASS);
			Class [] types = new Class[3];
			types[0] = String.class;

			// Constructor lookup needs the primitive int type; Integer.class would not find the
			// (String, int, int) constructor.
			types[1] = Integer.TYPE;
			types[2] = Integer.TYPE;
			Constructor cons = osClass.getConstructor(types);
			os = (OutputStream) cons.newInstance(datasetName, new Integer(recordLength),new Integer(recordFormat));

		} catch (Exception e) {
			throw new SelverixIOException(e);
		}
		return os;

	}

	/**
	 * Create JRIO input stream
	 * @param name
	 * @return
	 * @throws SelverixIOException
	 *
	 */
	public static InputStream createJrioInputStream(String name) throws SelverixIOException {

		InputStream is = null;
		try {

			Class isClass = Class.forName(JRIO_INPUT_STREAM_CLASS);
			Class [] types = new Class[1];
			types[0] = String.class;
			Constructor cons = isClass.getConstructor(types);
			is = (InputStream) cons.newInstance(name);

		}catch (Exception e) {
			throw new SelverixIOException(e);
		}
		return is;
	}
}
