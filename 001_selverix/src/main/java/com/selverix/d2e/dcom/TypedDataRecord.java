/*
 * Wraps a byte record and, when built, classifies it as line data or as a structured field whose
 * type comes from its header.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.util.DataRecord;

public class TypedDataRecord extends DataRecord
{
	
	StructuredFieldId recordType;
	
	public TypedDataRecord(byte[] data) 
	{
		this.setBytes(data, 0, data.length);
		
		parseHeader();
	}
	
	/**
	 * Without the marker the record is LINE_DATA. With it, the three bytes at offset 3 give the
	 * type id passed to StructuredFieldId.fromValue.
	 */
	private void parseHeader()
	{
		this.setPosition(0);
		
		int firstByte = this.getUByte(0);
		
		// check for the structured field marker
		if (firstByte != 0x5a)
		{
			recordType = StructuredFieldId.LINE_DATA;
			return;
		}
		
		int fieldLength = this.getMvsUInt2(1);
		fieldLength++;
		
		int typeId = this.getMvsUInt3(3);
		
		recordType = StructuredFieldId.fromValue(typeId);	
		
	}
	
	public String getTypeName()
	{
		return recordType.label;
	}
}
