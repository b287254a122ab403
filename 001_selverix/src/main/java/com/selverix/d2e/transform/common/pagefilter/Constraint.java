/*
 * Implementations are set up from a logger and a Properties object, using the key names and
 * comparison operator spellings declared as constants here. They then decide, through evaluate,
 * whether a Region row of a RuleInput satisfies them.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.AbstractSelverixLogger;

import java.util.Properties;

public interface Constraint {
    String SUM_COLUMNS = "SUMCOLUMNS";
    String SUM_COEFFS = "SUMCOEFFS";
    String SUM_OP = "SUMOP";
    String SUM_RHS = "SUMRHS";
    String EXCLUSIVE_OR_LIST = "EXCLUSIVEORLIST";
    String EQUAL_OP = "==";
    String NOT_EQUAL_OP = "!=";
    String LESS_OP = "<";
    String GREATER_OP = ">";
    String LESS_EQUAL_OP = "<=";
    String GREATER_EQUAL_OP = ">=";

    void initialize(AbstractSelverixLogger logger, Properties properties) throws XftFieldException;

    boolean evaluate(RuleInput table, Region row) throws PageLocatorException;
}
