package com.selverix.d2e.util.color;

/**
 * NamedColor is a <code>RgbColor</code> that is identified by a unique id
 * and a name (string), in addition to the three RGB values.
 * 
 */

public class NamedColor extends RgbColor {

	/** unique identification for each color */
	public static final AfpId BLACK_ID = new AfpId(0);

	public static final AfpId BLUE_ID = new AfpId(1);

	public static final AfpId RED_ID = new AfpId(2);

	public static final AfpId FUCHSIA_ID = new AfpId(3);

	public static final AfpId LIME_ID = new AfpId(4);

	public static final AfpId AQUA_ID = new AfpId(5);

	public static final AfpId YELLOW_ID = new AfpId(6);

	public static final AfpId WHITE_ID = new AfpId(7);

	public static final AfpId NAVY_ID = new AfpId(8);

	public static final AfpId ORANGE_ID = new AfpId(9);

	public static final AfpId PURPLE_ID = new AfpId(10);

	public static final AfpId GREEN_ID = new AfpId(11);

	public static final AfpId OLIVE_ID = new AfpId(12);

	public static final AfpId MUSTARD_ID = new AfpId(13);

	public static final AfpId GRAY_ID = new AfpId(14);

	public static final AfpId BROWN_ID = new AfpId(15);

	/** a string name for the color */
	private String name;

	/** the id of the color */
	private AfpId id;

	/**
	 * Construct a new named color from the specified parameters.
	 * 
	 * @param r
	 *            red channel
	 * @param g
	 *            green channel
	 * @param b
	 *            blue channel
	 * @param id
	 *            id
	 * @param name
	 *            name
	 */
	public NamedColor(int r, int g, int b, AfpId id, String name) {
		super(r, g, b);
		this.name = name;
		this.id = id;
	}

	/**
	 * Getter for name.
	 * 
	 * @return the name of the <code>NamedColor</code>
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Getter for id.
	 * 
	 * @return the id of the <code>NamedColor</code>
	 */
	public AfpId getId() {
		return this.id;
	}

	/**
	 * Ids are equal by their int value, and the hash code matches, so they can be used as
	 * Hashtable keys. The private constructor allows new ids only from inside NamedColor.
	 */
	public static class AfpId {
		private int value;

		private AfpId(int intValue) {
			this.value = intValue;
		}

		public int getValue() {
			return this.value;
		}

		public boolean equals(Object obj) {
			boolean eq = false;
			if (obj == null) {
				// not equal
			} else if (obj instanceof AfpId) {
				eq = this.value == ((AfpId) obj).value;
			}
			return eq;
		}

		public int hashCode() {
			return this.value;
		}
	}

}
