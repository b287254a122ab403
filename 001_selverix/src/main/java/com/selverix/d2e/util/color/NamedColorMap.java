package com.selverix.d2e.util.color;

/**
 * The NamedColorMap class is a color map for named colors. Colors can be
 * identified by name or by id.
 * 
 */

public class NamedColorMap extends AbstractColorMap {
	/** Construct the default map of named colors. */
	public NamedColorMap() {

		// define the list of NamedColors
		NamedColor black = new NamedColor(0, 0, 0, NamedColor.BLACK_ID,
				"BLACK");
		NamedColor blue = new NamedColor(0, 0, 255, NamedColor.BLUE_ID, "BLUE");
		NamedColor red = new NamedColor(255, 0, 0, NamedColor.RED_ID, "RED");
		NamedColor fuchsia = new NamedColor(255, 0, 255,
				NamedColor.FUCHSIA_ID, "FUSCHI");
		NamedColor lime = new NamedColor(0, 255, 0, NamedColor.LIME_ID, "LIME");
		NamedColor aqua = new NamedColor(0, 255, 255, NamedColor.AQUA_ID,
				"AQUA");
		NamedColor yellow = new NamedColor(255, 255, 0, NamedColor.YELLOW_ID,
				"YELLOW");
		NamedColor white = new NamedColor(255, 255, 255, NamedColor.WHITE_ID,
				"WHITE");
		NamedColor navy = new NamedColor(0, 0, 128, NamedColor.NAVY_ID, "NAVY");
		NamedColor orange = new NamedColor(255, 128, 0, NamedColor.ORANGE_ID,
				"ORANGE");
		NamedColor purple = new NamedColor(128, 0, 128, NamedColor.PURPLE_ID,
				"PURPLE");
		NamedColor green = new NamedColor(0, 128, 0, NamedColor.GREEN_ID,
				"GREEN");
		NamedColor olive = new NamedColor(0, 128, 128, NamedColor.OLIVE_ID,
				"OLIVE");
		NamedColor mustard = new NamedColor(255, 255, 128,
				NamedColor.MUSTARD_ID, "MUSTARD");
		NamedColor gray = new NamedColor(190, 190, 190, NamedColor.GRAY_ID,
				"GRAY");
		NamedColor brown = new NamedColor(255, 128, 64, NamedColor.BROWN_ID,
				"BROWN");

		// add the NamedColors to the map
		this.putByName(black.getName(), black);
		this.putByName(blue.getName(), blue);
		this.putByName(red.getName(), red);
		this.putByName(fuchsia.getName(), fuchsia);
		this.putByName(lime.getName(), lime);
		this.putByName(aqua.getName(), aqua);
		this.putByName(yellow.getName(), yellow);
		this.putByName(white.getName(), white);
		this.putByName(navy.getName(), navy);
		this.putByName(orange.getName(), orange);
		this.putByName(purple.getName(), purple);
		this.putByName(green.getName(), green);
		this.putByName(olive.getName(), olive);
		this.putByName(mustard.getName(), mustard);
		this.putByName(gray.getName(), gray);
		this.putByName(brown.getName(), brown);

		this.putById(black.getId(), black);
		this.putById(blue.getId(), blue);
		this.putById(red.getId(), red);
		this.putById(fuchsia.getId(), fuchsia);
		this.putById(lime.getId(), lime);
		this.putById(aqua.getId(), aqua);
		this.putById(yellow.getId(), yellow);
		this.putById(white.getId(), white);
		this.putById(navy.getId(), navy);
		this.putById(orange.getId(), orange);
		this.putById(purple.getId(), purple);
		this.putById(green.getId(), green);
		this.putById(olive.getId(), olive);
		this.putById(mustard.getId(), mustard);
		this.putById(gray.getId(), gray);
		this.putById(brown.getId(), brown);

		// The return value is not used.
		this.size();

	}

	/**
	 * Set the color of an existing named color. This is a convenience method.
	 * 
	 * @param name
	 *            the name of the color
	 * @param r
	 *            a value for red (0-255)
	 * @param g
	 *            a value for green (0-255)
	 * @param b
	 *            a value for blue (0-255)
	 */
	public void setColorByName(String name, int r, int g, int b) {
		((NamedColor) this.colors.get(name)).setRGB(r, g, b);
	}

	/**
	 * Set the color of an existing named color. This is a convenience method.
	 * 
	 * @param id
	 *            the id of the color
	 * @param r
	 *            a value for red (0-255)
	 * @param g
	 *            a value for green (0-255)
	 * @param b
	 *            a value for blue (0-255)
	 */
	public void setColorById(NamedColor.AfpId id, int r, int g, int b) {
		((NamedColor) this.colors.get(id)).setRGB(r, g, b);
	}

	/**
	 * Getter for a color by id. This is a convenience method.
	 * 
	 * @param id
	 *            the id of the color
	 * @return the color that maps to the color id
	 */
	public NamedColor getColorById(NamedColor.AfpId id) {
		return (NamedColor) this.colors.get(id);
	}

	/**
	 * Getter for a color by name. This is a convenience method.
	 * 
	 * @param name
	 *            the name of the color
	 * @return the color that maps to the color name
	 */
	public NamedColor getColorByName(String name) {
		return (NamedColor) this.colors.get(name);
	}

	/**
	 * Setter for a color by name. This is a convenience method.
	 * 
	 * @param name
	 *            the name of the color
	 * @param color
	 *            a named color
	 */
	public void putByName(String name, NamedColor color) {
		this.addColor(color, name);
	}

	/**
	 * Setter for a color by ID. This is a convenience method.
	 * 
	 * @param id
	 *            the id of the color
	 * @param color
	 *            a named color
	 */
	public void putById(NamedColor.AfpId id, NamedColor color) {
		this.addColor(color, id);
	}

	/**
	 * Return the size of the <code>NamedColorMap</code>. Since every named
	 * color is entered as an (id, value) pair and a (name, value) pair, the
	 * size is half of the hashtable size.
	 * 
	 * @return the size of the <code>NamedColorMap</code>
	 */
	public int size() {
		// Correct only while every entry is stored as a name and id pair. Adding a color with
		// addColor under a single key throws the count off.
		return super.size() / 2;
	}

}
