/*
 * Stand-in for com.linar.jintegra.ConnectionListener of the J-Integra COM bridge, which no
 * registry serves. Told of client connections opened and closed; Cleaner holds the listeners.
 */
package com.linar.jintegra;

import java.net.InetAddress;

public interface ConnectionListener {

    boolean newConnection(InetAddress address, String domain, String user, boolean authenticated);

    void connectionClosed(InetAddress address);
}
