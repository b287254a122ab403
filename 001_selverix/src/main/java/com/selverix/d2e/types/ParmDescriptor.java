/*
 * Pairs a parameter name with its ComponentParmHandler2 type and the ParmHandler that processes
 * it. All three values are fixed at construction and are only read afterwards.
 */
package com.selverix.d2e.types;

import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ParmHandler;

import java.io.Serializable;

public class ParmDescriptor implements Serializable {

	private ComponentParmHandler2 type;
	private String name;
	private ParmHandler handler;
	
	public ParmDescriptor (ComponentParmHandler2 type, String name, ParmHandler handler) {
		this.type = type;
		this.name = name;
		this.handler = handler;
	}
	
	public String getName () {
		return this.name;
	}
	
	public ComponentParmHandler2 getType () {
		return this.type;
	}
	
	public ParmHandler getHandler () {
		return this.handler;
	}
	
	/**
	 * The report string requires the type to also be a ComponentParmHandler; the handler is shown
	 * by its class name, so a null type or handler throws here.
	 */
	public String toString () {
		StringBuffer sb = new StringBuffer ();
		sb.append ("name = ").append (this.name).append (" : type = ").append (((ComponentParmHandler)type).toReportString(1)).append (" : parms = ").append (handler.getClass().getName());
		return sb.toString ();
	}
}
