package com.selverix.d2e.transform.component.afp.parser.pageseg;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.FormType;
import com.selverix.d2e.transform.common.xif.NameValueElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.goca.GocaDecoder;
import com.selverix.d2e.transform.component.afp.parser.image.ImageObject;
import com.selverix.d2e.transform.component.afp.parser.ioca.IocaParser;
import com.selverix.d2e.transform.component.afp.parser.pagedata.DrawItemVector;
import com.selverix.d2e.transform.component.afp.parser.prestext.PresText;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

/**
 * A PageSegmentResource is a parsed <code>PageSegment</code> read from an AFP stream. It creates a <code>
 * FormElement</code> which is used to store and reuse the <code>XifPage</code> structure for the page segment as many
 * times as it's needed in the output.
 */

public class PageSegmentResource implements IResource {
  private FormElement cachedResource;
  private boolean singleRecord;
  private PageSegmentEnd endRecord;
  private PageSegmentHeader header;
  private String pageSegName;
  private DrawItemVector pageData;
  private static final DebugContext debugContext = Debug
      .getDC("com.selverix.d2e.transform.component.afp.parser.pageseg.xnd");

  /**
   * PageSegmentResource loads a pageseg from an AFP stream. If <code>singleRecord = true</code> then only the first
   * pageseg will be loaded.
   *
   * @param in Data stream
   * @param name Pageseg name
   * @param logWriter Logging
   * @param singleRecord load single record
   * @throws UserNotifiableException
   */
  public PageSegmentResource(AfpRecord in, String name, AbstractSelverixLogger logWriter, boolean singleRecord)
      throws UserNotifiableException {
    pageData = new DrawItemVector();
    cachedResource = null;

    debugContext.entry();

    this.singleRecord = singleRecord;
    int unexpectedCount = 0; // counter for unexpected records

    // Enter a nesting level so the debug output shows what we're loading.
    int nestingLevel = in.enterLevel(debugContext.getAltLevelFor(name));
    debugContext.log(5, nestingLevel, "Loading Pageseg [{0}]", name);
    pageSegName = name; // full name

    try {
      in.readNextRecord();
      header = new PageSegmentHeader(in);
      String headerName = header.getName();
      // An empty header name skips the check, and a header name contained anywhere in the full
      // name counts as a match, so a short name inside a qualified one passes; a mismatch is only
      // reported, loading continues.
      if (!headerName.equals("") && !headerName.equals(pageSegName) && pageSegName.indexOf(headerName) == -1) {
        debugContext.log(1, nestingLevel, "BPS name [{0}] does not match expected name [{1}]", new Object[] { pageSegName, header
            .getName() });
        in.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH, new Object[] { "PageSeg", header.getName(), pageSegName,
            in.getInputLocation(), new Integer(in.getInputRecordCount()) });
      }

      // These records are streamed to allow multiple bps blocks eg in a resource file
      while (in.currentSfid == StructuredFieldId.BEGIN_PAGE_SEGMENT) {
        in.readNextRecord();
        // End of file and I/O error markers also stop the inner loop, so a truncated segment still
        // reaches the PageSegmentEnd step, whose sfid validation handles the wrong record.
        while (in.currentSfid != StructuredFieldId.END_PAGE_SEGMENT
            && in.currentSfid != StructuredFieldId.END_OF_FILE_MARKER
            && in.currentSfid != StructuredFieldId.IO_ERROR_MARKER) {
          if (in.currentSfid == StructuredFieldId.BEGIN_PRESENTATION_TEXT) {
            pageData.addItem(new PresText(in));
          } else if (in.currentSfid == StructuredFieldId.BEGIN_IMAGE_1) {
            pageData.addItem(new ImageObject(in, (MessageLog) logWriter));
          } else if (in.currentSfid == StructuredFieldId.BEGIN_IOCA_2) {
            pageData.addItem(new IocaParser(in));
          } else if (in.currentSfid == StructuredFieldId.BEGIN_GRAPHIC_OBJECT) {
            pageData.addItem(new GocaDecoder(in));
          } else if (unexpectedCount < 5) { // only warn about 5 SFIDS max
            debugContext.log(1, nestingLevel, "Pageseg has unexpected sfid {0}", in.currentSfid.description);
            in.postMessage(AfpMessages.UNEXPECTED_SFID_IGNORED, new Object[] { in.currentSfid.code, "Pageseg",
                in.getInputLocation(), "" + in.getInputRecordCount() });
            unexpectedCount++;
          }
          in.readNextRecord();
        }
        endRecord = new PageSegmentEnd(in);
        // With singleRecord only the first block is loaded and the current record is left on the
        // end record.
        if (singleRecord)
          break;

        // Read the next record
        in.readNextRecord();
      }
    } catch (BadSfException e) {
      debugContext.exception(e);
      // Rethrown after logging so the caller sees the parse failure; the finally block still
      // leaves the nesting level.
      throw e;
    } finally {
      in.exitLevel();
    }

    debugContext.exit();
  }

  /**
   * Convert a <code>PageSegmentResource</code> into a <code>FormElement</code>; cache the results and reuse it each
   * time this <code>pageseg</code> resource is used.
   *
   * @param pageState AFP page state
   * @param name The name of the <code>pageseg</code>
   * @param scratchBuffer Buffer for scratch use
   * @return <code>FormElement</code> for pageseg content
   */
  public FormElement createResource(PageState pageState, String name, ScratchBuffer scratchBuffer) {
    // Double-checked build: the content is converted once, on first use, and every later call
    // returns the same FormElement.
    if (cachedResource == null) {
      synchronized (this) {
        if (cachedResource == null) {
          // Clone the page state and reset its "shift" and "rotation" so they are not retained from
          // previous contents.
          XifPage xifPage = pageState.getXifContext().toPage(0);
          // Fixed page id and sequence values mark the page holding the segment content.
          xifPage.setPageId(744000);
          xifPage.setPageSequence(1052400);

          // The clone keeps changes to shift and rotation off the caller's page state.
          PageState state = (PageState) pageState.clone();
          CoordSys coordSys = state.getCoordSys();
          coordSys.setInputShift(new Point(0, 0));
          coordSys.resetRotation(0);

          // Do the transform into the XifPage's area.
          pageData.convertToXif(xifPage, state, scratchBuffer);

          xifPage.addMeta(new NameValueElement("AfpFormName", name));

          // The key joins "AfpPageseg", a colon and the name, e.g. "AfpPageseg:S1LOGO"; the name
          // given on the first call is the one kept in the cache.
          cachedResource = new FormElement("AfpPageseg" + ":" + name, xifPage, false, FormType.AFP_PAGESEG);
        }
      }
    }
    return cachedResource;
  }
}
