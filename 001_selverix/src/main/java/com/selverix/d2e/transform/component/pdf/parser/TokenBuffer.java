package com.selverix.d2e.transform.component.pdf.parser;

/**
 * Growable byte buffer holding the token the object parser is scanning. The parser empties it by
 * setting <code>count</code> to 0.
 */
class TokenBuffer {

	byte[] bytes = new byte[64];

	int count = 0;

	void append(byte b) {
		if (count == bytes.length) {
			// The capacity doubles: 64, then 128, then 256.
			byte[] larger = new byte[bytes.length * 2];
			System.arraycopy(bytes, 0, larger, 0, count);
			bytes = larger;
		}
		bytes[count++] = b;
	}

	byte[] toBytes() {
		byte[] result = new byte[count];
		System.arraycopy(bytes, 0, result, 0, count);
		return result;
	}

	/**
	 * True if the token holds exactly the passed keyword.
	 */
	boolean matches(byte[] keyword) {
		if (count != keyword.length) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (bytes[i] != keyword[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if the token is made of decimal digits only.
	 */
	boolean isInteger() {
		// An empty token and a signed token are not integers.
		if (count == 0) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (bytes[i] < '0' || bytes[i] > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if the token is a number: decimal digits with at most one decimal point.
	 */
	boolean isReal() {
		// "." alone is false, while "3." and ".5" are true. Signs are not accepted.
		boolean digit = false;
		boolean point = false;
		for (int i = 0; i < count; i++) {
			if (bytes[i] == '.') {
				if (point) {
					return false;
				}
				point = true;
			} else if (bytes[i] >= '0' && bytes[i] <= '9') {
				digit = true;
			} else {
				return false;
			}
		}
		return digit;
	}

	int intValue() {
		int value = 0;
		for (int i = 0; i < count; i++) {
			// This assumes isInteger held. More digits than an int can hold wrap around without an
			// error.
			value = value * 10 + (bytes[i] - '0');
		}
		return value;
	}

	double realValue() {
		return Double.parseDouble(toString());
	}

	/**
	 * Value of the token read as octal digits, as in the escape sequence \ddd of a literal string.
	 */
	int octalValue() {
		int value = 0;
		for (int i = 0; i < count; i++) {
			// Example: "101" gives 65. The digits are not checked to be 0 to 7.
			value = value * 8 + (bytes[i] - '0');
		}
		return value;
	}

	public String toString() {
		char[] chars = new char[count];
		for (int i = 0; i < count; i++) {
			// Each byte maps to the character of the same value from 0 to 255.
			chars[i] = (char) (bytes[i] & 0xff);
		}
		return new String(chars);
	}
}
