package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PageLocator
 * is used to locate fragments of a page that identify or specify fields.
 */
public class PageLocator
{
    /**
     * Debug context for logging information used in validating getPageFragmentsForDirection. 
     */
    private static final DebugContext fragmentDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPage.getPageFragmentsForDirection");
    
     /**
     * Debug context for logging information used in validating getLocatorResult. 
     */
    private static final DebugContext locatorDebug = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.XftPage.getLocatorResult");
    
    /**
	 * page - XifPage
	 * The XIF representation of this page.
	 */
	private XifPage page;
	
	/**
	 *	This value represents the number of lookups (searches) that were performed
	 *  by this page for locators. This value will be used to measure the certainty 
	 *  of a page type.
	 */	
	private int lookupCount;
    
    /**
	 *	This value represents the number of lookups (searches) that were performed
	 *  by successful (the locator found a result) for locators.  This value will 
	 *  be compared with the lookupCount field to determine the certainty of a 
	 *  page type.
	 */	    
    private int hitCount;
    
    /**
     *	Locator results found on this page, keyed by locator name.
	 */	  
    private Hashtable locatorCache;
    
    /**
     * Names of the locators that were looked up but not found on this page.
     */
    private Vector missedLocators = null;
    
    /**
     * foundLocators - Vector
     * Used to keep a list of locators found on the page.
     */
    private Vector foundLocators;
    
    /**
     * topFragments - ThresholdProcessor
     * Top fragments found on this page.
     */
    private ThresholdProcessor topFragments;
    
    /**
     * leftFragments - ThresholdProcessor
     * Left fragments found on this page.
     */
    private ThresholdProcessor leftFragments;
    
    /**
     * bottomFragments - ThresholdProcessor
     * Bottom fragments.
     */
    private ThresholdProcessor bottomFragments;
    
    /**
     * rightFragments - ThresholdProcessor
     * Right fragments.
     */
    private ThresholdProcessor rightFragments;
	
	/**
	 * PageLocator constructor
	 * Creates a locator for the given XIF page.
	 */
	public PageLocator(XifPage xifPage)
	{
		page = xifPage;
		lookupCount = 0;
		hitCount = 0;
		locatorCache = new Hashtable();
        foundLocators = new Vector();
	}
	
    /**
     * Returns the page index of the XIF page.
     * @return long
     */
    public long getPageLength()
    {
        return page.getPageIndex();
    }
	/**
	 *	This method is used to access the number of hits (successful Matches). This
	 *  value is used in combination with the getLookupCount method to determine
	 *  the certainty of a page's contents.
	 *  	 
	 *	@return the value of current lookup.
	 */
	public int getHitCount()
	{
		return hitCount;
	}
	
	/**
	 *	The attribute is used to access the total number of locators that have been
	 * 	looked up for this page.  This value is used in combination with the
	 *  getHitCount method to determine the certainty of a page's contents.
	 *  	 
	 *	@return the total number of lookups that have been performed on the page.
	 */
	public int getLookupCount()
	{
		return lookupCount;
	}
	
    /**
	 * getPage
	 * Used to get the XifPage instance represented by this Page.
	 * @return XifPage
	 */
	public XifPage getPage()
	{
		return page;
	}

	/**
	 * setPage
	 * Used to set the XifPage instance.
	 * @param page XifPage
	 */
	public void setPage(XifPage page)
	{
		this.page = page;
	}
    
