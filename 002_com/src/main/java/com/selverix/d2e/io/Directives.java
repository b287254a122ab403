/*
 * Turns an I/O directive prefix such as "!{RDW}{A2E}[0,10]" into a record Format, an optional
 * block Format, a translation table, a filter class name and a set of flags, all read back through
 * the getters. The constructor calls init, which walks the prefix one bracketed token at a time.
 * Square-bracket tokens set the skip range, and brace tokens go to processDirective. That
 * dispatcher configures the shared m_recordFormat directly or through the handleX helpers, so a
 * later directive can overwrite what an earlier one set. DirectiveProcessor converts the hex text
 * of RECDELIM directives into delimiter and substitution bytes.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.translate.Translate;

import java.util.StringTokenizer;

public class Directives {
	private IoUtility m_ioUtility;
	private String m_fdName;

	private String m_filterClass = null;
	private Translate.Trantab m_translateTable = null;
	private Format m_recordFormat = null;			// initialized in init()
	/**
	 * Non-null only after BDW, a parametric BDW with a block length, or an F directive with a
	 * comma; it stays null otherwise.
	 */
	private Format m_blockFormat = null;
	private boolean m_flushAfterWrite = false;
	private boolean m_dumpRequested = false;
	private boolean m_systemDataReturned = false;
	private boolean m_systemDataProvided = false;
	private boolean m_skipRequested = false;
	private boolean m_nullOutputRequested = false;
	private boolean m_appendRequested = false;
	private boolean m_streamBased = false;
	private boolean m_isMvsDataset = false;
	/**
	 * Set by a "[start,length]" token or by METABAR2, whichever comes later in the prefix.
	 */
	private long	m_skipStart = 0;
	private long	m_skipLength = 0;
	/**
	 * Stays 0 unless setByteOrder assigns 1, which happens only when os.arch is exactly "x86".
	 */
	private int		m_platformByteOrder;
	private boolean m_ioResIn = false;
	private boolean m_ioResOut = false;
	private String  m_ioResOutPath = null;
 
	/**
	 * Without an fd name, a bare AFP directive always selects Format.S2.
	 */
	Directives(IoUtility ioUtility, String prefix) throws IllegalArgumentException
	{
		this(ioUtility, prefix, null);
	}
	
	Directives(IoUtility ioUtility, String prefix, String fdName) throws IllegalArgumentException
	{
		m_ioUtility = ioUtility;
		m_fdName = fdName;

		// An absent or empty prefix becomes {NOCRLF}, so init always receives at least one
		// directive.
		if (prefix == null || prefix.equals(""))
			 prefix = "{NOCRLF}";

		// init returns the number of brace directives it processed. A prefix holding only skip or
		// '*' tokens, or one that does not start with '!', '{' or '[', therefore yields 0 and is
		// rejected here.
		if (init(prefix) <= 0)
			throw new IllegalArgumentException("Invalid I/O directives");
		
	}

	Format getBlockFormat()
	{
		return m_blockFormat;
	}

	String getFilterClass()
	{
		return m_filterClass;
	}

	IoUtility getIoUtility()
	{
		return m_ioUtility;
	}

	int getPlatformByteOrder(){
		return m_platformByteOrder;
	}

	Format getRecordFormat()
	{
		return m_recordFormat;
	}

	long getSkipLength() {
		return m_skipLength;
	}

	long getSkipStart() {
		return m_skipStart;
	}

	Translate.Trantab getTranslateTable()
	{
		return m_translateTable;
	}

	boolean isAppendRequested()
	{
		return m_appendRequested;
	}

	boolean isDumpRequested()
	{
		return m_dumpRequested;
	}

	boolean isStreamBased()
	{
		return m_streamBased;
	}

	boolean isFlushAfterWriteRequested()
	{
		return m_flushAfterWrite;
	}

	boolean isNullOutputRequested()
	{
		return m_nullOutputRequested;
	}

	boolean isSkipRequested() {
		return m_skipRequested;
	}

	boolean isSystemDataProvided() {
		return m_systemDataProvided;
	}

	boolean isSystemDataReturned() {
		return m_systemDataReturned;
	}

	boolean isTranslateRequested()
	{
		return (m_translateTable != null);
	}


	/** Unpack io directives. Lots of hard coded cludges here.
	  * @return positive number of directives or zero or negative if an error.
	*/
	private int init(String prefix)
	{
		if (prefix == null || prefix.length() == 0)
			return 0;

		// Created before any token is parsed, so every handler can call its setters without a null
		// check.
		m_recordFormat = new Format();
		
		char c;
		int pos = 0;
		int i;
		int cpos;
		int count = 0;
		String newDirective;

		// The flush marker is recognised only as the very first character.
		if (prefix.charAt(pos) == '!')
		{
			m_flushAfterWrite = true;
			pos++;
		}

		// The loop ends at the first character that is not an opening bracket, so in "{RDW} {A2E}"
		// only RDW is processed because the space stops the scan.
		while (pos < prefix.length()
		&& (prefix.charAt(pos) == '{' || prefix.charAt(pos) == '['))
		{
			c = (prefix.charAt(pos) == '{') ? '}' : ']';
			i = pos;
			// The search starts at the opening bracket and stops at the first matching closer, so
			// brackets of the same kind cannot nest. An unclosed token returns -1.
			pos = prefix.indexOf(c, pos);
			if (pos == -1)
				return pos;

			i++;
			String directive = prefix.substring(i, pos);
			pos++;

			// Only the keyword before the first ':' is upper-cased, so arguments keep their case;
			// "iores-out:/Tmp/x" becomes "IORES-OUT:/Tmp/x".
			int colonpos = directive.indexOf(':');
			if(colonpos == -1){
				directive = directive.toUpperCase();
			} else {
				newDirective = directive.substring(0,colonpos).toUpperCase();
				newDirective += directive.substring(colonpos);
				directive = newDirective;
			}

			if (c == ']')	// special case for skip
			{
				// "[10,200]" gives a skip start of 10 and a length of 200. A missing comma or a
				// non-numeric part returns -1, and skip tokens are not counted.
				if ((cpos = directive.indexOf(',')) == -1)
					return cpos;
				try {
					m_skipStart = Long.parseLong(directive.substring(0, cpos));
					cpos++;
					m_skipLength = Long.parseLong(directive.substring(cpos));
				}
				catch (NumberFormatException nfe)	{
					return -1;
				}

				m_skipRequested = true;
			} else if (!directive.startsWith("*"))	// directives starting with '*' are ignored
			{
				// special case for streams
				if (directive.startsWith("S"))
				{
					// The 'S' is stripped before dispatch, so "SRDW200" reaches processDirective
					// as "RDW200". The flag stays set for all later tokens in the same prefix.
					m_streamBased = true;
					directive = directive.substring(1);
				}

				// special case for MVS datasets
				if (directive.startsWith("MRDW") || directive.startsWith("MBDW"))
				{
					// The 'M' is dropped, so "MBDW200,4000" is dispatched as "BDW200,4000". The
					// MVS flag then routes parametric RDW/BDW forms to handleMvsDataset.
					m_isMvsDataset = true;
					directive = directive.substring(1);
				}

				// Counted before processing; any failure returns -1 regardless of the count.
				count++;		
				if (!processDirective(directive))
					return -1;
			}
		}

		return count;
	}	// private int init(String prefix)

	/**
	 * Tests run in order and the first match wins. Exact "RDW" and "BDW" are tested before their
	 * parametric forms, and any word starting with 'F' is parsed as a fixed length. An unknown
	 * keyword returns false, which makes init return -1.
	 */
	private boolean processDirective(String directive) {							
		boolean result = true;
		if (directive.compareTo("NOCRLF") == 0)
			m_recordFormat.setFormat(Format.N);
		else if(directive.startsWith("AFP")) {
			result = handleAFP(directive);
		}
		
		else if(directive.startsWith("CRLF")) {
			result = handleCRLF(directive);				
		}

		else if (directive.startsWith("F")) {
			result = handleF(directive);
		} 

		else if(directive.startsWith("LF")) {
			result = handleLF(directive);
		}

		else if (directive.compareTo("RDW") == 0 || directive.compareTo("BDW") == 0) {
			// Plain RDW/BDW use a 4-byte preamble whose 2-byte length is in MSBLSB order, with a
			// 32768 maximum. BDW adds a block Format with the same settings.
			m_recordFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);
			m_recordFormat.setLength(32768);
			m_recordFormat.setPreambleLength(4);
			m_recordFormat.setLengthFieldLength(2);

			if (directive.compareTo("BDW") == 0) {
				m_recordFormat.setFormat(Format.VB);

				m_blockFormat = new Format();
				m_blockFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);
				m_blockFormat.setLength(32768);
				m_blockFormat.setPreambleLength(4);
				m_blockFormat.setLengthFieldLength(2);			
			} else {
				m_recordFormat.setFormat(Format.V);
			}
				
		} else if ((directive.startsWith("RDW") && m_isMvsDataset) || (directive.startsWith("BDW") && m_isMvsDataset)) {
			// Parametric RDW/BDW are accepted only after an M prefix, for example "MRDW200"
			// arriving as "RDW200".
			result = handleMvsDataset(directive);	
		} else if ((m_streamBased && directive.startsWith("RDW") && directive.length() > 3) || (m_streamBased && directive.startsWith("BDW") && directive.length() > 5)) {
			// The stream form needs text after the keyword, for example "SBDW200,4000" arriving as
			// "BDW200,4000".
			result = handleMvsDataset(directive);
		} else if (directive.compareTo("MVSFTP") == 0) {
			// MVSFTP uses a 3-byte preamble with the 2-byte length at offset 1, an adjustment of 3
			// and a single initial preamble byte of 0x80.
			m_recordFormat.setFormat(Format.V);
			m_recordFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);
			m_recordFormat.setLength(32768);
			m_recordFormat.setPreambleLength(3);
			m_recordFormat.setLengthFieldOffset(1);		// actual length begins at 1, not 0
			m_recordFormat.setLengthFieldLength(2);
			m_recordFormat.setLengthAdjustment(3);
			byte[] initPreamble = {(byte)0x80};
			m_recordFormat.setInitPreableBytes(initPreamble);
		}
		else if (directive.compareTo("METABAR") == 0) {
			m_recordFormat.setFormat(Format.BAR);
			m_recordFormat.setLength(32768);
			m_systemDataReturned = true;
		}
		else if (directive.compareTo("METABAR2") == 0) {
			// This overrides any earlier "[start,length]" token, and a later one overrides it.
			m_skipStart = 4;
			m_skipLength = 0;
			m_skipRequested = true;
			m_recordFormat.setFormat(Format.V);
			m_recordFormat.setLength(65536);
			m_recordFormat.setLengthFieldLength(2);
			m_recordFormat.setPreambleLength(2);
			m_recordFormat.setLengthAdjustment(2);
			m_recordFormat.setByteOrder(Format.BYTE_ORDER_LSBMSB);
			m_recordFormat.setPostambleLength(2);
		}
		else if (directive.compareTo("METASPUR") == 0)
		{
			// Only a translate directive earlier in the prefix prevents this default; a later E2A
			// or A2E replaces it.
			m_recordFormat.setFormat(Format.SPUR);
			m_recordFormat.setPreambleLength(1);
			m_systemDataReturned = true;

			// This default table will be used if it has not been set using a directive {A2E} or {E2A}. 
			if (m_translateTable == null)
				m_translateTable = m_ioUtility.getAsciiToEbcdicTable();
		}
		// hard code for now, yuk
		else if (directive.compareTo("NOSNA") == 0)
			m_filterClass = "SnaFilterInputStream";
		else if (directive.compareTo("LIST") == 0)
			m_filterClass = "FileListSequenceInputStream";
		else if (directive.startsWith("E2A-A2E"))
		{
			// named translation table
			String name = directive.substring(8);
			// The name starts after the eighth character, one separator past "E2A-A2E". Because
			// only text before ':' is upper-cased, "{e2a-a2e:MyTab}" yields "MyTab".
			m_translateTable = m_ioUtility.getNamedTranstab(name);
		}
		else if (directive.compareTo("E2A") == 0)
			m_translateTable = m_ioUtility.getEbcdicToAsciiTable();
		else if (directive.compareTo("A2E") == 0)
			m_translateTable = m_ioUtility.getAsciiToEbcdicTable();
		else if (directive.compareTo("DUMP") == 0)
			m_dumpRequested = true;
		else if (directive.compareTo("APPEND") == 0)
			m_appendRequested = true;
		else if (directive.compareTo("EOF") == 0)
			m_recordFormat.setRespectEOF(true);
		else if (directive.compareTo("NULL") == 0)
			m_nullOutputRequested = true;
		else if(directive.startsWith("IORES")) {
			result = handleIoRes(directive);
		} else if(directive.compareTo("DELIMISDATA")==0){
			m_recordFormat.setDelimIsData(true);
		} else if(directive.startsWith("RECDELIM-")) {
			result = handleDelim(directive);
		}	else
			return false;

		return result;
	} // private boolean processDirective(String directive)

	public boolean isMvsDataset()
	{
		return m_isMvsDataset;
	}

	/**
	 * Every AFP variant shares a 32768 maximum, a 2-byte MSBLSB length with an adjustment of 1,
	 * and both system-data flags. The remaining branches only change the preamble, offset, format
	 * and delimiters.
	 */
	private boolean handleAFP(String directive){
		// defaults for all AFP records
		m_recordFormat.setLength(32768);
		m_recordFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);
		m_systemDataReturned = true;
		m_systemDataProvided = true;
		m_recordFormat.setLengthFieldLength(2);
		m_recordFormat.setLengthAdjustment(1);// 1 byte adjustment after decoding length
		// Bare AFP selects S1 only when the fd name equals "fdInput" in any case; every other
		// name, or none, selects S2.
		if(directive.length() == 3){// just AFP
			m_recordFormat.setPreambleLength(3);
			m_recordFormat.setLengthFieldOffset(1);		// actual length begins at 1, not 0
			if(m_fdName != null && m_fdName.compareToIgnoreCase("fdInput") == 0){
				m_recordFormat.setFormat(Format.S1);
			} else {
				m_recordFormat.setFormat(Format.S2);
			}
		} else if (directive.substring(3).compareTo("CRLF") == 0 || directive.substring(3).compareTo("LINE") == 0
				|| directive.substring(3).compareTo("LINE-LF") == 0 || directive.substring(3).compareTo("LINE-CRLF") == 0){// AFPCRLF, AFPLINE, AFPLINE-LF or AFPLINE-CRLF
			m_recordFormat.setPreambleLength(3);
			m_recordFormat.setLengthFieldOffset(1);		// actual length begins at 1, not 0
			m_recordFormat.setFormat(Format.S1);
			// "AFPLINE-LF" (10 characters) gets an LF delimiter. "AFPLINE-CRLF" (12) and "AFPCRLF"
			// get CR LF. "AFPLINE" gets no delimiter constants here.
			if(directive.length() == 10 && directive.substring(8).compareTo("LF") == 0){
				byte delims[][] = {{(byte)'\n'}};
				m_recordFormat.setDelimiterConstants(delims);
			} else if ((directive.length() == 12 && directive.substring(8).compareTo("CRLF") == 0) || directive.substring(3).compareTo("CRLF") == 0){
				byte delims[][] = {{(byte)'\r',(byte)'\n'}};
				m_recordFormat.setDelimiterConstants(delims);
			}
		} else if (directive.substring(4).startsWith("NO5A")
				|| directive.substring(3).endsWith("NO5A")
				|| directive.substring(4).startsWith("CRLF")
				|| directive.substring(3).endsWith("CRLF")
			){
			// substring(4) skips one separator after "AFP". For "AFP-NO5A-CRLF", the NO5A test
			// sets a 2-byte preamble at offset 0 with S2, and the CRLF test, which runs second,
			// then changes the format to S1.
			if(directive.substring(4).startsWith("NO5A")
					|| directive.substring(3).endsWith("NO5A")){
				m_recordFormat.setPreambleLength(2);
				m_recordFormat.setLengthFieldOffset(0);		// actual length begins at 0, not 1
				m_recordFormat.setLengthAdjustment(0);// no adjustments
				m_recordFormat.setFormat(Format.S2);
			}
			if(directive.substring(4).startsWith("CRLF") || directive.substring(3).endsWith("CRLF")){
				m_recordFormat.setFormat(Format.S1);
			}
		} else {
			return false;
		}// if
		return true;
	}
	private boolean handleCRLF(String directive){
		m_recordFormat.setFormat(Format.U);
		m_recordFormat.setLength(32768);	// default length
		// Plain CRLF accepts either CR LF or a lone LF as a record end.
		if(directive.equals("CRLF")){
			byte delims1[][] = {{(byte)'\r',(byte)'\n'},{(byte)'\n'}};
			m_recordFormat.setDelimiterConstants(delims1);
		} else if(directive.equals("CRLF-UNIX")){
			byte delims2[][] = {{(byte)'\n'}};
			m_recordFormat.setDelimiterConstants(delims2);			
		} else if(directive.equals("CRLF-DOS")){
			byte delims3[][] = {{(byte)'\r',(byte)'\n'}};
			m_recordFormat.setDelimiterConstants(delims3);			
		} else if(directive.equals("CRLF-MVS")){
			byte delims4[][] = {{(byte)21}};//A2E for '\n'
			m_recordFormat.setDelimiterConstants(delims4);			
		} else if(directive.startsWith("CRLF-X")){// a parametric length support
			byte delims5[][] = {{(byte)'\r',(byte)'\n'},{(byte)'\n'}};
			m_recordFormat.setDelimiterConstants(delims5);			
			try {
				m_recordFormat.setLength(Integer.parseInt(directive.substring(6)));
			} catch (Throwable t){// just skip, use default 32768
				t.printStackTrace();
			}
		} else {
			return false;
		}// if
		return true;
	}
	/**
	 * The digits after the 3-letter keyword, up to an optional comma, give the record length.
	 * "BDW200,4000" yields VB with a 200-byte record and a 4000-byte block. RDW with a comma, BDW
	 * without one, or a non-positive length returns false. Non-numeric text throws
	 * NumberFormatException, which the constructor's IllegalArgumentException clause covers as its
	 * subclass. Unlike plain BDW, this block Format receives only its length.
	 */
	private boolean handleMvsDataset(String directive){
		boolean isValidDirective = false;
		int cpos = directive.indexOf(',');
		int end = (cpos == -1) ? directive.length() : cpos;
		int recordLen = Integer.parseInt(directive.substring(3, end));
		m_recordFormat.setLength(recordLen);
		
		if (cpos == -1 &&  directive.startsWith("RDW") && recordLen > 0) {
			m_recordFormat.setFormat(Format.V);
			isValidDirective = true;
		}
		else if (cpos != -1 && directive.startsWith("BDW") && recordLen > 0) {
			cpos++;
			int blockLen = Integer.parseInt(directive.substring(cpos));
			if (blockLen > 0)
			{
				m_recordFormat.setFormat(Format.VB);
				m_blockFormat = new Format();
				m_blockFormat.setLength(blockLen);
				isValidDirective = true;
			}
		}
		return isValidDirective;
	}
	/**
	 * "F80" yields F with length 80, and "F80,8000" yields FB with an 8000-byte block. Lengths are
	 * not range-checked, and non-numeric text throws NumberFormatException out of the constructor.
	 */
	private boolean handleF(String directive){
		m_recordFormat.setFormat(Format.F);
		int recordLen, blockLen;
		int cpos = directive.indexOf(',');
		int end = (cpos == -1) ? directive.length() : cpos;
		recordLen = Integer.parseInt(directive.substring(1, end));
		m_recordFormat.setLength(recordLen);
		if (cpos != -1)
		{
			// a block length follows the comma
			m_recordFormat.setFormat(Format.FB);
			m_blockFormat = new Format();
			cpos++;
			blockLen = Integer.parseInt(directive.substring(cpos));
			m_blockFormat.setLength(blockLen);
		}
		return true;
	}
	private boolean handleLF(String directives){
		
		// Don't believe this is a block format!
		//
		// defaults: length = 2, mainframe style, no extra length fields
		// E.g., LFXN2L would mean 2 byte little-endian length, no extra fields
		// Also accepted is LFRX3I - 3 byte intel format, repeat length in postamble
		// Also accepted is LF - defaults to LF2MN
		//
		m_recordFormat.setFormat(Format.V);
		m_recordFormat.setLength(32768);			// defaults to 32K
		int lengthFieldLength = 2;
		m_recordFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);
		boolean	isX = false;
		boolean	doesRepeat = false;
		// Each character after "LF" is read separately. A digit sets the length-field and preamble
		// length, so only single digits work and the last one wins. Letters set byte order, length
		// type, the X adjustment and the R postamble, and any other character throws a
		// RuntimeException. For example, "LF4MXR" gives a 4-byte MSBLSB length with an adjustment
		// of 4 and a 4-byte postamble.
		for (int i = 2; i < directives.length(); i++)
		{
			char ch = directives.charAt(i);
			if (Character.isDigit(ch))
			{
				lengthFieldLength = Integer.parseInt(directives.substring(i, i + 1));
				m_recordFormat.setLengthFieldLength(lengthFieldLength);
				m_recordFormat.setPreambleLength(lengthFieldLength);		
			}
			else
			{
				switch (directives.charAt(i))
				{
					case 'I':
					case 'L':
						m_recordFormat.setByteOrder(Format.BYTE_ORDER_LSBMSB);
						break;
		
					case 'M':
						m_recordFormat.setByteOrder(Format.BYTE_ORDER_MSBLSB);	
						break;
						
					case 'A':
						m_recordFormat.setLengthType(Format.LENGTH_TYPE_ASCII);
						break;
						
					case 'E':
						m_recordFormat.setLengthType(Format.LENGTH_TYPE_EBCDIC);
						break;
		
					case 'N':
						isX = false;
						break;
		
					case 'X':
						isX = true;
						break;
		
					case 'R':
						doesRepeat = true;
						break;
		
					default:
						throw new RuntimeException("invalid IO directive - " + directives);
				}
			}
		}
	
		// Reapplied after the loop so a bare "LF" still gets the 2-byte length field and preamble.
		m_recordFormat.setLengthFieldLength(lengthFieldLength);
		m_recordFormat.setPreambleLength(lengthFieldLength);
		if (isX)
			m_recordFormat.setLengthAdjustment(lengthFieldLength);
		if (doesRepeat)
			m_recordFormat.setPostambleLength(lengthFieldLength);
		return true;
	}
	/**
	* Example directive: {IORES-OUT:wsmd://mds.example:8080/sessions}
	* 					The path/URL is everything after the first ':'.
	* 
	*/
	private boolean handleIoRes(String directive){
		// The IN and OUT flags persist across the directives of one prefix, so giving both in
		// either order throws a RuntimeException instead of returning false.
		if (directive.compareTo("IORES-IN") == 0)
		{
			if (m_ioResOut)
				throw new RuntimeException("IORES-IN and IORES-OUT are mutually exclusive");
			m_ioResIn = true;
		}
		else if(directive.startsWith("IORES-OUT")){
			if (m_ioResIn)
				throw new RuntimeException("IORES-IN and IORES-OUT are mutually exclusive");
			m_ioResOut = true;
			// get url
			int index = directive.indexOf(":");
			if (index==-1 ){// invalid specification
				throw new RuntimeException("invalid IO directive - " + directive);
			}
			// The path is everything after the first ':', with its case preserved because init
			// upper-cases only the keyword.
			m_ioResOutPath = directive.substring(index+1);
		}
		else
			throw new RuntimeException("invalid IO directive - " + directive);

		return true;
	}
	
	public boolean isIoResIn(){
		return m_ioResIn;
	}

	public boolean isIoResOut(){
		return m_ioResOut;
	}
	
	public String getIoResOutPath(){
		return m_ioResOutPath;
	}

	private void setByteOrder()
	{
		String arch = System.getProperty("os.arch");
		if (arch.compareTo("x86") == 0)
		   m_platformByteOrder =  1;
	}
	/**
	 * The text after "RECDELIM-" is split on '/'. Each token is hex delimiter bytes, optionally
	 * followed by ':' and substitution bytes. "RECDELIM-01/0203:04+05" gives the delimiters
	 * {1},{2,3}; subs[0] stays null, and subs[1] has current-record bytes {4} and next-record
	 * bytes {5}. Hex errors in a delimiter return false.
	 */
	private boolean handleDelim(String directive){
		DirectiveProcessor directiveSubs[] = null;
		int begin = "RECDELIM-".length();
		String delims = directive.substring(begin);
		StringTokenizer st = new StringTokenizer(delims,"/");
		try{
			// countTokens is called before any token is consumed, so both arrays match the token
			// count, and index positions stay aligned between delimiters and substitutions.
			byte[][] delim_arr = new byte[st.countTokens()][];
			directiveSubs = new DirectiveProcessor[st.countTokens()];
			int count = 0;
			while(st.hasMoreTokens()){
				String str = st.nextToken();
				int colon = str.indexOf(':');
				String searchDelim = "";
				if(colon == -1){
					searchDelim = str;
				}
				else {
					searchDelim = str.substring(0,colon);
				}
				if (colon != -1){
					directiveSubs[count] = new DirectiveProcessor(searchDelim,str.substring(colon + 1));
					delim_arr[count] = directiveSubs[count++].getDirective();
				}	else {
					DirectiveProcessor dp = new DirectiveProcessor(searchDelim);
					delim_arr[count++] = dp.getDirective();
				}
			}
			m_recordFormat.setDelimiterConstants(delim_arr);
			m_recordFormat.setDirectiveSubs(directiveSubs);
			m_recordFormat.setFormat(Format.U);
		}	catch (NumberFormatException nfe){
			nfe.printStackTrace();
			return false;
		}
		return true;
	}
	
