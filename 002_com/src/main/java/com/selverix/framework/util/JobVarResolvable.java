package com.selverix.framework.util;

import com.selverix.framework.util.function.FunctionResolvable;
import com.selverix.framework.util.jsauthority.JSAuthority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Facilitates parsing of a single job parm value to determine if it contains one or more job variable references and
 * if any functions are included in the input string. If a function is encountered it is parsed into a
 * FunctionResolvable which will be used to evaluate the function. Note that a single value can contain both a job
 * variable reference and a function, e.g. ${myVariable} + @concat(appName, 'someString').
 * 
 * ~ is the escape character. $ and @ lose their meaning as reference markers if the preceding character is ~.
 */
public class JobVarResolvable
{
	private static final char START_DELIMITER = '$';
	private static final char START_DELIMITER_2 = '{';
	private static final char END_DELIMITER = '}';
	private static final char ESCAPE = '~';
	private static final char COLON = ':';
	private static final char SEMI_COLON = ';';
	private static final char FUNC_DELIMITER = '@';

	private final String m_original;

	private String m_packageName;
	private String m_className;

	private String m_parmName;

	public boolean canRunJS(String packageName, String className, String parmName, boolean isFile) {
		return JSAuthority.getInstance().canRunJs(packageName, className, parmName, isFile, m_original);
	}

	public boolean canRunJS(boolean isFile) {
		boolean result = false;

		if (m_packageName != null && m_className != null && m_parmName != null)
			result = canRunJS(m_packageName, m_className, m_parmName, isFile);

		return result;
	}
	
	public String getPermissionsProblemDetails() {
		String packageName = "Unknown package";
		String className = "Unknown class";
		String parmName = "Unknown parm";
		if (m_packageName != null)
			packageName = m_packageName;
		if (m_className != null)
			className = m_className;
		if (m_parmName != null)
			parmName = m_parmName;
		
		return String.format("In package '%s' in class '%s' in parameter '%s' permission to run java script has been disabled.", packageName, className, parmName);
	}

	private boolean m_canRunJavaScript = false;
	private Ref[] m_allRefs;

	private ArrayList m_list = new ArrayList();

	private int m_functionRefCount = 0;
	private int m_jobVarRefCount = 0;
	private boolean m_alwaysResolve = false;

