/*
 * Turns a stream of XIF pages into image output, one document per page. The constructor checks the
 * installed license before anything else, so a component that fails the check is never created.
 * processEvent handles upstream events: each XIF page gets its own XifDocument, ImageDocument and
 * ImagePage, and is either translated at once with the translator and added to its document, or
 * placed on the input queue for later translation. The remaining overrides feed the base class its
 * translator, output and statistics file definitions, thread counts and queue sizes, all read from
 * the ImageGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.image.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

/**
 * Converts XIF pages to images.
 * Each arriving XIF page is wrapped in its own ImageDocument and ImagePage.
 * The page is translated immediately when a translator is available,
 * otherwise it is queued for later translation.
**/
public class ImageGenerator extends BaseGenerator
{
	/** DebugContext for general tracing. */
	static private final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.image.generator.hta");
	/** DebugContext for generator initialisation. */
	static private final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.component.image.generator.ImageGenerator.init");
	/** DebugContext for summary report generation. */
	static private final DebugContext reportSummaryDebugContext = Debug.getDC("com.selverix.d2e.transform.component.image.generator.ImageGenerator.reportSummary");

	private final static int PAGE_LIMIT = 5;

	/**
	 * Creates the generator and validates the installed license.
	**/
	public ImageGenerator(ComponentParmHandler2 parmHandler) throws Exception
	{
		super(parmHandler);
		// Runs after the base constructor so the parameter handler is in place; any failed check
		// throws and aborts construction.
		validateLicense(parmHandler);

		DebugContext debug = debugContext;
		debug.entry();
		debug.exit();
	}

	/**
	 * Returns the configuration parameters used by this component.
	**/
	public AdjustColumnsParmHandler getGenParams()
	{
		// Casts the base class's handler; the rest of the class casts the result further to
		// ImageGeneratorParmHandler, so configuration must supply that type.
		return (AdjustColumnsParmHandler)parmHandler;
	}

	/**
	 * Configures the component using the supplied ParmHandler.
	**/
	public void configure(String part, ParmHandler pdParmHandler, ComponentManager cl)
		throws ComponentException
	{
		DebugContext debug = initDebugContext;
		debug.entry();

		// Do the base class part
		super.configure(part, pdParmHandler, cl);

		debug.exit();
	}

	/**
	 * Instantiates a new document for managing the creation
	 * of an image document.
	**/
	protected AbstractMetaComponent createDocument(XifDocument xifDoc, int docNum,
		ObjectQueue outputQueue)
	{
		return new ImageDocument(this, xifDoc, docNum, outputQueue);
	}

	/**
	 * Instantiates a new page for managing the creation
	 * of an image page.
	**/
	protected TransformPage createPage(XifPage xifPage, AbstractMetaComponent document,
		int pageNum)
	{
		return new ImagePage(this, xifPage, (ImageDocument)document, pageNum);
	}

	/**
	 * Processes an event delivered to a receiving neighbour component.
	**/
	public void processEvent(ComponentKind kind, ConnectableComponent source)
	{
		DebugContext debug = processEventDebug;
		debug.entry();
		try
		{
			// A null kind marks the end of input: remaining work is finished and no document stays
			// open.
			if (kind == null)
			{
				finishInput();
				currentDocument = null;
			}
			else if (kind.getKind() == ComponentKind.BINDER_TYPE)
			{
				XifBinder binder = (XifBinder)kind;
				XifBinder.Type type = binder.getBinderType();
				if (type == XifBinder.PAGE)
				{
					// XIF page has arrived
					XifPage xifpage = (XifPage)binder;
					// An end-of-file page carries no content to render and only finishes input.
					if (xifpage.isEndOfFile())
					{
						finishInput();
					}
					else
					{

						int pageNumber = xifpage.getPageIndex();
						// A fresh document per page, named by the page index, so page index 7
						// gives a document named "7".
						XifDocument xifdoc = new XifDocument(String.valueOf(pageNumber));
						// the page's number names its file: it takes the place of {0} in the output
						xifdoc.setOutputName(xifdoc.getName());
						xifdoc.append(xifpage,true);

						TransformPage page = null;
						// documentCount is passed before it is incremented below; pageCount is
						// pre-incremented, so a count of 0 gives the first page the number 1.
						currentDocument =
							createDocument(xifdoc, documentCount, outputQueue);
						page = createPage(xifpage, currentDocument, ++pageCount);
						if (page != null)
						{
							// With a translator present the page is translated on this thread; a
							// translation failure is logged as a job error, but the page is still
							// added to its document.
							if (translator != null)
							{
								try
								{
									page.translate(translator);
								}
								catch (Exception tx)
								{
									debug.exception(tx);
									Message msg = new Message(GeneratorMessages.GENERATE_EXCEPTION,
										new Object[] {getName3(), ExceptionUtil.getFullString(tx)});
									context.logJobError(this, msg, tx);
								}
								currentDocument.addPage(page);
							}
							else inputQueue.add(page, pageCount);
						}
						// Logged even when createPage returned null and nothing was queued.
						debug.log(9,"Queued page {0}", pageCount);
						documentCount++;
						// Cleared because each document holds exactly one page and is complete
						// once that page is added or queued.
						currentDocument = null;
					}
				}
				else if (type == XifBinder.DOCUMENT)
				{
					// XIF document has arrived
				}
				else
				{
					// Any other binder type closes the current document.
					currentDocument = null;
				}
			}
		}
		catch(Throwable t)
		{
			// Any throwable, errors included, is caught so one bad event does not stop the
			// component; it is logged as a job error through the component manager, which must be
			// a SelverixJob.
			debug.exception(t);
			Message msg=new Message(JobMessages2.GENERIC_ERROR, t.getLocalizedMessage());

			((SelverixJob)componentManager).logJobError(this,msg,t);
		}
		debug.exit();
	}


