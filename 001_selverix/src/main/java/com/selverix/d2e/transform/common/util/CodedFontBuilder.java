/*
 * Writes a small binary coded-font file named after the coded font into an output directory. Each
 * of four records, header, start, names and trailer, begins with 0x5A and fixed bytes, and names
 * are space-padded to eight characters and converted to EBCDIC through Translate. The constructor
 * writes the file and prints the result or any exception to standard output; writeFont does the
 * same writing but reports failures as an IOException. main checks command-line arguments before
 * calling the constructor.
 */
package com.selverix.d2e.transform.common.util;

import com.selverix.d2e.util.translate.Translate;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CodedFontBuilder {


	public CodedFontBuilder(){}

	
	public CodedFontBuilder(String codedFont, String charsetName,String codePageName, String outputDirectory) {
		try {
			// The path is plain concatenation, so outputDirectory must end with a separator or be
			// empty; main appends one when a directory is given.
			RandomAccessFile rafFnt=new RandomAccessFile(outputDirectory+codedFont+".fnt","rw");


			// Names are upper-cased before padding and EBCDIC conversion.
			writeHeader(rafFnt,codedFont.toUpperCase());
			writeStart(rafFnt);
			writeNames(rafFnt, charsetName.toUpperCase(), codePageName.toUpperCase());
			writeTrailer(rafFnt);

			rafFnt.close();

			System.out.println("Coded font \"" +  outputDirectory+codedFont +".fnt\" created successfully.");
			System.out.println("Have a nice day");
		}catch (Exception e){
			System.out.println(e);
		}
	}


	/**
	 * Same as the constructor but without the success message; any failure is thrown as an
	 * IOException.
	 */
	public void writeFont(String codedFont, String charsetName,String codePageName, String outputDirectory) throws IOException {
		try {
			RandomAccessFile rafFnt=new RandomAccessFile(outputDirectory+codedFont+".fnt","rw");


			writeHeader(rafFnt,codedFont.toUpperCase());
			writeStart(rafFnt);
			writeNames(rafFnt, charsetName.toUpperCase(), codePageName.toUpperCase());
			writeTrailer(rafFnt);

			rafFnt.close();


		}catch (Exception e){
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
	}

	private void writeHeader(RandomAccessFile rafFnt,String codedFont) throws IOException{			
		rafFnt.write(0x5A);
		rafFnt.write(new byte[]{0x00,0x10});
		rafFnt.write(new byte[]{(byte)0xd3,(byte)0xa8,(byte)0x8A});
		rafFnt.write(new byte[]{0x00,0x00,0x01});
		// padName only pads, so a name longer than eight characters is written in full and
		// lengthens the record; main rejects such names but the constructor and writeFont do not.
		rafFnt.write(Translate.stringToEbcdicBytes(padName(codedFont, 8))); 
	}



	private void writeStart(RandomAccessFile rafFnt) throws IOException{
		rafFnt.write(0x5A);
		rafFnt.write(new byte[]{0x00,0x0A});
		rafFnt.write(new byte[]{(byte)0xd3,(byte)0xa7,(byte)0x8A});
		rafFnt.write(new byte[]{0x00,0x00,0x02});
		rafFnt.write(new byte[]{0x19,0x01});
	}




	private void writeNames(RandomAccessFile rafFnt,String charsetName,String codePageName) throws IOException{
		rafFnt.write(0x5A);
		rafFnt.write(new byte[]{0x00,0x21});
		rafFnt.write(new byte[]{(byte)0xd3,(byte)0x8c,(byte)0x8A});
		rafFnt.write(new byte[]{0x00,0x00,0x03});
		rafFnt.write(Translate.stringToEbcdicBytes(padName(charsetName, 8)));
		rafFnt.write(Translate.stringToEbcdicBytes(padName(codePageName, 8)));
		rafFnt.write(new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00});
	}



	private void writeTrailer(RandomAccessFile rafFnt) throws IOException{
		rafFnt.write(0x5A);
		rafFnt.write(new byte[]{0x00,0x08});
		rafFnt.write(new byte[]{(byte)0xd3,(byte)0xa9,(byte)0x8A});
		rafFnt.write(new byte[]{0x00,0x00,0x04});
	}


	// Pads the name on the right with spaces up to the given length.
	private static String padName(String name, int length) {
		String s=name;


		// A name already at or over the length is returned unchanged; "AB" with length 8 becomes
		// AB followed by six spaces.
		if (name.length() < length) {
			StringBuffer sbname = new StringBuffer(name);
			for (int i = name.length(); i < length; i++) {
				sbname.append(' ');
			}

			s=sbname.toString();
		}

		return s;
	}



	public static void main(String args[]) {
		// An empty output folder leaves the path relative to the working directory.
		String codedFontName="";
		String charsetName="";
		String codePageName="";
		String outputFolder="";

		// With fewer than three arguments only usage is printed and no file is written.
		if (args.length<3){
			printUsage();
		}else {
			codedFontName=args[0];
			charsetName=args[1];
			codePageName=args[2];

			if (args.length>=4){
				outputFolder=args[3];
				if (!outputFolder.endsWith(File.separator)){
					outputFolder+=File.separator;
				}
			}
			// The limit is checked in characters, matching the eight-character padding.
			if ((codedFontName.length() >8 )||
					(charsetName.length() >8 )||
					(codePageName.length() >8 ) ){
				System.out.println("Names must be 8 bytes or less");
				printUsage();
			}else{
				new CodedFontBuilder(codedFontName,charsetName,codePageName, outputFolder);	
			}
		}		
	}




	private static void printUsage(){
		System.out.println("\n\n  java com.selverix.d2e.transform.common.util.CodedFontBuilder codeFontName charsetName codePageName <outputDirectory>\n");
		System.out.println("    (outputDirectory is optional)\n");
	}
}
