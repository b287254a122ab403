package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.IntArrayTag;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath.XifVectorCapStyle;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath.XifVectorJoinStyle;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.util.color.RgbColor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Tracks the graphics state last written to a PDF content stream so that each setter emits an
 * operator only when its value actually changes. The set* methods append to the stream given at
 * construction, while the write* methods write to a caller-supplied OutputStream.
 */
public class PdfGraphicsState
{
    private RgbColor strokeColor;
    private RgbColor fillColor;
    private PdfStream output;
    private double flatness;
    private XifVectorCapStyle capStyle;
    private IntArrayTag dashPattern;
    private XifVectorJoinStyle joinStyle;
    private double lineWidth;
    private double miterLimit;
    /**
     * Holds the eight values in the order given by the *_INDEX constants. Each saved entry on
     * savedStates is one of these lists.
     */
    ArrayList currentState;
    Stack savedStates;
    
    static final int STROKE_COLOR_INDEX = 0;
    static final int FILL_COLOR_INDEX = 1;
    static final int LINE_WIDTH_INDEX = 2;
    static final int MITER_LIMIT_INDEX = 3;
    static final int JOIN_STYLE_INDEX = 4;
    static final int CAP_STYLE_INDEX = 5;
    static final int DASH_PATTERN_INDEX = 6;
    static final int FLATNESS_INDEX = 7;

    /**
     * The starting values are black stroke and fill, butt caps, miter joins, no dash, width 1,
     * miter limit 10 and flatness 0. They match the PDF initial graphics state, so no operators
     * need to be written for them.
     */
    public PdfGraphicsState(PdfStream output)
    {
	strokeColor = new RgbColor(0,0,0);
	fillColor = new RgbColor(0,0,0);
	flatness = 0;
	capStyle = XifVectorPath.capStyleButt;
	dashPattern = new IntArrayTag(new int[0],0);
	joinStyle = XifVectorPath.joinStyleMiter;
	lineWidth = 1;
	miterLimit = 10;
	
	currentState = new ArrayList();
	savedStates = new Stack();
	
	this.output = output;
	
	// The order of these adds must match the *_INDEX constants, because restoreState reads the
	// values back by those indexes.
	currentState.add(strokeColor);
	currentState.add(fillColor);
	currentState.add(new Double(lineWidth));
	currentState.add(new Double(miterLimit));
	currentState.add(joinStyle);
	currentState.add(capStyle);
	currentState.add(dashPattern);
	currentState.add(new Double(flatness));
    }

    /**
     * setStrokeColor
     *
     * Set the current stroke color to the specified color.
     *
     * @param   MfctColor   color to use for strokes.
     */
    public void setStrokeColor(MfctColor color)
    {
	// A null color is not guarded here, unlike in setFillColor.
	if (!strokeColor.isSameAs(color))
	{
	    strokeColor = (RgbColor) color.clone();
	    emitColorOperator(color, ContentOperator.SET_RGB_STROKE);
	}
    }

    /**
     * setFillColor
     *
     * Set the current fill color to the specified color.
     *
     * @param   MfctColor   color to use for fills.
     */
    public void setFillColor(MfctColor color)
    {
	// A null fill color is ignored and leaves the current fill unchanged.
	if (color != null && !fillColor.isSameAs(color))
	{
	    fillColor = (RgbColor) color.clone();
	    emitColorOperator(color, ContentOperator.SET_RGB_FILL);
	}
    }

    /**
     * writeStrokeColor
     *
     * Set the current stroke color to the specified color.
     *
     * @param   MfctColor   color to use for strokes.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeStrokeColor(MfctColor color, OutputStream os)
    {
	if (!strokeColor.isSameAs(color))
	{
	    strokeColor = (RgbColor) color.clone();
	    writeColorOperator(color, ContentOperator.SET_RGB_STROKE, os);
	}
    }

    /**
     * writeFillColor
     *
     * Set the current fill color to the specified color.
     *
     * @param   MfctColor   color to use for fills.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeFillColor(MfctColor color, OutputStream os)
    {
	if (!fillColor.isSameAs(color))
	{
	    fillColor = (RgbColor) color.clone();
	    writeColorOperator(color, ContentOperator.SET_RGB_FILL, os);
	}
    }

    /**
     * setCapStyle
     *
     * Set the current line cap style to the specified cap style.
     *
     * @param   XifVectorCapStyle   cap style to use for lines.
     */
    public void setCapStyle(XifVectorCapStyle style)
    {
	if(!this.capStyle.equals(style))
	{
	    this.capStyle = (XifVectorCapStyle) style.clone();
	    emitIntOperator(style.getCode(), ContentOperator.SET_LINE_CAP);
	}
    }

