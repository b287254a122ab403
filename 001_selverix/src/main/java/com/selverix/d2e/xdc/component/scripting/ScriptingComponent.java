package com.selverix.d2e.xdc.component.scripting;

import FESI.jslib.JSException;
import FESI.jslib.JSGlobalObject;
import FESI.jslib.JSObject;
import FESI.jslib.JSUtil;

import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.OneToManyComponent;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.scripting.parms.XdcScriptParm;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * ScriptingComponent is an XdcScript (JavaScript) component
 * that runs its script for each event sent from the
 * sender.
 */
public class ScriptingComponent extends OneToManyComponent
	{
    /**
     * Held by each instance and replaced on each runScript call.
     */
    JSGlobalObject scriptEvaluator = null;

	private static final String LANGUAGE_NAME = "XdcScript";
	private static final String DESCRIPTION = "A scripting component";

	// the script to run
	private String scriptPath = "";

	// if true, each field exposed to the script is reported on stdout
	private boolean verbose = false;

	// The parameter handler is stored here
	private XdcScriptParm parmHandler2;

	/**
	 * Returns the Component name as it will appear in XDC.
	 * @return String
	 */
	@Override
    public String getTypeName()
		{
		return LANGUAGE_NAME;
		}

	/**
	 * Returns the Component description as it will appear in XDC.
	 * @return String
	 */
	@Override
    public String getDescription()
		{
		return DESCRIPTION;
		}

	/**
	 * Configures the component, assigning it a name and storing
	 * the parm handler.
	 * @param name String, name to assign
	 * @param handler ParmHandler
	 * @param mgr the component manager
	 */
	@Override
    public void configure(String name, ParmHandler handler, ComponentManager mgr) throws ComponentException
		{
		super.configure(name, handler, mgr);

		parmHandler2 = (XdcScriptParm)handler;
		// Read once at configure time; changes to the handler afterwards do not change the script
		// that is run.
		scriptPath = ((XdcScriptParm)handler).getScriptFile();
		}

	/**
	 * Process incoming events in batch
	 * @param batch List of Component events to process
	 * @param sender events sender
	 */
	@Override
    public void processEvents(final ArrayList batch, final ConnectableComponent sender)
		{
		ComponentKind event;
		Object[] evt;
		// Works on an array copy of the batch, so changes to the list during processing do not
		// affect this loop.
		evt = batch.toArray();
		for (int i = 0; i < evt.length; i++)
			{
			event = (ComponentKind)evt[i];
			runScript(event);		// Call the engine to execute the script

			}

		}

	/**
	 * Runs the script that by design is assigned to this component.
	 * @param event The event to apply to the script.
	 */
	private void runScript(ComponentKind event)
		{
        //Instantiate our fesi JavaScript processor
        String[] evaluatorPackages = new String[] {"FESI.Extensions.BasicIO", "FESI.Extensions.FileIO", "FESI.Extensions.JavaAccess"};

        try
        {
            // A new evaluator is built for every event, so no script globals carry over from one
            // event to the next.
            scriptEvaluator = JSUtil.makeEvaluator (evaluatorPackages);
        }
        catch ( JSException je )
        {
            // After a failure the old evaluator, or null on the first run, is used below.
            System.err.println ( "Cannot initialize FESI" );
            System.err.println ( "Error " + je.getMessage() );
        }

		FileReader jsFileReader = null;
		try
		{
			// The script file is reopened for every event.
			jsFileReader = new FileReader( this.scriptPath );
			//expose this component and the current event to the script
			scriptEvaluator.setMember("component", this );
			scriptEvaluator.setMember("event", event);
			// Fields are exposed after component and event, so a non-private field with either
			// name replaces that member.
			exposeFields();
			// The path is passed as the source name used in script error messages.
			Object result = ((JSObject)scriptEvaluator).eval ( jsFileReader, this.scriptPath );
			if ( result != null)
			{
				System.out.println(result);
			}
		}
		catch ( JSException je )
		{
			je.printStackTrace();
			manager.logJobError(this, new Message(JobMessages2.GENERIC_ERROR, je.getLocalizedMessage()), je);
		}
		catch (FileNotFoundException e)
		{
			// Without its script nothing passes the events on, so the job is ended with the error.
			manager.logJobError(this, new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage()), e);
			manager.abort();
		}
		finally
		{
			if ( jsFileReader != null )
			{
				try
				{
					jsFileReader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		}

	/**
	 * Indicates whether the event starts processing in this Component.
	 * @return true if the event is a binder event
	 */
    public boolean isStartEvent(ComponentKind evt)
		{
		// Only binder events start processing here.
		if (evt.getKind() == ComponentKind.BINDER_TYPE)
			{
			return true;
			}
		return false;
		}

	/**
	 * This method indicates if this binder is an element start.
	 * @return true if the binder starts a document
	 */
    public boolean isElementStart(XifBinder binder)
		{
		if (binder.getBinderType() == XifBinder.DOCUMENT)
			{
			return true;
			}
		return false;
		}

	/**
	 * This method indicates if this binder is an element end.
	 * @return true if the binder ends a document
	 */
    public boolean isElementEnd(XifBinder binder)
		{
		if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT)
			{
			return true;
			}


		return false;

		}

	/**
	 * This method indicates if this binder is element text.
	 * @return true if the binder is a page
	 */
    public boolean isElementText(XifBinder binder)
		{
		if (binder.getBinderType() == XifBinder.PAGE)
			{
			return true;
			}
		return false;
		}

	/**
	 * Send the event to the next component in the chain
	 * @param kind the event to send
	 */
	@Override
    public void sendEvent(ComponentKind kind)
	{
		super.sendEvent(kind);
	}

	/**
	 * Exposes the non-private fields of this class and of its two superclasses
	 * to the script, skipping debug contexts.
	 */
	private void exposeFields() throws JSException
		{
		// Walks exactly three levels, this class and two superclasses; fields of higher ancestors
		// are not exposed, and it assumes at least two superclasses exist.
		Class myClass = this.getClass();
		Class superClass = myClass.getSuperclass();
		Class superSuperClass = superClass.getSuperclass();
		Field[] superSuperClassFields = superSuperClass.getDeclaredFields();
		Field[] superClassFields = superClass.getDeclaredFields();
		Field[] myFields = myClass.getDeclaredFields();
		int i = 0;
		for (i = 0; i < superSuperClassFields.length; i++)
			{
			// Debug-context fields, named with the m_dc prefix, are kept out of the script.
			if (superSuperClassFields[i].getName().startsWith("m_dc"))
				{
				continue;
				}
			exposeField(superSuperClassFields[i]);
			}
		for (i = 0; i < superClassFields.length; i++)
			{
			if (superClassFields[i].getName().startsWith("m_dc"))
				{
				continue;
				}
			exposeField(superClassFields[i]);
			}
		for (i = 0; i < myFields.length; i++)
			{
			if (myFields[i].getName().startsWith("m_dc"))
				{
				continue;
				}
			exposeField(myFields[i]);
			}
		}

	private void exposeField(Field field) throws JSException
		{
		if (field != null)
			{
			Object obj = null;
			try
				{
				int mods = field.getModifiers();
				// Only non-private fields are exposed, read as this object's current values for
				// each event.
				if (!Modifier.isPrivate(mods))
					{
					obj = field.get(this);
					scriptEvaluator.setMember(field.getName(), obj);
					if (verbose)
						{
						System.out.println("Set Field: " + field.getName());
						}
					}
				}
			catch (IllegalAccessException e)
				{
				e.printStackTrace();
				}
			}
		}

	}
