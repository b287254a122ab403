/*
 * Splits a range of PostScript bytes into a flat list of token objects in one left-to-right pass
 * and returns an iterator over that list. A switch on the current byte picks the token kind, and
 * comments, strings, names and numbers are scanned with an inner index that becomes the new
 * position. After each token, a post-processing step rewrites a few short operator names and pulls
 * the raw bytes that follow a binary-data marker into a literal string. The slice helper drops
 * both ends of the range it is given, which is how opening and closing markers are stripped from
 * stored text.
 */
package com.selverix.d2e.transform.component.ps.parser;

import com.selverix.d2e.transform.component.ps.common.PsAscii85String;
import com.selverix.d2e.transform.component.ps.common.PsBoolean;
import com.selverix.d2e.transform.component.ps.common.PsComment;
import com.selverix.d2e.transform.component.ps.common.PsDelimiter;
import com.selverix.d2e.transform.component.ps.common.PsHexString;
import com.selverix.d2e.transform.component.ps.common.PsInteger;
import com.selverix.d2e.transform.component.ps.common.PsLiteralString;
import com.selverix.d2e.transform.component.ps.common.PsName;
import com.selverix.d2e.transform.component.ps.common.PsNull;
import com.selverix.d2e.transform.component.ps.common.PsObject;
import com.selverix.d2e.transform.component.ps.common.PsReal;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.util.ArrayList;
import java.util.Iterator;

/** Static class with single method which returns an iterator of PsObjects. */

public abstract class PsLexer {
	/**
	 * Compiled once in the static block below and shared by every tokenize call.
	 */
	static RE integerPattern;
	static RE realPattern;
	static RE radixPattern;

	static {
		try {
			integerPattern = new RE("^[\\+\\-]?\\d+$");
			radixPattern = new RE("^(\\d+)#(\\d+)$");
			realPattern = new RE("^([\\+\\-]?[\\d\\.]+)([eE][\\+\\-]?\\d+)?$");
		} catch (REException rex) {
		}
	}

