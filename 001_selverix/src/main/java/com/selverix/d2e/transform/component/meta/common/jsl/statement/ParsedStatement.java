package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * Statement with no assignments of its own; it only groups child statements, and its dependent
 * types come from StatementSlots.
 */
public class ParsedStatement extends JslStatement implements StatementSlots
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

public ParsedStatement(JslStatement parent, JslOptions options)
{
	// Child types come from childTypes above, and dependent types are shared through
	// StatementSlots.dependentTypes. The base class receives no assignment types, so getValue is
	// overridden below.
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


/**
 * The unlabelled statement of the given StatementSlots slot: this JDE's own, else the one its JDL
 * gives as default; null when neither has it.
 */
public JslStatement getSlot(int slot)
{
	// The slot is used directly as an array index with no bounds check. A slot outside
	// unlabelledStatements throws ArrayIndexOutOfBoundsException.
	JslStatement result = unlabelledStatements[slot];
	// The fallback happens only when this slot is null and the parent is a FormatStatement. With
	// any other parent, or no parent, an unset slot returns null. Whatever the parent's getSlot
	// returns is passed on as it is.
	if (result == null && parent instanceof FormatStatement)
		result = ((FormatStatement) parent).getSlot(slot);
	return result;
}

/**
 * Each getSlotN casts the result of getSlot(N), which may be the parent's statement. Null passes
 * through the cast, but a statement of another type throws ClassCastException.
 */
public AbnormalStatement getSlot0()
{
	return (AbnormalStatement) getSlot(0);
}

public ConditionalStatement getSlot1()
{
	return (ConditionalStatement) getSlot(1);
}

public MultiValueStatement getSlot2()
{
	return (MultiValueStatement) getSlot(2);
}

public ArithmeticStatement getSlot3()
{
	return (ArithmeticStatement) getSlot(3);
}

public RangeStatement getSlot4()
{
	return (RangeStatement) getSlot(4);
}

public LineStatement getSlot5()
{
	return (LineStatement) getSlot(5);
}

public MessageStatement getSlot6()
{
	return (MessageStatement) getSlot(6);
}

public OutputFormatStatement getSlot7()
{
	return (OutputFormatStatement) getSlot(7);
}

public AuxStatement getSlot8()
{
	return (AuxStatement) getSlot(8);
}

public ReturnStatement getSlot9()
{
	return (ReturnStatement) getSlot(9);
}

public CompareStatement getSlot10()
{
	return (CompareStatement) getSlot(10);
}

public ListStatement getSlot11()
{
	return (ListStatement) getSlot(11);
}

public ModeStatement getSlot12()
{
	return (ModeStatement) getSlot(12);
}

public ValueStatement getSlot13()
{
	return (ValueStatement) getSlot(13);
}

public OverlayStatement getSlot14()
{
	return (OverlayStatement) getSlot(14);
}

public ThrowStatement getSlot15()
{
	return (ThrowStatement) getSlot(15);
}

public PageStatement getSlot16()
{
	return (PageStatement) getSlot(16);
}

public UnaryStatement getSlot17()
{
	return (UnaryStatement) getSlot(17);
}

public IndexStatement getSlot18()
{
	return (IndexStatement) getSlot(18);
}

public OnlineModeStatement getSlot19()
{
	return (OnlineModeStatement) getSlot(19);
}

public void setLineStatement(LineStatement line)
{
	// Setters write straight into this statement's array. A non-null value therefore hides the
	// parent's statement for that slot in getSlot, and null brings the fallback back. Slot 5 is
	// the one getSlot5 reads.
	unlabelledStatements[5] = line;
}

public void setOverlayStatement(OverlayStatement overlay)
{
	// Slot 14, the one getSlot14 reads.
	unlabelledStatements[14] = overlay;
}

public void setReferenceStatement(OutputFormatStatement output)
{
	// Slot 7, the one getSlot7 reads.
	unlabelledStatements[7] = output;
}

public void setCharsetStatement(OnlineModeStatement volume)
{
	// Slot 19, the one getSlot19 reads.
	unlabelledStatements[19] = volume;
}

public DataSourceStatement getDataSource(String name)
{
	// Casts the labelled CRITERIA statement registered under name. A statement of another type
	// found there throws ClassCastException.
	return (DataSourceStatement) findLabelled(CRITERIA, name);
}

public PairStatement getPair(String name)
{
	// Casts the labelled TABLE statement registered under name to PairStatement.
	return (PairStatement) findLabelled(TABLE, name);
}

/**
 * The named IDR.
 */
public ThreeValueStatement getXhdByName(String name)
{
	return (ThreeValueStatement) findLabelled(IDR, name);
}

}
