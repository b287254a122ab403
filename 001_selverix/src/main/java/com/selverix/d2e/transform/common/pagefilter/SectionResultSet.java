package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Results are kept per section name in a list, so several results for one name are kept in
 * insertion order rather than replaced.
 */
@SuppressWarnings(value={"unchecked"})
public class SectionResultSet {
    /**
     * All results can be retrieved by the sectionName using the XftSectionResult object elements. This
     * hashtable allows for easy retrieval of all results. The results are grouped by sectionName.
     */
    private Hashtable sectionResults;

    private String name;

    // Minus one means the time has not been set yet.
    private long startTime = -1;
    private long endTime = -1;

    private static final DebugContext addResultDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftDocumentResult.addSectionResult");
    private static final DebugContext getSectionResultsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.XftDocumentResult.getSectionResultsbyName");

    public String getName() {
        return name;
    }

    public SectionResultSet(String name) {
        sectionResults = new Hashtable();
        this.name = name;
    } // end-SectionResultSet()

    // A null result or a result with a null section name fails here, because the Hashtable rejects
    // null keys.
    public void addResult(XftSectionResult sectionResult) {
        DebugContext localDebug = addResultDebug;
        localDebug.entry();

        if (localDebug.isEnabled(9))
            localDebug.log(9, "adding result object " + sectionResult + " section " + sectionResult.getSectionName());
        // The first result for a name creates its list, and later results are appended to that
        // same list.
        Vector v_result = (Vector) sectionResults.get(sectionResult.getSectionName());

        if (v_result == null) {
            // no results for this section name yet.
            if (localDebug.isEnabled(9))
                localDebug.log(9, "no results found for section!");
            v_result = new Vector();
            v_result.addElement(sectionResult);
            sectionResults.put(sectionResult.getSectionName(), v_result);
        } else {
            // already have results for this section name
            v_result.addElement(sectionResult);
        } // end-if

        localDebug.exit();
    } // end-addResult

    // Each element of the enumeration is a Vector of results for one section name, not a single
    // XftSectionResult.
    public Enumeration getAllResults() {
        return sectionResults.elements();
    } // end-getAllResults()

    // Returns null rather than an empty array when no result was added under this name, so callers
    // must check for null.
    public XftSectionResult[] getSectionResultsByName(String sectionName) {
        DebugContext localDebug = getSectionResultsDebug;
        localDebug.entry();

        XftSectionResult[] results = null;

        Vector v_result = (Vector) sectionResults.get(sectionName);

        if (v_result == null) {
            // no results for this section name.
            localDebug.exit(null);
            return null;
        } // end-if no result

        // now we have some sectionResult objects, we need to put em all into an
        // array.
        results = new XftSectionResult[v_result.size()];
        // The array is sized to the list, so it is filled in place in the list's insertion order.
        v_result.toArray(results);
        localDebug.exit(results);
        return results;
    } // end-getSectionResultsByName(String sectionName)

    // Counts distinct section names, not results; three results under one name give a count of
    // one.
    public int getSectionCount() {
        return sectionResults.size();
    } // end-getSectionCount()

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

} // end-SectionResultSet
