package com.selverix.d2e.dcom.callbacks;

import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The DCOM server's callbacks into its client: mail messages forwarded to the client's message
 * sink while it is connected, and the system-stopped event. The client is an object of this JVM,
 * reached through the COM bridge stand-in.
 */
public class CallbackProxiesTest {

    /** Stands for the COM client's callback object. */
    public static class Client {
        final List calls = new ArrayList();

        public void addMessage(String text) {
            calls.add(text);
        }

        public void systemStopped(String dummy) {
            calls.add("stopped " + dummy);
        }
    }

    @Test
    public void mailReachesTheSinkOnlyWhileConnected() {
        Client client = new Client();
        CallbackMessageForwarder forwarder = new CallbackMessageForwarder();
        Message started = new Message(JobMessages2.STARTED, "job1");

        // Delivered before connect, so the client never sees it.
        forwarder.deliver(started);
        forwarder.connect(client);
        forwarder.deliver(started);
        forwarder.disconnect();
        // Delivered after disconnect, so this one is dropped as well. Only the middle delivery
        // arrives.
        forwarder.deliver(started);

        List expected = new ArrayList();
        // The client receives the message's localized text as formatMessage(started, true) renders
        // it, not the Message object.
        expected.add(MessageLocalizer.getInstance().formatMessage(started, true));
        assertEquals(expected, client.calls);
    }

    @Test
    public void systemStopReachesTheClient() throws Exception {
        Client client = new Client();
        SystemStopProxy proxy = new SystemStopProxy(client);

        // The event's string is passed through unchanged as systemStopped's argument.
        proxy.onSystemStopped("Hello");

        List expected = new ArrayList();
        expected.add("stopped Hello");
        assertEquals(expected, client.calls);
    }
}
