package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.corba.VisionJob;
import com.selverix.d2e.corba.VisionJobHelper;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The CORBA input listener serves its naming service and the job object on the loopback port its
 * ORB options name; a client finds the job object there under "VisionNameService".
 */
public class InputCorbaListenerTest {

    @Test
    public void clientFindsTheJobObjectThroughTheListenersNamingService() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // Asks the system for a free loopback port, then releases it so the listener's ORB can
        // bind it.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        File parms = File.createTempFile("corbalistener", ".xml");
        // The ORB options name only the initial port. The listener serves its naming service on
        // that port.
        Files.write(parms.toPath(), ("<InputCorbaListener ORBOptions=\"-ORBInitialPort " + port
                + "\"/>").getBytes("UTF-8"));

        InputCorbaListener listener = new InputCorbaListener();
        listener.configure(null, "InputCorbaListener," + parms.getPath());
        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", host);
        props.setProperty("org.omg.CORBA.ORBInitialPort", Integer.toString(port));
        // The client ORB only points its initial references at that host and port; it serves
        // nothing.
        ORB client = ORB.init(new String[0], props);
        try {
            // describe returns the string the listener was configured with.
            assertEquals("InputCorbaListener," + parms.getPath(), listener.describe());
            NamingContext names = NamingContextHelper.narrow(client.resolve_initial_references("NameService"));
            VisionJob job = VisionJobHelper.narrow(names.resolve(
                    new NameComponent[] {new NameComponent("VisionNameService", "")}));
            // A false _non_existent means the resolved reference reached a live object across the
            // ORB.
            assertFalse(job._non_existent());
        } finally {
            // The client ORB goes first. The listener is then shut down and its thread joined for
            // up to 10 s, which the assert after finally checks.
            client.destroy();
            listener.shutdown();
            listener.getListenerThread().join(10000);
            parms.delete();
        }
        assertFalse(listener.getListenerThread().isAlive());
    }
}
