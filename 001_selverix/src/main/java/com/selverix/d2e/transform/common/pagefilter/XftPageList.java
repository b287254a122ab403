package com.selverix.d2e.transform.common.pagefilter;

import java.util.Vector;

/**
 * A list of page objects: one entry of a PageElementList, holding the pages at one level of the set.
 */
public class XftPageList extends Vector {
}
