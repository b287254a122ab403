package com.selverix.d2e.transform.component.meta.common.jsl;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;

import java.io.FileOutputStream;

/**
 * Utility class to generate a listing of the tokens detected by the JSL parsing module.
 * The utility is setup as a simple class that can be called from a main program.
 * To generate a set of Jsl tokens, simply instantiate the class and this
 * will cause the creation of the tokens generated for the named Jsl file.
 */
public class JslTokenDumper {

	private byte[] buffer;
	private JslStream tokenizer;

	/**
	 * Static entry point that dumps the tokens of a sample JSL file.
	 */
	static public void runSample(String[] args) {
		
		// Name of file, whose tokens will be dumped within this object.
		new JslTokenDumper("C:\\xpro-vision\\metaIn\\td\\td_metaresources\\012A02.JSL");

	}
	
	private JslTokenDumper(String jslName) {
		try {
			IoUtility ioUtility = new IoUtility();
		    FileDefList fileList = new FileDefList();
			fileList.addEntry(new FileDef(jslName, "{crlf}", "job"));
			D2EInputStream input = ioUtility.createInputStream(fileList);
		    // The tokenizer is created with a null options argument.
		    JslStream tokens = new JslStream(input, "???", null /*no options*/);

		    // Dump the results of at most 500 tokens.
		    String type = "floatnumber";   // use one of the types checked within dumpToken
		    int count = 0;
			// The post-increment compares the old value, so at most 500 tokens are dumped and the
			// first one is numbered 1; the loop also stops as soon as the stream reports end of
			// file.
			while ( (tokens.isEof() == false) && (count++ < 500) ) {
				dumpToken(tokens, count, type);
			}
		}
		catch (Exception e) {
			// Any failure while opening or reading the file only prints the exception, so the dump
			// ends silently after the tokens already printed.
			System.out.println(e);
		}

	}
			
