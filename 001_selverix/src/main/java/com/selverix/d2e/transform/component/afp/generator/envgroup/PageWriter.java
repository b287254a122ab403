package com.selverix.d2e.transform.component.afp.generator.envgroup;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.CharSetSpec;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.util.CoordSys;

import java.util.ArrayList;

/**
 * Collects the map records for one page and writes its active environment group: the begin record,
 * the cached page content, the MPO and MPS maps, the page descriptor, then the end record.
 */
public class PageWriter {

    private EnvGroupCache pageContent;
    private ArrayList fieldNames = null;
    private ArrayList resourceNames = null; // ArrayList of CharSetSpec

    private XifPage page;
    private int pageNumber;
    private CoordSys coordSys;
    private FeedMapFinder parms;
    private AfpResourceHandler resourceLibrary;

    public PageWriter(AfpResourceHandler resourceLibrary) {
        this.resourceLibrary = resourceLibrary;
    }

    public void setup(XifPage page, FeedMapFinder parms, CoordSys coordSys) {
        this.coordSys = coordSys;
        this.page = page;
        // The page count of the given page supplies the number in the group name, so "PAGE" plus 3
        // gives "PAGE3".
        pageNumber = page.getPageCount();
        this.parms = parms;
        // A fresh cache is built on each setup, so content from an earlier page is never written
        // again. The field and resource name lists are cleared here so they start empty for each
        // page.
        fieldNames = null;
        resourceNames = null;
        pageContent = new EnvGroupCache(resourceLibrary);
        pageContent.reset(page);
    }

    public EnvGroupCache getPageContent() {
        return pageContent;
    }

    // precondition:
    // page is initialized by setup
    // postcondition:
    // out will contain the specified page (not checking error case)
    public void writePage(AfpRecordOutputStream out) {

        // The same name is written into the begin and end records, so both records use this one
        // value.
        String pageName = "PAGE" + pageNumber;
        int outputDpi = coordSys.getOutputDpi();
        int inputDpi = coordSys.getInputDpi();
        // Scales from input to output resolution with integer division, after the multiply so less
        // precision is lost. For example, 2550 at 300 dpi in and 240 dpi out gives 2040. An input
        // dpi of zero throws ArithmeticException.
        int xSize = page.getPageId() * outputDpi / inputDpi;
        int ySize = page.getPageSequence() * outputDpi / inputDpi;

        // Begin Active Environment Group (PGP)
        out.beginRecord(StructuredFieldId.BEGIN_ACTIVE_ENVIRONMENT_GROUP);
        // The name is written as a fixed 8-byte EBCDIC field, the same width as the end record
        // uses.
        out.writeEbcdicString(pageName, 8);
        out.recordComplete();

        // The cached content goes first, ahead of the maps and the page descriptor, and the end
        // record comes last.
        pageContent.writeTo(out);        
        
        writeFieldNames(out); // MPO
        writeResourceNames(out); // MPS
        // Passes the output dpi, which is the same resolution xSize and ySize were scaled to
        // above.
        writePageDescriptor(out, coordSys.getOutputDpi(), xSize, ySize); // PGD

        // End Active Environment Group (PGP)
        out.beginRecord(StructuredFieldId.END_ACTIVE_ENVIRONMENT_GROUP);
        out.writeEbcdicString(pageName, 8);
        out.recordComplete();
    }

    private void writePageDescriptor(AfpRecordOutputStream out, int dpi,
            int xSize, int ySize) {

        out.beginRecord(StructuredFieldId.PAGE_DESCRIPTOR);
        // Two zero bytes come before the unit counts.
        out.writeByte(0);
        out.writeByte(0);
        // X units per 10 inches
        out.writeMvsInt2(dpi * 10);
        // Y units per 10 inches
        out.writeMvsInt2(dpi * 10);
        // page width
        out.writeMvsInt3(xSize);
        // page height
        out.writeMvsInt3(ySize);
        // set to zero
        out.writeMvsInt3(0);
        // Record layout: 2 bytes of zero, two 2-byte unit counts, then three 3-byte values, which
        // are width, height and zero.
        out.recordComplete();
    }

    public void addResourceName(CharSetSpec spec) {

        // The list is created on first use, so a page with no resources skips the MPS record
        // entirely.
        if (resourceNames == null)
            resourceNames = new ArrayList();

        resourceNames.add(spec);
    }

    public void addFieldName(CharSetSpec spec) {

        // The list is created on first use. A null or empty list writes no MPO record.
        if (fieldNames == null)
            fieldNames = new ArrayList();

        fieldNames.add(spec);
    }
    
    private void writeFieldNames(AfpRecordOutputStream out) {

        // An empty MPO record is never written.
        if (fieldNames == null || fieldNames.size() <= 0)
            return;

        int numberOfNames = fieldNames.size();
        // Local ids start at 1 and go up by one per name, in the order the names were added.
        int mapping = 1;
        int MFC_LENGTH = 12;
        int MSO_LENGTH = 4;
        int tripletLength;
        
        /*
         * Begin Map Page Overlay
         */
        out.beginRecord(StructuredFieldId.MAP_PAGE_OVERLAY);
        
        // Each repeating group is 16 bytes of triplets plus the 2-byte length field, so the length
        // written is 18.
        tripletLength = MSO_LENGTH + MFC_LENGTH;
        
        for(int i=0; i<numberOfNames; i++) {

          // repeating group length
          out.writeMvsInt2(tripletLength + 2);
          // write 12 bytes (MFC)
          String value = ((CharSetSpec)fieldNames.get(i)).getCharSetName();
          
          out.writeByte(MFC_LENGTH);
          out.writeByte(0x02);
          out.writeByte(0x84);
          out.writeByte(0x00);
          // The name is written as a fixed 8-byte field, so a 12-byte triplet is 4 header bytes
          // plus 8 name bytes.
          out.writeEbcdicString(value, 8);
          out.writeByte(MSO_LENGTH);
          out.writeByte(0x24);
          out.writeByte(0x02);
          // Writes the id as a single byte.
          out.writeByte(mapping);
          mapping++;
        }
        
        
        /*
         * End Map Page Overlay
         */
        out.recordComplete();
    }
    
    private void writeResourceNames(AfpRecordOutputStream out) {
        
        // With no names added, no MPS record is written.
        if (resourceNames == null || resourceNames.size() <= 0)
            return;
        
            int numberOfNames = resourceNames.size();
            
            /*
             * Begin Map Page Segment
             */
            
            out.beginRecord(StructuredFieldId.MAP_PAGE_SEGMENT);
            // Each entry is 12 bytes: the 4 zero bytes plus the 8-byte name below.
            out.writeByte(12);  // length of each entry
            out.writeMvsInt3(0);

               // Every entry has the same fixed layout, and the order follows the order of
               // addResourceName calls.
               for(int i=0; i<numberOfNames; i++) {

                String value = ((CharSetSpec)resourceNames.get(i)).getCharSetName();
                
                out.writeMvsInt4(0);
                out.writeEbcdicString(value, 8);
                 
               }
            
            /*
             * End Map Page Segment
             */
            out.recordComplete();
    }
}
