/*
 * Models a compare statement with ten assignment slots: two values, a result target, six flags and
 * a label target. Each getter fetches its slot by index from the inherited getValue(int) and casts
 * it to the type it declares. The index fields must follow the order of the assignments array,
 * since moving an entry in one but not the other would make getters read the wrong slot. No child
 * statement types are supplied, and canContinue is left as JslStatement defines it.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

public class CompareStatement extends JslStatement
{
    /**
     * COMPARE_LABEL_TARGET comes last at position 9, matching labelTarget = 9, and the six flags
     * fill positions 3 through 8.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.COMPARE_LEFT_VALUE, JslAssignment.COMPARE_RIGHT_VALUE,
														JslAssignment.COMPARE_RESULT_TARGET, JslAssignment.COMPARE_FIRST_FLAG,
														JslAssignment.COMPARE_SECOND_FLAG, JslAssignment.COMPARE_THIRD_FLAG,
														JslAssignment.COMPARE_FOURTH_FLAG, JslAssignment.COMPARE_FIFTH_FLAG,
														JslAssignment.COMPARE_SIXTH_FLAG, JslAssignment.COMPARE_LABEL_TARGET};
	
	private static int /*IntValue*/leftValue = 0;
	/**
	 * rightValue is read as JslValueString, while leftValue is read as IntValue.
	 */
	private static int /*JslValueString*/rightValue = 1;
	private static int /*JslKeyword*/resultTarget = 2;
	private static int /*IntValue*/firstFlag = 3;
	private static int /*IntValue*/secondFlag = 4;
	private static int /*IntValue*/thirdFlag = 5;
	private static int /*IntValue*/fourthFlag = 6;
	private static int /*IntValue*/fifthFlag = 7;
	private static int /*IntValue*/sixthFlag = 8;
	private static int /*JslKeyword*/labelTarget = 9;

    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public CompareStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.COMPARE, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	public IntValue getLeftValue() 
	{
		// Throws ClassCastException if the slot holds anything other than an IntValue; a null slot
		// comes back as null.
		return (IntValue) getValue(leftValue);
	}

	public JslValueString getRightValue() 
	{
		return (JslValueString) getValue(rightValue);
	}

	public JslKeyword getResultTarget()
	{
		return (JslKeyword) getValue(resultTarget);
	}

	public IntValue getFirstFlag() 
	{
		return (IntValue) getValue(firstFlag);
	}

	public IntValue getSecondFlag() 
	{
		return (IntValue) getValue(secondFlag);
	}

	public IntValue getThirdFlag() 
	{
		return (IntValue) getValue(thirdFlag);
	}

	public IntValue getFourthFlag() 
	{
		return (IntValue) getValue(fourthFlag);
	}

	public IntValue getFifthFlag() 
	{
		return (IntValue) getValue(fifthFlag);
	}

	public IntValue getSixthFlag() 
	{
		return (IntValue) getValue(sixthFlag);
	}

	public JslKeyword getLabelTarget()
	{
		return (JslKeyword) getValue(labelTarget);
	}
}
