package com.selverix.d2e.transform.component.afp.common.nop;

import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.util.D2EDataOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Nop records have a consistent format :-
 * <pre>
 * Signature (MARKER)
 * SPACE    Single space separates signature from subtype name.
 * Subtype name, bounded by SPACE
 * Optional operands, each preceded by a single SPACE
 * </pre>
 * 
 *
 */
public abstract class NopRecord {
    /**
     * Signature that starts every nop record.
     */
    public static final String MARKER = "$$SelverixNop$$";

    /**
     * NOP data type.
     */
    protected NopType type;

    /**
     * Operands.
     */
    protected List operands = new ArrayList();

    /**
     * Set the type.
     * 
     * @param toSet
     */
    protected void setType(NopType toSet) {
        type = toSet;
    }

    /**
     * Read the record data and parse into registers.
     * 
     */
    protected void readFrom(AfpRecord inRecord) {
        // The whole remaining record data is decoded as EBCDIC, including the marker and subtype
        // tokens.
        String operandStr = inRecord.getEbcdicString(0, inRecord.getBytesLeft());
        parseOperands(operandStr);
    }

    /**
     * Parse the whitespace seperate operands.
     * @param operandStr java.lang.String
     */
    protected void parseOperands(String operandStr) {
        operands = new ArrayList();
        // Empty input gives an empty operand list. Non-empty input must hold at least the marker
        // and subtype tokens, or nextToken throws NoSuchElementException.
        if (operandStr.length() == 0) {
            return;
        }

        StringTokenizer tokenizer = new StringTokenizer(operandStr);
        // Tokens are split on whitespace, so operands can never contain spaces.
        tokenizer.nextToken();
        tokenizer.nextToken(); // skip the marker and subtype tokens

        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            operands.add(token);
        }
    }

    /**
     * Gets the name.
     * @return Returns a String
     */
    public String getTypeName() {
        return type.getName();
    }
    /**
     * Gets the type.
     * @return Returns a NopType
     */
    public NopType getType() {
        return type;
    }

    /**
     * Gets the registers.
     * @return Returns a List
     */
    public List getOperands() {
        return operands;
    }

    /**
     * Stream this nop into the output stream.
     * 
     */
    public void writeTo(AfpRecordOutputStream aStream) {
        aStream.beginRecord(StructuredFieldId.NO_OPERATION);
        ((D2EDataOutputStream) aStream).writeEbcdicString(MARKER);
        ((D2EDataOutputStream) aStream).writeEbcdicString(" ");
        ((D2EDataOutputStream) aStream).writeEbcdicString(getTypeName());
        // Each operand is written with one leading space, which matches the record format
        // described above and lets parseOperands split them again.
        if (operands != null && operands.size() > 0) {
            int size = operands.size();
            for (int i = 0; i < size; i++) {
                String operand = (String) operands.get(i);
                ((D2EDataOutputStream) aStream).writeEbcdicString(" ");
                ((D2EDataOutputStream) aStream).writeEbcdicString(operand);
            }
        }
        aStream.recordComplete();
    }

    /**
     * Is this a NopRecord?
     * 
     * @param aRecord Record to analyse
     */
    public static boolean isNop(AfpRecord aRecord) {
        boolean result = false;
        // Only NO_OPERATION records can match, and those too short for the marker are rejected
        // without being read.
        if (aRecord != null && aRecord.getCurrentSfid() == StructuredFieldId.NO_OPERATION) {
            int count = MARKER.length();
            if (aRecord.getBytesLeft() >= count) {
                String marker = aRecord.getEbcdicString(0, count);
                result = MARKER.equals(marker);
            }
        }
        return result;
    }

    /**
     * Parse the NopRecord from the supplied AFP record.
     * 
     * @param aRecord Record to parse
     */
    public static NopRecord parse(AfpRecord aRecord) {
        NopRecord result = null;

        // The subtype is the text after the marker and a single space, up to the next space or to
        // the end of the string when there are no operands.
        String operandStr = aRecord.getEbcdicString(0, aRecord.getBytesLeft());
        // Skip marker + space
        int start = MARKER.length() + 1;
        int end = operandStr.indexOf(' ', start);
        // This assumes the string is at least as long as the marker plus one space; a shorter
        // string makes substring throw.
        if (end < start) {
            end = operandStr.length();
        }

        String subtype = operandStr.substring(start, end);

        if (NopType.PAGE_SIZE.getName().equals(subtype)) {
            result = new PageSizeNop(operandStr);
        } else if (NopType.RVC_MAP.getName().equals(subtype)) {
            result = new RvcMapNop(operandStr);
        }

        // Unknown subtypes return null, so callers must check for null.
        return result;
    }

}
