package com.selverix.d2e.dcom;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.XmlDom;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
* Finds the icu files in a directory whose keys match a set of
* target keys best.
*/
public class IcuBestFit
{
	private static final DebugContext ioDebug = Debug.getDC("com.selverix.d2e.dcom.xzd");
	private static final DebugContext bestFitDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.BestFitIcu");
	private static final DebugContext determineBestFitDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.DetermineBestFit");
	private static final DebugContext matchCountDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.FindIcuDataMatchCount");
	private static final DebugContext findFilesDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.FindIcuFiles");
	private static final DebugContext matchPercentDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.GetMatchPercent");
	private static final DebugContext loadDataDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.LoadIcuFileData");
	private static final DebugContext setDirectoryDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.SetIcuDirectory");
	private static final DebugContext setExtensionDebug = Debug.getDC("com.selverix.d2e.dcom.IcuBestFit.SetIcuExtension");

	private String icuDirectory = ""; // Directory holding the icu files
	private String icuExtension = "xml"; // Default file extension for icu files
	private int matchPercent; // Match percent of the best fit

	/**
	 * Indexed in parallel with fileNames. Files that fail to load keep a count of 0.
	 */
	private int matchCounts[]; // Match counts for each icu file in directory
	private HashMap dataKeys; // Universal+Code as keys
	private Vector fileNames; // List of file names in icu directory
	private String targetKeys[]; // Keys to look for in the icu files
	private Vector bestFiles; // Files with the highest match count

  public void setIcuDirectory(String aDirectory) 
	{
		icuDirectory = aDirectory;
  }
  
  public void setIcuExtension(String anExt) 
	{
		icuExtension = anExt;
  }

  /**
   * 
   * @return the percent match of best fit file.
   */
  public int getMatchPercent() 
	{
		return matchPercent;
  }

  /**
   * Returns the icu files with the highest number of matching keys.
   */
  public Vector findBestFit(String[] aTargetKeys) 
	{
  	bestFitDebug.entry();
		targetKeys = aTargetKeys;
		
		try {
			bestFiles = new Vector();
			fileNames = new Vector();
			dataKeys = new HashMap();
			findIcuFiles();
			if (fileNames.size() > 0)
			{
				matchCounts = new int[fileNames.size()];
				for (int i = 0; i < fileNames.size(); i++)
				{
					Object icuData = null;
					// loadIcuFileData always returns true. A file that failed to parse has empty
					// dataKeys and counts 0 matches.
					if (loadIcuFileData((String)fileNames.get(i)))
					{
						int matchCount = findIcuDataMatchCount();
						matchCounts[i] = matchCount;
					}
				}
				// Integer division truncates. For example, 2 of 3 keys gives 66. An empty target
				// array causes division by zero; the exception is caught and logged, and
				// matchPercent keeps its earlier value.
				matchPercent = (determineBestFit() * 100) / targetKeys.length;
			}
		}
		catch (Exception e)
		{
			bestFitDebug.exception(e);
		}
  	bestFitDebug.exit();

		return bestFiles;
	}
	
  /**
   * Find all the files in the icu directory.
   */
  private void findIcuFiles() 
	{
  	findFilesDebug.entry();
		try {
			File dir = new File(icuDirectory);
			// Only the filtered listing below is used. If the directory does not exist, files is
			// null and the exception is logged with no files found.
			File[] files = dir.listFiles();
			
			files = dir.listFiles(new FileFilter() {
				// Subdirectories are skipped, but files with any extension are kept. icuExtension
				// is not applied here.
				public boolean accept(File f){
					return f.isFile();
				}
			});
			
			for (int i = 0; i < files.length; i++)
				fileNames.add(files[i].getName());
		} catch (Exception e){
			findFilesDebug.exception(e);
		}
  	findFilesDebug.exit();
  }
  
  /**
   * Load the keys of an icu file into dataKeys.
   */
  private boolean loadIcuFileData(String aFileName) 
	{
  	loadDataDebug.entry();
    XmlDom aDom = new XmlDom();
    
    try {
			// dataKeys is shared between files and is emptied first, so counts are made per file.
			dataKeys.clear();
      // Plain concatenation, so icuDirectory must end with a path separator.
      Document aDoc = aDom.load(icuDirectory+aFileName);
      if (aDoc != null)
      {
				// Each "a" element must have both "u" and "b" attributes. A missing one throws,
				// and the keys read so far are kept.
				NodeList aList = aDoc.getElementsByTagName("a");
				if (aList != null)
				{
					int lent = aList.getLength();
					String universal = "";
					String base36 = "";
					String code = "";
					
					for (int i=0; i<lent; ++i )
					{
						universal = aList.item(i).getAttributes().getNamedItem("u").getNodeValue();
						base36 	  = aList.item(i).getAttributes().getNamedItem("b").getNodeValue();
						// A 2-character value is padded to four, so "1F" becomes "001F". A
						// 5-character value drops its middle character, so "12.AB" becomes "12AB".
						// Any other length reuses the code from the previous element.
						if (base36.length() == 2)
							code = "00" + base36;
						if (base36.length() == 5)
							code = base36.substring(0,2) + base36.substring(3,5);
							
						// The key has the form universal-code. Target keys must use the same form
						// to match.
						String oneKey = universal + "-"+ code;
						dataKeys.put(oneKey, universal + "-"+ code);
					}
				}
      }
    } catch (Exception e) {
			loadDataDebug.exception(e);
    }
  	loadDataDebug.exit();
  	
    return true;
  }
  
  /**
   * Count the target keys present in the loaded icu file data.
   */
  private int findIcuDataMatchCount() 
	{
  	matchCountDebug.entry();
		int matchCount = 0;
		int targetCount = targetKeys.length;
		
		try {
			// Each target key counts once. Duplicates in targetKeys are each counted.
			for (int i = 0; i < targetCount; i++)
				if (dataKeys.get(targetKeys[i]) != null)
					matchCount++;
		} catch (Exception e) {
			matchCountDebug.exception(e);
		}

  	matchCountDebug.exit();
		return matchCount;
  }

  /**
	 * Collect the icu files with the highest match count into bestFiles
	 * and return that count.
   */
  private int determineBestFit() 
	{
  	determineBestFitDebug.entry();
		int bestFitValue = 0;
		
		try {
			// Ties are all kept in file-listing order. The starting value is 0, so if no file
			// matches any key, every file is returned with a count of 0.
			for (int i = 0; i < matchCounts.length; i++)
			{
				if (matchCounts[i] > bestFitValue)
				{
					// A new higher count discards the earlier, lower candidates.
					bestFiles.clear();
					bestFitValue = matchCounts[i];
					String fn = (String)fileNames.get(i);
					bestFiles.add(fn);
				}
				else if (matchCounts[i] == bestFitValue)
				{
					String fn = (String)fileNames.get(i);
					bestFiles.add(fn);
				}
			}
		} catch (Exception e) {
			determineBestFitDebug.exception(e);
		}
  	determineBestFitDebug.exit();
		return bestFitValue;
  }
}
