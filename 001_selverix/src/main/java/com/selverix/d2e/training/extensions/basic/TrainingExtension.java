/*
 * Pipeline component that regroups a page stream into one output document per policy number and
 * renumbers the pages within each document. processEvents sorts each batch: binder events go to
 * handleMarkup, field events go to handleField, and the null marker and all other events are
 * passed on. Incoming document-begin binders are dropped. When a PolicyNumField field arrives,
 * handleField closes the previous document with an end binder and opens a new XifDocument built
 * from the field's value. handleField and numberRecord share policyCount and sequenceNumber.
 */
package com.selverix.d2e.training.extensions.basic;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

public class TrainingExtension extends BufferedComponent {
    private static final String extensionName = "D2eExtension";
    private static final String extensionDescription = "Component for Training";

    /**
     * Page numbering restarts at this value for each policy.
     */
    private final int firstIndex = 1;

    private final int indexStep = 1;
    /**
     * Counts the policy numbers seen; zero means no document has been opened yet, so no separator
     * is emitted.
     */
    private int policyCount = 0;

    /**
     * Next page number to assign; numberRecord increments it and handleField resets it.
     */
    private int sequenceNumber = firstIndex;
    private ParameterParm parameters;


    /**
     * parms must be a ParameterParm, otherwise the cast throws after super.configure has already
     * run.
     */
    public void configure(String name, ParmHandler parms, ComponentManager manager) throws ComponentException {
        super.configure(name, parms, manager);
        this.parameters = (ParameterParm)parms;
    }

    public String getTypeName() {
        return extensionName;
    }

    public String getDescription() {
        return extensionDescription;
    }

    /**
     * The component is wired with a single consumer and at most one producer.
     */
    public int getConsumerCount() {
        return 1;
    }

    public int getMaxProducers() {
        return 1;
    }

    /**
     * Events are handled in list order; the batch is copied to an array and each element is cast
     * to ComponentKind.
     */
    public void processEvents(ArrayList events, ConnectableComponent sender)
    {
        Object[] array = events.toArray();

        for (int i = 0; i < array.length; i++)
        {
            ComponentKind componentKind = (ComponentKind) array[i];

            // A null entry is treated as the end: it is forwarded downstream before the manager is
            // told this component has finished.
            if (componentKind == null)
            {
                sendEvent(componentKind);
//terminate processing
                manager.componentFinished(this);
            }
            else if (componentKind.getKind() == ComponentKind.BINDER_TYPE)
            {
                // Binder/Markup event
                handleMarkup(componentKind);
            }
            else if (componentKind.getKind() == ComponentKind.EVENT_TYPE)
            {
                // Field event
                handleField((XftEvent)componentKind);
            }
            else
                sendEvent(componentKind);
        }
    }

    /**
     * DOCUMENT binders fall through to the return and are never forwarded; handleField emits the
     * replacement document-begin.
     */
    private void handleMarkup(ComponentKind componentKind)
    {
        XifBinder binder = (XifBinder)componentKind;

// copy up to start of document, then delay transmission of Document Begin
// until we can get the PolicyNumField in the first section.
        if (binder.getBinderType() != XifBinder.DOCUMENT)
        {
            if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT) {
                sendEvent(componentKind);

            }
            else if (binder.getBinderType() == XifBinder.PAGE)
            {
                numberRecord(componentKind);
            }
            else
                sendEvent(componentKind);
        }
        else
            return;
    }

    /**
     * An end-of-file page is forwarded unnumbered and ends the component. Every other page gets
     * sequenceNumber as its page count, which then advances. For example, after a policy field
     * resets the counter to 1, three pages receive 1, 2 and 3 and the counter stands at 4.
     */
    private void numberRecord(ComponentKind componentKind)
    {
        XifPage xifPage = (XifPage) componentKind;

        if (xifPage.isEndOfFile())
        {
            sendEvent(componentKind);
            manager.componentFinished(this);
            return;
        }

        try
        {
            XifPage clone = (XifPage) xifPage.clone();
        } catch (CloneNotSupportedException e) {}

        xifPage.setPageCount(sequenceNumber++);

        xifPage.getCommentElements();

        sendEvent(componentKind);
    }

    /**
     * Only events whose getKind2() is 11 are inspected, and the name match ignores case. Trace two
     * policies, A then B. A emits no separator, opens document A and sets policyCount and
     * sequenceNumber to 1. B emits an EndOfDocumentBinder, opens document B and restarts
     * numbering. The field event itself is forwarded after any emitted binders.
     */
    private void handleField(XftEvent field)
    {
        if (field.getKind2() == 11)
        {
            String name = field.getFormName();

            Object componentLoc = null;

            if (name.equalsIgnoreCase("PolicyNumField"))
            {
                if (policyCount != 0)
                {
                    emitSeparator();
                }

                // If reading the field value fails, no new document is opened, but policyCount and
                // sequenceNumber are still updated.
                try
                {
                    emitPolicyNumber(field.getFormEntry().getResult().getResultString());
                } catch (PageLocatorException e)
                {
                    e.printStackTrace();
                }

                policyCount++;
                sequenceNumber = firstIndex;
            }
        }

        sendEvent(field);
    }

    private void emitSeparator()
    {
        sendEvent(new EndOfDocumentBinder());
    }

    private void emitPolicyNumber(String s)
    {
        sendEvent(new XifDocument(s));
    }
}
