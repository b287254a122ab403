/*
 * Parses a call written as name(arg,...) into its function name and a list of typed arguments.
 * parse checks the text with validate, then walks the argument text from left to right. Each piece
 * becomes a quoted literal, a variable (or a literal, if numeric) or a nested call that parse
 * handles recursively. addArgument collects the pieces in m_list, which is copied into m_allArgs
 * at the end.
 */
package com.selverix.framework.util.function;

import java.util.ArrayList;
import java.util.List;

public class FunctionResolvable {
	private static final String VAR_TYPE = "variable";
	private static final String LITERAL_TYPE = "literal";
	private static final String FUNCTION_TYPE = "function";

	public static final char quota = '\"';
	public static final char openBracket = '(';
	public static final char closeBracket = ')';
	public static final char comma = ',';

	private final String m_expression;
	private String m_functionName;
	private List m_list = new ArrayList();
	private Arg[] m_allArgs;

	/**
	 * Returns null when validate rejects the text. The name is the text before the first opening
	 * bracket, and the arguments are the text between it and the last closing bracket.
	 */
	public static FunctionResolvable parse(String source) {
		FunctionResolvable fr = null;
		if (validate(source)) {
			int p1 = source.indexOf(openBracket);
			int p2 = source.lastIndexOf(closeBracket);
			String name = source.substring(0, p1);
			String argExp = source.substring(p1 + 1, p2);

			fr = new FunctionResolvable(source, name);

			while (argExp.length() > 0) {
				StringBuffer sb = new StringBuffer();
				// A leading comma is the separator left over from the previous argument, so it is
				// dropped and scanning starts again.
				if (argExp.charAt(0) == comma) {
					argExp = argExp.substring(1);
					continue;

				} else if (argExp.charAt(0) == quota) {
					int size = argExp.length();
					int i;
					for (i = 1; i < size; i++) {
						char c = argExp.charAt(i);
						if (c == quota) {
							// Inside a literal, two quotes in a row stand for one quote character;
							// for example """_cd" yields the value "_cd.
							if (i + 1 < size && argExp.charAt(i + 1) == quota) {
								sb.append(c);
								i++;
								continue;
							} else if ((i + 1 < size && argExp.charAt(i + 1) == comma) || (i + 1 >= size)) {
								fr.addArgument(sb.toString(), sb.toString(), LITERAL_TYPE);
								i++;

								break;
							} else
								sb.append(c);
						} else
							sb.append(c);
					}
					argExp = argExp.substring(i);
				} else {
					// For an unquoted argument, a comma splits only when the opening and closing
					// bracket counts are equal. This keeps the commas of a nested call such as
					// f(a,b) inside that call.
					int openBracketCount = 0;
					int closeBracketCount = 0;
					int size = argExp.length();
					int i;
					for (i = 0; i < size; i++) {
						char c = argExp.charAt(i);
						if (c == openBracket) {
							openBracketCount++;
							sb.append(c);
						} else if (c == closeBracket) {
							closeBracketCount++;
							sb.append(c);
						} else if (c == comma && openBracketCount == closeBracketCount) {

							if (openBracketCount > 0) {
								Object func = parse(sb.toString());
								fr.addArgument(func, sb.toString(), FUNCTION_TYPE);

							} else
								fr.addArgument(sb.toString(), sb.toString(), VAR_TYPE);

							break;
						} else {
							sb.append(c);
						}
					}
					// Reaching the end without a splitting comma means this was the last argument.
					// It counts as a nested call only if it had balanced brackets.
					argExp = argExp.substring(i);
					if (argExp.length() == 0) {
						if (openBracketCount > 0 && openBracketCount == closeBracketCount) {
							Object func = parse(sb.toString());
							fr.addArgument(func, sb.toString(), FUNCTION_TYPE);

						} else
							fr.addArgument(sb.toString(), sb.toString(), VAR_TYPE);

						break;
					}

				}

			}

			fr.m_allArgs = new Arg[fr.m_list.size()];
			fr.m_list.toArray(fr.m_allArgs);

		}
		return fr;
	}

	private FunctionResolvable(String source, String name) {
		m_expression = source;
		m_functionName = name;
	}

	/**
	 * Requires at least three characters, a Unicode identifier before the first bracket, a closing
	 * bracket after it and an even number of quotes between them.
	 */
	private static boolean validate(String exp) {
		boolean ret = false;
		if (exp != null && exp.length() > 2) {
			int p1 = exp.indexOf(openBracket);
			if (p1 <= 0)
				return false;
			String name = exp.substring(0, p1);
			if (!Character.isUnicodeIdentifierStart(name.charAt(0)))
				return false;
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				if (!Character.isUnicodeIdentifierPart(c))
					return false;
			}
			int p2 = exp.lastIndexOf(closeBracket);
			int quotaCount = 0;
			for (int i = p1; i < p2; i++) {
				if (exp.charAt(i) == quota)
					quotaCount++;
			}

			if (p1 > 0 && p2 > p1 && (quotaCount % 2) == 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * @return Returns the m_allArgs.
	 */
	public Arg[] getFunctionArgs() {
		return m_allArgs;
	}

	/**
	 * @return Returns the m_functionName.
	 */
	public String getFunctionName() {
		return m_functionName;
	}

	/**
	 * @return Returns the m_expression.
	 */
	public String getFunctionExpression() {
		return m_expression;
	}

	private void addArgument(Object arg, String exp, String type) {
		String lType = type;
		// Variable text that parses as a double, such as 42 or 3.5, is stored as a literal.
		if (type.equals(VAR_TYPE)) {
			// numeric variables are treated as literals
			try {
				Double.parseDouble((String) arg);
				lType = LITERAL_TYPE;
			} catch (NumberFormatException e) {
			}
		}
		Arg argument = new Arg(arg, exp, lType);
		m_list.add(argument);
	}

	public class Arg {
		Object argument = null;
		String argExp = "";
		String argType = "";

		public Arg(Object arg, String exp, String type) {
			argument = arg;
			argExp = exp;
			argType = type;

		}

		public boolean isLiteral() {
			return argType.equals(LITERAL_TYPE);

		}

		public boolean isVariable() {
			return argType.equals(VAR_TYPE);

		}

		public boolean isFunction() {
			return argType.equals(FUNCTION_TYPE);

		}

		/**
		 * @return Returns the argument.
		 */
		public Object getArgument() {
			return argument;
		}

		public Object getType() {
			return argType;

		}

		/**
		 * Doubles each quote, so "_cd prints as ""_cd.
		 */
		public String toString() {
			return argExp.replaceAll("\"", "\"\"");

		}

	}

	public static void main(String[] args) {
		String input = "concat(var1,\"\"\"_cd\")";
		FunctionResolvable r = FunctionResolvable.parse(input);
		if (r != null) {
			System.out.println("Name: " + r.getFunctionName());
			System.out.println("Exp: " + r.getFunctionExpression());
			Arg[] arg = r.getFunctionArgs();
			for (int i = 0; i < arg.length; i++) {
				System.out.println("arg " + i + ": " + arg[i].toString());

			}
		}

	}

}
