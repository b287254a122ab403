package com.selverix.d2e.transform.component.tif.generator;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.xif.XifPageRaster;
import com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthSetter;
import com.selverix.d2e.util.compress.BitWriter;

/**
 * Translation context of one TIFF translator: the rasterizer that draws the pages and the bit
 * writer their encoded bits go to. Both are reused page after page, so a context serves one thread.
 * The pages read the generator parameters from their generator.
 */
public class TiffEncoder extends PlaceholderTransform
{
	private XifPageRaster rasterizer = new XifPageRaster();

	private BitWriter bitWriter = new BitWriter(1000);

	public TiffEncoder(SelverixJob context, AdjustWidthSetter parms)
	{
		// The rasterizer takes the job's id and logger once, here, so every page drawn through
		// this context reports under that job.
		this.rasterizer.setJobName(context.getJobId());
		this.rasterizer.setLogger(context.getLogger());
	}

	public XifPageRaster getRasterizer()
	{
		// The same rasterizer comes back on every call, carrying its state from one page to the
		// next.
		return rasterizer;
	}

	public BitWriter getBitWriter()
	{
		return bitWriter;
	}
}
