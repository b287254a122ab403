/*
 * Gives each RGB color a pen number and writes the pen color table. Colors are keyed by their
 * toString text: white is preset at 0, black at 1, and each new color takes the next number.
 * selectColor returns the fill-and-pen record for a color and adds unknown colors on the way.
 * writeColors emits one PC command for each entry in number order.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;
import com.selverix.d2e.util.color.RgbColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ColorTable {
	HashMap colorIndex;
	ArrayList colors;
	int nextIndex;
	private static String penSelectCommand = "SP";
	private static String penColorCommand = "PC";

	public ColorTable(int initSize) {
		// At least 16 slots are reserved, whatever size is asked for.
		int size = initSize < 16 ? 16 : initSize;

		nextIndex = 0;

		colorIndex = new HashMap(size);
		colors = new ArrayList(size);

		colors.add(RgbColor.WHITE);

		// The index map and the list grow together, so a color's position in the list always
		// equals its pen number.
		colorIndex.put(RgbColor.WHITE.toString(), new Integer(nextIndex));
		nextIndex++;

		colors.add(RgbColor.BLACK);
		colorIndex.put(RgbColor.BLACK.toString(), new Integer(nextIndex));
		nextIndex++;
	}

	public FillTypeRecord selectColor(RgbColor color) {
		String colorKey = color.toString();
		Integer colorPos = null;
		FillTypeRecord record = null;

		if (colorIndex.containsKey(colorKey)) {
			colorPos = (Integer) colorIndex.get(colorKey);
			record = this.createSelectRecord(colorPos, color);
		} else {
			// A clone is stored rather than the caller's object, and the key is taken from the
			// text, so colors with the same text share one pen.
			colors.add(color.clone());
			colorPos = new Integer(nextIndex);
			colorIndex.put(colorKey, colorPos);
			record = this.createSelectRecord(colorPos, color);
			nextIndex++;
		}

		return (record);
	}

	public void writeColors(PclOutputStream stream) {
		Iterator colorIterator = colors.iterator();
		RgbColor color;
		int index = 0;

		while (colorIterator.hasNext()) {
			color = (RgbColor) colorIterator.next();

			// Writes "PC", the list position, a comma, the color text and ';'; list order gives
			// the same numbers selectColor handed out.
			stream.writeAsciiString((penColorCommand + Integer.toString(index) + "," + color.toString() + ";"));
			index++;
		}
	}

	/**
	 * Pens 0 and 1 get a plain "FT;" fill; any other pen gets fill type 10 with a shading of 100
	 * minus the luminance. For example a luminance of 30 gives "FT10,70;SP", and when written the
	 * record appends the pen number and ';'.
	 */
	private FillTypeRecord createSelectRecord(Integer index, RgbColor color) {
		@SuppressWarnings("unused")
		int[] params = new int[3];
		String complexFillType = "FT;" + penSelectCommand;
		int colorIndex = index.intValue();

		if ((colorIndex == 0) || (colorIndex == 1)) {
			//
			// Special treatment for pure colors.
			//
		} else {
			//
			// Start with the complex fill type.
			//
			int grayVal = (100 - color.getLuminance(100));
			complexFillType = ("FT10," + Integer.toString(grayVal) + ";"
			+ penSelectCommand);
		}

		return (new FillTypeRecord(complexFillType, colorIndex));
	}
}
