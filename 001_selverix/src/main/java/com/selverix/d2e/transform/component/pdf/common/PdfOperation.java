package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;

/**
 * Represents an item in a content stream.
 * An operation item consists of one or more operands followed by an operator.
 */
public class PdfOperation extends PdfObject
{
	/**
	 * Stays null after the no-argument constructor, so getOperand and writeTo8 need one of the
	 * other constructors or a later assignment first.
	 */
	ArrayList operands = null;
	ContentOperator operator;

	public PdfOperation()
	{
		super(0);
	}

	/**
	 * Creates an operation with a single operand
	 *
	 * @param name		The name of the operator
	 * @param operand	The single operand for the operation
	 */
	public PdfOperation(String name, PdfObject operand)
	{
		this();
		this.operator = new ContentOperator(name);
		this.operands = new ArrayList();
		this.operands.add(operand);
	}

	/**
	 * The operands are copied into a new list, so later changes to the caller's collection do not
	 * alter this operation.
	 */
	public PdfOperation(String name, Collection operands)
	{
		this();
		this.operator = new ContentOperator(name);
		this.operands = new ArrayList ();
		this.operands.addAll(operands);
	}

	public PdfOperation(ContentOperator operator, PdfObject operand)
	{
		this();
		this.operator = operator;
		this.operands = new ArrayList();
		this.operands.add(operand);
	}

	public PdfOperation(ContentOperator operator, Collection operands)
	{
		this();
		this.operator = operator;
		this.operands = new ArrayList ();
		this.operands.addAll(operands);
	}

	/**
	 * @return	The operator for this operation
	 */
	public ContentOperator getOperator() {return operator;}

	/**
	 * @return	The operands for this operation
	 */
	public ArrayList getOperands() {return operands;}

	public PdfObject getOperand(int index)
	{
		return (PdfObject)operands.get(index);
	}

	/**
	 * Each operand is followed by one space and then the operator, as in "1 0 0 1 10 20 cm"; the
	 * returned length is always 0.
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException
	{
		ListIterator iterator  = operands.listIterator ();
		while (iterator.hasNext())
		{
			PdfObject operand = (PdfObject)iterator.next();
			operand.writeTo8(out);
			out.write(SPACE_BYTES);
		}
		operator.writeTo(out);
		return 0;
	}
}
