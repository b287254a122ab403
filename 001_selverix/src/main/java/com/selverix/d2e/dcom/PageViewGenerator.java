package com.selverix.d2e.dcom;

import com.selverix.d2e.PausableThread;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageRaster;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.queue.QueueFactory;
import com.selverix.util.raster.NamedRaster;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;

/**
* Generator that rasterizes pages on the fly for DevStudio's
* page preview.
* Incoming events are queued. The transforms seen while on the
* requested page are collected into a bundle, and when that page
* arrives it is rasterized and handed, together with the bundle,
* to the registered PageViewer.
*/
public class PageViewGenerator extends PausableThread
implements Component
{
	private static final DebugContext workSliceDebug = Debug.getDC("com.selverix.d2e.dcom.PageViewGenerator.workSlice");
	private static final DebugContext gotoPageDebug = Debug.getDC("com.selverix.d2e.dcom.PageViewGenerator.gotoPage");
	private static final DebugContext getPageDebug = Debug.getDC("com.selverix.d2e.dcom.PageViewGenerator.getPage");
	private static final DebugContext rasterPageDebug = Debug.getDC("com.selverix.d2e.dcom.PageViewGenerator.rasterPage");
  
	private ConnectableComponent listener = null;
	private ComponentManager controller;
  
	private String componentName;
  private GeneratorOptions paramHandler;
  private XifPageRaster imageConverter = new XifPageRaster();
	private TiffImageEncoder encoder;

	private PageViewer pageSink;
	private TransformBundle pageBuffer;
	private ObjectQueue eventQueue;
	private boolean eofReached;
	
	// 1 = goto-page command pending, 0 = none
	private int pendingCommand;
	private int requestedPage;
	private int pageCount;

	private Exception lastError;
	private Object lock = new Object();
	protected ComponentParmHandler2 componentParms = null;

	public PageViewGenerator(PageViewer destPageViewer)
	{
		// Thread name shown in thread dumps and debug output.
		super.setName("PageViewGenerator");
		
		pageSink = destPageViewer;
		// FIFO queue shared with process; an empty queue later counts as end of input in
		// processUntilPage.
		eventQueue = QueueFactory.getFifoQueue("pvg", 10, 1, 1);
		pageBuffer = new TransformBundle();
		// Pages are numbered from 1, so gotoPage(1) selects the first page that arrives.
		pageCount = 1;
		// Cleared again by workSlice before it starts processing, so each request runs once.
		pendingCommand = 0;
		requestedPage = 0;
		eofReached = false;
		lastError = null;
	}
  
  /**	Stores the name and controller and sets up the encoder
  			from the given parameter handler.
  */
	public void configure(String name, ParmHandler paramHandlerObj,
                        ComponentManager componentController)
  throws ComponentException
	{
	  componentName = name;
	  controller = componentController;
    
    try {
      // The handler must be a GeneratorOptions; any other type becomes a ComponentException.
      // rasterPage also casts it to TiffWriterParmHandler.
      paramHandler = (GeneratorOptions)paramHandlerObj;
      encoder = new TiffImageEncoder(paramHandler);
    } catch (ClassCastException e) {
      throw new ComponentException(e);
    }
	}
  
  /**	Tell the generator who it needs to initiate data transfers with.
  			Make sure we only register one listener.
  */
	public void connect(ConnectableComponent newObj)
  		throws ComponentException
	{
		// Only one listener may be attached; a second one is rejected until the first is detached.
		if (listener == null) {
			listener = newObj;
		} else {
			throw new ComponentException(new Message(GeneratorMessages.TOO_MANY_PRODUCERS,
						newObj, getTypeName()));
		}
	}
	
  /**	Releases the given listener if it is the registered one.
  */
	public void disconnect(ConnectableComponent oldObj)
	{
		// Compared by identity, so an unregistered object leaves the current listener in place.
		if (oldObj==listener) {
			listener = null;
		}
	}
	
  /**	This generator produces no result; always null.
  */
	public ComponentResult getResult()
	{
		return null;
	}
	
	public int getOutputCount()
	{
		return 1;
	}
	
	/**	Runs a pending goto-page command and wakes up the waiting caller.
	*/
	public void workSlice()
  {
   	// Called repeatedly by the worker thread. It does work only when gotoPage has set
   	// pendingCommand to 1.
   	workSliceDebug.entry();
    try {
      boolean run;
      synchronized (lock) {
        run = (pendingCommand == 1);
        // Cleared before processing, so a new request that arrives during processing is not lost.
        pendingCommand = 0;
      }
      if (run) {
        workSliceDebug.log(9, "gotoPage command");
        processUntilPage(requestedPage);
   			// Wakes the thread blocked in gotoPage once the page has been sent to the viewer or
   			// the input has ended.
   			synchronized (lock) {
  				workSliceDebug.log(9, "notify");
          lock.notify();
        }
      }
      Thread.sleep(50);			// no sense running flat-out waiting for a command
   	} catch (Exception e) {
      workSliceDebug.exception(e);
      lastError = e;
   		synchronized (lock) {
   			workSliceDebug.log(9, "notify");
        lock.notify();
      }
    }
    workSliceDebug.exit();
  }
	
	public Exception getLastError()
	{
		return lastError;
	}

  public void stopping()
  {
    // Reports completion before the queue shuts down.
    controller.componentFinished(this);
    eventQueue.forceShutdown();
  }
	
  /**	Queues an incoming event for processing.
  */
	public void process(ComponentKind data, ConnectableComponent forWhom)
	{
		// The target component is ignored; all events go into one queue with priority 1.
		eventQueue.add(data, 1);
	}
	
	/**	Requests the indicated page and waits until the worker
	*		thread has processed the request.
	*/
	public void gotoPage(int pageNo) throws Exception
	{
  	gotoPageDebug.entry();
    if (gotoPageDebug.isEnabled(5))
      gotoPageDebug.log(5, "pageNo="+pageNo);
      
		// The page number and cleared error are set here, and the caller then waits on lock for
		// the notify from workSlice.
		try {
			synchronized (lock) {
				lastError = null;					// start with a clean slate here...
				requestedPage = pageNo;
				pendingCommand = 1;
    	  gotoPageDebug.log(9, "wait for response...");
				lock.wait();
			}
		} catch (java.lang.InterruptedException e) {
		}
  	gotoPageDebug.log(9, "done");
  	gotoPageDebug.exit();
	}
	
	/**	Processes queued events until the target page has been
	*		rasterized and passed with its transform bundle to the
	*		page viewer, or the input has ended.
	*/
	private void processUntilPage(int targetPage) throws Exception
	{
  	getPageDebug.entry();
    if (getPageDebug.isEnabled(5))
      getPageDebug.log(5, "targetPage="+targetPage);
      
		// Pages before the target are consumed and discarded. A later request cannot go back to
		// them because pageCount only grows.
		boolean endOfLoop = false;
		while (!endOfLoop)
		{
      // A null from the queue is treated like end of file below.
      ComponentKind evt = (ComponentKind)eventQueue.removeNext();
      if (evt != null) {
				if (getPageDebug.isEnabled(9))
  				getPageDebug.log(9, "process event "+evt.getClass().getName());
      	
				if (evt.getKind() == ComponentKind.BINDER_TYPE){
					XifBinder binder = (XifBinder)evt;
					if (binder.getBinderType() == XifBinder.PAGE) {
						XifPage p = (XifPage)binder;
            if (p.isEndOfFile()) {
              getPageDebug.log(9, "EOF");
              // pageCount is one past the last page seen, so the last real page number is
              // pageCount - 1. For example, after 5 pages pageCount is 6 and the stop page is 5.
              pageSink.setStopPage(pageCount - 1);
              endOfLoop = true;
              eofReached = true;
            } else {
							if (getPageDebug.isEnabled(9)) 
                getPageDebug.log(9, "pageCount="+pageCount);
							if (pageCount==targetPage) {
								// The transforms collected for this page are already in
								// pageBuffer, and the TIFF data is added to it before it is shown.
								rasterPage(p);
    						pageSink.setPageResult(pageBuffer);
    						endOfLoop = true;
							}
							pageCount++;
							// Each page starts with an empty bundle. Only the bundle for the
							// target page is ever handed to the viewer.
							pageBuffer = new TransformBundle();
            }
					} else if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT) {
            if (getPageDebug.isEnabled(9)) 
						  getPageDebug.log(9, "END_OF_DOCUMENT");
          }
				} else if (evt.getKind() == ComponentKind.EVENT_TYPE){
          XftEvent event = (XftEvent)evt;
          // Transforms are kept only while the current page is the requested page. Events for all
          // other pages are dropped.
          if (pageCount==requestedPage) {
						pageBuffer.addTransform(event);
  				}
				}
			} else {
        if (getPageDebug.isEnabled(9)) 
          getPageDebug.log(9, "null XdcEvent in que");
				pageSink.setStopPage(pageCount - 1);
				endOfLoop = true;
				eofReached = true;
			}
		} 
  	getPageDebug.exit();
	}

	/**	Rasterize a given page and store the encoded image
  			in the current transform bundle.
  */
	private void rasterPage(XifPage p)
	{
  	rasterPageDebug.entry();
    try {
  		// Uses the final DPI from the TIFF writer options and passes 0 as the last argument.
  		NamedRaster bm = imageConverter.rasterPageScaled(p, ((TiffWriterParmHandler)paramHandler).getFinalDpi(), (short)0);

      byte [] tiffBytes = encoder.encodeImage(bm);
		  pageBuffer.setData(tiffBytes);
    } catch (Exception e) {
  		// A failed raster or encode is only logged. The bundle is still shown without image data.
  		rasterPageDebug.exception(e);
    } finally {
  		rasterPageDebug.exit();
    }
	}
  
  public ComponentApi.ComponentType getComponentType()
  {
    return ComponentApi.CONSUMER;
  }
  
  public String getName3()
  {
    return componentName;
  }
  
  /**	Return a no-space, no-embedded-periods string...
  */
  public String getTypeName()
  {
    return "PageViewGenerator";
  }
  
  public String getDescription()
  {
    return "Generates pages for previewing in DevStudio";
  }
  
  public ComponentApi.ComponentCategory getComponentCategory()
  {
    return ComponentApi.GENERATOR;
  }
  
  public int getInputCount()
  {
    // one producer: connect takes a single listener
    return 1;
  }

  public int getMaxInstances()
  {
    // At most one instance of this generator may exist.
    return 1;
  }
  
  public ComponentParmHandler2 getParmSet()
  {
    return componentParms;
  }

	public void	start3()
	{
		start();
	}
	
	public void finish() 
	{
		stopThread();
	}
	
	public void	pause()
	{
		pauseThread();
	}
  
	public void resumeComponent()
	{
		resumeThread();
	}
}