    /**
     * writeCapStyle
     *
     * Set the current line cap style to the specified cap style.
     *
     * @param   XifVectorCapStyle   cap style to use for lines.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeCapStyle(XifVectorCapStyle style, OutputStream os)
    {
	if(!this.capStyle.equals(style))
	{
	    this.capStyle = (XifVectorCapStyle) style.clone();
	    writeIntOperator(style.getCode(),
			     ContentOperator.SET_LINE_CAP,
			     os);
	}
    }

    /**
     * setJoinStyle
     *
     * Set the current line join style to the specified join style.
     *
     * @param   XifVectorJoinStyle   join style to use for lines.
     */
    public void setJoinStyle(XifVectorJoinStyle style)
    {
	if(!joinStyle.equals(style))
	{
	    joinStyle = (XifVectorJoinStyle) style.clone();
	    emitIntOperator(style.getCode(), ContentOperator.SET_LINE_JOIN);
	}
    }

    /**
     * writeJoinStyle
     *
     * Set the current line join style to the specified join style.
     *
     * @param   XifVectorJoinStyle   join style to use for lines.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeJoinStyle(XifVectorJoinStyle style, OutputStream os)
    {
	if(!joinStyle.equals(style))
	{
	    joinStyle = (XifVectorJoinStyle) style.clone();
	    writeIntOperator(style.getCode(),
			     ContentOperator.SET_LINE_JOIN,
			     os);
	}
    }

    /**
     * setDashPattern
     *
     * Set the current dash pattern to the specified dash pattern.
     *
     * @param   IntArrayTag  dash pattern to use for lines.
     */
    public void setDashPattern(IntArrayTag pattern)
    {
	if(!dashPattern.isSameAs(pattern))
	{
	    dashPattern = (IntArrayTag) pattern.clone();
	    int[] dashArray = pattern.getValues();
	    // Builds the dash operand, for example values {3,2} with count 5 give "[3 2] 5 ". An empty
	    // pattern gives "[]0 ".
	    String patternStr = "[";
	    if(dashArray.length != 0)
	    {
		for(int i=0; i<dashArray.length; i++)
		{
		    patternStr += Integer.toString(dashArray[i]);
		    if(i != dashArray.length-1)
		    {
			patternStr += " ";
		    }
		    else
		    {
			// The dash phase comes from getCount(), not from the number of values.
			patternStr += "] " +Integer.toString(pattern.getCount()) +
			    " ";
		    }
		}
	    }
	    else
	    {
		patternStr += "]0 ";
	    }
	    emitStringOperator(patternStr, ContentOperator.SET_LINE_DASH);
	}
    }

    /**
     * writeDashPattern
     *
     * Set the current dash pattern to the specified dash pattern.
     *
     * @param   IntArrayTag  dash pattern to use for lines.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeDashPattern(IntArrayTag pattern, OutputStream os)
    {
	if(!dashPattern.isSameAs(pattern))
	{
	    dashPattern = (IntArrayTag) pattern.clone();
	    int[] dashArray = pattern.getValues();
	    String patternStr = "[";
	    if(dashArray.length != 0)
	    {
		for(int i=0; i<dashArray.length; i++)
		{
		    patternStr += Integer.toString(dashArray[i]);
		    if(i != dashArray.length-1)
		    {
			patternStr += " ";
		    }
		    else
		    {
			// This variant writes no space between "]" and the count, so the output is "[3 2]5 ".
			// Both forms parse as PDF.
			patternStr += "]" +Integer.toString(pattern.getCount())
			    + " ";
		    }
		}
	    }
	    else
	    {
		patternStr += "]0 ";
	    }
	    writeStringOperator(patternStr, ContentOperator.SET_LINE_DASH, os);
	}
    }

    /**
     * setLineWidth
     *
     * Set the current line width to the specified line width.
     *
     * @param   double  line width to use in line operations.
     */
    public void setLineWidth(double width)
    {
	// The comparison is exact double equality, so values that differ only by rounding still emit
	// the operator.
	if(width != lineWidth)
	{
	    lineWidth = width;
	    emitDoubleOperator(width, ContentOperator.SET_LINE_WIDTH);
	}
    }

