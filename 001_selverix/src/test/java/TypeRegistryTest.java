import com.selverix.d2e.dcom.DcomMailSubscriber;
import com.selverix.d2e.dcom.MessageEvent;
import com.selverix.d2e.dcom.SubscriberListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The COM-callable side of the DCOM server: the dispatch classes register against the readable
 * classes they stand for, and a client's listener proxy hands the subscriber callbacks to the
 * client object (here an object of this JVM, through the COM bridge stand-in).
 */
public class TypeRegistryTest {

    @Test
    public void dispatchClassesLoadForTheirInterfaces() throws Exception {
        TypeRegistry.loadMappedClasses(new Class[] {
                DcomMailSubscriber.class, SubscriberListener.class, MessageEvent.class,
                com.selverix.d2e.mail.messages.Message.class });
        // JobSubmitter is not in the list above, yet its proxy field is expected to be set, so
        // loadAllMappedClasses must cover it.
        TypeRegistry.loadAllMappedClasses();

        assertSame(SubscriberListener.class, SubscriberListenerProxy.listenerClass);
        assertSame(MessageEvent.class, MessageEventProxy.eventClass);
        assertSame(DcomMailSubscriber.class, DcomMailSubscriberProxy.subscriberClass);
        assertSame(com.selverix.d2e.dcom.JobSubmitter.class, JobSubmitterProxy.jobServiceClass);
    }

    /** Stands for the COM client's event sink. */
    public static class ClientSink {
        final List calls = new ArrayList();

        public void reportMessage(MessageEvent event) {
            calls.add("reportMessage " + event.getText());
        }

        public void jobMessage(MessageEvent event) {
            calls.add("jobMessage " + event.getText());
        }

        public void mailMessage(MessageEvent event) {
            calls.add("mailMessage " + event.getText());
        }

        public void reportClosed() {
            calls.add("reportClosed");
        }
    }

    @Test
    public void listenerProxyCallsTheClientsSink() throws Exception {
        ClientSink client = new ClientSink();
        // Two kinds of proxy feed the same sink, so their calls land in one list.
        SubscriberListener proxy = new MessageListenerProxy(client);
        SubscriberListener vtblProxy = new SubscriberListenerProxy(client);

        proxy.onJobMessage(new MessageEvent(this, 1001, "Job", "INFORMATION", "a"));
        proxy.onSystemMessage(new MessageEvent(this, 1002, "System", "WARNING", "b"));
        vtblProxy.onReportMessage(new MessageEvent(this, 1003, "Report", "ERROR", "c"));
        vtblProxy.onReset();

        // The sink methods reached are not the same-named ones. onJobMessage reaches
        // reportMessage, onSystemMessage reaches jobMessage, onReportMessage reaches mailMessage
        // and onReset reaches reportClosed. The list order is the call order.
        List expected = new ArrayList();
        expected.add("reportMessage a");
        expected.add("jobMessage b");
        expected.add("mailMessage c");
        expected.add("reportClosed");
        assertEquals(expected, client.calls);
    }
}
