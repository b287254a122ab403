package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;

/**
 * Five slots. Positions 0 and 2 are spare and have no accessors, but they must stay in assignments
 * so thenBlock, elseBlock and condition keep indices 1, 3 and 4.
 */
public class PageStatement extends JslStatement
{
    /**
     * Slots follow this order: 0 spare, 1 THEN, 2 spare, 3 ELSE, 4 CONDITION. The index fields
     * below repeat these numbers and must change together with this list.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.BRANCH_SPARE_FIRST,JslAssignment.BRANCH_THEN_BLOCK,JslAssignment.BRANCH_SPARE_SECOND,
    	                                                 JslAssignment.BRANCH_ELSE_BLOCK,JslAssignment.BRANCH_CONDITION};
	private static int spareFirst = 0;
	private static int /*JslKeyword*/thenBlock = 1;
	private static int spareSecond = 2;
	private static int /*JslKeyword*/elseBlock = 3;
	private static int /*Condition*/condition = 4;

    /**
     * Both lists are empty, so a BRANCH owns no nested statements.
     */
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];


	/**
	 * Every accessor reads a value slot, because no child statements exist.
	 */
	public PageStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.BRANCH, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	/**
	 * Both blocks are held as JslKeyword values, not as nested statements, since both statement
	 * type lists are empty.
	 */
	public JslKeyword getThenBlock() 
	{
		return (JslKeyword) getValue(thenBlock);
	}

	public JslKeyword getElseBlock() 
	{
		return (JslKeyword) getValue(elseBlock);
	}
	
	/**
	 * Casts slot 4. An unset condition returns null, and a value that is not a Condition throws
	 * ClassCastException.
	 */
	public Condition getCondition() 
	{
		return (Condition) getValue(condition);
	}
}
