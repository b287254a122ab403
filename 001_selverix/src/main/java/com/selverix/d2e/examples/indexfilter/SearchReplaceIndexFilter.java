/*
 * Rewrites index references before they are stored on an index document: every reference key is
 * upper-cased, Policy_Number values go through a configured regular-expression substitution, and
 * Letter_Date values are turned from a spelled-out date into numeric month/day/year under the key
 * DATE. onStart must run first, because it fills the month table and compiles the search pattern
 * that onRefAdded relies on. Comments, text pairs and table regions are passed to the document
 * with little change, and the remaining callbacks do nothing.
 */
package com.selverix.d2e.examples.indexfilter;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.ParameterParmHandler;
import com.selverix.d2e.transform.common.pagefilter.Region;
import com.selverix.d2e.transform.common.pagefilter.PageLocator;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.FragmentWrapper;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.index.IndexHandler;
import com.selverix.d2e.transform.common.xif.index.IndexDocument;
import com.selverix.d2e.transform.common.xif.index.IndexSource;
import com.selverix.d2e.xdc.component.indexer.parm.FilterPropertiesParmHandler;
import com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler2;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class SearchReplaceIndexFilter implements IndexHandler {

    /**
     * Set by onStart; it is cast both to DocBreakingParmHandler2 and to
     * FilterPropertiesParmHandler, so the handler passed in must implement both types.
     */
    private DocBreakingParmHandler2 config;
    private RE searchRegex;
    /**
     * Maps full English month names with an initial capital to their month numbers as strings;
     * lookups are case-sensitive, so "january" is not found.
     */
    private HashMap monthNumbers = new HashMap();

    public SearchReplaceIndexFilter() {
    }

    public void onStart(IndexSource source, ParmHandler parm) {
        config = (DocBreakingParmHandler2) parm;

        // Map puts overwrite existing keys, so calling onStart again leaves the same twelve
        // entries.
        initMonthNumbers();

        try {
            // The pattern comes from the searchText filter property; if it fails to compile, the
            // exception is caught, a line is printed, and searchRegex keeps whatever value it had.
            this.searchRegex =
                new RE(((ParameterParmHandler) ((FilterPropertiesParmHandler) config).getProperty(
                        "searchText")).getValue());
        } catch (REException e) {
            System.out.println("REException has been thrown.");
        }
    }

    public void onDocumentBegin(IndexDocument document) {
    }

    public void onTextAdded(XifPage page, IndexDocument document, String comment) {
        // The comment key is the current time in milliseconds as a decimal string.
        document.addComment(String.valueOf(System.currentTimeMillis()), comment);
    }

    public void onTextPairAdded(XifPage page, IndexDocument document, String filePath, String key,
        String value) {
        document.addTle(key, value);
    }

    public void onRefAdded(PageLocator locator, IndexDocument document, String key, String value) {
        // Every reference key is upper-cased, while the two names below are matched
        // case-insensitively against the original key.
        String populatedKey = key.toUpperCase();
        String populatedValue = value;
        //changing Policy_Number key
        if (key.equalsIgnoreCase("Policy_Number")) {
            populatedKey = populatedKey.toUpperCase();

            populatedValue = applyRegexReplace(value);
        }
        //Letter_Date is stored as DATE in numeric form
        else if (key.equalsIgnoreCase("Letter_Date")) {
            // The key becomes DATE; for example the value "January 5th, 2000" is stored as DATE =
            // "1/5/2000".
            populatedKey = "Date".toUpperCase();

            populatedValue = formatLetterDate(value);
        }

        document.addXftField(populatedKey, populatedValue);
    }

    public void onDocumentSized(IndexDocument document) {
    }

    public void onEnd(IndexSource source) {
    }

    private String applyRegexReplace(String input) {
        String output = input;
        // substituteAll replaces every match of the searchText pattern with the replacementText
        // property, which is read again on each call; for example with pattern "-" and an empty
        // replacement, "12-34" becomes "1234".
        output =
                this.searchRegex.substituteAll(output,
                        ((ParameterParmHandler) ((FilterPropertiesParmHandler) config).getProperty(
                                "replacementText")).getValue());

        return output;
    }

    private String formatLetterDate(String input) {
        String month;
        String day;
        String year;

        //Convert input = 'January 5th, 2000' to '1/5/2000'

        //Parse the date string
        StringTokenizer tok = new StringTokenizer(input);

        tok.countTokens();

        // The first token must be a month name exactly as stored in monthNumbers; any other word
        // gives null, which the concatenation below writes as "null".
        month = (String) this.monthNumbers.get(tok.nextToken());

        day = tok.nextToken();
        // Trailing non-digit characters are dropped, so "5th," and "5," both become "5". Too
        // few tokens throw NoSuchElementException.
        int dayEnd = day.length();
        while (dayEnd > 0 && !Character.isDigit(day.charAt(dayEnd - 1))) {
            dayEnd--;
        }
        day = day.substring(0, dayEnd);

        // Tokens are split on whitespace only, so the comma stays on the day token and is stripped
        // above; "January 5th, 2000" gives the tokens "January", "5th," and "2000".
        year = tok.nextToken();

        //Format it back into a string
        //Date is stored as a field in XFT
        return (month + '/' + day + '/' + year);
    }

    private void initMonthNumbers() {
        this.monthNumbers.put("January", "1");
        this.monthNumbers.put("February", "2");
        this.monthNumbers.put("March", "3");
        this.monthNumbers.put("April", "4");
        this.monthNumbers.put("May", "5");
        this.monthNumbers.put("June", "6");
        this.monthNumbers.put("July", "7");
        this.monthNumbers.put("August", "8");
        this.monthNumbers.put("September", "9");
        this.monthNumbers.put("October", "10");
        this.monthNumbers.put("November", "11");
        this.monthNumbers.put("December", "12");
    }

    public void onRefWithInfo(PageLocator locator, IndexDocument document, String tablename,
        Region region) {
        FragmentWrapper[] cells;

        cells = region.getCells();

        String fragText;

        ArrayList arrayOfFragText = new ArrayList();

        // Each cell's fragment text becomes one column of the row, in cell order, and empty text
        // is kept as an empty column.
        for (int i = 0; i < cells.length; i++) {
            FragmentWrapper fefr = cells[i];

            fragText = "";

            try {
                fragText = fefr.getFragmentText();
            }
            catch (PageLocatorException ple) {
                // If any cell's text cannot be read, the method returns and no row is added for
                // this region.
                return;
            }

            if ((fragText != null) && (fragText.length() > 0)) {
                arrayOfFragText.add(fragText);
            } else {
                arrayOfFragText.add(fragText);
            }
        }

        document.addTableRow(tablename, arrayOfFragText, region.getValue());
    }

    public void onFlush(XifPage page,
        com.selverix.d2e.transform.common.xif.index.IndexDocument document) {
    }
}
