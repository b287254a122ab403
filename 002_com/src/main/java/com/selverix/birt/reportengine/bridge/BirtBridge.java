/*
 * Obtains the BIRT engine only through a class name string and reflection, with no compile-time
 * reference to the engine class. getSelverixBirtEngine loads that class with this class's own
 * loader, calls its public no-argument getInstance method and casts the result to
 * ISelverixBirtEngine.
 */
package com.selverix.birt.reportengine.bridge;

import java.lang.reflect.Method;

/**
 * Obtains the ISelverixBirtEngine singleton implementation
 * via class loader & reflection.
 *
 */
public class BirtBridge {

    private static String engineClassName = "com.selverix.birt.reportengine.SelverixBirtReportEngine";


    public static ISelverixBirtEngine getSelverixBirtEngine() throws Exception {
        ISelverixBirtEngine rc = null;
        ClassLoader classLoader = BirtBridge.class.getClassLoader();
        try {
            Class c = classLoader.loadClass(engineClassName);
            Method m = c.getMethod("getInstance");
            // The Class object passed as the target is ignored by reflection when getInstance is
            // static; a result that does not implement ISelverixBirtEngine fails the cast here.
            rc = (ISelverixBirtEngine) m.invoke(c);
        }
        catch (Exception e) {
            // Every failure is rethrown as this one message with the original exception as cause:
            // a missing class, no getInstance method, an invocation error or a failed cast.
            throw new Exception("Missing BIRT Components or BIRT Engine install - cannot load " +
                                "BIRT Report Engine.", e);
        }

        return rc;
    }

}