    /**
	 * findLocator
	 * @param locatorName java.lang.String
	 * @param holder XftLocatorHolder
	 * @param startingPoint java.awt.Point
	 * @throws PageLocatorException
	 * @return XftLocatorResult
	 */
	public XftLocatorResult findLocator(
		String locatorName,
		XftLocatorHolder holder,
		Point startingPoint)
		throws PageLocatorException
	{
        // Entry and exit are always paired on this debug context, even when the method returns
        // null; every return path passes through the exit call at the end.
        DebugContext dc = locatorDebug;
		dc.entry();
		
        // Once the logic below has run, searched is true only if a usable result is held in the
        // cache, and that flag alone decides between a hit and a miss.
        boolean searched = false;
		XftLocatorResult result = null;

		// Increment the number of lookups for this page.
		lookupCount++;
		
		if (dc.isEnabled(9))
		{
			dc.log(9, "looking for locator result " + locatorName);
            dc.log(9, 
                "starting Point=(" + startingPoint.x + "," + startingPoint.y + ")");
		}

		// Check to see if the locator is cached
		if (locatorCache.containsKey(locatorName))
		{
			result = (XftLocatorResult) locatorCache.get(locatorName);
			
			// Check if this result is valid for the starting point.
			if (result.isStartPointSame(startingPoint))
			{
                if (dc.isEnabled(9))
                    dc.log(9,"1-locator " + locatorName + " found at (" 
                        + result.getSelectedX() + "," + result.getSelectedY() + ")");

                // IF we have moved forward past where the locator WAS found
                // then go ahead and search for the locator.
				if (result.getSelectedY() > startingPoint.y
					|| (result.getSelectedY() >= startingPoint.y
						&& result.getSelectedX() >= startingPoint.x))
					searched = true;
				else
				{
					// A stale result is kept in foundLocators before it is dropped from the cache,
					// so getFoundLocator can still return it later.
					foundLocators.addElement(result);
					locatorCache.remove(locatorName);
					if (dc.isEnabled(9))
						dc.log(9, "locator " + locatorName + " is before " +
							"starting point");
				}
			}
			else
			{
				foundLocators.addElement(result);
				locatorCache.remove(locatorName);
			}
		}
		
		// If the locator has not been identified, find it.
		if (!searched)
		{
			XftLocator xftLoc = holder.getLocator(locatorName);
			// The search area and orientation are read but not used.
			xftLoc.getSearchArea();
			xftLoc.getDirection().getDegrees();

			result =
				holder.getLocator(locatorName).findLocator(
					this, startingPoint);
			// Check to see if we found a result and if it has any selected areas
			// If we did, add it to the cache.
			if (result != null && result.hasElements())
			{
				if (dc.isEnabled(9))
					dc.log(9, "2-locator " + locatorName
							+ " found at (" + result.getSelectedX() 
                            + "," + result.getSelectedY() + ")");
				locatorCache.put(locatorName, result);
				searched = true;
			}
		}
		
		// Each call adds exactly one to lookupCount and at most one to hitCount, so hitCount never
		// exceeds lookupCount.
		if (searched)
			hitCount++;
		else
		{
			// The miss list is created lazily and may hold duplicate names, because the same
			// locator can miss more than once.
			if (missedLocators == null)
				missedLocators = new Vector();
			missedLocators.add(locatorName);
		}
		
        dc.exit(result);		
		return result;
	}

    /**
     * getLocatorCache
     * @return java.util.Hashtable
     */
    public Hashtable getLocatorCache()
    {
        return locatorCache;
    }

