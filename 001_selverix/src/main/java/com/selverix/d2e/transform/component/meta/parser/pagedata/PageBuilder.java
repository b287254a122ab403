/*
 * Builds XifPage objects for one page type code fixed at construction. createPage delegates to the
 * static newPageWithLayout, which creates a page with preset id and sequence values and a fixed
 * set of drawn line boxes; createPage then stamps the type code onto the page and flags end of
 * file for type 10. The rest of the class holds per-page state exposed through getters, with
 * countElements reporting how many of the content and extras fields are set.
 */
package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.CoordSys;

import java.util.ArrayList;

public class PageBuilder
{
    private String pageTitle;
    private String pageName;
    private ArrayList children;
    private ArrayList annotations;
    private PageLayer layer;
    private int pageType;
    private CoordSys coordSys;
    private int pageIndex;
    private XifDocument content;                // page content
    private EndOfDocumentBinder extras;
    private MetaResourceHandler resourceRef;    // resource handler for this page;
    
    
    public PageBuilder(int pageType)
    {
        // The only state set here; every page that createPage builds uses this code.
        this.pageType = pageType;
    }


    public XifPage createPage()
    {
        XifPage pgPortrait = newPageWithLayout(pageType);
        
        // The page count is set to the type code itself, not a tally of pages; a code of 10 also
        // marks the page as end of file.
        pgPortrait.setPageCount(pageType);
        
        // capture whether the page represents end of file
        if (pageType == 10)
            pgPortrait.setEndOfFile(true);  

        return pgPortrait;
    }
    

    /**
     * Returns an XifPage object of a particular document type with the default
     * layout attributes for that type.
     *
     * @param    pageType code identifying the specific type of page desired
     * @return   XifPage default page object defined for the <code>pageType</code>.
     */
    public static XifPage newPageWithLayout(int pageType)
    {
        // Each call builds a new page, so every caller gets its own copy of the layout.
        XifPage pgPortrait = new XifPage(pageType);
    
        // capture initial page dimensions
        pgPortrait.setPageId(612000);
        pgPortrait.setPageSequence(792000);
    
        // Draw a fixed set of boxes onto the page.

        int s = 8000;
    
        // Every box takes s (8000) as one of its last two size arguments, so each is a thin rule;
        // 108000 + s adds one rule's thickness to the long side.
        pgPortrait.addLine(new BoxRect(36000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(36000, 288000, 108000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(90000, 288000, s, 72000, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(144000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(180000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(180000, 288000, 108000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(180000, 342000, 54000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(180000, 396000, 108000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(324000, 288000, 108000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(378000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(468000, 288000, 108000, s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(468000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(576000, 288000, s, 108000 + s, MfctColor.LINE));
        pgPortrait.addLine(new BoxRect(468000, 360000, 108000, s, MfctColor.LINE));
    
        return pgPortrait;
    }

    
    public int getPageType()
    {
        return pageType;
    }

    
    public int getPageIndex()
    {
        return pageIndex;
    }
    
    
    public XifDocument getContent()
    {
        return this.content;
    }
    
    
    /**
     * Returns the same field as getContent, so both accessors always agree.
     */
    public XifDocument getContentAlias()
    {
        return this.content;
    }
    
    
    /**
     * The body is empty, so no field is cleared; the same holds for clearState.
     */
    public void reset() 
    {
    }

    
    public void clearState()
    {
    }
    
    
    public int countElements()
    {
        // The count starts at 1, and content and extras each add 1 when not null, so the result is
        // 1 to 3; for example, content set and extras null gives 2.
        int count = 1;
        if (this.content != null) 
            count += 1;
        
        if (this.extras != null) 
            count += 1;
        
        return count;
    }
}