	protected PlaceholderTransform createTranslator() {
		return new ImageContext(context, (AdjustColumnsParmHandler)parmHandler);
	}

	protected FileDefList getOutputFileDefs() {
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		return params.getFdOutput();
	}

	protected FileDefList getStatsFileDefs() {
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		TuningParmHandler tuning = (TuningParmHandler)params.getTuning();
		return tuning.getFdStats();
	}

	protected boolean isSinglePass() {
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		return params.getNoTranslate();
	}

	/**
	 * A negative setting falls back to 1 thread while zero passes through unchanged: -1 gives 1, 0
	 * gives 0, 4 gives 4.
	 */
	protected int getTranslatorCountSetting(){
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		int translatorCount = params.getTuning().getTranslatorCount();
		if(translatorCount < 0) translatorCount = 1;
		return translatorCount;
	}
	/**
	 * Same rule for I/O writer threads: a negative count becomes 1.
	 */
	protected int getWriterCountSetting(){
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		int writerCount2 = params.getTuning().getIOThreadCount();
		if(writerCount2 < 0) writerCount2 = 1;
		return writerCount2;
	}
	protected int getInputQueueCapacity() {
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		return params.getTuning().getInputQueueSize();
	}

	protected int getOutputQueueCapacity()
	{
		ImageGeneratorParmHandler params = (ImageGeneratorParmHandler)getGenParams();
		return params.getTuning().getOutputQueueSize();
	}

	/**
	 * Checks, in this order, the license checksum, the host, the platform, the expiry date and the
	 * licensed component; the first failing check throws InvalidLicenseException with a matching
	 * message.
	 */
	private final void validateLicense(ComponentParmHandler2 parmHandler) throws Exception
	{
		String host = HostAddress.getHostAddress();

		String platform = "";
		LicenseParmHandler lic = D2eProcess.getInstance().getProcessInfo().getLicense();
		MessageDigest messageDigest;
		byte[] digest;
		try
		{
			// The checksum input concatenates the fixed prefix and the license fields in a fixed
			// order, then all hosts, platforms and components in index order, then day, month and
			// year; any change in field order or content changes the digest.
			messageDigest = MessageDigest.getInstance("SHA");

			// calculate checksum.
			StringBuffer csu= new StringBuffer("vendor");
			csu.append(lic.getProduct());
			csu.append(lic.getCustomer());
			csu.append(BooleanParser.toString(lic.getEval()));
			csu.append(lic.getConfigId());
			csu.append(BooleanParser.toString(lic.isAuditRequired()));

			// Hosts
			int hostscount = lic.getHostCount();
			for(int i=0; i < hostscount; i++)
			{
				csu.append(lic.getHost(i));
			}
			// Platforms
			int platformscount = lic.getPlatformCount();
			for(int i=0; i < platformscount; i++)
			{
				csu.append(lic.getPlatform(i));
			}
			// Components
			int compcount = lic.getComponentsCount();
			for(int i=0; i < compcount; i++)
			{
				csu.append(lic.getComponents(i));
			}
			// Date
			csu.append(((DateParmHandler)lic.getDate()).getDay());
			csu.append(((DateParmHandler)lic.getDate()).getMonth());
			csu.append(((DateParmHandler)lic.getDate()).getYear());

			try {
				// Hashed as UTF-8 so the digest does not depend on the platform default charset.
				digest = messageDigest.digest(csu.toString().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e.toString());
				throw new InvalidLicenseException(lm);
			}
			// The stored checksum is hex text, converted to bytes before MessageDigest.isEqual
			// compares the two arrays in full.
			if(!MessageDigest.isEqual(digest, Translate.hexStringToBytes(lic.getChecksum())))
			{
				LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
				throw new InvalidLicenseException(lm);
			}
		}
		catch (NoSuchAlgorithmException nsae)
		{
			LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, nsae.toString());
			throw new InvalidLicenseException(lm);
		}


