package com.selverix.d2e.xdc.component.extension;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.common.XdcException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Base class for procedural user components.
 *
 */
public abstract class BaseProceduralComponent extends PausableThread implements Component, ConnectableComponent {
    private static final DebugContext startingDebug       = Debug.getDC("com.selverix.d2e.xdc.component.extnesion.BaseProceduralComponent.starting");
    private static final DebugContext stoppingDebug       = Debug.getDC("com.selverix.d2e.xdc.component.extnesion.BaseProceduralComponent.stopping");
    
    private static final DebugContext nextDocumentDebug   = Debug.getDC("com.selverix.d2e.xdc.component.extnesion.BaseProceduralComponent.getNextDocument");
    private static final DebugContext nextPageDebug       = Debug.getDC("com.selverix.d2e.xdc.component.extnesion.BaseProceduralComponent.getNextPage");
    
    /**
     * Holds at most one consumer and one producer; addProducer and connect reject a second one.
     */
    private Component consumer = null;
    private ConnectableComponent producer = null;
    private String componentName;
    private ComponentManager application;    // runtime information
    private XifPageBuilder pageSource;
    /**
     * Created in start3, so process and the next* methods must not be called before start3 has
     * run.
     */
    private ObjectQueue eventQueue = null;
    private Hashtable fieldCache = new Hashtable();
    /**
     * Set once the end-of-file page has been taken from the queue, by nextDocument, by nextPage or
     * by the drain loop in starting.
     */
    private boolean endReached = false;
    /**
     * Per-document page number, reset by sendStartDocument and incremented by sendPage.
     */
    private int pageNumber = 0;
    
    
    /**
     * Default constructor
     */
    public BaseProceduralComponent() {
    }
    
    
    
    /**
     * Runs the user processing, then sends an EOF downstream and
     * drains the input queue before stopping the thread.
     */
    public void starting() {
        DebugContext dc = startingDebug;
        dc.entry();
        
        // A failure in user code is only logged, so the end-of-file page is still sent and the
        // input is still drained.
        try {
            processDocument();
        } catch (Exception ex) {
            dc.exception(ex);
        }
            
        // gracefully shutdown... send a fake EOF to consumer
        dc.log(9,"send EOF to consumer");
        
        // Builds a synthetic end-of-file page because the user code may stop before reaching the
        // real one.
        XifPage endPage = pageSource.toPage(1);
        endPage.setEndOfFile(true);
        dispatch(endPage);
                
        // empty the queue before shutting down this thread
        dc.log(9,"empty queue");
     
        // Consumes until the upstream end-of-file page so the producer is not left blocked on a
        // full queue; this is skipped when nextDocument or nextPage already saw the end of file.
        // removeNext presumably blocks, and a null entry would throw here.
        while(!endReached) {
            ComponentKind ev = (ComponentKind) eventQueue.removeNext();
            if (ev.getKind() == ComponentKind.BINDER_TYPE) {
                XifBinder eventContainer = (XifBinder) ev;
                if (eventContainer.getBinderType() == XifBinder.PAGE && ((XifPage)eventContainer).isEndOfFile()) {
                    dc.log(9,"EOF found");
                    endReached = true;
                }
            }
            
        }
        
        dc.log(9,"queue empty");
        
        // Stopping the thread leads to stopping(), which reports this component finished to the
        // manager.
        stopThread();
        dc.exit();
    }
    
    public void workSlice() {
        // do nothing
    }
    
    /**
     * Notifies the manager that this component has finished.
     */
    public void stopping() {
        DebugContext dc=stoppingDebug;
        dc.entry();
        
        application.componentFinished(this);
        
        dc.exit();
    }
    
    
    /**
     * This method is intended to be implemented by the extending component implementer.
     * This method is expected to include the main match loop.  eg
     * <pre>
     * while( (doc=nextDocument()) != null) {
     *     while( (page=nextPage()) != null) {
     *         String val = getField("myfield");
     *         
     *         // copy doc start
     *         sendStartDocument(doc);
     *         
     *         // copy page
     *         page.setPageCount(1);
     *         sendPage(page);
     *         
     *         // copy EOD
     *         sendEndOfDocument();
     *                 
     *     }    
     * }
     * </pre>
     */
    public abstract void processDocument() throws Exception;
    
    
    /**
     * Methods to help implement the actual REXX like matching.
     */
    public XifDocument nextDocument() {
        DebugContext dc=nextDocumentDebug;
        dc.entry();
        
        
        while(true) {
            // Events skipped here, including field events, are discarded and never reach
            // fieldCache.
            ComponentKind ev = (ComponentKind) eventQueue.removeNext();
            if (ev.getKind() == ComponentKind.BINDER_TYPE) {
                XifBinder eventContainer = (XifBinder) ev;
                if (eventContainer.getBinderType() == XifBinder.PAGE) {
                    if ( ((XifPage)eventContainer).isEndOfFile() ){
                        dc.log(9,"EOF found");
                        endReached = true;
                        dc.exit();
                        return null;
                    }
                } else if (eventContainer.getBinderType() == XifBinder.DOCUMENT) { 
                    dc.log(9,"start doc found");
                    dc.exit();
                    return (XifDocument)eventContainer;
                } 
                
            }
        }
    }
    
