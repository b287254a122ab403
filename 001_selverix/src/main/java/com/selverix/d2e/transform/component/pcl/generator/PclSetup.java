package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.component.pcl.common.PclEscape;

/**
 * An instance of this class represents a set of escape commands which can be used to setup 
 * a graphics state on the printer.  Calling methods on this class will not affect any state 
 * on the printer, but rather are just used to setup a state which one can compare with that in 
	* <code>PclDeviceState</code> to make sure the printer is in the correct state.
 *
 */
public class PclSetup 
	{
	PclOutputStream pageBuffer;
	private static String escapePrefix = "&";
	private static String groupValueA = "a";
	private static String groupValueL = "l";
	
	protected PclEscape paperSize;
	protected PclEscape paperSource;
	protected PclEscape orientation;
	protected PclEscape cursorX;
	protected PclEscape leftMargin;
	protected PclEscape bottomMargin;
	protected PclEscape rightMargin;
	protected PclEscape topMargin;
	protected PclEscape lineSpacing;
	protected PclEscape manualFeed;
	protected PclEscape perforationSkip;
	protected PclEscape linesPerInch;
	
	public PclSetup()
    	{
    	// All twelve commands are built with a default parameter, or none, so each one always
    	// exists before any setter replaces its value.
    	paperSize = new PclEscape(escapePrefix, groupValueL, "2", "A");
		paperSource = new PclEscape(escapePrefix, groupValueL, "0", "H");
		orientation = new PclEscape(escapePrefix, groupValueL, "0", "O");
		cursorX = new PclEscape(escapePrefix, groupValueA, "0", "P");
		// The left margin, top margin and bottom margin commands start without a parameter;
		// PclPage.initSetup sets all three.
		leftMargin = new PclEscape(escapePrefix, groupValueA, "L");
		rightMargin = new PclEscape(escapePrefix, groupValueA, "0", "M");
		topMargin = new PclEscape(escapePrefix, groupValueL, "E");
		bottomMargin = new PclEscape(escapePrefix, groupValueL, "F");
		lineSpacing = new PclEscape(escapePrefix, groupValueL, "1", "L");
		manualFeed = new PclEscape(escapePrefix, groupValueL, "0", "H");
		perforationSkip = new PclEscape(escapePrefix, groupValueL, "0", "C");
		linesPerInch = new PclEscape(escapePrefix, groupValueL, "6", "D");
    	}

    /**
     * Each setter only changes the parameter text of an existing escape, so nothing is written to
     * any stream here.
     */
    public void setPaperSize(int size)
    	{
    	this.paperSize.setParameter(Integer.toString(size));
    	}
    public void setPaperSource(int source)
    	{
    	this.paperSource.setParameter(Integer.toString(source));
    	}
    public void setOrientation(int ori)
    	{
    	this.orientation.setParameter(Integer.toString(ori));
    	}
    public void setCursorX(int newX)
    	{
    	this.cursorX.setParameter(Integer.toString(newX));
    	}
    public void setLeftMargin(int left)
    	{
    	this.leftMargin.setParameter(Integer.toString(left));
    	}
    public void setRightMargin(int right)
    	{
    	this.rightMargin.setParameter(Integer.toString(right));
    	}
    public void setTopMargin(int top)
    	{
    	this.topMargin.setParameter(Integer.toString(top));
    	}
    public void setBottomMargin(int bottom)
    	{
    	this.bottomMargin.setParameter(Integer.toString(bottom));
    	}
    public void setLineSpacing(int spacing)
    	{
    	this.lineSpacing.setParameter(Integer.toString(spacing));
    	}
    public void setManualFeed(int feed)
    	{
    	this.manualFeed.setParameter(Integer.toString(feed));
    	}
    public void setPerforationSkip(int skip)
    	{
    	this.perforationSkip.setParameter(Integer.toString(skip));
    	}
    /**
     * Negative values are accepted and written as "-n" by Integer.toString; there is no range
     * check.
     */
    public void setLinesPerInch(int lines)
    	{
    	this.linesPerInch.setParameter(Integer.toString(lines));
    	}
    }
