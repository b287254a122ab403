package com.selverix.d2e.transform.component.afp.common.font.viewer;

import com.selverix.d2e.transform.component.afp.common.font.CharacterMetrics;
import com.selverix.d2e.transform.component.afp.common.font.CharBox;
import com.selverix.d2e.transform.component.afp.common.font.FontRecordList;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.font.TypefaceDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Creates the graphic references that are needed to render the font name and characters in the viewer.
 */
public class CharsetRenderer
{
	private static final int COLUMNS = 16;
	private static final int PADDING = 4; // rendering constant
	private static final int MIN_CELL_WIDTH = 54; // rendering constant

	private FontCharset font;
	
	/**
	 * CONSTRUCTOR - 
	 * @param font
	 */
	public CharsetRenderer(FontCharset font)
	{
		super();
		this.font = font;
	}
	
	/**
	 * @return (String) decoded FontCharSetName
	 */
	public String getCharsetName()
	{
		return this.font.getFontName().getName();
	}
	
	/**
	 * Gets the code page label of the typeface descriptor.
	 * @return code page label
	 */
	public String getCodePage()
	{
		return this.font.getTypefaceDescriptor().getTypefaceName();
	}
	
	/**
	 * Gets the description of the name associated with the weight.
	 * @return weight name
	 */
	public String getWeightName()
	{
		String weightName = "";
		switch (this.font.getTypefaceDescriptor().getWeightClass())
		{
			case TypefaceDescriptor.WEIGHT_ULTRA_LIGHT: weightName = "Ultra-Light";
				break;
			case TypefaceDescriptor.WEIGHT_EXTRA_LIGHT: weightName = "Extra Light";
				break;
			case TypefaceDescriptor.WEIGHT_LIGHT: weightName = "Light";
				break;
			case TypefaceDescriptor.WEIGHT_SEMI_LIGHT: weightName = "Semi-Light";
				break;
			case TypefaceDescriptor.WEIGHT_NORMAL: weightName = "Medium";
				break;
			case TypefaceDescriptor.WEIGHT_SEMI_BOLD: weightName = "Semi-Bold";
				break;
			case TypefaceDescriptor.WEIGHT_BOLD: weightName = "Bold";
				break;
			case TypefaceDescriptor.WEIGHT_EXTRA_BOLD: weightName = "Extra Bold";
				break;
			case TypefaceDescriptor.WEIGHT_ULTRA_BOLD: weightName = "Ultra-Bold";
				break;
		}
		return weightName;
	}
	
	/**
	 * Gets the description of the name associated with the width kind.
	 * @return width name
	 */
	public String getWidthName()
	{
		String widthName = "";
		switch (this.font.getTypefaceDescriptor().getWidthClass())
		{
			case TypefaceDescriptor.WIDTH_ULTRA_CONDENSED: widthName = "Ultra-Condensed";
				break;
			case TypefaceDescriptor.WIDTH_EXTRA_CONDENSED: widthName = "Extra Condensed";
				break;
			case TypefaceDescriptor.WIDTH_CONDENSED: widthName = "Condensed";
				break;
			case TypefaceDescriptor.WIDTH_SEMI_CONDENSED: widthName = "Semi-Condensed";
				break;
			case TypefaceDescriptor.WIDTH_NORMAL: widthName = "Medium";
				break;
			case TypefaceDescriptor.WIDTH_SEMI_EXPANDED: widthName = "Semi-Expanded";
				break;
			case TypefaceDescriptor.WIDTH_EXPANDED: widthName = "Expanded";
				break;
			case TypefaceDescriptor.WIDTH_EXTRA_EXPANDED: widthName = "Extra Expanded";
				break;
			case TypefaceDescriptor.WIDTH_ULTRA_EXPANDED: widthName = "Ultra-Expanded";
				break;
		}
		return widthName;
	}
	
