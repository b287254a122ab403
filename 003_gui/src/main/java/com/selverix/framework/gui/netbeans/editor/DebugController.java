/*
 * Runs a debug session for the editor's selected source on top of an Environment from the JDI
 * example debugger. init builds that environment and five info views over it. It registers this
 * object as spec listener, context listener and BreakpointManager delegate, and routes the
 * debuggee's output to the "Execution" output. startDebugger takes the class path, source path,
 * main class and arguments from OptionsProvider, launches the debuggee, then installs every
 * breakpoint listed in the breakpoints view. When the current frame changes, the editor's
 * execution point moves to that frame's line. Editor lines are zero-based; JDI specs and the
 * breakpoints view use one-based lines.
 */
package com.selverix.framework.gui.netbeans.editor;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.Location;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.tools.example.debug.bdi.BreakpointSpec;
import com.sun.tools.example.debug.bdi.NoSessionException;
import com.sun.tools.example.debug.bdi.OutputListener;
import com.sun.tools.example.debug.bdi.SpecErrorEvent;
import com.sun.tools.example.debug.bdi.SpecEvent;
import com.sun.tools.example.debug.bdi.SpecListener;
import com.sun.tools.example.debug.gui.ContextListener;
import com.sun.tools.example.debug.gui.CurrentFrameChangedEvent;
import com.sun.tools.example.debug.gui.Environment;
import com.sun.tools.example.debug.gui.SearchPath;
import com.sun.tools.example.debug.gui.SourceModel;
import com.selverix.framework.gui.MultiViewControl;
import com.selverix.framework.gui.debugger.AbstractDebugInfoPanel;
import com.selverix.framework.gui.debugger.BreakpointManager;
import com.selverix.framework.gui.debugger.BreakpointsView;
import com.selverix.framework.gui.debugger.ClassesView;
import com.selverix.framework.gui.debugger.IBreakpointProducer;
import com.selverix.framework.gui.debugger.StackView;
import com.selverix.framework.gui.debugger.ThreadsView;
import com.selverix.framework.gui.debugger.VariablesView;
import com.selverix.framework.gui.output.IOutputListener;
import com.selverix.framework.gui.output.OutputController;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Controller for all debug actions.
 */
