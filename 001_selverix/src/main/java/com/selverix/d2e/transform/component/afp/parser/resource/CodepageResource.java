/*
 * Loads an AFP code page on demand and keeps the resulting CodePage for the parser. ensureLoaded
 * first tries the given resource group, then falls back to the system resource lookup, handing
 * this object over as the ResourceProvider whose getResource reads the code page from a named
 * input. The loaded and failed flags from the base class record the outcome once, so a failed load
 * is not retried. getCacheType2 reports the cache type taken from the input stream, or JOB by
 * default.
 */
package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.font.CodePage;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class CodepageResource extends AfpResource implements ResourceProvider {

	/**
	 * Stays JOB unless getResource builds the code page while the parser holds no resource; then
	 * the input stream's cache type replaces it.
	 */
	private CacheType cacheType= CacheType.JOB;

	private CodePage codepage; // the Obj to be returned

	private static DebugContext dcEnsureLoaded= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CodepageResource.ensureresourceIsLoaded");
	private static DebugContext dcLoad= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.CodepageResource.load");

	CodepageResource( String name, AfpParser context ) {
		super( AfpResource.codepageType, name, context );
	}

	public CodePage getCodepage() {
		return codepage;
	}

	public void ensureLoaded( ResourceStack resourceGroup ) {

		DebugContext dc= dcEnsureLoaded;
		dc.entry();

		// Unlocked first check; nothing here resets loaded, so once set the code page field no
		// longer changes through this method.
		if( !loaded ) {
			synchronized( this ) {
				// Checked again inside the lock so a thread that waited finds the load done and
				// skips both load paths.
				if( !loaded )
					codepage= (CodePage)loadFromResGroup( resourceGroup );
				// Only reached when the resource group did not mark the code page loaded, making
				// the system lookup the fallback.
				if( !loaded ) {
					try {
						codepage= (CodePage)context.getSystem().getResource( resolvedName, this );
					} catch( ResourceException e ) {
						dc.exception(e);
						// A failed lookup still sets loaded below, so later calls return at once
						// with a null code page and failed set.
						codepage= null;
						failed= true;
					}
					loaded= true;
				}
			}
		} // else it has been loaded by another thread or this item has loaded itself from input

		dc.exit();
	}

	public IResource getResource() throws ResourceException {
		DebugContext dc= dcLoad;
		dc.entry();

		AfpRecord input = null;
		// Stays -1 when the input cannot be opened or construction succeeds; otherwise it holds
		// the record count reached when construction threw.
		int rec= -1;

		input = context.openNamedInput( resolvedName, ((AfpParserParmHandler)context.getJobParms()).getFdAfpfonts() );

		if( input == null )
			super.setDescription("???");
		else {

			// Capture runs only while the parser holds a resource, and in that case the cache type
			// keeps its default.
			if( context.getResource() != null )
				input.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_CODEPAGE );
				
			super.setDescription(input.getInputLocation());

			try {
				codepage= new CodePage( input, name );
				if( context.getResource() == null )
					cacheType= input.getInputStream().getCacheType();
			} catch( UserNotifiableException e ) {
				context.getLogger().logMessage( e.getUserMessage() );
				rec= input.getInputRecordCount();
			} catch( Exception e ) {
				context.getLogger().logMessage( new Message( JobMessages2.EXCEPTION, new Object[]{ e.toString() } ) );
				dc.exception(e);
				rec= input.getInputRecordCount();
			}

			// Closed after success and after any caught exception, so the input is released before
			// the null check below.
			input.closeInput();
		}

		// Null here both when no input could be opened and when construction failed; an unopened
		// input logs description "???" with record count -1.
		if( codepage == null ) {
			context.getLogger().logMessage( new Message( AfpMessages.RES_CANNOT_BE_USED, new Object[]{ "CodePage", resolvedName, super.getDescription(), new Integer(rec) } ) );
			throw new ResourceException( "Error loading Codepage "+resolvedName );
		}

		dc.exit();
		return codepage;
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

}
