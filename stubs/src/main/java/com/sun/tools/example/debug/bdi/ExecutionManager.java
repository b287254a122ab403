/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.request.ClassPrepareRequest;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;

/**
 * Runs one debugging session: launches the program in a new VM through JDI, copies its output to
 * the output listeners, keeps the breakpoint specs (resolving them as classes load) and steps or
 * resumes the program when asked. Breakpoint and step events leave the program suspended and are
 * passed to the JDI listeners.
 */
public class ExecutionManager {

    private VirtualMachine vm;

    private boolean startSuspended;

    private final List specs = new ArrayList();

    private final List specListeners = new ArrayList();

    private final List jdiListeners = new ArrayList();

    private final List outputListeners = new ArrayList();

    private final List errorListeners = new ArrayList();

    public void addSpecListener(SpecListener l) {
        specListeners.add(l);
    }

    public void addJDIListener(JDIListener l) {
        jdiListeners.add(l);
    }

    public void addApplicationOutputListener(OutputListener l) {
        outputListeners.add(l);
    }

    public void addApplicationErrorListener(OutputListener l) {
        errorListeners.add(l);
    }

    /**
     * Launches className with its arguments in a new VM with the given VM options; with suspended
     * the program waits at its start for go().
     */
    public void run(boolean suspended, String vmArgs, String className, String args) throws Exception {
        detach();
        LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
        Map arguments = connector.defaultArguments();
        ((Connector.Argument) arguments.get("main")).setValue((className + " " + (args == null ? "" : args)).trim());
        ((Connector.Argument) arguments.get("options")).setValue(vmArgs == null ? "" : vmArgs);
        ((Connector.Argument) arguments.get("suspend")).setValue("true");
        startSuspended = suspended;
        vm = connector.launch(arguments);

        copy(vm.process().getInputStream(), outputListeners);
        copy(vm.process().getErrorStream(), errorListeners);

        EventRequestManager erm = vm.eventRequestManager();
        ClassPrepareRequest prepare = erm.createClassPrepareRequest();
        prepare.setSuspendPolicy(EventRequest.SUSPEND_EVENT_THREAD);
        prepare.enable();

        Thread events = new Thread(new Runnable() {
            public void run() {
                handleEvents();
            }
        }, "debugger events");
        events.setDaemon(true);
        events.start();
    }

