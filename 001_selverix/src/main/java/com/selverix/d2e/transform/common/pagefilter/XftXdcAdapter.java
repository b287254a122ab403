package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.awt.Rectangle;

/**
 * The XFT component: runs the pages it receives through an XftApplication built from its
 * parameters and passes them on, together with an XftEvent for each callback of that
 * application, to the connected component; events name this adapter as their source, so
 * consumers can reach the application through getBuilder. XftApplication keeps these adapters
 * out of its parameters, since they belong to the running component graph.
 */
public class XftXdcAdapter extends AbstractComponent implements XftListener
{
    public static final String TYPE_NAME = "xft";

    /**
     * Replaced by attachWriter; getBuilder returns whichever was set last.
     */
    private XftApplication builder;
    /**
     * The last page handed to processPage, so file end can be located on it; still null if the end
     * arrives before any page.
     */
    private XifPage lastPage = null;
    /**
     * Makes handleFileStart run once, on the first item of any kind, even when that item is the
     * end itself.
     */
    private boolean fileStarted = false;

    public XftXdcAdapter()
    {
    }

    /** The parameters must be the XFT application's (a FlagParm). */
    public void configure(String name, ParmHandler parms, ComponentManager manager)
            throws ComponentException
    {
        super.configure(name, parms, manager);
        try
        {
            // Any failure building the application, including parameters that are not a FlagParm,
            // is wrapped below in a ComponentException.
            this.builder = new XftApplication(manager.getJob(), (FlagParm) parms, this.reporter);
            // Registers this adapter so every callback of the application is turned into an event
            // sent downstream.
            this.builder.addEventHandler(this);
        }
        catch (Exception e)
        {
            throw new ComponentException(e, new Message(JobMessages.EXCEPTION, e));
        }
    }

    public XftApplication getBuilder()
    {
        return this.builder;
    }

    public String getTypeName()
    {
        return TYPE_NAME;
    }

    public String getDescription()
    {
        return ((ComponentParmHandler) this.parmSet).getDescription();
    }

    public ComponentApi.ComponentCategory getComponentCategory()
    {
        return ComponentApi.XFT;
    }

    public ComponentResult getResult()
    {
        return null;
    }

    /**
     * Pages are filtered before they go on, so their events arrive ahead of them; a null kind or
     * an end-of-file page ends the input: the open document is closed on the last page, file end
     * is sent, then the end itself. Other binders pass through unchanged.
     */
    public void process(ComponentKind kind, ConnectableComponent source)
    {
        // A BINDER_TYPE kind is cast to XifBinder, and a PAGE binder to XifPage; null also counts
        // as the end.
        boolean end = kind == null || (kind.getKind() == ComponentKind.BINDER_TYPE
                && ((XifBinder) kind).getBinderType() == XifBinder.PAGE && ((XifPage) kind).isEndOfFile());
        try
        {
            if (!this.fileStarted)
            {
                this.fileStarted = true;
                this.builder.handleFileStart();
            }
            if (end)
            {
                // The locator wraps the last page seen, which is null when no page came before the
                // end.
                this.builder.handleFileEnd(new PageLocator(this.lastPage));
            }
            else if (kind.getKind() == ComponentKind.BINDER_TYPE
                    && ((XifBinder) kind).getBinderType() == XifBinder.PAGE)
            {
                this.lastPage = (XifPage) kind;
                // Runs before the page goes downstream below, so the events it raises reach the
                // next component ahead of the page.
                this.builder.processPage(this.lastPage);
            }
        }
        catch (PageLocatorException e)
        {
            // Logged and not rethrown: the item still goes downstream and an end still finishes
            // the component.
            this.reporter.logMessage(e.getUserMessage());
        }
        if (this.downstream != null)
        {
            // Every item goes on, including non-page binders and the end, only after the
            // application has seen it.
            this.downstream.process(kind, this);
        }
        if (end)
        {
            // Finished only after downstream has received the end.
            this.context.componentFinished(this);
        }
    }

