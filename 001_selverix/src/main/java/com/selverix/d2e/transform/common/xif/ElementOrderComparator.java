/*
 * Sorts text elements top to bottom, then left to right, by their computed print position; any
 * pair that is not two text elements compares as equal.
 */
package com.selverix.d2e.transform.common.xif;

import java.util.Comparator;

public class ElementOrderComparator implements Comparator
{
    public int compare(Object o1,Object o2)
    {
        if( o1 instanceof TextElement && o2 instanceof TextElement) {

            // getPrintX and getPrintY compute and cache the position, so each element needs its
            // page set before sorting. Example: printY 10 against 20 returns -1.
            int topx = ((TextElement)o1).getPrintX();
            int topy = ((TextElement)o1).getPrintY();

            int bottomx = ((TextElement)o2).getPrintX();
            int bottomy = ((TextElement)o2).getPrintY();

            if(bottomy<topy) {
                return 1;
            }
            else if(bottomy>topy) {
                return -1;
            }
            else {
                if(bottomx<topx)  {
                    return 1;
                }
                else if(bottomx>topx) {
                    return -1;
                }
            }
            return 0;
        }
        else return 0;

    }
}