	/**
	 * Method to identify a token at the current position in the file, and then output
	 * the characteristics of this token.  The type of token indicates the method to dump it.
	 * @param tokens stream of JSL tokens
	 * @param count number of the current token
	 * @param type type of value to read from the token
	 */
	private void dumpToken(JslStream tokens, int count, String type) {
		
		// A missing type matches none of the types below
		if (type == null) {
			// An empty type never equals any of the names checked below, so every token will be
			// skipped rather than read.
			type = "";
		}
		
		boolean isComma = false;
		boolean isName = false;
		boolean isLabel = false;
		boolean isKeyword = false;
		boolean isKeywordEqual = false;
		boolean isSemicolon = false;
		boolean isEndSemicolon = false;
		boolean isNumber = false;
		boolean isSize = false;
		boolean isString = false;
		boolean isLeftParen = false;
		boolean isRightParen = false;
		boolean isUnknown = false;
		boolean isSingleTokenEnclosed = false;
	    
	    // Print the next few tokens to give a bit of a preview
	    System.out.println("-- NEXT TOKEN (num=" + count + ") Peek ahead = <" + tokens.peekText(15) + " ... >");
	    
	    // Determine characteristics of this token --Multiple types can be potentially of the 
	    // same type of value, eg. a string could be type keyword, number, etc.
	    System.out.print("  Token detected to be of type: ");
	    // The checks are not exclusive, and one token may print several type names, for example
	    // both Keyword and Name.
	    if (tokens.isComma()) {
	    	isComma = true;
	    	System.out.print("Comma ");
	    }
	    if (tokens.isName()) {
	    	isName = true;
	    	System.out.print("Name ");
	    }
	    if (tokens.isLabel()) {
	    	isLabel = true;
	    	System.out.print("Label ");
	    }
	    if (tokens.isKeyword()) {
	    	isKeyword = true;
	    	System.out.print("Keyword ");
	    }
	    if (tokens.isKeywordEqual()) {
	    	isKeywordEqual = true;
	    	System.out.print("KeywordEqual ");
	    }
	    if (tokens.isSemicolon()) {
	    	isSemicolon = true;
	    	System.out.print("Semicolon ");
	    }
	    if (tokens.isEndSemicolon()) {
	    	isEndSemicolon = true;
	    	System.out.print("EndSemicolon ");
	    }
	    if (tokens.isSize()) {
	    	isSize = true;
	    	System.out.print("Size ");
	    }
	    if (tokens.isNumber()) {
	    	isNumber = true;
	    	System.out.print("Number ");
	    }
	    if (tokens.isString()) {
	    	isString = true;
	    	System.out.print("String ");
	    }
	    if (tokens.isEof()) {
	    	System.out.print("Eof ");
	    }
	    if (tokens.isLeftParen()) {
	    	System.out.print("LeftParen ");
	    }
	    if (tokens.isRightParen()) {
	    	System.out.print("RightParen ");
	    }
	    if (tokens.isUnknown()) { 
	    	isUnknown = true;
	    	System.out.print("Unknown ");
	    }
	    // This prints the label isSingleTokenEnclosed, but the value comes from isParenPending and
	    // is not stored in the matching flag.
	    if (tokens.isParenPending()) {
	    	System.out.print("isSingleTokenEnclosed ");
	    }
	    System.out.println("");
	    
	    // Depending on the requested type, read the token value only if it 
	    // actually matches the characteristics of the token 
	    String text = "";
	    // Each read below happens only when the probe above agreed with the type, so the stream is
	    // never asked for a value of the wrong kind.
	    if (type.equalsIgnoreCase("string") && (isString == true)){
	    	// String tokens are not read here and the stream does not move past them.
	    	text = "NOT IMPLEMENTED!!!!!";
	    	System.out.println("  String = <" + text + ">");
	    }
	    else if (type.equalsIgnoreCase("keyword") && (isKeyword == true)) {
	    	// Each next call both returns the value and moves past the token, so exactly one token
	    	// is used per call to this method.
	    	text = tokens.nextKeyword();
	    	System.out.println("  Keyword = <" + text + ">");
	    }
	    else if (type.equalsIgnoreCase("keywordequal") && (isKeywordEqual == true)) {
	    	text = tokens.nextKeywordEqual();
	    	System.out.println("  KeywordEqual = <" + text + ">");
	    }
	    else if (type.equalsIgnoreCase("name") && (isName == true)) {
	    	text = tokens.nextName();
	    	System.out.println("  Name = <" + text + ">");
	    }
	    else if (type.equalsIgnoreCase("label") && (isLabel == true)) {
	    	text = tokens.nextLabel();
	    	System.out.println("  Label value = <" + text + ">");
	    }
	    else if (type.equalsIgnoreCase("size") && (isSize == true)) {
	    	float f = tokens.nextSize();
	    	System.out.println("  Size = <" + f + ">");
	    }
	    else if (type.equalsIgnoreCase("intnumber") && (isNumber == true)) {
	    	int i = tokens.nextInt();
	    	System.out.println("  Int Number = <" + i + ">");
	    }
	    else if (type.equalsIgnoreCase("floatnumber") && (isNumber == true)) {
	    	float f = tokens.nextFloat();
	    	System.out.println("  Float Number = <" + f + ">");
	    }
	    else {
	    	// Bump it on by if not able to identify correct type.
	    	tokens.skipToken();
	    }
	    
	    System.out.println("");
	}
	
	
	/**
	 * This method dumps a local jsl file in binary
	 * 
	 * @param jslName name of the JSL file
	 */
	private static void dumpJslFile(String jslName) {
		try {
			IoUtility ioUtility = new IoUtility();
		    FileDefList fileList = new FileDefList();
			fileList.addEntry(new FileDef(jslName, "{crlf}", "job"));
			D2EInputStream inStream = ioUtility.createInputStream(fileList);
		
			// The whole file is read into memory, and the String conversion uses the platform
			// default charset.
			byte[] buffer = JslStream.readStreamBytes(inStream);
			String data = new String(buffer);
			System.out.println("Jsl data:");
			System.out.println(data);
			
			// The output path is fixed, and the raw bytes are written unchanged and not the
			// decoded text.
			FileOutputStream out = new FileOutputStream("c:\\jslfiles\\testOutput.jsl");
			out.write(buffer);
			out.close();
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}
	
}
