package com.selverix.d2e.types;

import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;

import java.io.Serializable;

/**
 * Maps a named parm to its ComponentParmHandler2 type and the ParmHandler that serves it.
 */
public class ParmInfo implements Serializable {

	private String name;
	private ComponentParmHandler2 type;
	private ParmHandler parmHandler;

	/**
	 * Constructor.
	 * 
	 * @param newType ComponentParmHandler2 for the parm named by newName.
	 * @param newName Name of the parm.
	 * @param parmHandler Handler for the parm.
	 */
	public ParmInfo(final ComponentParmHandler2 newType, final String newName, final ParmHandler parmHandler) {
		// Fields are stored as given; nulls are accepted here but toString needs type and
		// parmHandler.
		this.type = newType;
		this.name = newName;
		this.parmHandler = parmHandler;
	}


	/*
	 * Accessor methods...
	 * -------------------
	 */

	/**
	 * @return Returns the name.
	 */
	public String getName33() {
		return name;
	}
	/**
	 * @return Returns the type.
	 */
	public ComponentParmHandler2 getType() {
		return type;
	}
	/**
	 * @return Returns the parmHandler.
	 */
	public ParmHandler getParmHandler() {
		return parmHandler;
	}


	/*
	 * Super-class method overrides...
	 * -------------------------------
	 */
	public String toString() {
		final StringBuffer returnValue = new StringBuffer();
		returnValue.append("name").append(" = ").append(name);
		// The type is cast to ComponentParmHandler for the report string, so a
		// ComponentParmHandler2 that is not also a ComponentParmHandler fails here with
		// ClassCastException.
		returnValue.append(" : ").append("type").append(" = ").append(((ComponentParmHandler) type).toReportString(1));
		// Only the handler's class name is reported; a null handler or type makes toString throw.
		returnValue.append(" : ").append("parms").append(" = ").append(parmHandler.getClass().getName());
		return returnValue.toString();
	}
}
