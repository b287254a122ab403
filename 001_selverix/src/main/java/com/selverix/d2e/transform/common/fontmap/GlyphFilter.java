package com.selverix.d2e.transform.common.fontmap;

/**
 * The Glyph filter qualifies a subset of all available glyphs to be used during Font character and code page
 * mapping. There are five internal filter flags, which can each have one of three possible values: No, Yes
 * or Default. The Default qualifies all glyphs, Yes the glyphs having the tested flag value and vice versa,
 * No all glyphs not matching the tested flag value.
 */
public class GlyphFilter implements Cloneable {
	/** Default is used as the initial value of all filters assigned to a new {@link GlyphFilter GlyphFilter object} */
	public static int DEFAULT = 0;
	/** Yes qualifies all glyphs having the respective flag value in a filter test. */
	public static int YES = 1;
	/** No qualifies all glyphs not having the respective flag value in a filter test. */
	public static int NO = 2;

	/**
	 * Each flag holds DEFAULT, YES or NO; any other value makes accepts return false for both flag
	 * values, which rejects every glyph.
	 */
	private int used;
	private int mapped;
	private int available;
	private int raster;
	private int forcedToRaster;

	/**
	 * Creates a new all-default GlyphFilter object.
	 */
	public GlyphFilter() {
		setAll(GlyphFilter.DEFAULT);
	}
	/**
	 * Calls {@link #setAll(int)} to assign the given state, which must be one of the {@code DEFAULT}, {@code YES}
	 * or {@code NO} constant values.
	 * @param state The filter state to apply to all filter flags
	 */
	public GlyphFilter(int state) {
		setAll(state);
	}

	/**
	 * Assigns the given state to all filter flags, which must be one of the {@code DEFAULT}, {@code YES}
	 * or {@code NO} constant values. Any other value rejects all glyphs at following test operations.
	 * @param state The filter state to assign
	 */
	public void setAll(int state) {
		used = state;
		mapped = state;
		available = state;
		raster = state;
		forcedToRaster = state;
	}

	/**
	 * Sets the Used flag to the given state, which must be one of the {@code DEFAULT}, {@code YES} or
	 * {@code NO} constant values. Any other value rejects all glyphs in following tests.
	 * @param state The filter state to assign
	 */
	public void setUsed(int state) {
		used = state;
	}
	/**
	 * Sets the Mapped flag to the given state, which must be one of the {@code DEFAULT}, {@code YES} or
	 * {@code NO} constant values. Any other value rejects all glyphs in following tests.
	 * @param state The filter state to assign
	 */
	public void setMapped(int state) {
		mapped = state;
	}
	/**
	 * Sets the Available flag to the given state, which must be one of the {@code DEFAULT}, {@code YES} or
	 * {@code NO} constant values. Any other value rejects all glyphs in following tests.
	 * @param state The filter state to assign
	 */
	public void setAvailable(int state) {
		available = state;
	}
	/**
	 * Sets the Raster flag to the given state, which must be one of the {@code DEFAULT}, {@code YES} or
	 * {@code NO} constant values. Any other value rejects all glyphs in following tests.
	 * @param state The filter state to assign
	 */
	public void setRaster(int state) {
		raster = state;
	}
	/**
	 * Sets the Forced to Raster flag to the given state, which must be one of the {@code DEFAULT}, {@code YES} or
	 * {@code NO} constant values. Any other value rejects all glyphs in following tests.
	 * @param state The filter state to assign
	 */
	public void setForcedToRaster(int state) {
		forcedToRaster = state;
	}

	/**
	 * Accepts the given state DEFAULT, YES (if yes is true) or NO (if yes is false)
	 * @param yes If glyphs with this flag value are qualified by the filter
	 * @return {@code true} if the given state qualifies the glyph regarding its Used filter flag.
	 */
	public boolean isUsed(boolean yes) {
		return accepts(used, yes);
	}
	/**
	 * Accepts the given state DEFAULT, YES (if yes is true) or NO (if yes is false)
	 * @param yes If glyphs with this flag value are qualified by the filter
	 * @return {@code true} if the given state qualifies the glyph regarding its Mapped filter flag.
	 */
	public boolean isMapped(boolean yes) {
		return accepts(mapped, yes);
	}
	/**
	 * Accepts the given state DEFAULT, YES (if yes is true) or NO (if yes is false)
	 * @param yes If glyphs with this flag value are qualified by the filter
	 * @return {@code true} if the given state qualifies the glyph regarding its Available filter flag.
	 */
	public boolean isAvailable(boolean yes) {
		return accepts(available, yes);
	}
	/**
	 * Accepts the given state DEFAULT, YES (if yes is true) or NO (if yes is false)
	 * @param yes If glyphs with this flag value are qualified by the filter
	 * @return {@code true} if the given state qualifies the glyph regarding its Raster filter flag.
	 */
	public boolean isRaster(boolean yes) {
		return accepts(raster, yes);
	}
	/**
	 * Accepts the given state DEFAULT, YES (if yes is true) or NO (if yes is false)
	 * @param yes If glyphs with this flag value are qualified by the filter
	 * @return {@code true} if the given state qualifies the glyph regarding its Forced to Raster filter flag.
	 */
	public boolean isForcedToRaster(boolean yes) {
		return accepts(forcedToRaster, yes);
	}

	/**
	 * Compares this instance to the glyphFilter object regarding the state of all filter flags.
	 * @param glyphFilter The GlyphFilter object to compare this instance to.
	 * @return {@code true} if all filter flags have the same state.
	 */
	public boolean sameAs(GlyphFilter glyphFilter) {
		if (glyphFilter.used == used && glyphFilter.mapped == mapped && glyphFilter.available == available && glyphFilter.raster == raster && glyphFilter.forcedToRaster == forcedToRaster) {
			return true;
		} else {
			return false;
		}
	}

	private boolean accepts(int value, boolean yesOrNo) {
		// DEFAULT accepts both true and false, YES accepts only true, and NO accepts only false.
		return (value == YES && yesOrNo) || (value == NO && !yesOrNo) || (value == DEFAULT);
	}

	/**
	 * Creates and returns a duplicate of this GlyphFilter.
	 * @return The cloned filter object.
	 */
	public Object clone() {
		Object newFilter = null;
		try {
			newFilter = super.clone();
		} catch (CloneNotSupportedException cNSEx) {
			// Unreachable in practice because the class implements Cloneable; the fallback copies
			// every flag by hand.
			newFilter = new GlyphFilter();
			GlyphFilter ngf = (GlyphFilter)newFilter;
			ngf.used = this.used;
			ngf.mapped = this.mapped;
			ngf.available = this.available;
			ngf.raster = this.raster;
			ngf.forcedToRaster = this.forcedToRaster;
		}
		return newFilter;
	}

	public String toString() {
		// DEFAULT flags add nothing, so an all-default filter prints just "GlyphFilter: ".
		return "GlyphFilter: "+describe(used, "Used ")+describe(mapped, "Mapped ")+describe(available, "Available ")+describe(raster, "hasRaster ")+describe(forcedToRaster, "ForcedToRaster ");
	}
	/**
	 * Labels carry a trailing space so the concatenated flags stay separated.
	 */
	private String describe(int value, String name) {
		String s = "";
		if (value == YES) {
			s = name;
		} else if (value == NO) {
			s = "Not"+name;
		}
		return s;
	}
}
