/*
 * Registers the dispatch description of a job submission interface with J-Integra's InterfaceDesc
 * table. The entry has fourteen members, with dispatch ids 1610809345 through 1610809358, and each
 * member lists one Param per Java parameter class and then a retVal. Everything runs at class
 * initialization in textual order: Object, MessageProxy and the Message interface are loaded
 * before the static block adds the entry, and jobServiceClass is loaded after it. Loading
 * MessageProxy first also registers the interface that getNextMessage and addMessage name by id.
 */
import com.linar.jintegra.Dispatch;
import com.linar.jintegra.InterfaceDesc;
import com.linar.jintegra.MemberDesc;
import com.linar.jintegra.Param;

public class JobSubmitterProxy extends Dispatch  {

    /**
     * Returns the same version string as the other proxies.
     */
    protected String getLibraryVersion() {
        return "1.5.3";
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError
    static java.lang.Class classForName(String className) {
        try {
            // Class.forName initializes what it loads, so each proxy named through this helper
            // registers itself. Turning the checked exception into an Error allows calls from
            // static field initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Looking up this class during its own initialization returns immediately, so selfClass is set
     * before the static block reads it.
     */
    private static final java.lang.Class selfClass = classForName("JobSubmitterProxy");
    /**
     * Java parameter class for the four members that take a single argument: submitJob,
     * passbackMfctSession, setMfctParmOverride and reinitializeMfctSession. Each one pairs it with
     * a Param of code 12. Of these four, only reinitializeMfctSession also returns a value with
     * that code.
     */
    private static final java.lang.Class objectClass = classForName("java.lang.Object");
	/**
	 * Described class for message values in getNextMessage and addMessage. Those members share
	 * names with DcomMailSubscriberProxy but not ids: getNextMessage is 1610809351 here and
	 * 1610809349 there, so entries cannot be copied between the two files unchanged.
	 */
	private static final java.lang.Class mailMessageClass = classForName("MessageProxy");
	/**
	 * Java parameter class for addMessage. The matching Param still describes the argument through
	 * MessageProxy's id and class.
	 */
	private static final java.lang.Class messageClass = classForName("com.selverix.d2e.mail.messages.Message");

    static {
        // Member ids begin at the same number as DcomMailSubscriberProxy's; that is allowed because each id is
        // resolved within its own interface id.
        InterfaceDesc.add("74fc9199-00f1-1000-5002-c0a800b30000", 
            selfClass, 
            null, 
            (1 | 4) | 2, 
            new MemberDesc[] {
                new MemberDesc("close", 1610809345, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("pauseJob", 1610809346, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("resumeJob", 1610809347, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("stopJob", 1610809348, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("submitJob", 1610809349, new Class[] {
                    
objectClass                }, 
                new Param[] {
					new Param("parameter 0", 12, 2, 0, null, null),                   
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("getJobName", 1610809350, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getNextMessage", 1610809351, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 29, 16 | 4, 4, "74fc91a3-00f1-1000-500e-c0a800b30000", mailMessageClass)
                }),
                new MemberDesc("getSubscriberName", 1610809352, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 8, 16 | 4, 0, null, null)
                }),
                new MemberDesc("addMessage", 1610809353, new Class[] {
                    messageClass
                }, 
                new Param[] {
                    new Param("parameter 0", 29, 2, 4, "74fc91a3-00f1-1000-500e-c0a800b30000", mailMessageClass),
					new Param("retVal", 24, 8, 0, null, null)
                }),
				 new MemberDesc("isMailAvailable", 1610809354, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 11, 16 | 4, 0, null, null)
                }),
                new MemberDesc("getMfctSession", 1610809355, new Class[] {
                    
                }, 
                new Param[] {
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
                new MemberDesc("passbackMfctSession", 1610809356, new Class[] {
objectClass                }, 
                new Param[] {
                    new Param("parameter 0", 12, 2, 0, null, null),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("setMfctParmOverride", 1610809357, new Class[] {
objectClass                }, 
                new Param[] {
                    new Param("parameter 0", 12, 2, 0, null, null),
                    new Param("retVal", 24, 8, 0, null, null)
                }),
                new MemberDesc("reinitializeMfctSession", 1610809358, new Class[] {
objectClass                }, 
                new Param[] {
                    new Param("parameter 0", 12, 2, 0, null, null),
                    new Param("retVal", 12, 16 | 4, 0, null, null)
                }),
            });
    }

    /**
     * Declared below the static block, so this interface is loaded only after the entry has been
     * added.
     */
    public static final java.lang.Class jobServiceClass = classForName("com.selverix.d2e.dcom.JobSubmitter");
}
