package com.selverix.d2e.transform.component.pdf.parser.font;

/**
 * One decoded character: its byte offset and length in the source string, its raw code, its mapped
 * Unicode value and its width.
 */
public class TextChar {
	/*package*/ int offset;
	/*package*/ int length;
	/*package*/ char code;
	/*package*/ char unicode;
	/*package*/ int width;
	
	/**
	 * Constructor for the class.
	 */
	public TextChar(int code) {
		// Stored as a char, so codes above 0xFFFF keep only their low 16 bits.
		this.code = (char) code;
	}
	
	
	
	/**
	 * @param i
	 */
	public void setWidth(int i) {
		this.width = i;	
	}

	/**
	 * @param offset
	 * @param length
	 */
	public void setOffsetAndLength(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	/**
	 * @param c
	 */
	public void setUnicode(int c) {
		this.unicode = (char) c;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getOffset() {
		return this.offset;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public char getUnicode() {
		return this.unicode;
	}
	
	public char getCode() {
		return this.code;
	}
}
