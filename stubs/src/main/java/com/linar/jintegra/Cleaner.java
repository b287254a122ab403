/*
 * Stand-in for com.linar.jintegra.Cleaner of the J-Integra COM bridge, which no registry serves.
 * Holds the connection and unreferenced listeners; release drops a client reference and tells the
 * unreferenced listeners of the object it pointed at.
 */
package com.linar.jintegra;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class Cleaner {

    private static final List unreferencedListeners = new ArrayList();
    private static final List connectionListeners = new ArrayList();

    public static synchronized void addUnreferencedListener(Unreferenced listener) {
        unreferencedListeners.add(listener);
    }

    public static synchronized void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public static void release(Object reference) {
        Dispatch dispatch = reference instanceof RemoteObjRef
                ? ((RemoteObjRef) reference).getJintegraDispatch() : (Dispatch) reference;
        if (dispatch == null) {
            return;
        }
        Object target = dispatch.release();
        if (target == null) {
            return;
        }
        Object[] listeners;
        synchronized (Cleaner.class) {
            listeners = unreferencedListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            ((Unreferenced) listeners[i]).objectUnreferenced(target);
        }
    }

    /** Asks the connection listeners whether a client of this JVM may connect. */
    static boolean connectionOpened(AuthInfo auth) {
        Object[] listeners;
        synchronized (Cleaner.class) {
            listeners = connectionListeners.toArray();
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int i = 0; i < listeners.length; i++) {
            if (!((ConnectionListener) listeners[i]).newConnection(loopback,
                    auth == null ? "" : auth.getDomain(), auth == null ? "" : auth.getUser(), auth != null)) {
                return false;
            }
        }
        return true;
    }
}
