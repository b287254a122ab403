package com.selverix.d2e.util.debug;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DebugConfigFileWriter writes out a config file containing the comments
 * saved during parsing as well as the current settings in the debug object.
 *
 */

public class DebugConfigFileWriter implements IDebugConfigWriter {

	// member variables
	private File m_configFile=null;

/**
 * DebugConfigFileWriter constructor
 */
public DebugConfigFileWriter() {
}

/**
 * DebugConfigFileWriter constructor
 */
public DebugConfigFileWriter(File configFile) {
	m_configFile=configFile;
}

/**
 * return the output file
 */
public File getConfigFile() {
	return m_configFile;
}

/**
 * set the output file
 */
public void setConfigFile(File configFile) {
	m_configFile=configFile;
}

/**
 * merge the settings from the debug object with the comments from the config file
 */
public void write(Debug debugger) throws DebugConfigException {
	PrintWriter output=null;
	Vector comments=debugger.getReader().getComments();
	Vector settings=new Vector(20,10);

	// put all the debugger settings into a vector of strings

	settings.addElement("rootContext="+debugger.getRootContext());
	settings.addElement("outputFile="+debugger.getOutputFile());
	// Only values that differ from defaults are written: tab delimiter, dump width 64, and the
	// show flags true.
	if (!debugger.getColumnDelimiter().equals("\t")) {
		settings.addElement("columndelim="+debugger.getColumnDelimiter());
	}
	if (debugger.getByteDumpWidth()!=64) {
		settings.addElement("bytedumpwidth="+debugger.getByteDumpWidth());
	}
	if (!debugger.isShowExceptions()) {
		settings.addElement("showExceptions=n");
	}
	if (!debugger.isShowThreads()) {
		settings.addElement("showThreads=n");
	}
	if (!debugger.isShowMemory()) {
		settings.addElement("showMemory=n");
	}
	// Date style -1 with time style 2 is taken as the unchanged setting; DateFormat.MEDIUM is 2.
	if ((debugger.getDateStyle()!=-1) || (debugger.getTimeStyle()!=2)) {
		settings.addElement("dateFormat="+outputDateStyle(debugger.getDateStyle())+","+outputDateStyle(debugger.getTimeStyle()));
	}
	Enumeration configs=debugger.getConfigNames();
	while (configs.hasMoreElements()) {
		String cfgName=(String)configs.nextElement();
		DebugConfig cfg=debugger.getConfig(cfgName);
		settings.addElement(outputContextCfg(cfgName,cfg));
	}

	// merge with comments and write out the config file

	int lineNo=0;
	int commentPtr=0;
	try {
		output=new PrintWriter(new BufferedWriter(new FileWriter(m_configFile)));
		// Comments return to their original line numbers; settings fill the other lines in order.
		// Once the settings run out, the rest of the comments follow one after another.
		while (settings.size()>0 || commentPtr<comments.size()) {
			lineNo++;
			String line="";
			if (commentPtr<comments.size()) {
				DebugComment nextComment=(DebugComment)comments.elementAt(commentPtr);
				if (settings.size()>0) {
					if (nextComment.getLine()==lineNo) {
						line=nextComment.getComment();
						commentPtr++;
					} else {
						line=(String)settings.elementAt(0);
						settings.removeElementAt(0);
					}
				} else {
					nextComment=(DebugComment)comments.elementAt(commentPtr);
					line=nextComment.getComment();
					commentPtr++;
				}
			} else {
				line=(String)settings.elementAt(0);
				settings.removeElementAt(0);
			}
			output.println(line);
		}
	} catch (IOException e) {
		throw new DebugConfigException(e,"error writing debug config file on line "+lineNo);
	} finally {
		if (output!=null) {
			output.close();
		}
	}

}

/**
 * return a formatted string containing the settings for the given context
 */
private String outputContextCfg(String contextName, DebugConfig cfg) {
	String output="";
	output+="context="+contextName+" ";
	output+="level="+cfg.getLevel()+" ";
	// Only y or n is written, so an 'X' entry method is saved as n and lost on reload.
	output+="entry="+outputBooleanValue(cfg.isEntryEnabled())+" ";
	output+="disk="+outputBooleanValue(cfg.isDiskEnabled())+" ";
	output+="console="+outputBooleanValue(cfg.isConsoleEnabled());
	if (cfg.isCallerEnabled()) {
		output+=" caller=y";
	}
	// An alternate level of 0 omits all alternate fields. Other values write them even when the
	// name is null, and a null name is read back as the literal "null".
	if (cfg.getAltLevel()!=0) {
		output+=" altlevel="+cfg.getAltLevel()+" ";
		output+="altlevelname="+cfg.getAltLevelName()+" ";
		output+="altlevelstart="+cfg.getAltLevelStart()+" ";
		output+="altlevelstop="+cfg.getAltLevelStop();
	}
	return output;
}

/**
 * return a string indicating the given boolean value
 */
private String outputBooleanValue(boolean value) {
	if (value) {
		return "y";
	} else {
		return "n";
	}
}

/**
 * return a string indicating the date format
 */
private String outputDateStyle(int value) {
	if (value==DateFormat.DEFAULT) {
		return "default";
	} else if (value==DateFormat.FULL) {
		return "full";
	} else if (value==DateFormat.LONG) {
		return "long";
	} else if (value==DateFormat.MEDIUM) {
		return "medium";
	} else if (value==DateFormat.SHORT) {
		return "short";
	} else if (value==-1) {
		return "off";
	} else {
		// Unrecognised styles are written as "off", as -1 is.
		return "off";
	}
}
}
