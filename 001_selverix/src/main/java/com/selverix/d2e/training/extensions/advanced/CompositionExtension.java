/*
 * Acts as a buffered pipeline component that forwards events to its consumers and edits pages on
 * the way: only binder events of page type are changed, and every other event passes through as
 * is. From the second page on, a generated page with a title, a line and a shaded raster is sent
 * ahead of each incoming page. Each incoming page is then forwarded as a copy in which text
 * elements reading exactly "the" become "THE" in an 8-point italic font. A null event or an
 * end-of-file page is forwarded, and the manager is then told this component has finished.
 */
package com.selverix.d2e.training.extensions.advanced;

import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.afp.parser.goca.PatternSymbol;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.CornerPosition;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.BufferedComponent;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;

public class CompositionExtension extends BufferedComponent {
    
    private static final String extensionName = "CompositionExtension";
    private static final String extensionDescription = "Component for Composing and editing XIF";
    
    private final int minInstances = 1;
    private final int maxInstances = 1;
    
    private int counter=0;
    /**
     * Starts at 1 and goes up once per non-end-of-file page. It decides whether a generated page
     * is inserted and gives that page its number.
     */
    private int pageNumber=1;
    
    public CompositionExtension(){
        super();
    }
    
    public String getTypeName() {
        return extensionName;
    }
    
    public String getDescription() {
        return extensionDescription;
    }
    
    public int getConsumerCount() {
        return minInstances;
    }
    
    public int getMaxProducers() {
        return maxInstances;
    }
    
    
    public void processEvents(ArrayList theArray,
            ConnectableComponent producedBy) {
        // toArray yields a separate array, so the loop walks a fixed snapshot of the batch.
        Object[] objArray = theArray.toArray();
        for (int index = 0; index < objArray.length; index++) {
            ComponentKind event = (ComponentKind) objArray[index];

            // A null is forwarded as well, and the loop still goes on to any later elements of the
            // batch.
            if (event == null) {
            	sendEvent(event);
                manager.componentFinished(this);
            }
            else if (event.getKind() == ComponentKind.BINDER_TYPE)
            {
                processInstance(event);
            }
            else if (event.getKind() == ComponentKind.EVENT_TYPE)
            {
            	sendEvent(event);
            }
            else
            {
            	sendEvent(event);
            }
        }
        
    }
    
    private void processInstance(ComponentKind event) {

        // This cast relies on every BINDER_TYPE event being an XifBinder.
        XifBinder xifEvent = (XifBinder) event;
        
        // Document, end-of-document and any other binder types are forwarded as is; only PAGE
        // binders go on to processPage.
        if (xifEvent.getBinderType() == XifBinder.DOCUMENT)
        {
        	sendEvent(event);
        }
        else if (xifEvent.getBinderType() == XifBinder.END_OF_DOCUMENT)
        {
        	sendEvent(event);
        }
        else if (xifEvent.getBinderType() == XifBinder.PAGE)
        {
        	processPage(event);
        }
        else {
        	sendEvent(event);
        }
    }
    
    // From the second page on, a generated page is sent ahead of each incoming page.
    private void processPage(ComponentKind event) {
        
        XifPage page = (XifPage) event;
        if (page.isEndOfFile()) {            
        	sendEvent(event);
        	manager.componentFinished(this);
        }
        else {
            // Trace: the first page sees pageNumber 1, so nothing is inserted and the counter
            // becomes 2. The second page triggers createNewPage with XifPage(2), has its page
            // count set to 2, and leaves the counter at 3.
            if(pageNumber>1){
                createNewPage();
                // The page count is set on the incoming page before replaceWordThe clones it, so
                // the copy is taken from the updated page.
                page.setPageCount(pageNumber);
            }
            pageNumber++;
            // The order of events is the generated page first, then the edited incoming page.
            sendEvent(this.replaceWordThe(page));
        }
        
    }
    private void createNewPage() {
        // The generated page takes the current pageNumber, the same value then given to the
        // incoming page sent right after it.
        XifPage newPage = new XifPage(pageNumber);
        newPage.setPageId(612000);
        newPage.setPageSequence(792000);
        
        addTitle(newPage);
        addGraphic(newPage);
        addRule(newPage);
        addPlaceholder(newPage);
        
        sendEvent(newPage);
    }
    
    private void addTitle(XifPage newPage) {
        MfctFontManager fontManager = manager.getTransform();
        // The font is looked up by name and size through the manager's transform, at 12 points.
        MfctXifFont font=fontManager.findFont("Default-Fixed",12);
        TextElement title=new TextElement(72000,72000,72000,72000,72000,72000,MfctColor.DEFAULT,"Accounts",font,72000,PageOrientation.LEFT_TO_RIGHT);
        newPage.addText(title);
    }
    private void addPlaceholder(XifPage newPage) {
    }
    private void addGraphic(XifPage newPage) {
        BoxRect line = new BoxRect(72000, 73000, 70*1000, 2*1, MfctColor.DEFAULT);
        newPage.addLine(line);
        
    }
    private void addRule(XifPage newPage) {
        // 432000 wide by 15000 high, i.e. 432 by 15 points, at resolution 300.
        // the 32 x 32 dot pattern of shade level 5
        BaseRaster shade5 = new BaseRaster(32, 32, PatternSymbol.DOTTED_LEVEL_5.getPatternBytes(), BaseRaster.DEFAULT_FORMAT, "Shade5", 0, false);
        RasterObject raster = new RasterObject(72000, 62000, 432000, 15*1000, MfctColor.DEFAULT, shade5, CornerPosition.topRight, 300, TransparencyMode.transparent);
        newPage.addShade(raster);
    }
    
    // Returns a copy of the page with every "the" text element rewritten, or the page itself if there is none.
    private XifPage replaceWordThe(XifPage page) {
        // Records whether any element matched, which decides whether the copy or the untouched
        // original is returned.
        boolean exist=false;
        XifPage newPage;
        try {
            newPage = (XifPage)page.clone();
            TextElement[] textElements = newPage
                    .getTextElementsSortedByDirection(0, true);
            
            MfctFontManager fontManager = manager.getTransform();

            for (int i = 0; i < textElements.length; i++) {
                TextElement textElement = textElements[i];
                String tData = textElement.getText();
                // The match is exact and case-sensitive on the whole element text, so "the"
                // becomes "THE" while "The" or "the," are left as they are.
                if (tData.equals("the")){
                    exist=true;
                    textElement.setFont(fontManager.findFont("Helvetica-Italic",8));
                    textElement.setCharWidth(0);
                    textElement.setText("THE");
                }
            }
            if(exist)
                return newPage;
            return page;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return page;
    }
    
}
