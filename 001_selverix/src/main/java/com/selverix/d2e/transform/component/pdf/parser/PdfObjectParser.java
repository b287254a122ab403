/*
 * Turns PDF syntax held in a byte array into PdfObject values, and decodes a stream's filter
 * chain. The parsing entry points all call parseObjectWithState. That method is a single-pass
 * scanner that starts at pos[0] and collects letters and digits into a token. It keeps three
 * stacks: finished values, pending opener bytes, and the stack positions where open arrays and
 * dictionaries begin. With flag bit 0x1 set, operands pile up until an operator word ends the scan
 * and a PdfOperation is returned; otherwise the scan stops once a complete top-level value is
 * followed by more input, and pos[0] is written back so the caller can resume. decodeStreamFilters
 * runs a PdfStream's filters, writes the decoded bytes into the stream's buffer, and reports which
 * filters ran.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group31D;
import com.selverix.d2e.util.compress.Group32D;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.RunLengthDecoder;
import com.selverix.d2e.util.compress.LzwDecoder;
import com.selverix.d2e.util.compress.Ascii85Decoder;
import com.selverix.d2e.util.compress.AsciiHexDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Stack;
import java.util.zip.InflaterInputStream;

public class PdfObjectParser{

	/**
	 * Parser bit 0x1: operator words, quote characters and words ending in * end the scan as a
	 * PdfOperation, and the loop keeps going after a complete value instead of returning.
	 */
	public static final int FLAG_SINGLE_OBJECT = 1;

	/**
	 * Parser bit 0x2: a dictionary on top of the stack at top level ends the scan instead of
	 * waiting for a possible stream keyword.
	 */
	public static final int FLAG_DICT_ONLY = 2;

	/**
	 * Parser bit 0x4: once the scan block is left with anything on the stack, the result is
	 * returned, and numbers and names no longer wait for what follows them.
	 */
	public static final int FLAG_LENIENT = 4;

	/**
	 * Has the same value as FLAG_SINGLE_OBJECT, as the next two constants share theirs with
	 * FLAG_DICT_ONLY and FLAG_LENIENT, so within one flags word each pair is one bit.
	 */
	public static final int FLAG_RAW_STREAM = 1;

	public static final int FLAG_ALLOW_NAMES = 2;

	public static final int FLAG_ALLOW_EXTRA = 4;

	public static final int FLAG_LENIENT_OPS = 8;

	public static final int FLAG_BINARY = 16;

	public static final int FLAG_HEX = 32;

	/**
	 * Maps an escape letter, indexed as letter minus 'a', to its control byte; the scanner reads
	 * it only for b, f, n, r and t.
	 */
	private final static byte[] ESCAPE_MAP = new byte[26];

	/**
	 * Boxed stack sizes 0 to 5, pushed onto the mark stack so shallow arrays and dictionaries need
	 * no new Integer.
	 */
	static final Integer[] SMALL_INTEGERS;

	/**
	 * ASCII byte forms of the keywords that whole tokens are compared against with
	 * TokenBuffer.matches.
	 */
	final static byte[] STREAM_KEYWORD;

	final static byte[] ID_KEYWORD;

	final static byte[] RD_KEYWORD;

	final static byte[] R_KEYWORD;

	final static byte[] OBJ_KEYWORD;

	final static byte[] ENDOBJ_KEYWORD;

	final static byte[] TRUE_KEYWORD;

	final static byte[] FALSE_KEYWORD;

	final static byte[] NULL_KEYWORD;

	/**
	 * Pushed on the opener stack for <<. Being negative it cannot equal an ASCII opener, and the
	 * name and string branch skips it by requiring a nonnegative opener.
	 */
	static final byte DICT_START_MARK = -1;

	static {
		// Index is letter minus 'a', so 'b' lands in slot 1 and maps to backspace (8).
		PdfObjectParser.ESCAPE_MAP['b' - 'a'] = 8;
		PdfObjectParser.ESCAPE_MAP['t' - 'a'] = 9;
		PdfObjectParser.ESCAPE_MAP['n' - 'a'] = 10;
		PdfObjectParser.ESCAPE_MAP['f' - 'a'] = 12;
		PdfObjectParser.ESCAPE_MAP['r' - 'a'] = 13;
		SMALL_INTEGERS = new Integer[] { new Integer(0),
				new Integer(1), new Integer(2), new Integer(3),
				new Integer(4), new Integer(5) };
		STREAM_KEYWORD = PdfObject.asciiBytes("stream"); 
		ID_KEYWORD = PdfObject.asciiBytes("ID");
		RD_KEYWORD = PdfObject.asciiBytes("RD");
		R_KEYWORD = PdfObject.asciiBytes("R"); 
		OBJ_KEYWORD = PdfObject.asciiBytes("obj"); 
		ENDOBJ_KEYWORD = PdfObject.asciiBytes("endobj");
		TRUE_KEYWORD = PdfObject.asciiBytes("true"); 
		FALSE_KEYWORD = PdfObject.asciiBytes("false");
		NULL_KEYWORD = PdfObject.asciiBytes("null"); 
	}

	/**
	 * Scans from pos[0] to the end of the array, with new stacks.
	 */
	public static PdfObject parseObjectAt(byte[] strIn, int[] pos, int flags)
			throws PdfParserException, IOException {

		PdfObject result = PdfObjectParser.parseObjectWithState(strIn,
				strIn.length, pos, flags, null, null, null);

		return result;
	}

	/**
	 * Same as parseObjectAt, but len is taken as the end of input, so the scan stops there.
	 */
	public static PdfObject parseObjectRange(byte[] strIn, int len, int[] pos,
			int flags) throws PdfParserException, IOException {

		PdfObject result = PdfObjectParser.parseObjectWithState(strIn, len,
				pos, flags, null, null, null);

		return result;
	}

	/**
	 * Stacks passed in are cleared and reused; null creates new ones. The value stack itself is
	 * what a returned PdfOperation constructor receives.
	 */
	public static PdfObject parseObjectWithState(final byte[] strIn,
			final int len, final int[] pos, int flags, Stack stack,
			Stack openersStack, Stack markStack) throws PdfParserException,
			IOException {

		// scanner state bits kept inside flags: pending backslash escape, inside a literal string
		int escapeFlag = 0x200;

		int stringFlag = 0x400;

		// token gathers the bytes of the current word, string or hex string; ref gathers the octal
		// digits after a backslash inside a literal string.
		final var token = new TokenBuffer();

		final var ref = new TokenBuffer();

		if (stack == null)
			stack = new Stack();
		else
			stack.clear();
		if (openersStack == null)
			openersStack = new Stack();
		else
			openersStack.clear();
		if (markStack == null)
			markStack = new Stack();
		else
			markStack.clear();

		byte[] rawBytes = null;

		// i is the read position. Reaching len feeds a synthetic space that flushes the last
		// token, so i can end one past len.
		int i = pos[0];

		// Parenthesis depth of the current literal string; the string ends only when the depth
		// returns to zero.
		int strDepth = 0;

		// While lastWasDelim is set, pt (always a space) is fed instead of input. Together with
		// i-- this ends a token before its delimiter is read again.
		byte pt = 32;

		boolean lastWasDelim = false;

		while (true) {
			parse: {
				// Once i passes len and no replay is pending, the block is skipped and the return
				// check below ends the loop.
				if (i <= len || lastWasDelim) {
					byte c;
					if (lastWasDelim) {
						c = pt;
						lastWasDelim = false;
					} else if (i == len) {
						c = 32;
						i++;
					} else
						c = strIn[i++];

					int digits = ref.count;

					// Letters and digits always extend the token; outside strings this builds
					// names, numbers, keywords and operators.
					if (c >= 48 && c <= 57 || c >= 97 && c <= 122 || c >= 65
							&& c <= 90) {

						// After a backslash, up to three digits gather in ref, and a letter right
						// after the backslash is a named escape or kept literally. A letter after
						// some digits, or a fourth digit, first emits the octal byte; for example
						// \101B emits the byte for 101 and then B.
						if ((flags & escapeFlag) != 0) {
							if (digits != 3 && (digits <= 0 || c >= 48 && c <= 57)) {
								if (c >= 48 && c <= 57) {
									ref.append(c);
									continue;
								}
								switch (c) {
								case 'b':
								case 'f':
								case 'n':
								case 'r':
								case 't':
									token.append(ESCAPE_MAP[c - 'a']);
									break;
								default:
									token.append(c);
									break;
								}
								flags ^= escapeFlag;
								continue;
							}
							token.append((byte) ref.octalValue());
							ref.count = 0;
							token.append(c);
							flags ^= escapeFlag;
							continue;
						}
						token.append(c);
						continue;
					}

					// Non-whitespace punctuation; NUL counts as whitespace here.
					if (c != 32 && (c < 9 || c > 13) && c != 0) {
						// Outside content mode, a finished top-level value followed by punctuation
						// ends the parse. i is stepped back so pos[0] points at that byte for the
						// next call.
						if (stack.size() > 0 && markStack.empty() && (flags & 0x1) == 0) {
							i--;
						} else {
							// Inside a literal string, a pending escape with no digits takes this
							// byte literally, as in \( or \\. With digits, the octal byte is
							// emitted first and this byte is then processed normally.
							if ((flags & stringFlag) != 0) {
								if ((flags & escapeFlag) != 0) {
									if (digits <= 0) {
										token.append(c);
										flags ^= escapeFlag;
										continue;
									}
									token.append((byte) ref.octalValue());
									ref.count = 0;
									flags ^= escapeFlag;
								}
								if (c == '\\') {
									flags |= escapeFlag;
									continue;
								}
								if (c == '(') {
									strDepth++;
									token.append(c);
									continue;
								}
								if (c == ')') {
									// Balanced inner parentheses stay in the string; only the one
									// that brings strDepth to zero closes it, so (a(b)c) yields
									// a(b)c.
									if (--strDepth != 0) {
										token.append(c);
										continue;
									}
									stack.push(new PdfString(token.toBytes()));
									openersStack.pop();
									flags ^= stringFlag;
									token.count = 0;
									continue;
								}
								token.append(c);
								continue;
							}

							if (c == '%') {
								// skip comment up to end of line
								for (; i < len && strIn[i] != '\r' && strIn[i] != '\n'; i++) {
								}
								continue;
							}

							// In content mode, ' and " are one-byte operators, and * closes words
							// such as T* or f* into an operator.
							if ((flags & 0x1) != 0) {
								if (c == '\'' || c == '"') {
									rawBytes = new byte[] { c };
									token.count = 0;
									break parse;
								}
								if (c == '*') {
									token.append(c);
									rawBytes = token.toBytes();
									token.count = 0;
									break parse;
								}
							}

							// Other punctuation is kept inside a name, and a dot joins a number
							// such as .5. A + or - is pushed as an opener that signs the next
							// number.
							if (!PdfObjectParser.isDelimiter(c)) {
								if (openersStack.size() > 0
										&& ((Byte) openersStack.peek()).byteValue() == 47) {
									token.append(c);
									continue;
								}
								if (c != '+' && c != '-') {
									if (c == '.') {
										token.append(c);
										continue;
									}
									throw new PdfParserException("Suspicious character: " + (char) c
											+ " at " + i);
								}
								openersStack.push(new Byte(c));
								continue;
							}

							if (token.count > 0) {
								// A word right before an opening delimiter, at top level with
								// empty stacks: keywords and reals are pushed, content-mode words
								// become the operator, and other words are dropped.
								if ((c == '(' || c == '[' || c == '<' || c == '{')
										&& openersStack.size() == 0
										&& stack.size() == 0) {

									if (token.matches(PdfObjectParser.TRUE_KEYWORD))
										stack.push(new PdfBoolean(true));
									else if (token
											.matches(PdfObjectParser.FALSE_KEYWORD))
										stack.push(new PdfBoolean(false));
									else if (token
											.matches(PdfObjectParser.NULL_KEYWORD))
										stack.push(new PdfNull());
									else if (token.isReal())
										stack.push(new PdfReal(token.realValue()));
									else {
										if ((flags & 0x1) != 0) {
											rawBytes = token.toBytes();
											break parse;
										}
										token.count = 0;
									}
								}

								// The closing > of a hex string is handled directly, since its hex
								// digits are the token.
								if (c != '>'
										|| ((Byte) openersStack.peek()).byteValue() != 60) {
									// finish the pending token first, then read the delimiter again
									i--;
									pt = 32;
									lastWasDelim = true;
									continue;
								}
							} else if (openersStack.size() > 0
									&& ((Byte) openersStack.peek()).byteValue() == 47) {

								// A / followed straight by a delimiter yields the empty name.
								openersStack.pop();
								stack.push(new PdfName(""));
							}

							if (c == ')')
								throw new PdfParserException("Unmatched ) at " + i);

							// A lone >, or any > while a hex string is open, ends the hex string;
							// otherwise >> closes a dictionary.
							if (c == '>') {
								if (i >= len || strIn[i] != '>'
										|| ((Byte) openersStack.peek()).byteValue() == 60) {

									if (openersStack.size() == 0)
										throw new PdfParserException("Unmatched > at " + i);
									if (((Byte) openersStack.peek()).byteValue() != 60)
										throw new PdfParserException("> without a matching < at " + i);
									PdfString ps = new PdfString();
									ps.setHexBytes(token.toBytes(), true);
									stack.push(ps);
									openersStack.pop();
									token.count = 0;
									continue;
								}

								++i;

								if (openersStack.size() == 0)
									throw new PdfParserException("Unmatched >> at " + i);
								if (((Byte) openersStack.peek()).byteValue() != -1)
									throw new PdfParserException(">> without a matching << at " + i);

								// mark is the stack size when << was read, so everything above it
								// is the dictionary's keys and values.
								int mark = (Integer) markStack.pop();

								PdfDictionary dic = new PdfDictionary();

								// An odd count cannot be split into pairs; << /A 1 /B >> leaves
								// three items and is rejected.
								if ((stack.size() - mark) % 2 == 1) {

									String extra = "";

									for (int j = mark; j < stack.size(); ++j)

										extra += stack.elementAt(j).toString() + " ";

									throw new PdfParserException(
											"Uneven key/value pairs in dictionary: " + extra);
								}

								// Pairs come off the stack value first, then key. A null value is
								// not stored, so its key stays absent from the dictionary.
								while (stack.size() > mark) {

									PdfObject obj = (PdfObject) stack.pop();

									if (stack.size() == mark)
										throw new PdfParserException(
												"Uneven key/value pairs in dictionary at " + i);

									PdfObject key = (PdfObject) stack.pop();

									if (!(key instanceof PdfName))
										throw new PdfParserException(
												"Invalid key for dictionary at " + i);

									if (!(obj instanceof PdfNull))
										dic.put((PdfName) key, obj);
								}

								stack.push(dic);

								openersStack.pop();
							} else if (c == ']') {

								if (openersStack.size() == 0)
									throw new PdfParserException("Unmatched ] at " + i);
								if (((Byte) openersStack.peek()).byteValue() != 91)
									throw new PdfParserException("] without matching [ at " + i);

								int mark = (Integer) markStack.pop();
								PdfArray array = new PdfArray();
								int smax = stack.size();
								// Popping from the top while inserting at index 0 keeps source
								// order: [1 2 3] pops 3, 2, 1 and ends as 1, 2, 3.
								while (mark++ < smax)
									array.insertItem(0, (PdfObject) stack.pop());
								stack.push(array);
								openersStack.pop();
								// A closed array with no enclosing container is a complete value,
								// so the scan ends here.
								if (markStack.empty())
									break parse;
							} else if (c == '[') {
								openersStack.push(new Byte(c));
								int size = stack.size();
								// The current stack size marks where this array's items start.
								markStack
										.push(size < PdfObjectParser.SMALL_INTEGERS.length ? PdfObjectParser.SMALL_INTEGERS[size]
												: new Integer(size));
							} else if (c == '(') {
								openersStack.push(new Byte(c));
								flags |= stringFlag;
								strDepth++;
							} else if (c == '<') {
								if (i < len && strIn[i] == '<') {
									openersStack.push(new Byte(PdfObjectParser.DICT_START_MARK));
									++i;
									int size = stack.size();
									markStack
											.push(size < PdfObjectParser.SMALL_INTEGERS.length ? PdfObjectParser.SMALL_INTEGERS[size]
													: new Integer(size));
								} else {
									openersStack.push(new Byte(c));
								}
							} else if (c == '/') {
								openersStack.push(new Byte(c));
							} else if (c == '{') {
								// Copies everything up to the matching } as raw bytes into a
								// PdfString. Inner braces raise and lower depth, so in { {a} b }
								// the inner group is kept whole.
								int depth = 0;
								for (; i < len && (strIn[i] != '}' || depth != 0); i++) {
									token.append(strIn[i]);
									if (strIn[i] == '{')
										++depth;
									else if (strIn[i] == '}')
										--depth;
								}
								if (i >= len)
									throw new PdfParserException("Unmatched { at " + i);
								++i;

								stack.push(new PdfString(token.toBytes()));
							}

							// Scanning goes on inside a container, when the stack is empty, or
							// when the top value is an integer (it may start a reference) or a
							// dictionary without bit 0x2 (a stream keyword may follow). Otherwise
							// the block is left for the return check.
							if (!markStack.empty() || stack.size() <= 0
									|| (!(stack.peek() instanceof PdfDictionary) || (flags & 0x2) == 0)
									&& (stack.peek() instanceof PdfNumberInt || stack.peek() instanceof PdfDictionary))
								continue;
						}
					} else {
						// Whitespace inside a literal string: after a backslash, CR or CR LF is a
						// line continuation and is dropped entirely.
						if ((flags & stringFlag) != 0) {

							if ((flags & escapeFlag) != 0) {
								if (digits > 0) {
									token.append((byte) ref.octalValue());
									token.append(c);
									ref.count = 0;
								} else if (c == '\r') {

									if (i < len && strIn[i] == '\n')
										++i;
								} else {
									token.append(c);
								}

								flags ^= escapeFlag;
								continue;
							}
							token.append(c);
							continue;
						}

						if (token.count > 0) {
							// On stream, the LF of a CR LF is skipped so pos[0] lands on the first
							// data byte, and the dictionary on top becomes the stream's
							// dictionary.
							if (token.matches(PdfObjectParser.STREAM_KEYWORD)) {
								if (i < len && strIn[i - 1] == '\r'
										&& strIn[i] == '\n')
									++i;
								if (stack.size() == 0)
									throw new PdfParserException(
											"Dangling stream at " + i);
								token.count = 0;
								PdfDictionary dict = (PdfDictionary) stack
										.pop();
								stack.push(new PdfStream(null, dict, null));

								// In content mode a stream is reported as an operation named by
								// ENDOBJ_KEYWORD.
								if ((flags & 0x1) != 0)
									rawBytes = PdfObjectParser.ENDOBJ_KEYWORD;

							} else if (token.matches(PdfObjectParser.R_KEYWORD)
									&& stack.size() > 1 && stack.peek() instanceof PdfNumberInt
									&& stack.elementAt(stack.size() - 2) instanceof PdfNumberInt) {

								// Two integers followed by R fold into a reference: in 12 0 R, 0
								// is popped as the generation and 12 as the object number.
								int generation = ((PdfNumberInt) stack.pop()).getIntValue();
								int number = ((PdfNumberInt) stack.pop()).getIntValue();
								stack.push(new IndirectReference(number, generation));
								if (stack.size() <= 1 || !markStack.empty()) {
									token.count = 0;
									continue;
								}

							} else {

								Byte copener = null;

								byte opener = 0;

								if (openersStack.size() > 0) {
									copener = (Byte) openersStack.peek();
									opener = copener.byteValue();
								}

								// Names and hex-string text are resolved here; the negative <<
								// mark fails the sign check and is excluded.
								if (copener != null
										&& copener.intValue() >= 0
										&& PdfObjectParser
												.isNameOrStringStart(opener)) {

									if (opener == '/') {
										openersStack.pop();
										stack.push(new PdfName(token.toString()));
										token.count = 0;
										if (stack.size() <= 1
												|| !markStack.empty() && (flags & 0x4) == 0)
											continue;
									} else {
										// Whitespace inside a hex string is skipped and the token
										// kept, so <48 65> collects the digits 4865.
										if (opener == '<')
											continue;
										if (stack.size() <= 0
												|| !(stack.peek() instanceof PdfObject) && (flags & 0x4) == 0)
											throw new PdfParserException(
													"Unrecognizable operator "
															+ (char) opener
															+ " at " + i);
									}
								} else {

									if (token.matches(PdfObjectParser.TRUE_KEYWORD))
										stack.push(new PdfBoolean(true));
									else if (token.matches(PdfObjectParser.FALSE_KEYWORD))
										stack.push(new PdfBoolean(false));
									else if (token.matches(PdfObjectParser.NULL_KEYWORD))
										stack.push(new PdfNull());
									else if (token.isInteger()) {

										// A pending + or - opener applies its sign: -5 pushes the
										// opener, then the token 5 becomes -5.
										if (copener != null && opener == '+'
												|| opener == '-') {
											openersStack.pop();

											stack.push(new PdfNumberInt(
													token.intValue()
															* (opener == '-' ? -1
																	: 1)));
										} else
											stack.push(new PdfNumberInt(token
													.intValue()));
									} else {
										if (!token.isReal()) {
											// In content mode any other word is the operator and
											// ends the scan, with the operands on the stack;
											// outside content mode it is dropped.
											if ((flags & 0x1) != 0) {
												rawBytes = token.toBytes();

												// ID starts inline image data. The key/value
												// operands on the stack are folded into the image
												// dictionary, and the raw bytes up to EI become the
												// stream data.
												if (token
														.matches(PdfObjectParser.ID_KEYWORD)) {

													PdfDictionary d = new PdfDictionary();

													while (stack.size() > 0) {

														PdfObject obj = (PdfObject) stack
																.pop();

														if (stack.size() == 0)
															throw new PdfParserException(
																	"Uneven key/value pairs in dictionary of inline image at "
																			+ i);

														PdfObject key = (PdfObject) stack
																.pop();

														if (!(key instanceof PdfName))
															throw new PdfParserException(
																	"Invalid key for dictionary of inline image at "
																			+ i);

														d
																.put((PdfName) key,
																		obj);
													}

													PdfStream inline = new PdfStream(null, d, null);

													PdfName filter = null;

													// /F may be a single name or an array; only the
													// first filter decides how the data is skipped.
													if (d.containsKey(PdfName.F))
														if (d.get(PdfName.F) instanceof PdfArray)
															filter = (PdfName) ((PdfArray) d
																	.get(PdfName.F))
																	.getItem(0);
														else
															filter = (PdfName) d
																	.get(PdfName.F);

													int skip = 0;

													// skip over ASCII-encoded image data so its bytes are not taken for "EI"
													if (filter != null) {
														if (filter
																.equals(PdfName.ASCII85_DECODE)
																|| filter
																		.equals(PdfName.A85))
															while (i + skip + 1 < len
																	&& (strIn[i + skip] != '~'
																	|| strIn[i + skip + 1] != '>'))
																++skip;
														else if (filter
																.equals(PdfName.ASCII_HEX_DECODE)
																|| filter
																		.equals(PdfName.AHX))
															while (i + skip < len
																	&& strIn[i + skip] != '>')
																++skip;
													}

													// The data runs from i to the first E followed by I,
													// and i then rests on that E.
													while (i + skip + 1 < len
															&& (strIn[i + skip] != 'E'
															|| strIn[i + skip + 1] != 'I'))

														++skip;

													if (i + skip + 1 >= len)
														throw new PdfParserException(
																"Missing EI for inline image at "
																		+ i);

													inline.setData(strIn, i, skip);

													stack.push(inline);
													i += skip;
												}

												token.count = 0;
												break parse;
											}

											token.count = 0;
											continue;
										}
										if (copener != null && opener == '+'
												|| opener == '-') {
											openersStack.pop();

											stack.push(new PdfReal(
													token.realValue()
															* (opener == '-' ? -1.0
																	: 1.0)));
										} else
											stack.push(new PdfReal(token
													.realValue()));
									}

									// Top-level numbers keep the scan going since a reference may
									// follow, and so does any value inside a container; with bit
									// 0x4 they leave the block instead.
									if (stack.size() <= 1
											|| (!markStack.empty() || stack
													.peek() instanceof PdfNumberInt)
											&& (flags & 0x4) == 0) {
										token.count = 0;
										continue;
									}
								}
							}
						} else {
							// Whitespace with no token matters only after a bare /, which yields
							// the empty name.
							if (openersStack.size() <= 0
									|| ((Byte) openersStack.peek()).byteValue() != 47)
								continue;

							openersStack.pop();
							stack.push(new PdfName(""));
							if (stack.size() <= 1 || !markStack.empty())
								continue;
						}
					}
				}
			}

			token.count = 0;

			// In content mode the loop goes on with the stack intact until an operator is found or
			// input runs out; otherwise every exit from the block returns here.
			if ((flags & 0x4) != 0 && stack.size() > 0 || (flags & 0x1) == 0
					|| i >= len || rawBytes != null && rawBytes.length != 0) {

				pos[0] = i;

				if (rawBytes != null && rawBytes.length > 0)

					return new PdfOperation(
							new ContentOperator(rawBytes), stack);

				// Several top-level values, such as content-mode operands with no operator before
				// the end, are wrapped in a PdfArray; an empty stack gives null.
				if (stack.size() == 1)

					return (PdfObject) stack.elementAt(0);
				if (stack.size() > 0) {

					PdfArray array = new PdfArray();
					for (int smax = stack.size(), j = 0; j < smax; ++j)
						array.addItem((PdfObject) stack.get(j));

					return array;
				}

				return null;
			}
		}
	}

	/**
	 * Openers under which a finished word is resolved as a name or hex-string text rather than as
	 * a number or keyword.
	 */
	private static boolean isNameOrStringStart(byte b) {
		return b == '\\' || b == '(' || b == '<' || b == '/';
	}

	/**
	 * Bytes that end a token and are handled as structure; ) and > are included so they also flush
	 * a pending word.
	 */
	private static boolean isDelimiter(byte b) {
		return b == '(' || b == ')' || b == '[' || b == ']' || b == '<'
				|| b == '>' || b == '/' || b == '{';
	}

	/**
	 * Applies the stream's filters in order, each reading the stream's current data and writing
	 * into its buffer. Returns a bit set of the filters that ran: 1 ASCII85, 2 ASCIIHex, 4 CCITT,
	 * 8 Flate, 16 LZW, 32 RunLength. An unknown filter or an IOException stops the chain.
	 */
	public static int decodeStreamFilters(PdfStream stream) {
		final var dict = stream.getDictionary();
		var filters = dict.get(PdfName.FILTER);
		var params = dict.get(PdfName.DECODE_PARMS);

		// predictor is the returned bit set; length counts the filters applied and decides how
		// much of the filter list is dropped at the end.
		int predictor = 0, length = 0;

		int colors;
		int bitsPerComponent;

		if (filters == null)
			return predictor;

		// A single filter name and its parameters are wrapped in one-item arrays so the loop and
		// index i work the same way for both forms.
		if (filters instanceof PdfName) {

			filters = new PdfArray(filters);

			if (params != null)
				params = new PdfArray(params);
		}

		var buf = new byte[4096];

		int imax = ((PdfArray) filters).itemCount();

		int i = 0;

		try {
			for (i = 0; i < imax; ++i) {
				var filter = (PdfName) ((PdfArray) filters).getItem(i);
				var ba = stream.getBuffer();
				var encoded = stream.getData();

				if (filter.equals(PdfName.FLATE_DECODE)
						|| filter.equals(PdfName.FL)) {
					predictor |= 0x8;

					colors = 0;
					bitsPerComponent = 0;
					int pmax = 0;
					byte[] priorRow = null;

					// With a Predictor entry, colors holds Columns (default 1) and pmax holds the
					// predictor; without one pmax stays 0 and the inflated bytes are left as they
					// are.
					if (params != null
							&& ((PdfArray) params).getItem(i) instanceof PdfDictionary) {

						var dic = (PdfDictionary) ((PdfArray) params)
								.getItem(i);

						if (dic.containsKey(PdfName.PREDICTOR)) {
							colors = dic.containsKey(PdfName.COLUMNS)
									? ((PdfNumberInt) dic.get(PdfName.COLUMNS)).getIntValue()
									: 1;

							if (colors < 1)
								throw new IOException("Invalid Columns value: "
										+ colors);

							pmax = ((PdfNumberInt) dic.get(PdfName.PREDICTOR))
									.getIntValue();
						}

					}
					stream.resetOutput(); 

					var bais = new ByteArrayInputStream(encoded);
					// Inflates in 4096-byte chunks into the stream's buffer.
					var inf = new InflaterInputStream(bais);
					int n = 0;
					while (inf.available() == 1
							&& (n = inf.read(buf, 0, buf.length)) != -1)
						((ByteArrayOutputStream) ba).write(buf, 0, n);
					int j;
					switch (pmax) {

					// Case 2 adds each byte to the one before it, except at the start of each
					// group of colors bytes; with colors 3, the bytes 10 1 2 5 1 become 10 11 13 5
					// 6.
					case 2:
						var sub = (((ByteArrayOutputStream) ba))
								.toByteArray();
						((ByteArrayOutputStream) ba).reset();
						for (j = 0; j < sub.length; j++)
							if (j % colors != 0)
								sub[j] += sub[j - 1];
						((ByteArrayOutputStream) ba).write(sub, 0,
								sub.length);
						break;

					// Case 10 drops the leading type byte of each row of colors + 1 bytes and
					// keeps the rest unchanged.
					case 10:
						var out = (((ByteArrayOutputStream) ba))
								.toByteArray();
						stream.resetOutput();
						((ByteArrayOutputStream) ba).reset();

						int cols = Math.min(colors, out.length);

						for (j = 1; j < out.length; j += (cols + 1))

							((ByteArrayOutputStream) ba).write(out, j,
									Math.min(cols, out.length - j));
						break;

					// Case 12 treats each row as differences from the row above, which priorRow
					// accumulates: with colors 2, rows 0 1 2 and 0 3 4 give 1 2, then 4 6.
					case 12:
						var inBuf = ((ByteArrayOutputStream) ba)
								.toByteArray();
						stream.resetOutput();
						((ByteArrayOutputStream) ba).reset();
						if (colors < inBuf.length) {
							priorRow = new byte[colors + 1];
							for (j = 0; j < inBuf.length - colors; j += (colors + 1)) {
								for (int k = 1; k <= colors; k++)
									priorRow[k] += inBuf[j + k];
								((ByteArrayOutputStream) ba).write(priorRow,
										1, colors);
							}
						}
						break;

					// PNG row filtering with a one-byte step: a is the decoded byte to the left, b
					// the byte above, and c the byte above-left. The row's type byte picks None,
					// Sub, Up, Average or Paeth; any other type leaves the bytes unchanged.
					case 11:
					case 13:
					case 14:
					case 15:
						var png = ((ByteArrayOutputStream) ba).toByteArray();
						stream.resetOutput();
						((ByteArrayOutputStream) ba).reset();
						priorRow = new byte[colors];
						var row = new byte[colors];
						for (j = 0; j + colors < png.length; j += (colors + 1)) {
							int type = png[j];
							for (int k = 0; k < colors; k++) {
								int a = k > 0 ? row[k - 1] & 0xff : 0;
								int b = priorRow[k] & 0xff;
								int c = k > 0 ? priorRow[k - 1] & 0xff : 0;
								int x = png[j + 1 + k] & 0xff;
								switch (type) {
								case 1:
									x += a;
									break;
								case 2:
									x += b;
									break;
								case 3:
									x += (a + b) / 2;
									break;
								case 4:
									// Paeth picks the neighbour closest to a + b - c, with ties
									// going to a, then b; with a 10, b 20 and c 15, p is 15 and c
									// wins at distance 0.
									int p = a + b - c;
									int pa = Math.abs(p - a), pb = Math.abs(p - b), pc = Math.abs(p - c);
									x += (pa <= pb && pa <= pc) ? a : (pb <= pc ? b : c);
									break;
								}
								row[k] = (byte) x;
							}
							((ByteArrayOutputStream) ba).write(row, 0, colors);
							// The decoded row becomes the prior row for the next one; swapping the
							// two arrays avoids a new allocation.
							var tmp = priorRow;
							priorRow = row;
							row = tmp;
						}
						break;

					}

					++length;
				}

				else if (filter.equals(PdfName.LZW_DECODE)
						|| filter.equals(PdfName.LZW)) {

					predictor |= 16;

					stream.resetOutput();

					var lzw = new LzwDecoder();
					lzw.decode(encoded, ba);
					++length;
				}

				else if (filter.equals(PdfName.RUN_LENGTH_DECODE)
						|| filter.equals(PdfName.RL)) {

					predictor |= 32;

					stream.resetOutput();

					var rld = new RunLengthDecoder();

					rld.decode(encoded, ba);
					++length;
				}

				else if (filter.equals(PdfName.CCITT_FAX_DECODE)
						|| filter.equals(PdfName.CCF)) {

					predictor |= 4;

					PdfDictionary dic = null;
					
					colors = 0;

					var br = new BitReader(encoded, 0, encoded.length);

					var bw = new BitWriter(1000);

					int k = 0;
					int rows = 0;

					if (dict.containsKey(PdfName.DECODE_PARMS)) {
						PdfObject objs = dict.get(PdfName.DECODE_PARMS);

						// The parameters are picked by the count of filters applied so far.
						if (objs instanceof PdfArray)
							objs = ((PdfArray) objs).getItem(length);
						
						if (objs instanceof PdfDictionary) {
							dic = (PdfDictionary) objs;
							// colors takes the K value here: negative selects Group4, positive
							// Group32D and zero Group31D. k takes Columns and rows takes Rows.
							colors = ((PdfNumberInt) dic.get(PdfName.K))
									.getIntValue();
							if (dic.containsKey(PdfName.COLUMNS))
								k = ((PdfNumberInt) dic.get(PdfName.COLUMNS))
										.getIntValue();
							if (dic.containsKey(PdfName.ROWS))
								rows = ((PdfNumberInt) dic.get(PdfName.ROWS))
										.getIntValue();
						}
					}
					// Without Columns or Rows, the dictionary's Width and Height are used.
					if (k == 0)
						k = ((PdfNumberInt) dict.get(PdfName.WIDTH))
								.getIntValue();
					if (rows == 0)
						rows = ((PdfNumberInt) dict.get(PdfName.HEIGHT))
								.getIntValue();

					ImageCompressor g31d;
					if (colors > 0)
						g31d = new Group32D();
					else if (colors < 0)
						g31d = new Group4();
					else
						g31d = new Group31D();

					// On any failure the output is left as it was and length is not counted.
					try {

						// The last argument is the bytes per row, (k + 7) / 8, so 1700 columns
						// give 213.
						g31d.decompress(br, bw, k, rows, (k + 7) / 8);
						stream.resetOutput();
						
						ba.write(bw.getBufferReference());
						++length;
					} catch (Exception e) {
					}

				}

				else if (filter.equals(PdfName.ASCII85_DECODE)
						|| filter.equals(PdfName.A85)) {

					predictor |= 1;

					stream.resetOutput();

					var a85 = new Ascii85Decoder();
					a85.decode(encoded, ba);
					++length;
				}

				else if (filter.equals(PdfName.ASCII_HEX_DECODE)
						|| filter.equals(PdfName.AHX)) {

					predictor |= 2;

					stream.resetOutput();

					var ahd = new AsciiHexDecoder();
					ahd.decode(encoded, ba);
					++length;
				}

				else
					break;
			}
		} catch (IOException e) { 
		}

		// When only part of the chain ran, the remaining filters stay listed; when every filter
		// ran, Filter and DecodeParms are removed so the dictionary lists no filter.
		if (length != imax) {

				List<PdfObject> oldVec;
				List<PdfObject> newVec;

				oldVec = ((PdfArray) filters).getItems();
				newVec = null;

				if (params != null)
					newVec = ((PdfArray) params).getItems();

				// drop the filters that were already applied, always from the front
				for (i = 0; i < length; ++i) {
					oldVec.remove(0);
					// The same count comes off the parameters, keeping them aligned with the
					// filters they belong to.
					if (newVec != null)
						newVec.remove(0);
				}

		} else {
			dict.remove(PdfName.FILTER);
			dict.remove(PdfName.DECODE_PARMS);
		}

		return predictor;
	}
}