	/**
	 * Gets a combined description of the font type and other style attributes.
	 * @return style description
	 */
	public String getStyleDescription()
	{
		String styleDesc = "";
		if(this.font.getTypefaceDescriptor().isHollow())
			styleDesc += "Hollow ";
		if(this.font.getTypefaceDescriptor().isItalic())
			styleDesc += "Italic ";
		if(this.font.getTypefaceDescriptor().isOverstruck())
			styleDesc += "Overstruck ";
		if(this.font.getTypefaceDescriptor().isUnderscored())
			styleDesc += "Underscored ";

		if(this.font.getFontControl().isUniformCharBox())
			styleDesc += "Fixed Pitch ";

		if(styleDesc.equals(""))
			styleDesc = "(none)";

		return styleDesc.toString();
	}
	
	/**
	 * Gets the text description of the font point size.
	 * @return point size text
	 */
	public String getPointSize()
	{
		// The stored size is in tenths of a point, and integer division drops the fraction; for
		// example, 105 shows as 10.
		return Integer.toString(this.font.getTypefaceDescriptor().getMaxVertSize() / 10); 
	}

	public String getSizeText()
	{
		// Integer division happens before conversion to double, so the result is always a whole
		// number; for example, 105 shows as 10.0.
		return Double.toString(this.font.getTypefaceDescriptor().getMaxVertSize() / 10);
	}

	/**
	 * Gets the text of the font resolution in dots per inch.
	 * @return resolution text
	 */
	public String getResolution()
	{
		// A raster font control holds units per ten inches, e.g. 2400 gives 240.
		return Integer.toString(this.font.getFontControl().getFontUnitsX() / 10);
	}

	/**
	 * Gets a flag indicating whether or not the device type of the font is laser matrix.
	 * @return true iff the device type of the font is not laser matrix
	 */
	public boolean isNotLaserMatrix()
	{
		return this.font.getFontControl().getPatternTechId() != 5;
	}
	
	/**
	 * Gets the text description of the device type of the font.
	 * @return device type name
	 */
	public String getDeviceTypeName()
	{
		String typeName = "";
		switch (this.font.getFontControl().getPatternTechId())
		{
			case 5: typeName = "Laser Matrix";
				break;
			case 30: typeName = "Type 0";
				break;
			case 31: typeName = "Type 1";
				break;
		}
		return typeName;
	}
	
	/**
	 * Computes the size of the grid to display all characters under this coded font (used for allocating canvas)
	 * @return (Dimension) the size of the grid to display all characters
	 */
	public Dimension getGridSize()
	{
		Vector allCharBoxes = this.font.getFontMetricsIndex().getItems();
		// This is a ceiling division; for example, 33 boxes give 2 full rows plus one more, which
		// makes 3.
		int rows = allCharBoxes.size() / COLUMNS;

		// if there's a remainder...add a row
		if (allCharBoxes.size() - (rows * COLUMNS) > 0)
		{
			rows ++;
		}

		// compute the height and width of each cell
		int height = this.font.getFontControl().getMaxBoxHeight() + PADDING + 8;
		int width = this.font.getFontControl().getMaxBoxWidth() + PADDING;

		// ensure minimum width
		if (width < MIN_CELL_WIDTH)
		{
			width = MIN_CELL_WIDTH;
		}

		// set the canvas size
		return new Dimension(width * COLUMNS, height * rows);
	}
	
