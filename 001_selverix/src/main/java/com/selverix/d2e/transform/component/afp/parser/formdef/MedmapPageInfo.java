/*
 * Builds the print settings for one page from a parsed form definition. The constructor picks the
 * page number, looks up its MCC range, and only when a range exists calls extractPageInfo. That
 * method takes the medium map the range selects and reads its keyword bytes into the overlay
 * names, the forms, the plex mode, the print flag, the page identifier and the constant-forms
 * setting. When no range matches, these fields keep their defaults, and the overlay list, the
 * forms list and pageRecord stay null. The getters and isFormOnPage only read the state built
 * here.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AFPx Parser<br />
 * <br />
 * Encapsulates information about a medmap page.<br />
 */
public class MedmapPageInfo
	{
		// Debug switches
		private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.fud");
		private static final DebugContext extractDebugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.MedmapPageInfo.extractPageInfo");
		
		/**
		 * The numbers 0, 1 and 2 are the EnumValue values; the keyword codes 1, 2 and 3 that
		 * select these constants are mapped in extractPageInfo.
		 */
		public static final EnumValue SIMPLEX = new EnumValue(0, "Simplex mode");
		public static final EnumValue DUPLEX = new EnumValue(1, "Duplex mode");
		public static final EnumValue TUMBLE_DUPLEX = new EnumValue(2, "Tumble duplex mode");
		
		private ArrayList standardOverlays;
		/**
		 * These defaults hold when the constructor finds no MCC range, because extractPageInfo is
		 * then never called.
		 */
		private EnumValue plexMode = SIMPLEX;
		private boolean printFlag = false;
		private String pageIdentifier = "1";
		/**
		 * Stays null when no MCC range matches or when the page group has flag bit 0x40 set.
		 */
		private ArrayList forms;
		private boolean constantFormsOnly = false;
		private int pageNum;
		private FormDefinition medmap;
		/**
		 * The medium map chosen by the MCC range; it stays null without a range, and isFormOnPage
		 * then returns false.
		 */
		private MediumMapComponent pageRecord;
		private int requestedPage;

        /**
         * Computes information about pages. This requires root-level data as
         * well as information about the specific page.
         */
        public MedmapPageInfo (FormDefinition medmap, int pageNum, int requestedPage)
        {
        	debugContext.entry();
            standardOverlays = null;
            this.requestedPage = requestedPage;

            // A requested page of 1 or more replaces the page number: requestedPage 3 with pageNum
            // 7 uses page 3, while requestedPage 0 keeps page 7.
            if (this.requestedPage >= 1) 
            	pageNum = this.requestedPage;
                        
            MccRangeTable mcc = medmap.getMccTable();
            
            // A null range skips extraction entirely, so standardOverlays keeps the null set just
            // above.
            MccRange mrange = mcc.findRangeForPage (pageNum);
            if (mrange != null)
            {
            	// The medmap argument is passed in because this.medmap is only assigned after
            	// extraction.
            	extractPageInfo (medmap, pageNum, mrange);
            }
            else
            	{
		            debugContext.log (1, "No Mcc found");
            	}
            this.medmap = medmap;
            this.pageNum = pageNum;
            debugContext.exit();
        }

        private void extractPageInfo (FormDefinition medmap, int pageNum, MccRange mrange)
        {
        	extractDebugContext.entry();
            byte[] pmcCodes;
            PageList pmcTable;
            int pmcId;
            PageGroup pg;
            
            // Overlays come first
            // The MCC says which map to use.
            int mmcIndex = mrange.getMmcId();
            MediumMapCatalog pageMap = medmap.getPageMap();
            // The MMC id of the range picks the medium map record whose keyword bytes drive the
            // rest of this method.
            pageRecord = pageMap.getMediumMap (mmcIndex);

            MapMediumOverlay overlays = medmap.getResources();            
            byte[] overlayCodes = pageRecord.getKeywordBytes(0xf2);
            
            // The list is empty, not null, when the record has no 0xf2 keyword or the medmap has
            // no overlay table.
            standardOverlays = new ArrayList(10);
            if (overlayCodes != null && overlays != null)
            {
                for (int i=0; i < overlayCodes.length; i++)
                {
                    // Each keyword byte is an unsigned overlay index; the mask turns byte 0x90
                    // into 144 instead of -112.
                    String overlayName = overlays.getOverlayName(overlayCodes[i] & 0xff);
                    standardOverlays.add(overlayName);
                }
            }
            
            // Use the requested page's group if a page was requested, otherwise the page number's
        	if (requestedPage >= 1)
            	pg = medmap.getPageGroups().getPosition (requestedPage);
        	else
        		pg = medmap.getPageGroups().getPosition (pageNum);

        	// Collect the offset triplets of the page modification controls if flag bit 0x40 is clear

        	if (pg.isBit6Clear())
        	{ 
        		// When called from the constructor, both branches above pass the same page, since
        		// pageNum was already replaced by any requested page.
        		pmcTable = medmap.getPmcTable();
        		pmcId = pg.getPmcId();
        		forms = new ArrayList(10);
	        	// Id 255 gathers the offset triplets of every PMC in table order, so the forms
	        	// list can hold entries from several PMCs.
	        	if (pmcId == 255)
	        	{
	        		for (Iterator iter = pmcTable.getItemIterator(); iter.hasNext();)
	        		{
	        			MediumControl pmc = (MediumControl)iter.next();
	        			forms.addAll(pmc.getOffsetTriplets());	
	        		}
	        	}
	        	else
	        	{
	        		// Any other id selects one PMC by its index; an id no PMC has adds no forms.
	        		MediumControl pmc = pmcTable.findItemByIndex(pmcId);
	        		if (pmc != null)
	        			forms.addAll(pmc.getOffsetTriplets());
	        	}
	        	forms.trimToSize();
        	}
        	
            // Only the first byte of keyword 0xf4 is read: 1 gives simplex, 2 duplex, 3 tumble
            // duplex; a missing keyword or any other value gives simplex.
            pmcCodes = pageRecord.getKeywordBytes(0xf4);
            if (pmcCodes == null)
            	plexMode = SIMPLEX;
            else
            	switch (pmcCodes[0])
            	{
            	case 1:
            		plexMode = SIMPLEX;
            		break;
            	case 2:
            		plexMode = DUPLEX;
            		break;
            	case 3:
            		plexMode = TUMBLE_DUPLEX;
            		break;
            	default:
            		plexMode = SIMPLEX;
            		extractDebugContext.log(1, "Unknown plex mode, defaulting to simplex");
            		break;
            	}
        	
            // Plex mode now set; do print flag
            pmcCodes = pageRecord.getKeywordBytes(0xd1);
            // The print flag is true only when the first byte of keyword 0xd1 is 1.
            if (pmcCodes == null)
            	printFlag = false;
            else
            	switch(pmcCodes[0])
                {
            	case 0:
            		printFlag = false;
            		break;
            	case 1:
            		printFlag = true;
            		break;
            	default:
            		printFlag = false;
            		break;
                }

            // Do page identifier
            pmcCodes = pageRecord.getKeywordBytes(0xe1);
            // A missing keyword or a zero first byte gives "1"; any other first byte becomes a
            // one-character string decoded with the platform default charset.
            if (pmcCodes == null || pmcCodes[0] == 0)
            	pageIdentifier = "1";
            else
            {
            	// pull a string out of a byte array
            	byte[] strJunk = new byte[1];
            	strJunk[0] = pmcCodes[0];
            	pageIdentifier = new String(strJunk);
            }
            	
            // Do constantFormsOnly
            pmcCodes = pageRecord.getKeywordBytes(0xf9);
            // Only a first byte of 1 in keyword 0xf9 sets this; any other value clears it.
            if (pmcCodes == null)
            	constantFormsOnly = false;
            else if (pmcCodes[0] == 1)
            	constantFormsOnly = true;
            else
            	constantFormsOnly = false;
            
            
            extractDebugContext.exit();
        }

        /**
         * Returns the internal list itself, or null when no MCC range matched.
         */
        public List getStandardOverlays ()
        {
            return standardOverlays;
        }

        /**
         * Returns the internal list itself; it is null without an MCC range or when the page group
         * has flag bit 0x40 set.
         */
        public List getForms ()
        {
            return forms;
        }

        public EnumValue getPlexMode ()
        {
            return plexMode;
        }

        public boolean isPrintFlag ()
        {
            return printFlag;
        }

        public String getPageIdentifier ()
        {
            return pageIdentifier;
        }

        public boolean isConstantFormsOnly ()
        {
            return constantFormsOnly;
        }

        /**
         * Can require linear search. Recommend caching this.
         */
        public boolean isFormOnPage (int formId)
        {
        	boolean formFound = false;
        	byte[] formIds;
        	
        	if (pageRecord != null)
        	{
        		// Keyword 0xf3 lists form ids one byte each; the scan stops at the first match.
        		formIds = pageRecord.getKeywordBytes(0xf3);
        		
        		if (formIds != null)
        			for (int i=0; i < formIds.length; i++)
        			{
        				// Bytes are masked with 0xff so ids in 128-255 compare as unsigned.
        				if ((formIds[i] & 0xff) == formId)
        					{
        					formFound = true;
        					break;
        					}		
        			}
        	}
        	
            return formFound;
        }
         

		public String toString ()
        {
                StringBuffer b = new StringBuffer (30);
                b.append ("Medmap=<");
                String mapname = "Unknown";
                // Falls back to "Unknown" when there is no form definition or it has no medmap
                // name record.
                if (medmap != null && medmap.getMedmap() != null)
                    mapname = medmap.getMedmap().getMedmapName();
                b.append (mapname);
                b.append (">, PageNum=");
                b.append (pageNum);
                b.append (", PlexMode=");
                b.append (plexMode.toString());
                b.append (", ConstantFormsOnly=");
                b.append (constantFormsOnly ? "yes" : "no");
                b.append (", StandardOverlays=");
                
                if (standardOverlays != null && standardOverlays.size() > 0)
                {
                	b.append ("[");
                    // The names are appended with no separator between them.
                    for (int i=0; i < standardOverlays.size(); i++)
                    	b.append ((String)standardOverlays.get(i));
                	b.append ("]");
                }
                else
                    b.append ("none");
                
                return b.toString();
        }
        

        public static class EnumValue extends EnumerationValue
        {
            /**
             * The private constructor limits instances to the three constants declared in this
             * class.
             */
            private EnumValue (int value, String text)
            {
                super (value, text);
            }
        }
    }
