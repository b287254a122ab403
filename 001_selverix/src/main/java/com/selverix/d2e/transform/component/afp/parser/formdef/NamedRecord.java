package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * AFPx Parser <br>
 * Holds the name read from a Begin Document Environment Group structured field.
 */
public class NamedRecord implements Serializable
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.bud");

	private final String name;

	/**
	 * Constructor
	 * 
	 * @param afpRecord [in]
	 * @throws UserNotifiableException
	 */
	public NamedRecord(AfpRecord afpRecord) throws UserNotifiableException
	{
		debugContext.entry();

		int debugLevel = afpRecord.getDepth();

		// Fails unless the current record is a Begin Document Environment Group, so the name is
		// never read from another field type.
		afpRecord.validateSfid(StructuredFieldId.BEGIN_DOCUMENT_ENVIRONMENT_GROUP);
		name = afpRecord.readName();

		// Level 9 output only; the check avoids building the string when debugging is off.
		if (debugContext.isEnabled(9, debugLevel)) debugContext.log(9, debugLevel, this.toString());

		debugContext.exit();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @return String representation of instance values
	 */
	public String toString()
	{
		return "name: \"" + name + "\"";
	}
}
