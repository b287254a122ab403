package com.selverix.d2e.transform.component.pcl.parser;

import com.selverix.d2e.transform.component.pcl.common.PclCharCommand;
import com.selverix.d2e.transform.component.pcl.common.PclXlCommand;
import com.selverix.d2e.transform.component.pcl.common.PclElement;

import java.util.ListIterator;

public class PclCommandInterpreter {
	//Control Character codes - used to override what to do when hit '&kG'
	private static int carriageReturnCode = 13;
	private static int lineFeedCode = 10;
	private static int formFeedCode = 12;

	
	/**
	* Constructor
	*/
	public PclCommandInterpreter() {
	}	

	/**
	 * Processes a list of PCL Commands and interprets it for things such as
	 * altering page size.
	 */	
	public void processCommands(PclCommandList commandList) {
		ListIterator commandIterator = commandList.getCommands().listIterator();
		// A new table for each call, so page size and orientation never carry over between command
		// lists.
		PageSizeTable pageSizeTable = new PageSizeTable();
		
		while (commandIterator.hasNext()) {
			PclElement nextElement = (PclElement) commandIterator.next();
			
			if (nextElement instanceof PclCharCommand) {
				//only char commands are interpreted right now
				PclCharCommand charCommand = (PclCharCommand) nextElement;
				applyCommand(charCommand,pageSizeTable);
			}
		}
	}

	/**
	 * Using data from a command, changes page size and orientation.
	 * @param charCommand PclCharCommand which has been parsed
	 */	
	private void applyCommand(PclCharCommand charCommand, PageSizeTable pageSizeTable) {

		// Values are character codes of the PCL command bytes, shown in the trailing comments.
		switch (charCommand.getFirst()) {
			case 37: // '%'
				switch (charCommand.getLetter()) {
				}
				return;

			case 38: // '&'
				switch (charCommand.getSecond()) {
					case 97: // 'a'
						switch (charCommand.getLetter()) {
						}
						break;
					case 100: // 'd'
						switch (charCommand.getLetter()) {
						}
						break;
					case 102: // 'f'
						switch (charCommand.getLetter()) {
						}
						break;
					case 107: // 'k'
						switch (charCommand.getLetter()) {
							// Index values outside 0 to 3 leave the current codes unchanged.
							case 71: // 'G': line termination; 3338 is CR+LF, 3340 is CR+FF
								switch (charCommand.getIndex()) {
									case 0:
										carriageReturnCode = 13;
										lineFeedCode = 10;
										formFeedCode = 12;
										break;
									case 1:
										carriageReturnCode = 3338;
										lineFeedCode = 10;
										formFeedCode = 12;
										break;
									case 2:
										carriageReturnCode = 13;
										lineFeedCode = 3338;
										formFeedCode = 3338;
										break;
									case 3:
										carriageReturnCode = 3338;
										lineFeedCode = 3338;
										formFeedCode = 3340;
										break;
								}
								break;
						}
						break;
					case 108: // 'l'
						switch (charCommand.getLetter()) {
							case 65: // 'A'
								// The command's numeric value is passed as the paper size code.
								pageSizeTable.selectPageSize(charCommand.getIndex());
								break;
							case 80: // 'P'
								pageSizeTable.setOrientation(charCommand.getIndex());
								break;
						}
						break;
					case 112: // 'p'
						switch (charCommand.getLetter()) {
						}
						break;
					case 115: // 's'
						switch (charCommand.getLetter()) {
						}
						break;
				}
				return;

			case 40: // '('
				break;

			case 41: // ')'
				switch (charCommand.getSecond()) {
					case 115:
						switch (charCommand.getLetter()) {
						}
						break;
				}
				break;

			case 42: // '*'
				// Switches on getLetter, not getSecond, so the inner switches test the same value.
				switch (charCommand.getLetter()) {
					case 98:
						switch (charCommand.getLetter()) {
						}
						break;
					case 99:
						switch (charCommand.getLetter()) {
						}
						break;
					case 112:
						switch (charCommand.getLetter()) {
						}
						break;
					case 114:
						switch (charCommand.getLetter()) {
						}
						break;
					case 115:
						switch (charCommand.getLetter()) {
						}
						break;
					case 116:
						switch (charCommand.getLetter()) {
						}
						break;
					case 118:
						switch (charCommand.getLetter()) {
						}
						break;
				}
				return;

			default:
				return;
		}

		// only '(' and ')' commands reach this point
		switch (charCommand.getSecond()) {
			// Here -1 means the command has no second character.
			case -1:
				switch (charCommand.getLetter()) {
					case 64:
					case 87:
					case 88:
						break;
					default:
						{
							// computed but not used
							int codeInt = charCommand.getIndex()*32 + charCommand.getLetter() - 64;
						}
						break;
				}
				break;
			case 102:
				switch (charCommand.getLetter()) {
				}
				break;
			case 115:
				switch (charCommand.getLetter()) {
				}
				break;
		}


	}
    
    /**
	 * Examines a data command; no data command changes the interpretation yet.
	 * @param dataCommand PclXlCommand which has been parsed
	 */	
	private void applyDataCommand(PclXlCommand dataCommand, PageSizeTable pageSizeTable) {
		switch (dataCommand.getCode()) {
		}        
    }	
}