    public void writeLineWidth(double width, OutputStream os)
    {
	if(width != lineWidth)
	{
	    lineWidth = width;
	    writeDoubleOperator(width, ContentOperator.SET_LINE_WIDTH, os);
	}
    }

    /**
     * setMiterLimit
     *
     * Set the current miter limit to the specified miter limit.
     *
     * @param   double  miter limit value to use in line operations
     */
    public void setMiterLimit(double limit)
    {
	if(miterLimit != limit)
	{
	    miterLimit = limit;
	    emitDoubleOperator(limit, ContentOperator.SET_MITER_LIMIT);
	}
    }

    /**
     * writeMiterLimit
     *
     * Set the current miter limit to the specified miter limit.
     *
     * @param   double  miter limit value to use in line operations
     * @param   OutputStream OutputStream to write data to
     */
    public void writeMiterLimit(double limit, OutputStream os)
    {
	if(miterLimit != limit)
	{
	    miterLimit = limit;
	    writeDoubleOperator(limit, ContentOperator.SET_MITER_LIMIT, os);
	}
    }

    /**
     * setFlatness
     *
     * Set the current line flatness to the specified flatness tolerance.
     *
     * @param   double  flatness value to use in rendering curves.
     */
    public void setFlatness(double value)
    {
	if(flatness != value)
	{
	    flatness = value;
	    emitDoubleOperator(value, ContentOperator.SET_FLATNESS);
	}
    }

    /**
     * writeFlatness
     *
     * Set the current line flatness to the specified flatness tolerance.
     *
     * @param   double  flatness value to use in rendering curves.
     * @param   OutputStream OutputStream to write data to
     */
    public void writeFlatness(double value, OutputStream os)
    {
	if(flatness != value)
	{
	    flatness = value;
	    writeDoubleOperator(value, ContentOperator.SET_FLATNESS, os);
	}
    }

    public XifVectorCapStyle getCapStyle()
    {
	return capStyle;
    }

    /**
     * getJoinStyle
     *
     * Returns the current joinStyle
     *
     * @return                      current join style
     */
    public XifVectorJoinStyle getJoinStyle()
    {
	return joinStyle;
    }

    /**
     * getDashPattern
     *
     * Returns the current dashPattern
     *
     * @return                      current dash pattern
     */
    public IntArrayTag getDashPattern()
    {
	return dashPattern;
    }

    /**
     * getLineWidth
     *
     * Returns the current lineWidth
     *
     * @return                      current line width
     */
    public double getLineWidth()
    {
	return lineWidth;
    }

    /**
     * getMiterLimit
     *
     * Returns the current miterLimit
     *
     * @return                      current mitre limit
     */
    public double getMiterLimit()
    {
	return miterLimit;
    }

    /**
     * getFlatness
     *
     * Returns the current flatness
     *
     * @return                      current flatness
     */
    public double getFlatness()
    {
	return flatness;
    }

    /**
     * getFillColor
     *
     * Returns the current fill color
     *
     * @return                      current fill color
     */
    public RgbColor getFillColor()
    {
	return fillColor;
    }

    /**
     * getStrokeColor
     *
     * Returns the current stroke color
     *
     * @return                      current stroke color
     */
    public RgbColor getStrokeColor()
    {
	return strokeColor;
    }

    /**
     * Any IOException is discarded, so a failed append leaves the tracked state out of step with
     * the stream.
     */
    private void writeBytes(byte[] byteArray)
    {
	try
	{
	    output.writeRaw(byteArray);
	}
	catch(IOException e)
	{
	}
    }

