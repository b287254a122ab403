/*
 * Reads one bar code object from the record stream carried by parentRecord, using one parser per
 * part in a fixed order: begin record, object environment group, the run of bar code data records,
 * end record. Each part parser works on the record that is current when it is built, and the
 * constructor calls readNextRecord between them, so reordering the steps would hand each parser
 * the wrong field. A BadSfException from any step is logged, paired with exitLevel and rethrown.
 */
package com.selverix.d2e.transform.component.afp.parser.bcoca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Bar code object: the begin record, the object environment group, the bar
 * code data records and the end record.
 */
public class BcocaObject implements PageSegmentRenderer {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.bcoca.yfn");
    private static final DebugContext convertDebugContext = Debug.getDC("com.selverix.transform.afp.parser.goca.Goca.convertToXif");

    private final ResourceByteRecord firstRecord;
    /**
     * Holds no data; building it walks the stream up to the group's end record.
     */
    private final PageGroupParser groupRecord;
    private final SkipGroupParser loopRecord;
    private final ColorByteRecord lastRecord;

    public BcocaObject(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        // The cast requires the debug context to also be a DebugConfig, or it throws
        // ClassCastException; the depth returned by enterLevel indents the log lines.
        int depth = parentRecord.enterLevel(((DebugConfig) debugContext).getLevel());
        debugContext.log(5,depth,"Loading Bcoca object");
        try {
            // First record must be ResourceByteRecord.
            firstRecord = new ResourceByteRecord(parentRecord);
            parentRecord.readNextRecord();

            // Now read in the page group.
            groupRecord = new PageGroupParser(parentRecord);
            parentRecord.readNextRecord();

            // Now read in the loop group.
            loopRecord = new SkipGroupParser(parentRecord);
            parentRecord.readNextRecord();

            // Last record
            lastRecord = new ColorByteRecord(parentRecord);
        } catch(BadSfException ex){
            debugContext.log(1,depth,"Error loading Bcoca");
            parentRecord.exitLevel();
            throw ex;
        }
        debugContext.exit();
    }

    public void render(XifPage xifVisitor, PageState pageState, ScratchBuffer scratchBuffer) {
        convertDebugContext.entry();
        convertDebugContext.log(5,"Converting Bcoca to XifPage...");
        convertDebugContext.exit();
    }
}
