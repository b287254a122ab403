/*
 * Presents one character code of an FntResource as a Glyph. Every metric and bitmap is looked up
 * in the font on each call, so the character holds only the font, the code and a cached name.
 */
package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.d2e.transform.common.xif.font.Glyph;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.util.translate.Translate;

public class FntCharacter implements Glyph
{
	public FntCharacter(FntResource font, int code)
	{
	    this.font = font;
	    this.code = code;
	}

	public String getName()
	{
	    // The hex name is computed on first use and reused by every later call.
	    if(this.hexCode == null)
	    {
	        this.hexCode = Translate.intToHexString(this.code);
	    }
	    return this.hexCode;
	}

	/**
	 * For example, a font width of 30 gives an advance of 7200.
	 */
	public int getAdvance()
	{
	    // font widths are scaled by 240
	    return 240 * this.font.getWidth(this.code);
	}

	/**
	 * The font supplies no left bearing, so the value is fixed at 0.
	 */
	public int getLeftBearing()
	{
	    return 0;
	}

	public int getTopBearing()
	{
	    // This is the nine-bit leading space from the code's entry, or 0 for codes the font never
	    // read.
	    return this.font.getLeadingSpace(this.code);
	}

	public boolean isEmpty()
	{
	    return (getBitmap() != null);
	}

	public BaseRaster getBitmap()
	{
	    return this.font.getRaster(this.code);
	}

	public BaseRaster getBitmapOrDefault()
	{
	    // rotate the raster according to the font's orientation
	    PageOrientation o = this.font.getOrientation();
	    BaseRaster bm =this.font.getRaster(this.code);
	    // a glyph without a raster, such as a blank, has none in any orientation
	    if(bm == null) return null;
	    BaseRaster retVal = bm;
	    if(o == PageOrientation.LANDSCAPE)
	    {
	        retVal = bm.rotate(90);
	    }
	    else if(o == PageOrientation.INVERSE_PORTRAIT)
	    {
	        retVal = bm.rotate(180);
	    }
	    else if(o == PageOrientation.INVERSE_LANDSCAPE)
	    {
	        retVal = bm.rotate(270);
	    }
	    return retVal;
	}

	public String toString()
	{
	    StringBuffer result = new StringBuffer(50);
	    result.append("MetaXifCharacter:");
	    result.append(getName());
	    result.append(", width=");
	    result.append(getAdvance());
	    result.append(", hasRaster=");
	    result.append(isEmpty());
	    return result.toString();
	}
	private FntResource font;
	private int code;
	private String hexCode = null;
}
