/*
 * Builds the TIFF output component. The constructor checks the process license before anything
 * else. The factory methods then give the pipeline a TiffDocument for each input document, a
 * TiffPage for each page and a TiffEncoder as translator, all reading the same parameter handler.
 * The other overrides read tuning values from that handler: queue sizes, thread counts, output and
 * statistics file definitions, and whether translation is skipped. The license is checked in a
 * fixed order: checksum, host, platform, expiry date, then component name. The first failure
 * throws InvalidLicenseException.
 */
package com.selverix.d2e.transform.component.tif.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthSetter;
import com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler;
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
import java.util.Calendar;

/**
 * The TiffGenerator translates each page of an xif document into a TIFF image.
 */

public class TiffGenerator
		extends BaseGenerator
{


	/** Debug context */
	private static final DebugContext debugClass = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.mz");
	/** Debug context */
	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffGenerator.init");
	/** Debug context */
	private static final DebugContext summaryDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffGenerator.reportSummary");

	private final static int DEFAULT_LIMIT = 5;



	/**
	 * Create a new TIFF generator component.
	 * @param handler the component's parameters
	 */
	public TiffGenerator(ComponentParmHandler2 handler) throws Exception
	{
		// Any exception from checkLicense aborts construction, so a component that fails the
		// license check is never returned from this constructor.
		super(handler);

		checkLicense(handler);

		debugClass.entry();
		debugClass.exit();
	}

	/**
	 * parmHandler must be an AdjustWidthSetter or this cast throws ClassCastException. The getters
	 * below also cast the result to TiffGeneratorParmHandler.
	 */
	public AdjustWidthSetter getParms()
	{
		return (AdjustWidthSetter) parmHandler;
	}

	/**
	* Passes the context, parmhandler, and component manager to the super class
	* @param context The component's context
	* @param parmHandler The part's parmhandler
	* @param manager The component's manager object
	*/
	public void configure(String context, ParmHandler parmHandler, ComponentManager manager)
		throws ComponentException
	{
		initDebug.entry();
		super.configure(context, parmHandler, manager);
		initDebug.exit();
	}

	protected AbstractMetaComponent createDocument(XifDocument document, int documentIndex, ObjectQueue objectQueue)
	{
		return new TiffDocument(this, document, documentIndex, objectQueue);
	}

	protected TransformPage createPage(XifPage page, AbstractMetaComponent document, int pageIndex)
	{
		return new TiffPage(this, page, (TiffDocument) document, pageIndex);
	}

	/**
	 * Each translator gets the context and the same parameter handler. TiffPage.translate casts it
	 * back to TiffEncoder to reach its rasterizer and BitWriter.
	 */
	protected PlaceholderTransform  createTranslator()
	{
		return new TiffEncoder(context, (AdjustWidthSetter) this.parmHandler);
	}

	protected FileDefList getOutputFileDefs()
	{
		return ((TiffGeneratorParmHandler) getParms()).getFdOutput();
	}

	protected FileDefList getStatsFileDefs()
	{
		return ((TuningParmHandler) ((TiffGeneratorParmHandler) getParms()).getTuning()).getFdStats();
	}

	/**
	 * A true NoTranslate parameter makes this report a single pass.
	 */
	protected boolean isSinglePass()
	{
		return ((TiffGeneratorParmHandler) this.getParms()).getNoTranslate();
	}

	/**
	 * Only negative values are replaced. For example, -3 gives 1, but 0 passes through unchanged
	 * as 0.
	 */
	protected int getTranslatorCountSetting()
	{
		int count = ((TiffGeneratorParmHandler) getParms()).getTuning().getTranslatorCount();
		// A negative value is interpreted as 1
		if (count < 0)
			count = 1;
		return count;
	}

	/**
	 * Same rule as the translator count: only a negative I/O thread count becomes 1, and zero is
	 * kept.
	 */
	protected int getWriterCountSetting()
	{
		int count = ((TiffGeneratorParmHandler) getParms()).getTuning().getIOThreadCount();
		// A negative value is interpreted as 1
		if (count < 0)
			count = 1;
		return count;
	}

	protected int getInputQueueCapacity()
	{
		return ((TiffGeneratorParmHandler) getParms()).getTuning().getInputQueueSize();
	}

	protected int getOutputQueueCapacity()
	{
		return ((TiffGeneratorParmHandler) getParms()).getTuning().getOutputQueueSize();
	}

	/**
	 * Verifies the license in stages and throws InvalidLicenseException with a specific message at
	 * the first stage that fails. Returning normally means every stage passed.
	 */
	private final void checkLicense(ComponentParmHandler2 handler) throws Exception
	{
		// check the data/validity of the license
		StringBuffer condensedValues;

		String hostAddress;
		hostAddress = HostAddress.getHostAddress();

		D2eProcess.getInstance();
		LicenseParmHandler licObject = D2eProcess.getProcessInfo().getLicense();
		MessageDigest sha;
		int i;

		try
		{
			// If the SHA algorithm is unavailable, the outer catch turns the
			// NoSuchAlgorithmException into a LICENSE_CORRUPT failure.
			sha = MessageDigest.getInstance("SHA");

			// create string of all items we have
			condensedValues = new StringBuffer("samplevendor");

			// Fields are appended with no separators in a fixed order: product, customer, eval
			// flag, config id, audit flag, hosts, platforms, components, day, month, year.
			// Changing the order or any formatting changes the digest, and existing checksums stop
			// matching.
			condensedValues.append(licObject.getProduct());

			condensedValues.append(licObject.getCustomer());

			condensedValues.append(BooleanParser.toString(licObject.getEval()));

			condensedValues.append(licObject.getConfigId());

			condensedValues.append(BooleanParser.toString(licObject.isAuditRequired()));

			for (int j = 0, count = licObject.getHostCount(); j < count; j++)
				condensedValues.append(licObject.getHost(j));

			for (int j = 0, count = licObject.getPlatformCount(); j < count; j++)
				condensedValues.append(licObject.getPlatform(j));

			for (int j = 0, count = licObject.getComponentsCount(); j < count; j++)
				condensedValues.append(licObject.getComponents(j));

			condensedValues.append(((DateParmHandler) licObject.getDate()).getDay());

			condensedValues.append(((DateParmHandler) licObject.getDate()).getMonth());

			condensedValues.append(((DateParmHandler) licObject.getDate()).getYear());

			byte thehash[] = null;

			try
			{
				// The digest covers the UTF-8 bytes of the whole concatenated string, prefix
				// included.
				thehash = sha.digest(condensedValues.toString().getBytes("UTF-8"));
			} 
			catch (UnsupportedEncodingException exc)
			{
				throw new InvalidLicenseException(
								new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, exc.toString()));
			}

			// compare the value we were given with that we computed
			if (!MessageDigest.isEqual(thehash, Translate.hexStringToBytes(licObject.getChecksum())))
			{
				// MessageDigest.isEqual compares the computed digest with the license's checksum
				// decoded from hex. Any difference in length or content ends up here.
				throw new InvalidLicenseException(
								new LoggedMessage(LicenseMessages.LICENSE_CORRUPT));
			}
		} 
		catch (NoSuchAlgorithmException swallowed)
		{
			throw new InvalidLicenseException(
							new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, swallowed.toString()));
		}

		// now check the host address and time/date
		String os = "";
		boolean passedFlag;

		// passedFlag starts true when the license lists no hosts, so an empty list accepts any
		// host. Otherwise the local address must equal one entry exactly.
		for (i = 0, passedFlag = licObject.getHostCount() == 0, os = ""; i < licObject.getHostCount(); i++)
		{
			if (hostAddress.equals(licObject.getHost(i)))
			{
				passedFlag = true;
				break;
			}
		}

		if (!passedFlag)
		{
			StringBuffer buf = new StringBuffer();

			for (i = 0; i < licObject.getHostCount(); i++)
				buf.append(licObject.getHost(i) + ", ");

			// Removes the trailing ", " after the last host. This block runs only when at least
			// one host is listed, so the buffer always holds at least two characters.
			buf.delete(buf.length() - 2, buf.length());

			throw new InvalidLicenseException(
							new LoggedMessage(LicenseMessages.INVALID_HOST, buf.toString(), hostAddress));
		}

		try
		{
			// If reading the property throws, os stays an empty string. That empty string matches
			// only a platform entry that is itself empty, or an empty platform list.
			os = System.getProperty("os.name");
		} catch (Exception nogold)
		{}

		// Same rule as for hosts: an empty platform list accepts any OS name; otherwise the name
		// must match one entry exactly.
		for (i = 0, passedFlag = licObject.getPlatformCount() == 0; i < licObject.getPlatformCount(); i++)
		{
			if (os.equals(licObject.getPlatform(i)))
			{
				passedFlag = true;
				break;
			}
		}

		if (!passedFlag)
		{
			StringBuffer buf = new StringBuffer();

			for (i = 0; i < licObject.getPlatformCount(); i++)
				buf.append(licObject.getPlatform(i) + ", ");

			buf.delete(buf.length() - 2, buf.length());

			throw new InvalidLicenseException(
							new LoggedMessage(LicenseMessages.INVALID_PLATFORM, buf.toString(), os));
		}

		// now compare license date vs. current date
		java.util.Calendar compareTime = java.util.Calendar.getInstance();
		DateParmHandler dateObject = (DateParmHandler) licObject.getDate();
		// Only year, month and day are replaced, so compareTime keeps the current time of day.
		// timeDiff turns negative, and the license is reported expired, once that date at this
		// clock time lies in the past.
		compareTime.set(dateObject.getYear(), dateObject.getMonth(), dateObject.getDay());

		long timeDiff = compareTime.getTime().getTime() -
										java.util.Calendar.getInstance().getTime().getTime();

		if (timeDiff < 0)
		{
			throw new InvalidLicenseException(
							new LoggedMessage(LicenseMessages.LICENSE_EXPIRED));
		}

		// now check the component name
		for (i = 0, passedFlag = false; i < licObject.getComponentsCount(); i++)
		{
			// Unlike hosts and platforms, passedFlag starts false, so a license listing no
			// components rejects every component. The part name must equal one entry exactly.
			if (((ComponentParmHandler) handler).getPart().equals(licObject.getComponents(i)))
			{
				passedFlag = true;
				break;
			}
		}

		if (!passedFlag)
		{
			throw new InvalidLicenseException(
							new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, ((ComponentParmHandler) handler).getPart()));
		}

		return;
	}
}