    /**
     * Events are dropped when no component is connected.
     */
    private void send(XftEvent event)
    {
        if (this.downstream != null)
        {
            this.downstream.process(event, this);
        }
    }

    private void sendSection(int kind, PageLocator locator, XftSectionResult section, String name, Rectangle bounds)
    {
        XftEvent event = new XftEvent(kind);
        event.setSectionData(locator, section, name, bounds);
        send(event);
    }

    private void sendTable(int kind, PageLocator locator, XftTable table, String name, Rectangle bounds)
    {
        XftEvent event = new XftEvent(kind);
        event.setTableData(locator, table, name, bounds);
        send(event);
    }

    private void sendDocument(int kind, PageLocator locator, SectionResultSet results, String name)
    {
        XftEvent event = new XftEvent(kind);
        event.setSource(locator);
        event.setSectionResultSet(results);
        event.setDocumentName(name);
        send(event);
    }

    /**
     * The application's document callbacks become section events, its field callbacks document
     * events.
     */
    public void beginDocument(PageLocator locator, XftSectionResult document, String name)
    {
        sendSection(XftEvent.SECTION_START, locator, document, name, null);
    }

    public void beginDocumentInBounds(PageLocator locator, XftSectionResult document, String name, Rectangle clip)
    {
        sendSection(XftEvent.SECTION_LOCATED, locator, document, name, clip);
    }

    public void endDocument(PageLocator locator, XftSectionResult document, String name)
    {
        sendSection(XftEvent.SECTION_END, locator, document, name, null);
    }

    /**
     * The format code becomes the event's document name.
     */
    public void beginField(PageLocator locator, SectionResultSet results, String formatCode)
    {
        sendDocument(XftEvent.DOCUMENT_START, locator, results, formatCode);
    }

    public void endField(PageLocator locator, SectionResultSet results, String formatName)
    {
        sendDocument(XftEvent.DOCUMENT_END, locator, results, formatName);
    }

    public void startOutput()
    {
        send(new XftEvent(XftEvent.FILE_START));
    }

    public void endOutput()
    {
        send(new XftEvent(XftEvent.FILE_END));
    }

    /**
     * The page itself is the event data; PAGE_END carries the locator's page and the results.
     */
    public void handleFormat(XifPage xifPage)
    {
        XftEvent event = new XftEvent(XftEvent.PAGE_START);
        event.setData(xifPage);
        send(event);
    }

    public void processField(PageLocator locator, SectionResultSet result)
    {
        XftEvent event = new XftEvent(XftEvent.PAGE_END);
        event.setSource(locator);
        event.setData(locator.getPage());
        event.setSectionResultSet(result);
        send(event);
    }

    public void attachWriter(SelverixJob job, XftApplication xftA)
    {
        // Swaps the application getBuilder returns; the job is not used.
        this.builder = xftA;
    }

    public void beginTable(PageLocator locator, XftTable table, String tableName)
    {
        sendTable(XftEvent.TABLE_START, locator, table, tableName, null);
    }

    public void endTable(PageLocator locator, XftTable table, String tableName)
    {
        sendTable(XftEvent.TABLE_END, locator, table, tableName, null);
    }

    public void beginRow(PageLocator locator, XftTable table, String name, Region row)
    {
        XftEvent event = new XftEvent(XftEvent.TABLE_ROW);
        // Row events carry the row but no bounds.
        event.setTableData(locator, table, name, null);
        event.setRow(row);
        send(event);
    }

    public void beginTableInBounds(PageLocator locator, XftTable table, String name, Rectangle bounds)
    {
        sendTable(XftEvent.TABLE_LOCATED, locator, table, name, bounds);
    }

    public void processSection(PageLocator locator, PageFormEntry section)
    {
        XftEvent event = new XftEvent(XftEvent.FIELD_PROCESSED);
        event.setSource(locator);
        event.setFormEntry(section);
        send(event);
    }

    /** Events go to components, not to a file of their own. */
    public String getFormatName()
    {
        return "XDC";
    }

    public String getFileExtension()
    {
        return "";
    }
}
