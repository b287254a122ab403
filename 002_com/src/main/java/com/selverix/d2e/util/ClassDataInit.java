package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides a class level initialization of input byte array for a given part number.
 * <p/>
 *
 */
public abstract class ClassDataInit {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.SelverixInit ");
	
        static protected String installPrefix="com/selverix/d2e/install/";
	protected String partNumber;

	public ClassDataInit(String partNumber) {
		this.partNumber=partNumber;

	}

	/**
	 * init  a class file's data.
	 * @param data byte data
	 * @return byte data, possibly the same as what was passed in but modified to suite partNumber,etc
	 * @throws Exception
	 */
	public abstract byte[] initClass( byte[] data ) throws Exception;

	protected byte[] readResource( String resName ) throws IOException {
		// Loads through the system class loader, so resources visible only to other loaders are
		// not found. Returns null when the resource is missing.
		InputStream is = ClassLoader.getSystemResourceAsStream(resName);
		if ( is != null ) {
			int size = 0;
			int rb = 0;
			int chunk = 0;
			byte[] data = null;
			try {
				// The array size comes from available(), which the stream is not required to
				// report as the full size. Any bytes beyond it are not read.
				size = is.available();
				data = new byte[size];

				while ( ( size - rb ) > 0 ) {
					chunk = is.read(data, rb, size - rb);
					// On an early end of stream, the unread tail of data stays zero.
					if ( chunk == -1 ) {
						break;
					}
					rb += chunk;
				}
			}
			finally {
				// The stream is closed even when a read throws.
				is.close();
			}
			return data;
		}
		else {
			return null;
		}

	}
} //class ClassDataInit
