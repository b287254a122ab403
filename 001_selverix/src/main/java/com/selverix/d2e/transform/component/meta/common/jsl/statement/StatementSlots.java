package com.selverix.d2e.transform.component.meta.common.jsl.statement;

/**
 * The child statements a JDL and its JDEs have in common. The unlabelled ones are kept by slot:
 * a JDE's slot n holds its statement of dependentTypes[n] (slot 5 its LINE, slot 7 its OUTPUT
 * ...), and the same statements in the JDL are the defaults for its JDEs.
 */
public interface StatementSlots
{
    /**
     * The unlabelled statements, one slot each.
     */
    StatementType[] dependentTypes = {
        StatementType.ABNORMAL,     // 0
        StatementType.CONDITIONAL,  // 1 ACCT
        StatementType.MULTI_VALUE,  // 2 BANNER
        StatementType.ARITHMETIC,   // 3 BLOCK
        StatementType.RANGE,        // 4 IDEN
        StatementType.LINE,         // 5
        StatementType.MESSAGE,      // 6
        StatementType.COMPLEX,      // 7 OUTPUT
        StatementType.NEW,          // 8 RAUX
        StatementType.RETURN,       // 9 RDELETE
        StatementType.COMPARE,      // 10 RECORD
        StatementType.TYPE_LIST,    // 11 RFEED
        StatementType.MODE,         // 12 ROFFSET
        StatementType.VALUE,        // 13 ROUTE
        StatementType.OVERLAY,      // 14 RPAGE
        StatementType.THROW,        // 15 RSELECT
        StatementType.BRANCH,       // 16 RSTACK
        StatementType.UNARY,        // 17 SEFFNT
        StatementType.STOCKSET,     // 18
        StatementType.CALL          // 19 VOLUME
    };

    /**
     * The labelled statements of a JDL, by index in its labelled statement maps; a JDE has the
     * same layout without the JDE itself, so a JDE finds the JDL's tables, PDEs ... by label.
     */
    StatementType[] labelledTypes = {
        StatementType.TYPE_CONTINUE,
        StatementType.TYPE_CONTINUE_CHILD_1,
        StatementType.TYPE_CONTINUE_CHILD_2,
        StatementType.TYPE_CONTINUE_CHILD_3,
        StatementType.TYPE_CONTINUE_CHILD_4,
        StatementType.TYPE_CONTINUE_CHILD_5,
        StatementType.TYPE_CONTINUE_CHILD_6,
        StatementType.TYPE_CONTINUE_CHILD_7,
        StatementType.TYPE_CONTINUE_CHILD_8,
        StatementType.TYPE_CONTINUE_CHILD_9,
        StatementType.TYPE_CONTINUE_CHILD_10,
        StatementType.TYPE_CONTINUE_CHILD_11,
        null
    };

    /**
     * These are indexes into labelledTypes, named by the keyword of the kind at that index. For
     * example, CODE is 2 because TYPE_CONTINUE_CHILD_2 is TRANTAB, whose keyword is CODE. Index 11
     * (DJDE) has no constant, and index 12 is null.
     */
    int JDE = 0;
    int CME = 1;
    int CODE = 2;
    int CRITERIA = 3;
    int IDR = 4;
    int PCC = 5;
    int PDE = 6;
    /**
     * This is labelled index 7. It is separate from the unlabelled STOCKSET at slot 18 of
     * dependentTypes.
     */
    int STOCKSET = 7;
    int TABLE = 8;
    int TCODE = 9;
    int VFU = 10;
}
