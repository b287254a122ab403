/*
 * Produces the image output for a single-page document built by the image generator. writePage
 * either copies pre-encoded bytes out of the job-level resource cache, keyed on the page's form
 * key plus the output type, or encodes the page raster directly with a PNG or TIFF writer chosen
 * from the generator parameters. As a ResourceProvider the class also builds those cached bytes on
 * demand: getResource encodes the page recorded in lastPage into an in-memory ImageResource.
 * Header and trailer write nothing, so the output holds only the encoded page.
 */
package com.selverix.d2e.transform.component.image.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.KeyCollection;
import com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.OutTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.util.raster.NamedRaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageDocument extends AbstractMetaComponent implements ResourceProvider
{
	static private final DebugContext debugContext = Debug.getDC(ImageDocument.class, "ImageDocument");
	static private final DebugContext addPageDebugContext =
		Debug.getDC(debugContext, "addPage");
	static private final DebugContext writePostambleDebugContext =
		Debug.getDC(debugContext, "writePostamble");
	static private final DebugContext writePageDebugContext =
		Debug.getDC(debugContext, "writePage");
	static private final DebugContext writePreambleDebugContext =
		Debug.getDC(debugContext, "writePreamble");

	public static final byte MODE_MONO = 0;
	public static final byte MODE_COLOR = 1;

	private byte[] documentBytes = null;
	/**
	 * Page most recently written through the cached-form path; getResource encodes this page, so
	 * it is only meaningful after writePage has set it.
	 */
	private ImagePage lastPage = null;
	/**
	 * Taken from the parent generator; every output-type lookup casts it to
	 * ImageGeneratorParmHandler, so the generator's parameters must be of that type.
	 */
	private AdjustColumnsParmHandler genParams;
	/** Constructor. */
	public ImageDocument(ImageGenerator parent, XifDocument xifDoc, int docNumber,
		ObjectQueue queue)
	{
		super(parent, xifDoc, docNumber, queue);
		DebugContext debug = debugContext;
		debug.entry();
		this.genParams = parent.getGenParams();
		if (debug.isEnabled(9)) debug.log(9, toString());
		debug.exit();
	}

	public String describe(){
		StringBuffer buffer=new StringBuffer();
		return buffer.toString();
	}

	/**
	 * Writes a page. Pages backed by a cached form take their bytes from the
	 * job's resource cache; other pages are encoded directly to the output.
	 */
	protected void writePage(PageWriter writer, TransformPage page)
		throws IOException
	{
		ImagePage p = (ImagePage)page;
		NamedRaster r = p.getImage();
		r.getHeight();
		r.getWidth();

		try {
			if (p.hasForm()) {
				// Set before the cache lookup because this instance is handed to the loader as the
				// provider, and getResource reads lastPage to produce the bytes.
				lastPage = p;
				KeyCollection key = ((ImagePage)page).getForm().copy();
				if(key != null) {
					// The output type becomes the secondary key, so the same form encoded as PNG
					// and as TIFF occupies separate cache entries.
					key.setSecondary(((ImageGeneratorParmHandler)genParams).getOutType().getValue());
					// The lookup is scoped by the generator context's job id; the cached
					// ImageResource's bytes go straight to the output stream.
					ImageResource bytes = (ImageResource) D2eProcess.getInstance()
							.getJobManager().getResourceProvider().loadResourceEntry(super.generator.getContext()
									.getJobId(), "anApp", key, this);
					outputStream.write(bytes.getData());
				} else {
					throw new SelverixException(new Message(
						GeneratorMessages.GENERATE_EXCEPTION, "cannot clon xif form key"
					));
				}
			} else {
				
				// Write the image
				ImageWriter imageWriter;
				// Only PNG and TIFF have writers; any other output type ends the page with an
				// exception.
				if(((ImageGeneratorParmHandler)genParams).getOutType() == OutTypeEnum.PNG) {
					imageWriter = new PngWriter();
				} else if (((ImageGeneratorParmHandler)genParams).getOutType() == OutTypeEnum.TIFF) {
					imageWriter = new TiffWriter();
				} else {
					throw new SelverixException(new Message(
						GeneratorMessages.GENERATE_EXCEPTION, "Unknown Image Generator output Type: " +
						((ImageGeneratorParmHandler)genParams).getOutType().toString()
					));
				}
				XifPage pageData = p.getPageData();
				// Stays 0 when the page has no XIF data; otherwise the page number is narrowed to
				// short, so numbers above 32767 wrap.
				short numberOfPages = 0;
				if(pageData != null)
					numberOfPages = (short) pageData.getPageNumber();
				imageWriter.writeImage(r, outputStream, genParams, numberOfPages);
				
			}
		} catch (SelverixException e) {
			// The SelverixException is rethrown as IOException to fit the method's signature; only
			// its localized message is carried over.
			IOException ex = new IOException(e.getLocalizedMessage());
			throw ex;
		}
	}

	protected void writeTrailer() throws IOException{}

	/** Writes the document header; nothing is written. */
	protected void writeHeader() throws IOException
	{
	}

	@Override
	public CacheType getCacheType2() {
		// Resources built here are cached at job scope.
		return CacheType.JOB;
	}

	@Override
	public IResource getResource() throws ResourceException {
		// Encodes into memory rather than to the document's stream, so the bytes can be stored and
		// served for later pages with the same form key.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			// Write the image
			ImageWriter imageWriter;
			if(((ImageGeneratorParmHandler)genParams).getOutType() == OutTypeEnum.PNG) {
				imageWriter = new PngWriter();
			} else if (((ImageGeneratorParmHandler)genParams).getOutType() == OutTypeEnum.TIFF) {
				imageWriter = new TiffWriter();
			} else {
				throw new ResourceException(new Message(
					GeneratorMessages.GENERATE_EXCEPTION, "Unknown Image Generator output Type: " +
					((ImageGeneratorParmHandler)genParams).getOutType().toString()
				), null);
			}
			XifPage pageData = lastPage.getPageData();
			short numberOfPages = 0;
			if(pageData != null)
				numberOfPages = (short) pageData.getPageNumber();
			imageWriter.writeImage(lastPage.getImage(), outputStream, genParams, numberOfPages);
		} catch (SelverixException e) {
			throw new ResourceException(e);
		}

		return (this.new ImageResource(outputStream.toByteArray()));
	}

	/**
	 * Byte-array holder returned to the resource cache; the array is stored as given.
	 */
	public class ImageResource implements IResource
	{

		public ImageResource()
		{
		}
		public ImageResource(final byte[] data)
		{
			this.data=data;
		}
		public void setData(byte[] data)
		{
			this.data = data;
		}
		public byte[] getData() {
			return this.data;
		}
		private byte[] data;
	}
}
