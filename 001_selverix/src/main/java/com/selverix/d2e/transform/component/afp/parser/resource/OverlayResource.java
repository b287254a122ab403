/*
 * Loads an AFP overlay on demand and places it on pages as a form reference. ensureLoaded tries
 * the resource group first and then the resource system, handing over this instance. Its
 * getResource opens the named input, parses an Overlay, closes the input, and throws
 * ResourceException when no overlay results. drawOverlay converts the loaded overlay to a XIF form
 * once, tags the form with the resolved name and cache type, and adds a reference to it on each
 * page drawn. The loaded and failed flags, the overlay and the form are shared across threads
 * under the instance lock, so ensureLoaded has to run before drawing.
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
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.overlay.Overlay;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

public class OverlayResource extends AfpResource implements ResourceProvider
{
	private FormElement form;
	private Overlay overlay;
	/**
	 * Stays JOB unless getResource parses the overlay outside capture mode, in which case the
	 * input stream's cache type replaces it; drawOverlay then passes it to the form's cache
	 * setting.
	 */
	private CacheType cacheType = CacheType.JOB;

	private static DebugContext ensureLoadedDc =
			Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource.ensureresourceIsLoaded");
	private static DebugContext loadDc =
			Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource.load");
	private static DebugContext drawDc =
			Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource.callXifForm");

	OverlayResource( String p_name, AfpParser p_context )
	{
		super( AfpResource.overlayType, p_name, p_context );
	}

	public void setForm( FormElement ff )
	{
		form = ff;
	}

	public FormElement getForm()
	{
		return form;
	}

	public Overlay getOverlay()
	{
		return overlay;
	}

	public void ensureLoaded( ResourceStack resourceStack )
	{
		ensureLoadedDc.entry();

		// Checked without the lock first so calls after the first load skip synchronization; the
		// lock then lets only one thread load.
		if (!loaded)
		{
			synchronized (this)
			{
				// Try the resource group first, then fall back to the resource system
				if (!loaded)
				{
					overlay = (Overlay) loadFromResGroup( resourceStack );
				}
				// Checked again because loadFromResGroup may have marked the resource loaded; only
				// otherwise is the resource system asked, with this instance as the provider.
				if (!loaded)
				{
					try
					{
						overlay =
								(Overlay) context.getSystem().getResource(resolvedName, this);
					}
					catch (ResourceException e)
					{
						ensureLoadedDc.exception( e );
						overlay = null;
						failed = true;
					}
					// Set even after a failure, so a failed load is not retried; the failed flag
					// then makes drawOverlay skip the overlay.
					loaded = true;
				}
			}
		}

		ensureLoadedDc.exit();
	}

	public IResource getResource() throws ResourceException
	{
		loadDc.entry();

		AfpRecord st = null;
		// Stays -1 when the open fails or parsing succeeds; it takes the count of records read
		// only when parsing throws, for the message below.
		int recordCount = -1;

		st =
				context.openNamedInput(resolvedName,
						((AfpParserParmHandler) context.getJobParms()).getFdOverlays() );

		if (st == null)
		{
			super.setDescription( "???" );
		}
		else   // the open succeeded.
		{
			// With a capture resource present, records up to the end-of-file marker are captured
			// under the overlay name as AFP_OVERLAY while the overlay is parsed.
			if (context.getResource() != null) // in capture mode?
			{
				st.startResourceCapture( StructuredFieldId.END_OF_FILE_MARKER, name,
						RvcType.AFP_OVERLAY );
			}

			// Set before parsing so that the failure message below can report where the input came
			// from.
			super.setDescription( st.getInputLocation() );

			try
			{
				overlay =
						new Overlay(st, name, context.getLogger());

				// In capture mode the cache type is left as it was.
				if (context.getResource() == null)
					cacheType = st.getInputStream().getCacheType();
			}
			catch (UserNotifiableException e)
			{
				context.getLogger().logMessage( e.getUserMessage() );
				recordCount = st.getInputRecordCount();
			}
			catch (Exception e)
			{
				context.getLogger().logMessage(
						new Message( JobMessages2.EXCEPTION, new Object[] { e.toString() } ) );
				loadDc.exception( e );
				recordCount = st.getInputRecordCount();
			}

			// Reached on success and after either caught failure, since both catch blocks fall
			// through to here.
			st.closeInput();
		}

		// Null after a failed open or a failed parse; the message is logged before throwing so the
		// cause is recorded.
		if (overlay == null)
		{
			context.getLogger().logMessage(
					new Message( AfpMessages.RES_CANNOT_BE_USED, new Object[] { "Overlay",
							resolvedName, super.getDescription(), new Integer( recordCount ) } ) );

			throw new ResourceException( "Error loading Overlay " + resolvedName );
		}

		loadDc.exit();

		return overlay;
	}

	public void draw( XifPage currentPage, Point placement, int rotation, PageState pageState, ScratchBuffer scratchBuffer )
	{
		drawOverlay(currentPage, placement, rotation, pageState, scratchBuffer, false);
	}

	public void drawOverlay( XifPage currentPage, Point placement, int rotation, PageState pageState, ScratchBuffer scratchBuffer, boolean switchresourceSelection )
	{
		drawDc.entry();

		if (drawDc.isEnabled( 5 )) drawDc.log( 5, "Overlay {0} at x/y {1}/{2}, rot={3}", new Object[] {
				resolvedName, new Integer( placement.x ), new Integer( placement.y ),
				new Integer( rotation ) } );

		// Passes the page count to recordValue on every draw, before any failure check.
		if (pageState != null) recordValue( pageState.getPageCount() );

		// The form is built only on the first successful draw and reused afterwards; the second
		// check inside the lock stops two threads from converting the same overlay.
		if (!failed && form == null)
		{
			synchronized (this)
			{
				if (!failed && form == null)
				{
					try
					{
						form = overlay.convertToXifWithFormdef(pageState, name, scratchBuffer, switchresourceSelection);
						form.setCache( resolvedName, cacheType );
					}
					catch (Exception e)
					{
						drawDc.exception( e );
						// Once set, this draw and all later ones add nothing to the page.
						failed = true;
					}
				}
			}
		}

		if (!failed)
		{
			// Each page gets a new reference object that points at the same shared form, placed at
			// placement with the rotation narrowed to short.
			currentPage.addFormRef( 
					new BarcodeObject(placement.x, placement.y, 
							form.getPage().getPageId(), form.getPage().getPageSequence(), null, form, (short) rotation) 
			);
		}

		drawDc.exit();
	}

	public CacheType getCacheType2()
	{
		return cacheType;
	}
}
