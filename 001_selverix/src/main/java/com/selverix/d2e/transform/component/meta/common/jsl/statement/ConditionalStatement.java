/*
 * Wraps a conditional statement with two slots, a value read as JslValueString and a target read
 * as JslKeyword. They are passed to JslStatement in that order, with no child statement types.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

public class ConditionalStatement extends JslStatement
{
    private static final JslAssignment[] assignments =  {JslAssignment.CONDITIONAL_VALUE,JslAssignment.CONDITIONAL_TARGET};
	private static int /*JslValueString*/ value = 0;
	private static int /*JslKeyword*/ target = 1;
	
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public ConditionalStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.CONDITIONAL, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	/**
	 * This method overloads the inherited getValue(int); the call below passes the int field
	 * value, so it resolves to the inherited method and not back to this one.
	 */
	public JslValueString getValue() 
	{
		return (JslValueString) getValue(value);
	}

	public JslKeyword getTarget() 
	{
		return (JslKeyword) getValue(target);
	}
}
