package com.selverix.framework.gui.util;

import com.selverix.d2e.parm.ByteArray;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;

import java.lang.reflect.Method;

/**
 * Reflection helpers for parm handlers: accessor names built from property names and the Java
 * types of properties.
 */
public class ReflectionUtil {

    /**
     * Shared zero-length arrays for reflective calls that take no arguments.
     */
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    public static final Class[] EMPTY_CLASS_ARRAY = new Class[0];

    /**
     * Loads classes for the reflection helpers when the default class loader does not see them.
     */
    public interface IClassLoaderDelegate {
        Class loadClass(String clsName) throws ClassNotFoundException;
    }

    /**
     * One delegate for the whole application; null means a class the loaders cannot find throws.
     */
    private static IClassLoaderDelegate m_delegate;

    private ReflectionUtil() {
    }

    public static void setDelegate(IClassLoaderDelegate delegate) {
        m_delegate = delegate;
    }

    /**
     * "rate" gives "Rate".
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        // Only the first character changes; null and "" come back unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Loads a class by name, first through the loader of the context object, then through the
     * delegate.
     */
    public static Class getClass(Object context, String clsName) throws ClassNotFoundException {
        // A null context, or a class of the bootstrap loader, falls back to this class's loader;
        // true runs the class's static initializers.
        ClassLoader loader = context == null ? null : context.getClass().getClassLoader();

        try {
            return Class.forName(clsName, true,
                                 loader == null ? ReflectionUtil.class.getClassLoader() : loader);
        } catch (ClassNotFoundException ex) {
            // The delegate is asked only after the first lookup failed with
            // ClassNotFoundException.
            if (m_delegate == null) {
                throw ex;
            }
            return m_delegate.loadClass(clsName);
        }
    }

    /**
     * The Java type the handler's accessors use for a property.
     */
    public static Class getType(PropertyInfo info) {
        // Any type not listed below maps to String.
        switch (info.getType()) {
            case PropertyInfo.TYPE_INT:
                return int.class;
            case PropertyInfo.TYPE_FLOAT:
                return float.class;
            case PropertyInfo.TYPE_BOOLEAN:
                return boolean.class;
            case PropertyInfo.TYPE_FILEDEF:
                return FileDefList.class;
            case PropertyInfo.TYPE_BYTES:
                return ByteArray.class;
            case PropertyInfo.TYPE_ENUM:
            case PropertyInfo.TYPE_OBJECT:
                // A class name that cannot be loaded, or any other failure, gives Object.class.
                try {
                    return getClass(null, info.getclassName());
                } catch (Exception ex) {
                    return Object.class;
                }
            default:
                return String.class;
        }
    }

    /**
     * The key a handler is held under in a keyed (hashtable) property.
     */
    public static Object getKey(ParmHandler handler) throws Exception {
        // getMethod finds public methods only, inherited ones included; a missing method or an
        // exception thrown by it reaches the caller.
        Method method = handler.getClass().getMethod("getPoKey", EMPTY_CLASS_ARRAY);
        return method.invoke(handler, EMPTY_OBJECT_ARRAY);
    }

    /**
     * addX(element) for a list property, putX(element) for a keyed one.
     */
    public static Method getAddMethod(ParmHandler handler, PropertyInfo info, Class[] types)
        throws NoSuchMethodException
    {
        // Property "rate" gives putRate for a keyed property and addRate otherwise; types must
        // match the parameter types exactly.
        String prefix = info.getMultiple() == PropertyInfo.MULTI_HASHTABLE ? "put" : "add";
        return handler.getClass().getMethod(prefix + capitalize(info.getName()), types);
    }

    /**
     * removeX(int index) for a list property, removeX(String key) for a keyed one.
     */
    public static Method getRemoveMethod(ParmHandler handler, PropertyInfo info)
        throws NoSuchMethodException
    {
        // Property "rate" gives removeRate(String) for a keyed property and removeRate(int)
        // otherwise.
        Class type = info.getMultiple() == PropertyInfo.MULTI_HASHTABLE ? String.class : int.class;
        return handler.getClass().getMethod("remove" + capitalize(info.getName()), new Class[] {type});
    }
}
