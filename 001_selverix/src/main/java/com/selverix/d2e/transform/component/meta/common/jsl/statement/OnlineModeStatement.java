package com.selverix.d2e.transform.component.meta.common.jsl.statement;

import com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignment;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.VolumeEovValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;

/**
 * Eighteen slots in assignments order, and each index constant equals its entry's position. The
 * spare slot at 9 has no accessor but keeps rightOperand and later indices aligned.
 */
public class OnlineModeStatement extends JslStatement
{
    /**
     * This order fixes the slot numbers held by the index fields below. Inserting or removing an
     * entry shifts every later slot, so each index field would then read the wrong assignment.
     */
    private static final JslAssignment[] assignments =
    	{
    		JslAssignment.CALL_CALLEE,
    		JslAssignment.CALL_RECEIVER,
    		JslAssignment.CALL_ARGUMENTS,
    		JslAssignment.CALL_NAME,
    		JslAssignment.CALL_OWNER,
    		JslAssignment.CALL_INDEX,
    		JslAssignment.CALL_LEFT,
    		JslAssignment.CALL_RIGHT,
    		JslAssignment.CALL_LEFT_OPERAND,
    		JslAssignment.CALL_SPARE,
    		JslAssignment.CALL_RIGHT_OPERAND,
    		JslAssignment.CALL_EXTRA,
    		JslAssignment.CALL_STEP,
    		JslAssignment.CALL_LABEL3,
    		JslAssignment.CALL_CONDITION,
    		JslAssignment.CALL_TARGET,
    		JslAssignment.CALL_VALUE,
    		JslAssignment.CALL_RESULT,
    	};
	private static int /*IntValue*/callee = 0;
	private static int /*JslValue*/receiver = 1;
	private static int /*VolumeEovValue*/arguments = 2;
	/**
	 * This slot may hold a JslKeyword or a JslValueRef. getName reads the text of either.
	 */
	private static int name = 3;
	private static int owner = 4;
	private static int /*JslValue*/index = 5;
	private static int /*JslKeyword*/left = 6;
	private static int /*IntValue*/right = 7;
	private static int /*IntValue*/leftOperand = 8;
	private static int spare = 9;
	private static int /*IntValue*/rightOperand = 10;
	private static int /*IntValue*/extra = 11;
	private static int /*IntValue*/step = 12;
	private static int /*JslKeyword*/label3 = 13;
	private static int /*IntValue*/condition = 14;
	private static int /*JslKeyword*/target = 15;
	private static int /*JslValue*/value = 16;
	private static int /*JslKeyword*/result = 17;

    /**
     * Both lists are empty, so CALL keeps everything in value slots and never owns nested
     * statements.
     */
    private static final StatementType[] unlabelledStatements = new StatementType[0];

	private static final StatementType[] labelledStatements = new StatementType[0];

	public OnlineModeStatement(JslStatement parent, JslOptions options)
	{
		super(StatementType.CALL, assignments, unlabelledStatements, labelledStatements, parent, options);
	}

	/**
	 * Each typed getter casts its slot to the type noted on the index field. An unset slot returns
	 * null, and a value of another type throws ClassCastException.
	 */
	public IntValue getCallee()
	{
		return (IntValue) getValue(callee);
	}

	/**
	 * Reads the receiver slot, 1, without a cast. setReceiver writes this same slot.
	 */
	public JslValue getVolumeCode()
	{
		return getValue(receiver);
	}

	/**
	 * This does no type check, so getReceiver may return any JslValue.
	 */
	public void setReceiver(JslValue newReceiver) 
	{
		setValue(receiver, newReceiver);
	}

	public VolumeEovValue getArguments() 
	{
		return (VolumeEovValue) getValue(arguments);
	}

	/**
	 * Returns the empty string when the slot is unset or holds neither a JslKeyword nor a
	 * JslValueRef, because instanceof is false for null.
	 */
	public String getModeName()
	{
		String nameText = "";
		JslValue nameValue = getValue(name);
		if (nameValue instanceof JslKeyword) 
		{
			nameText = ((JslKeyword)nameValue).getText();
		}
		else if (nameValue instanceof JslValueRef) 
		{
			nameText = ((JslValueRef)nameValue).getText();
		}
		return nameText;
	}

	/**
	 * Slot 4 has no type note on its index. This cast fails if the slot holds anything other than
	 * a JslKeyword.
	 */
	public JslKeyword getOwner() 
	{
		return (JslKeyword) getValue(owner);
	}

	public JslValue getIndex() 
	{
		return getValue(index);
	}

	public JslKeyword getLeft()
	{
		return (JslKeyword) getValue(left);
	}

	public IntValue getRight() 
	{
		return (IntValue) getValue(right);
	}

	public IntValue getLeftOperand() 
	{
		return (IntValue) getValue(leftOperand);
	}

	public IntValue getRightOperand() 
	{
		return (IntValue) getValue(rightOperand);
	}



	public IntValue getExtra()
	{
		return (IntValue) getValue(extra);
	}

	public IntValue getStep() 
	{
		return (IntValue) getValue(step);
	}

	public JslKeyword getLabel3()
	{
		return (JslKeyword) getValue(label3);
	}

	public IntValue getCondition() 
	{
		return (IntValue) getValue(condition);
	}

	public JslKeyword getTarget()
	{
		return (JslKeyword) getValue(target);
	}

	/**
	 * This overloads the inherited getValue(int). The no-argument form reads only slot 16.
	 */
	public JslValue getTcode()
	{
		return getValue(value);
	}

	public JslKeyword getResult() 
	{
		return (JslKeyword) getValue(result);
	}
}
