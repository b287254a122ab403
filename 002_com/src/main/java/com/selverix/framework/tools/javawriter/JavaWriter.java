package com.selverix.framework.tools.javawriter;

import com.selverix.d2e.exceptions.SelverixRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Used to construct java source files from a <tt>JavaFile</tt> instance.  Only supports a minimal set of operations.
 */
public class JavaWriter {

	/**************************************/
	/****        Class Attributes      ****/
	/**************************************/
	private String baseOutputPath = "";
	private PrintWriter printWriter = null;
	private int indent = 0;
	/**
	 * Never read.
	 */
	private boolean pending = false;
	private boolean indented = false;
	private String lineEnd = "";

	/**************************************/
	/**** Constructor                    ****/
	/**************************************/
	public JavaWriter(String baseOutputPath) {
		this.baseOutputPath = baseOutputPath;
	}

	public JavaWriter(PrintWriter printWriter) {
		this.printWriter = printWriter;
	}

	/**************************************/
	/**** Base Output Path Attribute     ****/
	/**************************************/
	public String getBaseOutputPath() { return baseOutputPath; }
	public void setBaseOutputPath(String newValue) { baseOutputPath = newValue; }

	/**************************************/
	/**** Printwriter Attribute          ****/
	/**************************************/
	public PrintWriter getPrintWriter() { return printWriter; }
	public void setPrintWriter(PrintWriter newValue) { printWriter = newValue; }

	/**************************************/
	/**** Class Methods                  ****/
	/**************************************/
	public void writeFile(JavaFile javaFile) {
		// Resets per-file state; indent is not reset, so unbalanced indentRight/indentLeft calls
		// carry over to the next file.
		printWriter = null;
		indented = false;

		String filename = "error-building-filename";
		try {
			// get the pathed filename
			filename = baseOutputPath+"/"+javaFile.getPackageName().replace('.', '/')+"/"+javaFile.getJavaClass().getName()+".java";
			// create the file
			File file = new File(filename);
			FileOutputStream fos = new FileOutputStream(file);
			// create the Printwriter
			printWriter = new PrintWriter(fos);

			javaFile.writeTo(this);

			// Skipped if writing throws, so the file stays open; the error is rethrown unchecked
			// with the file name.
			printWriter.close();
		} catch (Exception e) {
			throw new SelverixRuntimeException(e, "Error writing file "+filename);
		}
	}
    /**
     * adds a complete line, so indents matter also;
     * the indent is only written for a non-empty line
     */
	public void lineout(String s) {
		// Empty lines get no indent, so blank lines carry no trailing spaces.
		if(s.length() > 0) writeIndent();
		printWriter.println(s);
		// The next output starts a fresh line and must write its indent again.
		indented = false;
	}
	
	public void indentRight() {
		// Indent is measured in spaces, four per level; nothing stops it going negative, which
		// writes no indent.
		indent += 4;
	}

	public void indentLeft() {
		indent -= 4;
	}

    /**
     * adds a partial string only, line/indents add separately
     */
	public void stringout(String s) {
		// Only the first piece on a line writes the indent; later pieces on that line add nothing.
		writeIndent();
		printWriter.print(s);
	}

	public void outSpace(String s){
		stringout(s);
		printWriter.print(" "); //NOI18N
	}

	public void outSemicolon(String s){
		stringout(s);
		lineout(";"); //NOI18N
	}
	public void docOut(String s) {
		// documentation output is not implemented
	}

	private void writeIndent() {
		if (!indented) {
			indented = true;
			for(int i = 0; i < indent; i++) {
				printWriter.print(" ");
			}
		}
	}
}
