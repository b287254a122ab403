package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Records meta-information about a parameter class, used to discover the
 * names, data types, and other information about the parameters.
 */
public class IndexEntriesToMatchParmInfo implements IParmInfo
{

	//=============================================================
	/*              M E M B E R    V A R I A B L E S
	 * ============================================================*/

		// The name of the parameter class.
		private static final String typeName = "com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatch";

		// A general description of what this is used for in the model.
		private static final String description = "";
	
		// Property info fields.
		private static final PropertyInfo[] properties =
		{
			AbstractIndexEntriesToMatchParmHandler.ENABLED_INFO,
			AbstractIndexEntriesToMatchParmHandler.INDEX_TYPE_INFO,
			AbstractIndexEntriesToMatchParmHandler.MATCH_TYPE_INFO,
			AbstractIndexEntriesToMatchParmHandler.MATCH_DEFINITIONS_INFO,
		};

	//=============================================================
	/*             P U B L I C   M E T H O D S  --  Query
	 * ============================================================*/
	
		/**
		 * Gets the description for this parameter.
		 * @return The description.
		 */
		public String getDescription ()
			{ return (description); }


		/**
		 * Gets the name of this parameter class.
		 * @return The name of this parameter class.
		 */
		public String getName ()
			{ return (typeName); }


		/**
		 * Gets the information about all properties.
		 * @return The array containing all of the property information.
		 */
		public PropertyInfo[] getProperties() 
			{ return (properties); }

} // end of class
