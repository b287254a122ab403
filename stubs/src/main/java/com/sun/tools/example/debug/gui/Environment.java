/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import com.sun.tools.example.debug.bdi.ExecutionManager;

/** One debugging environment: the session and its class path, source path and current context. */
public class Environment {
    private final ExecutionManager executionManager = new ExecutionManager();
    private final ClassManager classManager = new ClassManager();
    private final SourceManager sourceManager = new SourceManager();
    private final ContextManager contextManager = new ContextManager(this);

    public ExecutionManager getExecutionManager() {
        return executionManager;
    }

    public ClassManager getClassManager() {
        return classManager;
    }

    public SourceManager getSourceManager() {
        return sourceManager;
    }

    public ContextManager getContextManager() {
        return contextManager;
    }

    /** Reports what the user asked for that could not be done. */
    public void failure(String message) {
        System.err.println(message);
    }

    public void notice(String message) {
        System.out.println(message);
    }
}
