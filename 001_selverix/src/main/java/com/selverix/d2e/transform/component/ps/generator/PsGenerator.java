/*
 * Drives PostScript output for XIF documents on top of BaseGenerator. The constructor checks the
 * process licence first. configure initialises the shared PsProlog, and createDocument resets
 * per-document page state. createPage numbers each page and, in non-simplex modes, inserts blank
 * pages so the page lands on the side its erased-area value asks for. getResource gives out one
 * PsResource per key with generated names, and recordUsage tallies pattern replacements that reset
 * writes to the log. getResource and recordUsage, which update the shared collections, are
 * synchronized.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PostscriptMessages;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.transform.common.xif.LayerOrder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.ps.generator.parm.DefineFeedParmHandler;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParm;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class PsGenerator extends BaseGenerator
{
    private static final DebugContext generatorLog        = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.sc");
    private static final DebugContext addPatternLog       = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.addPatternName");
    private static final DebugContext traySelectorLog     = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.getTraySelector");
    private static final DebugContext resourceLog         = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.getResource");
    private static final DebugContext initLog             = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsGenerator.init");
    private static final DebugContext summaryLog          = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsGenerator.issueReportSummary");

    /**
     * Maps each resource key to the single PsResource that getResource built for it.
     */
    private HashMap      resources  = new HashMap();
    private PsProlog documentWriter = new PsProlog();

    /**
     * Running object id for pages, inserted blanks included; createDocument does not reset it.
     */
    private int          objectCount = 0;
    /**
     * Pages numbered in the current document, blanks included; reset by createDocument.
     */
    private int          pageSequence = 0;
    /**
     * Equals pageSequence without twoUp; with twoUp it advances only on odd pageSequence values.
     */
    private int  pageCount2 = 0;
    private PageState stateTracker = new PageState();
    private String		 pendingName = null;
    private DuplexMode phase = null;

    /**
     * Counters behind the generated resource names; createDocument does not reset them, so names
     * keep counting across documents.
     */
    private int          fontCount = 0;
    private int          imageCount = 0;
    private int          formCount = 0;

    /**
     * fontTotal and formTotal rise together with fontCount and formCount. The name lists keep the
     * name passed with each new key, in order.
     */
    private int          fontTotal = 0;
    private ArrayList    fontNames = new ArrayList();
    private int          formTotal = 0;
    private ArrayList    formNames = new ArrayList();
    // triplets of pattern name, colour and usage counter
    private ArrayList	 usages = new ArrayList();



    public PsGenerator(ComponentParmHandler2 parms) throws Exception
    {
        super(parms);

        // Runs before anything is logged, so a licence failure aborts construction with
        // InvalidLicenseException.
        validateLicense(parms);
        
        final DebugContext log = generatorLog;
        log.entry();

        if (log.isEnabled(9))
            log.log(9, toString());

        log.exit();
    }
    
    public synchronized void recordUsage(String patternName, MfctColor color)
    {
    	DebugContext log = addPatternLog;
    	
    	log.entry();
    	
    	// Names are added only at positions 0, 3, 6 and so on, so the counter sits two places
    	// after a match. Calling recordUsage("dots", red) twice leaves [dots, red, [2]]; the
    	// colour from the second call is ignored.
    	int index = usages.indexOf(patternName);
    	
    	if (index != -1)
    	{
    		int[] count = (int[]) usages.get(index + 2);
    		count[0]++;
    	}
    	else
    	{
	    	usages.add(patternName);
	    	usages.add(color);
	    	usages.add(new int[]{1});
    	}
	    	
    	log.exit();
    }

    public String findSelectorValue(String macroname)
    {
    	DebugContext log = traySelectorLog;
        log.entry();

        PsGeneratorParmHandler parms = (PsGeneratorParm)super.parmHandler;
        String name = null;

        // Compares each entry's intray name case-insensitively and returns the first matching
        // entry's macroname, or null when none matches.
        for (int index = 0; index < parms.getDefineFeedCount(); index += 1)
        {
            DefineFeedParmHandler entry = parms.getDefineFeed(index);

            if (macroname.equalsIgnoreCase(entry.getIntrayName()))
            {
                name = entry.getMacroname();
                break;
            }
        }

        log.exit();
        return name;
    }



    public PsGeneratorParm getParms()
    {
    	return (PsGeneratorParm)super.parmHandler;
    }



    public PsProlog getDocumentWriter()
    {
        return this.documentWriter;
    }



    public synchronized PsResource getResource(String key, String name, String type, int sequence)
    {
    	final DebugContext log = resourceLog;
        log.entry();

        // A known key only has its priority updated. A new key gets a name from its type: the
        // first font F1, the next new font F2, the first form X1, the first image Im1. An
        // unrecognised type gets an empty name and is not counted.
        PsResource resource = (PsResource)resources.get(key);

        if (resource == null)
        {
            resource = new PsResource(key);

            if (type.equalsIgnoreCase("font"))
            {
                resource.setType(new StringBuffer().append("F").append(++fontCount).toString());
                fontTotal += 1;
                fontNames.add(name);
            }
            else if (type.equalsIgnoreCase("form"))
            {
                resource.setType(new StringBuffer().append("X").append(++formCount).toString());
                formTotal += 1;
                formNames.add(name);
            }
            else if (type.equalsIgnoreCase("image"))
            {
                resource.setType(new StringBuffer().append("Im").append(++imageCount).toString());
            }
            else
            {
                resource.setType("");
            }

            resources.put(key, resource);
        }

        // Runs for new and existing resources alike, so the last sequence passed wins.
        resource.setPriority(sequence);
        log.exit();

        return resource;
    }



    public void configure(String transformType, ParmHandler parms, ComponentManager manager) throws ComponentException
    {
    	final DebugContext log = initLog;
        log.entry();

        // super.configure runs first so the parameters are in place before the prolog is
        // initialised with this generator.
        super.configure(transformType, parms, manager);

        try
        {
            documentWriter.init(this);
        }
        catch (SelverixIOException x)
        {
            // IO failures in prolog setup are rethrown as ComponentException, the only exception
            // configure declares.
            throw new ComponentException(x);
        }

        log.exit();
    }

    public void reset()
    {
        DebugContext log = summaryLog;
        log.entry();

        super.logger.logMessage(new Message(PostscriptMessages.PATTERN_REPLACEMENT_LIST, super.generatorName));
        
        // Reads three elements per loop, relying on usages holding complete name, colour and
        // counter triplets. usages is not cleared here, so counts carry over.
        Iterator iterator = usages.iterator();
        while (iterator.hasNext())
        {
        	super.logger.logMessage(new Message(PostscriptMessages.PATTERN_NAME, super.generatorName, iterator.next(), ((MfctColor)iterator.next()).getName(), String.valueOf(((int[])iterator.next())[0])));
        }

        super.reset();

        log.exit();
    }



    public String toString()
    {
        // Returns an empty string, so the constructor's level-9 log entry is empty.
        return new StringBuffer().toString();
    }





    ///////////////////////////////////////////////////////////////////////////
    //  BaseGenerator method implementations
    ///////////////////////////////////////////////////////////////////////////

    protected AbstractMetaComponent createDocument(XifDocument xifObject, int documentNumber, ObjectQueue outputQueue)
    {
    	// Page numbering and plex state restart for each document; objectCount and the resource
    	// counters carry on.
    	this.pageSequence = 0;
    	this.pageCount2 = 0;
    	this.stateTracker.reset();
    	this.phase = DuplexMode.SIMPLEX;
    	this.pendingName = null;
    	
        return new PsPageContext(this, xifObject, documentNumber, outputQueue);
    }



	
	
    protected TransformPage createPage(XifPage xifObject, AbstractMetaComponent parent, int pageCount)
    {
    	// delta yields the state for this page; the plex mode it leaves in the tracker decides
    	// whether blanks may be inserted.
    	PageState current = this.stateTracker.delta(xifObject);
    	
    	boolean complexDuplex = this.stateTracker.getPlexMode() != DuplexMode.SIMPLEX;
    	
    	
    	if (complexDuplex)
    	{
            LayerOrder erasedArea = xifObject.getErasedArea();
            
    		int sequence = 0;

    		// blank pages needed so that the page lands on the requested side
    		if (erasedArea != null && erasedArea != LayerOrder.NORMAL)
    		{
    			// phase is 0 when an even number of pages is already out. FRONT at phase 1 and
    			// BACK at phase 0 add one blank. NEW_BACK adds one blank at phase 0 and two at
    			// phase 1. For example, after 3 pages NEW_BACK inserts pages 4 and 5, and the real
    			// page becomes 6.
    			int phase = this.pageSequence % 2;

    			if (erasedArea == LayerOrder.FRONT && phase == 1)
    			{
    				sequence += 1;
    			}
    			else if (erasedArea == LayerOrder.BACK && phase == 0)
    			{
    				sequence += 1;
    			}
    			else if (erasedArea == LayerOrder.NEW_BACK)
    			{
    				if (phase == 0)
    					sequence += 1;
    				else
    					sequence += 2;
    			}
    		}
    		
    		for (int index = 0; index < sequence; index++)
    		{
    			// Each blank gets its own object id and the next page number, and copies the real
    			// page's id and sequence.
    			XifPage emptyPage = new XifPage(++this.objectCount);
    			emptyPage.setPageCount(++pageSequence);
    			emptyPage.setPageId(xifObject.getPageId());
    			emptyPage.setPageSequence(xifObject.getPageSequence());
    			
    			// With twoUp, pageCount2 moves only on odd page numbers, so pages 1, 2, 3 and 4
    			// get 1, 1, 2 and 2.
    			if (!((PsGeneratorParmHandler)getParms()).getTwoUp() || (this.pageSequence % 2 != 0))
    				this.pageCount2++;
    			
    			new PsPage(this, emptyPage, (PsPageContext)parent, objectCount, pageCount2, current);
    		}
    	}
    	
    	
    	// The real page is numbered after any blanks; its object id is taken by the ++ in the
    	// constructor call below.
    	xifObject.setPageCount(++pageSequence);
    	
    	if (!((PsGeneratorParmHandler)getParms()).getTwoUp() || (this.pageSequence % 2 != 0))
	    	this.pageCount2++;

        return new PsPage(this, xifObject, (PsPageContext)parent, ++objectCount, pageCount2, current);
    }



    protected FileDefList getOutputFileDefs()
    {
        return ((PsGeneratorParmHandler)getParms()).getFdOutput();
    }



    protected FileDefList getStatsFileDefs()
    {
        return ((TuningParmHandler)((PsGeneratorParmHandler)getParms()).getTuning()).getFdStats();
    }



    protected boolean isSinglePass()
    {
        // The NoTranslate setting selects single-pass mode.
        return ((PsGeneratorParmHandler)getParms()).getNoTranslate();
    }



    protected int getTranslatorCountSetting()
    {
        int count = ((PsGeneratorParmHandler)getParms()).getTuning().getTranslatorCount();
        // Negative settings fall back to 1; zero is passed through unchanged.
        return count < 0 ? 1 : count;
    }



    protected int getWriterCountSetting()
    {
        int count = ((PsGeneratorParmHandler)getParms()).getTuning().getIOThreadCount();
        // Same rule as the translator count: negative becomes 1, zero stays 0.
        return count < 0 ? 1 : count;
    }



    protected int getInputQueueCapacity()
    {
        return ((PsGeneratorParmHandler)getParms()).getTuning().getInputQueueSize();
    }



    protected int getOutputQueueCapacity()
    {
        return ((PsGeneratorParmHandler)getParms()).getTuning().getOutputQueueSize();
    }

    private final void validateLicense(ComponentParmHandler2 parmHandler) throws Exception
	{
	    String hostAddress = HostAddress.getHostAddress();
	    String platform = "";
	    
	    D2eProcess.getInstance();
	    LicenseParmHandler licenseParms = D2eProcess.getProcessInfo().getLicense();

	    try
		{
        	// The "SHA" algorithm name selects SHA-1. The checksum covers a fixed prefix and the
        	// licence fields in exactly this order, so adding, removing or reordering any append
        	// makes every existing checksum fail.
        	MessageDigest md = MessageDigest.getInstance("SHA");

        	StringBuffer buffer = new StringBuffer("selverix");
        	
        	buffer.append(licenseParms.getProduct());
        	buffer.append(licenseParms.getCustomer());
        	buffer.append(BooleanParser.toString(licenseParms.getEval()));
        	buffer.append(licenseParms.getConfigId());
        	buffer.append(BooleanParser.toString(licenseParms.isAuditRequired()));

        	int cnt = licenseParms.getHostCount();
			for (int index=0; index<cnt; index++)
			{
				buffer.append(licenseParms.getHost(index));
			}
			
        	cnt = licenseParms.getPlatformCount();
			for (int index=0; index<cnt; index++)
			{
				buffer.append(licenseParms.getPlatform(index));
			}
			
	        cnt = licenseParms.getComponentsCount();
			for (int index=0; index<cnt; index++)
			{
				buffer.append(licenseParms.getComponents(index));
			}
			
			buffer.append(licenseParms.getDate().getDay());
			buffer.append(licenseParms.getDate().getMonth());
			buffer.append(licenseParms.getDate().getYear());

		    byte[] hashCode = null;
			try
			{
				// UTF-8 is a required Java charset, so this catch only maps the checked exception
				// to a licence error.
				hashCode = md.digest(buffer.toString().getBytes("UTF-8"));
			}
			catch (UnsupportedEncodingException ex)
			{
				LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, ex.toString());
				throw new InvalidLicenseException(message);
			}

			// Compares the digest with the checksum after decoding it from hex; any difference
			// rejects the licence.
			if (!MessageDigest.isEqual(hashCode, Translate.hexStringToBytes(licenseParms.getChecksum())))
			{
				LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
				throw new InvalidLicenseException(message);
			}
		}
	    catch (NoSuchAlgorithmException algEx)
		{
	    	LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, algEx.toString());
			throw new InvalidLicenseException(message);
        }
	    
	    int cnt = licenseParms.getHostCount();
	    // An empty host list allows any host; otherwise the local address must equal one entry
	    // exactly.
	    boolean foundHost = cnt == 0;
		for (int index=0; index<cnt; index++)
		{
			if (hostAddress.equals(licenseParms.getHost(index)))
			{
				foundHost = true;
				break;
			}
		}
		if (!foundHost)
		{
			StringBuffer buffer = new StringBuffer();
			
			for (int index=0; index<cnt; index++)
			{
				buffer.append(licenseParms.getHost(index)+ ", ");
			}
			// Removes the trailing ", ". This branch runs only when cnt is above 0, so the buffer
			// is never empty here.
			buffer.delete(buffer.length() - 2, buffer.length());
			LoggedMessage message = new LoggedMessage(LicenseMessages.INVALID_HOST, buffer.toString(), hostAddress);
	    	throw new InvalidLicenseException(message);
		}

		try
		{
			platform = System.getProperty("os.name");
		}
		catch (Exception ex)
		{
			// platform stays empty when the property cannot be read
		}

		
	    cnt = licenseParms.getPlatformCount();
	    // Same rule as for hosts: with no platforms listed, any os.name passes.
	    boolean foundPlatform = cnt == 0;
	    for (int index=0; index<cnt; index++)
		{
			if (platform.equals(licenseParms.getPlatform(index)))
			{
				foundPlatform = true;
				break;
			}
		}
		if (!foundPlatform)
		{
			StringBuffer buffer = new StringBuffer();
			
			for (int index=0; index<cnt; index++)
			{
				buffer.append(licenseParms.getPlatform(index)+ ", ");
			}
			buffer.delete(buffer.length() - 2, buffer.length());
			LoggedMessage message = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, buffer.toString(), platform);
	    	throw new InvalidLicenseException(message);
	    }

		Calendar c = Calendar.getInstance();
		DateParmHandler day = licenseParms.getDate();
		// c keeps the time of day from when it was created, a moment before now. On the licence
		// date itself the difference is therefore usually negative, and the licence counts as
		// expired.
		c.set(day.getYear(), day.getMonth(), day.getDay());
        long now = Calendar.getInstance().getTime().getTime();
        if (c.getTime().getTime() - now < 0 )
        {
        	LoggedMessage message = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
	    	throw new InvalidLicenseException(message);
        }
        
        
        cnt = licenseParms.getComponentsCount();
	    // Unlike hosts and platforms, an empty component list licenses nothing: the part name must
	    // appear in the list.
	    boolean foundComponent = false;
	    String component = ((ComponentParmHandler)parmHandler).getPart();
	    for (int index=0; index<cnt; index++)
		{
			if (component.equals(licenseParms.getComponents(index)))
			{
	    		foundComponent = true;
				break;
			}
		}
		if (!foundComponent)
		{
			LoggedMessage message = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, component);
	    	throw new InvalidLicenseException(message);
		}
	}

}
