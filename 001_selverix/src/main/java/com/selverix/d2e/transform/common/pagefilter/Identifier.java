package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.IdentificationProcessParmHandler;
import com.selverix.d2e.transform.common.xft.parm.ss;
import com.selverix.d2e.transform.common.xft.parm.IdentifierType;
import com.selverix.d2e.transform.common.xft.parm.XftIdentifierList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Identifier class records the information needed to prove that a Page contains the requested
 * data. The Identifier contains a sequence of LocatorIdentifier, each of which tests to see if a
 * specified locator is present on the page.
 * 
 * Each of the locator identifiers is applied in turn and its confidence is added up. The page is
 * matched if the sum of the confidence levels reaches the required confidence factor.
 */

public class Identifier {

	private static final DebugContext log = Debug.getDC("com.selverix.d2e.transform.common.xft.wra");
	private static final DebugContext identifyPageLog = Debug
			.getDC("com.selverix.d2e.transform.common.xft.XftIdentificationProcessor.identifyPage");
	private static final DebugContext addIdentifierLog = Debug
			.getDC("com.selverix.d2e.transform.common.xft.XftIdentificationProcessor.addIdentifier");
	private static final DebugContext loadParmsLog = Debug
			.getDC("com.selverix.d2e.transform.common.xft.XftIdentificationProcessor.loadParms");
	private static final DebugContext setTypeLog = Debug
			.getDC("com.selverix.d2e.transform.common.xft.XftIdentificationProcessor.setType");

	/** vector of LocatorIdentifiers */
	private Vector identifiers;

	/** the XftDocument associated with this identifier */
	private XftDocument locator;

	/** the XftSection associated with parm */
	private XftSection parmsHolder;

	/** the expression used to identify the page form */
	private PageFormFilter pageIdentification;

	/** the parm object associated with this identifier */
	private XftIdentifierList parm;

	/**
	 * Creates and populates this identifier with the passed in parms object. It will also make a
	 * new identifier for each of the identifier parms in the passed in parms object.
	 * 
	 * @param locator
	 *            XftDocument that contains this identifier.
	 * @param thisSection
	 *            XftSection that owns this identifier parameters object.
	 * @param parms
	 *            XftIdentifierList used to populate the identifiers for this section.
	 *@exception XftFieldException Thrown if unable to create identification parameters from the
	 *                parms object.
	 */
	public Identifier(XftDocument locator, XftSection thisSection, XftIdentifierList parms)
			throws XftFieldException {
		// The locator and section are stored before setParm because each LocatorIdentifier built
		// there is created from these two fields; swapping the order would build them with nulls.
		log.entry();

		this.locator = locator;
		parmsHolder = thisSection;
		// The vector must exist before setParm, which clears it first; it starts with room for 20
		// entries and grows by 5 at a time.
		identifiers = new Vector(20, 5);
		setParm(parms);

		log.exit();
	}

	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * HELPERS
	 * 
	 * These helper functions provide the setters and getters of this object.
	 */

	// //////////////////////////////////////////////////////////////////////////////////
	/**
	 * Return the parm object associated with this identifier.
	 */
	public XftIdentifierList getParm() {
		return parm;
	} // end of getParm

	/**
	 * Set the parameters object associated with this identifier.
	 * 
	 * @param newParm
	 *            XftIdentifierList the new parameters object to associate. This also loads
	 *            the identifiers into this identifier.
	 */
	public void setParm(XftIdentifierList newParm) throws XftFieldException {
		loadParmsLog.entry();

		// The parm passed in is kept as given and later cast to IdentificationProcessParmHandler
		// by every accessor, so it must implement that interface or each call throws
		// ClassCastException.
		parm = newParm;

		// load the identifiers
		// first, clear the current identifiers list
		identifiers.removeAllElements();

		// now, add in the identifiers from the parm
		for (int i = 0; i < ((IdentificationProcessParmHandler)parm).getIdentifiersCount(); i++) {
			// Identifiers are rebuilt in parm order, so position i in this list matches position i
			// in the parm; removeIdentifier relies on this to remove the same entry from both.
			ss identifierParm = ((IdentificationProcessParmHandler)parm).getIdentifier(i);
			LocatorIdentifier locatorIdentifier = new LocatorIdentifier(locator, parmsHolder,
					identifierParm);
			identifiers.addElement(locatorIdentifier);
		}

		// load the page identification filter expression
		pageIdentification = new PageFormFilter(((IdentificationProcessParmHandler)parm).getFormFilter());

		// The previous form filter is replaced here, so form names added through
		// setPageIdentification are lost on the next setParm.
		loadParmsLog.exit();
	} // end of setParm

