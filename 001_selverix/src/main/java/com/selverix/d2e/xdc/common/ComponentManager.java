/*
 * Runs one job as a network of components: it builds and wires them when the project is loaded,
 * starts them, and completes the job once every started component has reported finished.
 * onProjectLoaded fills componentsByName and componentList, which onStart and the count and lookup
 * methods rely on. onStart creates the running, unfinished and finished lists that
 * componentFinished, pause and abort use. Components call componentFinished, for example through
 * BufferedComponent.finish, and the last one to report triggers complete. Aborting hands the
 * finishing of all running components to a separate StopThread.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.jobs.JobManager;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.JobInitException;
import com.selverix.d2e.log.MatchSpec;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.report.Resettable;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class ComponentManager extends SelverixJob {

    private static final DebugContext componentErroredDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.componentErrored");

    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.init");
    private static final DebugContext startDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.start");
    private static final DebugContext stopDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.stop");
    private static final DebugContext pauseDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.pause");
    private static final DebugContext resumeDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.resume");
    private static final DebugContext componentFinishedDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.componentFinished");

    private static final DebugContext stopAllComponentsDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.stopAllComponents");
    private static final DebugContext stopThreadDebug = Debug.getDC("com.selverix.d2e.xdc.common.ComponentManager.StopThread.run");

    /**
     * Rule matching on message id and arguments, passed to logMessageWithRule when a component
     * reports finishing more than once.
     */
    private static MatchSpec eventLog =
            new MatchSpec(1,
                    MatchSpec.MESSAGE_ID_AND_ARGS_MATCH);

    /**
     * Name-to-instance table used for wiring and by getComponent; names are matched exactly here,
     * so names that differ only in case count as distinct.
     */
    private Hashtable componentsByName;
    /**
     * Components in definition order; onStart starts them in this order, apart from the held-back
     * parser.
     */
    private Vector componentList;
    /**
     * runningComponents is what pause and abort act on, while unfinishedComponents and
     * finishedComponents track completion; onStart creates all three.
     */
    private Vector runningComponents;
    private List unfinishedComponents;
    private List finishedComponents;
    private boolean stopping = false;


    public ComponentManager(JobManager manager, JobRecord jobRecord) throws JobInitException {
        super(manager, jobRecord);

    }

    public SelverixJob asSelverixJob() {
        return this;
    }

    /**
     * Tells whether any component other than the one at index thisComp lists comp's name among its
     * outputs, ignoring case. On a match, iComp is set to the count and the inner loop breaks,
     * which ends both loops.
     */
    private boolean isNameReferenced(XdcApplication parm, ComponentRecord comp, int thisComp) {
        boolean found = false;
        ComponentRecord otherComp = null;
        String outName = null;

        // Check entire list of components
        for (int iComp = 0; iComp < parm.getComponentListCount(); iComp++) {
            if (iComp != thisComp) {
                otherComp = parm.getParmAt(iComp);
                // Check each output name
                for (int iOutput = 0; iOutput < otherComp.getOutputCount(); iOutput++) {
                    outName = otherComp.getOutputAt(iOutput);
                    if (comp.getName34().equalsIgnoreCase(outName)) {
                        found = true;
                        iComp = parm.getComponentListCount();
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Builds the graph in two passes. Every component is created and configured first, so the
     * second pass can resolve an output name that refers to a component later in the list.
     */
    protected void onProjectLoaded(XdcApplication parm)
            throws ComponentException {

        DebugContext context = initDebug;
        context.entry();

        ComponentRecord comp = null;
        ComponentApi rc = null;

        componentsByName = new Hashtable();
        componentList = new Vector();

        // Build the list of all possible components
        for (int iComp = 0; iComp < parm.getComponentListCount(); iComp++) {
            comp = parm.getComponentList(iComp);

            // Make sure the name is unique.
            if (componentsByName.get(comp.getName34()) != null) {
                if (context.isEnabled(1)) {
                    context.log(1, "non-unique component name '" + comp.getName34() + "'");
                }
                throw new ComponentException(
                        new Message(JobMessages2.NON_UNIQUE_COMPONENT_NAME, comp.getName34()));
            }

            if (context.isEnabled(9)) {
                context.log(9, "init component name=" + comp.getName34() + " : type="
                        + comp.getType());
            }

            // A record that already carries an instance uses it; otherwise the factory creates one
            // from the type key.
            rc = comp.getParent();
            if (rc == null) {
                // Create a component instance utilizing the appropriate factory
                rc = ComponentFactory.newComponent(comp.getType());
            }

            rc.configure(comp.getName34(), comp.getParms(), this);
            componentsByName.put(comp.getName34(), rc);
            componentList.addElement(rc);
        }

        // Now tie together the producer-consumer relationships
        for (int iComp = 0; iComp < parm.getComponentListCount(); iComp++) {

            comp = parm.getComponentList(iComp);
            rc = (ComponentApi) componentsByName.get(comp.getName34());

            // Every component except a type ending in parser must be named as an output of some
            // other component, so only a parser may head the graph with nothing feeding it.
            if (!comp.getType().endsWith("parser") && !isNameReferenced(parm, comp, iComp)) {
                throw new ComponentException(
                        new Message(JobMessages2.COMPONENT_PRODUCE_SELF, comp.getName34()));
            }

            // No outputs are allowed only for types ending in generator, Generator or Writer. For
            // example, a parser A with output B, where B is a Writer with no outputs, passes both
            // checks and is wired A to B.
            if (comp.getOutputNameCount() == 0 &&
                    !comp.getType().endsWith("generator") &&
                    !comp.getType().endsWith("Generator") &&
                    !comp.getType().endsWith("Writer")) {

                throw new ComponentException(
                        new Message(JobMessages2.COMPONENT_CONSUME_SELF, comp.getName34()));
            }

            for (int iOutput = 0; iOutput < comp.getOutputNameCount(); iOutput++) {
                String outName = comp.getOutputName(iOutput);
                // Output names are compared exactly, case included, both against the component's
                // own name and in the table lookup.
                if (outName.equals(comp.getName34())) {
                    throw new ComponentException(
                            new Message(JobMessages2.COMPONENT_CONSUME_SELF, comp.getName34()));
                }

                ComponentApi outComp = (ComponentApi) componentsByName.get(outName);
                if (outComp == null) {
                    if (context.isEnabled(1)) {
                        context.log(1, "Invalid output component name '" + outName + "'");
                    }
                    throw new ComponentException(
                            new Message(JobMessages2.INVALID_OUTPUT_COMPONENT, outName));
                }
                // rc is the producer and outComp its consumer; addProducer also links rc into
                // outComp's producer list. A limit failure on either side is rewrapped as
                // ERROR_CONNECTING_COMPONENTS carrying the original text.
                try {
                    if (context.isEnabled(9)) {
                        context.log(9, "connecting " + rc.getName3() + " to " + outComp.getName3());
                    }
                    ((ConnectableComponent) rc).addProducer((Component) outComp);
                } catch (XdcException xe) {
                    context.exception(xe);
                    throw new ComponentException(
                            new Message(JobMessages2.ERROR_CONNECTING_COMPONENTS,
                                    xe.getLocalizedMessage()));

                } catch (ComponentException ce) {
                    context.exception(ce);
                    throw new ComponentException(
                            new Message(JobMessages2.ERROR_CONNECTING_COMPONENTS,
                                    ce.getLocalizedMessage()));
                }
            } // end of outputs
        }

        context.exit();
    }


    /**
     * Sums each component's getOutputCount; a component that reports 0, as BufferedComponent does,
     * adds nothing.
     */
    protected int countThreadsNeeded() {
        int threadCount = 0;
        for (int i = 0; i < componentList.size(); i++) {
            threadCount += ((ComponentApi) componentList.elementAt(i)).getOutputCount();
        }
        return threadCount;
    }

    /**
     * Synchronized because StopThread calls finish, and through it this method, from its own
     * thread. Requires onStart to have created the tracking lists.
     */
    public synchronized void componentFinished(ComponentApi comp) {
        DebugContext context = componentFinishedDebug;
        context.entry();

        String compName = comp.getName3();
        String typeName = comp.getTypeName();

        if (context.isEnabled(9)) {
            context.log(9, "componentFinished <" + compName + "/" + typeName + ">");
        }

        // A first report moves the component to the finished list and resets it if it is
        // Resettable; every component onStart started stays in unfinishedComponents until then.
        boolean finishedInList = unfinishedComponents.contains(comp);
        if (finishedInList) {
            unfinishedComponents.remove(comp);
            finishedComponents.add(comp);

            if (comp instanceof Resettable) {
                ((Resettable) comp).reset();
            }

            // Once no components are left unfinished, the job is complete.
            if (unfinishedComponents.size() == 0) {
                context.log(9, "All components finished");
                complete();
            } else {
                if (context.isEnabled(9)) {
                    StringBuffer message = new StringBuffer();
                    message.append("There are " + unfinishedComponents.size() + " components left to finish");
                    for (int i = 0; i < unfinishedComponents.size(); i++) {
                        ComponentApi current = ((ComponentApi) unfinishedComponents.get(i));
                        message.append("\n\t");
                        message.append("Component name=<");
                        message.append(current.getName3());
                        message.append(">, Component class=<");
                        message.append(current.getTypeName());
                        message.append(">, Java classname: ");
                        message.append(current.getClass().getName());
                    }
                    context.log(9, message.toString());
                }
            }

        } else {
            // check to see if it was already finished

            boolean finished = finishedComponents.contains(comp);

            // A repeated report is only logged, not acted on; a component that was never started
            // is in neither list and is ignored silently.
            if (finished) {
                String args[] = {compName, typeName};
                Message msg = new Message(JobMessages2.MULTIPLE_COMPONENT_SHUTDOWN_NOTIFICATION, args);

                if (context.isEnabled(1)) {
                    String out = MessageLocalizer.getInstance().formatBriefMessage(msg);
                    context.log(1, out);
                }

                // And log the message with eventLog params
                logger.logMessageWithRule(msg, eventLog);
            }
        }
    }

    /**
     * The first PARSER-category component is held back and started after all the others, so each
     * of them has had start3 before the parser runs; any further parser-category component starts
     * in the loop. Each started component joins both the running and unfinished lists, so the job
     * completes only once all of them finish.
     */
    protected void onStart() {

        DebugContext context = startDebug;
        context.entry();

        ComponentApi parser = null;

        // Create a vector for components
        runningComponents = new Vector();
        // list of components waiting to be finished
        unfinishedComponents = new LinkedList();
        finishedComponents = new ArrayList();

        // Start all components except the parser
        for (int i = 0; i < componentList.size(); i++) {
            ComponentApi comp = (ComponentApi) componentList.elementAt(i);

            if (comp.getComponentCategory() == ComponentApi.PARSER && parser == null) {
                parser = comp;
            } else {
                if (context.isEnabled(9)) {
                    context.log(9, "starting " + comp.getName3() + "...");
                }
                runningComponents.add(comp);
                unfinishedComponents.add(comp);
                comp.start3();
            }
        }

        // start the parser
        if (parser != null) {
            ComponentApi comp = parser;
            if (context.isEnabled(9)) {
                context.log(9, "starting " + comp.getName3() + "...");
            }
            runningComponents.add(comp);
            unfinishedComponents.add(comp);
            comp.start3();
        }

        context.exit();
    }

    protected void onAbort() {

        DebugContext context = stopDebug;
        context.entry();

        // Set before the early return, so it is true even when nothing was running.
        stopping = true;

        if (runningComponents == null || runningComponents.size() == 0) {
            // nothing to stop
            return;
        }

        // stop all of the components on a separate thread
        new StopThread().start();

        context.exit();

    }

    /**
     * Thread named Job.StopThread whose run only calls stopAllComponents, so onAbort returns
     * without waiting on each component's finish.
     */
    class StopThread extends Thread {

        StopThread() {
            super.setName("Job.StopThread");
        }

        public void run() {
            DebugContext context = stopThreadDebug;
            context.entry();

            // stop all of the remaining components
            stopAllComponents();

            context.exit();
        }
    }

    // Finishes every running component; run by StopThread.
    protected void stopAllComponents() {
        DebugContext context = stopAllComponentsDebug;
        context.entry();

        ComponentApi comp;
        Object[] comps = null;
        // The list is copied and cleared under its own lock and finish is called outside that
        // lock, so finish can reach the synchronized componentFinished without holding it; a later
        // pass finds nothing left to stop.
        synchronized (runningComponents) {
            comps = runningComponents.toArray();
            runningComponents.clear();
        }

        for (int i = 0; i < comps.length; i++) {
            comp = (ComponentApi) comps[i];

            if (context.isEnabled(9)) {
                context.log(9, "stopping " + comp.getName3() + "...");
            }

            comp.finish();
        }

        context.exit();
    }

    /**
     * Pauses components in start order, with the held-back parser last if there was one.
     */
    protected void onPause() {

        DebugContext context = pauseDebug;
        context.entry();

        for (int i = 0; i < runningComponents.size(); i++) {
            ComponentApi comp = (ComponentApi) runningComponents.elementAt(i);
            comp.pause();
        }

        context.exit();
    }

    protected void onResume() {

        DebugContext context = resumeDebug;
        context.entry();

        for (int i = 0; i < runningComponents.size(); i++) {
            ComponentApi comp = (ComponentApi) runningComponents.elementAt(i);
            comp.stop();
        }

        context.exit();
    }

    /**
     * Returns null for an unknown name; the table exists only after onProjectLoaded has run.
     */
    public ComponentApi getComponent(String name) {
        return (ComponentApi) componentsByName.get(name);
    }


    /**
     * Gives code in this package access to the StopThread debug context.
     */
    static DebugContext getStopThreadDebug() {
        return stopThreadDebug;
    }
}