	/**
	 * Tokenizes byte array into PSObjects
	 * @param bytes  Array to tokenize
	 * @param start  Starting index in the array
	 * @param end    Ending index in the array
	 * @returns      Iterator of PsObjects
	 */
	public static Iterator tokenize(byte bytes[], int start, int end) {
		byte c;
		int pos = start; int i, j, depth;
		ArrayList tokens = new ArrayList(200);

		// pos is the only cursor, and every branch moves it forward, which is what lets the loop
		// end.
		while (pos < end) {
			c = bytes[pos];

			switch (c) {
				case '%':
					// Comment start
					j = pos;
					// Scans to the next CR or LF, or to the range end; the stored text leaves out
					// the leading '%', and the line break is left for the whitespace branch.
					do {
						j++;
					} while (j < end && bytes[j] != 10 && bytes[j] != 13); //term by newline chars

					tokens.add(new PsComment(copySlice(bytes, pos, j)));
					pos = j;
					break;
				case '(':
					// Start of string
					depth = 0;
					// depth counts unclosed inner parentheses: for "(a(b)c)" it rises to 1 at the
					// inner '(', returns to 0 at the inner ')', and the scan stops at the final
					// ')' when it reaches -1, storing a(b)c.
					i = pos;
					do {
						i++;
						if (bytes[i] == '(') {
							depth++;
							continue;
						} else if (bytes[i] == ')') {
							depth--;
						}
					} while (bytes[i] != ')' || depth >= 0);

					tokens.add(new PsLiteralString(copySlice(bytes, pos, i)));
					pos = i + 1;
					break;
				case '/':
					// Start of name
					j = pos;
					// The name is stored without its '/' and ends at whitespace, a control byte or
					// a delimiter, none of which is consumed.
					do {
						j++;
					} while (j < end && bytes[j] > 32 && !isDelimiter(bytes[j])); //term by whitespace

					tokens.add(new PsName(copySlice(bytes, pos, j)));
					pos = j;
					break;
				case '<':
					// '<<' starts a dictionary, '<~' opens an ASCII85 string that ends at '~>',
					// and any other '<' opens a hex string that ends at the first '>'.
					if (bytes[pos + 1] == '<') {
						// Dictionary delimiter
						tokens.add(PsDelimiter.DICT_START);
						pos += 2;
					} else if (bytes[pos + 1] == '~') {
						// Ascii85 string
						j = pos + 2;

						while (bytes[j] != '~' || bytes[j + 1] != '>') {
							j++;
						}

						PsAscii85String ascii = new PsAscii85String();
						// Starting at pos + 1 strips both '<' and '~', and ending at j strips the
						// closing '~'; pos then skips past '~>'.
						ascii.setBytes(copySlice(bytes, pos + 1, j));

						tokens.add(ascii);
						pos = j + 2;
					} else {
						// Hex string
						j = pos;

						while (bytes[j] != '>') {
							j++;
						}

						PsHexString hexStr = new PsHexString();
						// Hex digits are stored without the angle brackets.
						hexStr.setBytes(copySlice(bytes, pos, j));

						tokens.add(hexStr);
						pos = j + 1;
					}
					break;
				case '[':
					// Array start
					tokens.add(PsDelimiter.ARRAY_START);
					pos++;
					break;
				case ']':
					// Array end
					tokens.add(PsDelimiter.ARRAY_END);
					pos++;
					break;
				case '{':
					// Procedure start
					tokens.add(PsDelimiter.PROC_START);
					pos++;
					break;
				case '}':
					// Procedure end
					tokens.add(PsDelimiter.PROC_END);
					pos++;
					break;
				default:
					// Bytes of 32 and below are skipped as whitespace; any other byte starts a run
					// up to the next whitespace or delimiter.
					if (c > 32) {
						// Delimited value
						j = pos;
						do {
							j++;
						} while (j < end && bytes[j] > 32 && !isDelimiter(bytes[j])); //keep until whitespace or delimiter
						
						// pos - 1 is passed because copySlice skips its first index, so the text
						// starts at pos itself; ">>" reaches this branch and gives two ">" tokens,
						// because each scan stops at the next delimiter.
						String val =  new String(copySlice(bytes, pos - 1, j));

						 // integerPattern is tried first because a digit string such as "12" also
						 // matches realPattern and must stay a PsInteger; text that matches no
						 // pattern or keyword, such as an operator name, becomes a PsDelimiter
						 // carrying that text.
						 if (integerPattern.getMatch(val) != null) {
							tokens.add(new PsInteger(Integer.parseInt(val)));
						} else if (realPattern.getMatch(val) != null) {
							double dbl = 0.0;
							REMatch match;

							match = realPattern.getMatch(val);
							// Mantissa and exponent are parsed separately: for "2.5e3", group 1 is
							// "2.5" and group 2 is "e3", and sub + 1 skips the 'e', giving 2.5 *
							// 10^3 = 2500.0.
							dbl += Double.parseDouble(val.substring(match.getSubStartIndex(1), match.getSubEndIndex(1)));

							int sub = match.getSubStartIndex(2);
							if (sub >= 0) {
								dbl *= Math.pow(10, Integer.parseInt(val.substring(sub + 1, match.getSubEndIndex(2))));
							}

							tokens.add(new PsReal(dbl));
						} else if (radixPattern.getMatch(val) != null) {
							REMatch match;

							match = radixPattern.getMatch(val);
							// The base#digits form, for example "8#17", gives radix 8 and value
							// 15; the pattern accepts only decimal digits after '#'.
							int radix = Integer.parseInt(val.substring(match.getSubStartIndex(1), match.getSubEndIndex(1)));
							int value =  Integer.parseInt(val.substring(match.getSubStartIndex(2), match.getSubEndIndex(2)), radix);

							tokens.add(new PsInteger(value));
						} else if (val.equals("true")) {
							tokens.add(PsBoolean.valueOf(true));
						} else if (val.equals("false")) {
							tokens.add(PsBoolean.valueOf(false));
						} else if (val.equals("null")) {
							tokens.add(PsNull.getInstance());
						} else {
							// Non primitive
							tokens.add(new PsDelimiter(val));
						}

						pos = j;
					} else {
						//skip whitespace
						pos++;
					}
					break;
			}

			//Post-processing
			PsObject last = tokens.isEmpty() ? null : (PsObject)tokens.get(tokens.size() - 1);
			// Checked after every token, so a marker is handled while pos still points at the byte
			// just after it.
			if (last instanceof PsDelimiter) {
				// check for uncommon binary data markers
				if (((PsDelimiter)last).equals("-|") || ((PsDelimiter)last).equals("RD")) {
					// The token before "-|" or "RD" is the byte count; one separator byte after
					// the marker is skipped and the next binLength bytes are copied, so "3 RD abc"
					// yields the literal bytes abc and pos lands after them.
					PsInteger n = (PsInteger)tokens.get(tokens.size() - 2);
					int binLength = n.intValue();
					// Rejects a negative count, or one larger than the bytes left after the
					// separator byte.
					if (binLength < 0 || binLength > end - pos - 1) {
						throw new IndexOutOfBoundsException("Binary data length " + binLength + " exceeds input at position " + pos);
					}
					PsLiteralString binCodes = new PsLiteralString(copySlice(bytes, pos, pos + binLength + 1));
					pos = pos + binLength + 1;

    				// Drops the marker and replaces the count, so only the literal string stays in
    				// the list.
    				tokens.remove(tokens.size() - 1);
					tokens.set(tokens.size() - 1, binCodes);
				} else if (((PsDelimiter)last).equals("|-") || ((PsDelimiter)last).equals("ND")) {
    				// Short forms are rewritten to def and put, so later stages only have to
    				// handle the standard operator names.
    				tokens.set(tokens.size() - 1, new PsDelimiter("def"));
				} else if (((PsDelimiter)last).equals("|") || ((PsDelimiter)last).equals("NP")) {
    				tokens.set(tokens.size() - 1, new PsDelimiter("put"));
				}
			}
		}

		return tokens.listIterator();
	}

	private static boolean isDelimiter(byte c) {
		return c == '(' || c == ')' || c == '/' ||  c == '[' || c == ']' ||  c == '<' || c == '>' || c == '{' || c == '}' || c == '%';
	}

	/**
	 * Copies the bytes strictly between start and end; when end == start + 1 the result is empty.
	 */
	private static byte[] copySlice(byte src[], int start, int end) {
		byte dest[] = new byte[end - start - 1];
		System.arraycopy(src, start + 1, dest, 0, dest.length);

		return dest;
	}
}
