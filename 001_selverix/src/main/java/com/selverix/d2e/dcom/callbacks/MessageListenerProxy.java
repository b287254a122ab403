/*
 * Raises the msgReceived event on a remote automation object through the Dispatch base class. The
 * static block registers this class under its interface id. The constructors bind the base to a
 * host and moniker, or to an object already obtained. onMessageReceived sends the event's message
 * array to the remote member, while the by-name helpers first look up a dispatch id and then call
 * invoke, so a wrong name fails at lookup before any call is made.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.Variant;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

public class MessageListenerProxy extends Dispatch implements MessageListener,
    Serializable {
    /**
     * Class object for MessageListener, set once in the static block through cachedDispatchClass.
     */
    public static final Class TYPE;

    protected String getVersion() {
        return "1.4.1";
    }

    static final int FLAGS_NONE = 0;

    static {
        // Runs before registration; the dispatch classes that also call it return at once after
        // the first run.
        ComInitializer.initialize();

        TYPE = MessageListenerProxy.cachedDispatchClass == null
               ? (MessageListenerProxy.cachedDispatchClass = MessageListenerProxy
                       .loadClass("com.selverix.d2e.dcom.callbacks.MessageListener"))
               : MessageListenerProxy.cachedDispatchClass;

        // Maps this interface id to this class with no member descriptions;
        // MessageSinkProxy.addMessageListener registers listeners under the same id string.
        InterfaceDesc.add("df1e7784-6447-4a92-8f03-052d81632c4e",
                          MessageListenerProxy.cachedImplClass == null
                          ? (MessageListenerProxy.cachedImplClass = MessageListenerProxy
                .loadClass("com.selverix.d2e.dcom.callbacks.MessageListenerProxy"))
                          : MessageListenerProxy.cachedImplClass,
                          null, FLAGS_NONE, null);
    }

    public MessageListenerProxy(String host, String moniker,
                                   AuthInfo authInfo)
            throws UnknownHostException, IOException {
        super(host, "00020400-0000-0000-C000-000000000046", moniker, authInfo);
    }

    public MessageListenerProxy() {}

    public MessageListenerProxy(Object obj)
            throws IOException {
        super(obj, "00020400-0000-0000-C000-000000000046");
    }

    protected MessageListenerProxy(Object obj, String iid)
            throws IOException {
        super(obj, iid);
    }

    /**
     * dummy is never read; it only sets this signature apart from the AuthInfo one, and the base
     * then receives a null AuthInfo.
     */
    public MessageListenerProxy(String host, String moniker, boolean dummy)
            throws UnknownHostException, IOException {
        super(host, "00020400-0000-0000-C000-000000000046", moniker,
              (AuthInfo) null);
    }

    protected MessageListenerProxy(String host, String clsid, String moniker,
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
     * Looks up the dispatch id for the name and invokes it with flag 0x2L and no arguments,
     * returning the value held by the result; an unknown name throws NoSuchFieldException from the
     * lookup.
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
        // A null argument is sent as a fixed variant (type 0xa, value 0x80020004L) instead of
        // null; any other value is wrapped with type 0xc.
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
     * Builds one named variant per argument and calls with flag 0x1L. For example, {"a", null}
     * becomes p0 holding "a" with type 0xc, and p1 as the 0xa/0x80020004L variant. params must not
     * be null, since its length is read first.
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
            dispId = super.getDispatchIdOfName(strMethodName);
        } catch (NoSuchFieldException fe) {
            throw new NoSuchMethodException("There is no method called "
                    + strMethodName);
        }
        Variant r = null;
        r = super.invoke(strMethodName, dispId, 0x1L, vntparams);
        return r.getVARIANT();
    }
    
    /**
     * Uses the fixed dispatch id 0x1 instead of a name lookup, so it relies on the remote member
     * answering at that id. The whole messages array goes as one variant of type 16392.
     */
    public void onMessageReceived(MessageEvent event) throws IOException,
    AutomationException {
    	this.invoke(
    			"msgReceived", 0x1, 0x1L, 
    			new Variant[] {
    					new Variant(
    									"theEvent.strMsg", 16392, 
    											event.messages)
    			});
    }


    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class makes the static
     * block fail with an Error rather than a checked exception.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }

    /**
     * Interface class backing TYPE; null until the static block loads it.
     */
    static Class cachedDispatchClass;

    /**
     * This class as loaded for the InterfaceDesc registration.
     */
    static Class cachedImplClass;
}
