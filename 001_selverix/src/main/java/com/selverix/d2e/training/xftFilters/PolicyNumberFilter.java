/*
 * Checks one extracted field and can rewrite it. initialize compiles a policy pattern and a search
 * pattern from the properties. validate then takes the located text of a column named
 * Policy_number, case-insensitively. If the policy pattern matches that text, every match of the
 * search pattern is replaced with replacementText and the result is stored on the column.
 */
package com.selverix.d2e.training.xftFilters;

import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.XftFieldException;
import com.selverix.d2e.transform.common.pagefilter.TextFragmentSource;
import com.selverix.d2e.transform.common.pagefilter.XftTextField;
import com.selverix.d2e.transform.common.pagefilter.IXftValidateField;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.util.Properties;

public class PolicyNumberFilter implements IXftValidateField {

	AbstractSelverixLogger logger;
	Properties properties;
	private RE policyRegex, searchRegex; 

	public PolicyNumberFilter(){}
	
	public void initialize(AbstractSelverixLogger logger, Properties props) throws XftFieldException {
		this.logger = logger;
		this.properties = props;

		try {
			// Each pattern is compiled only while its field is null, so a second initialize call
			// keeps the first patterns but still replaces logger and properties.
			if (policyRegex == null) {
				policyRegex = new RE(properties.getProperty("regexPolicyNum"));
			}
			
			if (searchRegex == null) {
				searchRegex = new RE(properties.getProperty("searchText"));
			}
			
		} catch (REException e1) {
			// On a compile error, only an 'E' message is logged, and any pattern not yet compiled
			// stays null.
			logger.logSimpleMessage('E', e1.getLocalizedMessage());
		}
		
	}

	public boolean validate(XftTextField xftColumn, TextFragmentSource valueLocator) {
		boolean result = false;
		String value = "";

		try {
			value = valueLocator.getResultString();
		} catch (PageLocatorException e) {
			// If the locator fails, value stays the empty string.
			e.printStackTrace();
		}

		if(xftColumn.getName().equalsIgnoreCase("Policy_number")){
			logger.logSimpleMessage('I', "Found Policy Number:" + value);
		
			if(policyRegex.isMatch(value)){
				// Example: with searchText "-" and replacementText "" the value AB-12-3 becomes
				// AB123, which is written back into the locator and set as the column's result.
				valueLocator.setResultString(searchRegex.substituteAll(value, properties.getProperty("replacementText")));
				xftColumn.getResult().setResult(valueLocator);
			}
		}
		// Returns its initial false in every case; a match shows up only through the rewritten
		// result on the column.
		return result;
	}

}
