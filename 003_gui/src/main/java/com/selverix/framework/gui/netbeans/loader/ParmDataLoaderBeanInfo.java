/*
 * Supplies JavaBeans metadata for ParmDataLoader. Its properties come from introspecting the
 * loader's superclass, and every icon request is answered with a single logo image. The loader
 * class is resolved by name on first use and cached in a static field.
 */
package com.selverix.framework.gui.netbeans.loader;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import org.openide.ErrorManager;
import org.openide.util.Utilities;

/** Bean description for <code>ParmDataLoader</code>.
*/
public class ParmDataLoaderBeanInfo extends SimpleBeanInfo {

    /** Gets additional bean information.
    * The information is collected from the superclass of ParmDataLoader.
    */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Introspecting the superclass rather than ParmDataLoader itself exposes the inherited
            // loader properties. On IntrospectionException the error is reported to the
            // ErrorManager and null is returned.
            return new BeanInfo[] {
                Introspector.getBeanInfo(
                    (parmDataLoaderClass == null ?
                    (parmDataLoaderClass = loadClass("com.selverix.framework.gui.netbeans.loader.ParmDataLoader")) : parmDataLoaderClass).getSuperclass()
                )
            };
        } catch (IntrospectionException ie) {
            ErrorManager.getDefault().notify (ie);
        }
        return null;
    }

    /** Icon used to display the bean.
    * @param type the required icon type
    */
    public Image getIcon(int type) {
        String iconResource = "com/selverix/framework/gui/poe/resources/selverix_logo.gif";

        switch (type) {
        case BeanInfo.ICON_COLOR_16x16:
        case BeanInfo.ICON_MONO_16x16:
        case BeanInfo.ICON_COLOR_32x32:
        case BeanInfo.ICON_MONO_32x32:
        default:
            // Every icon type, including unknown ones, falls through to the same GIF, so 16x16 and
            // 32x32 requests receive one image.
            return Utilities.loadImage (iconResource, true);
        }
    }

    static Class parmDataLoaderClass;

    static Class loadClass(String className) {
    	Class tryToGetClass = null;
      	
    	try {
    		tryToGetClass = Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    	}
    	
      	return tryToGetClass;
    }

}
