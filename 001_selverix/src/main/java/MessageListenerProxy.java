import com.linar.jintegra.Dispatch;
import com.linar.jintegra.Variant;
import com.selverix.d2e.dcom.MessageEvent;
import com.selverix.d2e.dcom.SubscriberListener;

import java.io.IOException;

public class MessageListenerProxy extends Dispatch implements SubscriberListener {

    public MessageListenerProxy(Object target) throws IOException {
        // This interface id differs from SubscriberListenerProxy's by one digit; both implement SubscriberListener against different
        // remote interfaces.
        super(target, "74fc91a3-00f1-1000-500b-c0a800b30000");
    }

    protected String getLibraryVersion() {
        return "1.5.3";
    }

    /**
     * Each dispatch id used in this class must equal the id SubscriberListenerProxy registers for the member named in
     * the same call.
     */
    public void onJobMessage(MessageEvent event) {
        try {
             this.invoke("reportMessage", 1342373889, (long)1, new Variant[] {new Variant("p1", 9, event)});
         } catch(IOException e) {
            // The checked IOException is rewrapped because the SubscriberListener methods do not declare it; only
            // its text is kept.
            throw new RuntimeException(e.toString());
        }
     }

	public void onReportMessage(MessageEvent event) {
        try {
             this.invoke("mailMessage", 1342373892, (long)1, new Variant[] {new Variant("p1", 9, event)});
         } catch(IOException e) {
            throw new RuntimeException(e.toString());
        }
     }

	public void onSystemMessage(MessageEvent event) {
        try {
             this.invoke("jobMessage", 1342373891, (long)1, new Variant[] {new Variant("p1", 9, event)});
         } catch(IOException e) {
            throw new RuntimeException(e.toString());
        }
     }
    
	 public void onReset() {
        try {
            // reportClosed takes no arguments, so an empty Variant array is sent.
            this.invoke("reportClosed", 1342373890, (long)1, new Variant[0]);
        } catch(IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Both this class and SubscriberListenerProxy resolve the same listener interface name.
     */
    public static final java.lang.Class listenerClass = classForName("com.selverix.d2e.dcom.SubscriberListener");

}
