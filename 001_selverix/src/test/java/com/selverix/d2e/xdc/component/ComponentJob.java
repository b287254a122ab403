package com.selverix.d2e.xdc.component;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentFactory;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentRecordParmHandler;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.common.XdcApplication;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SystemBehindLicence;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * A job of document components between the text parser and the text generator, run behind the
 * engine's licence check the way JobRunTest runs one. A component with its own licence check in
 * configure is set up by the test from the steps its configure runs after that check; every other
 * component is built and configured as ComponentManager.onProjectLoaded does, the components are
 * joined by their output names and the job's own onStart starts them.
 */
public class ComponentJob extends SystemBehindLicence {

    /** The steps a licensed component's configure runs after its check. */
    public interface AfterCheck {
        /**
         * Receives the name, parms and manager that configure would get, and does the rest of
         * configure in place of the component.
         */
        void configure(AbstractComponent component, String name, ParmHandler parms, ComponentManager job)
                throws Exception;
    }

    /**
     * Keyed by component type, the same exact string as the project's Type attribute.
     */
    public final Map<String, AfterCheck> licensed = new HashMap<String, AfterCheck>();
    /** Components built past their constructor's licence check, taken in place of the registry's. */
    public final Map<String, ComponentApi> instances = new HashMap<String, ComponentApi>();
    /** Parms built by the test for a component of the project, by its name. */
    public final Map<String, ParmHandler> parms = new HashMap<String, ParmHandler>();
    /**
     * Null until run has been called.
     */
    public ComponentManager job;

    public ComponentJob() throws Exception {
    }

    /**
     * Reads a file from the test directory as UTF-8.
     */
    public String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** A text input of the given number of pages, one PRINT line on each (and the extra records). */
    public void textInput(int pages, String... extra) throws Exception {
        StringBuilder text = new StringBuilder();
        // Pages count from 1. PGBK goes only between pages, so pages=2 gives PRINT Page 1, PGBK,
        // PRINT Page 2. With pages=0 the file is empty.
        for (int i = 1; i <= pages; i++) {
            text.append("PRINT(\"Page ").append(i).append("\",7200,7200,0)\r\n");
            for (String record : extra) {
                // Lines end in CRLF to match the {CRLF} that textParser puts in front of FdInput.
                text.append(record).append("\r\n");
            }
            if (i < pages) {
                text.append("PGBK()\r\n");
            }
        }
        write("in.txt", text.toString());
    }

    /**
     * A null output leaves out the output element. The parms text goes in as given, so it must end
     * in a newline. Name and type are not escaped.
     */
    public static String component(String name, String type, String output, String parms) {
        return "  <ComponentList Name=\"" + name + "\" Type=\"" + type + "\">\n"
                + (output == null ? "" : "    <output>" + output + "</output>\n")
                + parms + "  </ComponentList>\n";
    }

    /** The text parser, reading the input's lines as records. */
    public String textParser(String output) {
        return component("text", "textparser", output,
                "    <parms FdInput=\"{CRLF}" + new File(dir, "in.txt").getPath() + "\"/>\n");
    }

    /** The text generator; {0} in the location takes each document's output name. */
    public String textGenerator(String location) {
        // Named "txt", so other components reach it by giving "txt" as their output.
        return component("txt", "textgenerator", null,
                "    <parms><FdOutput><FileDef Location=\"" + new File(dir, location).getPath()
                        + "\"/></FdOutput></parms>\n");
    }

    /** Loads the project, with the sample MFCT, as D2eProcess does for -app and runs it to its end (at most 15 s). */
    public JobRecord run(String components) throws Exception {
        // Each run overwrites job.d2eapp. The MFCT path is relative to the working directory.
        File project = write("job.d2eapp", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<Application Name=\"job\" Description=\"test\">\n" + components
                + "  <Mfct><FdMfct><FileDef Location=\"" + new File("../samples/sample.d2emfct").getAbsolutePath()
                + "\"/></FdMfct></Mfct>\n</Application>\n");
        JobRecord record = D2eProcess.getInstance().runJob(project.getPath());
        job = new ComponentManager(jobManager, record);
        jobManager.applyProperties(job);
        // The record is marked running before any component is configured or started.
        record.setStatus(JobRecord.STATUS_RUNNING);

        XdcApplication app = record.getJobConfig();
        ApplicationParmHandler parm = (ApplicationParmHandler) app;
        Hashtable byName = new Hashtable();
        Vector list = new Vector();
        for (int i = 0; i < parm.getComponentListCount(); i++) {
            ComponentRecordParmHandler comp = (ComponentRecordParmHandler) parm.getComponentList(i);
            // Parms from the test replace the project's parms for the component of that name.
            if (parms.containsKey(comp.getName34())) {
                comp.setParms(parms.get(comp.getName34()));
            }
            // Instances are looked up by type. Two components of one type therefore get the same
            // object.
            ComponentApi rc = instances.containsKey(comp.getType()) ? instances.get(comp.getType())
                    : ComponentFactory.newComponent(comp.getType());
            AfterCheck afterCheck = licensed.get(comp.getType());
            if (afterCheck != null) {
                // A licensed type must be an AbstractComponent, because of this cast.
                afterCheck.configure((AbstractComponent) rc, comp.getName34(), comp.getParms(), job);
            } else {
                rc.configure(comp.getName34(), comp.getParms(), job);
            }
            // A repeated name replaces the earlier one in byName, but both stay in the list.
            byName.put(comp.getName34(), rc);
            list.add(rc);
        }
        // Joining happens in a second pass because an output can name a component that comes later
        // in the project.
        for (int i = 0; i < parm.getComponentListCount(); i++) {
            ComponentRecordParmHandler comp = (ComponentRecordParmHandler) parm.getComponentList(i);
            for (int o = 0; o < comp.getOutputNameCount(); o++) {
                ((ConnectableComponent) byName.get(comp.getName34()))
                        .addProducer((Component) byName.get(comp.getOutputName(o)));
            }
        }
        // Puts the test's components into the manager's private fields, so onStart starts these
        // components.
        setJob("componentsByName", byName);
        setJob("componentList", list);
        // onStart is private, so it is called by reflection.
        Method onStart = ComponentManager.class.getDeclaredMethod("onStart");
        onStart.setAccessible(true);
        onStart.invoke(job);
        // After 15 s this returns whatever the status is, so callers must check it. The tests' 20
        // s timeout leaves room for that.
        record.waitForCompletion(15000);
        return record;
    }

    private void setJob(String name, Object value) throws Exception {
        Field field = ComponentManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(job, value);
    }

    /** Sets a private field of a component, as its configure does after its licence check. */
    public static void field(Object component, String name, Object value) {
        // Searches from the class up through its superclasses. The first declaration of the name
        // wins. If no class declares it, IllegalArgumentException is thrown with the name.
        for (Class c = component.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(component, value);
                return;
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