public class DebugController extends MultiViewControl implements
	SpecListener,
	ContextListener,
	IBreakpointProducer {
	private Editor m_editor;
	private Environment m_environment;
	private ClassesView m_classesView;
	private ThreadsView m_threadsView;
	private StackView m_stackView;
	private VariablesView m_variablesView;
	private BreakpointsView m_breakpointsView;
	
	/**
	 * When true, startDebugger installs none of the listed breakpoints and frame changes do not
	 * move the editor's execution point.
	 */
	private boolean m_ignoreBreakpoints = false;

	public DebugController() {
		super();
	}
	/**
	 * All five views share one Environment, so they all show the same session. Every other method
	 * relies on the fields set here, and they stay null until init runs.
	 */
	protected void init() {
		super.init();
		m_environment = new Environment();
		m_classesView = new ClassesView(m_environment);
		m_threadsView = new ThreadsView(m_environment);
		m_stackView = new StackView(m_environment);
		m_variablesView = new VariablesView(m_environment);
		m_breakpointsView = new BreakpointsView(m_environment);

		// These registrations are what cause the environment's managers to call breakpointResolved
		// and currentFrameChanged on this controller.
		m_environment.getExecutionManager().addSpecListener(this);
		m_environment.getContextManager().addContextListener(this);

		// add presentations
		addDebugView(m_stackView);
		addDebugView(m_variablesView);
		addDebugView(m_classesView);
		addDebugView(m_threadsView);
		addDebugView(m_breakpointsView);
		
		// register breakpoint manager
		BreakpointManager.getDefault().setDelegate(this);
		
		// One adapter receives both normal and error output from the debuggee, so both end up in
		// the same "Execution" output.
		IOutputListener listener = OutputController.getDefault().getOutputListener("Execution");
		OutputListenerAdapter outputAdapter = new OutputListenerAdapter(listener);
		m_environment.getExecutionManager().addApplicationOutputListener(outputAdapter);
		m_environment.getExecutionManager().addApplicationErrorListener(outputAdapter);
	}
	/**
	 * Turning the flag on removes the installed spec for every row of the breakpoints view but
	 * keeps the rows, because notify is false. Turning it off installs nothing until the next
	 * startDebugger.
	 */
	public void setIgnoreBreakpoints(boolean ignore) {
		m_ignoreBreakpoints = ignore;
		if (m_ignoreBreakpoints) clearBreakpoints();
	}
	public boolean getIgnoreBreakpoints() {
		return m_ignoreBreakpoints;
	}
	/**
	 * Add the given view to the controller.
	 */
	private void addDebugView(AbstractDebugInfoPanel view) {
		addComponent(view);
	}
	/**
	 * Start the debugger process.
	 */
	public void startDebugger() {
		startDebugger(true);
	}
	/**
	 * Returns at once if the editor has no selected component. Any exception thrown during setup
	 * is printed, and the remaining steps, including the launch, are skipped.
	 */
	public void startDebugger(boolean showDebugView) {
		try {
			// get editor for selected component
			Component comp;
			comp = getEditor().getEditorController().getSelectedComponent();
			if (comp == null)
				return;
			// make sure that debug mode is active (show only active controller)
			if (showDebugView)
				setDebugMode(true);
			// get file of selected component; the main class comes from the options
			File file = getEditor().getEditorController().getFile(comp);
			String className = OptionsProvider.getDefault().getCommandLine();
			// Backslashes are turned into forward slashes, and each entry containing spaces is
			// wrapped in quotes so it stays in one piece.
			String classpath = OptionsProvider.getDefault().getClassPath().replaceAll("\\\\", "/");
			SearchPath cp = new SearchPath(prepareClasspath(classpath));
			m_environment.getClassManager().setClassPath(cp);
	
			// init debuggee arguments
			String userVMArgs = m_environment.getContextManager().getVmArguments();
			String args = OptionsProvider.getDefault().getArgs() == null ? "" : OptionsProvider.getDefault().getArgs();
			SearchPath sourceSearchPath = new SearchPath(OptionsProvider.getDefault().getSourcePath());
			m_environment.getSourceManager().setSourcePath(sourceSearchPath);
			// The breakpoints from the view are installed only after this launch call returns.
			m_environment.getExecutionManager().run(true, userVMArgs, className, args);
			
			
			
			setBreakpoints();
			// init debuggee arguments
			m_environment.getContextManager().setMainClassName(className);
			m_environment.getContextManager().setProgramArguments("");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Splits on the platform path separator, quotes each entry that contains a space, and joins
	 * the entries again. Consecutive separators produce no empty entries, because StringTokenizer
	 * skips them. Example on Unix: "a b.jar:c.jar" becomes "\"a b.jar\":c.jar".
	 */
	private String prepareClasspath(String classpath) {
		StringBuffer buffer = new StringBuffer();
		String delim = String.valueOf(File.pathSeparatorChar);
	
		StringTokenizer tok = new StringTokenizer(classpath, delim);
		while (tok.hasMoreElements()) {
			String str = tok.nextElement().toString();
			str = addQuote(str);
			if (buffer.length() > 0)
				buffer.append(delim);
			buffer.append(str);
		}
		return buffer.toString();
	}
	private String addQuote(String value) {
		String result = value;
		if (result.indexOf(" ") >= 0)
			result = '"' + result + '"';
		return result;
	}
	/**
	 * The view stores one-based lines. The decrement gives the zero-based line that
	 * removeClassBreakpoint expects; createBreakpoint adds the one back. Passing false leaves the
	 * view's rows in place.
	 */
	protected void clearBreakpoints() {
		int count = m_breakpointsView.getBreakspointCount();
		for (int x = 0; x < count; x++) {
			String cls = m_breakpointsView.getClassName(x);
			int line = m_breakpointsView.getLine(x);
			line--;
			removeClassBreakpoint(cls, line, false);
		}
	}
	protected void setBreakpoints() {
		if (getIgnoreBreakpoints()) return;
		int count = m_breakpointsView.getBreakspointCount();
		for (int x = 0; x < count; x++) {
			String cls = m_breakpointsView.getClassName(x);
			int line = m_breakpointsView.getLine(x);
			line--;
			m_environment.getExecutionManager().install(createBreakpoint(cls, line));
		}
	}
	/**
	 * Continue program execution until next breakpoint.
	 */
	public void continueDebugging() {
		try {
			m_environment.getExecutionManager().go();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Execute next line.
	 */
	public void stepOver() {
		// Only stepOver checks for a missing thread and reports it; stepOut and stepInto pass the
		// current thread on even when it is null.
		ThreadReference current = m_environment.getContextManager().getCurrentThread();
		if (current == null) {
			m_environment.failure("No current thread.");
			return;
		}
		try {
			m_environment.getExecutionManager().stepOverLine(current);
		} catch (NoSessionException nse) {
			nse.printStackTrace();
		} catch (AbsentInformationException e) {
			// Raised when the class files carry no line-number tables, so line stepping is
			// impossible.
			m_environment.failure(
				"No linenumber information available -- Try \"nexti\" to step by instructions.");
		}
	}
	/**
	 * Step out of current method call.
	 */
	public void stepOut() {
		ThreadReference current = m_environment.getContextManager().getCurrentThread();
		try {
			m_environment.getExecutionManager().stepOut(current);
		} catch (NoSessionException nse) {
			nse.printStackTrace();
		}
	}
	/**
	 * Step into next method call.
	 */
	public void stepInto() {
		ThreadReference current = m_environment.getContextManager().getCurrentThread();
		try {
			m_environment.getExecutionManager().stepIntoLine(current);
		} catch (NoSessionException nse) {
			nse.printStackTrace();
		} catch (AbsentInformationException aie) {
			aie.printStackTrace();
		}
	}
	/**
	 * finish the debug process.
	 */
	public void stopDebugger() {
		// Hides the editor's execution marker before detaching. The breakpoint specs are not
		// deleted here.
		clearBreakpoint();
		// stop execution
		try {
			m_environment.getExecutionManager().detach();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Sets the associated editor.
	 */
	public void setEditor(Editor editor) {
		m_editor = editor;
	}
	/**
	 * Returns the associated editor.
	 *
	 * @return com.selverix.framework.gui.netbeans.editor.Editor
	 */
	public Editor getEditor() {
		return m_editor;
	}
	/**
	 * Switches the editor into debug mode and selects the "Execution" output, where init sent the
	 * debuggee's output.
	 */
	public void setDebugMode(boolean debug) {
		m_editor.setDebugMode(debug);
		OutputController.getDefault().selectOutput("Execution");
	}
	/**
	 * Shows or hides the controller and the editor's debug toolbar.
	 *
	 * @param visible boolean
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (m_editor != null) { // protect against the first call
			m_editor.setDebugToolBarVisible(visible);
		}
	}
	public void breakpointDeferred(SpecEvent e) {
	}
	public void breakpointDeleted(SpecEvent e) {
	}
	public void breakpointError(SpecErrorEvent e) {
	}
	/**
	 * Only looks up the source for the resolved location. The returned model is not used, and a
	 * failed lookup is ignored.
	 */
	public void breakpointResolved(SpecEvent e) {
		BreakpointRequest req = (BreakpointRequest) e.getEventRequest();
		Location loc = req.location();
		try {
			m_environment.getSourceManager().sourceForLocation(loc);
		} catch (Exception exc) {
		}
	}
	/**
	 * Despite the name, this clears only the editor's execution-point marker; no breakpoint spec
	 * is touched.
	 */
	public void clearBreakpoint() {
		getEditor().getEditorController().getLineProvider().clearExecutionPoint();
	}
	public void breakpointSet(SpecEvent e) {
	}
	public void exceptionInterceptDeferred(SpecEvent e) {
	}
	public void exceptionInterceptDeleted(SpecEvent e) {
	}
	public void exceptionInterceptError(SpecErrorEvent e) {
	}
	public void exceptionInterceptResolved(SpecEvent e) {
	}
	public void exceptionInterceptSet(SpecEvent e) {
	}
	public void watchpointDeferred(SpecEvent e) {
	}
	public void watchpointDeleted(SpecEvent e) {
	}
	public void watchpointError(SpecErrorEvent e) {
	}
	public void watchpointResolved(SpecEvent e) {
	}
	public void watchpointSet(SpecEvent e) {
	}
	public void currentFrameChanged(CurrentFrameChangedEvent e) {
		if (getIgnoreBreakpoints()) return;
		final com.sun.jdi.ThreadReference thread = e.getThread();
		final int index = e.getIndex();
		com.sun.jdi.StackFrame frame = null;
		if (thread != null) {
			try {
				frame = thread.frame(index);
			} catch (IncompatibleThreadStateException ex) {
			}
		}
		if (frame == null) return;
		// make sure to hide any previous execution points
		clearBreakpoint();
		Location loc = frame.location();
		String source = "unavailable";
		SourceModel sourceModel = null;
		try {
			sourceModel = m_environment.getSourceManager().sourceForLocation(loc);
			if (sourceModel != null)
				source = sourceModel.fileName().getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (sourceModel == null) return;
		int line = loc.lineNumber();
		if (line == -1) {
			System.out.println("line unavailable");
			return;
		}
		line--;
		String relativeName = sourceModel.fileName().getName();
		// The source file name must contain a dot; a name without one gives lastIndexOf -1, and
		// substring throws.
		relativeName = relativeName.substring(0, relativeName.lastIndexOf("."));
		SearchPath searchPath = m_environment.getSourceManager().getSourcePath();
		searchPath.resolve(relativeName);
		String filename = sourceModel.fileName().getAbsolutePath();
		getEditor().getEditorController().getLineProvider().setExecutionPoint(filename, line);
	}
	private BreakpointSpec createBreakpoint(String fullyQualifiedClassName, int line) {
		line++;
		return m_environment.getExecutionManager().createClassLineBreakpoint(fullyQualifiedClassName, line);
	}
	/**
	 * Adds a breakpoint and notifies the listeners.
	 *
	 * @param filename java.lang.String source file name, resolved to a class name
	 * @param line int line number within the file identified above
	 */
	public void addBreakpoint(String filename, int line) {
		addBreakpoint(filename,line,true);
	}
	/**
	 * The spec is installed even while breakpoints are ignored. The view row is added with the
	 * one-based line, line+1, to match what setBreakpoints reads back.
	 */
	public void addBreakpoint(String filename, int line, boolean notifyListeners) {
		String fqName = resolveClassName(filename);
		BreakpointSpec bp = createBreakpoint(fqName, line);
		m_environment.getExecutionManager().install(bp);
		if (notifyListeners) {
			m_breakpointsView.addBreakpoint(true,fqName,"",line+1);
		}
	}
	/**
	 * Resets the source path from the editor on each call, then checks the file name, ignoring
	 * case, against each source root; the first root that prefixes it wins. The root, its
	 * separator and the extension are removed, and both kinds of slash become dots. Example: root
	 * "/src" and file "/src/com/x/Foo.java" give "com.x.Foo". If no root matches, the result is
	 * the file name without its extension, with its separators kept.
	 */
	private String resolveClassName(String filename) {
		String result=(filename.lastIndexOf(".")<0)?filename:filename.substring(0,filename.lastIndexOf(".")),path;
		File src,newFile;
		src=new File(filename);
		m_environment.getSourceManager().setSourcePath(new SearchPath(m_editor.getSourcePath()));
		SearchPath sp=m_environment.getSourceManager().getSourcePath();
		String[] paths=sp.asArray();
		for (int x=0; x<paths.length; x++) {
			newFile=new File(paths[x]);
			path=newFile.getAbsolutePath();
			if (filename.toLowerCase().startsWith(newFile.getAbsolutePath().toLowerCase())) {
				result=filename.substring(newFile.getAbsolutePath().length()+1,filename.length());
				result=result.substring(0,result.lastIndexOf("."));
				result=result.replace('/','.');
				result=result.replace('\\','.');
				break;
			}
		}
		return result;
	}
	/**
	 * @return Iterator iterator over the event request specs
	 */
	public Iterator getBreakpoints() {
		// Never returns null: if the manager has no list, an empty iterator is returned.
		List list = m_environment.getExecutionManager().eventRequestSpecs();
		if (list == null) {
			list = new ArrayList();
		}
		return list.iterator();
	}
	public void removeAllBreakpoints() {
	}
	/**
	 * Removes a breakpoint and notifies the listeners.
	 *
	 * @param filename java.lang.String source file name, resolved to a class name
	 * @param line int the line to remove the breakpoint from
	 */
	public void removeBreakpoint(String filename, int line) {
		removeBreakpoint(filename,line,true);
	}
	public void removeBreakpoint(String filename, int line,boolean notifyListeners) {
		removeClassBreakpoint(resolveClassName(filename), line, notifyListeners);
	}
	/**
	 * Builds an equivalent spec and finds the installed one by equals; if none matches, nothing
	 * happens. A failure while deleting is ignored, yet the view row is still removed when notify
	 * is set.
	 */
	private void removeClassBreakpoint(String fqName, int line, boolean notifyListeners) {
		BreakpointSpec bp = createBreakpoint(fqName,line);
		BreakpointSpec breakpoint=null;
		BreakpointSpec bpSpec;
		for (Iterator i=m_environment.getExecutionManager().eventRequestSpecs().iterator();i.hasNext();) {
			bpSpec=(BreakpointSpec) i.next();
			if (bpSpec.equals(bp)) {
				breakpoint=bpSpec;
				break;
			}
		}
		if (breakpoint != null) {
			try {
				m_environment.getExecutionManager().delete(breakpoint);
			} catch (Exception ex) {
				// do nothing
			}
			if (notifyListeners) {
				m_breakpointsView.removeBreakpoint(fqName,"",line+1);
			}
		}
	}
	/**
	 * Forwards the debuggee's text to the output listener; if no listener was found, the text is
	 * dropped.
	 */
	class OutputListenerAdapter implements OutputListener {
		IOutputListener m_output;
		public OutputListenerAdapter(IOutputListener output) {
			m_output = output;
		}
		public void putString(String msg) {
			if (m_output != null) {
				m_output.print(msg);
			}
		}
	}
}
