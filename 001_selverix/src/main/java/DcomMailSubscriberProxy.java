/*
 * Registers a dispatch description of a mail subscriber interface with J-Integra's InterfaceDesc
 * table, and does all of its work during class initialization. Static fields run in textual order,
 * so MessageProxy and the Message interface are loaded first. The static block then adds one entry
 * of eight members, with dispatch ids from 1610809345 to 1610809352, and subscriberClass is loaded
 * last. Loading MessageProxy first runs its own registration, and the getNextMessage and
 * addMessage entries point to that registration through its interface id.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

public class DcomMailSubscriberProxy extends Dispatch  {

    /**
     * Returns the same version string as the other proxies.
     */
    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName also initializes the class it finds, so naming a proxy here runs its
            // static registration. The unchecked Error lets this helper be called from static
            // field initializers, where a failure aborts initialization of the calling class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Passed to InterfaceDesc.add below. Looking up a class that the current thread is already
     * initializing returns at once, without running its static block again.
     */
    private static final java.lang.Class selfClass = classForName("DcomMailSubscriberProxy");
    private static final java.lang.Class stringClass = classForName("java.lang.String");
    /**
     * Used as the described class for message values in getNextMessage and addMessage, next to
     * MessageProxy's interface id. The Java parameter class of addMessage is messageClass instead,
     * so the Java signature and the Param entry name different classes for the same argument.
     */
    private static final java.lang.Class mailMessageClass = classForName("MessageProxy");
	private static final java.lang.Class messageClass = classForName("com.selverix.d2e.mail.messages.Message");

    static {
        // Member ids only need to be unique within one interface; JobSubmitterProxy reuses the same numbers for
        // its own members.
        InterfaceDesc.add("4ed5b9ea-00f7-1000-5002-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("getJobName", 1610809345, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("setJobName", 1610809346, new Class[] {
                    
stringClass                }, 
                new Param[] {
                    new Param("parameter 0", 8, 2, 0, null, null),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("AddReportListener", 1610809347, new Class[] {
                    
stringClass                }, 
                new Param[] {
                    new Param("parameter 0", 8, 2, 0, null, null),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("getReportList", 1610809348, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getNextMessage", 1610809349, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc91a3-00f1-1000-500e-c0a800b30000", mailMessageClass)
                }),
                new MemberDesc("getSubscriberName", 1610809350, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("addMessage", 1610809351, new Class[] {
                    messageClass
                }, 
                new Param[] {
                    new Param("parameter 0", 29, 2, 4, "74fc91a3-00f1-1000-500e-c0a800b30000", mailMessageClass),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("isMailAvailable", 1610809352, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 11, 16 | 4, 0, null, null)
                }),
            });
    }

    /**
     * TypeRegistry maps this interface name to DcomMailSubscriberProxy.
     */
    public static final java.lang.Class subscriberClass = classForName("com.selverix.d2e.dcom.DcomMailSubscriber");
}