	/**
	 * getPageFragmentsForDirection
	 * This is used to return the text elements of this page for the given
	 * direction, grouped by a threshold processor. The result is cached per
	 * direction.
	 * @return ThresholdProcessor
	 */
	public ThresholdProcessor getFragments(PageOrientation starting, 
				ThresholdParm thresholds, boolean useBaseLine)
	{
		DebugContext dc = fragmentDebug;
		dc.entry();
		
		ThresholdProcessor tp = null;
		
		// Only 0, 90, 180 and 270 degrees have a cache slot. Any other angle builds a new
		// processor on every call and never stores it.
		switch (starting.getDegrees())
		{
			case 0 :
			{
				tp = topFragments;
				break;
			}
			case 90 :
			{
				tp = rightFragments;
				break;
			}
			case 180 :
			{
				tp = bottomFragments;
				break;
			}
			case 270 :
			{
				tp = leftFragments;
				break;
			}
		}
		
		// If the fragments have not been created for this orientation
		// then do it now.
		if (tp == null)
		{	
			// The thresholds and useBaseLine values are used only the first time a direction is
			// built. Later calls return the cached processor even if they pass different
			// arguments.
			tp = new ThresholdProcessor(thresholds);
			
			// The text elements are sorted by direction (optionally by base line)
			// and searched using a PointOrderComparator.
			TextElement[] textElements = 
				page.getTextElementsSortedByDirection(starting.getDegrees(), 
					useBaseLine);
			Point testPoint = new Point(0, 0);
			PointOrderComparator poc = 
					new PointOrderComparator(starting, ((XftThresholdParmHandler) thresholds).getBaseLineThreshold());
			// The probe point (0,0) finds where elements of this direction begin. If the probe is
			// absent, binarySearch returns -(insertion)-1, and abs(...)-1 turns that back into the
			// insertion index; for example -4 becomes 3.
			int startPosition = Arrays.binarySearch(textElements, testPoint, poc);
			// If the probe matches an element exactly, binarySearch returns an index k of zero or
			// more, and abs(k)-1 gives k-1, which starts one element earlier and is -1 when k is
			// 0.
			startPosition = Math.abs(startPosition) - 1;
			// Now loop through the text elements until we find a different orientation or we
			// reach the end of the list.
			for (int i = startPosition; i < textElements.length; i++)
			{
				// The loop stops at the first element with a different orientation, so only a
				// contiguous run from the start position is added.
				if (textElements[i].getPrintDirection().getDegrees() == starting.getDegrees())
				{
					tp.addTextElement(textElements[i]);
				}
				else
					break;
			}
			
			// Add the threshold processor to the proper location.
			switch (starting.getDegrees())
			{
				case 0 :
				{
					topFragments = tp;
					break;
				}
				case 90 :
				{
					rightFragments = tp;
					break;
				}
				case 180 :
				{
					bottomFragments = tp;
					break;
				}
				case 270 :
				{
					leftFragments = tp;
					break;
				}
			}
		}
		
		dc.exit();
		return tp;
	}
    
    /**
     * getFoundCount
     * @return int
     */
    public int getFoundCount()
    {
        return foundLocators.size();
    }
    
    /**
     * getFoundLocator
     * @return XftLocatorResult
     */
    public XftLocatorResult getFoundLocator(int i)
    {
        return (XftLocatorResult)foundLocators.get(i);
    }
    
    /**
     * findPageElement
     * @param x int
     * @param y int
     * @param direction int
     * @param useBaseLine boolean
     * @return TextElement
     */
    public TextElement findPageElement(int x, int y, int direction, boolean useBaseLine)
    {
        TextElement textElements[] = 
          page.getTextElementsSortedByDirection((short) direction, useBaseLine);
      
        // If no element has this x, index 0 is returned, so an empty page throws
        // ArrayIndexOutOfBoundsException. If x matches but y never does, the last element with
        // that x is returned.
        int startPosition = 0;
        for (int i = 0; i < textElements.length; i++)
        {
            if (textElements[i].getX() == x)
            {
                startPosition = i;
                if (textElements[i].getY() == y)
                {
                    startPosition = i;
                    break;
                }
            }
        }
        
        return textElements[startPosition];
    }
    
    public String getMissedLocators()
    {
        StringBuffer msg = new StringBuffer();
        
        if (missedLocators != null)
        {
            for( int i=0; i<missedLocators.size(); i++)
            {
                String todaysLocator = (String)missedLocators.get(i);
                msg.append( todaysLocator );
                msg.append(",");
            }
        }
        return msg.toString();
    }
    
