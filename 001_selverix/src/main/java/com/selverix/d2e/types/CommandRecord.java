package com.selverix.d2e.types;

import java.util.Vector;

/**
 * This class represents a single command to be executed, with its parameters
 * and the file it was read from.
 */
public class CommandRecord {

	//====  FIELDS  ====
	/** Title of this command; may be blank */
	protected String cmdTitle;
	/** Command name */
	protected String command;
	/** Vector of parms, in order from parse; getParam(n, default) returns the default when n is past the end */
	protected /*<String>*/Vector params;
	/** Textual identity for this command, e.g. a name or line number */
	protected String cmdId;
	/** Filename of the file that this command was read from */
	protected String fileName;
	/** Report expected back for this command, if any */
	protected String responseReport;

	//====  CONSTRUCTORS  ====
	public CommandRecord() {
		//Default constructor to satisfy sub-class inheritance instantiation...
	}
	
	/**
	 * Constructor that sets all fields.
	 * @param newCmdTitle Title of this command; may be blank 
	 * @param newFileName Filename of the file that this command was read from
	 * @param newCommand Command name
	 * @param newParms Vector of parms, in order from parse
	 * @param newCmdId Textual identity for this command, e.g. a name or line number
	 * @param newWatchFile Report expected back for this command, if any
	 */
	public CommandRecord(
			final String newCmdTitle, 
			final String newFileName,
			final String newCommand,
			final /*<String>*/Vector newParms,
			final String newCmdId,
			final String newWatchFile
			) {
		// The parm Vector is kept by reference, so later changes by the caller show through.
		this.fileName = newFileName;
		this.cmdId = newCmdId;		
		this.command = newCommand;
		this.cmdTitle = newCmdTitle;
		this.params = newParms;
		this.responseReport = newWatchFile;
	}
	
	/**
	 * Access methods...
	 */
	
	public String getParam(final int num, final String dflt) {
		// An index past the end returns the default; a negative index still goes to Vector.get and
		// throws.
		return (num > (params.size()-1)) ? dflt : (String)params.get(num);
	}
	
	public int getParamInt(final int num, final int dflt) {
		// A present but non-numeric parm throws NumberFormatException; the default covers only a
		// missing one.
		return (num > (params.size()-1)) ? dflt : Integer.parseInt((String)params.get(num));
	}
	
	public int getParamCount() {
		// Every accessor needs params set; an instance from the no-argument constructor throws on
		// these calls.
		return params.size();
	}
	
	public String describe( ) {
		final StringBuffer h = new StringBuffer();
		h.append("Filename=").append(this.fileName).append("\t");
		h.append("ResponseReport=").append(this.responseReport).append("\n");		
		h.append("CmdID/Line#=").append(this.cmdId).append("\t");		
		h.append("Cmd=").append(this.command).append(",\n");
		h.append("Params:-\n");
		// Parms are listed as {0}=..., {1}=..., one per line, in parse order.
		for(int i=0;i<getParamCount();i++) {
			h.append("{").append(i).append("}=").append(getParam(i, "")).append("\n");
		}
		return h.toString();
	}
	
	public String getCmdId() {
		return this.cmdId;
	}

	public String getCommand() {
		return this.command;
	}
	
	public String getFileName() {
		return this.fileName;
	}
}
