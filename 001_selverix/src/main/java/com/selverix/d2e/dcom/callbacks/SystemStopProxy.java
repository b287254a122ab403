/*
 * Wraps a StatusListenerDispatch behind the StatusListener interface so callers can signal a stop
 * without handling the dispatch layer. An instance can come from an existing object, from the
 * running object found for CLSID, from a moniker, or from a host with optional credentials. Every
 * operation delegates to the one dispatch field, and release passes it to Cleaner.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AuthInfo;
import com.linar.jintegra.AutomationException;
import com.linar.jintegra.Cleaner;
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.RemoteObjRef;

import java.io.IOException;
import java.net.UnknownHostException;

public class SystemStopProxy implements RemoteObjRef, StatusListener {

    /**
     * Class id used by getActiveProxy and by the host-based constructor.
     */
    private static final String CLSID = "fb69d168-6e67-4036-ab03-ca7dd2bca7e9";

    /**
     * Assigned only in the constructors; every method delegates to it.
     */
    private StatusListenerDispatch dispatch;

    protected String getVersion() {
        return "1.4.1";
    }

    /**
     * Returns the dispatch itself, which also implements StatusListener, so calls through it skip
     * this proxy's stack refresh.
     */
    public StatusListener getListenerTarget() {
        return this.dispatch;
    }

    /**
     * Equality is delegated to the dispatch with obj passed as is; the result is false when there
     * is no dispatch.
     */
    public boolean equals(Object obj) {
        return (this.getJintegraDispatch() == null) ? false :
               this.getJintegraDispatch().equals(obj);
    }

    /**
     * Hashes the dispatch to stay consistent with equals, and gives 0 when it is absent.
     */
    public int hashCode() {
        return (this.getJintegraDispatch() == null) ? 0 :
               this.getJintegraDispatch().hashCode();
    }

    /**
     * Wraps the running object the dispatch layer returns for CLSID.
     */
    public static SystemStopProxy getActiveProxy()
            throws AutomationException, IOException {
        return new SystemStopProxy((Object) Dispatch.getActiveObject(
                SystemStopProxy.CLSID));
    }

    public static SystemStopProxy bindToMoniker(String moniker)
            throws AutomationException, IOException {
        return new SystemStopProxy((Object) Dispatch.bindUsingMoniker(moniker));
    }

    public Dispatch getJintegraDispatch() {
        return this.dispatch;
    }

    /**
     * Registers the listener under a fixed event interface id, with this proxy as the control
     * object.
     */
    public void addSystemStopListener(SystemStopListener listener)
            throws IOException {
        this.dispatch.addListener("5744ffe0-86fa-4cdf-9d2c-d50b775333d6",
                                  listener, (Object) this);
    }

    public void removeSystemStopListener(SystemStopListener listener)
            throws IOException {
        this.dispatch.removeListener("5744ffe0-86fa-4cdf-9d2c-d50b775333d6", listener);
    }

    /**
     * The shorter constructors default the host to "localhost" and the AuthInfo to null, then
     * delegate to the two-argument form.
     */
    public SystemStopProxy()
            throws IOException, UnknownHostException {
        this("localhost", (AuthInfo) null);
    }

    public SystemStopProxy(String host)
            throws IOException, UnknownHostException {
        this(host, (AuthInfo) null);
    }

    public SystemStopProxy(AuthInfo authInfo)
            throws IOException, UnknownHostException {
        this("localhost", authInfo);
    }

    public SystemStopProxy(String host, AuthInfo authInfo)
            throws IOException, UnknownHostException {
        this.dispatch = new StatusListenerDispatch(SystemStopProxy.CLSID, host,
                                               authInfo);
    }

    public SystemStopProxy(Object obj)
            throws IOException {
        this.dispatch = new StatusListenerDispatch(obj);
    }

    /**
     * Passes the dispatch to Cleaner but keeps the field, so the proxy still refers to it
     * afterwards.
     */
    public void release() {
        Cleaner.release(this.dispatch);
    }

    public Object getProperty(String strMethodName)
            throws NoSuchFieldException, IOException, AutomationException {
        // fillInStackTrace resets the trace to this point before rethrowing, so it begins in the
        // proxy.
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
     * Forwards to the two-argument getPropertyByName, which sends param as one variant; errors get
     * a refreshed stack, as in getProperty.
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
     * No exceptions are caught here, so their traces start inside the dispatch.
     */
    public Object invokeMethod(String strMethodName, Object[] params)
            throws NoSuchMethodException, IOException, AutomationException {
        return this.dispatch.invokeMethodByName(strMethodName, params);
    }

    /**
     * Only AutomationException is refreshed; an IOException passes through untouched.
     */
    public void onSystemStopped(java.lang.String strDummy)
            throws java.io.IOException, AutomationException {
        try {
            this.dispatch.onSystemStopped(strDummy);
        } catch (AutomationException ae) {
            ae.fillInStackTrace();
            throw ae;
        }
    }
}