// Debug helper methods
	
	private void printArrays(byte[][] arr){
		byte[] tmp;
		System.out.print("{");
		for (int i=0;i<arr.length;i++){
			tmp = arr[i];
			System.out.print("{");
			for (int j=0;j<tmp.length;j++){
				System.out.print(tmp[j]);
				if(j+1 < tmp.length)
					System.out.print(',');
			}
			System.out.print("}");
		}
		System.out.println("}");
	}

	private void printArray(byte[] arr){
		System.out.print("{");
		for (int j=0;j<arr.length;j++){
			System.out.print(arr[j]);
			if(j+1 < arr.length)
				System.out.print(',');
		}
		System.out.println("}");
	}

	/**
	 * Entries are null for delimiter tokens that had no ':' substitution.
	 */
	private void printSubs(DirectiveProcessor[] subs){
		for(int i=0;i<subs.length;i++){
			System.out.println("  Sub[" + i + "]: ");
			if(subs[i] != null){
				DirectiveProcessor dp = subs[i];
				System.out.print("\tDirective: ");
				printArray(dp.getDirective());
				System.out.print("\tCurrentRec: ");
				printArray(dp.getCurrRecSub());
				System.out.print("\tNextRec: ");
				printArray(dp.getNextRecSub());
			} else {
				System.out.println("\tnull ");
			}
		}
	}

