package com.selverix.jobs;

import com.selverix.d2e.inputmonitors.InputMonitor;
import com.selverix.d2e.inputmonitors.InputRMIListener;
import com.selverix.d2e.system.parm.ParameterArrayHandler;
import com.selverix.d2e.types.CommandRecord;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The RemoteJobSubmitter command line against the server's RMI input listener on loopback: the
 * client finds the listener in the registry, and the job reaches the listener's command queue as
 * a SUBMITJOB command. The job manager that would take it from there only exists once the process
 * has passed its licence check, so the round trip stops at the queued command.
 */
public class RemoteJobSubmitterTest {

    private static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Runs the client's main in its own JVM, as it installs a security manager and exits. */
    private static Object[] runClient(int port) throws Exception {
        File policy = File.createTempFile("rmiclient", ".policy");
        policy.deleteOnExit();
        FileWriter writer = new FileWriter(policy);
        writer.write("grant { permission java.net.SocketPermission \"" + LOOPBACK + ":*\", \"connect,resolve\"; };\n");
        writer.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process client = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Djava.security.policy=" + policy.getPath(), RemoteJobSubmitter.class.getName(),
                "-app=apps/a.d2eapp", "-input=in/a.afp", "-output=out/a.pdf",
                "-host=" + LOOPBACK, "-port=" + port, "-wait=no").redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream in = client.getInputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            output.write(buffer, 0, n);
        }
        assertTrue("client did not end", client.waitFor(60, TimeUnit.SECONDS));
        return new Object[] {Integer.valueOf(client.exitValue()), output.toString()};
    }

    @Test
    public void submittedJobReachesTheListenersCommandQueue() throws Exception {
        System.setProperty("java.rmi.server.hostname", LOOPBACK);
        int port = freePort();
        InputRMIListener listener = new InputRMIListener();
        // dispatch locally: the submit returns the request id at once
        listener.configure(new InputMonitor(new ParameterArrayHandler()), "InputRMIListener,true,50," + port);
        try {
            Object[] result = runClient(port);
            String output = (String) result[1];

            assertTrue(output, output.contains("Job submitted successfully (application=apps/a.d2eapp)"));
            assertEquals(output, 0, ((Integer) result[0]).intValue());

            CommandRecord command = listener.nextJob();
            assertEquals("SUBMITJOB", command.getCommand());
            assertEquals("apps/a.d2eapp", command.getParam(0, null));
            assertEquals("in/a.afp", command.getParam(1, null));
            assertEquals("out/a.pdf", command.getParam(2, null));
            assertEquals("InputRMIListener", command.getParam(3, null));
            assertNull(listener.nextJob());
        } finally {
            listener.shutdown();
            UnicastRemoteObject.unexportObject(listener, true);
        }
    }

    @Test
    public void clientWithoutServerEndsWithFailureCode() throws Exception {
        Object[] result = runClient(freePort());
        String output = (String) result[1];

        assertTrue(output, output.contains("Could not submit job"));
        assertTrue(output, output.contains("InputRMIListener"));
        // EXIT_FAILURE (-3) as a process exit status
        assertEquals(output, 256 - 3, ((Integer) result[0]).intValue());
    }
}
