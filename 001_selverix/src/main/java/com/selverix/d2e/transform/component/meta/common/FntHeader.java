package com.selverix.d2e.transform.component.meta.common;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.DataRecord;

/**
 * A 128-byte tape label record.
 *
 * pos length description
 *  0       4   name (RAD string)
 *  4       2   owner id (RAD string)
 *  6       2   block size (Intel unsigned 2-byte int)
 * 18      12   label (ASCII)
 * 30       4   block size (Intel signed 4-byte int), used when the 2-byte value is 0
 */

public class FntHeader{
    private String name;
    private String ownerId;
    private String label;
    int blockSize;
    public String getName(){return name;}
    public void setName(String name) {this.name = name;}

	public String getExtension(){return ownerId;}
	
	public String getComment(){return label;}
	public void checkLabelLength(String value){
		if (value.length() != 12) {}
	}
	
	
	public int getBlockCount(){return blockSize;}
	public void setBlockSize(int size){blockSize = size;}
	
	
	/** Read a Tape Label
     * @param buffer containing at least 128 bytes containing one label.
     */
	public FntHeader(byte[] buffer)  throws SelverixException{
		parse (new DataRecord(buffer, 0, 128));
	}
	public FntHeader(byte[] buffer, int offset) throws SelverixException{
		parse (new DataRecord(buffer, offset, 128));
	}
	public FntHeader(DataRecord record) throws SelverixException {
		parse (record);
	}
	private void parse(DataRecord record)  throws SelverixException {

		try {
			name = record.getRadStringTrimmed(0,4);
			ownerId = record.getRadStringTrimmed(4,2);
			label = record.getAsciiString(18,12);
			
			blockSize = record.getIntelUInt2(6);
			if (blockSize ==0){ //might have a bigger blocksize
				blockSize = record.getIntelSInt4(30);
			}
		}
		catch (Exception e){
			throw new SelverixException (e, new Message (MetaMessages.UNEXPECTED_RUNTIME_ERROR, ExceptionUtil.getRootExceptionType(e)));
		}

	}
	
	FntHeader (String name, String ownerId, String label, int blockSize)
			throws SelverixException{

		this.name = parseName (name, 6);
		this.ownerId = parseName (ownerId, 3);
		if ((this.name == null) || ((this.ownerId == null))){
			throw new SelverixException	(new Message (MetaMessages.GENERAL_ERROR, "Tape Label name not valid"));
		}		
		if (label == null) this.label = new StringBuffer().append(name).append('.').append(ownerId).toString();		
		else this.label = label;
		
		this.blockSize = blockSize;
	}

	
    /** Write this entry as a 128-byte Tape Label
     * @return the 128 bytes of the label.
     */
	public byte[] toBytes(){
		D2EDataOutputStream dos = new D2EDataOutputStream ("Tape Label", 128);
		write (dos);
		return dos.exportAllData();
	}
	/** Write this entry as a 128-byte Tape Label
     * @param dos the stream to write the label to.
     */
	public void write(D2EDataOutputStream dos) {
		dos.putAsciiString(0, "", 128, (byte) 0);
		dos.putRadString(0, name, 6);
		dos.putRadString(4, ownerId, 3);
		if (blockSize <= 65535)
			dos.putIntelInt2(6, blockSize);
		else
			dos.putIntelInt4(30, blockSize);

		dos.putByte(127, '*');
		dos.incrementPosition(128);
	}
	/**
	 * Name is up to len letters, digits or '$', optionally followed by blanks only.
	 * @param value String containing one name.
	 * @return Uppercase name, up to len characters long, or null if the
	 * value is not a valid name.
	 */
	public static String parseName (String value, int len){
		int i = 0;
		boolean junk = false;
		for( ; i < value.length() & (i < len); i++){
			char c = value.charAt(i);
			if ((c >= 'a') && (c <= 'z')) continue;
			if ((c >= 'A') && (c <= 'Z')) continue;
			if ((c >= '0') && (c <= '9')) continue;
			if ('$' == c) continue;
			else if ((' ' == c) ){
				for (int j = i + 1; j < value.length(); j++)
				if (value.charAt(j) != ' '){
					junk = true;
					i=-1;
				}
				break;
			}
			else {
				i = -1;
				break;
			}
		}
		String tmp = null;
		if (!junk && (i > 0)){
			tmp = value.substring(0, i).toUpperCase();
		}
		return tmp;
	}
	
	public String toString() {
		return new StringBuffer()
		.append("TapeLabel: name=:")
		.append(name).append(".").append(ownerId)
		.toString();
	}

	


}
