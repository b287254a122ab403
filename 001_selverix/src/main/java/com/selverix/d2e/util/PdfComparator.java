package com.selverix.d2e.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/*  
*
* A PdfComparator is initialized with two Strings (file names),  
* two Files or two InputStreamReaders with the proper content,
* and compares the two PDF documents line by line.
*  
*/  

  
public class PdfComparator {
	
	
	/**
	 * Inside an xref section this trimmed line ends it.
	 */
	private static final String TRAILER_TOKEN = "trailer <<";
	private static final String AUTHOR_KEY = "/Author";
	private static final String CREATION_DATE_KEY = "/CreationDate";
	private static final String CREATOR_KEY = "/Creator";
	private static final String PRODUCER_KEY = "/Producer";
	private static final String XUID_KEY = "/XUID";	
	private static final String XREF_KEY = "xref";
	private static final String STARTXREF_KEY = "startxref";
	
	
	private BufferedReader reader1 = null;  
	private BufferedReader reader2 = null;
    private List differences = new ArrayList();
    private int recordNumber = 0;
    
    
    
    
	public PdfComparator(InputStreamReader rdr1, InputStreamReader rdr2) throws IOException {
		this.reader1 = new BufferedReader(rdr1);
		this.reader2 = new BufferedReader(rdr2);
	}
	
	public PdfComparator(String strFile1, String strFile2) throws IOException {
		this.reader1 = new BufferedReader(new FileReader(strFile1));
		this.reader2 = new BufferedReader(new FileReader(strFile2));
	}

	public PdfComparator(File file1, File file2) throws IOException {
		this.reader1 = new BufferedReader(new FileReader(file1));
		this.reader2 = new BufferedReader(new FileReader(file2));
	}

	

	/**
	 * Main method of PdfComparator objects. Compares the two input readers line by line,
	 * ignoring the line after startxref and, inside xref sections, differing lines that
	 * start with metadata keys such as /CreationDate.
	 *  
	 * @return list of differences, or null if the files are identical
	 * @throws IOException
	 */
	public List compare() throws IOException {
		String line1 = null;  
		String line2 = null;
		boolean isStartxref = false;
		boolean isXref = false;
		StringTokenizer st1 = null;    
        StringTokenizer st2 = null;
		int keyCount1 = 0;
		int keyCount2 = 0;
	
		// Check that the files contain PDF format
		line1 = this.reader1.readLine();
		recordNumber++;
		line2 = this.reader2.readLine();
		// Characters 1 to 3 must be "PDF", as in a "%PDF" header; a line shorter than four
		// characters throws.
		if (line1 != null && !line1.substring(1, 4).equals("PDF")) {
			throw new IOException("The first of comparing files is not PDF type");
		}
		if (line2 != null && !line2.substring(1, 4).equals("PDF")) {
			throw new IOException("The second of comparing files is not PDF type");
		}
		// An empty first file gives a null line1 and throws NullPointerException here.
		if (!line1.equals(line2)) {
			differences.add("Record #" + recordNumber  + ": " + line1 + " : " + line2);
		}
		
		// Compare document contents
		while (true) {
			line1 = this.reader1.readLine();
			line2 = this.reader2.readLine();
			// Record numbers are 1-based line numbers, counted for both files together.
			recordNumber++;
			if (line1 == null && line2 == null) {break;}
			if (line1 == null) {
				differences.add("Record #" + recordNumber  + ": " + "File 1 is exhausted");
				break;
			}
			if (line2 == null) {
				differences.add("Record #" + recordNumber  + ": " + "File 2 is exhausted");
				break;
			}
			
			// Lines outside xref sections are compared directly
			if (!isStartxref && !isXref && !line1.equals(line2)) {
				differences.add("Record #" + recordNumber  + ": " + line1 + " : " + line2);
			}

			// Ignore the startxref value variations
			if (isStartxref) {
				isStartxref = false; 
			}
			// Inside an xref section, compare differing lines token by token until the trailer
			else if (isXref) {
				// Only file 1's line is checked for the trailer.
				if (line1.trim().equals(TRAILER_TOKEN)) {
					isXref = false;
				} else {
					if (!line1.equals(line2)) {
						st1 = new StringTokenizer(line1, " ");
						st2 = new StringTokenizer(line2, " ");
						keyCount1 = st1.countTokens();
					    keyCount2 = st2.countTokens();
						String token1, token2;
						token1 = null;
						token2 = null;

						if (st1.hasMoreTokens()) {
							token1 = st1.nextToken();
						}
						if (st2.hasMoreTokens()) {
							token2 = st2.nextToken();
						}				

						// Skip metadata entries whose values may differ
						if (token1.equals(token2) 
							&& (token1.equals(TRAILER_TOKEN) || token1.equals(AUTHOR_KEY) 
								|| token1.equals(CREATION_DATE_KEY) || token1.equals(CREATOR_KEY) 
								|| token1.equals(PRODUCER_KEY) || token1.equals(XUID_KEY))) {
							// The tracking flags below are skipped for this line.
							continue;
						}
						
						if (keyCount1 == keyCount2) {
							// Check every remaining token in the pair of lines
							boolean isDifferent = false;
							while(st1.hasMoreTokens()) {
								token1 = st1.nextToken();
								// Equal counts guarantee st2 still has a token here.
								token2 = st2.nextToken();
								// strip a leading "[" when both tokens have one
								if (token1.substring(0, 1).equals("[") && token2.substring(0, 1).equals("[")) {
									token1 = token1.substring(1);
									token2 = token2.substring(1);
								}
								if (!token1.equals(token2)) {
									// differing numbers are tolerated in some cases
									if (isInteger(token1) && isInteger(token2)) {
										// check digit equivalent references
										if (token1.startsWith("0 R") && token2.startsWith("0 R")) {
											continue;
										}
										// check digit equivalent objects
										if (token1.startsWith("0 obj") && token2.startsWith("0 obj")) {
											continue;
										}
										
									}
									isDifferent = true;
									break;
								}
							}
							
							if (isDifferent) {
								differences.add("Record #" + recordNumber  + ": " + line1 + " : " + line2);
							}
						} else {
							// the lines have different token counts
							differences.add("Record #" + recordNumber  + ": " + line1 + " : " + line2);
						}
					}
				}
			}
				

			// An xref table header starts an xref section
			if (line1.trim().equals(XREF_KEY)) {
				isXref = true;
			}

			// If the startxref header is detected, the next line with its value is ignored
			if (line1.trim().equals(STARTXREF_KEY)) {
				isStartxref = true;
			}
			
			
		}
		
		if (differences.isEmpty()) {
			// Null, not an empty list, means the files match.
			return null;
		}
		
		return differences;
	}


	private boolean isInteger(String s) {
		try { 
	    	Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	    	return false; 
	    }
	    // only got here if we didn't return false
		return true;
	}
	
	
    public static void compareFiles(String[] args) {
		try {
			// The ".pdf" extension is always appended to both arguments.
			String fNm1 = args[0] + ".pdf";
			String fNm2 = args[1] + ".pdf";
    		PdfComparator tdf = new PdfComparator(fNm1, fNm2);
    		List differencies = tdf.compare();
    		if (differencies != null) {
	    		System.out.println("Files are not identical");	
	    		Iterator iter = differencies.iterator();
	    		while(iter.hasNext()) {
	    			System.out.println((String)iter.next());
	    		}
    		} else {
    			System.out.println("Files are identical");
    		}
    	}
    	catch (IOException ioex) {
    		ioex.printStackTrace();
    	}

    }    
}
