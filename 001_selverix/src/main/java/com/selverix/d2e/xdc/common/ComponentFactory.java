/*
 * Builds component instances and their parameter handlers from component definitions looked up by
 * key. Both methods reject an unknown key by logging a FEATURE_REQUIRED message to the process
 * logger and throwing. newComponent picks the parser adapter, the generator factory, or a
 * reflective load of the definition's main class. newComponentParm likewise loads the parameter
 * class unless the definition names none. The failures caught here surface as ComponentException
 * carrying a message, so callers handle one exception type.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.LoaderFactory;
import com.selverix.d2e.transform.common.GeneratorFactory;
import com.selverix.d2e.transform.common.ParserFactory;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ComponentFactory {
    private static DebugContext newComponentDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentFactory.newComponent");
    private static DebugContext newComponentParmDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentFactory.newComponentParm");

    /**
     * Returns a component for the given definition key, chosen by the definition's type, which is
     * compared without regard to case.
     */
    public static ComponentApi newComponent(String component) throws ComponentException {
        DebugContext context = newComponentDebug;
        ComponentApi result = null;

        context.entry();

        if (context.isEnabled(5)) {
            context.log(5, "component = " + component);
        }

        ComponentParmHandler2 compParms;
        String compType = null;
        String part = null;
        String classMain = null;

        compParms = ComponentIdParmHandler.getInstance().getComponentByKey(component);
        if (compParms == null) {
            Message m = new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Component definition not found. Ensure that the component is licensed and properly defined in the component definition file.");
            D2eProcess.getInstance().getLogger().logMessage(m);
            throw new ComponentException(m);
        }
        compType = compParms.getType();
        part = compParms.getPart();
        classMain = compParms.getClassMain();
        try {

            // Figure out where the class is and load the appropriate part.
            if (compType.equalsIgnoreCase("parser")) {
                result = new ParserXdcAdapter(compParms);
            } else if (compType.equalsIgnoreCase("generator")) {
                result = GeneratorFactory.createGenerator(component);
            } else {
                // Any other type is loaded by class name through the loader for the definition's
                // part, and its public no-argument constructor is invoked.
                Class _class = LoaderFactory.getInstance().getLoader(part, "\\").loadClass(classMain);
                try {
                    Constructor c = _class.getConstructor();
                    result = (ComponentApi) c.newInstance();
                } catch (NoSuchMethodException nsme) {
                    // This is thrown inside the outer try, so the SelverixException handler below
                    // rewraps it with a null message and this text is the one reported.
                    throw new SelverixException(nsme,
                            "Components must have a default constructor with no parameters");
                }
            }
        } catch (SelverixException xe) {
            // A SelverixException is wrapped with no new message, so its own message is the one
            // reported.
            throw new ComponentException(xe, null);
        } catch (NoClassDefFoundError ncdfe) {

            throw new ComponentException(new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Main component class not found. Ensure that " + classMain + " is in the class path."));

        } catch (ClassNotFoundException cnfe) {

            throw new ComponentException(new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Main component class not found. Ensure that " + classMain + " is in the class path."));

        } catch (InvocationTargetException ite) {
            // The constructor's own failure is unwrapped; a Throwable that is not an Exception,
            // such as an Error, is wrapped in a new Exception so it can be carried.
            Exception targetEx = ite.getTargetException() instanceof Exception ? (Exception) ite.getTargetException() : new Exception(ite.getTargetException());
            if (targetEx instanceof InvalidLicenseException) {
                // A license failure is passed on with no new message, so its own message is
                // reported instead of the generic EXCEPTION text.
                throw new ComponentException((Exception) ite.getTargetException(), null);
            }
            throw new ComponentException(targetEx, new Message(JobMessages2.EXCEPTION, targetEx));
        } catch (Exception e) {
            // Catches the remaining failures, such as a ClassCastException when the loaded class
            // does not implement ComponentApi, or an access or instantiation failure on the
            // constructor.
            throw new ComponentException(e, new Message(JobMessages.EXCEPTION, e));
        }

        return result;
    }

    /**
     * Returns the parameter handler for the given definition key, or null when the definition
     * names no parameter class.
     */
    public static ParmHandler newComponentParm(String component) throws ComponentException {
        DebugContext context = newComponentParmDebug;
        context.entry();

        if (context.isEnabled(5)) {
            context.log(5, "componentParm for: " + component);
        }

        ComponentParmHandler compParms;
        String part = null;
        String classParm = null;


        ParmHandler result = null;
        compParms = ComponentIdParmHandler.getInstance().getComponentByKey(component);
        if (compParms == null) {
            Message m = new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Component definition not found. Ensure that the component is licensed and properly defined in the component definition file.");
            D2eProcess.getInstance().getLogger().logMessage(m);
            throw new ComponentException(m);
        }
        compParms.getType();
        part = compParms.getPart();
        classParm = compParms.getClassParm();

        try {
            // The literal text null, in any case, or a value of at most one character means no
            // handler and leaves result null. A null classParm passes the first test, fails at
            // length(), and ends in the generic EXCEPTION handler.
            if ("null".equalsIgnoreCase(classParm)) {
                // Do nothing. The component has no parmHandler.
            } else if (classParm.length() <= 1) {
                // Do nothing. The component has no parmHandler.
            } else {

                if (component.endsWith("parser")) {
                    ParserFactory.createParmHandler(component);
                }
                // Only a key ending in generator uses the generator factory; every other key,
                // including a parser key, gets a fresh instance of classParm from the part's
                // loader.
                if (component.endsWith("generator")) {
                    result = GeneratorFactory.createParmHandler(component);
                } else {

                    result = (ParmHandler) LoaderFactory.getInstance().getLoader(part, "\\").loadClass(classParm).newInstance();
                }
            }

        } catch (SelverixException xe) {
            throw new ComponentException(xe, null);
        } catch (NoClassDefFoundError ncdfe) {

            // Unlike newComponent, the class-not-found cases here are also logged to the process
            // logger before being thrown.
            Message m = new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Component parameter class not found. Ensure that " + classParm + " is in the class path.");
            D2eProcess.getInstance().getLogger().logMessage(m);
            throw new ComponentException(m);
        } catch (ClassNotFoundException cnfe) {

            Message m = new Message(LicenseMessages.FEATURE_REQUIRED, component,
                    "Component parameter class not found. Ensure that " + classParm + " is in the class path.");
            D2eProcess.getInstance().getLogger().logMessage(m);
            throw new ComponentException(m);

        } catch (Exception e) {
            throw new ComponentException(new Message(JobMessages.EXCEPTION, e));
        }


        context.exit();
        return result;
    }

}
