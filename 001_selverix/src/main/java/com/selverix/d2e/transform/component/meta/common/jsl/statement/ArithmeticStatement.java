/*
 * Describes an arithmetic statement as a fixed list of ten assignment slots handed to JslStatement
 * at construction. Each getter then reads one slot back by index through the inherited
 * getValue(int) and casts it to the type it declares. The static index fields and the assignments
 * array must stay in the same order, because each getter relies on its index naming the right
 * slot. Unlike the other statement types shown, it overrides canContinue to return true every
 * time.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

public class ArithmeticStatement extends JslStatement
{
    private static final StatementType type = StatementType.ARITHMETIC;

    /**
     * Positions in this array match the index fields below; for example, ARITHMETIC_SECOND_OPERAND
     * sits at position 3, which is the value of secondOperand.
     */
    private static final JslAssignment[] assignments =  {JslAssignment.ARITHMETIC_FIRST_OPERAND,JslAssignment.ARITHMETIC_OPERATOR,
														 JslAssignment.ARITHMETIC_RESULT,JslAssignment.ARITHMETIC_SECOND_OPERAND,
														 JslAssignment.ARITHMETIC_SPARE,JslAssignment.ARITHMETIC_THIRD_OPERAND,
														 JslAssignment.ARITHMETIC_FOURTH_OPERAND,JslAssignment.ARITHMETIC_FIFTH_OPERAND,
														 JslAssignment.ARITHMETIC_SIXTH_OPERAND,JslAssignment.ARITHMETIC_SEVENTH_RESULT};

    /**
     * Zero-length arrays, so no statement types are supplied for either the unlabelled or the
     * labelled list.
     */
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	/**
	 * The block comments name the type each getter casts to; spare at index 4 has no getter.
	 */
	private static int /*IntValue*/firstOperand = 0;
	private static int /*JslValueString*/operator = 1;
	private static int /*JslKeyword*/result = 2;
	private static int /*IntValue*/secondOperand = 3;
	private static int spare = 4;
	private static int /*IntValue*/thirdOperand = 5;
	private static int /*IntValue*/fourthOperand = 6;
	private static int /*IntValue*/fifthOperand = 7;
	private static int /*IntValue*/sixthOperand = 8;
	private static int /*JslKeyword*/seventhResult = 9;

	public ArithmeticStatement(JslStatement parent, JslOptions options)
	{
		super(type, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	public IntValue getFirstOperand() 
	{
		// A null from getValue passes the cast as null, while a slot holding another value type
		// throws ClassCastException.
		return (IntValue) getValue(firstOperand);
	}

	public JslValueString getOperator() 
	{
		return (JslValueString) getValue(operator);
	}

	public JslKeyword getResult()
	{
		return (JslKeyword) getValue(result);
	}

	public IntValue getSecondOperand() 
	{
		return (IntValue) getValue(secondOperand);
	}

	public IntValue getThirdOperand() 
	{
		return (IntValue) getValue(thirdOperand);
	}

	public IntValue getFourthOperand() 
	{
		return (IntValue) getValue(fourthOperand);
	}

	public IntValue getFifthOperand()
	{
		return (IntValue) getValue(fifthOperand);
	}

	public IntValue getSixthOperand() 
	{
		return (IntValue) getValue(sixthOperand);
	}

    public JslKeyword getSeventhResult()
	{
		return (JslKeyword) getValue(seventhResult);
	}

    @Override
    protected boolean canContinue() {
        return true;
    }
}