		// hosts
		boolean valid = false;
		int hostscount = lic.getHostCount();
		// An empty host list allows every host; otherwise the local address must equal one entry
		// exactly.
		if( hostscount == 0 )
		{
			// all hosts allowed
			valid = true;
		}
		else
		{
			for(int i=0; i < hostscount; i++)
			{
				String hostspec = lic.getHost(i);
				if(host.equals(hostspec) )
				{
					valid = true;
					break;
				}
			}
		}
		if( ! valid )
		{
			StringBuffer hosts = new StringBuffer();
			// build allowed host list for error message
			for(int i=0; i < hostscount; i++)
			{
				hosts.append(lic.getHost(i) + ", ");
			}
			// Strips the trailing ", "; reached only when at least one host is listed, since an
			// empty list is always valid. With hosts a and b the message lists "a, b".
			hosts.delete(hosts.length() - 2, hosts.length());
			LoggedMessage lm = new LoggedMessage(LicenseMessages.INVALID_HOST, hosts.toString(), host);
			throw new InvalidLicenseException(lm);
		}


		try
		{
			// If reading the property throws, platform keeps its initial value.
			platform = System.getProperty("os.name");
		}
		catch (Exception e2)
		{
		}

		// platform
		valid = false;
		int platformscount = lic.getPlatformCount();
		// An empty platform list allows every platform; otherwise the os.name value must equal an
		// entry exactly, case included.
		if( platformscount == 0 )
		{
			// all platforms allowed
			valid = true;
		}
		else
		{
			for(int i=0; i < platformscount; i++)
			{
				String platformspec = lic.getPlatform(i);
				if( platform.equals(platformspec) )
				{
					valid = true;
					break;
				}
			}
		}
		if( ! valid )
		{
			StringBuffer platforms = new StringBuffer();
			// build allowed platform list for error message
			for(int i=0; i < platformscount; i++)
			{
				platforms.append(lic.getPlatform(i) + ", ");
			}
			platforms.delete(platforms.length() - 2, platforms.length());
			LoggedMessage lm = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, platforms.toString(), platform);
			throw new InvalidLicenseException(lm);
		}

		// Time based
		Calendar licdate = Calendar.getInstance();
		// Get from parm file
		DateParmHandler licenceDate = (DateParmHandler)lic.getDate();
		// Calendar.set takes a zero-based month (0 is January); the time of day stays that of the
		// current moment since only the date fields are set.
		licdate.set(licenceDate.getYear(), licenceDate.getMonth(), licenceDate.getDay());
		// Get current date
		Calendar currentDate = Calendar.getInstance();
		long nowTime = currentDate.getTime().getTime();
		// If current time is later than licence date return an error.
		long daysToExpiration = (licdate.getTime().getTime()-nowTime);
		if( daysToExpiration < 0)
		{
			LoggedMessage lm = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
			throw new InvalidLicenseException(lm);
		}
		// components
		valid = false;
		// Unlike hosts and platforms there is no empty-list shortcut: with no components listed
		// this check always fails.
		int compscount = lic.getComponentsCount();
		// check the components that are licenced against the generator the Config file is calling.
		String module = ((ComponentParmHandler)parmHandler).getPart();
		for(int i=0; i < compscount; i++)
		{
			String compspec = lic.getComponents(i);
			if( module.equals(compspec) )
			{
				valid = true;
				break;
			}
		}

		if( ! valid )
		{
			LoggedMessage lm = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, module);
			throw new InvalidLicenseException(lm);
		}
	}
}
