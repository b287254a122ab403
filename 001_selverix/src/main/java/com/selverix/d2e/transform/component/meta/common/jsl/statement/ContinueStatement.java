package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Statement with no assignments of its own; it only groups child statements, and its dependent
 * types come from StatementSlots.
 */
public class ContinueStatement extends JslStatement implements StatementSlots
{
/*************************************************************************************************
 * JSL assignments arrays
 *************************************************************************************************/

/** JSL statement type and assignment types; this statement has no assignments */
private final static StatementType type = StatementType.TYPE_CONTINUE;
/**
 * Empty, so no keyword is ever matched as an assignment of this statement itself.
 */
private final static JslAssignment[] assignmentTypes = new JslAssignment[0];


/*************************************************************************************************
 * JSL child and depedent arrays
 *************************************************************************************************/

/** JSL child statement types. */
private final static StatementType[] childTypes = {
	null,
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

public ContinueStatement(JslStatement parent, JslOptions options)
{
	super(type, assignmentTypes, childTypes, StatementSlots.dependentTypes, parent, options);
}

/**
 * Always reports that continuation is allowed for this statement.
 */
protected boolean canContinue()
{
	return true;
}

/**
 * With no assignment slots there is nothing to read, so every slot returns null instead of
 * indexing an empty array.
 */
public JslValue getValue(int slot)
{
	return null;
}

}
