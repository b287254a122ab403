/*
 * Base for the debugger's info panels. The constructor loads the resource bundle for the concrete
 * class, stores the debugger Environment and then calls the subclass hook init to build the panel.
 * The manager getters read from that environment and return null when none is set. getString looks
 * up labels from the bundle.
 */
package com.selverix.framework.gui.debugger;

import com.sun.tools.example.debug.bdi.ExecutionManager;
import com.sun.tools.example.debug.gui.ContextManager;
import com.sun.tools.example.debug.gui.Environment;
import com.sun.tools.example.debug.gui.SourceManager;
import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.gui.editor.ILineProvider;
import com.selverix.framework.gui.util.BundleUtil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class AbstractDebugInfoPanel extends AbstractSelverixComponent {
	private Environment m_environment;
	private ResourceBundle m_bundle;
	private ILineProvider m_lineProvider;
	
	public AbstractDebugInfoPanel(Environment env) {
		// The bundle is loaded before init, so init and subclass constructors can already call
		// getString.
		loadBundle();
		
		m_environment = env;
		// init runs inside this constructor, before any subclass field initializers, so a field
		// that init assigns must not also be given a value in its declaration, or that value would
		// replace it.
		init();
	}
	
	public AbstractDebugInfoPanel(ILineProvider lineProvider,Environment env) {
		// The line provider is set only after init has finished, so init always sees a null line
		// provider.
		this(env);
		setLineProvider(lineProvider);
	}
	
	private void loadBundle() {
		m_bundle = BundleUtil.getBundle(getClass());
	}
	
	public ExecutionManager getExecutionManager() {
		return getEnvironment() == null ? null : getEnvironment().getExecutionManager();
	}
	
	public ContextManager getContextManager() {
		return getEnvironment() == null ? null : getEnvironment().getContextManager();	
	}
	
	public SourceManager getSourceManager() {
		return getEnvironment() == null ? null : getEnvironment().getSourceManager();
	}
	
	public Environment getEnvironment() {
		return m_environment == null ? null : m_environment;
	}

	public void setLineProvider(ILineProvider lineProvider) {
		m_lineProvider = lineProvider;
	}

	public ILineProvider getLineProvider() {
		return m_lineProvider;
	}
	
	/**
	 * Looks up a resource string; a missing key yields the key wrapped in '!'.
	 */
	public String getString(String key) {
		// For example, a missing key "x" leaves "!x!", which makes the gap visible in the UI.
		String resource = new StringBuffer().append("!").append(key).append("!").toString();
		try {
			resource  = m_bundle.getString(key);
		}
		catch(MissingResourceException mre) { }
		return resource;
	}
	
	public String getID() {
		// The ID is the current title, so panels with equal titles share an ID.
		return getTitle();
	}

	protected abstract void init();

}
