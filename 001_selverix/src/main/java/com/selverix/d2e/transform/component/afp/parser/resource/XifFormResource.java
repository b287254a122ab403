/*
 * Wraps an AFP overlay or page segment converted to an XIF form element, so it can be cached and
 * shared like the other AFP resources. ensureLoaded first tries the current resource group through
 * loadFromResGroup, and otherwise asks the system resource service for the resolved name, passing
 * itself as the ResourceProvider. getResource does the external read: it picks the file
 * definitions and capture type from the wrapped element type, opens the named input, converts it,
 * and throws ResourceException with a logged reason when nothing was produced. The loaded and
 * failed flags are set once and guarded by this object's monitor.
 */
package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.xif.XifResource;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.overlay.Overlay;
import com.selverix.d2e.transform.component.afp.parser.pageseg.PageSegmentResource;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Holds an AFP overlay or page segment converted to an XIF resource.
 */
public class XifFormResource extends AfpResource implements ResourceProvider
{
     /**
      * One context traces the external read in getResource, the other the load decision in
      * ensureLoaded.
      */
     private static final DebugContext loadDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.load");
     private static final DebugContext ensureLoadedDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.ensureResourceIsLoaded");

    /**
     * The converted XIF resource.
     */
    private XifResource xifResource;
    /**
     * Defaults to JOB and is replaced by the input stream's cache type only after a successful
     * conversion with no active capture resource in the context.
     */
    private CacheType cacheType = CacheType.JOB;
    /**
     * The wrapped element type, overlay or page segment; it decides which file definitions,
     * capture type and converter getResource uses.
     */
    private AfpResource.ResourceType resourceType;
 
    /********************************************************************************
    * Create a new instance of this class.
    *
    * @param resName The resource name.
    * @param resParser  The parser the resource is being loaded into.
    * @param elementResourceType The type of the wrapped resource (overlay or page segment).
    */
    XifFormResource(String resName, AfpParser resParser, ResourceType elementResourceType)
    {
        // The base type is always the XIF form type; the wrapped kind is kept separately in
        // resourceType.
        super(AfpResource.xifFormType, resName, resParser);
        this.resourceType = elementResourceType;
    }
 
    public CacheType getCacheType2() {
        return cacheType;
    }

    /**
     * Opens the resource by its resolved name and converts it to an XifResource. Any failure,
     * including an element type other than overlay or page segment, leaves resource null and ends
     * in a logged RES_CANNOT_BE_USED message and a ResourceException.
     */
    public IResource getResource() throws ResourceException {
        
        DebugContext dc = loadDebug;
        dc.entry();
        
        XifResource resource = null;
        FileDefList fileDefList = null;
        RvcType rvcType = null;

        // For any other element type both fileDefList and rvcType stay null and no conversion
        // branch below runs.
        if (resourceType == AfpResource.overlayType) {
            fileDefList = (((AfpParserParmHandler) context.getJobParms()).getFdOverlays());
            rvcType = RvcType.AFP_OVERLAY;
        } else if (resourceType == AfpResource.pagesegType) {
            fileDefList = (((AfpParserParmHandler) context.getJobParms()).getFdPageSegs());
            rvcType = RvcType.AFP_PAGESEG;
        }
        
        
        AfpRecord record;
        // Stays -1 when the input could not be opened; after a conversion exception it holds the
        // number of records read so far.
        int reComp = -1;
        record = context.openNamedInput(resolvedName, fileDefList);
        if (record == null)
        {
            // The placeholder description shows up in the failure message logged below.
            setDescription("???");
        } else {
            // When the context holds a resource, the records read are also captured up to the
            // end-of-file marker under this name and capture type.
            if (context.getResource() != null)
            {
                record.startResourceCapture(StructuredFieldId.END_OF_FILE_MARKER, name, rvcType);
            }
            setDescription(record.getInputLocation());
            try
            {
                if (resourceType == AfpResource.overlayType) {
                    FormElement xifOverlay  = new Overlay(record, name, context.getLogger()).convertToXif(context.getPageTracker(), name, new ScratchBuffer());
                    resource = new XifResource(xifOverlay);
                } else if (resourceType == AfpResource.pagesegType) {
                    FormElement xifOverlay  = new PageSegmentResource(record, name, context.getLogger(), false).createResource(context.getPageTracker(), name, new ScratchBuffer());
                    resource = new XifResource(xifOverlay);
                }
              // The stream's cache type is taken only when no capture resource is active;
              // otherwise cacheType keeps its JOB default.
              if (context.getResource() == null)
              {
              	cacheType = record.getInputStream().getCacheType();
              }
            }
            catch (UserNotifiableException e1)
            {
                // User-notifiable errors log the full stack trace and then the user-facing
                // message.
                context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION,
                                                        new Object[]{
                                                            ExceptionUtil.getStackTrace(e1)}));
                context.getLogger().logMessage(e1.getUserMessage());
                reComp = record.getInputRecordCount();
            }
            catch (Exception e2)
            {
                // Other exceptions log only their toString text; the full exception goes to the
                // debug context.
                context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION,
                                                           new Object[]{
                                                               e2.toString()}));
                dc.exception(e2);                                            
                reComp = record.getInputRecordCount();
            }
            
            // Input is closed after both a successful conversion and a caught exception.
            record.closeInput();
        }
        // A null resource covers an unopened input, a failed conversion and an unmatched element
        // type alike.
        if (resource == null){
            context.getLogger().logMessage(new Message(AfpMessages.RES_CANNOT_BE_USED,
                                                       new Object[]{"Overlay",
                                                                    resolvedName,
                                                                    super.getDescription(),
                                                                    new Integer(reComp)}));
            throw new ResourceException("Error loading Overlay " + resolvedName);
        }
          
        dc.exit();
        return resource;
    }

    /******************************************** *********************************
    * Ensure the overlay has been loaded from input.
    */
    public void ensureLoaded(ResourceStack resStack)
    {
        DebugContext dc = ensureLoadedDebug;
        dc.entry();

        // Double-checked on loaded so that only one thread performs the load and later callers
        // return without taking the lock.
        if (!loaded)
        {
            synchronized (this)
            {
                if (!loaded)
                {
                    // Check if the overlay has been loaded in the current
                    // resource group/segment.
                    xifResource = (XifResource) super.loadFromResGroup(resStack);
                }
                
                // Tested again after loadFromResGroup, so the external lookup runs only when
                // loaded is still false afterwards.
                if (!loaded) {
                   try
                   {
                      // Must load from some external source.
                      IResource res = context.getSystem().getResource(resolvedName, this);
                      xifResource = (XifResource) res;
                   }
                   catch (ResourceException exception)
                   {
                      // A failed lookup leaves xifResource null and marks the resource as failed
                      // instead of throwing to the caller.
                      dc.exception(exception);
                      xifResource = null;
                      failed = true;
                   }
                   // Set after success and after failure alike, so a resource that failed to load
                   // is not looked up again by later calls.
                   loaded = true;
                }
            }
        }

        dc.exit();
    }

}