    /**
     * findElementIndex
     * @param x int
     * @param y int
     * @param orientation int
     * @return int
     */
    public int findElementIndex(int x, int y, int orientation)
    {
        // The result stays -1 when no element's box contains the point.
        int startPosition = -1;
        TextElement textElements[] = null;
        
        switch (orientation)
        {
            case 0: 
            {
                textElements = page.getTextElementsSortedByDirection(orientation, true);
                                
                for (int i = 0; i < textElements.length; i++)
                {
                    if (textElements[i].getX() <= x)
                    {
                        // At 0 degrees the box runs from x to x+width and from y-height up to y;
                        // for example x=10, width=5, y=40, height=8 contains the points x 10..15,
                        // y 32..40.
                        if ((textElements[i].getX() + 
                            textElements[i].getWidth()) >= x)
                        {   
                            if (textElements[i].getY() >= y)
                            {
                                if ((textElements[i].getY() -
                                    textElements[i].getHeight()) <= y)
                                {
                                    startPosition = i;
                                    break;
                                }
                            }                                
                        }
                    }
                }
                break;
            }
            case 90:
            {
                textElements = page.getTextElementsSortedByDirection(orientation, true);
                
                for (int i = 0; i < textElements.length; i++)
                {
                    if (textElements[i].getX() <= x)
                    {
                        if ((textElements[i].getX() + 
                            textElements[i].getWidth()) >= x)
                        {   
                            if (textElements[i].getY() <= y)
                            {
                                if ((textElements[i].getY() +
                                    textElements[i].getHeight()) >= y)
                                {
                                    startPosition = i;
                                    break;
                                }
                            }                                
                        }
                    }
                }
                break;
            }
            case 180:
            {
                textElements = page.getTextElementsSortedByDirection(orientation, true);
                
                for (int i = 0; i < textElements.length; i++)
                {
                    // At 180 degrees the box extends to the left of x (x-width up to x) and
                    // downward from y (y up to y+height).
                    if (textElements[i].getX() >= x)
                    {
                        if ((textElements[i].getX() - 
                            textElements[i].getWidth()) <= x)
                        {   
                            if (textElements[i].getY() <= y)
                            {
                                if ((textElements[i].getY() +
                                    textElements[i].getHeight()) >= y)
                                {
                                    startPosition = i;
                                    break;
                                }
                            }                                
                        }
                    }
                }
                break;
            }
            case 270:
            {
                textElements = page.getTextElementsSortedByDirection(orientation, true);
                
                for (int i = 0; i < textElements.length; i++)
                {
                    if (textElements[i].getX() >= x)
                    {
                        if ((textElements[i].getX() - 
                            textElements[i].getWidth()) <= x)
                        {   
                            if (textElements[i].getY() >= y)
                            {
                                if ((textElements[i].getY() -
                                    textElements[i].getHeight()) <= y)
                                {
                                    startPosition = i;
                                    break;
                                }
                            }                                
                        }
                    }
                }
                break;
            }
            default:
            {
                // An unknown orientation is handled as orientation 0.
                textElements = page.getTextElementsSortedByDirection(0, true);
                
                for (int i = 0; i < textElements.length; i++)
                {
                    if (textElements[i].getX() <= x)
                    {
                        if ((textElements[i].getX() + 
                            textElements[i].getWidth()) >= x)
                        {   
                            if (textElements[i].getY() >= y)
                            {
                                if ((textElements[i].getY() -
                                    textElements[i].getHeight()) <= y)
                                {
                                    startPosition = i;
                                    break;
                                }
                            }                                
                        }
                    }                               
                }
                break;
            }
        }
        
        return startPosition;
    }
    
    /**
     * rotateRectangle
     * Used to rotate a rectangle to the proper orientation.
     * @param rect Rectangle
     * @param xifPage XifPage
     * @param currentFan int
     */
    private void rotateRectangle(Rectangle rect, XifPage xifPage, int currentFan)
    {
        // The page width and height are taken from getPageId and getPageSequence as written; the
        // rotations below depend on those two values.
        int page_width = xifPage.getPageId();
        int page_height = xifPage.getPageSequence();
        
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        
        
        // Each branch rotates by the given fan. At 90 and 270 degrees width and height swap. At
        // 180 degrees only the origin moves and the size stays the same.
        if (currentFan == 270)
        {
            rect.x = (page_height - (y + height));
            rect.y = x;
            rect.width = height;
            rect.height = width;
        }
        
        if (currentFan == 180)
        {
            // The 180-degree mirror uses a one-pixel adjustment, so an x of 0 maps to
            // page_width-1.
            rect.x = (page_width - (x + 1));
            rect.y = (page_height - (y + 1));
        }
        
        if (currentFan == 90)
        {
            rect.x = y;
            rect.y = (page_width - (x + width));
            rect.width = height;
            rect.height = width;
        }
    }
}
