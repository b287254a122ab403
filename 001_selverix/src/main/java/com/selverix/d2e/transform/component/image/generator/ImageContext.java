package com.selverix.d2e.transform.component.image.generator;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.xif.XifPageRaster;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.util.raster.ImageCanvas;

/**
 * Translation context for image pages: holds the owning job, the generator
 * parameters and a rasterization context shared per thread.
 */
public class ImageContext extends PlaceholderTransform
{
	SelverixJob owner;
	XifPageRaster gbaContext;
	AdjustColumnsParmHandler genParams;
	ImageCanvas pageBuffer;
	private static ThreadLocal threadGbaContext=new ThreadLocal();
	/**
	 * Contructs a new translation context.
	 * Reuses the rasterization context of the current thread, creating it if needed.
	 */
	public ImageContext(SelverixJob owner, AdjustColumnsParmHandler genParams)
	{
		this.owner = owner;
		// Each thread keeps one XifPageRaster, and every context built on that thread shares it.
		// ImagePage uses this shared raster only when the tuning translator count is zero or
		// below.
		gbaContext = (XifPageRaster)threadGbaContext.get();
		if (gbaContext == null) {
			gbaContext = new XifPageRaster();
			threadGbaContext.set(gbaContext);
		}
		this.genParams = genParams;
	}

	/**
	 * Nothing in this class assigns pageBuffer, so this returns whatever a subclass or caller
	 * stored there.
	 */
	public ImageCanvas getPageBuffer() { return pageBuffer; }
	public XifPageRaster getGbaContext() { return gbaContext; }
	public SelverixJob getOwner() { return owner; }
}
