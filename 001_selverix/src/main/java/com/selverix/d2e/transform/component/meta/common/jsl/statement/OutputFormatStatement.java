package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputImageValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputShiftValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputPapersizeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputMode;
import com.selverix.d2e.transform.component.meta.common.jsl.value.NumberSet;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputOstk;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputTmode;

/**
 * Thirty-eight slots, one per entry in assignments. Every index constant equals its entry's
 * position there, and all getters and the exclusion in setValue rely on that match. Both statement
 * type lists are empty.
 */
public class OutputFormatStatement extends JslStatement
{
    /**
     * Positions count from 0 down this list. For example, COMPLEX_SPARE12 is entry 12,
     * COMPLEX_OPERAND_J is entry 22 and COMPLEX_OPERAND_S is entry 23, which matches the index
     * fields below. Editing this list means renumbering every later field.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.COMPLEX_OPERAND_A, JslAssignment.COMPLEX_OPERAND_B,
	JslAssignment.COMPLEX_FIRST_ASSIGNMENT, JslAssignment.COMPLEX_SPARE3,
	JslAssignment.COMPLEX_SECOND_ASSIGNMENT, JslAssignment.COMPLEX_OPERAND_C,
	JslAssignment.COMPLEX_OPERAND_D,JslAssignment.COMPLEX_OPERAND_E,
	JslAssignment.COMPLEX_OPERAND_F,JslAssignment.COMPLEX_OPERAND_G,
	JslAssignment.COMPLEX_OPERAND_I,JslAssignment.COMPLEX_OPERAND_H,
	JslAssignment.COMPLEX_SPARE12,JslAssignment.COMPLEX_OPERAND_K,
	JslAssignment.COMPLEX_OPERAND_L, JslAssignment.COMPLEX_OPERAND_M,
	JslAssignment.COMPLEX_OPERAND_N, JslAssignment.COMPLEX_SPARE17,
	JslAssignment.COMPLEX_OPERAND_O, JslAssignment.COMPLEX_OPERAND_P,
	JslAssignment.COMPLEX_OPERAND_Q, JslAssignment.COMPLEX_OPERAND_R,
	JslAssignment.COMPLEX_OPERAND_J, JslAssignment.COMPLEX_OPERAND_S,
	JslAssignment.COMPLEX_OPERAND_T, JslAssignment.COMPLEX_OPERAND_U,
	JslAssignment.COMPLEX_OPERAND_V, JslAssignment.COMPLEX_OPERAND_W,
	JslAssignment.COMPLEX_OPERAND_X, JslAssignment.COMPLEX_OPERAND_Y,
	JslAssignment.COMPLEX_OPERAND_Z, JslAssignment.COMPLEX_OPERAND_AA,
	JslAssignment.COMPLEX_OPERAND_AB, JslAssignment.COMPLEX_OPERAND_AC,
	JslAssignment.COMPLEX_OPERAND_AD, JslAssignment.COMPLEX_OPERAND_AE,
	JslAssignment.COMPLEX_OPERAND_AF, JslAssignment.COMPLEX_OPERAND_AG};
	
	private static int /*JslValueOutputForms*/operandA = 0;
	private static int /*JslKeyword*/operandB = 1;
	private static int /*IntValue*/firstAssignment = 2;
	/**
	 * The spare slots have no accessors but keep their positions, so every later index still lines
	 * up with assignments.
	 */
	private static int spare3 = 3;
	private static int /*NumberSet*/secondAssignment = 4;
	private static int /*JslKeyword*/operandC = 5;
	private static int /*JslKeyword*/operandD = 6;
	private static int /*JslKeyword*/operandE = 7;
	private static int /*JslKeyword*/operandF = 8;
	private static int /*JslValue*/operandG = 9;
	/**
	 * operandI takes 10 and operandH takes 11, following the array order rather than the letters.
	 */
	private static int /*JslValueOutputForms*/operandI = 10;
	private static int /*JslValue*/operandH = 11;
	/**
	 * A spare slot kept only for alignment. Removing it would shift operandK through operandAG
	 * down by one.
	 */
	private static int spare12 = 12;
	private static int /*JslValueRef*/operandK = 13;
	private static int /*JslValueRef*/operandL = 14;
	private static int /*OutputImageValue*/operandM = 15;
	private static int /*JslKeyword*/operandN = 16;
	/**
	 * A spare slot kept only for alignment, like spare3 and spare12.
	 */
	private static int spare17 = 17;
	private static int /*OutputMode*/operandO = 18;
	private static int /*JslValue*/operandP = 19;
	private static int /*JslValueOutputNumber*/operandQ = 20;
	private static int /*JslKeyword*/operandR = 21;
	/**
	 * operandS is declared before operandJ but takes 23, because COMPLEX_OPERAND_S follows
	 * COMPLEX_OPERAND_J in assignments.
	 */
	private static int /*OutputPapersizeValue*/operandS = 23;
	/**
	 * Declaration order does not matter here, because each field holds a literal. Only the number
	 * has to match the position in assignments.
	 */
	private static int /*JslValueOutputOstk*/operandJ = 22;
	private static int /*JslKeyword*/operandT = 24;
	private static int /*IntValue*/operandU = 25;
	private static int /*JslKeyword*/operandV = 26;
	private static int /*JslKeyword*/operandW = 27;
	private static int /*OutputShiftValue*/operandX = 28;
	private static int /*JslKeyword*/operandY = 29;
	private static int /*JslKeyword*/operandZ = 30;
	private static int /*JslValueRef*/operandAA = 31;
	private static int /*OutputPapersizeValue*/operandAB = 32;
	private static int /*JslValueOutputTmode*/operandAC = 33;
	private static int /*JslKeyword*/operandAD = 34;
	private static int /*IntValue*/operandAE = 35;
	private static int /*JslKeyword*/operandAF = 36;
	private static int /*JslValue*/operandAG = 37;

    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public OutputFormatStatement(JslStatement parent, JslOptions options)
	{
		// Both statement lists are empty, so COMPLEX keeps all its data in the 38 value slots.
		super(StatementType.COMPLEX, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	// the second assignment and operand I exclude each other
	protected void setValue(int index, JslValue value) 
	{
		// The other slot is emptied even when value is null. It is written straight into values,
		// so super.setValue never runs for the cleared slot.
		if (index == secondAssignment)
			super.values[operandI] = null;
		else if (index == operandI)
			super.values[secondAssignment] = null;
		// The partner slot is cleared before the new value is stored. For example, setValue(4, x)
		// leaves slot 10 null and slot 4 holding x, and setValue(10, y) then clears slot 4 again.
		super.setValue(index, value);
	}

	/**
	 * Each getter casts its slot to the type noted on its index. A null slot returns null, and a
	 * value of another type throws ClassCastException.
	 */
	public JslValueOutputForms getOverrideCycle()
	{
		return (JslValueOutputForms) getValue(operandA);
	}

	public JslKeyword getOperandB()
	{
		return (JslKeyword) getValue(operandB);
	}

	public IntValue getFirstAssignment()
	{
		return (IntValue) getValue(firstAssignment);
	}

	/**
	 * Reads secondAssignment, slot 4. This is null after any setValue on operandI, slot 10.
	 */
	public NumberSet getNumberSet()
	{
		return (NumberSet) getValue(secondAssignment);
	}

	public JslKeyword getOperandC()
	{
		return (JslKeyword) getValue(operandC);
	}

	public JslKeyword getOperandD()
	{
		return (JslKeyword) getValue(operandD);
	}

	public JslKeyword getPageKind()
	{
		return (JslKeyword) getValue(operandE);
	}

	public JslKeyword getOperandF()
	{
		return (JslKeyword) getValue(operandF);
	}

	/**
	 * G, H, P and AG are returned uncast, so callers must check the concrete type themselves.
	 */
	public JslValue getLabel()
	{
		return getValue(operandG);
	}

	public JslValue getPdeId()
	{
		return getValue(operandH);
	}

	/**
	 * This goes through the overriding setValue but clears nothing, because operandH is neither of
	 * the exclusive slots. It accepts only a JslValueRef, while getOperandH returns the wider
	 * JslValue.
	 */
	public void setOperandH(JslValueRef value)
	{
		setValue(operandH, value);
	}

	/**
	 * After secondAssignment is set through setValue, this slot reads as cleared, and the reverse
	 * also holds.
	 */
	public JslValueOutputForms getCycleSet() 
	{
		return (JslValueOutputForms) getValue(operandI);
	}

	public JslValueOutputOstk getOperandJ() 
	{
		return (JslValueOutputOstk) getValue(operandJ);
	}

	public JslValueRef getOperandK()
	{
		return (JslValueRef) getValue(operandK);
	}

	public JslValueRef getLookupKey()
	{
		return (JslValueRef) getValue(operandL);
	}

	public OutputImageValue getOperandM()
	{
		return (OutputImageValue) getValue(operandM);
	}

	public JslKeyword getOperandN()
	{
		return (JslKeyword) getValue(operandN);
	}

	public OutputMode getOutputMode() 
	{
		return (OutputMode) getValue(operandO);
	}

	public JslValue getOperandP()
	{
		return getValue(operandP);
	}

	public JslValueOutputNumber getNumbering()
	{
		return (JslValueOutputNumber) getValue(operandQ);
	}

	public JslKeyword getOperandR()
	{
		return (JslKeyword) getValue(operandR);
	}

	/**
	 * This tests operandS with isAssigned and does not look at the value getOperandS would return.
	 */
	public boolean hasPageSize()
	{
		return isAssigned(operandS);
	}

	public OutputPapersizeValue getPageSize()
	{
		// Casts slot 23. OutputPapersizeValue is also the type of operandAB, slot 32, but the two
		// slots are independent.
		return (OutputPapersizeValue) getValue(operandS);
	}

	public JslKeyword getOperandT()
	{
		return (JslKeyword) getValue(operandT);
	}

	public IntValue getOperandU()
	{
		return (IntValue) getValue(operandU);
	}

	public JslKeyword getOperandV()
	{
		return (JslKeyword) getValue(operandV);
	}

	public JslKeyword getOperandW()
	{
		return (JslKeyword) getValue(operandW);
	}

	public OutputShiftValue getBorderFormat()
	{
		return (OutputShiftValue) getValue(operandX);
	}

	public JslKeyword getOperandY()
	{
		return (JslKeyword) getValue(operandY);
	}

	public JslKeyword getOperandZ()
	{
		return (JslKeyword) getValue(operandZ);
	}

	public JslValueRef getCycleName()
	{
		return (JslValueRef) getValue(operandAA);
	}

	public OutputPapersizeValue getOperandAB()
	{
		// A separate slot, 32, from getPageSize's slot 23, and hasPageSize does not look at it.
		return (OutputPapersizeValue) getValue(operandAB);
	}

	public JslValueOutputTmode getOperandAC()
	{
		return (JslValueOutputTmode) getValue(operandAC);
	}

	public JslKeyword getOperandAD()
	{
		return (JslKeyword) getValue(operandAD);
	}

	public IntValue getOperandAE()
	{
		return (IntValue) getValue(operandAE);
	}

	public JslKeyword getOperandAF()
	{
		return (JslKeyword) getValue(operandAF);
	}

	public JslValue getOperandAG()
	{
		return getValue(operandAG);
	}
}
