package com.selverix.d2e.transform.component.meta.parser.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.MetaParser;
import com.selverix.d2e.util.DataLoader;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class represents the connection between a JSL form and it's internal Metacode representation.
 *
 */
public class FrmResource extends AbstractResource implements ResourceProvider
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.wxd");
	private static final String xifFormKey 	= "MetacodeFrmAsXifForm";
	private static final String frmDataKey	= "MetacodeFrmData";

	private com.selverix.d2e.transform.component.meta.common.frm.FrmResource frmDocument;
	private FormElement xifForm;		// The actual internal Metacode representation of the FRM.
	private Point inkOrigin;			// The origin of the form computed from inkPoint.
	private String frmName;				// This is the underlying FRM, such as MFRIN, or MFCIN.
	private String inklistName;			// This is a representative string for the ink list: a hash of the inks, or "none".
	private Vector inklist;				// This is the list of inks passed to us from $Frm.
	private Point inkPoint;				// This is the x,y coordinate for the upper left hand inkPoint of the frm.
	private CacheType cacheType = CacheType.JOB; // default until the loader reports its cache type

	/**
	 * The constructor. It is a little longer than most resources, since we have more information to bring to the table.
	 *
	 * @param name The name the resource is stored under.
	 * @param metaContext The parser this resource belongs to.
	 * @param logger The logger for this job.
	 * @param parent Not used.
	 * @param parms The FRM filename, the ink list name, the ink list and the ink point.
	 * @param resourceHandler This is a reference to the MetaResourceHandler object.
	 * @param colorContext The color handler for this job.
	 */
	protected FrmResource(String name, MetaParser metaContext, AbstractSelverixLogger logger, HashMap parent, Object[] parms, MetaResourceHandler resourceHandler, MetaColorHandler colorContext)
	{
		super(resourceHandler, FRM_TYPE, name, metaContext, logger, colorContext);
		frmName = (String)parms[0];
		inklistName = (String)parms[1];
		inklist = (Vector)parms[2];
		inkPoint = (Point)parms[3];
	}

	/**
	 * This method tries to ensure that our given resource has had the loading attempted,
	 * and is actually loaded. At the end of this method, the resource will be set to ready
	 * and the requesting thread will continue on its way.
	 */
	protected void ensureLoaded()
	{
		DebugContext logger = debugContext;
		if (!ready)
		{
			synchronized (this)
			{
				if (!ready)
				{
					try
					{
						// The system cache key includes the ink list key. Forms with the same file
						// but different inks are therefore cached separately.
						String resourceName = new StringBuffer().append(xifFormKey).append("-").append(this.name).append("-InkList(").append(inklistName).append(")").toString();
						// The form is wrapped because the system cache stores IResource objects
						// and FormElement is not one.
						xifForm = ((XifFormWrapper)context.getSystem().getResource(resourceName, this)).xifForm;
						failed = false;
					}
					catch (Exception ex)
					{
						logger.exception(ex);
						String ioString = " - IO Error";
						if (!ioError)
						{
							ioString = new StringBuffer().append("\n").append(ExceptionUtil.getFullString(ex)).toString();
						}
						context.getLogger().logMessage(new Message(MetaMessages.GENERAL_ERROR, new StringBuffer().append("Error loading FRM ").append(name).append(ioString).toString()));
						failed = true;
					}
					finally
					{
						ready = true;
					}
				}
			}
		}
	}

	/**
	 * This method loads the form data and renders it with the ink list.
	 *
	 * @return The XifForm.
	 */
	public IResource getResource() throws ResourceException
	{
		try
		{
			// The loader is handed this.parent, which is the resource handler. The FRM parser can
			// then reach other resources through it.
			FrmLoader loader = new FrmLoader(frmName, this, this.context, this.parent, this.colorMap) ; //A ResourceProvider will be created to feed the local cache.
			String doc_key = new StringBuffer().append(frmDataKey).append("(").append(frmName).append(")").toString();
			// The raw FRM document is cached under its filename alone. Every ink-list variant of a
			// form reuses one parse and only renders again.
			frmDocument = (com.selverix.d2e.transform.component.meta.common.frm.FrmResource )this.context.getSystem().getResource(doc_key, loader);
			// The cache type of the rendered form is taken from the loader. It is only meaningful
			// after the document was loaded through the loader rather than found in the cache;
			// otherwise it stays JOB.
			cacheType = loader.getCacheType2();
			// render a page design based upon the form with the inklist passed
				xifForm = frmDocument.render(inklist, this.context.getResourceManager(), context.getSystem().getTransform(), inkPoint, context.getSystem().getJobRecord().getTransformer());
				xifForm.setCache(xifForm.getName25(), this.cacheType);
			// get the -1 level information from the frm data.
			inkOrigin = frmDocument.offsetFrom(inkPoint);
		}
		catch (Exception ex)
		{
			throw new ResourceException(ex);
		}
		return new XifFormWrapper(xifForm);
	}

	@Override
	public CacheType getCacheType2()
	{
		return cacheType;
	}

	/**
	 * This method adds a reference to the XifForm to the target page.
	 *
	 * @param xifPage The target XifPage object.
	 */ 
	public void paintTo( XifPage xifPage )
	{
		// A form that failed to load is skipped silently, and the page gets no form reference.
		if (xifForm != null) {
			// The form reference is placed at 0,0 with default color and takes its page id and
			// sequence from the form's own page.
			BarcodeObject originObject = new BarcodeObject(
					0, 
					0, 
					xifForm.getPage().getPageId(), 
					xifForm.getPage().getPageSequence(),
					MfctColor.DEFAULT,
					xifForm,
					(short) 0);
			xifPage.addFormRef( originObject );
		}
	}

	/* This method bundles a Metacode XifForm into an IResource for storage in D2E cache.
	 */
	private class XifFormWrapper implements IResource
	{
		FormElement 	xifForm;
		
		/**
		 * This method allows the XifFormWrapper to construct an internal representation of  
		 * a Metacode XifForm.
		 * @param xifForm
		 */
		XifFormWrapper(FormElement xifForm) {
				this.xifForm = xifForm;
		}
	}

	public FormFontInkLogoList getFrmOptions()
	{
		FormFontInkLogoList returnValue = null;
		if( frmDocument != null ) {
			returnValue = frmDocument.getEntryTable();
		}
		return returnValue;
	}

	/**
	 * This is an inner class responsible for loading the FRM in question.
	 *
	 */
	public static class FrmLoader implements ResourceProvider
	{
		private static final DebugContext loadLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.resource.FrmResource.FrmLoader.load");
		private String fileName;
		private FrmResource owner;
		private MetaParser metaContext;
		private CacheType cacheType = CacheType.JOB; // default until the input stream reports its cache type
		private MetaResourceHandler resources;
		private MetaColorHandler colorContext;

		/**
		 * The constructor.
		 *
		 * @param fileName The full filename, so MFRMIN for example.
		 * @param owner Owner of this resource. A reference to the FRM object itself.
		 * @param metaContext The parser this resource belongs to.
		 * @param resources The resource handler.
		 * @param colorContext The color handler for this job.
		 */
		private FrmLoader(String fileName, FrmResource owner, MetaParser metaContext, MetaResourceHandler resources, MetaColorHandler colorContext)
		{
			this.fileName = fileName;
			this.owner = owner;
			this.metaContext = metaContext;
			this.resources = resources;
			this.colorContext = colorContext;
		}

		@Override
		public CacheType getCacheType2()
		{
			return cacheType;
		}

		/**
		 * This method loads in the actual content of the FRM resource using the full document class.
		 *
		 * @return Returns a full on FrmDocument.
		 */
		public IResource getResource() throws ResourceException
		{
			com.selverix.d2e.transform.component.meta.common.frm.FrmResource form = null;
			D2EInputStream fld = null;
			byte[] pFS = null;
			try
			{
				FileDefList fileDefList = ((MetaParserParmHandler)metaContext.getParameters()).getFdFrm();
				fld = metaContext.getIoUtility().createInputStream(fileDefList, fileName);
				cacheType = fld.getCacheType();
				DataLoader memoryReader = new DataLoader(fld);
				memoryReader.load();
				pFS = memoryReader.copyAndExportData();
				String streamName = fld.getLocationName(); // Name of the location the data was read from.
				fld.close();
				// The status is set from the location the data came from, before parsing. It stays
				// set even if parsing fails.
				owner.setStatus(streamName);
				RecordReader sreader = new RecordReader(streamName, pFS, 0, pFS.length) ;
				form = new com.selverix.d2e.transform.component.meta.common.frm.FrmResource(sreader,fileName, true, ((MetaParserParmHandler)metaContext.getParameters()).getMetacodeOriginTable(), resources, colorContext);
			}
			catch (SelverixIOException ex)
			{
				// This flag tells the owner's error message to use the short I/O suffix instead of
				// the full exception text.
				owner.ioError = true;
				throw new ResourceException(ex);
			}
			catch (Exception ex)
			{
				loadLog.exception(ex);
				throw new ResourceException(ex);
			}
			return form;
		}
	}

}
