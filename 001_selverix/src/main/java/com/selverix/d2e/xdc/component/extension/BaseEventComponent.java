package com.selverix.d2e.xdc.component.extension;

import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ConnectableComponent;

/**
 * Base class for event based user components.
 *
 */
public abstract class BaseEventComponent extends AbstractComponent {
    /**
     * This method is called whenever a document start is recieved.
     * @param doc The document just recieved.
     */
    public void onStartDocument(XifDocument doc) {}
    
    /**
     * This method is called whenever a page is recieved.
     * @param page The page.
     */
    public void onPage(XifPage page) {}
    

    public void onEndOfDocument(EndOfDocumentBinder endOfDoc) {}
    
    /**
     * This method is called on the end of file event.
     */
    public void onEndOfFile() {}

    /**
     * This method is called whenever a field is recieved.
     * @param field The field.
     */
    public void onField(XftEvent field) {}
    
    /**
     * This method is called when a section is started.
     * @param event The section event.
     */
    public void onSectionStart(XftEvent event) {}

    public void onEvent13(XftEvent event) {}

    /**
     * This method is called when a section ends.
     * @param event The section end event.
     */
    public void onSectionEnd(XftEvent event) {}
    
    /**
     * This method is called on a document start event
     * @param event The document start event.
     */
    public void onDocumentStartEvent(XftEvent event) {}
    /**
     * This method is called on a document end event 
     * @param event The document end event.
     */
    public void onDocumentEndEvent(XftEvent event) {}
    /**
     * This method is called on an event 0.
     * @param event The event.
     */
    public void onEvent0(XftEvent event) {}
    /**
     * This method is called on an event 1.
     * @param event The event.
     */
    public void onEvent1(XftEvent event) {}
    /**
     * This method is called on a cache reset.
     * @param event The cache reset event.
     */
    public void onCacheReset(XftEvent event) {}
    
    
    /**
     * This method is called on an event 7.
     * @param event The event.
     */
    public void onEvent7(XftEvent event) {}
    
    /**
     * This method is called on an event 8.
     * @param event The event.
     */
    public void onEvent8(XftEvent event) {}
    
    
    /**
     * This method is called on an event 9.
     * @param event The event.
     */
    public void onEvent9(XftEvent event) {}

    /**
     * Kinds 0 to 13 each go to their own hook and any other kind is ignored. All hooks do nothing
     * by default, so subclasses override only what they need.
     */
    public void onEvent12(XftEvent event) {
    }

    public void onEvent10(XftEvent event) {
    }
    
    
    

    /**
     * Events are dropped when no downstream component is connected.
     */
    private void enqueue(ComponentKind event) {
        if (downstream != null) {
            downstream.process(event,this);
        }
    }
    
    /**
     * This method must be called on the end of file event.
     * It notifies the manager that this component has finished.
     */
    public void finish2() {
        // Not called by process; a subclass must call it, usually from onEndOfFile, or the manager
        // never learns this component finished.
        context.componentFinished(this);
    }

    public void handleStartDocument(XifDocument doc) {
        enqueue(doc);
    }

    public void handlePage(XifPage page) {
        enqueue(page);
    }

    public void handleEndOfDocument(EndOfDocumentBinder endOfDoc) {
        enqueue(endOfDoc);
    }

    /**
     * Sends a fresh synthetic end-of-file page rather than the received one, so downstream stops
     * too.
     */
    public void handleEndOfFile() {
        XifPage endPage = transformSource.toPage(1);
        endPage.setEndOfFile(true);            
        enqueue(endPage);
    }
    


    public ComponentResult getResult() {
        return null;
    }

    public String getDescription() {
        return "Base class for event based user components.";
        
    }

    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.USER;
    }

    /**
     * This is the generic process method that typicaly don't want to override.
     * It will proceed to consume the event stream for either document start, page
     * or the xft event.  All other events are ignored.
     */
    public void process(ComponentKind event, ConnectableComponent input) {
        // Assumes a non-null event; a null end marker would throw NullPointerException here.
        if (event.getKind() == ComponentKind.BINDER_TYPE) {
            
            // -- document stream processing
            XifBinder eventContainer = (XifBinder) event;
            if (eventContainer.getBinderType() == XifBinder.PAGE) { 
                if ( ((XifPage)eventContainer).isEndOfFile() ){
                   onEndOfFile();
                } else {
                   onPage((XifPage)eventContainer);
                }
            } else if (eventContainer.getBinderType() == XifBinder.DOCUMENT) {
                onStartDocument((XifDocument)eventContainer);               
            } else if (eventContainer.getBinderType() == XifBinder.END_OF_DOCUMENT) {
                onEndOfDocument((EndOfDocumentBinder)eventContainer);               
            }
            
        } else if (event.getKind() == ComponentKind.EVENT_TYPE) {
            XftEvent event2 = (XftEvent) event;
       
            // -- field processing
            // this is the type of event that you will need to cast the event to.
                        
            switch (event2.getKind2()) {
            
                case XftEvent.FILE_START:
                    onEvent0(event2);
                    break;
                    
                case XftEvent.FILE_END:
                    onEvent1(event2);
                    break;
                    
                case XftEvent.DOCUMENT_START:
                    onDocumentStartEvent(event2);
                    break;
                    
                case XftEvent.DOCUMENT_END:
                    onDocumentEndEvent(event2);
                    break;
                    
                case XftEvent.SECTION_START:
                    onSectionStart(event2);
                    break;
                    
                case XftEvent.SECTION_END:
                    onSectionEnd(event2);
                    break;
                    
                case XftEvent.PAGE_START:
                    onCacheReset(event2);
                    break;
                    
                case XftEvent.PAGE_END:
                    onEvent7(event2);
                    break;
                    
                case XftEvent.TABLE_START: 
                    onEvent8(event2);
                    break;
                    
                case XftEvent.TABLE_ROW: 
                    onEvent9(event2);
                    break;
                    
                case XftEvent.TABLE_END: 
                    onEvent10(event2);
                    break;
                    
                case XftEvent.FIELD_PROCESSED:
                    onField(event2);
                    break;
                    
                case XftEvent.TABLE_LOCATED:
                    onEvent12(event2);
                    break;
                    
                case XftEvent.SECTION_LOCATED:
                    onEvent13(event2);
                    break;
                    
            }
          
        }
    }

    public String getTypeName() {
        return "BaseEventComponent";
    }
}
