/*
 * Wraps a MessageSinkDispatch behind the MessageSink interface so callers such as
 * CallbackMessageForwarder can send messages without touching the dispatch layer. An instance can
 * come from an existing object, from the running object found for CLSID, from a moniker, or from a
 * host with optional credentials. Every operation then delegates to the single dispatch field.
 * release hands that field to Cleaner when the caller is done.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.io.IOException;
import java.net.UnknownHostException;

public class MessageSinkProxy implements RemoteObjRef, MessageSink {

    /**
     * Class id used by getActiveInstance and by the host-based constructor.
     */
    private static final String CLSID = "d7ef9ca1-4683-4add-a9ed-a68fd45bb45a";

    /**
     * Assigned only in the constructors; every method delegates to it.
     */
    private MessageSinkDispatch dispatch;

    protected String getVersion() {
        return "1.4.1";
    }

    public MessageSink getSink() {
        return this.dispatch;
    }

    /**
     * Equality is handed to the dispatch with obj unchanged, so the answer is whatever
     * Dispatch.equals gives for that argument; the result is false when there is no dispatch.
     */
    public boolean equals(Object obj) {
        return (this.getJintegraDispatch() == null) ? false :
               this.getJintegraDispatch().equals(obj);
    }

    /**
     * Matches equals by hashing the dispatch, and gives 0 when it is absent.
     */
    public int hashCode() {
        return (this.getJintegraDispatch() == null) ? 0 :
               this.getJintegraDispatch().hashCode();
    }

    /**
     * Wraps the running object the dispatch layer returns for CLSID.
     */
    public static MessageSinkProxy getActiveInstance()
            throws AutomationException, IOException {
        return new MessageSinkProxy((Object) Dispatch.getActiveObject(
                MessageSinkProxy.CLSID));
    }

    public static MessageSinkProxy bindToMoniker(String moniker)
            throws AutomationException, IOException {
        return new MessageSinkProxy((Object) Dispatch.bindUsingMoniker(moniker));
    }

    public Dispatch getJintegraDispatch() {
        return this.dispatch;
    }

    /**
     * Registers the listener under the id that MessageListenerProxy registers its class for, and
     * passes this proxy as the control object.
     */
    public void addMessageListener(MessageListener listener)
            throws IOException {
        this.dispatch.addListener("df1e7784-6447-4a92-8f03-052d81632c4e", listener, (Object) this);
    }

    public void removeMessageListener(MessageListener listener)
            throws IOException {
        this.dispatch.removeListener("df1e7784-6447-4a92-8f03-052d81632c4e", listener);
    }

    /**
     * Each shorter constructor fills the missing host with "localhost" or the missing AuthInfo
     * with null, then delegates to the two-argument form.
     */
    public MessageSinkProxy()
            throws IOException, UnknownHostException {
        this("localhost", (AuthInfo) null);
    }

    public MessageSinkProxy(String host)
            throws IOException, UnknownHostException {
        this(host, (AuthInfo) null);
    }

    public MessageSinkProxy(AuthInfo authInfo)
            throws IOException, UnknownHostException {
        this("localhost", authInfo);
    }

    public MessageSinkProxy(String host, AuthInfo authInfo)
            throws IOException, UnknownHostException {
        this.dispatch = new MessageSinkDispatch(MessageSinkProxy.CLSID, host,
                                                authInfo);
    }

    public MessageSinkProxy(Object obj)
            throws IOException {
        this.dispatch = new MessageSinkDispatch(obj);
    }

    /**
     * Hands the dispatch to Cleaner without clearing the field;
     * CallbackMessageForwarder.disconnect drops its own reference to the proxy afterwards.
     */
    public void release() {
        Cleaner.release(this.dispatch);
    }

    public Object getProperty(String strMethodName)
            throws NoSuchFieldException, IOException, AutomationException {
        // fillInStackTrace records the stack at this point before the rethrow, so the trace starts
        // in this proxy rather than inside the dispatch.
        try {
            return this.dispatch.getPropertyByName(strMethodName);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        } catch (NoSuchFieldException nsf) {
            nsf.fillInStackTrace();
            throw nsf;
        }
    }

    /**
     * Delegates to the two-argument getPropertyByName, which sends param as a single variant;
     * errors are rethrown with a refreshed stack, as in getProperty.
     */
    public Object setProperty(String strMethodName, Object param)
            throws NoSuchFieldException, IOException, AutomationException {
        try {
            return this.dispatch.getPropertyByName(strMethodName, param);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        } catch (NoSuchFieldException nsf) {
            nsf.fillInStackTrace();
            throw nsf;
        }
    }

    /**
     * Nothing is caught here, so exceptions keep the stack trace from the dispatch.
     */
    public Object invokeMethod(String strMethodName, Object[] params)
            throws NoSuchMethodException, IOException, AutomationException {
        return this.dispatch.invokeMethodByName(strMethodName, params);
    }

    /**
     * Only AutomationException gets a refreshed stack; an IOException from the dispatch passes
     * through unchanged.
     */
    public void addMessage(java.lang.String strMsg)
            throws java.io.IOException, AutomationException {
        try {
            this.dispatch.addMessage(strMsg);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }
}