    private void copy(final InputStream in, final List listeners) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                char[] buf = new char[1024];
                try {
                    Reader reader = new InputStreamReader(in);
                    int n;
                    while ((n = reader.read(buf)) >= 0) {
                        String s = new String(buf, 0, n);
                        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
                            ((OutputListener) i.next()).putString(s);
                        }
                    }
                } catch (IOException e) {
                    // the program ended
                }
            }
        }, "debugger output");
        t.setDaemon(true);
        t.start();
    }

    private void handleEvents() {
        try {
            while (true) {
                EventSet set = vm.eventQueue().remove();
                boolean stop = false;
                for (EventIterator i = set.eventIterator(); i.hasNext();) {
                    Event e = i.nextEvent();
                    if (e instanceof VMStartEvent) {
                        stop = startSuspended;
                    } else if (e instanceof ClassPrepareEvent) {
                        resolveSpecs(((ClassPrepareEvent) e).referenceType());
                    } else if (e instanceof LocatableEvent) {
                        if (e.request() instanceof StepRequest) {
                            vm.eventRequestManager().deleteEventRequest(e.request());
                        }
                        stop = true;
                        for (Iterator l = new ArrayList(jdiListeners).iterator(); l.hasNext();) {
                            ((JDIListener) l.next()).locationTrigger((LocatableEvent) e);
                        }
                    } else if (e instanceof VMDeathEvent || e instanceof VMDisconnectEvent) {
                        disconnected();
                        return;
                    }
                }
                if (!stop) {
                    set.resume();
                }
            }
        } catch (InterruptedException e) {
            // session ended
        } catch (VMDisconnectedException e) {
            disconnected();
        }
    }

    private synchronized void disconnected() {
        vm = null;
        for (Iterator i = specs.iterator(); i.hasNext();) {
            ((EventRequestSpec) i.next()).setEventRequest(null);
        }
        for (Iterator l = new ArrayList(jdiListeners).iterator(); l.hasNext();) {
            ((JDIListener) l.next()).vmDisconnect();
        }
    }

    private synchronized void resolveSpecs(ReferenceType type) {
        for (Iterator i = specs.iterator(); i.hasNext();) {
            EventRequestSpec spec = (EventRequestSpec) i.next();
            if (!spec.isResolved() && spec.getClassName().equals(type.name())) {
                resolve(spec, type);
            }
        }
    }

    private void resolve(EventRequestSpec spec, ReferenceType type) {
        try {
            spec.setEventRequest(spec.resolve(type));
            fire(spec, "resolved", null);
        } catch (Exception e) {
            fire(spec, "error", e);
        }
    }

    private void fire(EventRequestSpec spec, String what, Exception error) {
        for (Iterator i = new ArrayList(specListeners).iterator(); i.hasNext();) {
            SpecListener l = (SpecListener) i.next();
            if (what.equals("set")) {
                l.breakpointSet(new SpecEvent(spec));
            } else if (what.equals("deferred")) {
                l.breakpointDeferred(new SpecEvent(spec));
            } else if (what.equals("resolved")) {
                l.breakpointResolved(new SpecEvent(spec));
            } else if (what.equals("deleted")) {
                l.breakpointDeleted(new SpecEvent(spec));
            } else {
                l.breakpointError(new SpecErrorEvent(spec, error));
            }
        }
    }

    public BreakpointSpec createClassLineBreakpoint(String className, int line) {
        return new BreakpointSpec(className, line);
    }

    /**
     * Keeps the spec and resolves it now if its class is loaded, else when the class loads.
     */
    public synchronized void install(EventRequestSpec spec) {
        specs.add(spec);
        fire(spec, "set", null);
        if (vm != null) {
            List types = vm.classesByName(spec.getClassName());
            if (!types.isEmpty()) {
                resolve(spec, (ReferenceType) types.get(0));
                return;
            }
        }
        fire(spec, "deferred", null);
    }

    public synchronized void delete(EventRequestSpec spec) {
        specs.remove(spec);
        if (spec.isResolved() && vm != null) {
            vm.eventRequestManager().deleteEventRequest(spec.getEventRequest());
        }
        spec.setEventRequest(null);
        fire(spec, "deleted", null);
    }

    public synchronized List eventRequestSpecs() {
        return new ArrayList(specs);
    }

    private VirtualMachine ensureSession() throws NoSessionException {
        if (vm == null) {
            throw new NoSessionException();
        }
        return vm;
    }

    /** Resumes the program. */
    public void go() throws NoSessionException {
        ensureSession().resume();
    }

    public void stepIntoLine(ThreadReference thread) throws NoSessionException, AbsentInformationException {
        step(thread, StepRequest.STEP_INTO);
    }

    public void stepOverLine(ThreadReference thread) throws NoSessionException, AbsentInformationException {
        step(thread, StepRequest.STEP_OVER);
    }

    public void stepOut(ThreadReference thread) throws NoSessionException {
        step(thread, StepRequest.STEP_OUT);
    }

    private void step(ThreadReference thread, int depth) throws NoSessionException {
        VirtualMachine v = ensureSession();
        EventRequestManager erm = v.eventRequestManager();
        StepRequest request = erm.createStepRequest(thread, StepRequest.STEP_LINE, depth);
        request.addCountFilter(1);
        request.enable();
        v.resume();
    }

    /** Ends the session, ending the program too. */
    public void detach() {
        VirtualMachine v = vm;
        if (v != null) {
            try {
                v.exit(0);
            } catch (VMDisconnectedException e) {
                // already gone
            }
            disconnected();
        }
    }

    public VirtualMachine vm() throws NoSessionException {
        return ensureSession();
    }
}
