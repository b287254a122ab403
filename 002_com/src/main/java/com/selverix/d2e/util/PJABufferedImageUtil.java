package com.selverix.d2e.util;

import java.awt.image.IndexColorModel;
import java.lang.reflect.Constructor;

/**
 * <p/>
 * This utility class was added because of some quirkiness in the PJA BufferedImage.
 * Some of the constructors including one that the JDK BufferedImage has are missing.
 * By using this class we'll be able to have JVMs without PJA installed work with
 * out any problems.
 * <p/>
 * BufferedImage ---->>>> For JVMs without PJA or one with PJA installed
 * OR
 * pjaBufferedImage -> For JVMs with PJA installed only
 */

public class PJABufferedImageUtil
{
	/**
	 * this method is needed to get the PJABufferedImage using the (width, height, type) constructor.
	 * <p/>
	 * Note : for the JVM with PJA only.
	 */
	public Object getPJABufferedImageObject(int width, int height, int type)
	{

		// Returns null when the PJA class is not on the classpath, lacks this constructor, or
		// construction fails; callers must check for null.
		Object pjaImageObject = null;
		try
		{
			// Loaded by name so this class compiles and loads without PJA present.
			Class m_pjaImage = Class.forName("com.eteks.java2d.PJABufferedImage");
			Class[] intArgsClass = new Class[] {int.class, int.class, int.class};
			Constructor constructor = m_pjaImage.getConstructor(intArgsClass);
			// Reflection needs boxed arguments that match the int parameter types in order.
			Integer argwidth = new Integer(width);
			Integer argHeight = new Integer(height);
			Integer argType = new Integer(type);
			Object[] intArgs = new Object[] {argwidth, argHeight, argType};
			pjaImageObject = constructor.newInstance(intArgs);
		}
		catch (Exception e)
		{
			// The message is fetched but not stored or logged, so the failure cause is lost.
			e.getLocalizedMessage();
		}
		return pjaImageObject;
	}

	/**
	 * this method is needed to get the PJABufferedImage using java.awt.image.IndexColorModel but w/o WritableRaster
	 * <p/>
	 * Note : for the JVM with PJA only.
	 */
	public Object getPJABufferedImageObject(int width, int height, int type, IndexColorModel cm)
	{
		Object pjaImageObject = null;
		try
		{
			Class m_pjaImage = Class.forName("com.eteks.java2d.PJABufferedImage");
			// Looks up the exact (int, int, int, IndexColorModel) signature; a subclass of
			// IndexColorModel as cm still matches.
			Class[] ArgsClass = new Class[] {int.class, int.class, int.class,
													IndexColorModel.class};
			Constructor constructor = m_pjaImage.getConstructor(ArgsClass);

			Integer argwidth = new Integer(width);
			Integer argHeight = new Integer(height);
			Integer argType = new Integer(type);

			Object[] intArgs = new Object[] {argwidth, argHeight, argType, cm};
			pjaImageObject = constructor.newInstance(intArgs);
		}
		catch (Exception e)
		{
			e.getLocalizedMessage();
		}
		return pjaImageObject;
	}
}
