/*
 * Holds the entries of a PDF linearization parameter dictionary and writes them out. Values come
 * either from the setters or from a parsed dictionary through fromDictionary. writeTo8 prints each
 * number left-padded with spaces to a fixed width, so for values that fit those widths the written
 * length depends only on the widths.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;

public class LinearizedHeader extends PdfObject {

	int firstPageObjNumber;
	long firstPageEnd;
	int pageCount;

	/**
	 * These are the two items of the /H array, written in this order.
	 */
	long hintOffset;
	long hintLength;

	long mainXrefOffset;

	long fileLength;

	public LinearizedHeader() {
		super(3);
	}
	
	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFirstPageObjNumber(int firstPageObjNumber) {
		this.firstPageObjNumber = firstPageObjNumber;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setFirstPageEnd(long firstPageEnd) {
		this.firstPageEnd = firstPageEnd;
	}

	public void setMainXrefOffset(long mainXrefOffset) {
		this.mainXrefOffset = mainXrefOffset;
	}

	public void setHintOffset(long hintOffset) {
		this.hintOffset = hintOffset;
	}

	public void setHintLength(long hintLength) {
		this.hintLength = hintLength;
	}

	/**
	 * Returns the number of bytes written, taken as the growth of out.size() across the call.
	 * Numbers are padded with spaces; for example, a pageCount of 3 at width 6 becomes five spaces
	 * followed by "3".
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		int startPosition = out.size();

		int maxObjectNumWidth = 8;
		out.write("<<\n/Linearized 1\n/O ".getBytes());
		byte[] firstPageNumberInBytes = out.writeLeftPaddedAsciiLong(firstPageObjNumber, maxObjectNumWidth, (byte) ' ');
		out.write(firstPageNumberInBytes);

		int maxPageCountWidth= 6;
		out.write("\n/N ".getBytes());
		byte[] pageCountInBytes = out.writeLeftPaddedAsciiLong(pageCount, maxPageCountWidth, (byte) ' ');
		out.write(pageCountInBytes);
		
		int maxOffsetWidth = 10;
		// Offset and length sit side by side in the array with no literal separator between them;
		// the left padding of each value supplies the spaces that divide them.
		out.write("\n/H [ ".getBytes());
		byte[] hintOffsetInBytes = out.writeLeftPaddedAsciiLong(hintOffset, maxOffsetWidth, (byte) ' ');
		out.write(hintOffsetInBytes);
		byte[] hintLengthInBytes = out.writeLeftPaddedAsciiLong(hintLength, maxOffsetWidth, (byte) ' ');
		out.write(hintLengthInBytes);
		out.write(" ]\n/L ".getBytes());
		
		byte[] fileLengthInBytes = out.writeLeftPaddedAsciiLong(fileLength, maxOffsetWidth, (byte) ' ');
		out.write(fileLengthInBytes);

		int maxFirstPageEndWidth = maxOffsetWidth;
		out.write("\n/E ".getBytes());
		byte[] firstPageEndInBytes = out.writeLeftPaddedAsciiLong(firstPageEnd, maxFirstPageEndWidth, (byte) ' ');
		out.write(firstPageEndInBytes);

		int maxXrefOffsetWidth = maxOffsetWidth;
		out.write("\n/T ".getBytes());
		byte[] mainXrefOffsetInBytes = out.writeLeftPaddedAsciiLong(mainXrefOffset, maxXrefOffsetWidth, (byte) ' ');
		out.write(mainXrefOffsetInBytes);
		
		out.write("\n>>".getBytes());

		int endPosition = out.size();

		return endPosition - startPosition;
	}


	/**
	 * Entries O, H, N, T, L and E must all be present as PdfNumberInt values, with H an array of
	 * at least two items; a value of another type throws ClassCastException. Values are read with
	 * getIntValue, so the long fields only receive int-range values here.
	 */
	public static LinearizedHeader fromDictionary(PdfDictionary dictionary) {
		LinearizedHeader header = new LinearizedHeader();
		header.setFirstPageObjNumber(((PdfNumberInt) dictionary.get(PdfName.O)).getIntValue());
		header.setHintOffset(((PdfNumberInt) ((PdfArray) dictionary.get(PdfName.H)).getItem(0)).getIntValue());
		header.setHintLength(((PdfNumberInt) ((PdfArray) dictionary.get(PdfName.H)).getItem(1)).getIntValue());
		header.setPageCount(((PdfNumberInt) dictionary.get(PdfName.N)).getIntValue());
		header.setMainXrefOffset(((PdfNumberInt) dictionary.get(PdfName.T)).getIntValue());
		header.setFileLength(((PdfNumberInt) dictionary.get(PdfName.L)).getIntValue());
		header.setFirstPageEnd(((PdfNumberInt) dictionary.get(PdfName.E)).getIntValue());
		return header;
	}
	
	public int getFirstPageObjNumber() {
		return firstPageObjNumber;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	public long getFirstPageEnd() {
		return firstPageEnd;
	}
	
	public long getHintOffset() {
		return hintOffset;
	}
	
	public long getHintLength() {
		return hintLength;
	}
	
	public long getFileLength() {
		return fileLength;
	}
	
	public long getMainXrefOffset() {
		return mainXrefOffset;
	}

}
