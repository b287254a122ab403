package com.selverix.jobs;

import com.selverix.d2e.inputmonitors.InputMonitor;
import com.selverix.d2e.inputmonitors.InputRMIListener;
import com.selverix.d2e.system.parm.ParameterArrayHandler;
import com.selverix.d2e.types.CommandRecord;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        return runClient("apps/a.d2eapp", "in/a.afp", "out/a.pdf", port, "no");
    }

    private static Object[] runClient(String app, String input, String output, int port, String wait)
            throws Exception {
        File policy = File.createTempFile("rmiclient", ".policy");
        policy.deleteOnExit();
        FileWriter writer = new FileWriter(policy);
        // with -wait=yes the client serves its call-backs on an anonymous port
        writer.write("grant { permission java.net.SocketPermission \"" + LOOPBACK + ":*\", \"connect,accept,resolve\";\n"
                + "        permission java.net.SocketPermission \"localhost:0\", \"listen\"; };\n");
        writer.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        File text = File.createTempFile("rmiclient", ".out");
        text.deleteOnExit();
        Process client = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Djava.security.policy=" + policy.getPath(), "-Djava.rmi.server.hostname=" + LOOPBACK,
                RemoteJobSubmitter.class.getName(), "-app=" + app, "-input=" + input, "-output=" + output,
                "-host=" + LOOPBACK, "-port=" + port, "-wait=" + wait)
                .redirectErrorStream(true).redirectOutput(text).start();
        boolean ended = client.waitFor(60, TimeUnit.SECONDS);
        if (!ended) {
            client.destroyForcibly().waitFor();
        }
        assertTrue("client did not end: " + new String(Files.readAllBytes(text.toPath()), "UTF-8"), ended);
        return new Object[] {Integer.valueOf(client.exitValue()), new String(Files.readAllBytes(text.toPath()), "UTF-8")};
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

    @Test(timeout = 90000)
    public void waitingClientReturnsTheEndOfTheJobItSubmitted() throws Exception {
        System.setProperty("java.rmi.server.hostname", LOOPBACK);
        int port = freePort();
        File dir = Files.createTempDirectory("d2ermi").toFile();
        RunningServer server = new RunningServer(dir, "InputRMIListener,true,50," + port);
        try {
            File project = server.project("job.d2eapp", new File(dir, "out.txt"));
            // the job reads and writes the files the client names
            File input = server.write("a.txt", "PRINT(\"Remote\",100,100,0)\n");
            File output = new File(dir, "a.out");
            new File(dir, "in.txt").delete();

            Object[] result = runClient(project.getPath(), input.getPath(), output.getPath(), port, "yes");
            String text = (String) result[1];

            assertTrue(text, text.contains("Job finished"));
            assertTrue(text, text.contains("Elapsed time since job submission was"));
            assertEquals(text, 0, ((Integer) result[0]).intValue());
            assertTrue(output.exists());
            assertFalse(new File(dir, "out.txt").exists());
        } finally {
            server.stop();
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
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