	/**
	 * Parses the given input into either a regular string or a resolvable
	 * 
	 * @param source
	 *            the String which we will be parsing
	 * @param packageName
	 *            the package the value belongs to
	 * @param className
	 *            the class the value belongs to
	 * @param parmName
	 *            the parameter the value belongs to
	 * @return a JobVarResolvable if the given String contains at least one non-escaped job variable or function
	 *         reference, otherwise a non-resolvable String, or null if the source is null or shorter than two chars
	 */
	public static Object parse(String source, String packageName, String className, String parmName)
	{
		Object rc = null;
		JobVarResolvable jvr = null;
		char ch1;
		char ch2;

		if ((source == null) || (source.length() <= 1))
		{
			return null;
		}
		// ch2 holds the current char, ch1 the previous one; ch2 may be replaced after consuming a reference

		int len = source.length();
		int stop = len - 1;
		ch2 = source.charAt(0);
		int pos = 0;
		boolean previousWasEscape = false;
		// ch1 is the character under test and ch2 the one after it, so a two-character marker such
		// as "${" is recognised when ch1 is '$' and ch2 is '{'. The loop stops at len - 1 because
		// a marker needs a following character.
		for (int index = 1; index <= stop; index++)
		{
			ch1 = ch2;
			ch2 = source.charAt(index);
			if (ch1 == ESCAPE)
			{
				previousWasEscape = true;
				continue;
			}

			else if (ch1 == FUNC_DELIMITER)
			{
				if (previousWasEscape)
				{
					previousWasEscape = false;
					// The escape opens the pending constant, so it is dropped by moving pos past
					// it. For "~@x", pos goes from 0 to 1 and the constant starts at '@'.
					if (pos + 2 == index)
					{
						pos++;
						continue;
					}
					// The constant ends before the '~' (hence the -2), and pos moves to the '@' so
					// the marker is kept as literal text without its escape.
					jvr = addConstantData(jvr, source, pos, (index - pos) - 2);
					jvr.m_packageName = packageName;
					jvr.m_className = className;
					jvr.m_parmName = parmName;
					jvr.m_canRunJavaScript = false;
					pos = index - 1;
					continue;
				}
				else
				{
					if ((pos + 1 < index))
					{
						jvr = addConstantData(jvr, source, pos, (index - pos) - 1);
						pos = index - 1;
						jvr.m_packageName = packageName;
						jvr.m_className = className;
						jvr.m_parmName = parmName;
						jvr.m_canRunJavaScript = false;
					}
					// index - 1 is the start of this reference
					if (jvr == null)
					{
						jvr = new JobVarResolvable(source, packageName, className, parmName);
					}
					// When this line is reached, pos always equals index - 1, the '@'. Adding the
					// length of the function reference gives the position just after it.
					pos += jvr.addFunctiontRef(index - 1, (len - index) + 1);
					// This stands in for the last consumed character so that the next round never
					// reads it as '~', '@' or '$'.
					ch2 = ')';
					// The loop's index++ makes index equal pos. The next ch1 is then the
					// substituted character, and ch2 is the first character after the reference.
					index = pos - 1;
				}
			}

			else if ((ch1 == START_DELIMITER) && (ch2 == START_DELIMITER_2))
			{
				if (previousWasEscape)
				{
					previousWasEscape = false;
					// This is the same escape handling as for '@'. When the '~' begins the pending
					// constant, it is skipped.
					if (pos + 2 == index)
					{
						pos++;
						continue;
					}
					jvr = addConstantData(jvr, source, pos, (index - pos) - 2);
					jvr.m_packageName = packageName;
					jvr.m_className = className;
					jvr.m_parmName = parmName;
					pos = index - 1;
					continue;
				}
				else
				{
					if ((pos + 1 < index))
					{
						jvr = addConstantData(jvr, source, pos, (index - pos) - 1);
						jvr.m_packageName = packageName;
						jvr.m_className = className;
						jvr.m_parmName = parmName;
					}
					// index - 1 is the start of this reference
					if (jvr == null)
					{
						jvr = new JobVarResolvable(source, packageName, className, parmName);
					}
					// addVarRef returns an absolute position, unlike addFunctiontRef. For
					// "a${p:v}b", the reference starts at 1 with length 6, so pos becomes 7.
					pos = jvr.addVarRef(index - 1);
					// This stands in for the consumed '}' so that it is not taken as a marker or
					// an escape.
					ch2 = END_DELIMITER;
					index = pos - 1;
				}
			}
			previousWasEscape = false;
		}

		if (jvr != null)
		{
			// keep any trailing constant data
			if (pos < len)
			{
				// The text after the last reference is kept. In "a${p:v}b" this is "b" (pos 7,
				// length 1).
				jvr = addConstantData(jvr, source, pos, (len - pos));
				jvr.m_packageName = packageName;
				jvr.m_className = className;
				jvr.m_parmName = parmName;
			}

			// A FunctionRef whose function failed to parse does not count here. A value made only
			// of such refs and constants is reduced to a String.
			if (hasResolvable(jvr))
			{
				jvr.m_allRefs = new Ref[jvr.m_list.size()];
				jvr.m_list.toArray(jvr.m_allRefs);
				rc = jvr;
			}
			else
			{
				// no enclosures, so reduce back down to a regular string
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < jvr.m_list.size(); i++)
				{
					// Each Ref contributes its slice of the original. The escape characters
					// skipped while parsing are therefore left out of the result.
					sb.append(jvr.m_list.get(i));
				}
				rc = new String(sb);
			}
		}
		else
		{
			// With no reference and no escape found, jvr is still null. Only a leading "~$" yields
			// a String here, and anything else returns null.
			if (source.startsWith("~$"))
			{
				rc = source.substring(1);
			}
		}

