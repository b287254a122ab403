/*
 * Gathers the lines of one DJDE packet and turns them into a parsed Statement when asked.
 * addDataLine and addPdeLine divert any line that begins with a "C " prefix into the comment list.
 * The remaining lines go into two lists that buildStatement pairs by index, so each data line
 * needs a PDE line at the same position. getStatement builds once and caches: it lifts any binary
 * PDE segment out of the data lines, joins the lines into one uppercase text, parses it and
 * applies the segment's overrides. The clause predicates then test which assignments the cached
 * statement carries.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.Statement;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.pde.PdeResource;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the data lines, PDE lines and comment lines of one DJDE packet
 * and builds a statement from them.
 */

public class DjdePacket implements Cloneable {
    private static final DebugContext dc = Debug.getDC(DjdePacket.class, "DjdePacket");
    private static final DebugContext buildDc = Debug.getDC(dc, "buildDjdes");
    private static final DebugContext parseDc = Debug.getDC(dc, "parsePossibleBinaryPdeSegment");

    /**
     * Cached result of buildStatement; stays null until getStatement is called on a packet that
     * has data lines.
     */
    private Statement statement = null;
    /**
     * Raw data lines; buildStatement edits these arrays in place, blanking PDE segments and
     * rewriting a comma before the last semicolon.
     */
    private ArrayList dataLines = new ArrayList();
    /**
     * PDE lines, read by the same index as dataLines.
     */
    private ArrayList pdeLines = new ArrayList();
    private ArrayList commentLines = new ArrayList();
    /**
     * Total length of the stored data lines; it sizes the buffer in buildStatement.
     */
    private int byteCount = 0;
    private long createdAt;
    private com.selverix.d2e.log.AbstractSelverixLogger messageLog;
    /**
     * Set by extractPde when a binary segment parses; its content is applied to the statement
     * after parsing.
     */
    private PdeResource pdeSegment = null;
    private boolean flagged = false;


    public DjdePacket(com.selverix.d2e.log.AbstractSelverixLogger messageLog, long recordNbr) {
        this.messageLog = messageLog;
        this.createdAt = recordNbr;
    }

    /**
     * Comment lines are not counted in byteCount and never reach the parser.
     */
    public void addDataLine(byte[] lineBytes) {
        if (!takeCommentLine(lineBytes)) {
            byteCount += lineBytes.length;
            dataLines.add(lineBytes);
        }
    }

    public void addPdeLine(byte[] lineBytes) {
        if (!takeCommentLine(lineBytes)) {
            pdeLines.add(lineBytes);
        }
    }

    public boolean hasData() {
        // True once a statement exists, or while any data line is stored.
        return (statement != null ? true : (dataLines != null && dataLines.size() > 0));
    }

