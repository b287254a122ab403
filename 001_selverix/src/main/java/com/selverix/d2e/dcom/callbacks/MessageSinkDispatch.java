/*
 * Calls addMessage on a remote message sink through the Dispatch base class. The static block
 * registers this class for the sink's interface id, together with a description of addMessage and
 * its parameters. addMessage packs its argument into a two-slot array and calls vtblInvoke. The
 * other methods reach members by name, first looking up a dispatch id and then invoking.
 * MessageSinkProxy creates and owns an instance of this class.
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

public class MessageSinkDispatch extends Dispatch implements MessageSink,
    Serializable {

    /**
     * Class object for MessageSink, loaded once in the static block and cached in cachedSinkClass.
     */
    public static final Class TYPE;

    protected String getVersion() {
        return "1.4.1";
    }

    static final int FLAGS_NONE = 0;

    static {
        // Must run before InterfaceDesc.add; repeated calls from the other dispatch classes are
        // no-ops.
        ComInitializer.initialize();

        TYPE = MessageSinkDispatch.cachedSinkClass == null ? (MessageSinkDispatch.cachedSinkClass = MessageSinkDispatch
                .loadClass("com.selverix.d2e.dcom.callbacks.MessageSink"))
               : MessageSinkDispatch.cachedSinkClass;

        // Registers this class for the sink interface with flag value 7 and one member,
        // addMessage, taking a String. Its Param list holds strMsg plus an unnamed second entry,
        // which lines up with the two elements of the args array that addMessage builds.
        InterfaceDesc
                .add(
                        "c195fd48-4fc6-4324-9310-1d3a82ad4ccd",
                        MessageSinkDispatch.cachedImplClass == null
                        ? (MessageSinkDispatch.cachedImplClass = MessageSinkDispatch
                          .loadClass("com.selverix.d2e.dcom.callbacks.MessageSinkDispatch"))
                        : MessageSinkDispatch.cachedImplClass,
                        null, 7,
                        new MemberDesc[] {

                            new MemberDesc(
                                    "addMessage",
                                    new Class[] {
                                        MessageSinkDispatch.cachedStringClass == null
                                        ? (MessageSinkDispatch.cachedStringClass =
                                    MessageSinkDispatch.loadClass("java.lang.String")) :
                                        MessageSinkDispatch.cachedStringClass
                                    },
                                    new Param[] {
                                        new Param("strMsg", 8, 2, 8, null, null),
                                        new Param("", 24, 0, 8, null, null)}),}

                );
    }

    /**
     * Binds to a remote object on host through moniker under the sink interface id, the same
     * string as MessageSink.IID.
     */
    public MessageSinkDispatch(String host, String moniker, AuthInfo authInfo)
            throws UnknownHostException, IOException {
        super(host, "c195fd48-4fc6-4324-9310-1d3a82ad4ccd", moniker, authInfo);
    }

    public MessageSinkDispatch() {}

    /**
     * Wraps an object already obtained under the sink interface id; MessageSinkProxy(Object), and
     * through it CallbackMessageForwarder.connect, go through here.
     */
    public MessageSinkDispatch(Object obj)
            throws IOException {
        super(obj, "c195fd48-4fc6-4324-9310-1d3a82ad4ccd");
    }

    protected MessageSinkDispatch(Object obj, String iid)
            throws IOException {
        super(obj, iid);
    }

    /**
     * dummy is never read; it only distinguishes this signature from the AuthInfo one, and the
     * base receives a null AuthInfo.
     */
    public MessageSinkDispatch(String host, String moniker, boolean dummy)
            throws UnknownHostException, IOException {
        super(host, "c195fd48-4fc6-4324-9310-1d3a82ad4ccd", moniker,
              (AuthInfo) null);
    }

    /**
     * Lets subclasses choose the class id instead of the fixed sink interface id.
     */
    protected MessageSinkDispatch(String host, String clsid, String moniker,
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
     * Resolves the name to a dispatch id, then invokes with flag 0x2L and an empty argument array;
     * the result's value is returned unwrapped.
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
        // A null param becomes the fixed 0xa/0x80020004L variant rather than a null reference;
        // anything else is wrapped with type 0xc under the name rhs.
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
     * Converts each argument to a variant named by position. For example, {5, null} gives p0
     * wrapping 5 with type 0xc and p1 as the 0xa/0x80020004L variant. params must be non-null
     * because its length is read before anything else.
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
            // An unknown name surfaces as NoSuchMethodException, and the lookup's own exception is
            // dropped.
            dispId = super.getDispatchIdOfName(strMethodName);
        } catch (NoSuchFieldException fe) {
            throw new NoSuchMethodException("There is no method called "
                    + strMethodName);
        }
        Variant r = null;
        r = super.invoke(strMethodName, dispId, 0x1L, vntparams);
        return r.getVARIANT();
    }

    public void addMessage(String strMsg)
            throws IOException, AutomationException {
        {
            // args[0] carries the message and args[1] a fresh one-element array for the second
            // parameter slot. The call goes through vtblInvoke with 0x7, and no dispatch id lookup
            // happens first.
            Object args[] = new Object[2];
            args[0] = strMsg;
            args[1] = new Object[1];
            super.vtblInvoke("addMessage", 0x7, args);
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class makes the static
     * initializer fail with an Error.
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
    static Class cachedSinkClass;

    static Class cachedImplClass;

    /**
     * String class used in the addMessage member description.
     */
    static Class cachedStringClass;
}