		return rc;
	}

	public static Object parse(String source)
	{
		return parse(source, null, null, null);
	}

	/**
	 * @param jvr
	 *            the JobVarResolvable Object
	 * @return true if given jvr contains at least one function or job variable reference
	 */
	private static boolean hasResolvable(JobVarResolvable jvr)
	{
		boolean ret = false;
		Ref ref;
		Iterator it = jvr.m_list.iterator();
		while (it.hasNext())
		{
			ref = (Ref) it.next();
			if (ref.isFunctionRef() || ref.isVarRef())
			{
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * The constant is recorded only when len > 0. A new instance is created on first use, with
	 * null package, class and parm names, so callers set those afterwards.
	 */
	private static JobVarResolvable addConstantData(JobVarResolvable jvr, String source, int pos, int len)
	{
		if (jvr == null)
		{
			jvr = new JobVarResolvable(source);
		}
		String constantData = source.substring(pos, pos + len);
		if (constantData.length() > 0)
		{
			jvr.addConstantRef(pos, len);
		}
		return jvr;
	}

	private JobVarResolvable(String source)
	{
		m_original = source;
		m_packageName = null;
		m_className = null;
		m_parmName = null;
		m_canRunJavaScript = false;
	}

	private JobVarResolvable(String source, String packageName, String className, String parmName)
	{
		m_original = source;
		m_packageName = packageName;
		m_className = className;
		m_parmName = parmName;
		m_canRunJavaScript = false;
	}

	/**
	 * Adds a constant Ref to our Object with the given pos and len
	 * 
	 * @param pos
	 *            - The start position of the constant data
	 * @param len
	 *            - The length of the constant data
	 */
	private void addConstantRef(int pos, int len)
	{
		Ref ref = new Ref(pos, len);
		m_list.add(ref);
	}

	/**
	 * Adds a JobVarRef to our Object with the given startIndex of the referenced job var
	 * 
	 * @param startIndex
	 *            - The start position, including $, of the job var reference
	 * @return the position following the job var reference
	 */
	private int addVarRef(int startIndex)
	{
		JobVarRef ref = new JobVarRef(startIndex);
		m_list.add(ref);
		m_jobVarRefCount++;
		return startIndex + ref.getLength();
	}

	/**
	 * Adds a FunctionRef to our Object with the given startIndex of the referenced function <br>
	 * 
	 * @param startIndex
	 *            - The start position, including @, of the function
	 * @param len
	 *            - The remaining length of the input from startIndex
	 * @return the length of the function reference
	 */
	private int addFunctiontRef(int startIndex, int len)
	{
		// Any function makes the whole value resolve every time, as reported by
		// resolveEveryTime().
		FunctionRef ref = new FunctionRef(startIndex, len);
		m_list.add(ref);
		++m_functionRefCount;
		m_alwaysResolve = true;
		return ref.getLength();
	}

	/**
	 * @return the List of Refs. referenced in the, original, provided input String
	 */
	public Ref[] getJobVarRef()
	{
		return m_allRefs;
	}

	/**
	 * @return true if this Object has at least one functional reference
	 */
	public boolean hasFuncRefs()
	{
		return m_functionRefCount > 0;
	}

	/**
	 * @return true if this Object has at least one variable reference
	 */
	public boolean hasJobVarRefs()
	{
		return m_jobVarRefCount > 0;
	}

	/**
	 * @return the, original, String used to create this object
	 */
	public String getOriginalString()
	{
		return m_original;
	}

	@Override
	public String toString()
	{
		return m_original;
	}

	/**
	 * @return true if this Object contains a functional reference and must be resolved every time
	 */
	public boolean resolveEveryTime()
	{
		return m_alwaysResolve;
	}


	/**
	 * 
	 * Represents a single entry from our parse of the given line
	 *
	 */
	public class Ref
	{
		protected int m_len;
		protected final int m_pos;

		/**
		 * @return true if this is to be treated as a JobVarRef, default is false
		 */
		public boolean isVarRef()
		{
			return false;
		}

		/**
		 * @return true if this is to be treated as a Functional Reference, default is false
		 */
		public boolean isFunctionRef()
		{
			return false;
		}

		/**
		 * @param pos
		 *            - The start position, including $, of the reference
		 * @param len
		 *            - the length including the $
		 */
		private Ref(int pos, int len)
		{
			m_pos = pos;
			m_len = len;
		}

		/**
		 * @return len(gth) of this Ref
		 */
		public int getLength()
		{
			return m_len;
		}

		/**
		 * @return start(pos)ition of this Ref
		 */
		public int getPos()
		{
			return m_pos;
		}

		@Override
		public String toString()
		{
			return m_original.substring(m_pos, m_pos + m_len);
		}

	}

	/**
	 * 
	 * Represents a single Function reference from our parse of the given line
	 *
	 */
	public class FunctionRef extends Ref
	{
		private FunctionResolvable m_funcResolvable;

		private FunctionRef(int pos, int len)
		{
			super(pos, len);
			try
			{
				// This must run before toString(), because it trims m_len to the first balanced
				// bracket group. Without it, str would run to the end of the input.
				findFuncExpLength();
				StringBuffer rstr = new StringBuffer();
				String str = toString();
				char ch1;
				// This builds the function text without its '@' markers, while "~@" becomes a
				// literal '@'. For example, "@concat(~@x)" becomes "concat(@x)".
				char ch2 = str.charAt(0);
				for (int index = 1; index < str.length(); index++)
				{
					ch1 = ch2;
					ch2 = str.charAt(index);
					if ((ch1 == ESCAPE) && (ch2 == FUNC_DELIMITER))
					{
						rstr.append(ch2);

					}
					else if (ch1 != FUNC_DELIMITER)
					{
						rstr.append(ch1);
					}
				}
				// The loop only ever appends ch1, so the final character is added here.
				rstr.append(ch2);
				// The JavaScript permission is looked up from the reference text before the
				// function is parsed.
				if (str.contains("@jsFile("))
					m_canRunJavaScript = canRunJS(m_packageName, m_className, m_parmName, true);
				else if (str.contains("@js("))
					m_canRunJavaScript = canRunJS(m_packageName, m_className, m_parmName, false);
				m_funcResolvable = FunctionResolvable.parse(rstr.toString());
				
			}
			// a failed parse leaves the function unresolved
			catch (Throwable e)
			{
			}
		}

		/**
		 * Shortens this reference to end at the bracket closing the first opening bracket, if one is found
		 */
		public void findFuncExpLength()
		{
			String str = toString();
			// len holds the offset of the first '('. It advances with i, so it ends on the offset
			// of the matching ')'.
			int len = str.indexOf('(');
			if (len == -1)
				return;
			int markBracets = 1;
			for (int i = len + 1; markBracets != 0 && (i < str.length()); i++)
			{
				len++;
				char ch = str.charAt(i);
				if (ch == '(')
					markBracets++;
				if (ch == ')')
					markBracets--;
			}
			// In "@f(a(b))x", the matching ')' is at offset 7, so m_len becomes 8. When brackets
			// are unbalanced, the length stays at the rest of the input.
			if (markBracets == 0)
				m_len = len + 1;
		}

		@Override
		public boolean isFunctionRef()
		{
			// A function that failed to parse has a null resolvable and is not treated as a
			// function reference.
			return m_funcResolvable != null;
		}

		public FunctionResolvable getFunctionResolvable()
		{
			return m_funcResolvable;
		}

	}

	/**
	 * 
	 * Represents a single Job Variable reference from our parse of the given line
	 *
	 */
	public class JobVarRef extends Ref
	{
		private Locale m_locale;
		private String m_poolName;
		private String m_varName;
		private String m_dataType;
		private String m_formatPattern;
		private int m_beginIndex;
		private int m_endIndex;

		@Override
		public boolean isVarRef()
		{
			return true;
		}

		public JobVarRef(int pos)
		{
			super(pos, 0);

			char ch1 = '\0';
			char ch2 = '\0';

			// The positions run one past the end of the input, so that an unterminated reference
			// is closed by the synthetic '}' below.
			int size = m_original.length();
			int stop = size + 1;
			// Scanning starts after "${". markPos marks the start of the current unescaped field.
			int markPos = pos + 2;

			StringBuffer sb = null;

			// parser values
			String x = null;
			String y = null;

			for (int index = pos + 2; index < stop; index++)
			{
				ch1 = ch2;
				if (index == size)
				{
					// past the end of the input, treat as a closing delimiter
					// to avoid an index out of bounds
					ch2 = END_DELIMITER;
					ch1 = '\0';
				}
				else
				{
					ch2 = m_original.charAt(index);
				}
				if (ch2 == ESCAPE)
				{
					// At the first escape, the field collected so far is copied into sb. From then
					// on, fields are built in sb so that escaped characters can be kept literally.
					if ((markPos < index) && (sb == null))
					{
						sb = new StringBuffer();
						sb.append(m_original.substring(markPos, index));
					}
				}
				else
				{
					if (ch1 == ESCAPE)
					{
						if (sb != null)
						{
							sb.append(ch2);
						}
					}
					else
					{
						// Only the first ':' of each segment splits a key from a value. Later
						// colons belong to the value.
						if (ch2 == COLON && x == null)
						{
							if (sb != null)
							{
								x = sb.toString();
								sb.setLength(0);
							}
							else
							{
								x = m_original.substring(markPos, index);
								markPos = index + 1;
							}
						}
						else
						{
							if (ch2 == SEMI_COLON || ch2 == END_DELIMITER)
							{
								if (sb != null)
								{
									y = sb.toString();
									sb.setLength(0);
								}
								else
								{
									y = m_original.substring(markPos, index);
									markPos = index + 1;
								}

								// The first segment gives pool and variable, as in "${pool:var}",
								// where x stays null when no ':' is present. Later segments are
								// format options.
								if (m_varName == null)
								{
									m_poolName = x;
									m_varName = y;
								}
								else
								{
									// only if there is something there
									parseFormat(x, y);
								}
								x = null;
								if (ch2 == END_DELIMITER)
								{
									// Length from '$' through '}'. For "a${p:v}b", this is min(8,
									// 7) - 1 = 6.
									m_len = Math.min(size, index + 1) - pos;
									break;
								}
							}
							else
							{
								if (sb != null)
								{
									sb.append(ch2);
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Options are chosen by the first letter of the key, ignoring case: c for substring
		 * indices "begin,end", l for a locale "lang_country_variant", and n or d for a data type
		 * with a pattern. Other keys are ignored.
		 */
		private void parseFormat(String x, String y)
		{
			if (x == null)
			{
				return;
			}
			x = x.trim().toLowerCase();
			if (x.startsWith("c"))
			{
				int pos = y.indexOf(",");
				String ind1 = "";
				String ind2 = "";
				if (pos != -1)
				{
					ind1 = y.substring(0, pos).trim();
					ind2 = y.substring(pos + 1).trim();
				}
				else
				{
					ind1 = y.trim();
				}
				try
				{
					if (ind1.length() > 0)
					{
						m_beginIndex = Integer.parseInt(ind1);
					}
					if (ind2.length() > 0)
					{
						m_endIndex = Integer.parseInt(ind2);
					}
				}
				catch (NumberFormatException nfe)
				{
					// If either index is not numeric, both are reset to 0.
					m_beginIndex = 0;
					m_endIndex = 0;
				}
			}
			else
			{
				if (x.startsWith("l"))
				{
					String l = null, c = null, v = null;
					int pos = y.indexOf('_');
					if (pos == -1)
					{
						m_locale = new Locale(y);
					}
					else
					{
						l = y.substring(0, pos);
						c = y.substring(pos + 1);
						pos = c.indexOf('_');
						if (pos > -1)
						{
							v = c.substring(pos + 1);
							c = c.substring(0, pos);
							m_locale = new Locale(l, c, v);
						}
						else
						{
							m_locale = new Locale(l, c);
						}
					}
				}
				else
				{
					if (x.startsWith("n"))
					{
						m_dataType = x;
						m_formatPattern = y;
					}
					else
					{
						if (x.startsWith("d"))
						{
							m_dataType = x;
							m_formatPattern = y;
						}
					}
				}
			}
		}

		public String getJobVarRef()
		{
			return m_original.substring(m_pos, m_pos + m_len);
		}

		public String getPoolName()
		{
			return m_poolName;
		}

		public String getVarName()
		{
			return m_varName;
		}

		public String getDataType()
		{
			return m_dataType;
		}

		public String getFormatPattern()
		{
			return m_formatPattern;
		}

		public Locale getLocale()
		{
			return m_locale;
		}

		public int getBeginIndex()
		{
			return m_beginIndex;
		}

		public int getEndIndex()
		{
			return m_endIndex;
		}

		public String toDebugString()
		{
			StringBuffer sb = new StringBuffer(super.toString());

			sb.append("\npool = ");
			sb.append(m_poolName);
			sb.append("\nvar = ");
			sb.append(m_varName);
			if (m_locale != null)
			{
				sb.append("\nlocale = ");
				sb.append(m_locale.toString());
			}
			if (m_dataType != null)
			{
				sb.append("\ndatatype = ");
				sb.append(m_dataType);
				sb.append("\npattern = ");
				sb.append(m_formatPattern);
			}
			// Indices are printed only when they differ, since equal values, 0 included, add
			// nothing to the output.
			if (m_beginIndex != m_endIndex)
			{
				sb.append("\nbeginIndex = ");
				sb.append(m_beginIndex);
				sb.append("\nendIndex = ");
				sb.append(m_endIndex);
			}
			return sb.toString();
		}

	}

	public static void main(String[] args)
	{
		String input = "@substring(@concat(\"abc\",\"def\"),\"0\",\"2\")";

		System.out.println(input);
		Object o = JobVarResolvable.parse(input);
		if (o instanceof JobVarResolvable)
		{
			JobVarResolvable jr = (JobVarResolvable) o;
			System.out.println(jr.getOriginalString());
			Ref[] ob = jr.getJobVarRef();

			for (int i = 0; i < ob.length; i++)
			{
				String type = "Ref     : ";
				if (ob[i] instanceof JobVarRef)
				{
					type = "JobVarRef  : ";
				}
				else if (ob[i] instanceof FunctionRef)
				{
					type = "FunctionRef: ";
				}
				System.out.println(type + ob[i]);
			}
		}
		else
			System.out.println("Result is not resolvable: " + o);
	}

}