    public boolean hasComments() {
        return (commentLines != null && commentLines.size() > 0);
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes this packet.
     */
    public List getComments() {
        return commentLines;
    }

    /*
         * Extracts any binary PDE segment following "FORMAT=*", blanks it out of the line
         * and parses it into the PDE segment.
         */
    private void extractPde(byte[] lineBytes, byte[] pdeBytes) {
        parseDc.entry();
        byte[] pattern = null;
        try {
            pattern = "FORMAT=*".getBytes("US-ASCII");
        } catch (Exception e) {
            if (parseDc.isEnabled(1)) {
                parseDc.log(1, e.getLocalizedMessage());
            }
        }

        boolean found = false;
        int scanIdx = 0;
        int iy = 0;
        int binIdx = 0;
        // Scans for the eight-byte pattern and, after a partial match, resumes one byte later;
        // binIdx becomes the first byte after the pattern, for example 18 when the pattern starts
        // at 10.
        while (!found && scanIdx < lineBytes.length) {
            if (lineBytes[scanIdx] == pattern[0]) {
                for (iy = 1; iy < pattern.length && scanIdx + iy < lineBytes.length && lineBytes[scanIdx + iy] == pattern[iy]; iy++)
                    ;
                if (iy == pattern.length) {
                    found = true;
                    binIdx = scanIdx + 8;
                } else
                    scanIdx++;
            } else
                scanIdx++;
        }

        if (!found)
            return;

        // av counts the data-line bytes after binIdx, leaving out the final byte; with a 40-byte
        // line and binIdx 18 it is 21.
        int av = lineBytes.length - 1 - binIdx;
        if (av >= 2 && pdeBytes != null && binIdx + 1 < pdeBytes.length) {
            // The length is read from the PDE line, not the data line, as two bytes with the low
            // byte first. It covers those two bytes too, since the copy starts at binIdx; bytes
            // 0x10 0x00 give 16.
            int segLen = (pdeBytes[binIdx] & 0xff) + (pdeBytes[binIdx + 1] & 0xff) * 256;
            if (av >= segLen && segLen <= pdeBytes.length - binIdx) {
                byte[] segBytes = new byte[segLen];
                System.arraycopy(pdeBytes, binIdx, segBytes, 0, segLen);
                // Blanks the data line from the start of the pattern to the end of the segment, so
                // the parser sees only spaces there; with binIdx 18 and segLen 16 that is bytes 10
                // to 33.
                for (iy = binIdx - 8; iy < binIdx + segLen; iy++)
                    lineBytes[iy] = ' ';
                if (parseDc.isEnabled(9)) {
                    Debug.dump("new record", 0L, lineBytes);
                    Debug.dump("pdeData", 0L, segBytes);
                }
                RecordReader pdeRec = new RecordReader("DJDE", segBytes, 0, segBytes.length);
                try {
                    pdeSegment = new PdeResource(pdeRec, "NONAME", false);
                } catch (SelverixException e) {
                    parseDc.exception(e);
                }
            }
        }
    }

    /**
     * Look to see if the given line bytes start with a 'C ' comment prolog
     * If they do, then store the bytes in the comment array.
     *
     * @return <code>true</code> if the bytes were a comment and have been taken care of.
     *         <code>false</code> if not.
     */
    private boolean takeCommentLine(byte[] lineBytes) {
        boolean havePrefix = false;
        int idx = 0;
        // Skips leading ASCII spaces before looking for the prefix.
        for (idx = 0; idx < lineBytes.length && lineBytes[idx] == 0x20; idx++)
            ;
        // Needs at least three bytes from the first non-space byte: the 'C', a space and at least
        // one more.
        if ((lineBytes.length - 1 - idx) >= 2 && lineBytes[idx] == 'C' && lineBytes[idx + 1] == 0x20) {
            havePrefix = true;
            idx += 2;
            // The line's final byte is never copied, so for "  C HELLO." the stored comment is
            // HELLO. When nothing lies between the prefix and that byte, the line still counts as
            // a comment but nothing is stored.
            if (idx < lineBytes.length - 1) {
                byte[] newBuf = new byte[lineBytes.length - 1 - idx];
                System.arraycopy(lineBytes, idx, newBuf, 0, newBuf.length);
                commentLines.add(newBuf);
            }
        }
        return havePrefix;
    }

    /**
     * Builds at most once; with no data lines it returns null and tries again on the next call.
     */
    public Statement getStatement() {
        if (statement == null) {
            if (hasData()) {
                statement = buildStatement();
            }
        }
        return statement;
    }

    /**
     * Reads the statement field directly, so getStatement must already have returned a non-null
     * statement; the same holds for forcesNewSheet, hasWpaClause and hasSecondaryClause.
     */
    public boolean hasAnyClause() {
        return (
            statement.getFeed() != null
                || statement.getFonts() != null
                || statement.getPdeBeginArray() != null
                || statement.getFormat() != null
                || statement.getBackForm() != null
                || statement.getDuplex() != null
                || statement.getCopies() != null
                || statement.getShift() != null
                || statement.getCycleForms() != null
                || statement.getGraphics() != null
                || statement.getImage() != null
                || statement.getInvert() != null
                || statement.getNumber() != null
                || statement.getOverlayText() != null
                || statement.getLeftMargin() != null
                || statement.getSheetFormat() != null
                || statement.getPrintMode() != null
                || statement.getResultText() != null
                || statement.getRouteText() != null
                || statement.getPageLength() != null
                || statement.getStocks() != null
                || statement.getPageSide() != null
                || statement.getTopOfForm() != null);
    }

    /**
     * Goes through getStatement, so it builds the statement if needed.
     */
    public boolean hasWzdClause() {
        return getStatement().getGraphics() != null;
    }

    /**
     * A format clause forces a new sheet only when its name differs from the given one, with the
     * name passed through StringUtil.notNull first; a format of ABC with name ABC adds nothing.
     */
    public boolean forcesNewSheet(String name) {
        boolean matches = false;
        if (statement.getFonts() != null
            || statement.getPdeBeginArray() != null
            || statement.getLeftMargin() != null
            || statement.getSheetFormat() != null
            || statement.getPageLength() != null)
            matches = true;
        if (statement.getFormat() != null) {
            String pdeName = BaseToken.stringOf(statement.getFormat());
            if (!pdeName.equals(StringUtil.notNull(name)))
                matches = true;
        }
        return matches;
    }

    public boolean hasWpaClause() {
        return statement.getFeed() != null
            || statement.getDuplex() != null
            || statement.getCopies() != null
            || statement.getShift() != null
            || statement.getPageSide() != null;
    }

    public boolean hasSecondaryClause() {
        return statement.getSecondValue() != null
            || statement.getCollate() != null
            || statement.getData() != null
            || statement.getFile() != null
            || statement.getJde() != null
            || statement.getCancel() != null
            || statement.getJdl() != null
            || statement.getSave() != null
            || statement.getComment() != null
            || statement.getCatalog() != null;
    }

    /**
     * Checks hasData first, so a packet without data returns false without building anything.
     */
    public boolean forcesNewPhysicalPage() {
        boolean hasClause = false;
        if (hasData()) {
            hasClause = getStatement().getOutputMode() != null;
        }
        return hasClause;
    }

    public boolean hasOzdClause() {
        return getStatement().getFile() != null;
    }

    /**
     * Searches the last stored data line from its end for END; or END,; anywhere in the line, not
     * only at its very end; lines shorter than four bytes never match.
     */
    public boolean endsWithEnd() {
        if (dataLines != null && dataLines.size() > 0) {
            byte[] lineBytes = (byte[]) dataLines.get(dataLines.size() - 1);
            for (int iy = lineBytes.length - 1; iy >= 3; iy--) {
                byte b1 = lineBytes[iy];
                byte b2 = lineBytes[iy - 1];
                byte b3 = lineBytes[iy - 2];
                byte b4 = lineBytes[iy - 3];
                if (b1 == ';' && b2 == 'D' && b3 == 'N' && b4 == 'E')
                    return true;
                if (iy >= 4) {
                    b2 = lineBytes[iy - 1];
                    b3 = lineBytes[iy - 2];
                    b4 = lineBytes[iy - 3];
                    byte b5 = lineBytes[iy - 4];
                    if (b1 == ';' && b2 == ',' && b3 == 'D' && b4 == 'N' && b5 == 'E')
                        return true;
                }
            }
        }
        return false;
    }

    private Statement buildStatement() {
        buildDc.entry();
        int dataIdx = 0;
        // Adds one byte per line for the separating space plus one for the closing newline, so
        // lines of 30 and 20 bytes give 53.
        byte[] buf = new byte[byteCount + dataLines.size() + 1];
        for (int idx = 0; idx < dataLines.size(); idx++) {
            byte[] lineBytes = (byte[]) dataLines.get(idx);
            // The PDE segment is extracted before scanning, so the blanked bytes are what gets
            // copied; this needs a pdeLines entry at each data-line index.
            extractPde(lineBytes, (byte[]) pdeLines.get(idx));
            int iy = 0;
            // Each line is cut before its first semicolon, or kept whole if it has none. In the
            // last line the semicolon survives: A=1; copies as A=1;, and A=1,; has its comma
            // overwritten and also copies as A=1;, with the original semicolon left out.
            while (iy < lineBytes.length) {
                if (lineBytes[iy] == ';') {
                    if ((idx + 1) == dataLines.size()) {
                        // A semicolon in the first position of a line has no byte before it to check.
                        if (iy > 0 && lineBytes[iy - 1] == ',')
                            lineBytes[iy - 1] = ';';
                        else
                            iy++;
                    }
                    break;
                }
                iy++;
            }

            System.arraycopy(lineBytes, 0, buf, dataIdx, iy);
            dataIdx += iy;
            // The space keeps the end of one line apart from the start of the next.
            buf[dataIdx] = 0x20;
            dataIdx++;
        }
        buf[dataIdx] = '\n';
        dataIdx++;
        // Uppercases each byte through char, so keywords parse whatever the case of their letters
        // in the input.
        for (int idx = 0; idx < dataIdx; idx++) {
            buf[idx] = (byte) Character.toUpperCase((char) buf[idx]);
        }
        if (buildDc.isEnabled(9))
            Debug.dump("Djde data", 0L, buf);

        JslStream jslStream = new JslStream(buf, "Djde", "Djde", messageLog);
        Statement retval = new Statement(null, null);
        retval.parse(jslStream);
        // The segment's content is handed to the statement only after the text has been parsed.
        if (pdeSegment != null)
            retval.applyOverrides(pdeSegment.getContent());
        return retval;
    }

    /**
     * Return true if it looks like the supplied line bytes are part
     * of an MPDE line started with the "C " comment indicator.
     */
    private boolean isContinuation(byte[] lineBytes, int length) {
        boolean haveContinue = false;
        if (lineBytes[0] == 'C' && lineBytes[1] == ' ') {
            haveContinue = true;
            boolean inSkipSet = false;
            for (int iy = 2; iy < length; iy++) {
                if (lineBytes[iy] == ';' || lineBytes[iy] == ',') {
                    if (length > iy + 1) {
                        inSkipSet = (lineBytes[iy - 1] == '(' && lineBytes[iy + 1] == ')');
                    }
                    if (!inSkipSet)
                        haveContinue = false;
                }
            }
        }
        return haveContinue;
    }

    public Object clone() {
        DjdePacket retval = null;
        try {
            // The lists are copied shallowly, so the clone shares the same byte arrays, and
            // buildStatement on either packet edits lines the other still holds; pdeSegment and
            // messageLog are shared as well.
            retval = (DjdePacket) super.clone();
            if (this.dataLines != null && this.pdeLines != null) {
                retval.dataLines = (ArrayList) this.dataLines.clone();
                retval.pdeLines = (ArrayList) this.pdeLines.clone();
            }
            if (this.statement != null)
                retval.statement = (Statement) this.statement.clone();
            if (this.commentLines != null)
                retval.commentLines = (ArrayList) this.commentLines.clone();
        } catch (CloneNotSupportedException e) {
        }
        return retval;
    }

    public void mergeStatement(DjdePacket djdePacket) {
        // Both calls may build their statements; if either packet has no data the merge does
        // nothing.
        Statement myStatement = this.getStatement();
        Statement theirStatement = djdePacket.getStatement();
        if (myStatement != null && theirStatement != null)
            myStatement.copyAssignmentsFrom(theirStatement);
    }

    public void setFlagged(boolean in) {
        this.flagged = in;
    }

    public boolean isFlagged() {
        return flagged;
    }

} // end of DjdePacket
