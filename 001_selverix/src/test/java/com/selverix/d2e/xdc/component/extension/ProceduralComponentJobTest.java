package com.selverix.d2e.xdc.component.extension;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.ComponentJob;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A 4-page text job through a procedural user component into a component that keeps the pages.
 */
public class ProceduralComponentJobTest {

    private ComponentJob job;

    @Before
    public void system() throws Exception {
        job = new ComponentJob();
        job.textInput(4);
    }

    @After
    public void drop() throws Exception {
        job.close();
    }

    /** Hands on every page it reads, up to the end of file. */
    static class EveryPage extends BaseProceduralComponent {
        public void processDocument() throws Exception {
            XifPage page;
            // A null from nextPage is skipped and polling goes on. The end-of-file page ends the
            // loop and is not sent on.
            while ((page = nextPage()) == null || !page.isEndOfFile()) {
                if (page != null) {
                    sendPage(page);
                }
            }
        }

        /**
         * The component has no parms.
         */
        public ComponentParmHandler2 getParmSet() { return null; }
    }

    /** Keeps the index of each page it is handed. */
    static class Keep extends AbstractComponent {
        final List<Integer> kept = new ArrayList<Integer>();

        /**
         * Keeps only its name and manager and ignores the parms.
         */
        public void configure(String name, ParmHandler parms, ComponentManager manager) {
            componentName = name;
            context = manager;
        }

        public void process(ComponentKind kind, ConnectableComponent source) {
            // A null kind or an end-of-file page is the only thing that makes it report itself
            // finished to the manager.
            if (kind == null || kind instanceof XifPage && ((XifPage) kind).isEndOfFile())
                context.componentFinished(this);
            else if (kind instanceof XifPage)
                kept.add(((XifPage) kind).getPageIndex());
        }

        public String getTypeName() { return "keep"; }
        public String getDescription() { return "keeps the pages"; }
        public ComponentCategory getComponentCategory() { return ComponentApi.USER; }
        public ComponentResult getResult() { return null; }
    }

    @Test(timeout = 20000)
    public void aComponentThatReadsItsPagesToTheEndOfFileFinishes() throws Exception {
        Keep keep = new Keep();
        // Both are taken by type in place of the registry's components.
        job.instances.put("procedural", new EveryPage());
        job.instances.put("keep", keep);
        JobRecord record = job.run(job.textParser("proc")
                + ComponentJob.component("proc", "procedural", "keep", "")
                + ComponentJob.component("keep", "keep", null, ""));

        assertEquals(JobRecord.STATUS_FINISHED, record.getStatus());
        // Every page arrives once, in order, numbered from 1.
        assertEquals("[1, 2, 3, 4]", keep.kept.toString());
    }
}
