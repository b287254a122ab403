package com.selverix.d2e.util.text;

import java.util.Vector;

/**
 * Class that can keep track of and format indented text.
 * <p> 
 * Essentially this class allows multi-structure data to be 
 * easily formatted in a human-readable form where subordinate
 * data is indented for the subordinate section. It can also 
 * continue the structure indenting across multiple passes.
 * </p>
 */
public final class IndentedText{
	
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Nonnegative; a zero or negative value gives an empty prefix.
	 */
	private int indentWidth;	// Number of spaces to indent
	private String sectionName;
	private StringBuffer indentPrefix;
	/**
	 * The parts list always holds pairs of prefix then text. The first pair is the section name
	 * and a single space, so complete() can step through it two at a time.
	 */
	private Vector sectionParts;
	/**
	 * This flag stays true until the first text is added. That text goes on the heading line
	 * instead of a new indented line.
	 */
	private boolean firstLine;
	
	/**
	 * Contructor for the IndentedText class.
	 * <p>Initializes the class for the specified section in which the text
	 * will appear.</p>
	 * 
	 */
	public IndentedText(String section, int size){
		sectionName = section;
		indentWidth = size;
		sectionParts = new Vector();
		sectionParts.add(new StringBuffer(sectionName));
		sectionParts.add(new StringBuffer(" "));
		firstLine = true;
		indentPrefix = new StringBuffer();
		for( ; size > 0 ; size-- ){
			indentPrefix.append(" ");
		}
	}
	
	/**
	 * Append text to this section.
	 * <p>Adds indented text to this section.</p>
	 * 
	 * @param nextLine text to add, possibly spanning several lines.
	 */
	public void addLine(String nextLine){
		// Lines are split only on the platform separator. Text that uses any other line ending
		// stays on one line.
		int endIndex = nextLine.indexOf(lineSeparator);
		if(endIndex==-1){
			if(firstLine){
				StringBuffer startSection = (StringBuffer)sectionParts.lastElement();
				startSection.append(nextLine);
				firstLine = false;
			}else{
				// The same prefix buffer is shared by every indented line. Changing it would
				// change all of them.
				sectionParts.add(indentPrefix);
				sectionParts.add(new StringBuffer(nextLine));
			}
		}else{
			int beginIndex = 0;
			if(firstLine){
				StringBuffer startSection = (StringBuffer)sectionParts.lastElement();
				startSection.append(nextLine.substring(beginIndex, endIndex));
				// Example with a "\r\n" separator: "a\r\nb" puts "a" on the heading line and
				// starts the next search at index 3.
				beginIndex = endIndex + lineSeparator.length();
				endIndex = nextLine.indexOf(lineSeparator,beginIndex);
				firstLine = false;
			}
			while(endIndex!=-1){
				sectionParts.add(indentPrefix);
				sectionParts.add(new StringBuffer(
						nextLine.substring(beginIndex, endIndex)));
				beginIndex = endIndex + lineSeparator.length();
				endIndex = nextLine.indexOf(lineSeparator,beginIndex);
			}
			// A trailing separator adds no empty final line.
			if(beginIndex < nextLine.length() ){
				sectionParts.add(indentPrefix);
				sectionParts.add(new StringBuffer(
						nextLine.substring(beginIndex)));
			}
		}
	}
	
	/**
	 * Return the formatted text.
	 * 
	 * @return the completely formatted section of text.
	 */
	public String complete(){
		StringBuffer completedText = new StringBuffer();
		int size = sectionParts.size();
		// This relies on the pair invariant; an odd count would make i+1 run past the end of the
		// list.
		for (int i = 0 ; i < size ; i = i + 2){
			completedText.append(
					(StringBuffer)sectionParts.elementAt(i));
			completedText.append(
					(StringBuffer)sectionParts.elementAt(i+1));
			completedText.append(lineSeparator);
		}
		return completedText.toString();
	}
	
}