    /**
     * Methods to help implement the actual REXX like matching.
     */
    public XifPage nextPage() {
        DebugContext dc=nextPageDebug;
        dc.entry();
        
        
        while(true) {
            ComponentKind ev = (ComponentKind) eventQueue.removeNext();
            if (ev.getKind() == ComponentKind.BINDER_TYPE) {
                XifBinder eventContainer = (XifBinder) ev;
                // An end-of-file page is returned as an ordinary page; callers must check
                // isEndOfFile themselves.
                if (eventContainer.getBinderType() == XifBinder.PAGE) {
                    if (((XifPage)eventContainer).isEndOfFile()) {
                        endReached = true;
                    }
                    dc.log(9,"page found");
                    dc.exit();
                    return (XifPage)eventContainer;
                } else if (eventContainer.getBinderType() == XifBinder.END_OF_DOCUMENT) {
                    dc.log(9,"end of doc found");
                    dc.exit();
                    return null;
                }

            } else if (ev.getKind() == ComponentKind.EVENT_TYPE) {
                XftEvent event = (XftEvent) ev;
                
                // Kind 6 clears the cache and kind 11 stores the field; later values overwrite
                // earlier ones under the same name.
                if (event.getKind2() == XftEvent.PAGE_START) {
                    // cache reset
                    dc.log(9,"reset field cache");
                    fieldCache.clear();
                } else if (event.getKind2() == XftEvent.FIELD_PROCESSED) {
                    // cache field
                    try {
                        String value = event.getFormEntry().getResult().getResultString();
                        
                        if (dc.isEnabled(9)) {
                            dc.log(9,"add field '"+event.getFormName()+"' to cache");
                        }
                        // Hashtable rejects null keys and values, so a field with null text throws
                        // here; the exception is caught and that field is skipped.
                        fieldCache.put( event.getFormName(),value );
                        
                        
                    } catch (Exception ex) {
                        dc.exception(ex);
                    }
                }
                
                
                
            }
        }
    }
    
    
    public Enumeration getFieldNames() {
        return fieldCache.keys();
    }
    
    /**
     * Returns null for a field not seen since the last cache reset.
     */
    public String getField(String name) {
        return (String)fieldCache.get(name);
    }
    
    
    // ---------------------------- sender methods
    public void sendStartDocument(XifDocument doc) {
        dispatch(doc);
        // Reset after dispatch, so the next sendPage numbers the first page 1.
        pageNumber=0;
    }
    
    public void sendPage(XifPage page) {
        // Page counts run 1, 2, 3 within a document, overwriting any value the page carried.
        pageNumber++;
        page.setPageCount(pageNumber);
        dispatch(page);
    }
    
    public void sendEndOfDocument() {
        dispatch(new EndOfDocumentBinder());
    }
    
    
    
    /**
     * Dispatch an event to the downstream consumer
     * @param event The event to dispatch
     */
    private void dispatch(ComponentKind event) {
        // With no consumer connected, events are silently dropped.
        if (consumer != null) {
            consumer.process(event,this);
        }        
    }
    
    
    public String getConfigProperty(String name) {
        // Requires the manager given to configure to be a SelverixJob.
        return application.getJobProperties().getProperty(name);
    }
    
    
    public void configure(String name, ParmHandler handle, ComponentManager application) throws ComponentException{
        this.application = application;
        // Requires the job record to be available at configure time; pageSource is needed later in
        // starting.
        pageSource = this.application.getJob().getJobRecord().getTransformer();
        componentName = name;
    }
    
    public String getName3() { 
        return componentName;
    }
    
    public abstract ComponentParmHandler2 getParmSet();
    
    
    
    /**
     * Returns the type of this component.
     */
    public ComponentApi.ComponentType getComponentType() {
        return ComponentApi.BOTH;
    }
    
    
    
	/**
	 * This is the standard method that the downstream component must implement to process
	 * the event stream
	 */
	public void process(ComponentKind event,ConnectableComponent input) {
			// Only enqueues; all handling happens on this component's own thread through the next*
			// methods.
			eventQueue.add(event, 1);
	}

	public void connect(ConnectableComponent input) throws ComponentException {
		if (producer == null) {
			producer = input;
		} else {
			throw new ComponentException(new Message(GeneratorMessages.TOO_MANY_PRODUCERS,input,getTypeName()));
		}
	}
	public void disconnect(ConnectableComponent input) {
		if (input == producer) producer=null;
	}
		/**
		 * Despite its name, this registers the downstream consumer and connects this component to
		 * it as its producer.
		 */
		public void addProducer(Component input) throws ComponentException,XdcException{
		if (consumer == null) {
			input.connect(this);
			consumer = input;
		} else {
			throw new XdcException(new Message(ParserMessages.TOO_MANY_CONSUMERS,input.getTypeName(),getTypeName()));
		}
	}
	public void removeProducer(Component input) {
		if (input == consumer) {
			consumer.disconnect(this);
			consumer=null;
		}
	}	
	public void start3() {
		// create queue
	    eventQueue = QueueFactory.getFifoQueue(getName3(),10,1,1);
		start();
	}

	public void finish() {
		// Stops the thread and then reports finished directly, in addition to the report from
		// stopping().
		stopThread();
		application.componentFinished(this);
	}

    public void pause() {
        // does nothing
    }

    public void stopComponent() {
        // does nothing
    }
	public int getOutputCount() {
		return 1;
	}
	public ComponentResult getResult() {
		return null;
	}
	
	public String getDescription() {
		return "Provides procedural REXX style programming for user components.";

	}

	public ComponentApi.ComponentCategory getComponentCategory() {
		return ComponentApi.USER;
	}

	public int getInputCount() {
		return 1;
	}

	public String getTypeName() {
		return "BaseProceduralComponent";
	}

	public int getConsumerCount() {
		return 1;
	}

}
