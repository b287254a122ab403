/*
 * Adapts the inherited simple field validator to table cells. initialize sets the validator and
 * field names, then hands logger and properties to the superclass. validate forwards only the cell
 * value.
 */
package com.selverix.d2e.training.xftvalidators;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.common.pagefilter.XftTable;
import com.selverix.d2e.transform.common.pagefilter.XftColumn;
import com.selverix.d2e.transform.common.pagefilter.XftFieldException;
import com.selverix.d2e.transform.common.pagefilter.XftValidator;
import com.selverix.d2e.transform.common.pagefilter.XftSimpleFieldValidator;

import java.util.Properties;

public class SimpleCellValidator extends XftSimpleFieldValidator implements XftValidator {
	public SimpleCellValidator()	{
	}

	public void initialize(AbstractSelverixLogger logger, Properties props) throws XftFieldException {
		// Both names are assigned before super.setProperties is called.
		validatorName = "XftSimpleCellValidator";
		textFieldName = "XftColumn";
		super.setProperties(logger, props);
	}

	public boolean validate(XftTable table, XftColumn column, String value) {
		// Table and column are ignored, and null is passed as the text field, so the result
		// depends only on value and the inherited setup.
		return super.validateTextField (null, value);
	}
	
	public Object getValue()	{
		return value;
	}

}
