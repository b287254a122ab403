/**
 * Maps six remote interface names to the proxy classes that describe them. It also loads those
 * proxies by name, so their static blocks run and register each description with J-Integra.
 */
public class TypeRegistry  {

    // Maps interface class names to the names of their dispatch classes
    static java.util.Hashtable classNames;

    static {
    try {
        classNames = new java.util.Hashtable();
        classNames.put("com.selverix.d2e.dcom.DcomMailSubscriber","DcomMailSubscriberProxy");
        classNames.put("com.selverix.d2e.dcom.SubscriberListener","SubscriberListenerProxy");
        classNames.put("com.selverix.d2e.dcom.MessageEvent","MessageEventProxy");
		classNames.put("com.selverix.d2e.mail.messages.Message","MessageProxy");
		classNames.put("com.selverix.d2e.mail.messages.MessageID","MessageIDProxy");
		classNames.put("com.selverix.d2e.mail.messages.MessageType","MessageTypeProxy");
    } catch (Throwable e) {
        // Errors are only printed, so TypeRegistry still finishes initializing even when the table
        // was not filled.
        e.printStackTrace();
    }
    }

    public static void loadMappedClass(java.lang.Class type) throws ClassNotFoundException {
        // An unmapped type concatenates to the string "null", which Class.forName normally rejects
        // with ClassNotFoundException.
        Class.forName("" + classNames.get(type.getName()));
    }

    public static void loadMappedClasses(java.lang.Class[] types) throws ClassNotFoundException {
        for(int i = 0; i < types.length; ++i) {
            loadMappedClass(types[i]);
        }
        
    }

    public static void loadAllMappedClasses() throws ClassNotFoundException {
        java.util.Enumeration names = classNames.elements();
        while(names.hasMoreElements()) Class.forName("" + names.nextElement());
    }

}
