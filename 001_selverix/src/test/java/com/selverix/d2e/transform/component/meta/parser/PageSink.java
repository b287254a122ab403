package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;
import java.util.List;

/** The last component of a job: keeps the XIF pages it is handed. */
public class PageSink implements Component {

    public final List<XifPage> pages = new ArrayList<XifPage>();
    private ComponentManager context;
    private String name;

    public void process(ComponentKind item, ConnectableComponent source) {
        if (item instanceof XifPage && !((XifPage) item).isEndOfFile()) {
            pages.add((XifPage) item);
        } else if (item == null || item instanceof XifPage) {
            context.componentFinished(this);
        }
    }

    public void connect(ConnectableComponent producer) { }
    public void disconnect(ConnectableComponent producer) { }
    public int getInputCount() { return 1; }
    public String getName3() { return name; }
    public String getTypeName() { return "pagesinkgenerator"; }
    public ComponentType getComponentType() { return CONSUMER; }
    public ComponentCategory getComponentCategory() { return GENERATOR; }
    public String getDescription() { return "keeps the pages"; }
    public void configure(String name, ParmHandler parms, ComponentManager context) {
        this.name = name;
        this.context = context;
    }
    public void start3() { }
    public void finish() { }
    public void pause() { }
    public void stop() { }
    public int getOutputCount() { return 0; }
    public ComponentResult getResult() { return null; }
    public ComponentParmHandler2 getParmSet() { return null; }
}
