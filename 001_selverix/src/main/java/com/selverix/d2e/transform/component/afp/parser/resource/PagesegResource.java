/*
 * Loads an AFP page segment on demand and turns it into a form that pages can reference.
 * ensureLoaded tries the given resource group first, then the system resource lookup, which
 * receives this object as its ResourceProvider so getResource can read the segment from a named
 * input. callXifForm then records page usage, builds the form once from the loaded segment and
 * adds a positioned reference to the output page. The shared failed flag stops both form creation
 * and reference output once loading or form creation has gone wrong.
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
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.transform.component.afp.parser.pageseg.PageSegmentResource;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

public class PagesegResource extends AfpResource implements ResourceProvider {

	/**
	 * Becomes the input stream's cache type only when the segment is read while the parser holds
	 * no resource, and is later passed to the form's cache setting.
	 */
	private CacheType cacheType= CacheType.JOB;

	private PageSegmentResource pageseg;
	private FormElement xifForm;

	private static DebugContext dcEnsureLoaded= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.PagesegResource.ensureresourceIsLoaded");
	private static DebugContext dcLoad= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.PagesegResource.load");
	private static DebugContext dcCallXifForm= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.pagesegResource.callXifForm");


	PagesegResource( String name, AfpParser context ) {
		super( AfpResource.pagesegType, name, context );
	}

	/**
	 * @param form
	 */
	public void setXifForm( FormElement form ) {
		// A form set here counts as already created, so callXifForm will not build one from the
		// page segment.
		xifForm= form;
	}

	public FormElement getXifForm() {
		return xifForm;
	}

	public PageSegmentResource getPageseg() {
		return pageseg;
	}

	public void ensureLoaded( ResourceStack resourceGroup ) {

		DebugContext dc= dcEnsureLoaded;
		dc.entry();

		// Unlocked check; once loaded is set, by the resource group, a lookup or a failure, the
		// method returns without locking.
		if( !loaded ) {
			synchronized( this ) {
				// Checked again under the lock so a waiting thread does not load the segment a
				// second time.
				if( !loaded )
					pageseg= (PageSegmentResource)loadFromResGroup( resourceGroup );
				// Runs only when the resource group did not mark the segment loaded.
				if( !loaded ) {
					try {
						pageseg= (PageSegmentResource)context.getSystem().getResource( resolvedName, this );
					} catch( ResourceException e ) {
						dc.exception(e);
						// Loaded is still set below, so the failure sticks and callXifForm skips
						// this segment.
						pageseg= null;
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
		// Stays -1 for an unopened input; after a failed construction it holds the record count
		// reached, for the error message.
		int rec= -1;

		input = context.openNamedInput( resolvedName, ((AfpParserParmHandler)context.getJobParms()).getFdPageSegs() );

		if( input == null )
			super.setDescription("???");
		else {

			// While the parser holds a resource the records are captured up to the end-of-file
			// marker, and the cache type keeps its default.
			if( context.getResource() != null )
				input.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name, RvcType.AFP_PAGESEG );
				
			super.setDescription(input.getInputLocation());

			try {
				pageseg= new PageSegmentResource( input, name, context.getLogger(), false );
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

			// Closed after both success and caught failure, before the result is checked.
			input.closeInput();
		}

		// Null both for an unopened input and for a failed construction; the message logged then
		// is followed by the exception.
		if( pageseg == null ) {
			context.getLogger().logMessage( new Message( AfpMessages.RES_CANNOT_BE_USED, new Object[]{ "Pageseg", resolvedName, super.getDescription(), new Integer(rec) } ) );
			throw new ResourceException( "Error loading Pageseg "+resolvedName );
		}

		dc.exit();
		return pageseg;
	}

	/**
	 * @param output
	 * @param offset
	 * @param rot
	 * @param pageState
	 * @param sb
	 */
	public void callXifForm(XifPage output, Point offset, int rot, PageState pageState, ScratchBuffer sb ) {

		// ensureLoaded must have run first: with a null segment, createResource throws a
		// NullPointerException, which is caught below and marks the resource failed.
		DebugContext dc= dcCallXifForm;
		dc.entry();

		if( dc.isEnabled(5) )
			dc.log( 5, "pageseg {0} at x/y {1}/{2}, rot={3}", new Object[]{ resolvedName, new Integer(offset.x), new Integer(offset.y), new Integer(rot) } );

		// Record object usage
		if( pageState != null )
			recordValue( pageState.getPageCount() );

		// Create the form for the pageseg
		if( !failed && xifForm == null ) {
			// Checked again under the lock so the form is created by one thread only; the others
			// reuse it.
			synchronized( this ) {
				if( !failed && xifForm == null ) {
					try {
						xifForm= pageseg.createResource( pageState, name, sb );
						// The form is cached under the resolved name with the cache type found
						// while loading the segment.
						xifForm.setCache( resolvedName, cacheType );
					} catch( Exception e ) {
						dc.exception(e);
						// A failed creation leaves the form null and sets failed, so neither this
						// nor later calls add a reference.
						failed= true;
					}
				}
			}
		}

		if( !failed ) {
			// For rotations 90 and 270 the page sequence and page id arguments swap places, each
			// reduced by one; with id 3 and sequence 5, rotation 90 passes 4 then 2, while
			// rotation 0 passes 2 then 4.
			BarcodeObject barcodeObject = (rot == 270 || rot == 90)
			        ? new BarcodeObject(offset.x, offset.y, xifForm.getPage().getPageSequence() - 1, xifForm.getPage().getPageId() - 1, null, xifForm, (short) rot)
			        : new BarcodeObject(offset.x, offset.y, xifForm.getPage().getPageId() - 1, xifForm.getPage().getPageSequence() - 1, null, xifForm, (short) rot);
			output.addFormRef( barcodeObject );
		}

		dc.exit();
	}

	/**
	 * JOB unless the segment was read outside resource capture, in which case it is the input
	 * stream's cache type.
	 */
	public CacheType getCacheType2() {
		return cacheType;
	}

}
