package com.selverix.d2e.corba;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The CORBA submit client against an ORB with its transient naming service on loopback, both in
 * this JVM: the client finds the job object under "VisionNameService" and sends its arguments as
 * one '|'-separated command line, and gets the job's return code back.
 */
public class VisionJobClientTest {

    /** Stands for the server's job object; records what it is sent. */
    static class RecordingJob extends VisionJobSkeleton {
        final List commands = new ArrayList();

        public int submitJob(String commandLine) {
            commands.add(commandLine);
            return 7;
        }
    }

    @Test
    public void clientSendsItsCommandLineToTheNamedJobObject() throws Exception {
        // the served ORB's management layer needs this on JDK 17
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        // Binding port 0 asks the system for a free loopback port. Closing the socket at once
        // leaves that number free for the ORB below to bind.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();

        Properties props = new Properties();
        props.setProperty("org.omg.CORBA.ORBInitialHost", host);
        props.setProperty("org.omg.CORBA.ORBInitialPort", Integer.toString(port));
        // The server listens on the same host and port that the initial references point at, so
        // "NameService" resolves to this ORB for both the test and the client.
        props.setProperty("com.sun.corba.ee.ORBServerHost", host);
        props.setProperty("com.sun.corba.ee.ORBServerPort", Integer.toString(port));
        ORB server = ORB.init(new String[0], props);
        try {
            // Constructing the transient name service registers "NameService" on this ORB, so it
            // must come before that reference is resolved.
            new TransientNameService((com.sun.corba.ee.spi.orb.ORB) server);
            POA root = POAHelper.narrow(server.resolve_initial_references("RootPOA"));
            // Requests to the servant are held until the POA manager is active.
            root.the_POAManager().activate();
            RecordingJob job = new RecordingJob();
            NamingContext names = NamingContextHelper.narrow(server.resolve_initial_references("NameService"));
            names.rebind(new NameComponent[] {new NameComponent("VisionNameService", "")},
                    root.servant_to_reference(job));

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            PrintStream console = System.out;
            // The client prints its return code, so stdout is captured here. It is restored in
            // finally so that a failing launch still leaves the console usable.
            System.setOut(new PrintStream(output, true));
            try {
                VisionJobClient.launch(new String[] {"-appl=apps/a.d2eapp", "-input=in/a.afp",
                        "-output=out/a.pdf", "-ORBInitialPort", Integer.toString(port), "-ORBInitialHost", host});
            } finally {
                System.setOut(console);
            }

            List expected = new ArrayList();
            // The report argument is never given, yet it is sent as an empty "-report=" at the
            // end. The ORB options do not appear in the command line.
            expected.add("-appl=apps/a.d2eapp|-input=in/a.afp|-output=out/a.pdf|-report=");
            assertEquals(expected, job.commands);
            assertTrue(output.toString(), output.toString().contains("rc = 7"));
        } finally {
            // Destroying the ORB in finally releases the port even when an assertion fails.
            server.destroy();
        }
    }
}