	/**
	 * Returns whether the identification process is enabled in the parms object.
	 * 
	 * @return boolean the enabled setting of the parms object.
	 */
	public boolean isWrapped() {
		// The value comes straight from the parm, so it reflects any later change made to that
		// object.
		return ((IdentificationProcessParmHandler)parm).getEnabled();
	} // end of isWrapped

	/**
	 * The page identification instruction set contains a set of form names that are used to test if
	 * the current page being tested needs to do the identification process.
	 * 
	 * @return PageFormFilter containing the identification information for the current page being
	 *         tested.
	 */
	public PageFormFilter getPageIdentification() {
		return pageIdentification;
	}

	/**
	 * Add another form entry to this page identification instruction set.
	 * 
	 * @param formName
	 *            String containing the name of a form to append to the filter criteria.
	 */
	public void setPageIdentification(String formName) throws ParmException {
		// This appends a form name rather than replacing the filter, and it assumes setParm has
		// already built the filter.
		pageIdentification.addFormName(formName);
	}

	/**
	 * Add another locator identifier to this identifier. It will also update the parms object for
	 * this identifier process to replicate the LocatorIdentifier.
	 * 
	 * @param newIdentifier
	 *            LocatorIdentifier new LocatorIdentifier to append to the set of identifiers.
	 */
	public void addIdentifier(LocatorIdentifier newIdentifier) {
		addIdentifierLog.entry();

		// add the identifier to the current identifier set.
		identifiers.addElement(newIdentifier);

		// The entry is added to the local list first; if the parm rejects it the exception is
		// dropped and the two lists then differ in length, shifting positions for
		// removeIdentifier.
		try {
			// add it to parms object
			((IdentificationProcessParmHandler)parm).addIdentifier(newIdentifier.getParms());
		}
		catch (ParmException e) {
			// ignored
		} // end of catch

		addIdentifierLog.exit();
	} // end of addIdentifier

	/**
	 * Return the identifier at the location defined in the passed in position. Position is a
	 * zero-based index value. If the value is invalid, it will throw an ArrayIndexOutOfBounds
	 * exception.
	 * 
	 * @param position
	 *            int the zero-based position of the identifier to be retrieved.
	 * @return LocatorIdentifier the element at the position in the list of identifiers.
	 */
	public LocatorIdentifier getIdentifier(int position) {
		// this will throw ArrayIndexOutOfBounds if the index is not a valid value.
		return (LocatorIdentifier) identifiers.elementAt(position);
	} // end of getIdentifier

	/**
	 * Return how many identifiers are owned by this object.
	 * 
	 * @return int number of identifiers contained in this object.
	 */
	public int getIdentifierCount() {
		return identifiers.size();
	}

	/**
	 * Remove the identifier from this object. It will do the same removal on the parms object for
	 * this identifier.
	 * 
	 * @param position
	 *            int index of the identifier to be removed.
	 */
	public void removeIdentifier(int position) {
		// Removal is by position in both lists, so they stay aligned only while they hold the same
		// entries in the same order.
		identifiers.removeElementAt(position);
		((IdentificationProcessParmHandler)parm).removeIdentifier(position);
	} // end of removeIdentifier

	/**
	 * Return the XftSection that holds the parms object for this identifier.
	 */
	public XftSection getParmsHolder() {
		return parmsHolder;
	} // end of getParmsHolder

	/**
	 * Return the XftDocument that contained the text locators used by all of the identifiers in
	 * this object.
	 */
	public XftDocument getLocator() {
		return locator;
	}

	/**
	 * Set the parmsHolder XftSection that owns the parms object.
	 */
	public void setParmsHolder(XftSection parmsHolder) {
		this.parmsHolder = parmsHolder;
	} // end of setParmsHolder

