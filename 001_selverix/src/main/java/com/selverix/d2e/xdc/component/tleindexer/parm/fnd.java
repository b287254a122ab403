package com.selverix.d2e.xdc.component.tleindexer.parm;

/**
 * A single entry of the FieldNames list; the class is looked up by its
 * fully qualified name in the FieldNames property definition.
 */
public class fnd extends FieldNameParmHandler {
	
}
