package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfName;

import java.io.IOException;

/**
 * Interface which specifies methods for writing an object to a PdfDocumentWriter.
 * <p>
 * @see com.selverix.d2e.transform.component.pdf.generator.PdfDocumentWriter
 *
 */
public interface PdfWritable
{

	/**
	 * getShortName returns the reference name of this object.
	 */
	public PdfName getShortName();
	
	/**
	 * prepareWrite is called to prepare the object before it is written.
	 */
	public void prepareWrite(PdfDocumentWriter docWriter);
	
	/**
	 * beforeWrite is called before the object is written.
	 */
	public void beforeWrite(PdfDocumentWriter docWriter) throws IOException;
	
	/**
	 * adjustOffset is provided to allow setting offsets according
	 * to the amount of data produced to the docWriter.
	 */
	public int adjustOffset(int offset, PdfDocumentWriter docWriter);
	
	/**
	 * afterWrite is called after an object's write has completed.
	 */
	public void afterWrite(PdfDocumentWriter docWriter);

	/**
	 * Called as the last step of writing an object.
	 */
	public void finishWrite(PdfDocumentWriter docWriter) throws IOException;

	/**
	 * Drops what the object keeps for the passed writer once that writer's document is done; by
	 * default an object keeps nothing per writer.
	 */
	public default void release(PdfDocumentWriter docWriter)
	{
	}

}
