package com.selverix.d2e.transform.component.meta.generator;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.List;

/** The first component of a job: hands on the pages it was given, then the end of the input. */
public class PageSource implements ConnectableComponent {

    private final List<XifPage> pages;
    private Component downstream;
    private ComponentManager context;
    private String name;

    public PageSource(List<XifPage> pages) {
        this.pages = pages;
    }

    public void start3() {
        for (XifPage page : pages) {
            downstream.process(page, this);
        }
        downstream.process(null, this);
        context.componentFinished(this);
    }

    public void addProducer(Component consumer) throws com.selverix.d2e.xdc.common.ComponentException {
        consumer.connect(this);
        downstream = consumer;
    }
    public void removeProducer(Component consumer) { }
    public int getConsumerCount() { return 1; }
    public String getName3() { return name; }
    public String getTypeName() { return "pagesourceparser"; }
    public ComponentType getComponentType() { return PRODUCER; }
    public ComponentCategory getComponentCategory() { return PARSER; }
    public String getDescription() { return "hands on pages"; }
    public void configure(String name, ParmHandler parms, ComponentManager context) {
        this.name = name;
        this.context = context;
    }
    public void finish() { }
    public void pause() { }
    public void stop() { }
    public int getOutputCount() { return 1; }
    public ComponentResult getResult() { return null; }
    public ComponentParmHandler2 getParmSet() { return null; }
}
