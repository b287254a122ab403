package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.ListValue;

/**
 * Statement holding a single list assignment and no child or dependent statements.
 */
public class ListStatement extends JslStatement
{
	/*************************************************************************************************
	 * JSL assignments arrays
	 *************************************************************************************************/
	
	/**
	 * JSL assignment types.
	 */
	private final static JslAssignment[] assignmentTypes = {
		JslAssignment.ASSIGNMENT_LIST};
	
	/**
	 * List value assignment slot
	 */
	private static int valueSlot = 0;
	
	
	/*************************************************************************************************
	 * JSL child and depedent arrays
	 *************************************************************************************************/
	/** JSL child statement types. */
	private final static StatementType[] childTypes = {};
	
	/** JSL dependent statement types. */
	private final static StatementType[] dependentTypes = {};
	
	public ListStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.TYPE_LIST, assignmentTypes, childTypes, dependentTypes, parent, options);	
	}

	// Accessor methods for assignment slots
	
	public ListValue getValue()
	{
		// The cast assumes the list assignment always yields a ListValue; the result is null if no
		// list was assigned.
		return (ListValue) getValue(valueSlot);
	}

}
