import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

/**
 * Dispatch proxy for a message id. Its getType member returns a value described by
 * MessageTypeProxy, so that interface has to be registered first.
 */
public class MessageIDProxy extends Dispatch  {

    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName initializes the class, which runs its static registration.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This converts the checked exception so the call can be used in a static field
            // initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This must stay above the static block, since InterfaceDesc.add reads it while the block
     * runs.
     */
    private static final java.lang.Class selfClass = classForName("MessageIDProxy");
    /**
     * Loading MessageTypeProxy here registers the message type interface before MessageIDProxy's own registration refers
     * to it.
     */
    private static final java.lang.Class messageTypeDispatchClass = classForName("MessageTypeProxy");

    static {
        // MessageProxy's getMessageID return value points at this id, so both files must change together.
        InterfaceDesc.add("74fc91cb-00f1-1000-503a-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {			
				new MemberDesc("getName", 1610809369, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getType", 1610809370, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", messageTypeDispatchClass)
                }),
				new MemberDesc("getNumber", 1610809371, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 3, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getClassName", 1610809372, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getDebugString", 1610809373, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
        });
    }

    /**
     * TypeRegistry maps the MessageID interface name to MessageIDProxy.
     */
    public static final java.lang.Class messageIdClass = classForName("com.selverix.d2e.mail.messages.MessageID");
}
