/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.gui, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi through the bdi
 * stand-in.
 */
package com.sun.tools.example.debug.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.event.LocatableEvent;
import com.sun.tools.example.debug.bdi.JDIListener;
import com.sun.tools.example.debug.bdi.ThreadInfo;
import com.sun.tools.example.debug.bdi.VMNotInterruptedException;

/**
 * What the debugger looks at: the program's main class, arguments and VM options, and the thread
 * and frame where the program last stopped. Listeners hear when that changes.
 */
public class ContextManager implements JDIListener {
    private final Environment env;
    private final List listeners = new ArrayList();
    private String mainClassName = "";
    private String programArguments = "";
    private String vmArguments = "";
    private ThreadInfo currentThread;
    private int currentFrameIndex;

    ContextManager(Environment env) {
        this.env = env;
        env.getExecutionManager().addJDIListener(this);
    }

    public void addContextListener(ContextListener l) {
        listeners.add(l);
    }

    public void removeContextListener(ContextListener l) {
        listeners.remove(l);
    }

    public String getMainClassName() {
        return mainClassName;
    }

    public void setMainClassName(String name) {
        mainClassName = name;
    }

    public String getProgramArguments() {
        return programArguments;
    }

    public void setProgramArguments(String args) {
        programArguments = args;
    }

    /** The VM options the program is launched with, the class path first. */
    public String getVmArguments() {
        String cp = env.getClassManager().getClassPath().asString();
        String result = cp.length() == 0 ? "" : "-classpath \"" + cp + "\"";
        return (result + " " + vmArguments).trim();
    }

    public void setVmArguments(String args) {
        vmArguments = args;
    }

    public ThreadReference getCurrentThread() {
        return currentThread == null ? null : currentThread.thread();
    }

    public ThreadInfo getCurrentThreadInfo() {
        return currentThread;
    }

    public int getCurrentFrameIndex() {
        return currentFrameIndex;
    }

    public StackFrame getCurrentFrame(ThreadInfo thread) throws VMNotInterruptedException {
        return thread.getFrame(currentFrameIndex);
    }

    /** Looks at another frame of the current thread. */
    public void setCurrentFrameIndex(int index) {
        currentFrameIndex = index;
        fire(false);
    }

    public void locationTrigger(LocatableEvent e) {
        currentThread = new ThreadInfo(e.thread());
        currentFrameIndex = 0;
        fire(true);
    }

    public void vmDisconnect() {
        currentThread = null;
        currentFrameIndex = 0;
        fire(true);
    }

    private void fire(boolean invalidate) {
        CurrentFrameChangedEvent event = new CurrentFrameChangedEvent(this, currentThread, currentFrameIndex, invalidate);
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            ((ContextListener) i.next()).currentFrameChanged(event);
        }
    }
}
