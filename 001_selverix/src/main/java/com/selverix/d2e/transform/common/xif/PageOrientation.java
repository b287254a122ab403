/*
 * Represents a page or text orientation as a degree value with a label. Four shared instances
 * cover 0, 90, 180 and 270 degrees. fromDegrees maps any int angle onto one instance per angle in
 * 0..359, creating other angles on first request and caching them, so isSame can compare by
 * identity.
 */
package com.selverix.d2e.transform.common.xif;

/**
 * Describes page orientation.
 */
public class PageOrientation 
{

	/**
	 * Quarter-turn angles that fromDegrees maps to the four shared instances below.
	 */
	public final static int DEG_0 = 0;
	public final static int DEG_90 = 90;
	public final static int DEG_180 = 180;
	public final static int DEG_270 = 270;

	public static final PageOrientation LEFT_TO_RIGHT = new PageOrientation(
			DEG_0,
			"LeftToRight-Portrait-0");
	public static final PageOrientation RIGHT_TO_LEFT = new PageOrientation(
			DEG_180,
			"RightToLeft-InversePortrait-180");
	public static final PageOrientation BOTTOM_TO_TOP = new PageOrientation(
			DEG_270,
			"BottomToTop-Landscape-270");
	public static final PageOrientation TOP_TO_BOTTOM = new PageOrientation(
			DEG_90,
			"TopToBottom-InverseLandscape-90");

	private final int degrees;
	private final String label;

	/*
	 * Cache of the 360 orientation objects, only created on first use of a non-standard
	 * orientation angle.
	 */
	private static PageOrientation[] cache = null;

	private PageOrientation(
			int degrees,
			String label)
	{
		this.degrees = degrees;
		this.label = label;
	}

	public int getDegrees()
	{
		return degrees;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isSame(PageOrientation o)
	{
		return this == o;
	}

	public String toString()
	{
		return label;
	}

	public static PageOrientation fromDegrees(int degrees)
	{
		// Java's % keeps the sign of the dividend, so negatives are shifted up: -90 gives -90 and
		// then 270, while 450 gives 90.
		degrees = degrees % 360;
		if (degrees < 0)
		{
			degrees = 360 + degrees;
		} // else positive

		PageOrientation pageOrientation;

		if (degrees == DEG_0)
		{
			pageOrientation = LEFT_TO_RIGHT; // -> 0
		}
		else if (degrees == DEG_180)
		{
			pageOrientation = RIGHT_TO_LEFT; // -> 180
		}
		else if (degrees == DEG_90)
		{
			pageOrientation = TOP_TO_BOTTOM; // -> 90
		}
		else if (degrees == DEG_270)
		{
			pageOrientation = BOTTOM_TO_TOP; // -> 270
		}
		else
		{ // non-standard orientation: instantiate on an
			// as-needed basis and cache
			if (cache == null)
			{ // one time creation
				// The second null test inside the lock stops two threads that both saw null from
				// each creating and publishing their own array.
				synchronized (BOTTOM_TO_TOP)
				{
					if (cache == null)
					{ // re-test
						cache = new PageOrientation[360];
					}
				}
			}
			// lookup
			pageOrientation = cache[degrees];
			if (pageOrientation == null)
			{
				synchronized (BOTTOM_TO_TOP)
				{
					// re-test
					pageOrientation = cache[degrees];
					// Re-reading under the lock keeps one instance per angle, which the identity
					// comparison in isSame depends on.
					if (pageOrientation == null)
					{
						pageOrientation = new PageOrientation(
								degrees,
								"NonSandard--" + degrees);
						cache[degrees] = pageOrientation;
					}
				}
			}
		}

		return pageOrientation;
	}
}
