/*
 * Stand-in for com.linar.jintegra.Dispatch of the J-Integra COM bridge, which no registry serves.
 * With no COM, a Dispatch calls a Java object of this same JVM: the object it was made from, or
 * one made from a moniker "jvmName:java.class.Name" after Jvm.register(jvmName). Late-bound calls
 * (invoke, vtblInvoke) go to the object's public methods by name through reflection; dispatch ids
 * come from the interface registered with InterfaceDesc; event listeners are handed to the
 * object's add...Listener / remove...Listener methods.
 */
package com.linar.jintegra;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Dispatch implements Serializable {

    static final long DISP_E_MEMBERNOTFOUND = 0x80020003L;
    static final long DISP_E_EXCEPTION = 0x80020009L;
    static final long MK_E_UNAVAILABLE = 0x800401E3L;
    static final long CONNECT_E_NOCONNECTION = 0x80040200L;
    static final long E_POINTER = 0x80004003L;

    private transient Object target;
    private String iid;
    /** Names handed out by getDispatchIdOfName for members the interface gives no id. */
    private final List dispatchNames = new ArrayList();

    public Dispatch() {
    }

    public Dispatch(Object obj, String iid) throws IOException {
        this.iid = iid;
        this.target = unwrap(obj);
        if (this.target == null) {
            throw new AutomationException(E_POINTER, "Dispatch", "no object to call through " + iid);
        }
    }

    public Dispatch(String hostOrClsid, String iid, String monikerOrHost, AuthInfo authInfo) throws IOException {
        this.iid = iid;
        Object bound = null;
        if (isMoniker(hostOrClsid)) {
            bound = bindUsingMoniker(hostOrClsid);
        } else if (isMoniker(monikerOrHost)) {
            bound = bindUsingMoniker(monikerOrHost);
        }
        if (bound == null) {
            throw new IOException("No COM in this JVM: cannot create " + hostOrClsid + " on " + monikerOrHost);
        }
        if (!Cleaner.connectionOpened(authInfo != null ? authInfo : AuthInfo.getDefault())) {
            throw new AutomationException(CONNECT_E_NOCONNECTION, "Dispatch", "connection refused");
        }
        this.target = bound;
    }

    private static Object unwrap(Object obj) {
        if (obj instanceof Dispatch) {
            return ((Dispatch) obj).target;
        }
        if (obj instanceof RemoteObjRef) {
            Dispatch d = ((RemoteObjRef) obj).getJintegraDispatch();
            return d == null ? null : d.target;
        }
        return obj;
    }

    private static boolean isMoniker(String s) {
        if (s == null) {
            return false;
        }
        int colon = s.indexOf(':');
        return colon > 0 && Jvm.isRegistered(s.substring(0, colon));
    }

    /** Makes the object a moniker "jvmName:java.class.Name" names, in this JVM. */
    public static Object bindUsingMoniker(String moniker) throws IOException {
        if (!isMoniker(moniker)) {
            throw new AutomationException(MK_E_UNAVAILABLE, "Dispatch", "no registered JVM for moniker " + moniker);
        }
        String className = moniker.substring(moniker.indexOf(':') + 1);
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new AutomationException(e.getTargetException());
        } catch (Exception e) {
            throw new AutomationException(MK_E_UNAVAILABLE, "Dispatch", "cannot create " + className + ": " + e);
        }
    }

    /** There is no running object table without COM. */
    public static Object getActiveObject(String clsid) throws IOException {
        throw new AutomationException(MK_E_UNAVAILABLE, "Dispatch", "no active object " + clsid + " without COM");
    }

    /** Drops the object; returns it, or null when it was dropped before. */
    synchronized Object release() {
        Object old = target;
        target = null;
        return old;
    }

    public int getDispatchIdOfName(String name) throws NoSuchFieldException {
        InterfaceDesc desc = InterfaceDesc.get(iid);
        MemberDesc member = desc == null ? null : desc.getMember(name);
        if (member != null && member.getDispId() != MemberDesc.NO_DISPID) {
            return member.getDispId();
        }
        if (target == null || !hasField(name) && findMethods(name).isEmpty() && findMethods(accessor("get", name)).isEmpty()
                && findMethods(accessor("is", name)).isEmpty() && findMethods(accessor("set", name)).isEmpty()) {
            throw new NoSuchFieldException(name);
        }
        synchronized (dispatchNames) {
            int index = dispatchNames.indexOf(name);
            if (index < 0) {
                dispatchNames.add(name);
                index = dispatchNames.size() - 1;
            }
            return index + 1;
        }
    }

    /**
     * Calls a member: flags 1 a method, flags 2 a property get (with one argument: a put, when
     * the object has no one-argument method of that name), flags 4 a property put.
     */
    public Variant invoke(String name, int dispId, long flags, Variant[] params) throws IOException {
        if (name == null) {
            InterfaceDesc desc = InterfaceDesc.get(iid);
            MemberDesc member = desc == null ? null : desc.getMember(dispId);
            if (member == null) {
                throw new AutomationException(DISP_E_MEMBERNOTFOUND, "Dispatch", "no member with id " + dispId);
            }
            name = member.getName();
        }
        Object[] args = new Object[params == null ? 0 : params.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = params[i].getVARIANT();
        }
        Log.log(3, "invoke " + name + " on " + target);
        Object result;
        if ((flags & 2) != 0 && args.length == 0 && findMethods(name).isEmpty() && hasField(name)) {
            result = readField(name);
        } else if ((flags & 2) != 0 && args.length == 0 && findMethods(name).isEmpty()) {
            result = call(findMethods(accessor("get", name)).isEmpty() ? accessor("is", name) : accessor("get", name), args);
        } else if ((flags & 4) != 0 || (flags & 2) != 0 && args.length == 1 && !hasMethod(name, 1)) {
            result = call(accessor("set", name), args);
        } else {
            result = call(name, args);
        }
        return new Variant("retVal", 12, result);
    }

    /** Calls a member by its place in the interface: args ends with a one-element result holder. */
    public void vtblInvoke(String name, int index, Object[] args) throws IOException {
        Object[] callArgs = new Object[args.length - 1];
        System.arraycopy(args, 0, callArgs, 0, callArgs.length);
        Object result = call(name, callArgs);
        Object[] holder = (Object[]) args[args.length - 1];
        if (holder != null && holder.length > 0) {
            holder[0] = result;
        }
    }

    public void addListener(String eventIid, Object listener, Object control) throws IOException {
        callListenerMethod("add", eventIid, listener);
    }

    public void removeListener(String eventIid, Object listener) throws IOException {
        callListenerMethod("remove", eventIid, listener);
    }

    private void callListenerMethod(String prefix, String eventIid, Object listener) throws IOException {
        Method[] methods = targetOrFail().getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.getName().startsWith(prefix) && m.getName().endsWith("Listener") && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0].isInstance(listener)) {
                invokeMethod(m, new Object[] {listener});
                return;
            }
        }
        throw new AutomationException(CONNECT_E_NOCONNECTION, "Dispatch",
                target.getClass().getName() + " takes no listener for " + eventIid);
    }

    private Object targetOrFail() throws AutomationException {
        Object t = target;
        if (t == null) {
            throw new AutomationException(E_POINTER, "Dispatch", "object released");
        }
        return t;
    }

    private static String accessor(String prefix, String name) {
        return prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private List findMethods(String name) {
        List found = new ArrayList();
        if (target != null) {
            Method[] methods = target.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(name)) {
                    found.add(methods[i]);
                }
            }
        }
        return found;
    }

    private boolean hasField(String name) {
        try {
            targetOrFail().getClass().getField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        } catch (AutomationException e) {
            return false;
        }
    }

    private Object readField(String name) throws IOException {
        try {
            return targetOrFail().getClass().getField(name).get(target);
        } catch (Exception e) {
            throw new AutomationException(DISP_E_MEMBERNOTFOUND, "Dispatch", e.toString());
        }
    }

    private boolean hasMethod(String name, int argCount) {
        List methods = findMethods(name);
        for (int i = 0; i < methods.size(); i++) {
            if (((Method) methods.get(i)).getParameterTypes().length == argCount) {
                return true;
            }
        }
        return false;
    }

    private Object call(String name, Object[] args) throws IOException {
        targetOrFail();
        List methods = findMethods(name);
        for (int i = 0; i < methods.size(); i++) {
            Method m = (Method) methods.get(i);
            if (accepts(m.getParameterTypes(), args)) {
                return invokeMethod(m, args);
            }
        }
        throw new AutomationException(DISP_E_MEMBERNOTFOUND, "Dispatch",
                target.getClass().getName() + " has no member " + name + " for " + args.length + " argument(s)");
    }

    private Object invokeMethod(Method m, Object[] args) throws IOException {
        try {
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new AutomationException(cause);
        } catch (IllegalAccessException e) {
            throw new AutomationException(DISP_E_EXCEPTION, "Dispatch", e.toString());
        }
    }

    private static boolean accepts(Class[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class box(Class primitive) {
        if (primitive == Integer.TYPE) return Integer.class;
        if (primitive == Long.TYPE) return Long.class;
        if (primitive == Boolean.TYPE) return Boolean.class;
        if (primitive == Double.TYPE) return Double.class;
        if (primitive == Float.TYPE) return Float.class;
        if (primitive == Short.TYPE) return Short.class;
        if (primitive == Byte.TYPE) return Byte.class;
        return Character.class;
    }
}
