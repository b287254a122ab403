/*
 * Holds the three slots of an index statement: an array, an index value and a length, each read by
 * position through getValue(int). Only the array is cast, to StocksetAssignValue; the other two
 * are returned as plain JslValue.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.StocksetAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class IndexStatement extends JslStatement
{
    private static final JslAssignment[] assignments =  {JslAssignment.INDEX_ARRAY,JslAssignment.INDEX_VALUE,JslAssignment.INDEX_LENGTH};
	private static int /*StocksetAssignValue*/array = 0;
	private static int /*JslValue*/indexValue = 1;
	private static int /*JslValue*/length = 2;

    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];


	public IndexStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.INDEX, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	public StocksetAssignValue getArray() 
	{
		// Throws ClassCastException if the slot at index 0 holds any other value type.
		return (StocksetAssignValue) getValue(array);
	}

	public JslValue getIndexValue()
	{
		// There is no cast here, so whatever JslValue the slot holds is returned as is.
		return getValue(indexValue);
	}

	public JslValue getLength()
	{
		return getValue(length);
	}
}
