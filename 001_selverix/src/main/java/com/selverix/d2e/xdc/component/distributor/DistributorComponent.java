/*
 * Passes every item it receives, unchanged, to each connected downstream component so that one
 * source can feed several targets. configure stores the manager and name and looks up the
 * parameter set by TYPE_NAME. addProducer connects a component with this as its parent and records
 * it by name in children, and removeProducer undoes both steps. process forwards to the children
 * first, then tells the manager it has finished when the item is null or an end-of-file page.
 * Failures from children are logged as job errors rather than thrown.
 */
package com.selverix.d2e.xdc.component.distributor;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.common.XdcException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * the distributor component allows a single source to be "split"
 * for processing by multiple targets. This component doesn't do
 * anything of it's own.
 */
public class DistributorComponent implements Component, ConnectableComponent {

	public static final String TYPE_NAME = "distributor";

	/**
	 * Set by configure from the registry entry for TYPE_NAME; it is null until then.
	 */
	protected ComponentParmHandler2 parmSet = null;

	private ConnectableComponent parent = null;
	/**
	 * Downstream components keyed by getName3. Adding a second component with the same name
	 * replaces the first entry.
	 */
	private Hashtable children = new Hashtable();
	private String componentName;
	private SelverixJob job;
	private ComponentManager manager;

	public void configure(String name, ParmHandler parms, ComponentManager manager)
		throws ComponentException {
		this.manager = manager;
		this.componentName = name;

		ComponentIdParmHandler mgr =
			ComponentIdParmHandler.getInstance();
		parmSet = mgr.getComponentByKey(TYPE_NAME);
	}

	public String getName3() {
		return componentName;
	}

	public int getVersion() {
		return 1;
	}

	public String getDescription() {
		return "Allows a single source to be connected to multiple outputs";
	}

	public ComponentApi.ComponentType getComponentType() {
		return ComponentApi.BOTH;
	}

	public ComponentApi.ComponentCategory getComponentCategory() {
		return ComponentApi.TOOL;
	}

	public String getTypeName() {
		return TYPE_NAME;
	}

	public void process(ComponentKind what, ConnectableComponent from) {
		// if we have been passed a binder then just copy it unmodified
		// through to the consumer(s)
		try {
			// Hashtable enumeration order is undefined, so children are called in no particular
			// order. A null item is still forwarded, so each child also receives the end of input.
			for (Enumeration en = children.elements(); en.hasMoreElements();) {
				Component c = (Component)en.nextElement();
				c.process(what, this);
			}

			// if there is no source than we have finished
			if (what == null) {
				manager.componentFinished(this);
				return;
			}

			// if a page marks the end of the file then we have finished
			if (what.getKind() == ComponentKind.BINDER_TYPE) {
				XifBinder binder = (XifBinder)what;
				if (binder.getBinderType() == XifBinder.PAGE) {
					XifPage page = (XifPage)binder;
					if (page.isEndOfFile()) {
						manager.componentFinished(this);
					}
				}
			}
		}
		catch (Throwable t) {
			Message localMessage =
				new Message(JobMessages2.GENERIC_ERROR, t.getLocalizedMessage());
			manager.logJobError(this, localMessage, t);
		}
	}

	/**
	 * connect runs before the put, so if connect throws, the component is not added to children
	 * and will not receive items.
	 */
	public void addProducer(Component newComponent)
		throws ComponentException, XdcException {

		newComponent.connect(this);
		children.put(newComponent.getName3(), newComponent);
	}

	public void removeProducer(Component dead) {
		dead.disconnect(this);
		children.remove(dead.getName3());
	}

	/**
	 * Only one parent is accepted. A second connect while a parent is set throws
	 * TOO_MANY_PRODUCERS, even when it is the same parent.
	 */
	public void connect(ConnectableComponent parent)
		throws ComponentException {

		// if not already set then take the parent
		if (this.parent == null)
			this.parent = parent;

		// otherwise too many parents
		else {
			throw new ComponentException(new Message(
				GeneratorMessages.TOO_MANY_PRODUCERS, parent, getTypeName()));
		}
	}

	/**
	 * This is ignored unless the given component is the current parent, so a stale disconnect
	 * cannot clear a newer parent.
	 */
	public void disconnect(ConnectableComponent parent) {
		if (parent == this.parent)
			this.parent = null;
	}

	public ComponentParmHandler2 getParmSet() {
		return parmSet;
	}

	public int getInputCount() {
		return 1;
	}

	public int getConsumerCount() {
		return 0;
	}

	public int getOutputCount() {
		return 0;
	}

	public ComponentResult getResult() {
		return null;
	}

	public void start3() {
	}

	/**
	 * Reports completion directly, separately from the null or end-of-file reporting in process.
	 */
	public void finish() {
		manager.componentFinished(this);
	}

	public void pause() {
	}

	public void stop() {
	}

}
