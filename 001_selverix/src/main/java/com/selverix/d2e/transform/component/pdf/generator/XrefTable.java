package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class XrefTable
{

	private int capacity;
	private long offsets[];
	private int count;
	private int startObject;

	private static final String XREF_KEYWORD = "xref\n";
	/**
	 * Each xref entry must be exactly 20 bytes; both constants end in a space and a newline to
	 * make that length.
	 */
	private static final byte FREE_ENTRY[] = PdfObject.toLatin1Bytes("0000000000 65535 f \n");
	private static final byte USED_ENTRY_SUFFIX[] = PdfObject.toLatin1Bytes(" 00000 n \n");
	private static final byte ZERO_BYTE = '0';

	private static final DebugContext logger = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.yg");

	public XrefTable()
	{
		DebugContext log = logger;
		log.entry();

		this.capacity = 1000;
		this.offsets = new long[this.capacity];
		this.offsets[0] = 0;
		// Entry 0 is the free head of the list, so counting starts at one.
		this.count = 1;
		startObject = 0;

		log.exit();
	}

	public void setStartObject(int start)
	{
		startObject = start;
	}

	public int getStartObject()
	{
		return startObject;
	}

	void setOffset(int objectNumber, long offset)
	{
		int index = objectNumber - startObject;
		// Doubles the capacity until the index fits, e.g. index 2500 grows the array from 1000 to
		// 2000 to 4000. Entries in between are left as zero offsets.
		while (index >= capacity)
		{
			capacity *= 2;
			long tmp[] = new long[capacity];
			System.arraycopy(offsets, 0, tmp, 0, capacity / 2);
			offsets = tmp;
		}
		offsets[index] = offset;
		// Count is the highest index written plus one, so writing below the top does not shrink
		// the table.
		count = Math.max(index + 1, count);
	}

	int getCount()
	{
		return count;
	}

	int getHeaderLength()
	{
		int freeEntries = 0; // When xref table is not at the start, free zero entry
		// is missing
		if (startObject > 0)
			freeEntries++;
		StringBuffer headerBuffer = new StringBuffer("xref\n").append(startObject).append(" ").append(count).append("\n");
		byte[] header = PdfObject.toLatin1Bytes(headerBuffer.toString());
		// The length leaves out the trailing newline.
		return header.length - 1;
	}

	public int writeTo(D2eByteArrayOutputStream writer) throws IOException
	{
		// record xref starting position
		int startXRef = writer.size();

		// write xref header
		int freeEntries = 0; // When xref table is not a start, free zero entry is
		// missing
		if (startObject > 0)
			freeEntries++;
		StringBuffer headerBuffer = new StringBuffer("xref\n").append(startObject).append(" ").append(count).append("\n");
		writer.write(PdfObject.toLatin1Bytes(headerBuffer.toString()));

		// write free zero entry
		if (startObject == 0)
			writer.write(FREE_ENTRY);

		// write cross reference table
		for (int idx = (startObject == 0 ? 1 : 0); idx < count; ++idx)
		{
			writer.write(writer.writeLeftPaddedAsciiLong(offsets[idx], 10, ZERO_BYTE));
			writer.write(USED_ENTRY_SUFFIX);
		}

		// Returns the number of bytes written; the start of the table is this stream's size before
		// writing.
		return writer.size() - startXRef;
	}

	// Shifts every offset by the given length.

	public void shiftOffsets(long shiftLength)
	{
		for (int idx = 0; idx < count; idx++)
			offsets[idx] = offsets[idx] + shiftLength;

	}

	// Adds "addLength" to the offset of the object given by "startObject" only

	public void addOffset(int startObject, long addLength)
	{
		// No bounds check is made; an object below startObject or past the capacity throws
		// ArrayIndexOutOfBoundsException.
		int index = startObject - this.startObject;

		offsets[index] = offsets[index] + addLength;

	}

	// Returns the offset of the object given by "startObject"
	// Returns default value 0 if startobject does not exists in index

	public long getOffset(int startObject)
	{
		int index = startObject - this.startObject;
		// Indexes below the start object are not checked and throw.
		if (index >= count)
			return 0;
		else
			return offsets[index];

	}

}
