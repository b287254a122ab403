/*
 * Registers the dispatch description of the message type interface with J-Integra's InterfaceDesc
 * table. The entry holds two getters, with ids 1610809374 and 1610809375, followed by seven named
 * entries, INFORMATION through REPORT, whose ids run from 1073938435 to 1073938441 (1073938435
 * plus six gives REPORT's id). Each named entry carries a trailing true that neither getter has,
 * and returns a value tagged with this same interface id and class. Nothing else is loaded here,
 * so this class ends the chain that MessageProxy starts through MessageIDProxy.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

public class MessageTypeProxy extends Dispatch  {

    /**
     * Returns the same version string as the other proxies.
     */
    protected String getLibraryVersion() {
        return "1.5.3";
    }
    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName initializes the class it finds. Rethrowing as an Error keeps checked
            // exceptions out of static field initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Must be set before the static block, because the seven named entries pass it as their return
     * class. Looking up this class from its own initializer returns at once instead of starting
     * initialization again.
     */
    private static final java.lang.Class selfClass = classForName("MessageTypeProxy");

    static {
        // The constant members return this same interface, described through selfClass, so
        // registration refers back to MessageTypeProxy itself.
        InterfaceDesc.add("74fc9207-00f1-1000-506a-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("getTypeName", 1610809374, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
				new MemberDesc("getTypeNumber", 1610809375, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 3, 16 | 4, 0, null, null)
                }),
                new MemberDesc("INFORMATION", 1073938435, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
                new MemberDesc("WARNING", 1073938436, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
                new MemberDesc("ERROR", 1073938437, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
				new MemberDesc("REQUEST", 1073938438, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
				new MemberDesc("SUCCESS_RESPONSE", 1073938439, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),				
				new MemberDesc("FAIL_RESPONSE", 1073938440, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
				new MemberDesc("REPORT", 1073938441, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc9207-00f1-1000-506a-c0a800b30000", selfClass)
                }, 
                true),
        });
    }

    /**
     * TypeRegistry maps the MessageType interface name to MessageTypeProxy.
     */
    public static final java.lang.Class messageTypeClass = classForName("com.selverix.d2e.mail.messages.MessageType");

}
