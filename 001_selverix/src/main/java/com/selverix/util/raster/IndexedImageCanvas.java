/*
 * Keeps a one-bit, two-colour indexed image whose palette comes from static arrays shared by every
 * instance. Each constructor and reinit first calls initState, then sets bounds, because
 * createRaster sizes new rasters from bounds rather than from its arguments. createImage builds
 * the raster from any supplied bytes and attaches a colour model rebuilt by updateColorModel.
 * setPixels and resize grow the image through expandRaster, which replaces both image and
 * graphics.
 */
package com.selverix.util.raster;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class IndexedImageCanvas extends ImageCanvas {

	private static byte[] reds = {(byte)255, (byte)0};
	private static byte[] greens = {(byte)255, (byte)0};
	private static byte[] blues = {(byte)255, (byte)0};

	private byte inverted = 0;
	private boolean hasTransparency = false;
	private int transparentIndex = 0;

	public IndexedImageCanvas() {
		initState();
		this.mode = TYPE_0;
		this.bitCount = 1;
	}

	public IndexedImageCanvas(int width, int height) {
		initState();
		this.mode = TYPE_0;
		this.bitCount = 1;
		this.bounds.setBounds(0, 0, width, height);
		this.image = createImage(width, height, null);
	}

	/**
	 * Transparency fields change only when hasTransparency is true; otherwise the model is built
	 * without a transparent index.
	 */
	public IndexedImageCanvas(int width, int height, boolean hasTransparency, int transparentIndex) {
	byte[] workInData;
		initState();
		this.mode = TYPE_0;
		this.bitCount = 1;
		this.bounds.setBounds(0, 0, width, height);
		workInData = null;
		if (hasTransparency) {
			this.hasTransparency = hasTransparency;
			this.transparentIndex = transparentIndex;
		}
		this.image = createImage(width, height, workInData);
	}

	/**
	 * reinit discards any earlier image and graphics through initState, so it also serves to
	 * reload an existing canvas.
	 */
	public IndexedImageCanvas(int width, int height, byte[] workInData) {
		reinit(width, height, workInData);
	}

	public void reinit(int width, int height, byte[] workInData) {
		initState();
		this.mode = TYPE_0;
		this.bitCount = 1;
		this.bounds.setBounds(0, 0, width, height);
		this.image = createImage(width, height, workInData);
	}

	// flips the two-entry palette shared by all instances
	public void toggleInverted() {
		// inverted alternates between 0 and 1, so isInverted reports true after an odd number of
		// calls.
		this.inverted ^= 1;
		this.reds[0] ^= 0xFFFFFFFF;
		this.reds[1] ^= 0xFFFFFFFF;
		this.greens[0] ^= 0xFFFFFFFF;
		this.greens[1] ^= 0xFFFFFFFF;
		this.blues[0] ^= 0xFFFFFFFF;
		this.blues[1] ^= 0xFFFFFFFF;
	}

	public boolean isInverted() {
		if (this.inverted == 1) return true;
		else return false;
	}

	public void setPixels(int x, int y, int w, int h, byte[] inData, boolean shouldExpand) {
	WritableRaster wr;
			if (inData == null) return;
			if (inData.length < 1) return;
			// With no image, x and y are ignored: the bytes become the whole image, sized w by h.
			if (this.image == null) {          //If raster/image not defined, define a new image based on new band data
				this.bounds.setBounds(0, 0, w, h);
					this.image = createImage(w, h, inData);	
			} else {                        //Otherwise update bands of current raster
				wr = this.image.getRaster();
				if (shouldExpand) {
					// Expansion runs only when the region passes the right or bottom edge; a
					// region past the edge without shouldExpand reaches setDataElements unchanged.
					if ((x + w > wr.getWidth()) || (y + h > wr.getHeight())) {
						wr = expandRaster(x, y, w, h, wr);
					}
				}
				wr.setDataElements(x, y, w, h, inData);
			}
	}

	public void setPixels(Rectangle r, byte[] inData, boolean shouldExpand) {
		setPixels(r.x, r.y, r.width, r.height, inData, shouldExpand);
	}

	protected WritableRaster createRaster(DataBuffer inData, Point location) {
	int w, h;
	WritableRaster r;
		// Width and height come from bounds, so callers must set bounds before building a raster.
		w = this.bounds.width;
		h = this.bounds.height;
		r = null;
		if (inData == null) {
			r = Raster.createPackedRaster(0, w, h, 1, 1, location);
		} else {
			r = Raster.createPackedRaster(inData, w, h, bitCount, location);
		}
		return r;
	}

	public void resize(int width, int height, int fillMode) {
		this.bounds.setBounds(0, 0, width, height);
		if (this.image == null) {
			this.image = createImage(width, height, null);
		} else {
			// bounds is already updated for both modes; only ALIGN_0 rebuilds the raster, and
			// expandRaster unions with the old size, so a smaller size never shrinks it.
			switch(fillMode) {
				case (ALIGN_0): {
					expandRaster(0, 0, width, height, this.image.getRaster());
					break;
				} case (ALIGN_1): {
					break;
				}
			}
		}
	}

	protected WritableRaster expandRaster(int x, int y, int w, int h, WritableRaster r) {
		// The new size is the union of the old raster and the region: a 100x50 raster with x=80,
		// w=40, y=0, h=20 becomes 120x50.
		this.bounds = (new Rectangle(r.getWidth(), r.getHeight())).union(new Rectangle(x, y, w, h));
		WritableRaster workWR = createRaster(null, null);
		// Copies the old pixels with their top-left at the origin of the new raster.
		workWR.setDataElements(0, 0, r);
		this.image = new BufferedImage(this.colorModel, workWR, this.colorModel.isAlphaPremultiplied(), null);
		refreshGraphics();
		return workWR;
	}



	public int getBitCount() {
		return this.bitCount;
	}

	public byte getMode() {
		return TYPE_0;
	}

	protected void onReset() {
	}

	protected BufferedImage createImage(int w, int h, byte[] inData) {
		return createBufferedImage(w, h, false, true, inData);
	}

	protected BufferedImage createBufferedImage(int w, int h, boolean shouldInvert, boolean isIndexed, byte[] workInData) {
	int i;
	DataBufferByte dbb;
	WritableRaster wr;
	BufferedImage bi;
		dbb = null;
		// Inversion flips every bit of the caller's array in place before it is wrapped.
		if (shouldInvert) {
			for (i = 0; i < workInData.length; i++) {
				workInData[i] ^= 0xFFFFFFFF;
			}
		}
		if (workInData != null) {
			// The caller's array is wrapped as the raster's backing store, so later changes to it
			// show in the image.
			dbb = new DataBufferByte(workInData, workInData.length);
		}
		wr = createRaster(dbb, null);
		if (isIndexed) {
			updateColorModel();
			bi = new BufferedImage(this.colorModel, wr, this.colorModel.isAlphaPremultiplied(), null);
		} else {
			bi = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
			bi.setData(wr);
		}
		return bi;
	}

	protected BufferedImage createBufferedImageFromBuffer(int width, int height, DataBuffer dbb) {
	WritableRaster wr;
	BufferedImage bi;
			wr = createRaster(dbb, null);
			updateColorModel();
			bi = new BufferedImage(this.colorModel, wr, this.colorModel.isAlphaPremultiplied(), null);
		return bi;
	}

	private void updateColorModel() {
	IndexColorModel cm;
	int bitCount;
		bitCount = 1;
		// The colour model is rebuilt from the static palette at each call, so it reflects any
		// toggleInverted made before the image was created.
		if (!this.hasTransparency) {
			cm = new IndexColorModel(bitCount, 2, reds, greens, blues);
		} else {
			cm = new IndexColorModel(bitCount, 2, reds, greens, blues, this.transparentIndex);
		}
		// mode is overwritten here, replacing the value the constructors set.
		this.mode = 12;
		this.colorModel = cm;
	}
}