	/**
	 * Set the XftDocument that contains all of the text locators used by the identifiers in this
	 * object.
	 */
	public void setLocator(XftDocument locator) {
		this.locator = locator;
	}

	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * OPERATIONS
	 * 
	 * The operations on this object provide the core functions.
	 */

	// //////////////////////////////////////////////////////////////////////////////////

	/**
	 * Determine if this identifier matches the passed in pageLocator. This calls each of the
	 * identifiers in the order they were added. Each identifier whose locator is found adds its
	 * confidence; if a required identifier is not found, the page does not match.
	 * 
	 * @param pageLocator
	 *            PageLocator the page being tested.
	 * @param position
	 *            Point the point on the page used to start looking for text patterns.
	 * @return boolean true if the summed confidence reaches the required confidence factor.
	 */
	public boolean matchesAt(PageLocator pageLocator, Point position) throws PageLocatorException {
		identifyPageLog.entry();

		// The level check avoids building the message string when level 9 logging is off.
		if (identifyPageLog.isEnabled(9))
			identifyPageLog.log(9, "starting Point=(" + position.x + "," + position.y + ")");

		// do the form selection, if specified
		if ((pageIdentification != null) && (!pageIdentification.processFormFilter(pageLocator.getPage())))
			return false; // page form not selected

		// Confidence is summed from each found identifier's index; for example two found
		// identifiers with index 30 and 50 give 80, which matches when the required factor is 80
		// or less.
		int confidence = 0;
		// The application is fetched once outside the loop because its definitions are passed to
		// every locator search.
		XftApplication application = locator.getContainer();

		// get each identifier
		Enumeration enumeration = identifiers.elements();
		while (enumeration.hasMoreElements()) {

			// get the locator identifier
			LocatorIdentifier li = (LocatorIdentifier)enumeration.nextElement();
			XftLocator locateIdentifierWith = li.getLocator();

			// does the identifier match?
			XftLocatorResult result = pageLocator.findLocator(locateIdentifierWith.getLocatorName(),
					application.getDefinitions(), position);
			// A null result and a result with an empty element array are both treated as not
			// found.
			if ((result != null) && result.hasElements()) {
				confidence += li.getIndex(); // page identified for at least this item
			}
			else {
				// locator was not found on page
				if (li.isVisible()) {
					// A visible identifier that is not found ends the test at once with false,
					// whatever confidence has built up; a hidden one that is not found only adds
					// nothing.
					identifyPageLog.exit();
					return false; // this identifier needs to match to process this section
				} // end of if it was supposed to match
			} // end of if there were no elements to this search
		} // end of each identifier

		// With no identifiers the confidence stays 0, so the page matches only when the required
		// factor is 0 or less.
		identifyPageLog.exit();

		// are we in compliance with the required confidence level?
		return (confidence >= ((IdentificationProcessParmHandler)parm).getRequiredConfidenceFactor());
	} // end of matchesAt

	/**
	 * Returns the required confidence factor for this section.
	 */
	public int getRequiredCount() {
		// This reads the same required factor that matchesAt compares the summed confidence
		// against.
		return ((IdentificationProcessParmHandler)parm).getRequiredConfidenceFactor();
	}

	/**
	 * Sets the required confidence factor for this section.
	 *@exception ParmException Thrown if the parms object rejects the required confidence factor.
	 */
	public void setRequiredCount(int requiredCount) throws ParmException {
		((IdentificationProcessParmHandler)parm).setRequiredConfidenceFactor(requiredCount);
	}

	/**
	 * Sets the identification type. Note that this calls the same property on the parms object.
	 *@exception ParmException Thrown if unable to set the identifier type of this identifier.
	 */
	public void setType(IdentifierType type) throws ParmException {
		((IdentificationProcessParmHandler)parm).setIdentifierType(type);
	}

	/**
	 * The type is read from the parm, so it reflects setType and any other change made to that
	 * object.
	 */
	public IdentifierType getType() {
		return ((IdentificationProcessParmHandler)parm).getIdentifierType();
	}

} // end of class Identifier
