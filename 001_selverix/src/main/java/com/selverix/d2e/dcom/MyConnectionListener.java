/*
 * Logs each opened and closed connection at debug level 5 and accepts every incoming connection,
 * whether authenticated or not. The log text is built only when that level is enabled.
 */
package com.selverix.d2e.dcom;

import com.linar.jintegra.ConnectionListener;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.net.InetAddress;

/**
 * Connection listener that logs opened and closed connections.
 */
public class MyConnectionListener implements ConnectionListener {

  private static final DebugContext newConnectionDebug = Debug.getDC("com.selverix.d2e.dcom.MyConnectionListener.newConnection");
  private static final DebugContext connectionClosedDebug = Debug.getDC("com.selverix.d2e.dcom.MyConnectionListener.connectionClosed");

  /**
   * Returning true accepts the connection; the authenticated flag is only logged.
   */
  public boolean newConnection(InetAddress addr, String domain, String user, boolean authenticated) {
    DebugContext dc = newConnectionDebug;
    dc.entry();
    if (dc.isEnabled(5)) {
      dc.log(5, "address=" + addr.toString() + " : user=" + user + " : domain=" + domain + " : authenticated=" + authenticated);
    }
    dc.exit();
    return true;
  }

  public void connectionClosed(InetAddress addr) {
    DebugContext dc = connectionClosedDebug;
    dc.entry();

    if (dc.isEnabled(5)) {
      dc.log(5, "address=" + addr.toString());
    }
    dc.exit();
  }
}
