/*
 * Sends systemStopped to a remote object through the Dispatch base class. The static block
 * registers this class for the status interface id with a description of systemStopped and its
 * String parameter. onSystemStopped packs its argument into a two-slot array and calls vtblInvoke.
 * The remaining methods reach members by name, looking up a dispatch id before invoking.
 * SystemStopProxy creates and owns an instance of this class.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.linar.jintegra.Variant;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

public class StatusListenerDispatch extends Dispatch implements StatusListener,
    Serializable {

    /**
     * Class object for StatusListener, loaded once in the static block and cached in
     * cachedListenerClass.
     */
    public static final Class TYPE;

    protected String getVersion() {
        return "1.4.1";
    }

    static final int FLAGS_NONE = 0;

    static {
        // Runs before registration; after the first class calls it, later calls return
        // immediately.
        ComInitializer.initialize();

        TYPE = StatusListenerDispatch.cachedListenerClass == null
               ? (StatusListenerDispatch.cachedListenerClass = StatusListenerDispatch
                       .loadClass("com.selverix.d2e.dcom.callbacks.StatusListener"))
               : StatusListenerDispatch.cachedListenerClass;

        // Registers this class for the status interface with flag value 7 and one member,
        // systemStopped, taking a String. The Param list names strDummy plus an unnamed second
        // entry, matching the two-element args array that onSystemStopped builds.
        InterfaceDesc.add(
                "a7866ab3-7afc-4341-9106-52226b17c60e",
                StatusListenerDispatch.cachedImplClass == null
                ? (StatusListenerDispatch.cachedImplClass = StatusListenerDispatch
                .loadClass("com.selverix.d2e.dcom.callbacks.StatusListenerDispatch"))
                : StatusListenerDispatch.cachedImplClass,
                null, 7, new MemberDesc[] {

                    new MemberDesc("systemStopped",
                                   new Class[] {
                                       StatusListenerDispatch.cachedStringClass == null
                                       ? (StatusListenerDispatch.cachedStringClass =
                               StatusListenerDispatch.loadClass("java.lang.String"))
                                       : StatusListenerDispatch.cachedStringClass},
                                   new Param[] {
                                       new Param("strDummy", 8, 2, 8, null,
                                                 null),
                                       new Param("", 24, 0, 8, null, null)}),});
    }

    /**
     * Binds to a remote object on host through moniker under the status interface id, the same
     * string as StatusListener.IID.
     */
    public StatusListenerDispatch(String host, String moniker, AuthInfo authInfo)
            throws UnknownHostException, IOException {
        super(host, "a7866ab3-7afc-4341-9106-52226b17c60e", moniker, authInfo);
    }

    public StatusListenerDispatch() {}

    /**
     * Wraps an object already obtained under the status interface id; SystemStopProxy(Object) goes
     * through here.
     */
    public StatusListenerDispatch(Object obj)
            throws IOException {
        super(obj, "a7866ab3-7afc-4341-9106-52226b17c60e");
    }

    protected StatusListenerDispatch(Object obj, String iid)
            throws IOException {
        super(obj, iid);
    }

    /**
     * dummy is never read; it only separates this signature from the AuthInfo one, and null
     * credentials are passed on.
     */
    public StatusListenerDispatch(String host, String moniker, boolean dummy)
            throws UnknownHostException, IOException {
        super(host, "a7866ab3-7afc-4341-9106-52226b17c60e", moniker,
              (AuthInfo) null);
    }

    /**
     * Lets subclasses supply their own class id instead of the fixed interface id.
     */
    protected StatusListenerDispatch(String host, String clsid, String moniker,
                                 AuthInfo authInfo)
            throws IOException {
        super(host, clsid, moniker, authInfo);
    }

    public void addListener(String strEventName, Object source, Object control)
            throws IOException {
        super.addListener(strEventName, source, control);
    }

    public void removeListener(String strEventName, Object listener)
            throws IOException {
        super.removeListener(strEventName, listener);
    }

    /**
     * Resolves the name to a dispatch id, then invokes with flag 0x2L and no arguments and returns
     * the unwrapped result.
     */
    public Object getPropertyByName(String strMethodName)
            throws NoSuchFieldException, IOException, AutomationException {
        Variant vntproperties[] = new Variant[0];
        int dispId = super.getDispatchIdOfName(strMethodName);
        Variant r = null;
        r = super.invoke(strMethodName, dispId, 0x2L, vntproperties);
        return r.getVARIANT();
    }

    public Object getPropertyByName(String strMethodName, Object param)
            throws NoSuchFieldException, IOException, AutomationException {
        Variant vntproperties[] = new Variant[1];
        // Null is sent as the fixed 0xa/0x80020004L variant; any other value is wrapped with type
        // 0xc under the name rhs.
        if (param == null) {
            vntproperties[0] = new Variant("rhs", 0xa, 0x80020004L);
        } else {
            vntproperties[0] = new Variant("rhs", 0xc, param);
        }
        int dispId = super.getDispatchIdOfName(strMethodName);
        Variant r = null;
        r = super.invoke(strMethodName, dispId, 0x2L, vntproperties);
        return r.getVARIANT();
    }

    /**
     * Turns each argument into a positional variant and calls with flag 0x1L. For example, {"x"}
     * yields a single p0 of type 0xc. A null params array fails on the length read before any
     * remote call.
     */
    public Object invokeMethodByName(String strMethodName, Object params[])
            throws NoSuchMethodException, IOException, AutomationException {
        Variant vntparams[] = null;
        vntparams = new Variant[params.length];
        for (int z = 0; z < params.length; z++) {
            if (params[z] == null) {
                vntparams[z] = new Variant("p" + z, 0xa, 0x80020004L);
            } else {
                vntparams[z] = new Variant("p" + z, 0xc, params[z]);
            }
        }

        int dispId = 0;
        try {
            // Lookup failure is rethrown as NoSuchMethodException, and the cause is not attached.
            dispId = super.getDispatchIdOfName(strMethodName);
        } catch (NoSuchFieldException fe) {
            throw new NoSuchMethodException("There is no method called "
                    + strMethodName);
        }
        Variant r = null;
        r = super.invoke(strMethodName, dispId, 0x1L, vntparams);
        return r.getVARIANT();
    }

    public void onSystemStopped(String strDummy)
            throws IOException, AutomationException {
        {
            // args[0] is the string and args[1] a one-element array for the second parameter slot.
            // The call uses vtblInvoke with 0x7 and skips the dispatch id lookup.
            Object args[] = new Object[2];
            args[0] = strDummy;
            args[1] = new Object[1];
            super.vtblInvoke("systemStopped", 0x7, args);
        }
    }

    /**
     * Reports a missing class as NoClassDefFoundError, so the static initializer fails with an
     * Error.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Cache behind TYPE, filled on first load.
     */
    static Class cachedListenerClass;

    static Class cachedImplClass;

    /**
     * String class used in the systemStopped member description.
     */
    static Class cachedStringClass;
}
