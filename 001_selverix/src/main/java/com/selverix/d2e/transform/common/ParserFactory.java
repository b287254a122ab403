/*
 * Creates transform components and their parm handlers by reflection. Each method first looks up
 * the component definition by key, then loads the named class through the loader for that
 * definition's part. Load and construction failures become GeneratorException carrying either a
 * component-definition message or a generic exception message. The constructor's parameter types
 * are resolved once and cached in static fields.
 */
package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.system.LoaderFactory;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ComponentApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Loads transform components and their parm handlers by component key.
 */
public class ParserFactory
{
	/**
	 * Separate debug contexts, one per factory method, so each method's tracing can be switched on
	 * by its own name.
	 */
	private static DebugContext parmDebugContext = Debug.getDC("com.selverix.d2e.transform.common.ParserFactory.newParserParm");
	private static DebugContext adapterDebugContext = Debug.getDC("com.selverix.d2e.transform.common.ParserFactory.newParserAdapter");
	
   /**
    * Get a ParmHandler to configure the transform component
    * 
    * @param className    the key of the component whose parm handler is needed.
    * @return the new parm handler, or <code>null</code> if the key is <code>null</code>.
    * @throws GeneratorException
    */
   @SuppressWarnings("unchecked")   
   public static ParmHandler createParmHandler(String className)
         throws GeneratorException
   {
	  parmDebugContext.entry();

      // A null key returns null before any lookup.
      if (className == null)
         return null;

      if (parmDebugContext.isEnabled(5))
      {
         parmDebugContext.log( 5, "type = " + className);
      }

      
      // The parm class named by the definition is loaded through the loader for its part and
      // created with its no-argument constructor.
      ComponentParmHandler componentParm = ComponentIdParmHandler.getInstance().getComponentByKey(className);
      
      try
      {           		
         Class parmClass = LoaderFactory.getInstance().getLoader(componentParm.getPart(), "\\")
               .loadClass(componentParm.getClassParm());

         if (parmClass == null)
            throw new GeneratorException(new Message(JobMessages.COMPONENT_DEFINITION_ERROR, new Object[] { componentParm.getName(), componentParm.getClassParm() }));
        
         return (ParmHandler) parmClass.newInstance();
      }
      catch (GeneratorException ex)
      {
         // Rethrown unchanged, so the more specific handlers below do not wrap it a second time.
         throw ex;
      }
      catch (ClassNotFoundException ex)
      {
         // A class that cannot be loaded is reported as a definition error naming the component
         // and its parm class.
         throw new GeneratorException(new Message(JobMessages.COMPONENT_DEFINITION_ERROR, new Object[] { componentParm.getName(), componentParm.getClassParm() }));
      }
      catch (Exception ex)
      {
    	  parmDebugContext.exception(ex);
    	  
    	  // Any other failure, for example from newInstance, is recorded in the debug context and
    	  // wrapped in the generic exception message.
    	  throw new GeneratorException(new Message(JobMessages2.EXCEPTION, ex)); 
      }
      finally
      {
    	  parmDebugContext.exit();    	  
      }
   }

   @SuppressWarnings("unchecked")   
   public static AbstractTransformComponent createParser (ComponentApi xdcContext, final String className, 
		                                           final ParmHandler parentHandler, SelverixJob system)
      throws GeneratorException
   {
	   Constructor constructor = null;
	   
	  adapterDebugContext.entry();
      // className is used both as the lookup key and, further down, as the new component's name.
      ComponentParmHandler componentParm = ComponentIdParmHandler.getInstance().getComponentByKey(className);
      
      try
      {
    	  
    	  if (adapterDebugContext.isEnabled(5))
    	  {
    		  adapterDebugContext.log(5, "name = " + componentParm.getName() + ", type = " + componentParm.getType() +
    				                     ", class = " + componentParm.getClassMain());
    	  }
    	  

    	  Class parserClass = LoaderFactory.getInstance().getLoader(componentParm.getPart(), "\\")                
    			  .loadClass(componentParm.getClassMain());
    	  
         if (parserClass == null) 
            throw new GeneratorException(new Message(JobMessages.COMPONENT_DEFINITION_ERROR, new Object[] { componentParm.getName(), componentParm.getClassMain() }));

         // getConstructor requires an exact match, so the component class needs a public
         // constructor whose fourth parameter is exactly the runtime class of parentHandler.
         // Otherwise the NoSuchMethodException below becomes a definition error. A null
         // parentHandler fails at getClass and ends up in the generic Exception handler.
         constructor = parserClass.getConstructor(new Class[] { jenClass == null ? (jenClass = classForName("com.selverix.d2e.xdc.common.ComponentApi")) : jenClass,
               stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
               ssdClass == null ? (ssdClass = classForName("com.selverix.jobs.SelverixJob")) : ssdClass,
               parentHandler.getClass(),
               rvnClass == null ? (rvnClass = classForName("com.selverix.d2e.parm.ComponentParmHandler2")) : rvnClass});
            
         // The definition found by key is passed as the component's parms argument.
         return (AbstractTransformComponent) constructor.newInstance(new Object[] {xdcContext, className, system, parentHandler, componentParm});             
            
      }
      catch (ClassNotFoundException ex)
      {
         throw new GeneratorException(new Message(JobMessages.COMPONENT_DEFINITION_ERROR, new Object[] { componentParm.getName(), componentParm.getClassMain() }));
      }
      catch (NoSuchMethodException ex)
      {
    	  throw new GeneratorException(new Message(JobMessages.COMPONENT_DEFINITION_ERROR, new Object[] { componentParm.getName(), componentParm.getClassMain() }));
      }
      catch (InvocationTargetException ex)
      {
    	  Exception exception = (Exception)ex.getTargetException();
    	  if (exception instanceof InvalidLicenseException)
    	  {
    		  // A license failure keeps the thrown exception as its cause and carries no message
    		  // of its own.
    		  throw new GeneratorException((Exception)ex.getTargetException(), (Message) null);
    	  }
   		  // Any other failure raised by the constructor is wrapped with the generic exception
   		  // message.
   		  throw new GeneratorException(exception, new Message(JobMessages2.EXCEPTION, exception)); 
      }
      catch (GeneratorException ex)
      {
         throw ex;
      }
      catch (Exception ex)
      {
         throw new GeneratorException(new Message(JobMessages2.EXCEPTION, ex)); 
      }
      finally
      {
    	  adapterDebugContext.exit();    	  
      }
   }
   
	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be used inline in the
	 * cached-type expressions above.
	 */
	static Class classForName (String className)
	{
		try
        {
	        return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
	         throw new NoClassDefFoundError(e.getMessage());
        }
	}
	
	// cached constructor parameter types, loaded on first use
	static Class jenClass, stringClass, ssdClass, rvnClass;	
}
