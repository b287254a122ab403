/*
 * Loads the charset resource named at construction, first from the resource stack and otherwise
 * through the system resource loader, which is given this object as its ResourceProvider.
 * ensureLoaded does this lookup at most once per instance, under a lock. Afterwards loaded is
 * true, and failed shows whether no charset was obtained. getResource reads the charset from the
 * afpfonts input and keeps that stream's cache type. It logs and throws ResourceException when no
 * charset results.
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
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Handles loading a FontCharset resource
 */
public class CharsetResource extends AfpResource implements ResourceProvider {

    /**
     * Null until a load succeeds, and still null after a failed one.
     */
    private FontCharset charset;

    // Cache type.
    private CacheType cacheType = CacheType.JOB;
    
    /** Debug Contexts */
    private static DebugContext ensureLoadedContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CharsetResource.ensureresourceIsLoaded");
    private static DebugContext loadContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CharsetResource.load");

    /**
     * The base constructor resolves the name through the parser's resolveName, because only the
     * font type keeps the raw name.
     */
    CharsetResource(String name, AfpParser ctx) {
        super(charsetType, name, ctx);
    }

    public FontCharset getCharset() {
        return charset;
    }

    public void ensureLoaded(ResourceStack resourceStack) {
        ensureLoadedContext.entry();
        // The unlocked check lets an already loaded instance return without taking the lock. The
        // check is repeated inside the lock so that two threads cannot both load.
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    // Sets loaded only when the stack holds an entry for the charset type code and
                    // this name. If that entry's object is null, failed is set instead.
                    charset = (FontCharset) loadFromResGroup(resourceStack);
                }
                // Reached only when the stack had no entry, so the system loader is used as the
                // fallback.
                if (!loaded) {
                    try {
                        // Load the FontCharset using the ResourceLoader.
                        charset = (FontCharset)context.getSystem().getResource(resolvedName, this);
                    }
                    catch (ResourceException e) {
                        // A load failure is not rethrown. The charset is cleared and failed is
                        // set, and loaded is still set below, so the load is never retried.
                        ensureLoadedContext.exception(e);
                        charset = null;
                        failed = true;
                    }
                    loaded = true;
                }
            }
        }
        ensureLoadedContext.exit();
    }

    /** Loads the FontCharset from afpfonts */
    public IResource getResource()
        throws ResourceException {
        loadContext.entry();
        AfpRecord afpRecord;
        // Stays -1 when the input could not be opened. It is set to the record count only when
        // parsing throws, and it is passed into the RES_CANNOT_BE_USED message.
        int recordCount = -1;

        // Access the afpfonts file
        afpRecord = context.openNamedInput(resolvedName, ((AfpParserParmHandler) context.getJobParms()).getFdAfpfonts());
        // A missing input records ??? as the location, which makes the null check below log and
        // throw.
        if (afpRecord == null) {
            setDescription( "???" );
        }
        else {
            // Skip the rest of this resource when we start parsing..
            if ( context.getResource() != null ) {
                afpRecord.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_CHARSET );
            }
            // The input location becomes the description reported if the load fails.
            setDescription( afpRecord.getInputLocation() );
            try {
                // Load FontCharset.
                charset = new FontCharset(afpRecord, name);

                // Determine cache type.
                if (context.getResource() == null) {
                    // The stream's cache type replaces the JOB default only when the parser is not
                    // inside a resource.
                    cacheType = afpRecord.getInputStream().getCacheType();
                }
            }
            // Log detailed error messages and the record count.
            catch(UserNotifiableException eon) {
                // Parse errors are logged and swallowed. The charset stays unassigned, so the
                // check below turns them into a ResourceException.
                context.getLogger().logMessage(eon.getUserMessage());
                recordCount = afpRecord.getInputRecordCount();
            }
            catch (Exception e) {
                context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { e.toString() }));
                loadContext.exception(e);
                recordCount = afpRecord.getInputRecordCount();
            }
            // The input is closed both on success and after a caught parse error.
            afpRecord.closeInput();
        }

        // Check if failure to get FontCharset from any resource.
        if (charset == null) {
            // For example, if parsing threw after 12 records, the message carries Charset, the
            // resolved name, the input location and 12.
            context.getLogger().logMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Charset", resolvedName, super.getDescription(), new Integer(recordCount)}));
            throw new ResourceException("Error loading Charset " + resolvedName);
        }
        loadContext.exit();
        return charset;
    }


    /** {@inheritDoc} */
    public CacheType getCacheType2() {
        return cacheType;
    }
}
