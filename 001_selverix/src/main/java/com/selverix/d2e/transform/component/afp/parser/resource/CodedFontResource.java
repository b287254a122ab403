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
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Handles loading a CodedFont resource
 */
public class CodedFontResource extends AfpResource implements ResourceProvider {

	private CodedFont font;

	// Cache type.
	private CacheType cacheType = CacheType.JOB;

    /** Debug Contexts */
    private static DebugContext ensureLoadedContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CodedFontResource.ensureresourceIsLoaded");
    private static DebugContext loadContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CodedFontResource.load");


	CodedFontResource(String name, AfpParser ctx) {
		super(codedFontType, name, ctx);
	}


	/**
	 * Null until ensureLoaded has run, and after a failed load.
	 */
	public CodedFont getFont() {
		return font;
	}


	/**
	 * Check to see if the CodedFont is loaded
	 *
	 * @param resourceStack
	 * 			the CodedFont is checked for first in the resource stack and if not found there it is loaded through the resource loader
	 */
	public void ensureLoaded(ResourceStack resourceStack) {
        ensureLoadedContext.entry();
		// The outer check skips the lock once loaded; the fields are not volatile, so the unlocked
		// read alone orders nothing for other threads.
		if (!loaded) {
			synchronized(this) {
				// A resource group on the stack wins over the font library; loadFromResGroup sets
				// loaded only when it finds an entry.
				if (!loaded) {
					font = (CodedFont) loadFromResGroup(resourceStack);
				}
				if (!loaded) {
					try {
						// Load the CodedFont using the ResourceLoader.
						font = (CodedFont)context.getSystem().getResource(resolvedName, this);
					}
					catch (ResourceException e) {
						ensureLoadedContext.exception(e);
						font = null;
						failed = true;
					}
					// Set even on failure, so a failed load is never retried; callers must check
					// isFailed.
					loaded = true;
				}
			}
		}
        ensureLoadedContext.exit();
	}


	/**
	 * Loads the CodedFont from afpfonts
	 */
	public IResource getResource()
		throws ResourceException {
	    loadContext.entry();
		AfpRecord afpRecord;
		int recordCount = -1;

		// Access the afpfonts file
		afpRecord = context.openNamedInput(resolvedName, ((AfpParserParmHandler) context.getJobParms()).getFdAfpfonts());
		if (afpRecord == null) {
		    setDescription( "???" );
	    }
	    else {
	    	// Skip the rest of this resource when we start parsing..
	    	if ( context.getResource() != null ) {
	    	    // Only while a resource is already being parsed is this one captured up to end of
	    	    // file, so later parsing skips it.
	    	    afpRecord.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_CODED_FONT );
	    	}
		    setDescription( afpRecord.getInputLocation() );
			try {
				// Load CodedFont.
				font = new CodedFont(afpRecord, name);

				// Determine cache type.
				if (context.getResource() == null) {
					// The cache type comes from the input stream only outside a resource;
					// otherwise it stays JOB.
					cacheType = afpRecord.getInputStream().getCacheType();
				}
			}
			// Log detailed error messages and the record count.
			catch(UserNotifiableException eon) {
				context.getLogger().logMessage(eon.getUserMessage());
    			// The record count marks where parsing stopped; it stays -1 when the file could
    			// not be opened.
    			recordCount = afpRecord.getInputRecordCount();
			}
	        catch (Exception e) {
		    	context.getLogger().logMessage(new Message(JobMessages2.EXCEPTION, new Object[] { e.toString() }));
	            loadContext.exception(e);
	            recordCount = afpRecord.getInputRecordCount();
	        }
			// Reached after both success and a caught exception, so the input is closed either
			// way.
			afpRecord.closeInput();
		}

		// Check if failure to get CodedFont from any resource.
		if (font == null) {
			// The description is "???" when the file could not be opened.
			context.getLogger().logMessage(new Message(AfpMessages.RES_CANNOT_BE_USED, new Object[] { "CodedFont", resolvedName, super.getDescription(), new Integer(recordCount)}));
			throw new ResourceException("Error loading CodedFont " + resolvedName);
		}
		loadContext.exit();
		return font;
	}


	/** {@inheritDoc} */
    public CacheType getCacheType2() {
        return cacheType;
    }
}
