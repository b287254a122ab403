/*
 * Registers the dispatch description of the message interface with J-Integra's InterfaceDesc
 * table. The entry has nine members, with ids 1610809360 through 1610809368, and each member lists
 * one Param per Java parameter class and then a retVal. Class initialization runs in textual
 * order, so MessageIDProxy, Object and String are loaded before the static block adds the entry,
 * and the Message interface is loaded after it. getMessageID returns a value tagged with
 * MessageIDProxy's interface id, which is why that proxy is loaded first.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

public class MessageProxy extends Dispatch  {

    /**
     * Returns the same version string as the other proxies.
     */
    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName runs the static initialization of whatever it loads. Turning the
            // checked exception into an Error lets static field initializers call this helper.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Looking up this class while it is still initializing returns at once, which gives the static
     * block its selfClass.
     */
    private static final java.lang.Class selfClass = classForName("MessageProxy");
    /**
     * Loading MessageIDProxy runs its own registration, which in turn loads MessageTypeProxy, so one load of MessageProxy registers
     * all three interfaces.
     */
    private static final java.lang.Class messageIdDispatchClass = classForName("MessageIDProxy");
    /**
     * Java class of the value argument in setArgument and appendArgument. In setArgument it
     * follows Integer.TYPE, matching parameter 0 with code 3 and parameter 1 with code 12, so the
     * Class[] order and the Param order must stay aligned.
     */
    private static final java.lang.Class objectClass = classForName("java.lang.Object");
    /**
     * Java parameter class of setSenderClassName, paired with a Param of code 8, the same code
     * that getSenderClassName and getMessageString return.
     */
    private static final java.lang.Class stringClass = classForName("java.lang.String");

    static {
        // This interface id is the one DcomMailSubscriberProxy and JobSubmitterProxy name for their message return and parameter
        // types, so it must change in all three places together.
        InterfaceDesc.add("74fc91a3-00f1-1000-500e-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("getMessageID", 1610809360, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc91cb-00f1-1000-503a-c0a800b30000", messageIdDispatchClass)
                }),
                new MemberDesc("getArgumentCount", 1610809361, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 3, 16 | 4, 0, null, null)
                }),
                new MemberDesc("setArgument", 1610809362, new Class[] {
                    Integer.TYPE,
objectClass                }, 
                new Param[] {
                    new Param("parameter 0", 3, 2, 0, null, null),
					new Param("parameter 1", 12, 2, 0, null, null),

                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("appendArgument", 1610809363, new Class[] {
                    
objectClass                }, 
                new Param[] {					
					new Param("parameter 0", 12, 2, 0, null, null),

                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("getObjectArray", 1610809364, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getObjectElement", 1610809365, new Class[] {
                    Integer.TYPE
                }, 
                new Param[] {
                    new Param("parameter 0", 3, 2, 0, null, null),
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getMessageString", 1610809366, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getSenderClassName", 1610809367, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("setSenderClassName", 1610809368, new Class[] {
                    
stringClass                }, 
                new Param[] {
                    new Param("parameter 0", 8, 2, 0, null, null),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
            });
    }

    /**
     * Declared after the static block, so the Message interface loads only once registration is
     * done. DcomMailSubscriberProxy and JobSubmitterProxy load this same name as addMessage's Java
     * parameter class.
     */
    public static final java.lang.Class messageClass = classForName("com.selverix.d2e.mail.messages.Message");
}
