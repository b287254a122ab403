/*
 * Implements SubscriberListener by forwarding each callback to a remote object through J-Integra's
 * vtblInvoke, and registers the description of the four remote members those calls reach. The
 * constructor binds the target under the same interface id that the static block registers. Each
 * callback builds an argument array holding the event, if there is one, followed by a one-element
 * result array, then calls vtblInvoke with a member name and a slot number and rethrows any
 * IOException unchecked. Class initialization loads MessageEventProxy before adding the entry,
 * because every event parameter names that proxy's interface id.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;
import com.selverix.d2e.dcom.MessageEvent;
import com.selverix.d2e.dcom.SubscriberListener;

import java.io.IOException;

public class SubscriberListenerProxy extends Dispatch implements SubscriberListener {

    /**
     * This id must equal the one passed to InterfaceDesc.add in the static block.
     */
    public SubscriberListenerProxy(Object target) throws IOException {
        super(target, "74fc91a3-00f1-1000-500a-c0a800b30000");
    }

    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static final java.lang.Class selfClass = classForName("SubscriberListenerProxy");
    /**
     * Java parameter class of reportMessage, jobMessage and mailMessage.
     */
    private static final java.lang.Class messageEventClass = classForName("com.selverix.d2e.dcom.MessageEvent");
    /**
     * Declared before the static block, and static initializers run in textual order, so
     * MessageEventProxy's registration completes before this class's entry names it.
     */
    private static final java.lang.Class eventDispatchClass = classForName("MessageEventProxy");

    static {
        // Every event parameter carries MessageEventProxy's interface id, so MessageEventProxy must be registered for events
        // to convert.
        InterfaceDesc.add("74fc91a3-00f1-1000-500a-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("reportMessage", 1342373889, new Class[] {
                    messageEventClass
                }, 
                new Param[] {
                    new Param("parameter 0", 29, 2, 4, "74fc91c1-00f1-1000-5036-c0a800b30000", eventDispatchClass),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("reportClosed", 1342373890, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("jobMessage", 1342373891, new Class[] {
                    messageEventClass
                }, 
                new Param[] {
                    new Param("parameter 0", 29, 2, 4, "74fc91c1-00f1-1000-5036-c0a800b30000", eventDispatchClass),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
				new MemberDesc("mailMessage", 1342373892, new Class[] {
                    messageEventClass
                }, 
                new Param[] {
                    new Param("parameter 0", 29, 2, 4, "74fc91c1-00f1-1000-5036-c0a800b30000", eventDispatchClass),
                    new Param("retVal", 24, 8, 0, null, null)
                }),				
            });
    }

    /**
     * Declared after the static block, so the listener interface loads only once registration has
     * run. TypeRegistry maps this same name to SubscriberListenerProxy.
     */
    public static final java.lang.Class listenerClass = classForName("com.selverix.d2e.dcom.SubscriberListener");
    
	/**
	 * Slot numbers rise in the order the members are listed in the static block: reportMessage 7,
	 * reportClosed 8, jobMessage 9, mailMessage 10. The names and slots used here therefore have
	 * to change together with that list.
	 */
	public void onJobMessage(MessageEvent event) {
        // The one-element array comes after the event, in the same position where the descriptor
        // lists retVal after parameter 0.
        Object[] result = new Object[1];
        Object[] args = new Object[] {event, result};

        try {
            this.vtblInvoke("reportMessage", 7, args);
        } catch(IOException e) {
            // Only the exception's text survives; the exception itself is not kept as a cause.
            throw new RuntimeException("Unexpected exception: " + e);
        }
    }

	

	/**
	 * No event argument: the array holds just the result slot, matching reportClosed, which lists
	 * only a retVal.
	 */
	public void onReset() {
        Object[] result = new Object[1];
        Object[] args = new Object[] {result};

        try {
            this.vtblInvoke("reportClosed", 8, args);
        } catch(IOException e) {
            throw new RuntimeException("Unexpected exception: " + e);
        }
    }

	public void onSystemMessage(MessageEvent event) {
        Object[] result = new Object[1];
        Object[] args = new Object[] {event, result};

        try {
            this.vtblInvoke("jobMessage", 9, args);
        } catch(IOException e) {
            throw new RuntimeException("Unexpected exception: " + e);
        }
    }

	public void onReportMessage(MessageEvent event) {
        Object[] result = new Object[1];
        Object[] args = new Object[] {event, result};

        try {
            this.vtblInvoke("mailMessage", 10, args);
        } catch(IOException e) {
            throw new RuntimeException("Unexpected exception: " + e);
        }
    }

}
