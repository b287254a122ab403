/*
 * Reads a debug config file line by line and applies each setting to a Debug object, keeping
 * comment lines with their line numbers so they can be handed back later. Blank lines are skipped,
 * lines starting with "//" become DebugComment entries, and every other line must be a name=value
 * pair. A "context" line builds a new DebugConfig from space-separated key=value tokens and
 * registers it under its first token. Other names call the matching setter on the Debug object.
 * Any parse or I/O failure is wrapped in a DebugConfigException that carries the current line
 * number.
 */
package com.selverix.d2e.util.debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DebugConfigFileReader parses the debug config file.
 */

public class DebugConfigFileReader implements IDebugConfigReader {

	// member variables
	private Vector m_comments;
	private File m_configFile;

/**
 * DebugConfigFileReader constructor
 */
public DebugConfigFileReader(File configFile) {
	m_configFile=configFile;
	// Holds DebugComment entries in file order, starting with room for 20 and growing by 10; it is
	// never cleared, so each parse call appends to it.
	m_comments=new Vector(20,10);
}

/**
 * parse the contents of the config file into the given debugger object
 */
public void parse(Debug debugger) throws DebugConfigException {
	BufferedReader reader=null;
	// Counts every physical line, blanks and comments included, so error messages and stored
	// comment positions match the real file lines.
	int lineNo=0;
	try {
		FileInputStream fis=new FileInputStream(m_configFile);
		reader=new BufferedReader(new InputStreamReader(fis));
		String line=null;
		while ((line=reader.readLine())!=null) {
			lineNo++;
			// Trimming first means indented "//" lines still count as comments and whitespace-only
			// lines are skipped.
			line=line.trim();
			if (line.length()>0) {
				// line is not empty

				if (line.startsWith("//")) {
					// line is a comment

					DebugComment comment=new DebugComment(lineNo,line);
					// The stored line number lets a writer put the comment back at the same line
					// position.
					m_comments.addElement(comment);
				} else {
					// line is not a comment

					int pos=line.indexOf("=");
					if (pos==-1) {
						throw new DebugConfigException(null,"missing '=' on line "+lineNo);
					}
					// Splits only at the first '=', so the value may hold more '='; for example,
					// "context=app level=hi" gives the name "context" and the value "app
					// level=hi".
					String tokenName=line.substring(0,pos).trim();
					String tokenValue=line.substring(pos+1).trim();
					if (tokenName.equalsIgnoreCase("context")) {
						// line is a context config

						StringTokenizer tokens=new StringTokenizer(tokenValue," ");
						// The first space-separated token is the context name; an empty value
						// gives the name "".
						if (tokens.hasMoreTokens()) {
							tokenValue=tokens.nextToken();
						} else {
							tokenValue="";
						}
						String contextName=tokenValue;
						// Starts from the defaults (level 0, disk, console and caller off, entry
						// disabled, depth -1), so each token only overrides the option it names.
						DebugConfig contextConfig=new DebugConfig();
						while (tokens.hasMoreTokens()) {
							String token=tokens.nextToken();
							pos=token.indexOf("=");
							// Each option token needs '=' with no spaces around it; "level = hi"
							// splits into tokens such as "level" with no '=', which throws here.
							if (pos==-1) {
								throw new DebugConfigException(null,"missing '=' on line "+lineNo);
							}
							tokenName=token.substring(0,pos);
							tokenValue=token.substring(pos+1);
							// Named levels map to low 1, med 5, hi 9, dump 15 and external 20. Any
							// other value is parsed as an integer, and a non-number fails in the
							// general Exception handler below. Because the new config's alt level
							// is already 0 rather than -1, setLevel leaves it unchanged.
							if (tokenName.equalsIgnoreCase("level")) {
								if (tokenValue.equalsIgnoreCase("low")) {
									contextConfig.setLevel(1);
								} else if (tokenValue.equalsIgnoreCase("med")) {
									contextConfig.setLevel(5);
								} else if (tokenValue.equalsIgnoreCase("hi")) {
									contextConfig.setLevel(9);
								} else if (tokenValue.equalsIgnoreCase("dump")) {
									contextConfig.setLevel(15);
								} else if (tokenValue.equalsIgnoreCase("external")) {
									contextConfig.setLevel(20);
								} else {
									contextConfig.setLevel(Integer.parseInt(tokenValue));
								}
							} else if (tokenName.equalsIgnoreCase("disk")) {
								// Any value other than "y" (in any case), typos included, turns
								// the option off.
								contextConfig.setDiskEnabled(tokenValue.equalsIgnoreCase("y"));
							} else if (tokenName.equalsIgnoreCase("console")) {
								contextConfig.setConsoleEnabled(tokenValue.equalsIgnoreCase("y"));
							} else if (tokenName.equalsIgnoreCase("entry")) {
								if (tokenValue.equalsIgnoreCase("y")) {
									contextConfig.setEntryMethod(DebugConfig.ENTRY_METHOD_ENABLED);
								} else if (tokenValue.equalsIgnoreCase("n")) {
									contextConfig.setEntryMethod(DebugConfig.ENTRY_METHOD_DISABLED);
								} else if (tokenValue.equalsIgnoreCase("x")) {
									contextConfig.setEntryMethod(DebugConfig.ENTRY_METHOD_THROW_EXCEPTION);
								} else {
									throw new DebugConfigException(null,"unrecognized entry value '"+tokenValue+"' on line "+lineNo);
								}
							} else if (tokenName.equalsIgnoreCase("caller")) {
								contextConfig.setCallerEnabled(tokenValue.equalsIgnoreCase("y"));
							} else if (tokenName.equalsIgnoreCase("altlevel")) {
								if (tokenValue.equalsIgnoreCase("low")) {
									contextConfig.setAltLevel(1);
								} else if (tokenValue.equalsIgnoreCase("med")) {
									contextConfig.setAltLevel(5);
								} else if (tokenValue.equalsIgnoreCase("hi")) {
									contextConfig.setAltLevel(9);
								} else if (tokenValue.equalsIgnoreCase("dump")) {
									contextConfig.setAltLevel(15);
								} else if (tokenValue.equalsIgnoreCase("external")) {
									contextConfig.setAltLevel(20);
								} else {
									contextConfig.setAltLevel(Integer.parseInt(tokenValue));
								}
							} else if (tokenName.equalsIgnoreCase("altlevelname")) {
								contextConfig.setAltLevelName(tokenValue);
							} else if (tokenName.equalsIgnoreCase("altlevelstart")) {
								// setAltLevelStart also sets the stop to the start while the stop
								// is still -1, so a start alone gives a one-id range; a stop given
								// earlier is kept.
								contextConfig.setAltLevelStart(Integer.parseInt(tokenValue));
							} else if (tokenName.equalsIgnoreCase("altlevelstop")) {
								contextConfig.setAltLevelStop(Integer.parseInt(tokenValue));
							} else if (tokenName.equalsIgnoreCase("depth")) {
								contextConfig.setSearchDepth(Integer.parseInt(tokenValue));
							} else {
								throw new DebugConfigException(null,"unrecognised keyword '"+tokenName+"' on line "+lineNo);
							}
						}

						// add the context config to the debugger

						debugger.putConfig(contextName,contextConfig);
					} else if (tokenName.equalsIgnoreCase("columndelim")) {
						debugger.setColumnDelimiter(tokenValue);
					} else if (tokenName.equalsIgnoreCase("bytedumpwidth")) {
						debugger.setByteDumpWidth(Integer.parseInt(tokenValue));
					} else if (tokenName.equalsIgnoreCase("showMemory")) {
						debugger.setShowMemory(tokenValue.equalsIgnoreCase("y"));
					} else if (tokenName.equalsIgnoreCase("showThreads")) {
						debugger.setShowThreads(tokenValue.equalsIgnoreCase("y"));
					} else if (tokenName.equalsIgnoreCase("splitThreads")) {
						debugger.setSplitThreads(tokenValue.equalsIgnoreCase("y"));
					} else if (tokenName.equalsIgnoreCase("showExceptions")) {
						debugger.setShowExceptions(tokenValue.equalsIgnoreCase("y"));
					} else if (tokenName.equalsIgnoreCase("rootContext")) {
						debugger.setRootContext(tokenValue);
					} else if (tokenName.equalsIgnoreCase("exceptions")) {
						// skip
					} else if (tokenName.equalsIgnoreCase("outputFile")) {
						try {
							debugger.setDiskWriter(tokenValue);
						} catch (IOException ioe) {
							throw new DebugConfigException(ioe,"unable to open output file '"+tokenValue+"' on line "+lineNo+" : "+ioe);
						}
					} else if (tokenName.equalsIgnoreCase("outputDir")) {
						try {
							debugger.setOutputDir(tokenValue);
						} catch (IOException ioe) {
							throw new DebugConfigException(ioe,"Directory '"+tokenValue+"' on line "+lineNo+" not available : "+ioe);
						}
					} else if (tokenName.equalsIgnoreCase("dateFormat")) {
						// For example, "medium,millis" gives date style "medium" and time style
						// "HH:mm:ss.SSS". A value with no comma sets the time style to "off".
						pos=tokenValue.indexOf(",");
						String dateStyle;
						String timeStyle;
						if (pos==-1) {
							dateStyle=tokenValue;
							timeStyle="off";
						} else {
							dateStyle=tokenValue.substring(0,pos);
							timeStyle=checkTimeString(tokenValue.substring(pos+1));
						}
						debugger.setDateFormat(dateStyle,timeStyle);
					} else {
						throw new DebugConfigException(null,"unrecognised keyword '"+tokenName+"' on line "+lineNo);
					}
				}
			}
		}
	} catch (DebugConfigException e) {
		// Rethrown as-is so the general Exception handler below does not wrap it again with a
		// vaguer message.
		throw e;
	} catch (FileNotFoundException e) {
		throw new DebugConfigException(e,"config file not found: "+m_configFile.toString());
	} catch (NoSuchElementException e) {
		throw new DebugConfigException(e,"missing parameter on line "+lineNo);
	} catch (Exception e) {
		throw new DebugConfigException(e,"error reading config file on line "+lineNo);
	} finally {
		// The reader is null when the file could not be opened, so there is nothing to close.
		if (reader!=null) {
			try {
				reader.close();
			} catch (IOException e) {
				throw new DebugConfigException(e,"error closing config file ");
			}
		}
	}
}

/**
 * convert the special string 'millis' into HH:mm:ss.SSS
 */
private String checkTimeString(String value) {
	// The match ignores case; any other string passes through unchanged as a time pattern.
	if (value.equalsIgnoreCase("millis")) {
		return "HH:mm:ss.SSS";
	} else {
		return value;
	}
}

/**
 * return the vector of comments read from the config file
 */
public Vector getComments() {
	// Returns the internal vector itself, not a copy, so callers see any comments added by later
	// parse calls.
	return m_comments;
}
}