// End of debug methods
	public class DirectiveProcessor {
		byte[] m_directive;
		byte[] m_currRecSub;
		byte[] m_nextRecSub;
		
		public DirectiveProcessor(String directive,String sub) {
			parseDirective(directive);
			parseSub(sub);
		}
		public DirectiveProcessor(String directive) {
			parseDirective(directive);
		}
		public DirectiveProcessor(byte[] directive,String sub) {
			m_directive = directive;
			parseSub(sub);
		}

		private void parseDirective(String directive){
			m_directive = parseBytes(directive);
		}

		/**
		 * A '+' separates current-record bytes from next-record bytes. Without a '+', m_nextRecSub
		 * stays null. A parse error prints its trace and leaves that array null.
		 */
		private void parseSub(String sub){
			int plusSign = sub.indexOf('+');
			String currRec = null,nextRec = null;
			boolean hasNextRec = true;
			if (plusSign == -1) {
				plusSign = sub.length();
				hasNextRec = false;
			}
			currRec = sub.substring(0,plusSign);
			try {
				m_currRecSub = parseBytes(currRec);
			}	catch (NumberFormatException nfe){
				nfe.printStackTrace();
			}
			if(hasNextRec) {
				nextRec = sub.substring(plusSign + 1);
				try {
					m_nextRecSub = parseBytes(nextRec);
				} catch (NumberFormatException nfe){
					nfe.printStackTrace();
				}
			}
		}

		/**
		 * Reads two hex digits per byte, so "0A1B" gives {10,27}. Each pair must be 00 to 7F
		 * because Byte.decode rejects values above 127.
		 */
		private byte[] parseBytes(String str) throws NumberFormatException {
			int count = 0;
			byte[] bytes = new byte[str.length()/2];
			String chars = "";
			for(int i=0;i<str.length();i+=2){
				String b = str.substring(i,i+2);
				bytes[count++] = Byte.decode("0x" + b);
			}
			return bytes;
		}
		public byte[] getDirective(){
			return m_directive;
		}
		public byte[] getCurrRecSub(){
			return m_currRecSub;
		}
		public byte[] getNextRecSub(){
			return m_nextRecSub;
		}
	}
} // public class Directives
