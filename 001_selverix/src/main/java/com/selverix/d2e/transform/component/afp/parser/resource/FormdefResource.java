/*
 * Loads an AFP form definition on demand and keeps the resulting FormDef for the parser. A null or
 * empty name needs no loading: the constructor installs the default FormDef and marks it loaded.
 * Otherwise ensureLoaded tries the given resource group first, then the system resource lookup,
 * which receives this object as its ResourceProvider so getResource can read the form definition
 * from a named input. The loaded and failed flags record a single outcome, so a failed load is not
 * attempted again.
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
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.formdef.FormDef;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class FormdefResource extends AfpResource implements ResourceProvider {

	/**
	 * Replaced by the input stream's cache type only when the form definition is read while the
	 * parser holds no resource.
	 */
	private CacheType cacheType= CacheType.JOB;

	private FormDef formdef;

	private static DebugContext dcEnsureLoaded= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FormdefResource.ensureResourceIsLoaded");
	private static DebugContext dcLoad= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.FormdefResource.load");

	FormdefResource( String name, AfpParser context ) {
		super( AfpResource.formdefType, name, context );
		// With no name the default form definition is used; setting loaded here makes ensureLoaded
		// skip both load paths, and the description reads "N/A".
		if( name == null || name.equals("") ) {
			this.name=FormDef.DEFAULT.getName();
			formdef= FormDef.DEFAULT;
			loaded= true;
			super.setDescription("N/A");
		}
	}

	public FormDef getFormdef() {
		return formdef;
	}

	public void ensureLoaded( ResourceStack resourceGroup ) {

		DebugContext dc= dcEnsureLoaded;
		dc.entry();

		// Fast path without the lock once loaded is set, by this object, by the constructor or by
		// a previous call.
		if( !loaded ) {
			synchronized( this ) {
				// Repeated under the lock so only one thread runs the load and the others see its
				// result.
				if( !loaded )
					formdef= (FormDef)loadFromResGroup( resourceGroup );
				// The resource group may already have marked the form definition loaded; only if
				// it did not is the system lookup tried.
				if( !loaded ) {
					try {
						formdef= (FormDef)context.getSystem().getResource( resolvedName, this );
					} catch( ResourceException e ) {
						dc.exception(e);
						// Loaded is still set afterwards, so a lookup failure is remembered and
						// getFormdef returns null.
						formdef= null;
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
		// Record count reported in the failure message: -1 unless construction threw after the
		// input was opened.
		int rec= -1;

		input = context.openNamedInput( resolvedName, ((AfpParserParmHandler)context.getJobParms()).getFdFormDefs() );

		if( input == null )
			super.setDescription("???");
		else {

			// While the parser holds a resource the read records are captured up to the
			// end-of-file marker, and the cache type is left at its default.
			if( context.getResource() != null )
				input.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_FORMDEF );
				
			super.setDescription(input.getInputLocation());

			try {
				formdef= new FormDef( input, name );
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

			// Runs after both successful and caught failed construction, so an opened input is
			// always closed before the result is checked.
			input.closeInput();
		}

		// Covers an unopened input and a failed construction alike; the logged message names the
		// location, or "???", and the record count before the exception is thrown.
		if( formdef == null ) {
			context.getLogger().logMessage( new Message( AfpMessages.RES_CANNOT_BE_USED, new Object[]{ "Formdef", resolvedName, super.getDescription(), new Integer(rec) } ) );
			throw new ResourceException( "Error loading Formdef "+resolvedName );
		}

		dc.exit();
		return formdef;
	}

	public CacheType getCacheType2() {
		return cacheType;
	}

}