    private void emitStringOperator(String value, ContentOperator operator)
    {
	try
	{
	    output.writeRaw(value.getBytes());
	    output.writeOperator(operator);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void writeStringOperator(String value, ContentOperator operator,
				     OutputStream os)
    {
	try
	{
	    // The dash string is encoded as Latin-1 here, while emitStringOperator uses the platform
	    // default charset.
	    os.write(PdfObject.toLatin1Bytes(value));
	    operator.writeTo(os);
	    os.write(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void emitIntOperator(int value, ContentOperator operator)
    {
	try
	{
	    output.writeInt(value);
	    output.writeOperator(operator);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void writeIntOperator(int value, ContentOperator operator,
				  OutputStream os)
    {
	try
	{
	    // A space is written explicitly because OutputStream has no operand separator. The append*
	    // methods of PdfStream are relied on to do that.
	    os.write(String.valueOf(value).getBytes());
	    os.write(PdfObject.SPACE_BYTES);
	    operator.writeTo(os);
	    os.write(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void emitDoubleOperator(double value, ContentOperator operator)
    {
	try
	{
	    output.writeReal(value);
	    output.writeOperator(operator);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void writeDoubleOperator(double value, ContentOperator operator,
				     OutputStream os)
    {
	try
	{
	    PdfNumberDouble.writeDouble(os, value);
	    os.write(PdfObject.SPACE_BYTES);
	    operator.writeTo(os);
	    os.write(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void emitColorOperator(RgbColor color, ContentOperator operator)
    {
	try
	{
	    // Each channel is scaled to the 0..1 range that the rg/RG operators require.
	    output.writeReal(color.getRedScaled(1));
	    output.writeReal(color.getGreenScaled(1));
	    output.writeReal(color.getBlueScaled(1));
	    output.writeOperator(operator);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    private void writeColorOperator(RgbColor color, ContentOperator operator,
				    OutputStream os)
    {
	try
	{
	    PdfNumberDouble.writeDouble(os, color.getRedScaled(1));
	    os.write(PdfObject.SPACE_BYTES);
	    PdfNumberDouble.writeDouble(os, color.getGreenScaled(1));
	    os.write(PdfObject.SPACE_BYTES);
	    PdfNumberDouble.writeDouble(os, color.getBlueScaled(1));
	    os.write(PdfObject.SPACE_BYTES);
	    operator.writeTo(os);
	    os.write(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    /**
     * Pushes a copy of the values in force now, which the matching restoreState brings back.
     */
    public void saveState()
    {
	currentState.set(STROKE_COLOR_INDEX, strokeColor);
	currentState.set(FILL_COLOR_INDEX, fillColor);
	currentState.set(LINE_WIDTH_INDEX, new Double(lineWidth));
	currentState.set(MITER_LIMIT_INDEX, new Double(miterLimit));
	currentState.set(JOIN_STYLE_INDEX, joinStyle);
	currentState.set(CAP_STYLE_INDEX, capStyle);
	currentState.set(DASH_PATTERN_INDEX, dashPattern);
	currentState.set(FLATNESS_INDEX, new Double(flatness));
	savedStates.push(new ArrayList(currentState));
	try
	{
	    output.writeOperator(ContentOperator.SAVE_STATE);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }

    /**
     * The q/Q pairing is always emitted, even when the stack is empty and no fields change.
     */
    public void restoreState()
    {
	if(savedStates.size() > 0)
	{
	    currentState = (ArrayList) savedStates.pop();
	    strokeColor = (RgbColor) currentState.get(STROKE_COLOR_INDEX);
	    fillColor = (RgbColor) currentState.get(FILL_COLOR_INDEX);
	    lineWidth = ((Double)currentState.get(
			     LINE_WIDTH_INDEX)).doubleValue();
	    miterLimit =
		((Double) currentState.get(MITER_LIMIT_INDEX)).doubleValue();
	    joinStyle = (
		XifVectorJoinStyle) currentState.get(JOIN_STYLE_INDEX);
	    capStyle = (
		XifVectorCapStyle) currentState.get(CAP_STYLE_INDEX);
	    dashPattern = (IntArrayTag) currentState.get(DASH_PATTERN_INDEX);
	    flatness = 
		((Double) currentState.get(FLATNESS_INDEX)).doubleValue();
	}
	try
	{
	    output.writeOperator(ContentOperator.RESTORE_STATE);
	    output.writeRaw(PdfObject.NEWLINE_BYTES);
	}
	catch (IOException e)
	{
	}
    }
    /**
     * The copy shares the output stream and the field objects, and it starts with a fresh state
     * list and an empty save stack.
     */
    public Object clone()
    {
	PdfGraphicsState clonedObject = new PdfGraphicsState(output);

	clonedObject.strokeColor = strokeColor;
	clonedObject.fillColor = fillColor;
	clonedObject.flatness = flatness;
	clonedObject.capStyle = capStyle;
	clonedObject.dashPattern = dashPattern;
	clonedObject.joinStyle = joinStyle;
	clonedObject.lineWidth = lineWidth;
	clonedObject.miterLimit = miterLimit;
	return clonedObject;
    }
}
