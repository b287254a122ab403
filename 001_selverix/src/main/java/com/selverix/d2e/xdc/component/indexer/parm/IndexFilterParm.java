package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xif.index.IndexHandler;

/**
 * The Indexer parameters. Besides the IndexFilter class name they may carry an index filter
 * object built by the caller, which the Indexer then uses instead of creating one by name.
 */
public class IndexFilterParm extends IndexFilterParmHandler {

    /**
     * Only setIndexFilter(IndexHandler) changes this. Setting the IndexFilter name by text leaves
     * it as it was.
     */
    private IndexHandler indexFilter2 = null;

    /**
     * The index filter object set by setIndexFilter(IndexHandler), or null.
     */
    public IndexHandler getIndexFilter2() {
        return indexFilter2;
    }

    /**
     * Supplies the index filter object; its class name becomes the IndexFilter parameter.
     */
    public void setIndexFilter(IndexHandler filter) throws ParmException {
        indexFilter2 = filter;
        // A null filter sets the name to "", the no-filter default. The object is stored first, so
        // it is already replaced if this call throws.
        setIndexFilter(filter == null ? "" : filter.getClass().getName());
    }
}
