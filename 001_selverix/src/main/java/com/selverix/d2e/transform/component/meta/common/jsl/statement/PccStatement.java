package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.PccAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Name;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;

/**
 * Five slots in assignments order, from storeTarget at 0 to storeExtra at 4.
 */
public class PccStatement extends JslStatement
{
    /**
     * The index constants below are positions in this array, so the array order and the constants
     * must change together, or each getter would cast the wrong slot.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.STORE_TARGET, JslAssignment.STORE_SOURCE,
    													 JslAssignment.STORE_NAME, JslAssignment.STORE_VALUE,
														 JslAssignment.STORE_EXTRA};
	/**
	 * The type in each comment is the cast its getter applies to that slot.
	 */
	private static int /*JslKeyword*/storeTarget = 0;
	private static int /*PccAssignValue*/storeSource = 1;
	private static int /*Name*/name = 2;
	private static int /*JslKeyword*/storeValue = 3;
	private static int /*JslValueChar*/storeExtra = 4;
	
    /**
     * A PCC accepts no child statements, labelled or unlabelled.
     */
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public PccStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.STORE, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	// setting the name clears the store source
	protected void setValue(int index, JslValue value) 
	{
		// Clearing goes one way only. Setting storeSource afterwards, including through
		// setPccAssign, leaves name in place, so both can be set. A null name still empties the
		// source.
		if (index == name)
			values[storeSource] = null;
		super.setValue(index, value);
	}

	public JslKeyword getStoreTarget()
	{
		return (JslKeyword) getValue(storeTarget);
	}

	public PccAssignValue getAssignments()
	{
		// This is null once a name has been set and no source has been set after it.
		return (PccAssignValue) getValue(storeSource);
	}
	
	/**
	 * This leaves name untouched. Only a later assignment to name clears this slot.
	 */
	public void setPccAssign(PccAssignValue source) 
	{
		setValue(storeSource, source);
	}

	public Name getDefaultName()
	{
		return (Name) getValue(name);
	}

	public JslKeyword getStoreValue()
	{
		return (JslKeyword) getValue(storeValue);
	}

	public JslValueChar getCharValue()
	{
		return (JslValueChar) getValue(storeExtra);
	}
}
