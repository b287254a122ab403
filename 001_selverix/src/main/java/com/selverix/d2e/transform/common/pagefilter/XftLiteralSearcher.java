/*
 * Literal substring search for the IXftPattern contract: setProperties reads TYPE and SEARCHSTRING
 * from a Properties object, then findMatch returns the index of the first occurrence at or after
 * startIndex, or -1.
 */
package com.selverix.d2e.transform.common.pagefilter;

import java.util.Properties;

public class XftLiteralSearcher
implements IXftPattern {

    private int    searchMode = 0;
    private String searchString;

    public int findMatch( String s, int startIndex ){
        int currentIndex = -1;
        // Only mode 0 searches; any other mode returns -1.
        switch( this.searchMode ){
            case 0:
                currentIndex = indexOfLiteral( s, startIndex );
                break;
            default:
                break;
        }
        return currentIndex;
    }

    public void setProperties (Properties props) {
        if( props.getProperty("TYPE").equals ("LITERAL") ){
            this.searchMode = 0;
        }
        // With no SEARCHSTRING the search string is null and findMatch throws.
        this.searchString = props.getProperty("SEARCHSTRING");
    }



    private int indexOfLiteral (String s, int startIndex){
        return s.indexOf (searchString, startIndex);
    }
}