	/**
	 * Painting method - starts at top left corner of control and displays the first cell then proceeds left to
	 * right and top to bottom displaying all characters in this coded font
	 * @param g2 (Graphics2D) to allow access to the Java2 Graphics Package
	 */
	public void paintGrid(Graphics2D g2)
	{
		// access character box metrics for this font from FontMetricsIndex
		Vector allCharBoxes = this.font.getFontMetricsIndex().getItems();

		int rows = allCharBoxes.size() / COLUMNS;

		// if there's a remainder...add a row
		if (allCharBoxes.size() - (rows * COLUMNS) > 0)
		{
			rows ++;
		}

		// compute the height and width of each cell
		int height = this.font.getFontControl().getMaxBoxHeight() + PADDING + 8;
		int width = this.font.getFontControl().getMaxBoxWidth() + PADDING;

		// ensure minimum width
		if (width < MIN_CELL_WIDTH)
		{
			width = MIN_CELL_WIDTH;
		}

		int gridWidth = width * COLUMNS;
		int gridHeight = height * rows;

		// set the background color and clear then lay out the grid
		g2.setBackground(Color.white);
		g2.clearRect(0, 0, gridWidth, gridHeight);

		// paint the character set
		for (int i = 0; i < allCharBoxes.size(); i ++)
		{
			// get the character box info
			CharBox charBox = (CharBox)allCharBoxes.elementAt(i);
			int row = i / COLUMNS;
			int col = i - (row * COLUMNS);

			// draw cell box
			g2.setColor(Color.lightGray);
			g2.drawRect(col * width, row * height, width, height);
			// A zero-height rectangle draws the divider 10 pixels above the cell bottom,
			// separating the glyph from its label.
			g2.drawRect(col * width,(row * height) + height - 10, width, 0);

			// draw the char bitmap
			drawBitmap(g2, ((col * width) + 2), ((row * height) + 2),  charBox.getPatternDataOffset(), charBox.getCharBoxWidth(), charBox.getCharBoxHeight());

			// print character id's
			g2.setColor(Color.darkGray);
			g2.drawString(getCharIdsForIndex(i), ((col * width) + 2), ((row * height) + height - 1));
		}
	}

	private void drawBitmap(Graphics g, int xStart, int yStart, long offset, int width, int height)
	{
		int bytesPerRow;

		// override char box width with code page fixed max if fixed pitch
		if (font.getFontControl().isUniformCharBox())
		{
			width = font.getFontControl().getMaxBoxWidth();
			height = font.getFontControl().getMaxBoxHeight();
		}

		// determine alignment
		switch (font.getFontControl().getPatternAlignCode())
		{
			case 2:
				bytesPerRow = ((width +31)/32) * 4;
				break;
			case 3:
				bytesPerRow = ((width +63)/64) * 8;
				break;
			default:
				bytesPerRow = (width +7)/8;
				break;
		}

		// draw the char box
		g.setColor(Color.black);
		for (int row = 0; row < height; row ++)
		{
			// Bits are read most significant first; after bit 0x01 the next byte starts again at
			// 0x80.
			int mask = 0x80;
			long rowOffset = offset + (row * bytesPerRow);

			for (int col = 0; col < width; col ++)
			{
				// if bit is on then we have a pel
				if ((font.getFontGraphicData().getPatternData()[(int)rowOffset] & mask) > 0)
				{
					// draw
					g.drawLine(xStart + col, yStart + row, xStart + col, yStart + row);
				}

				// inc bit offset
				if (mask == 0x01)
				{
					rowOffset ++;
					mask = 0x80;
				}
				else
				{
					mask /= 0x02;
				}
			}
		}
	}

	/**
	 * Gets a list of character IDs that are registered for the character with the specified graphic number index.
	 * @param index the graphic number index
	 * @return char id's
	 */
	private String getCharIdsForIndex(int index)
	{
		StringBuffer buf = new StringBuffer();

		// Only the first orientation is searched for character ids.
		int orientations = 1;
		for (int i = 0; i < orientations; i ++)
		{
			int ordinal = this.font.getFontOrientation().getEntry(i).getFontIndexNo();
			FontRecordList csw = this.font.getCharIndexList().getEntry(ordinal);

			for (int j = 0; j < csw.getEntryCount(); j ++)
			{
				CharacterMetrics cm = csw.getEntry(j);
				int charIndex = cm.getFnmIndex();

				// Every id mapped to this glyph index is listed, so a shared glyph shows several
				// ids separated by spaces.
				if (charIndex == index)
				{
					buf.append(cm.getGraphicCharGid());
					buf.append(" ");
				}
			}
		}

		return buf.toString();
	}

	/**
	 * Dump
	 */
	public String toString()
	{
		return this.font.toString();
	}
}
