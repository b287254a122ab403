package com.selverix.d2e.types;

import java.util.Vector;

//  A command line has the form COMMAND(parm1,parm2,...):
//  -	The part before the open parenthesis is the command name.
//  -	The arguments are separated by commas and closed by a close parenthesis.
//  -	Blanks are dropped unless enclosed within quotes.

public class CommandLine extends CommandRecord {
	private static final char OPEN_PAREN = '(';
	private static final char CLOSE_PAREN = ')';
	private static final char QUOTE = '"';
	private static final char COMMA = ',';
	private static final char AMPERSAND = '&';
	
	public CommandLine() {}
	
	public CommandLine (String report, String sourceFile, int count, String line) {
		final char BLANK = ' ';
		final char TAB = '\t';
		int i;
		char c, prev;
		StringBuffer ws;
		boolean quote;

		quote = false;
		prev = BLANK;
		super.cmdId = "Line:" + count;
		super.fileName = sourceFile;
		super.responseReport = report;
		
		// get the command
		
		i = line.indexOf (OPEN_PAREN);
		super.command = line.substring (0, i);
		super.command = super.command.trim ();
		super.command = super.command.toUpperCase ();
		// create a string buffer to hold the intermediate output of the parms
		ws = new StringBuffer ();
		
		// get the params, where parm1,parm2,...parm(i).
		
		i++;
		super.params = new Vector ();
		for ( ;i < line.length (); i++) {
			c = line.charAt (i);
			switch (c) {
				case BLANK :
				case TAB :
						// eat the blanks since they are used as delimiters 
						// unless enclosed within quotes
						if (quote)
							ws.append (c);
						break;
				case QUOTE :
						if (quote)
						{
							if (prev == AMPERSAND)
								// append the quote since it was an "&" literal
								ws.append (c);
							else
								// finished with quoted string
								quote = false;
						}
						else {
							quote = true;
						}
						break;
				case AMPERSAND : 
						// less than perfect, assumes they put 2 ampersands inside quotes,
						// for the case where a dir name or whatever needs it, otherwise
						// ignore it
						if (quote) {
							if (prev == AMPERSAND) {
								ws.append (c);
							}
						}
						break;
				case CLOSE_PAREN :
				// Example: CMD(a, "b c") gives parms "a" and "b c", since blanks are kept only
				// inside quotes.
				case COMMA :
						// add the param to the vector
						if (quote) {
							ws.append (c);
						}
						else {
							super.params.addElement (ws.toString ());
							ws = new StringBuffer ();
						}
						break;
				default : ws.append (c);
			}
			// Tracking the previous character lets a doubled ampersand or an ampersand before a
			// quote be kept inside quotes.
			prev = c;
		}
	}
}
