package com.selverix.d2e.transform.component.meta.common.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.PageTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * This class represents the table of Metacode origins for different page sizes.
 * An origin added for a page type that is already in the table is ignored.
 *
 * @see MetacodeOrigin
 * @see MetacodeOriginHandler
 * @see MetacodeOriginTableHandler
 */
public class MetacodeOriginTableParm extends MetacodeOriginTableHandler
{
	/*-H----------------------------------------------------------------
	 * D E V E L O P E R   D O C U M E N T A T I O N
	 *-H----------------------------------------------------------------
	 * Debug contexts
	 *-H*/

	private static final DebugContext initContext
		= Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm.init");

	private static final DebugContext addContext
		= Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm.addMetacodeOrigin");

	private static final DebugContext getContext
		= Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm.getMetacodeOrigin");

	/*-H----------------------------------------------------------------
	 * P U B L I C   D O C U M E N T A T I O N
	 *-H----------------------------------------------------------------
	 * Function:  addDefaultOrigins
	 *-H*/
	/**
	 * Add default Metacode origins for the Supported page sizes.
	 */
	public void addDefaultOrigins()
	{
		// Uses the init debug context because this fills the table with its starting entries.
		DebugContext dc = initContext;
		dc.entry ();

		try
		{
			MetacodeOrigin mco;
			mco = new MetacodeOrigin();
			// Each origin gets a new MetacodeOrigin; reusing one object would make all entries
			// share the last values set.
			mco.getPageSize().setPageType(PageTypeEnum.LETTER);
			mco.setOriginX(-22);
			mco.setOriginY(-101);
			addMetacodeOrigin(mco);

			mco = new MetacodeOrigin();
			mco.getPageSize().setPageType(PageTypeEnum.LEGAL);
			mco.setOriginX(-1);
			mco.setOriginY(-1);
			addMetacodeOrigin(mco);

			mco = new MetacodeOrigin();
			mco.getPageSize().setPageType(PageTypeEnum.A4);
			mco.setOriginX(-57);
			mco.setOriginY(-46);
			addMetacodeOrigin(mco);
		}
		catch (ParmException pe)
		{ dc.exception (pe); }
		dc.exit ();
	}

	/*-H----------------------------------------------------------------
	 * Function:  addMetacodeOrigin
	 *-H*/
	/**
	 * Add the specified Metacode Origin to the list already stored, unless
	 * an origin for its page type is already present.
	 */
	public void addMetacodeOrigin(MetacodeOrigin origin)
	{
		DebugContext dc = addContext;
		dc.entry ();

		// Duplicates are detected by page type label, not by size, so two entries with equal
		// dimensions but different types can both be stored.
		int count = getOriginCount();
		MetacodeOriginHandler mocurr;

		boolean found = false;
		// The loop keeps scanning after a match; found only needs to become true once.
		for (int i = 0; i < count; i++)
		{
			mocurr = getOrigin(i);
			if (mocurr.getPageSize().getPageType().matchesLabel(origin.getPageSize().getPageType().toString()))
				found = true;
		}
		// A rejected duplicate is dropped without notice, so the first origin added for a page
		// type wins, including the defaults if they were added first.
		if (!found)
		{
			try
			{
				// A ParmException from addOrigin is swallowed, so a failed add leaves the table
				// unchanged with no report.
				addOrigin(origin);
			}
			catch(ParmException pe)
			{
			}
		}

		dc.exit ();
	}

	/*-H----------------------------------------------------------------
	 * Function:  getMetacodeOrigin
	 *-H*/
	/**
	 * Find MetacodeOrigin for page size defined by width and height.  If no
	 * origin exists for that size (-22,-101) is returned.
	 */
	public Point getMetacodeOrigin(int width, int height)
	{
		// The lookup matches by exact pixel width and height, not by page type, so a size that
		// matches no stored entry falls back to the default below.
		Point mcorigin = new Point(0,0);
		int count = getOriginCount();
		MetacodeOriginHandler mocurr;
		boolean found = false;
		for (int i = 0; i < count; i++)
		{
			mocurr = getOrigin(i);
			Point pnt = mocurr.getPageSize().get72000DpiPageSize();

			// If several entries share the same size, the last one in the table wins, because the
			// loop does not stop at a match.
			if ((int)pnt.getX() == width && (int)pnt.getY() == height)
			{
				mcorigin.x = mocurr.getOriginX();
				mcorigin.y = mocurr.getOriginY();
				found = true;
			}
		}
		// The fallback (-22,-101) equals the LETTER default, so an unmatched size behaves like
		// LETTER.
		if (!found)
		{
			mcorigin.x = -22;
			mcorigin.y = -101;
		}

		return mcorigin;
	}
}
