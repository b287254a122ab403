package com.selverix.d2e.transform.component.pcl.parser;

import com.selverix.d2e.transform.component.pcl.common.PclElement;

import java.util.ArrayList;

/**
 * A list of commands, may be used with PclCommandInterpreter
 */
 
public class PclCommandList
{	
	ArrayList commands = new ArrayList();
	
	/**
	 * Construct
	 */
	public PclCommandList() {
	}
	
	/**
	 * Add a command on the end of the list
	 */
	public void addCommand(PclElement inCommand) {
		// Accepts null and duplicates; order of addition is kept.
		commands.add(inCommand);
	}

	/**
	 * List of commands
	 */
	public ArrayList getCommands() {
		// Returns the live list, so changes by the caller affect this object.
		return commands;
	}
}
