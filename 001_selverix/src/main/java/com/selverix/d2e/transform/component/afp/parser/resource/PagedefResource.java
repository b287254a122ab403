/*
 * Loads the page definition resource named at construction, first from the resource stack and
 * otherwise through the system resource loader, which is given this object as its
 * ResourceProvider. ensureLoaded performs this at most once per instance, under a lock, and
 * records the result in loaded and failed. getResource parses the definition from the pagedefs
 * input and keeps that stream's cache type. It logs and throws ResourceException when no
 * definition can be built.
 */
package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.pagedef.PageDefResource;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Handles loading a Pagedef resource
 * 
 */
public class PagedefResource extends AfpResource implements ResourceProvider {

    /**
     * Null until a load succeeds, and still null after a failed one.
     */
    private PageDefResource pagedef;

    // Cache type.
    private CacheType cacheType = CacheType.JOB;

    /** Debug Contexts */
    private static DebugContext ensureLoadedContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.PagedefResource.ensureresourceIsLoaded");
    private static DebugContext loadContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.PagedefResource.load");

    /**
     * The name is resolved through the parser's resolveName in the base constructor, because the
     * pagedef type is not a font.
     */
    PagedefResource(String name, AfpParser ctx) {
        super(pagedefType, name, ctx);
    }

    public PageDefResource getPagedef() {
        return pagedef;
    }

    /**
     * Safe to call repeatedly. Only the first call that finds loaded false does any work.
     */
    public void ensureLoaded(ResourceStack resourceStack) {
        ensureLoadedContext.entry();
        if (!loaded) {
            synchronized (this) {
                // The check inside the lock stops a second thread from reloading after the first
                // has finished.
                if (!loaded) {
                    // Sets loaded when the stack has an entry for the pagedef type code and this
                    // name. A null object in that entry sets failed.
                    pagedef = (PageDefResource) loadFromResGroup(resourceStack);
                }
                // Still not loaded means the stack had no entry, so the system loader is asked
                // instead.
                if (!loaded) {
                    try {
                        // Load the Pagedef using the ResourceLoader.
                        pagedef = (PageDefResource)context.getSystem().getResource(resolvedName, this);
                    }
                    catch (ResourceException e) {
                        // The failure is recorded rather than rethrown, and loaded is set below,
                        // so later calls do not retry.
                        ensureLoadedContext.exception(e);
                        pagedef = null;
                        failed = true;
                    }
                    loaded = true;
                }
            }
        }
        ensureLoadedContext.exit();
    }

    /** Loads the Pagedef from pagedefs */
    public IResource getResource() throws ResourceException {
        loadContext.entry();
        AfpRecord afpRecord;
        // Stays -1 unless parsing threw after the input was opened. In that case it holds the
        // number of records read.
        int recordCount = -1;

        // Access the pagedefs file
        afpRecord = context.openNamedInput(resolvedName, ((AfpParserParmHandler)context.getJobParms()).getFdPageDefs());
        // If the input cannot be opened, the description becomes ??? and the null check below
        // reports the failure.
        if (afpRecord == null) {
            setDescription("???");
        }
        else {
            // Skip the rest of this resource when we start parsing..
            if (context.getResource() != null) {
                // Capture starts only while the parser is inside a resource.
                afpRecord.startResourceCapture(StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_PAGEDEF);
            }
            setDescription(afpRecord.getInputLocation());
            try {
                // Load PageDef.
                pagedef = new PageDefResource(afpRecord, name);

                // Determine cache type.
                if (context.getResource() == null) {
                    // Outside a resource, the stream's cache type replaces the JOB default that
                    // getCacheType2 returns.
                    cacheType = afpRecord.getInputStream().getCacheType();
                }
            }
            catch (UserNotifiableException eon) {
                // The error is logged and the definition stays unassigned, so the failure surfaces
                // only through the exception below.
                context.getLogger().logMessage(eon.getUserMessage());
                recordCount = afpRecord.getInputRecordCount();
            }
            catch (Exception e) {
                context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { e.toString()}));
                loadContext.exception(e);
                recordCount = afpRecord.getInputRecordCount();
            }
            // Runs whether construction succeeded or a caught exception occurred.
            afpRecord.closeInput();
        }

        // Check if failure to get PageDef from any resource.
        if (pagedef == null) {
            // For example, an input opened at a location and failing after 7 records logs Pagedef,
            // the resolved name, that location and 7. An unopened input logs ??? and -1.
            context.getLogger().logMessage(
										new Message(
												AfpMessages.RES_CANNOT_BE_USED,
												new Object[] { "Pagedef", resolvedName, super.getDescription(), new Integer(recordCount) }));
            throw new ResourceException("Error loading Pagedef " + resolvedName);
        }
        loadContext.exit();
        return pagedef;
    }

    /** {@inheritDoc} */
    public CacheType getCacheType2() {
        return cacheType;
    }

}
