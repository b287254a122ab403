package com.selverix.d2e.transform.common.pagefilter;

/**
 * Fixed set of filter kinds; the private constructor means only these four instances exist.
 */
public class FilterType {
	private int value;
	private String name;

	public static final FilterType IGNORE_ANY = new FilterType(1, "FILTERTYPE_IGNORE_ANY");

	public static final FilterType IGNORE_ALL = new FilterType(2, "FILTERTYPE_IGNORE_ALL");

	public static final FilterType REQUIRE_ANY = new FilterType(3, "FILTERTYPE_REQUIRE_ANY");

	public static final FilterType REQUIRE_ALL = new FilterType(4, "FILTERTYPE_REQUIRE_ALL");

	private FilterType(int value, String name) {
		super();
		this.value = value;
		this.name = name;
	}

	/**
	 * @param type
	 *            the type to be compared.
	 * @return true if the types are equivelent.
	 */
	public boolean matches(FilterType type) {
		// Compares by numeric value only, so the name plays no part in matching.
		if (type.getValue() == this.value)
			return true;
		else
			return false;
	}

	/**
	 * @return int the numeric representation of the type.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @return String the label representation of the type.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the name and value as name#value
	 */
	public String toString() {
		// For example IGNORE_ANY prints as FILTERTYPE_IGNORE_ANY#1.
		StringBuffer sb = new StringBuffer();
		sb.append(name);
		sb.append("#");
		sb.append(value);
		return sb.toString();
	}
}
