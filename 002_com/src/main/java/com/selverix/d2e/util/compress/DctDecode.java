package com.selverix.d2e.util.compress;

import com.selverix.d2e.util.PJABufferedImageUtil;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * Decodes DCT (JPEG) data into an inverted binary image buffer.
 */
public class DctDecode extends DummyCompressor {


	public DctDecode( String format )
	{
		super(format);
	}

	/**
	 * Decode the JPEG data of inputBits into outputBits.
	 */
	@Override
	public void decompress(com.selverix.d2e.util.compress.BitReader inputBits, com.selverix.d2e.util.compress.BitWriter outputBits, int cols, int rows, int bytesPerRow, com.selverix.d2e.util.compress.ImageCompressor.DecompressOptions option) throws Exception
	{
		super.decompress(inputBits, outputBits, cols, rows, bytesPerRow, null);

		try
		{
			ByteArrayInputStream src=new ByteArrayInputStream(inputBits.getBuffer());
			BufferedImage srcImg=ImageIO.read(src);
			BufferedImage destImage=null;
			Graphics2D g2=null;

			int bufferedImageType=BufferedImage.TYPE_BYTE_BINARY;

			// The property is read with no default; when it is unset it counts as not enabled.
			if("yes".equalsIgnoreCase(System.getProperty("pjaEnabled")))
			{
				//We take a PJABufferedImage, not a normal one.
				PJABufferedImageUtil util= new PJABufferedImageUtil();
				Object pja_outImage= util.getPJABufferedImageObject(cols, rows, bufferedImageType);
				destImage= (BufferedImage) pja_outImage; 
			}
			else
			{
				destImage=new BufferedImage(cols, rows, bufferedImageType);
			}

			// convert the source to gray
			ColorSpace cs=ColorSpace.getInstance(ColorSpace.CS_GRAY);
			ColorConvertOp op=new ColorConvertOp(cs,null);
			// Gray conversion first, so the drawing into the one bit destination reduces gray
			// levels to black and white.
			srcImg=op.filter(srcImg, null);

			g2=destImage.createGraphics();
			g2.getRenderingHints();
			g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
			g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.drawImage(srcImg, null, 0, 0);
			// getData() returns a copy of the raster, so the inversion and the buffer handed on do
			// not affect destImage.
			DataBufferByte dataBuffer=(DataBufferByte)destImage.getData().getDataBuffer();

			// invert every bit
			byte[] theData = dataBuffer.getData();
			for (int i=0; i<theData.length;i++)
			{
				// Each byte packs eight pixels; XOR with 0xFF flips every pixel.
				theData[i] = (byte) ((theData[i]^0xFF) & 0xff);
			}

			// Each row is padded to whole bytes, so the bit position covers the padded rows.
			outputBits.setBuffer(dataBuffer.getData(),((cols+7)/8)*8*rows);
		}
		catch (Exception e)
		{
			// Failures are printed and passed on to the caller.
			e.printStackTrace();
			System.out.println(e.getLocalizedMessage());
			throw e;
		}
	}
	
	@Override
	public CompressionType getType()
	{
	    return ImageCompressor.DCTDECODE_COMPRESSION;
	}

}
