/*
 * Builds parameter handlers and generators from component definitions: a key is looked up in the
 * ComponentIdParmHandler singleton, and the class that definition names is loaded through the
 * LoaderFactory loader for the component's part. createParmHandler instantiates getClassParm
 * through its no-argument constructor, while createGenerator instantiates getClassMain through a
 * constructor that takes the component definition itself. In both methods a ClassNotFoundException
 * becomes a FEATURE_REQUIRED license message naming the component, and other failures are wrapped
 * in GeneratorFactoryException.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.LoaderFactory;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class GeneratorFactory {
	
	/**
	 * Each factory method has its own debug context, named by the class plus a method suffix, so
	 * their logging can be switched on separately.
	 */
	private static DebugContext parmLogger = Debug.getDC( GeneratorFactory.class.getName() + ".newGeneratorParm");
	private static DebugContext generatorLogger = Debug.getDC( GeneratorFactory.class.getName() + ".newGenerator");
	
	
	public static ParmHandler createParmHandler(String parmClassName) throws GeneratorFactoryException
    {
        DebugContext myLogger = parmLogger;

        myLogger.entry();

        if(parmClassName == null) return null;

        // The level check keeps the message string from being built unless level 5 is enabled.
        if (myLogger.isEnabled(5))
        {
            myLogger.log(5, "type = " + parmClassName);
        }
        
        ParmHandler parmHandler = null;
        
    	ComponentIdParmHandler componentFactory = ComponentIdParmHandler.getInstance();
    	// The argument is a key into the component registry, not a class name; the class to load
    	// comes from the returned definition.
    	ComponentParmHandler component = componentFactory.getComponentByKey(parmClassName);
    	        
        try
        {
        	// newInstance needs an accessible no-argument constructor; instantiation, access or
        	// cast failures fall to the generic catch below.
        	parmHandler = (ParmHandler) LoaderFactory.getInstance().getLoader( component.getPart(), "\\").loadClass( component.getClassParm()).newInstance();
        }
        catch (ClassNotFoundException cnfe)
        {
            // A class that cannot be loaded is reported as a required feature for the component,
            // not as an internal error.
            throw new GeneratorFactoryException( new Message(LicenseMessages.FEATURE_REQUIRED, component.getName()));
        }
        catch (Exception e)
        {
            myLogger.exception(e);
            // Unlike createGenerator, this path builds the exception from the message alone, with
            // no nested cause.
            throw new GeneratorFactoryException(new Message(JobMessages2.EXCEPTION, e));
        }
        finally
        {
        	// exit is logged on the success path and on both throw paths.
        	myLogger.exit();
        }
        
        return parmHandler;
    }
	

	
	public static BaseGenerator createGenerator(String generatorClassName) throws GeneratorFactoryException {

        DebugContext myLogger = generatorLogger;

        myLogger.entry();

		BaseGenerator document = null;

    	ComponentIdParmHandler componentFactory = ComponentIdParmHandler.getInstance();
    	ComponentParmHandler component = componentFactory.getComponentByKey(generatorClassName);

        try
        {
            if (myLogger.isEnabled(5))
            {
                myLogger.log(5, "name = " + component.getName() 
                                + ", type = " + component.getType()
                                + ", class = " + component.getClassMain());
            }

            Class	type = LoaderFactory.getInstance().getLoader( component.getPart(), "\\").loadClass( component.getClassMain());

            // This exception is thrown inside the try, so the GeneratorFactoryException catch
            // below rethrows it as is rather than letting the catch-all wrap it.
            if (type == null)
            {
                throw new GeneratorFactoryException( new Message(JobMessages.COMPONENT_DEFINITION_ERROR, 
                                                           new Object[] 
                                                           { 
                                                             component.getName(), 
                                                             component.getClassMain() 
                                                           }));
            }

            // getConstructor matches parameter types exactly, so the generator class must declare
            // a public constructor whose single parameter is the runtime class of the definition;
            // otherwise NoSuchMethodException reaches the catch-all.
            Constructor c = type.getConstructor( new Class[] { component.getClass()});

            Object instance = c.newInstance( new Object[] { component});

            document = (BaseGenerator) instance;

        }
        catch (ClassNotFoundException cnfe)
        {
            throw new GeneratorFactoryException( new Message(LicenseMessages.FEATURE_REQUIRED, component.getName()));
        }
        catch (GeneratorFactoryException te)
        {
            throw te;
        }
        catch (InvocationTargetException ite)
        {
            // Constructor failures arrive wrapped in InvocationTargetException; a license failure
            // is passed on as the nested cause with a null Message.
            if (ite.getTargetException() instanceof InvalidLicenseException)
            {
                throw new GeneratorFactoryException( (Exception) ite.getTargetException(), null);
            }

            // Other constructor failures are unwrapped, so the message reports the constructor's
            // own exception rather than the reflection wrapper.
            Exception targetException = (Exception) ite.getTargetException();
            throw new GeneratorFactoryException(targetException, new Message(JobMessages2.EXCEPTION, targetException));
        }
        catch (Exception e)
        {
            // Remaining reflection failures, such as a missing constructor, access errors or a
            // failed cast to BaseGenerator, are logged and wrapped with their cause.
            myLogger.exception(e);
            throw new GeneratorFactoryException(e, new Message(JobMessages2.EXCEPTION, e));
        }
        finally
        {
          myLogger.exit();
        }

        return document;
	}
}
