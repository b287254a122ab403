/*
 * Decides whether a record at a given line position meets a condition made of one or two named
 * criteria joined by AND or OR. The constructor resolves each criterion name to its data source
 * statement and, when that statement has a constant test, to the pair statement listing its
 * constants; an unresolved name throws ParserStopException. Each evaluate call runs testCriteria
 * once per criterion, which applies a line-number range test, then a constant match on a field of
 * the record, then a change test against bytes kept from an earlier call. The bit table from the
 * tcode statement, when one is given, lets constant bytes stand for character classes. The field
 * buffer and each criterion's change cache are state carried from one call to the next.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.DataSourceStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.TcodeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.PairStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaConstantValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTableMask;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueCriteriaLinenum;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaChangeValue;
import com.selverix.d2e.transform.component.meta.parser.RecordReader;
import com.selverix.d2e.transform.component.meta.parser.ParserStopException;
import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CriteriaEvaluator
{
	private static final DebugContext constantDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.TestEvaluator.evaluateCriteriaConstant");

	private static final DebugContext changeDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.TestEvaluator.evaluateCriteriaChange");

	private static final DebugContext stringDebug = 
		Debug.getDC("com.selverix.d2e.transform.component.meta.parser.pagedata.TestEvaluator.testStringConstant");
	    

	/**
	 * Bit table indexed by the unsigned input byte; stays null when no tcode statement was passed,
	 * and then testByteMatch never reports a table match.
	 */
	private byte[] mask; 
	/**
	 * Scratch buffer of 256 bytes, created on the first constant test and reused; m_length holds
	 * the length of the field most recently copied in.
	 */
	private ByteArrayRange fieldBuffer;
	private CriteriaData first, second;
	private EnumValue operator;

	/**
	 * NONE marks a single condition that has no second criterion.
	 */
	public static final EnumValue NONE = new EnumValue(1, "None");
	public static final EnumValue AND = new EnumValue(2, "And");
	public static final EnumValue OR = new EnumValue(3, "Or");

	/**
	 * Both criteria are resolved before the operator is chosen, and any operator other than AND is
	 * treated as OR.
	 */
	public CriteriaEvaluator(AbstractSelverixLogger log, ParsedStatement parsed, Condition condition, TcodeStatement tcode) throws ParserStopException
	{
		if (condition.isSingle()) // a single condition
		{
			first = resolveCriteria(log, parsed, condition.getFirst().getText());
			second = null;
			operator = NONE;
		}
		else
		{
			// we have a double criteria
			first = resolveCriteria(log, parsed, condition.getFirst().getText());
			second = resolveCriteria(log, parsed, condition.getSecond().getText());

			if (condition.getOperator() == JslKeyword.AND) operator = AND;
			else operator = OR;
		}
		if (tcode != null)
		{
			mask = tcode.getTable().getBits();
		}
	}
	
	/**
	 * Fails when the name has no data source, or when its constant criterion names a pair that
	 * does not exist; a data source with no constant criterion gets a null pair.
	 */
	private CriteriaData resolveCriteria(AbstractSelverixLogger log, ParsedStatement parsed, String name) throws ParserStopException
	{
		boolean error = false;
		DataSourceStatement ds = parsed.getDataSource(name);

		if (ds == null) error = true;

		CriteriaConstantValue constant = ds != null ? ds.getCriteriaConstant() : null;
		PairStatement pair = null;

		if (constant != null)
		{
			pair = parsed.getPair(constant.getCriteria().getText());
			if (pair == null) error = true;
		}

		if (error)
		{
			throw new ParserStopException(false);
		}

		return new CriteriaData(ds, pair);
	}
	
	/**
	 * Both criteria are always tested, even when the first already decides the result, so the
	 * second criterion's change cache is updated on every call.
	 */
	public boolean evaluate(RecordReader reader, int position)
	{
		boolean result, result1, result2;

		result1 = testCriteria(reader, position, first);

		if (second != null)
		{
			result2 = testCriteria(reader, position, second);
			
			if (operator == AND)
			{
				result = result1 && result2;
			}
			else
			{
				result = result1 || result2;
			}
		}
		else
			result = result1;
		
		return result;
	}
	
	/**
	 * The three tests run in order, and each one runs only if the earlier ones passed, so a change
	 * cache is refreshed only for records that passed the line and constant tests.
	 */
	private boolean testCriteria(RecordReader reader, int position, CriteriaData data)
	{
		boolean returnValue;

		boolean lineTest = true;
		boolean constantTest = true;
		boolean changeTest = true;
		
		
		JslValueCriteriaLinenum linenum = CriteriaData.getStatement(data).getCriteriaLinenum();
		CriteriaConstantValue constant = CriteriaData.getStatement(data).getCriteriaConstant();
		CriteriaChangeValue change = CriteriaData.getStatement(data).getCriteriaChange();

		if (linenum != null)
		{
			boolean single = linenum.isSingle();
			int start = linenum.getFirst().getValue();
			int len = 0;
			if (linenum.getSecond() != null)
			{
				// The second value counts lines, so the range is inclusive: start 5 with a count
				// of 3 gives end 7 and matches positions 5, 6 and 7. Without a second value len
				// stays 0 and end equals start.
				len = (linenum.getSecond().getValue()-1);
			}

			int end = start + len;

			// For a single line number, every position at or past start passes, so start 5 matches
			// position 9 as well.
			if (position >= start && single) lineTest = true;
			else if (position >= start && position <= end) lineTest = true;
			else lineTest = false;
		}
		
		if (constant != null && lineTest)
		{
			constantTest = testConstant(reader, constant, data);
		}

		if (change != null && lineTest && constantTest)
		{
			changeTest = testChange(reader, change, data);
		}

		returnValue = lineTest && constantTest && changeTest;
		
		return returnValue;
	}
	
	private boolean testConstant(RecordReader reader, CriteriaConstantValue constant, CriteriaData data)
	{
		DebugContext dc = constantDebug;
		dc.entry();

		boolean result = true;
		// getTo serves as the field length and getFrom as its offset: from 10 and to 4 reads bytes
		// 10 to 13 and needs 14 bytes left in the record.
		int len = constant.getTo().getValue();
		int offset = constant.getFrom().getValue();

		if (fieldBuffer == null)
		{
			// create temporary field buffer
			byte[] data1 = new byte[256];
			fieldBuffer = new ByteArrayRange(data1, 0, 0); 
		}
		
		// A record that is too short returns false at once, before the NE inversion, so both EQ
		// and NE tests fail on it.
		if (offset + len > ((DataRecord)reader).getBytesLeft())
		{
			if (dc.isEnabled(1))
			{
				dc.log(1, "Can't perform test, not enough bytes in record. Have " +
					((DataRecord) reader).getBytesLeft() + " bytes, need " + (offset+len));
			}
			return false;
		}
		else
		{
			((DataRecord) reader).exportToByteArray(offset, len, fieldBuffer.m_data, 0);
			fieldBuffer.m_length = len;

			// The loop stops at the first matching constant. With an empty list, result keeps its
			// initial true, so EQ passes and NE fails.
			List values = CriteriaData.getConstants(data).getConstantList().getConstants();
			
			Iterator iter = values.iterator();

			// now it is on to testing each individual constant to see if is is true
			while (iter.hasNext())
			{
				JslValueString value = (JslValueString) iter.next();

				result = testStringConstant(value, constant.isEqual(), CriteriaData.getConstants(data).getTableMask());
				
				// if the result is true, then break out of this
				// loop, skipping any other tests to avoid overhead
				if (result == true)
				{
					break;
				}
			}
			// NE holds when the field matches no constant of the table.
			result = constant.isEqual() ? result : !result;
		}
		
		return result;
	}

	/**
	 * A constant whose length differs from the field fails outright. Otherwise each byte passes if
	 * the table accepts it or if it equals the input byte, and the first byte that passes neither
	 * ends the test.
	 */
	private boolean testStringConstant(JslValueString value, boolean equals, JslValueTableMask tableMask)
	{
		DebugContext dc = stringDebug;
		dc.entry();

		boolean result = true;
		byte[] cval = value.getResolvedBytes();
		
		
		if (cval.length != fieldBuffer.m_length)
		{
			if (dc.isEnabled(1))
			{
				dc.log(1, "Cannot test string constant, " + 
					"data is not the same length! Test field=" + fieldBuffer.m_length + " bytes, " + 
					"string constant=" + cval.length + " bytes");
			}
			result = false;
		}
		else
		{
			// test each byte against the table spec first,
			// then compare the bytes directly
			for (int i = 0; i < cval.length; i++)
			{
				byte clit = cval[i];
				byte iolit = fieldBuffer.m_data[i];

				// first test to see if the byte matches the table spec
				if (testByteMatch(iolit, clit, tableMask) == false)
				{
					// table test failed and the bytes differ,
					// test fails
					if (clit != iolit)
					{
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Reports true only when both the tcode bit table and the pair's table mask are present; in
	 * every other case the caller falls back to comparing the bytes directly.
	 */
	private boolean testByteMatch(byte ioLit, byte cLit, JslValueTableMask tableMask)
	{
		boolean result = false;
		
		if (mask != null && tableMask != null)
		{
			// A constant byte equal to the mask character matches any input byte.
			if (cLit == (byte) tableMask.getMask().getCode())
			{
				result = true;
			}
			else
			{
				if (tableMask.getCharSpecs() != null)
				{
					List specs = tableMask.getCharSpecs();
					int len = specs.size();
					
					for (int i = 0; i < len; i++)
					{
						Iterator iter = ((JslValueTableMask.CharSpec)specs.get(i)).getParts().iterator();
						
						while (iter.hasNext())
						{
							JslValueChar lit = (JslValueChar) iter.next();
							
							int lit2 = lit.getCode();
							
							// Bit i+1 of the table entry for the input byte says whether that byte
							// belongs to the i-th char spec, so the constant byte must name that
							// spec. The input byte indexes the table as an unsigned value.
							if ((((byte)lit2) == cLit) &&
								BitUtility.isLsbBitOn(mask[ioLit & 0xFF], i+1))
							{
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * getBefore serves as the start offset and getAfter as the length. The first call for a
	 * criterion has no cache and returns false; later calls return true only when the bytes differ
	 * from those stored by the previous successful read.
	 */
	private boolean testChange(RecordReader reader, CriteriaChangeValue cc, CriteriaData data)
	{
		DebugContext dc = changeDebug;
		boolean result;

		int start = cc.getBefore().getValue();
		int len = cc.getAfter().getValue();

		// When the record is too short, the cache is left as it was, so the next comparison is
		// made against the last bytes that were actually read.
		if (start+len > ((DataRecord) reader).getBytesLeft())
		{
			if (dc.isEnabled(1))
			{
				dc.log(1, "Can't perform test, not enough bytes in record. Have " +
					((DataRecord) reader).getBytesLeft() + " bytes, need " + (start+len));
			}

			result = false;
		}
		else
		{
			byte[] b = ((DataRecord)reader).exportToByteArray(start, len);

			if (CriteriaData.getCachedBytes(data) == null)
			{
				result = false;
			}
			else
			{
				result = !Arrays.equals(b, CriteriaData.getCachedBytes(data));
			}
			
			// The new bytes replace the cache whether or not they differed, so each call compares
			// against the record read just before it.
			CriteriaData.setCachedBytes(data, b);
		}

		return result;
	}
	
	public static class EnumValue extends EnumerationValue
	{
		EnumValue(int i, String s)
		{
			super(i, s);
		}
	}

	/**
	 * State kept for one criterion: its data source statement, its constants pair, which may be
	 * null, and the bytes from its last change test, which start out null.
	 */
	private static class CriteriaData
	{
		private DataSourceStatement statement;
		private byte[] cachedBytes;
		private PairStatement constants;
		
		private CriteriaData(DataSourceStatement ws, PairStatement constants)
		{
			this.statement = ws;
			this.constants = constants;
			this.cachedBytes = null;
		}
		
		static DataSourceStatement getStatement(CriteriaData d)
		{
			return d.statement;
		}
		
		static PairStatement getConstants(CriteriaData d)
		{
			return d.constants;
		}

		static byte[] getCachedBytes(CriteriaData d)
		{
			return d.cachedBytes;
		}
		
		/**
		 * Returns the array it stored, so a call can be used as an expression.
		 */
		static byte[] setCachedBytes(CriteriaData d, byte[] bytes)
		{
			d.cachedBytes = bytes;
			return bytes;
		}
	} 
}
