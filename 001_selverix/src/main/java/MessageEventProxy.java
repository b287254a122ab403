/*
 * Registers the dispatch description of a message event interface with J-Integra's InterfaceDesc
 * table. The entry has seven members, with ids 1610809353 through 1610809359; none takes an
 * argument, and each lists only a retVal. No entry names another interface id, so initializing
 * this class loads nothing but itself. SubscriberListenerProxy loads this class by name before its
 * own registration, and eventClass is loaded only after the entry is added.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

public class MessageEventProxy extends Dispatch  {

    /**
     * Returns the same version string as the other proxies.
     */
    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName initializes the class it finds. The checked exception becomes an Error
            // so that this helper works inside static initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Must be declared before the static block, which passes it to InterfaceDesc.add, because
     * fields and static blocks run in textual order. Looking up this class during its own
     * initialization returns at once, without starting initialization again.
     */
    private static final java.lang.Class selfClass = classForName("MessageEventProxy");

    static {
        // SubscriberListenerProxy's event parameters reference this interface id, so it must stay in step with SubscriberListenerProxy.
        InterfaceDesc.add("74fc91c1-00f1-1000-5036-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("getSource", 1610809353, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getID", 1610809354, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 3, 16 | 4, 0, null, null)
                }),
                new MemberDesc("paramString", 1610809355, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getMessage", 1610809356, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getMessageId", 1610809357, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 3, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getMessageType", 1610809358, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getMessageClass", 1610809359, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
            });
    }

    /**
     * TypeRegistry maps this event interface name to MessageEventProxy.
     */
    public static final java.lang.Class eventClass = classForName("com.selverix.d2e.dcom.MessageEvent");
}
