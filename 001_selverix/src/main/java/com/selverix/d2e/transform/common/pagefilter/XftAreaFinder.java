package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.log.LogMessageHandler;

import java.awt.Rectangle;
import java.util.Properties;

/**
 * XftAreaFinder calculates the position and size of a textfield realtive to the
 * dimensions of an NumBox.
 */
public interface XftAreaFinder
{
	/**
	 * initialize the object with properties identified in an xif file.
	 * @param settings The properties to set
	 * @param log The logger where the object logs to.
	 */
	void initialize(
		Properties settings,
		LogMessageHandler log )
		throws XftFieldException;

	/**
	 * Gets area of textcolumn belongign ot the specified NumBox region.
	 * @param input The input records to be filtered.
	 * @param column The column for which the area has to be evaluated
	 * @param pageLocator Object which gets/filters fragments/strings on a page
	 * @param boxRegion The region relative to which the area is found.
	 * @return The rectangle indicating the position and size of the textfield.
	 */
	Rectangle findArea(
		RuleInput input,
		XftColumn column,
		PageLocator pageLocator,
		Rectangle boxRegion );
}
