package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.parm.IoLibraryEnum;
import com.selverix.d2e.io.parm.IoUtilityParm;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.system.PropertyFormat;
import com.selverix.d2e.system.parm.IoCacheGlobalParm;
import com.selverix.d2e.system.parm.SeekableBufferParm;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.util.translate.Translate.Trantab;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.NullLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * A utility for handling input and output files
 * 
 */
public class IoUtility
{
	private static DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.IoUtility");
	private static DebugContext m_dcFindFile = Debug.getDC("com.selverix.d2e.io.IoUtility.findFile");
	private static DebugContext m_dcGetInputStreamFor = Debug.getDC("com.selverix.d2e.io.IoUtility.getInputStreamFor");
	private static DebugContext m_dcGetOutputStreamFor = Debug.getDC("com.selverix.d2e.io.IoUtility.getOutputStreamFor");
	private static DebugContext m_dcCheckFileExists = Debug.getDC("com.selverix.d2e.io.IoUtility.checkFileExists");
	private static DebugContext m_dcCreateInputStream = Debug.getDC("com.selverix.d2e.io.IoUtility.createInputStream");
	private static DebugContext m_dcCreateOutputStream = Debug.getDC("com.selverix.d2e.io.IoUtility.createOutputStream");
	private static final String PACKAGE_NAME = "com.selverix.d2e.io."; // $JL-CONST$
	private static final String RECORD_INPUT_BASE_NAME = "RecordInputStream"; // $JL-CONST$
	private static final String RECORD_OUTPUT_BASE_NAME = "RecordOutputStream"; // $JL-CONST$
	private static final String TMPPREFIX = "io-"; // $JL-CONST$
	private static final String TMPEXT = ".tmp"; // $JL-CONST$

	private Translate.Trantab m_asciiToEbcdicTable = Translate.A2E;
	private Translate.Trantab m_ebcdicToAsciiTable = Translate.E2A;
	private Properties m_jobVariableProperties = null;
	private boolean m_isWindows;
	private String m_fileSeparator;
	IIoHandlerFactoryPassback m_ioHandlerFactoryPassback;
	private Vector m_eventTrackers = new Vector();
	private HashMap m_namedTrantabs;
	private HashMap m_isValidTrantabs;
	private ISelverixLogger m_logger = NullLogger.getInstance();
	private IoUtilityParm m_parm;

	private IoCacheGlobalParm m_systemIoCache = null;
	private IoCacheGlobalParm m_jobIoCache = null;

	/**
	 * Constructor
	 */
	public IoUtility()
	{
		String os = System.getProperty("os.name"); // $JL-SYS_PROP$
		// Only the first seven characters of the OS name are compared, so any "Windows ..." name
		// matches.
		if (os.length() >= 7 && os.substring(0, 7).equalsIgnoreCase("Windows"))
		{
			m_isWindows = true;
		}
		else
		{
			m_isWindows = false;
		}

		m_fileSeparator = System.getProperty("file.separator"); // $JL-SYS_PROP$
	}

	/**
	 * Constructor
	 */
	public IoUtility(IIoHandlerFactoryPassback ihfp)
	{
		this();
		m_ioHandlerFactoryPassback = ihfp;

	}

	/**
	 * Sets the logger
	 */
	public void setLogger(ISelverixLogger logger)
	{
		// A null logger becomes the no-op logger, so getLogger never returns null.
		if (logger == null)
		{
			logger = NullLogger.getInstance();
		}
		m_logger = logger;
	}

	/**
	 * Retrieves the logger, never returns null
	 */
	public ISelverixLogger getLogger()
	{
		return m_logger;
	}

	/**
	 * Set the global system IOCache settings
	 * 
	 * @param systemIOCache
	 *            global system IOCache settings
	 */
	public void setSystemIOCache(IoCacheGlobalParm systemIOCache)
	{
		m_systemIoCache = systemIOCache;
	}

	/**
	 * Get the global system IOCache settings
	 * 
	 * @return IoCacheGlobalParm
	 */
	public IoCacheGlobalParm getSystemIOCache()
	{
		return m_systemIoCache;
	}

	/**
	 * Set the global job IOCache settings
	 * 
	 * @param jobIOCache
	 *            global job IOCache settings
	 */
	public void setJobIOCache(IoCacheGlobalParm jobIOCache)
	{
		m_jobIoCache = jobIOCache;

	}

	/**
	 * Get the global job IOCache settings
	 * 
	 * @return IoCacheGlobalParm
	 */
	public IoCacheGlobalParm getJobIOCache()
	{
		return m_jobIoCache;
	}

	/**
	 * add a new named trantab
	 * 
	 * @param name
	 * @param namedTranstab
	 * @param isValid
	 */
	public void addNamedTranstab(String name, Trantab namedTranstab, Boolean isValid)
	{
		// Both maps are created together and filled with the same keys, so isValidTanstab can rely
		// on an entry for any name found in m_namedTrantabs.
		if (m_namedTrantabs == null)
		{
			m_namedTrantabs = new HashMap();
			m_isValidTrantabs = new HashMap();
		}
		m_namedTrantabs.put(name, namedTranstab);
		m_isValidTrantabs.put(name, isValid);
	}

	/**
	 * Check the name whether is a valid one or not
	 * 
	 * @param name
	 * @return boolean
	 */
	private boolean isValidTanstab(String name)
	{
		return ((Boolean) m_isValidTrantabs.get(name)).booleanValue();
	}

	/**
	 * get a named trantab
	 * 
	 * @param name
	 * @return Trantab
	 */
	public Trantab getNamedTranstab(String name)
	{
		Trantab tab = null;
		if (m_namedTrantabs != null)
		{
			tab = (Trantab) m_namedTrantabs.get(name);
		}
		// An unknown name and a table loaded with errors both throw instead of returning null.
		if (tab == null)
		{
			throw new SelverixRuntimeException(new Message(
					SystemMessageID.GENERIC_ERROR, "No transtab called {"
							+ name + "} could be found. "
							+ "Check the directive and /or the MFCT."));
		}

		if (!isValidTanstab(name))
		{
			throw new SelverixRuntimeException(new Message(
					SystemMessageID.GENERIC_ERROR, "transtab called {" + name
							+ "} has been loaded with error!"
							+ "the entries should be 256 "
							+ "and the value should be in(0,255) in the MFCT."));
		}
		return tab;
	}

	/**
	 * Creates a logical input stream from a physical input source provided as
	 * an argument.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            SourceSteam appear as a complete input stream as per the
	 *            directive.
	 * @param fileLocation
	 *            the location of the input file as it might be specified in a
	 *            FileDef
	 * @param sourceStream
	 *            the physical input stream containing the raw data for the
	 *            stream
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 */

	public D2EInputStream createInputStream(String directive, String fileLocation, InputStream sourceStream)
		throws SelverixIOException
	{
		return createInputStream(directive, fileLocation, "", sourceStream);
	}

	/**
	 * Creates a logical input stream from a physical input source provided
	 * implicitly. That is, the file specified by the fileLocation is accessed
	 * by this method and used as the sourceStream. The astute reader will
	 * notice that this effectively removes the need to retrieve an InputStream
	 * prior to calling createInputStream.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            source file appear as a complete input stream as per the
	 *            directive.
	 * @param fileLocation
	 *            the location of the input file on the file system
	 * @param substitution
	 *            the substitution variable for the file.
	 * 
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 */

	public D2EInputStream createInputStream(String directive, String fileLocation, String substitution)
		throws SelverixIOException
	{
		return createInputStream(directive, fileLocation, substitution, null);
	}

	/**
	 * Creates a logical input stream from a physical input source provided as
	 * an argument.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            SourceSteam appear as a complete input stream as per the
	 *            directive.
	 * @param fileLocation
	 *            the location of the input file as it might be specified in a
	 *            FileDef
	 * @param substitution
	 *            the substitution variable for the file.
	 * @param sourceStream
	 *            the physical input stream containing the raw data for the
	 *            stream
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 */

	public D2EInputStream createInputStream(String directive, String fileLocation, String substitution,
		InputStream sourceStream) throws SelverixIOException
	{
		FileDefList tempList = new FileDefList();
		try
		{
			FileDef tempDef = new FileDef(fileLocation, directive, "job");
			tempList.addEntry(tempDef);
		}
		catch (ParmException pe)
		{
			throw new SelverixIOException(pe);
		}
		if (sourceStream != null)
		{
			tempList.setOverrideInputStream(sourceStream);
		}
		if (substitution == null) // $JL-NULL$
		{
			return createInputStream(tempList);
		}
		else
		{
			return createInputStream(tempList, substitution);
		}
	}

	/**
	 * 
	 * Creates a logical input stream from a physical input source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the sourceStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * InputStream prior to calling createInputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EInputStream createInputStream(FileDefList fileDefList) throws SelverixIOException
	{
		String[] blankSubArray = null;
		return createInputStream(fileDefList, blankSubArray);
	}

	/**
	 * 
	 * Creates a logical input stream from a physical input source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the sourceStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * InputStream prior to calling createInputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @param substitution
	 *            the substitution String
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EInputStream createInputStream(FileDefList fileDefList, String substitution) throws SelverixIOException
	{
		String[] subArray = new String[1];
		subArray[0] = substitution;
		return createInputStream(fileDefList, subArray);
	}

	/**
	 * 
	 * Creates a logical input stream from a physical input source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the sourceStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * InputStream prior to calling createInputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @param substitutions
	 *            a String array of substitutions to use with the filedef
	 * @return the newly created InputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EInputStream createInputStream(FileDefList fileDefList, String[] substitutions) throws SelverixIOException
	{
		D2EInputStream returnStream = null;
		InputStream curr = null;
		InputStream prev = null;
		D2EInputStream d2eInputStream = null;

		try
		{
			DebugContext dc = m_dcCreateInputStream;
			FileDef fileDef = null;
			Directives directives = null;
			Vector streams = new Vector();
			String locationName = null;
			AbstractIoHandlerFactory ioHandlerFactory = null;
			IJobIoOverride jobIoOverride = null;
			D2EStreamInfo d2eStreamInfo = new D2EStreamInfo();
			boolean issueMessage = false;

			if (m_ioHandlerFactoryPassback != null)
			{
				jobIoOverride = m_ioHandlerFactoryPassback.getJobIoOverride();
			}

			boolean haveStream = false;
			d2eStreamInfo.setNameOfFileDef(fileDefList.getName());
			// Only FDINPUT may take its stream from the job override, and only FDINPUT issues the
			// "opened" message.
			if (fileDefList.getName().toUpperCase().equals("FDINPUT")) // $JL-STRING_TEST$
			{
				issueMessage = true;
				// does the jobIoOverride provide an input stream?
				Object jobStream = null; // dont know if it it is an
				// InputStream or an OutputStream.

				if (jobIoOverride != null)
				{
					d2eStreamInfo.m_haveJobIoOverride = true;
					jobStream = jobIoOverride.getInputStream();
				}

				if (jobStream != null)
				{
					// the job override supplies the stream
					fileDef = fileDefList.getEntry(0);
					// The job override stream is passed into getInputStreamFor, so it is used
					// instead of opening any file def location.
					curr = (InputStream) jobStream;
					d2eStreamInfo.setStreamClass(jobStream.getClass().getName());

					// lets check if this job provides filtering
					if (jobStream instanceof D2EFilterInputStream)
					{
						// get the location name
						D2EFilterInputStream dfis = (D2EFilterInputStream) jobStream;
						String newloc = dfis.getLocationName();
						if (newloc != null && newloc.length() != 0)
						{
							// lets set the location name
							d2eStreamInfo.setLocationName(newloc);
						}
					}
					haveStream = true;
					d2eStreamInfo.m_haveJobIoOverrideStream = true;
				}
			}

			// The returned array holds the file def, the stream, the location, the factory and the
			// directive, at indexes 0 to 4. The factory is null unless it adds filtering.
			Object[] retval = getInputStreamFor(fileDefList, substitutions, curr);
			String directive = "";
			fileDef = (FileDef) retval[0];
			curr = (InputStream) retval[1];
			locationName = (String) retval[2];
			ioHandlerFactory = (AbstractIoHandlerFactory) retval[3];
			directive = (String) retval[4];
			String iohandlerString = "none";
			if (ioHandlerFactory != null)
			{
				iohandlerString = ioHandlerFactory.toString();
			}

			d2eStreamInfo.setIoHandler(iohandlerString);
			d2eStreamInfo.setDirective(directive);

			directives = new Directives(this, directive, fileDefList.getName());
			streams.add(curr);
			prev = curr;

			if (directives.getFilterClass() != null)
			{
				String filterClass = PACKAGE_NAME + directives.getFilterClass();
				try
				{
					// Filter classes are looked up by simple name within this package and must be
					// D2EFilterInputStream subclasses with a no-argument constructor.
					curr = (InputStream) Class.forName(filterClass).newInstance();
					((D2EFilterInputStream) curr).setIoUtility(this);
					((D2EFilterInputStream) curr).init(prev);
					streams.add(curr);
					prev = curr;
				}
				catch (Exception e)
				{
					throw new SelverixRuntimeException(e, new Message(SystemMessageID.GENERIC_ERROR,
						"Error creating data filter class:" + filterClass));
				}

			}

			// Lets check the ioHandler to see if it has an InputDataFilter.
			if (ioHandlerFactory != null && jobIoOverride != null && ioHandlerFactory.hasInputDataFilter())
			{
				curr = ioHandlerFactory.getInputDataFilter(jobIoOverride, fileDef);
				((D2EFilterInputStream) curr).setIoUtility(this);
				((D2EFilterInputStream) curr).init(prev);
				streams.add(curr);
				prev = curr;
			}

			// An io handler's record handler replaces the directive-driven record class; the two
			// are never both used.
			if (ioHandlerFactory != null && jobIoOverride != null && ioHandlerFactory.hasInputRecordHandler())
			{
				curr = ioHandlerFactory.getInputRecordHandler(jobIoOverride, fileDef);
				((D2EFilterInputStream) curr).init(prev);
				((D2EFilterInputStream) curr).setIoUtility(this);
				streams.add(curr);
				prev = curr;
			}
			else
			{
				int recordFormat = directives.getRecordFormat().getFormat();
				// Record format 0 means no record layer is added.
				if (recordFormat != Format.N)
				{
					String handlerClass = PACKAGE_NAME;
					handlerClass += getPrefixFor(recordFormat);
					handlerClass += RECORD_INPUT_BASE_NAME;
					try
					{
						curr = (InputStream) Class.forName(handlerClass).newInstance();
						((RecordInputStream) curr).init(directives, prev);
						streams.add(curr);
						prev = curr;
					}
					catch (Exception e)
					{
						throw new SelverixRuntimeException(e, new Message(SystemMessageID.GENERIC_ERROR,
							"Error creating input record class:" + handlerClass));
					}
				}
			}

			// Lets check the ioHandler to see if it has an InputRecordFilter.
			if (ioHandlerFactory != null && ioHandlerFactory.hasInputRecordFilter())
			{
				curr = ioHandlerFactory.getInputRecordFilter(jobIoOverride, fileDef);
				((D2EFilterInputStream) curr).setIoUtility(this);
				((D2EFilterInputStream) curr).init(prev);
				streams.add(curr);
				prev = curr;
			}

			// no translation for record format 7 (S1)
			if (directives.isTranslateRequested() && directives.getRecordFormat().getFormat() != Format.S1)
			{
				curr = new TranslatorInputStream();
				((TranslatorInputStream) curr).init(directives, prev);
				streams.add(curr);
				curr = prev;
			}

			// Streams were collected from the physical source outward, so reversing puts the
			// outermost layer first; D2EInputStream receives them in that order.
			Collections.reverse(streams);
			if (hasEventTrackers())
			{
				IoEvent ioEvent = new IoEvent();
				ioEvent.setEventType(IoEvent.TYPE_CREATE_INPUTSTREAM);
				ioEvent.setLocation(locationName);
				ioEvent.setSourceFdList(fileDefList);
				notifyEventTrackers(ioEvent);
			}

			d2eInputStream = new D2EInputStream(directives, streams.toArray(), fileDef, fileDefList.getName(),
				locationName);

			if (d2eInputStream == null)
			{
				return d2eInputStream;
			}

			d2eStreamInfo.setD2EInputStream(d2eInputStream);
			d2eInputStream.setD2EStreamInfo(d2eStreamInfo);

			if (issueMessage)
			{
				IoUtilityMessages.issueInputFileOpened(m_logger, d2eStreamInfo.getMessageString());
			}

			if (dc.isEnabled(9))
				dc.log(9, "*** Facts about a new input stream: "
					+ d2eStreamInfo.getMessageString());

			returnStream = d2eInputStream;

			// wrap in a seekable stream when requested and not already seekable
			if (!d2eInputStream.isSeekable() && fileDefList.getSeekableBuffer().getEnabled())
			{
				returnStream = makeSeekable(d2eInputStream, fileDefList.getSeekableBuffer());
			}
		}
		catch (IOException ie)
		{
			throw new SelverixIOException(ie);
		}
		return returnStream;
	}

	/**
	 * 
	 * Creates a logical output stream from a physical output source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the targetStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * OutputStream prior to calling createOutputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EOutputStream createOutputStream(FileDefList fileDefList) throws SelverixIOException
	{
		String[] blankSubArray = null;
		return createOutputStream(fileDefList, blankSubArray);
	}

	/**
	 * 
	 * Creates a logical output stream from a physical output source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the targetStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * OutputStream prior to calling createOutputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @param substitution
	 *            the substitution String
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EOutputStream createOutputStream(FileDefList fileDefList, String substitution) throws SelverixIOException
	{
		String[] subArray = new String[1];
		subArray[0] = substitution;
		return createOutputStream(fileDefList, subArray);
	}

	/**
	 * 
	 * Creates a logical output stream from a physical output source provided
	 * implicitly. That is, the file specified by a FileDef provides a
	 * targetStream specification.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            output file appear as a complete output stream as per the
	 *            directive.
	 * @param fileLocation
	 *            the location of the output file on the file system
	 * @param substitution
	 *            the substitution variable for the file.
	 * 
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EOutputStream createOutputStream(String directive, String fileLocation, String substitution)
		throws SelverixIOException
	{
		return createOutputStream(directive, fileLocation, substitution, null);
	}

	/**
	 * Creates a logical output stream from a physical output source provided an
	 * an argument.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            output source file appear as a complete output stream as per
	 *            the directive.
	 * @param fileLocation
	 *            the location of the output file on the file system
	 * @param targetStream
	 *            the physical output stream to which the data will ultimately
	 *            be sent as the logical data stream passes through this
	 *            method's converter
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 */

	public D2EOutputStream createOutputStream(String directive, String fileLocation, OutputStream targetStream)
		throws SelverixIOException
	{
		return createOutputStream(directive, fileLocation, "", targetStream);
	}

	/**
	 * Creates a logical output stream from a physical output source provided an
	 * an argument.
	 * 
	 * @param directive
	 *            information describing the handling required to make the
	 *            output source file appear as a complete output stream as per
	 *            the directive.
	 * @param fileLocation
	 *            the location of the output file on the file system
	 * @param substitution
	 *            the substitution string for the format object
	 * @param targetStream
	 *            the physical output stream to which the data will ultimately
	 *            be sent as the logical data stream passes through this
	 *            method's converter
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 */

	public D2EOutputStream createOutputStream(String directive, String fileLocation, String substitution,
		OutputStream targetStream) throws SelverixIOException
	{
		FileDefList tempList = new FileDefList();
		try
		{
			FileDef tempDef = new FileDef(fileLocation, directive, "job");
			tempList.addEntry(tempDef);
		}
		catch (ParmException pe)
		{
			throw new SelverixIOException(pe);
		}
		if (targetStream != null)
		{
			tempList.setOverrideOutputStream(targetStream);
		}
		if (substitution == null) // $JL-NULL$
		{
			return createOutputStream(tempList);
		}
		else
		{
			return createOutputStream(tempList, substitution);
		}
	}

	/**
	 * 
	 * Creates a logical output stream from a physical output source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the targetStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * OutputStream prior to calling createOutputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @param substitutions
	 *            a String array of substitutions to use with the filedef
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EOutputStream createOutputStream(FileDefList fileDefList, String[] substitutions) throws SelverixIOException
	{
		return createOutputStream(fileDefList, substitutions, true);
	}

	/**
	 * 
	 * Creates a logical output stream from a physical output source provided
	 * implicitly. That is, the file or stream specified by a FileDefList is
	 * accessed by this method and used as the targetStream. The astute reader
	 * will notice that this effectively removes the need to retrieve an
	 * OutputStream prior to calling createOutputStream.
	 * 
	 * @param fileDefList
	 *            list of filedefs to try in order to set up a stream
	 * @param substitutions
	 *            a String array of substitutions to use with the filedef
	 * @param allowIoCaching
	 *            boolean whether to allow IO caching to be enabled.
	 * @return the newly created OutputStream
	 * 
	 * @throws SelverixIOException
	 *             if an error occurs. See the exception properties for more.
	 * @see com.selverix.d2e.parm.FileDefList
	 * @see com.selverix.d2e.parm.FileDef
	 */
	public D2EOutputStream createOutputStream(FileDefList fileDefList, String[] substitutions, boolean allowIoCaching)
		throws SelverixIOException
	{
		OutputStream curr = null;
		OutputStream prev = null;
		Object jobStream = null; // dont know if it it is an
		// InputStream or an OutputStream.
		try
		{
			DebugContext dc = m_dcCreateOutputStream;
			FileDef fileDef = null;
			Directives directives = new Directives(this, null);
			Vector streams = new Vector();
			String locationName = null;

			AbstractIoHandlerFactory ioHandlerFactory = null;

			IJobIoOverride jobIoOverride = null;
			if (m_ioHandlerFactoryPassback != null)
			{
				jobIoOverride = m_ioHandlerFactoryPassback.getJobIoOverride();
			}

			boolean haveStream = false;

			D2EStreamInfo d2eStreamInfo = new D2EStreamInfo();
			boolean issueMessage = false;
			d2eStreamInfo.setNameOfFileDef(fileDefList.getName());
			// Only FDOUTPUT uses the job override output stream. When it is present, the file def
			// lookup and the handler factory are skipped entirely.
			if (fileDefList.getName().toUpperCase().equals("FDOUTPUT")) // $JL-STRING_TEST$
			{
				issueMessage = true;
				// does the jobIoOverride provide an output stream? If so we can
				// skip the lookup of the file defs
				if (jobIoOverride != null)
				{
					jobStream = jobIoOverride.getOutputStream();
					d2eStreamInfo.m_haveJobIoOverride = true;
				}

				if (jobStream != null)
				{
					// the job override supplies the stream
					fileDef = fileDefList.getEntry(0);
					curr = (OutputStream) jobStream;

					// construct directives
					String directive = fixDirective(fileDef.getDirectives());
					d2eStreamInfo.setDirective(directive);
					directives = new Directives(this, directive);
					haveStream = true;
					d2eStreamInfo.m_haveJobIoOverrideStream = true;
					d2eStreamInfo.setStreamClass(jobStream.getClass().getName());
				}

			}

			// The returned array holds the file def, the stream, the location, the directives and
			// the factory, at indexes 0 to 4.
			if (!haveStream)
			{
				Object[] retval = getOutputStreamFor(fileDefList, substitutions, allowIoCaching);
				fileDef = (FileDef) retval[0];
				curr = (OutputStream) retval[1];
				locationName = (String) retval[2];
				directives = (Directives) retval[3];
				ioHandlerFactory = (AbstractIoHandlerFactory) retval[4];

				String iohandlerString = "none";
				if (ioHandlerFactory != null)
				{
					iohandlerString = ioHandlerFactory.toString();
				}
				d2eStreamInfo.setIoHandler(iohandlerString);
			}

			streams.add(curr);
			prev = curr;

			// Lets check the ioHandler to see if it has an OutputDataFilter.
			if (ioHandlerFactory != null && jobIoOverride != null && ioHandlerFactory.hasOutputDataFilter())
			{
				curr = ioHandlerFactory.getOutputDataFilter(jobIoOverride, fileDef);
				((D2EFilterOutputStream) curr).init(prev);
				streams.add(curr);
				prev = curr;
			}

			if (ioHandlerFactory != null && jobIoOverride != null && ioHandlerFactory.hasOutputRecordHandler())
			{
				curr = ioHandlerFactory.getOutputRecordHandler(jobIoOverride, fileDef);
				((D2EFilterOutputStream) curr).init(prev);
				streams.add(curr);
				prev = curr;
			}
			else
			{
				int recordFormat = directives.getRecordFormat().getFormat();
				if (recordFormat != Format.N)
				{
					String handlerClass = PACKAGE_NAME;
					// Stream-based output classes are named "S" plus the prefix only for V and VB;
					// every other format gives "SRecordOutputStream". For example, format 3 gives
					// "com.selverix.d2e.io.SVRecordOutputStream".
					if (directives.isStreamBased())
					{
						// StreamBasePrefix
						handlerClass += "S";
						if (getPrefixFor(recordFormat).equalsIgnoreCase("V") || //$JL_STRING_TEST$
							getPrefixFor(recordFormat).equalsIgnoreCase("VB")) // $JL_STRING_TEST$
						{
							// Valid StreamBasePrefix
							handlerClass += getPrefixFor(recordFormat);
						}

						handlerClass += RECORD_OUTPUT_BASE_NAME;
					}
					else if (directives.isMvsDataset() && !directives.isStreamBased())
					{
						handlerClass += "M";
						handlerClass += getPrefixFor(recordFormat);
						handlerClass += RECORD_OUTPUT_BASE_NAME;
					}
					else
					{
						// Just use normal prefix
						handlerClass += getPrefixFor(recordFormat);
						handlerClass += RECORD_OUTPUT_BASE_NAME;
					}
					try
					{
						curr = (OutputStream) Class.forName(handlerClass).newInstance();
						((RecordOutputStream) curr).init(directives, prev);
						streams.add(curr);
						prev = curr;
					}
					catch (Exception e)
					{
						String errorMessage = null;
						if (fileDef != null && fileDefList != null)
						{
							errorMessage = "Could not locate class: " + handlerClass + "; "
								+ "The Directives " + fileDef.getDirectives() + " specified in " + "fileDef " + '"'
								+ fileDefList.getName() + " = " + fileDef.toString() + '"' + " may be invalid.";
						}
						else
						{
							errorMessage = "Could not locate class: " + handlerClass + "; "
								+ "The file Def or file Def list is empty. ";
						}

						throw new SelverixRuntimeException(e, new Message(SystemMessageID.GENERIC_ERROR, errorMessage));
					}
				}
			}

			// Lets check the ioHandler to see if it has an OutputRecordFilter.
			if (ioHandlerFactory != null && jobIoOverride != null && ioHandlerFactory.hasOutputRecordFilter())
			{
				curr = ioHandlerFactory.getOutputRecordFilter(jobIoOverride, fileDef);
				((D2EFilterOutputStream) curr).init(prev);
				streams.add(curr);
				prev = curr;
			}

			if (directives.isTranslateRequested())
			{
				curr = new TranslatorOutputStream();
				((TranslatorOutputStream) curr).init(directives, prev);
				streams.add(curr);
				curr = prev;

			}

			Collections.reverse(streams);
			if (hasEventTrackers())
			{
				IoEvent ioEvent = new IoEvent();
				ioEvent.setEventType(IoEvent.TYPE_CREATE_OUTPUTSTREAM);
				ioEvent.setLocation(locationName);
				ioEvent.setSourceFdList(fileDefList);
				notifyEventTrackers(ioEvent);
			}
			D2EOutputStream d2eOutputStream = new D2EOutputStream(directives, streams.toArray(), fileDef,
				fileDefList.getName(), locationName);

			if (d2eOutputStream == null)
			{
				return d2eOutputStream;
			}

			d2eStreamInfo.setD2EOutputStream(d2eOutputStream);
			d2eOutputStream.setD2EStreamInfo(d2eStreamInfo);
			if (issueMessage)
			{
				IoUtilityMessages.issueOutputFileOpened(m_logger, d2eStreamInfo.getMessageString());
			}

			if (dc.isEnabled(9))
				dc.log(9, "*** Facts about a new output stream: "
					+ d2eStreamInfo.getMessageString());

			return d2eOutputStream;
		}
		catch (Exception e)
		{
			throw new SelverixIOException(e);
		}

	}

	/**
	 * Gets the ascii to ebcdic trantab currently in effect
	 * 
	 * @return the asciiToEbcdic trantab
	 */
	public Trantab getAsciiToEbcdicTable()
	{
		return m_asciiToEbcdicTable;
	}

	/**
	 * Gets the ebcdic to ascii trantab currently in effect
	 * 
	 * @return the ebcdicToAscii trantab
	 */
	public Trantab getEbcdicToAsciiTable()
	{
		return m_ebcdicToAsciiTable;
	}

	/**
	 * Sets the ascii to ebcdic trantab
	 * 
	 * @param newTable
	 *            the new trantab
	 */
	public void setAsciiToEbcdicTable(Trantab newTable)
	{
		m_asciiToEbcdicTable = newTable;
	}

	/**
	 * Sets the ebcdic to ascii trantab
	 * 
	 * @param newTable
	 *            the new trantab
	 */
	public void setEbcdicToAsciiTable(Trantab newTable)
	{
		m_ebcdicToAsciiTable = newTable;
	}

	/**
	 * Set the job variables; used by a Translate object
	 * 
	 * @param properties
	 *            a java.util.Properties containing job variables
	 */
	public void setJobVariableProperties(java.util.Properties properties)
	{
		m_jobVariableProperties = properties;
	}

	/**
	 * Translate a memory block from ascii to ebcdic.
	 * 
	 * @param buffer
	 *            the data buffer with data to be converted
	 * @param offset
	 *            the starting location in the buffer
	 * @param length
	 *            the number of bytes to be converted
	 */
	public void translateAsciiToEbcdic2(byte[] buffer, int offset, int length)
	{
		Translate.bytes(getAsciiToEbcdicTable(), buffer, offset, length);
	}

	/**
	 * Translate a memory block from ebcdic to ascii.
	 * 
	 * @param buffer
	 *            the data buffer with data to be converted
	 * @param offset
	 *            the starting location in the buffer
	 * @param length
	 *            the number of bytes to be converted
	 */
	public void translateEbcdicToAscii2(byte[] buffer, int offset, int length)
	{
		Translate.bytes(getEbcdicToAsciiTable(), buffer, offset, length);
	}

	/**
	 * Translate a byte
	 * 
	 * @param b
	 *            the byte to be translated
	 * @param table
	 *            the translation table
	 * @return the translated byte
	 */
	byte translate(byte b, Trantab table)
	{
		// The mask keeps bytes 128 to 255 positive, for example (byte)0xC1 gives index 193, not
		// -63.
		int i = b & 0xFF; // no sign extension
		return (byte) table.getCharAt(i);
	}

	/**
	 * Translate a block of bytes
	 * 
	 * @param buffer
	 *            an array of bytes to be converted
	 * @param offset
	 *            the beginning of the mass of bytes to be converted
	 * @param length
	 *            number of bytes in the mass to be converted
	 * @param table
	 *            the translation table
	 */
	void translate(byte[] buffer, int offset, int length, Trantab table)
	{
		Translate.bytes(table, buffer, offset, length);
	}

	/**
	 * For the first usable entry in the list of FileDefs, returns a FileDef,
	 * InputStream instance, location, IO handler and directive in an Object[].
	 */
	private Object[] getInputStreamFor(FileDefList fdl, String[] subs, InputStream is) throws SelverixIOException
	{
		try
		{
			DebugContext dc = m_dcGetInputStreamFor;
			FileDef fd = null;
			ArrayList locationsAttempted = new ArrayList();
			String loc = "";
			String directive = "";
			Object[] retval = new Object[5];
			String ioHandlerFactoryInstance = null;
			AbstractIoHandlerFactory ioHandlerFactory = null;
			IJobIoOverride jobIoOverride = null;

			if (m_ioHandlerFactoryPassback != null)
			{
				jobIoOverride = m_ioHandlerFactoryPassback.getJobIoOverride();
			}

			if (is == null)
			{
				is = fdl.getOverrideInputStream();
			}

			ListIterator iter = fdl.listIterator();

			if (is == null && !iter.hasNext())
			{
				throw new IOException("The file definition list '" + fdl.getName()
					+ "' requires at least one file definition");
			}

			String originalLoc = "";
			// The for loop walks the remaining file defs; "continue" moves on to the next one. The
			// loop body runs once, and if no entry yields a stream it ends by throwing with every
			// location tried.
			while (true)
			{
				for (; iter.hasNext();)
				{

					fd = (FileDef) iter.next();
					if (dc.isEnabled(9))
						dc.log(9, "TRY Location -->" + fd.getLocation());

					loc = fixLocation(fd, false);
					if (subs != null && fd.isSubstitutable()) // $JL-STRING_TEST$
					{
						// MessageFormat treats a single quote as the start of quoted text, so
						// quotes are doubled first to keep them literal in the location. For
						// example, "a'b{0}" becomes "a''b{0}" and formats to "a'b" followed by the
						// substitution.
						if (loc.indexOf('\'') != -1) // $JL-STRING_TEST$
							loc = StringUtil.replaceAll(loc, "'", "''", false);
						loc = MessageFormat.format(loc, (Object[]) subs);
						originalLoc = loc;

					}

					directive = fixDirective(fd.getDirectives());

					Directives directives = new Directives(this, directive, fdl.getName());

					// An io handler factory named in the file def must be
					// available through the IIoHandlerFactoryPassback interface.
					if (m_ioHandlerFactoryPassback != null)
					{
						// External environment supports io handlers
						ioHandlerFactoryInstance = fd.getIoHandlerFactoryInstance();

						if (ioHandlerFactoryInstance == null
							|| ioHandlerFactoryInstance.equalsIgnoreCase("null") || ioHandlerFactoryInstance.length() == 0) //$JL_STRING_TEST$ $JL-STRING_TEST$
						{
							// do nothing
						}
						else
						{
							locationsAttempted.add(fd.getLocationTypeAsString() + loc);
							ioHandlerFactory = m_ioHandlerFactoryPassback.getIoHandlerFactory(ioHandlerFactoryInstance);
							if (ioHandlerFactory == null)
							{
								continue;
							}
						}
					}

					// ioHandlerFactory keeps its value from earlier entries, so a factory found
					// for one file def still applies to later ones that name none.
					if (ioHandlerFactory != null)
					{
						// Externally owned input data source override?
						if (jobIoOverride != null && ioHandlerFactory.hasInputDataHandler())
						{
							// The data handler is asked only when no override or job stream is
							// already set; an existing stream wins.
							if (is == null)
							{
								// We have an externally owned dataSourceHandler.
								is = ioHandlerFactory.getInputDataHandler(jobIoOverride, loc);

								// lets check if this job provides filtering
								if (is instanceof D2EFilterInputStream)
								{
									// get the location name
									D2EFilterInputStream dfis = (D2EFilterInputStream) is;
									String newloc = dfis.getLocationName();
									if (newloc != null)
									{
										// lets set the location name
										loc = newloc;
									}
								}

							}
							if (is != null)
							{
								retval[0] = fd;
								retval[1] = is;
								retval[2] = loc;
								retval[3] = ioHandlerFactory;
								retval[4] = directive;
								dc.log(5, "Opened {0} for read", loc);
								return retval;
							}
							else
							{
								// Try another def from the list
								continue;
							}
						}

						// Do we need to retrieve a dataSourceHandler in order
						// to attach a data filter to it?
						if (ioHandlerFactory.hasInputDataFilter() || ioHandlerFactory.hasInputRecordHandler()
							|| ioHandlerFactory.hasInputRecordFilter())
						{
							// Place the iohandlerFactory into the retval for use
							// by caller
							retval[3] = ioHandlerFactory;
						}

					}

					// No io resources in use: open the location directly
					if (m_ioHandlerFactoryPassback == null || (!directives.isIoResIn() && !directives.isIoResOut()))
					{
						// Resolve the absolute location
						loc = fixLocation(fd, true);
						if (subs != null && fd.isSubstitutable()) // $JL-STRING_TEST$
						{
							if (loc.indexOf('\'') != -1) // $JL-STRING_TEST$
								loc = StringUtil.replaceAll(loc, "'", "''", false);
							loc = MessageFormat.format(loc, (Object[]) subs);
							originalLoc = loc;

						}
						directive = fixDirective(fd.getDirectives());

						locationsAttempted.add(fd.getLocationTypeAsString() + loc);

						// Now we will either use the dataSourceHandler provided
						// by
						// the user, or we will create a
						// generic IO handler to get the input stream
						if (is != null) // from an override input stream?

						{
							retval[0] = fd;
							retval[1] = is;
							retval[2] = loc;
							retval[4] = directive;
							dc.log(5, "Opened {0} for read using OverrideInputStream", loc);
							return retval;
						}
						else
						{

							/* Try to get next InputStream */
							dc.log(10, "Attempt opening {0} for read", loc);
							// Location types are handled as 0 for a file system path, 4 for a
							// dataset opened through the configured z/OS library, and 6 for a
							// classpath resource. Any other type skips to the next entry.
							switch (fd.getLocationType())
							{
								case FileDef.LOCATION_TYPE_LOCALFILE:
									File file = findFile(locationsAttempted, loc, fd.getLocationTypeAsString());
									if (file == null)
									{
										dc.log(10, "findFile Failed to locate {0} for read",
											loc);
										continue;
									}

									SeekableFileInputStream sfis = null;

									is = sfis = new SeekableFileInputStream(file);
									if (sfis != null)
									{
										// set the io buffer based on expression
										// evaluation
										sfis.setIOCacheBufferSize(computeIOCacheBufferSize(fd));
									}

									retval[0] = fd;
									retval[1] = is;
									retval[2] = file.getCanonicalPath();
									retval[4] = directive;
									dc.log(5, "Opened {0} for read", loc);
									return retval;

								case FileDef.LOCATION_TYPE_DSN:

									try
									{
										// see what we have configured to be used
										// for zos data set IO

										IoLibraryEnum zosLibOption = IoLibraryEnum.JZOS;
										// JZOS is the default unless the parm names another
										// library.
										if (m_parm != null && m_parm.getZosIoOptions() != null)
										{

											zosLibOption = m_parm.getZosIoOptions().getIoLibrary();

										}

										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											is = JrioStreamFactory.createJrioInputStream(loc);

										}
										else
										{
											is = ZFileStreamFactory.createZFileInputStream(loc);
										}

									}
									catch (SelverixIOException e)
									{
										if (dc.isEnabled(9))
										{
											dc.log(9, "create Input Stream failed !");
											dc.log(9, e.getLocalizedMessage());
											dc.exception(e);
										}

										continue;
									}

									retval[0] = fd;
									retval[1] = is;
									retval[2] = loc;
									retval[4] = directive;
									if (dc.isEnabled())
									{

										dc.log(5, "Opened {0} for read", loc);
									}
									return retval;

								// A missing classpath resource throws at once instead of trying
								// the next file def.
								case 6:

									is = Thread.currentThread().getContextClassLoader().getResourceAsStream(loc);

									if (is == null)
									{
										throw new SelverixIOException(null, loc + " was not found in the classpath");
									}

									retval[0] = fd;
									retval[1] = is;
									retval[2] = loc;
									retval[4] = directive;
									dc.log(5, "Opened {0} for read", loc);
									return retval;

								default:
									continue;
							} // switch

						}

					} // retval didn't contain a source dataSourceHandler from
					// the
					// default
					// ioHandlerFactory

					else
					{

						// external environment supports user io resources.

						ArrayList ioResFactories = null;
						if (directives.isIoResIn())
						{
							ioResFactories = m_ioHandlerFactoryPassback.getInputIoResFactories();

						}
						else if (directives.isIoResOut())
						{
							if (m_ioHandlerFactoryPassback.getOutputIoResFactory() != null)
							{
								ioResFactories = new ArrayList();
								ioResFactories.add(m_ioHandlerFactoryPassback.getOutputIoResFactory());
							}
						}
						else
						{
							// Its not an ioRes file
							ioResFactories = null;

						}

						// Each input io-res factory is tried in order and the first non-null
						// stream wins. An IOException from a factory counts as "no stream" so the
						// next factory is still tried.
						if (ioResFactories != null && ioResFactories.size() > 0)
						{
							locationsAttempted.add(fd.getLocationTypeAsString() + loc);

							for (int i = 0; i < ioResFactories.size(); i++)
							{

								IoResFactory factory = (IoResFactory) ioResFactories.get(i);

								try
								{
									is = factory.getInputStream(directives, loc);

								}
								catch (IOException ie)
								{
									is = null;

								}
								if (is != null)
								{
									retval[0] = fd;
									retval[1] = is;
									retval[2] = loc;
									retval[4] = directive;
									dc.log(5, "Opened {0} for read", loc);
									return retval;
								}
							}

						}

					}
				}

				StringBuffer sb = new StringBuffer();
				String newLine = System.getProperty("line.separator"); // $JL-SYS_PROP$

				sb.append("Could not obtain an input stream from any of the following:");
				Iterator locationIter = locationsAttempted.iterator();
				while (locationIter.hasNext())
				{
					sb.append(newLine);
					sb.append('\t');
					sb.append(((String) locationIter.next()));
				}

				throw new FileNotFoundException(sb.toString());
			}
		}

		catch (FileNotFoundException fnfe)
		{
			throw new SelverixIOException(fnfe, fnfe.getLocalizedMessage());
		}
		catch (IOException ie)
		{
			throw new SelverixIOException(ie, ie.getLocalizedMessage());
		}
	}

	// ==============================================================
	//
	// Private methods
	//
	// ==============================================================

	/**
	 * This method attempts to locate the file from the given name
	 */
	private File findFile(ArrayList locations, String loc, String locationTypeAsString)
	{
		DebugContext dc = m_dcFindFile;
		dc.entry();

		File file = new File(loc);

		// When the name cannot be read as given, the location entry is replaced by one with
		// diagnostic attributes, then spellings with "." and ".." removed are tried, and on
		// non-Windows systems case variants are tried too.
		if (!file.canRead())
		{
			String description = locationTypeAsString + loc + getFileAttributes(file);

			locations.remove(locationTypeAsString + loc);
			locations.add(description);

			// if the path contains ".." and/or ".", then try removing them
			String simpleLoc = null;
			try
			{
				simpleLoc = removeDotsFromPath(loc);
			}
			catch (SelverixException xioe)
			{
				m_dcFindFile.log(9, xioe.getLocalizedMessage());
			}
			if (simpleLoc != null && !loc.equals(simpleLoc))
			{
				file = new File(simpleLoc);

				if (file.canRead())
				{
					return file;
				}

				description = locationTypeAsString + simpleLoc + getFileAttributes(file);
				locations.add(description);
			}

			// Windows file names ignore case, so trying case variants would add nothing there.
			if (m_isWindows)
			{
				return null;
			}

			String path = file.getParent();
			String fn = file.getName();
			String extension = "";

			// Seperate the file name and extension
			int index = fn.lastIndexOf('.'); // $JL_CHAR_TEST$
			if (index != -1)
			{
				extension = fn.substring(index);
				fn = fn.substring(0, index);
			}

			String sep = m_fileSeparator;

			// basename lower case
			loc = (path == null) ? fn : path.concat(sep + fn.toLowerCase() + extension);
			file = new File(loc);

			if (!file.canRead())
			{
				locations.add(locationTypeAsString + loc);

				// path lower, basename case as given.
				if (path != null)
				{
					loc = path.toLowerCase().concat(sep + fn + extension);
					file = new File(loc);

					if (!file.canRead())
					{
						locations.add(locationTypeAsString + loc);
						file = null;
					}
				}
				else
				{
					file = null;
				}

				// extension lower, basename case as given.
				if (file == null && extension.length() != 0)
				{
					loc = path.concat(sep + fn + extension.toLowerCase());
					file = new File(loc);

					if (!file.canRead())
					{
						locations.add(locationTypeAsString + loc);
						file = null;
					}
				}
			}

			// The upper-case variants run only when none of the lower-case variants could be read.
			if (file == null)
			{
				// basename upper case
				loc = (path == null) ? fn : path.concat(sep + fn.toUpperCase() + extension);
				file = new File(loc);

				if (!file.canRead())
				{
					// path upper, basename case as given.
					if (path != null)
					{
						loc = path.toUpperCase().concat(sep + fn + extension);
						file = new File(loc);

						if (!file.canRead())
						{
							locations.add(locationTypeAsString + loc);
							file = null;
						}
					}
					else
					{
						file = null;
					}

					// extension upper, basename case as given.
					if (file == null && extension.length() != 0)
					{
						loc = path.concat(sep + fn + extension.toUpperCase());
						file = new File(loc);

						if (!file.canRead())
						{
							locations.add(locationTypeAsString + loc);
							file = null;
						}
					}
				}
			}
		}
		dc.exit();
		return file;
	}

	/**
	 * For the first usable entry in the list of FileDefs, returns a FileDef,
	 * OutputStream instance, location, directives and IO handler in an
	 * Object[].
	 */
	private Object[] getOutputStreamFor(FileDefList fdl, String[] subs, boolean allowIoCaching) throws SelverixIOException
	{
		DebugContext dc = m_dcGetOutputStreamFor;
		dc.entry();

		OutputStream os = null;
		try
		{
			ArrayList locationsAttempted = new ArrayList();
			FileDef fd = null;
			Directives directives = null;
			Object[] retval = new Object[5];
			String ioHandlerFactoryInstance = null;
			AbstractIoHandlerFactory ioHandlerFactory = null;
			IJobIoOverride jobIoOverride = null;

			if (m_ioHandlerFactoryPassback != null)
			{
				jobIoOverride = m_ioHandlerFactoryPassback.getJobIoOverride();
			}

			os = fdl.getOverrideOutputStream();

			ListIterator iter = fdl.listIterator();

			if (os == null && !iter.hasNext())
			{
				throw new IOException("The file definition list '" + fdl.getName()
					+ "' requires at least one file definition");
			}

			while (true)
			{

				for (; iter.hasNext();)
				{
					fd = (FileDef) iter.next();

					String loc = fixLocation(fd, false);
					if (subs != null && fd.isSubstitutable()) // $JL-STRING_TEST$
					{
						if (loc.indexOf('\'') != -1) // $JL-STRING_TEST$
							loc = StringUtil.replaceAll(loc, "'", "''", false);
						loc = MessageFormat.format(loc, (Object[]) subs);
					}

					directives = new Directives(this, fixDirective(fd.getDirectives()));

					// A null-output directive ends the search at once with a NullOutputStream,
					// before any handler or override is looked at.
					if (directives.isNullOutputRequested())
					{
						os = new NullOutputStream();
						retval[0] = fd;
						retval[1] = os;
						retval[2] = loc;
						retval[3] = directives;
						return retval;
					}

					// An io handler factory named in the file def must be
					// available through the IIoHandlerFactoryPassback interface.
					if (m_ioHandlerFactoryPassback != null)
					{
						// External environment supports io handlers
						ioHandlerFactoryInstance = fd.getIoHandlerFactoryInstance();
						if (ioHandlerFactoryInstance == null
							|| ioHandlerFactoryInstance.equalsIgnoreCase("null") || ioHandlerFactoryInstance.length() == 0) //$JL_STRING_TEST$ $JL-STRING_TEST$
						{
							// do nothing
						}
						else
						{
							locationsAttempted.add(loc);
							ioHandlerFactory = m_ioHandlerFactoryPassback.getIoHandlerFactory(ioHandlerFactoryInstance);

							if (ioHandlerFactory == null)
							{
								// try next fd
								continue;
							}
						}
					}

					if (ioHandlerFactory != null)
					{
						// Externally owned output source override?
						if (jobIoOverride != null && ioHandlerFactory.hasOutputDataHandler())
						{
							os = ioHandlerFactory.getOutputDataHandler(jobIoOverride, loc);
							if (os != null)
							{
								retval[0] = fd;
								retval[1] = os;
								retval[2] = loc;
								retval[3] = directives;
								retval[4] = ioHandlerFactory;
								if (dc.isEnabled(1))
								{
									dc.log(1, "Opened {0} for write", loc);
								}
								return retval;
							}
							else
							{
								// Try another def from the list
								continue;
							}
						}

						// Do we need to retrieve a dataSourceHandler in order
						// to attach a data filter to it?
						if (ioHandlerFactory.hasOutputDataFilter() || ioHandlerFactory.hasOutputRecordHandler()
							|| ioHandlerFactory.hasOutputRecordFilter())
						{
							// Place the iohandlerFactory into the retval for
							// use by caller
							// to obtain the dataFilters, etc...
							retval[4] = ioHandlerFactory;
						}

					}

					if (m_ioHandlerFactoryPassback == null || !directives.isIoResOut())
					{
						// Resolve the location
						if (fdl.getName().toUpperCase().equals("FDOUTPUT") && fd.getLocation().equals("{0}")) // $JL-STRING_TEST$
						{
							loc = fixLocation(fd, false);
						}
						else
						{
							loc = fixLocation(fd, true);
						}

						if (subs != null && fd.isSubstitutable()) // $JL-STRING_TEST$
						{
							if (loc.indexOf('\'') != -1) // $JL-STRING_TEST$
								loc = StringUtil.replaceAll(loc, "'", "''", false);
							loc = MessageFormat.format(loc, (Object[]) subs);
						}

						locationsAttempted.add(loc);

						/*
						 * Now we will either use the dataSourceHandler provided
						 * by the user, or we will create a generic IO handler
						 * to get the output stream
						 */
						if (os != null)
						{
							retval[0] = fd;
							retval[1] = os;
							retval[2] = loc;
							retval[3] = directives;
							if (dc.isEnabled(1))
							{
								dc.log(1, "Opened {0} for write using OverrideOutputStream",
									loc);
							}
							dc.exit();
							return retval;
						}
						else
						{
							if (dc.isEnabled(1))
							{
								dc.log(1, "Attempt opening {0} for write", loc);
							}

							IoLibraryEnum zosLibOption = IoLibraryEnum.JZOS;
							if (m_parm != null && m_parm.getZosIoOptions() != null)
							{
								zosLibOption = m_parm.getZosIoOptions().getIoLibrary();
							}

							switch (fd.getLocationType())
							{
								case FileDef.LOCATION_TYPE_LOCALFILE:
									File file = new File(loc);

									if (fd.getCreateDirs())
									{
										createParentDirs(fdl, file);
									}

									SeekableFileOutputStream sfos = null;

									try
									{
										os = sfos = new SeekableFileOutputStream(file, directives.isAppendRequested());
									}
									catch (Exception e)
									{
										if (dc.isEnabled(1))
										{
											dc.log(1,
												"Got Exception while trying to open {0} for writing", loc);
											dc.exception(e);
										}
										continue;
									}

									// When caching is not allowed, the stream keeps its own
									// default buffering.
									if (sfos != null && allowIoCaching)
									{
										// set the io buffer based on expression
										// evaluation
										sfos.setIOCacheBufferSize(computeIOCacheBufferSize(fd));
									}

									retval[0] = fd;
									retval[1] = os;
									retval[2] = loc;
									retval[3] = directives;
									if (dc.isEnabled(1))
									{
										dc.log(1, "Opened {0} for write", loc);
									}
									dc.exit();
									return retval;

								case FileDef.LOCATION_TYPE_DSN:

									int length = directives.getRecordFormat().getLength();
									int recordFormat = directives.getRecordFormat().getFormat();

									int indexOfLeftBrace = loc.indexOf('(');
									int indexOfRightBrace = loc.indexOf(')');

									// A name in parentheses takes its record length from the
									// opened dataset, and that length is written back into the
									// directives.
									if (indexOfLeftBrace > 0 && indexOfRightBrace > indexOfLeftBrace)
									{

										// a name in parentheses is given, so the
										// record length is taken from the opened stream
										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											os = JrioStreamFactory.createJrioOutputStream(loc);
										}
										else
										{
											os = ZFileStreamFactory.createZFileOutputStream(loc);
										}

										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											length = ((IJrioOutputStream) os).getRecordLength();
										}
										else
										{
											length = ((ZFileOutputStream) os).getRecordLength();
										}
										directives.getRecordFormat().setLength(length);

									}
									else if (recordFormat == Format.F
										|| recordFormat == Format.FB
										|| recordFormat == Format.V
										|| recordFormat == Format.VB)
									{
										// Fixed and variable formats (1 to 4) are capped at 32760
										// bytes per record, for example 40000 becomes 32760 and
										// the directives are updated to match.
										if (length > 32760)
										{
											length = 32760;
											directives.getRecordFormat().setLength(length);
										}

										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											os = JrioStreamFactory.createJrioOutputStream(loc, length, recordFormat);
										}
										else
										{
											os = ZFileStreamFactory.createZFileOutputStream(loc);
										}

									}
									else
									{
										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											os = JrioStreamFactory.createJrioOutputStream(loc);
										}
										else
										{
											os = ZFileStreamFactory.createZFileOutputStream(loc);
										}
									}
									if (dc.isEnabled())
									{
										String ioType;
										if (zosLibOption == IoLibraryEnum.JRIO)
										{
											ioType = "JRIO";
										}
										else
										{
											ioType = "ZFile";
										}

										if (dc.isEnabled(1))
										{
											dc.log(1, "create new OutputStream using "
												+ ioType);
											dc.log(1, "location-->" + loc);
											dc.log(1, "directives.isAppendRequested()-->"
												+ directives.isAppendRequested());
											dc.log(1, "length-->" + length);
											dc.log(1, "recordFormat-->" + recordFormat);

										}
									}

									retval[0] = fd;
									retval[1] = os;
									retval[2] = loc;
									retval[3] = directives;
									if (dc.isEnabled())
									{
										dc.log(1, "Opened {0} for write", loc);
									}
									dc.exit();
									return retval;

								default:
									// Give up on this location and try next in
									// list if there is one
									continue;
							} // case
						}
					} // retval didn't contain a source outputStream nor an
					// IoHandlerFactory

					else
					{

						// Use the user io resource
						IoResFactory factory = m_ioHandlerFactoryPassback.getOutputIoResFactory();
						if (factory != null)
						{
							locationsAttempted.add(loc);
							os = factory.getOutputStream(directives, loc);
							if (os != null)
							{
								retval[0] = fd;
								retval[1] = os;
								retval[2] = loc;
								retval[3] = directives;
								if (dc.isEnabled(1))
								{
									dc.log(1, "Opened {0} for write", loc);
								}

								dc.exit();
								return retval;
							}

						}

					}
				}
				StringBuffer sb = new StringBuffer();
				String newLine = System.getProperty("line.separator"); // $JL-SYS_PROP$

				sb.append("Could not obtain an output stream from any of the following:");
				Iterator locationIter = locationsAttempted.iterator();
				while (locationIter.hasNext())
				{
					sb.append(newLine);
					sb.append('\t');
					sb.append(((String) locationIter.next()));
				}
				dc.exit();

				throw new IOException(sb.toString());

			}

		}
		catch (FileNotFoundException fnfe)
		{

			throw new SelverixIOException(fnfe);

		}
		catch (IOException ie)
		{

			throw new SelverixIOException(ie);

		}
		catch (RuntimeException re)
		{
			String message = "RuntimeException occurred getting output stream for " + fdl.getName();
			dc.log(10, message);
			dc.exception(re);
			throw new SelverixRuntimeException(re, message);
		}
	}

	// Create parents as needed
	private synchronized void createParentDirs(FileDefList fdList, File file)
	{
		String parentFile = "unknown";
		try
		{
			// Failures, including a file with no parent, are only logged; the open that follows
			// reports any real problem. The method is synchronized so concurrent opens do not race
			// to create the same directories.
			File parent = file.getParentFile();
			parentFile = parent.getCanonicalPath();
			if (!parent.exists())
			{
				boolean madeDirs = parent.mkdirs();

				if (madeDirs)
				{
					IoUtilityMessages.issueFilePathCreated(m_logger, fdList.getName(), parentFile);
				}
				else
				{
					IoUtilityMessages.issueErrorCreatingFilePath(m_logger, fdList.getName(), parentFile, "unknown.");
				}
			}
		}
		catch (Exception e)
		{
			IoUtilityMessages.issueErrorCreatingFilePath(m_logger, fdList.getName(), parentFile, ExceptionUtil
				.getRootCauseDescription(e));
		}

	}

	/**
	 * For the given record format, return the appropriate class prefix.
	 */
	private String getPrefixFor(int recordFormat) throws SelverixIOException
	{
		String prefix;

		switch (recordFormat)
		{
			case Format.FB:
				prefix = "FB"; // $JL-CONST$
				break;
			case Format.F:
				prefix = "F"; // $JL-CONST$
				break;
			case Format.V:
				prefix = "V"; // $JL-CONST$
				break;
			case Format.VB:
				prefix = "VB"; // $JL-CONST$
				break;
			case Format.U:
				prefix = "U"; // $JL-CONST$
				break;
			case Format.S1:
				prefix = "S1"; // $JL-CONST$
				break;
			case Format.S2:
				prefix = "S2"; // $JL-CONST$
				break;
			case Format.SPUR:
				prefix = "Spur"; // $JL-CONST$
				break;
            // Record formats 0 and 6 have no prefix here and reach the default, so callers only
            // ask for a prefix when the format is non-zero. The name built from it becomes a class
            // name, for example format 4 gives "VB" and so "com.selverix.d2e.io.VBRecordInputStream".
            case Format.BAR:
                prefix = "Bar"; // $JL-CONST$
                break;
			default:
				throw new SelverixIOException(null, "Invalid record format");
		}

		return prefix;

	}

	/**
	 * Resolve variables in the given string returning the result
	 * 
	 * @param location
	 *            the string to resolve variables in
	 * @return resolved variable value
	 */
	public String resolveVariables(String location)
	{
		String fixed = null;

		if (m_jobVariableProperties != null)
		{
			fixed = PropertyFormat.format(m_jobVariableProperties, location);

			int count = 0;
			while (true)
			{
				// Substitution repeats while the text still contains "{" and keeps changing, so
				// variables that expand to other variables resolve fully. It stops after 100
				// rounds, which ends any cycle such as a={b}, b={a}.
				if (fixed.indexOf('{') == -1) { // $JL-STRING_TEST$
					return fixed;
				}

				count++;

				location = PropertyFormat.format(m_jobVariableProperties, fixed);
				if (location.equals(fixed))
				{
					return fixed;
				}
				fixed = location;

				// In case of recursion, limit it to 100x
				if (count == 100)
				{
					return fixed;
				}
			}
		}
		else
		{
			fixed = location;
		}

		return fixed;
	}

	/**
	 * Resolves variables in the location of the given FileDef and returns it
	 * as an absolute path (except for resources, datasets and type 5
	 * locations).
	 * 
	 * @param fd
	 *            the FileDef whose location is resolved
	 * @return revised filepath that works in this environment.
	 * @exception SelverixIOException
	 *                declared for callers
	 */
	public String fixLocation(FileDef fd) throws SelverixIOException
	{
		return fixLocation(fd, true);
	}

	/**
	 * Resolve variables in the location of the given FileDef returning the
	 * result
	 * 
	 * @param fd
	 *            the FileDef whose location is resolved
	 * @param absolutePath
	 *            true will return an absolute path, false just fixes slashes
	 * @return resolved variable value
	 */
	public String fixLocation(FileDef fd, boolean absolutePath) throws SelverixIOException
	{

		String location = fd.getLocation();
		String fixed = "";
		boolean isClassPath = false;

		// Classpath locations (type 6) are returned unchanged, with no variables resolved and no
		// separators altered.
		if (fd.getLocationType() == 6)
		{
			return location;
		}

		if (m_jobVariableProperties != null)
		{
			fixed = PropertyFormat.format(m_jobVariableProperties, location);

			int count = 0;
			while (true)
			{
				if (fixed.indexOf('{') == -1) { // $JL-STRING_TEST$
					break;
				}

				count++;

				location = PropertyFormat.format(m_jobVariableProperties, fixed);
				if (location.equals(fixed))
				{
					fixed = location;
					break;
				}
				fixed = location;

				// In case of recursion, limit it to 100x
				if (count == 100)
				{
					break;
				}
			}
		}
		else
		{
			fixed = location;
		}

		if (!m_isWindows)
		{
			// Change c:\xxx accordingly for unix
			if (fixed.length() > 2 && fixed.charAt(1) == ':') // $JL-CHAR_TEST$
			{
				fixed = fixed.substring(2);
			}

			fixed = fixed.replace('\\', m_fileSeparator.charAt(0)); // $JL-CHAR_TEST$
		}

		// Dataset (4) and type 5 locations are never made absolute, because they are not file
		// system paths.
		if (absolutePath && fd.getLocationType() != FileDef.LOCATION_TYPE_DSN
			&& fd.getLocationType() != FileDef.LOCATION_TYPE_DDNAME)
		{
			File f = new File(fixed);
			fixed = f.getAbsolutePath();
		}

		return fixed;

	}

	/**
	 * Resolves job variables in a directive string using the same repeated substitution, capped at
	 * 100 rounds, as resolveVariables. When no job variables are set it returns the input
	 * unchanged.
	 */
	public String fixDirective(String directive)
	{
		String location = directive;
		String fixed = "";

		if (m_jobVariableProperties != null)
		{
			fixed = PropertyFormat.format(m_jobVariableProperties, location);

			int count = 0;
			while (true)
			{
				if (fixed.indexOf('{') == -1) { // $JL-STRING_TEST$
					return fixed;
				}

				count++;

				location = PropertyFormat.format(m_jobVariableProperties, fixed);
				if (location.equals(fixed))
				{
					return fixed;
				}
				fixed = location;

				// In case of recursion, limit it to 100x
				if (count == 100)
				{
					return fixed;
				}
			}
		}
		else
		{
			fixed = location;
		}

		return fixed;
	}

	/**
	 * Check if there are any event trackers.
	 * 
	 * @return boolean
	 */
	public boolean hasEventTrackers()
	{
		return m_eventTrackers.size() > 0;
	}

	/**
	 * Register a new event tracker with the IO utility.
	 * 
	 * @param tracker
	 *            the tracker to be registered
	 */
	public void registerEventTracker(IIOEventTracker tracker)
	{
		m_eventTrackers.add(tracker);
	}

	/**
	 * Notify any event trackers of IO events.
	 * 
	 * @param ioEvent
	 *            the event to be sent the the trackers
	 */
	private void notifyEventTrackers(IoEvent ioEvent)
	{
		Iterator trackers = m_eventTrackers.iterator();

		//notify any trackers of event
		while (trackers.hasNext())
		{
			IIOEventTracker currentTracker = (IIOEventTracker) trackers.next();
			currentTracker.trackEvent(ioEvent);
		}
	}

	/**
	 * Checks whether any entry in the list of FileDefs refers to an existing
	 * location.
	 * 
	 * @return true if a location was found, false otherwise
	 */
	public boolean checkFileExists(FileDefList fileDefList, String sub)
	{
		DebugContext dc = m_dcCheckFileExists;

		FileDef fd = null;
		ArrayList locationsAttempted = new ArrayList();
		ListIterator iter = fileDefList.listIterator();
		String loc = "";
		IJobIoOverride jobIoOverride = null;
		String[] subs = new String[1];
		subs[0] = sub;

		try
		{
			String originalLoc = "";
			while (iter.hasNext())
			{
				fd = (FileDef) iter.next();
				loc = fixLocation(fd);
				// subs is never null here, so only fd.isSubstitutable() decides whether
				// substitution happens.
				if (subs != null && fd.isSubstitutable()) // $JL-STRING_TEST$
				{
					if (loc.indexOf('\'') != -1) // $JL-STRING_TEST$
						loc = StringUtil.replaceAll(loc, "'", "''", false);
					loc = MessageFormat.format(loc, (Object[]) subs);
					originalLoc = loc;
				}

				dc.log(10, "Attempt checking {0} for existence", loc);

				switch (fd.getLocationType())
				{
					case FileDef.LOCATION_TYPE_LOCALFILE:
						File file = new File(loc);

						// On non-Windows systems a lower-case file name is retried, then a
						// lower-case path with it. Unlike findFile, the separator used here is
						// always '/'.
						if (!file.exists())
						{
							if (m_isWindows)
							{
								continue;
							}

							String path = file.getParent();
							String fn = file.getName().toLowerCase();

							loc = (path == null) ? fn : path.concat('/' + fn);
							file = new File(loc);

							if (!file.exists())
							{
								if (path != null)
								{
									loc = path.toLowerCase().concat('/' + fn);
									file = new File(loc);
									if (!file.exists())
									{
										continue;
									}
								}
								else
								{
									continue;
								}
							}
						}
						return true;

					// Datasets are reported as existing without being checked.
					case FileDef.LOCATION_TYPE_DSN:
						dc.log(5, "Record {0} exists", loc);
						return true;

					default:
						continue;
				}

			}
			// Builds the message but does not use it; the method returns false, and exceptions
			// also yield false.
			StringBuffer sb = new StringBuffer();
			String newLine = System.getProperty("line.separator"); // $JL-SYS_PROP$

			sb.append("Could not locate a file from any of the following:");
			Iterator locationIter = locationsAttempted.iterator();
			while (locationIter.hasNext())
			{
				sb.append(newLine);
				sb.append('\t');
				sb.append(((String) locationIter.next()));
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * Creates a D2EOutputStream for a temporary file.
	 * 
	 * The caller is responsible for closing the stream as well as deleting the
	 * temporary file. See the access methods on D2EOutputStream that can obtain
	 * the full path for the resulting file location. If the job variable
	 * tempPath is set, it will be used as the directory location. Otherwise we
	 * resort to system property java.io.tmpdir as the location where the file
	 * will be written. If the directory doesn't exist or if it is not both
	 * readable and writeable, then the method will return a null reference.
	 * 
	 * @return the stream for the temporary file, or null
	 * @throws SelverixIOException
	 *             if the temporary file cannot be created
	 */
	public D2EOutputStream createTempOutputStream() throws SelverixIOException
	{
		String tempDirName = null;
		if (m_jobVariableProperties != null)
		{
			tempDirName = m_jobVariableProperties.getProperty("tempPath");
		}

		if (tempDirName == null)
		{
			tempDirName = System.getProperty("java.io.tmpdir");
		}

		File tempDir = new File(tempDirName);

		D2EOutputStream tempOutputStream = null;

		// Returns null without an exception when the directory is missing, is not a directory, or
		// cannot be both read and written.
		if (tempDir.exists() && tempDir.isDirectory() && tempDir.canRead() && tempDir.canWrite())
		{
			try
			{
				// deleteOnExit removes the file when the JVM exits normally; the caller may still
				// delete it earlier.
				File file = File.createTempFile(TMPPREFIX, TMPEXT, tempDir);
				file.deleteOnExit();
				// "{nocrlf}" is the directive passed for the temporary stream.
				tempOutputStream = createOutputStream("{nocrlf}", file.getAbsolutePath(), "");
			}
			catch (IOException ioe)
			{
				throw new SelverixIOException(ioe);
			}
		}
		return tempOutputStream;
	}

	/**
	 * Convenience method for creating a D2eTempFile.
	 * 
	 * @param prefix
	 *            the prefix of the file as per java.io.File
	 * @param suffix
	 *            the suffix of the file as per java.io.File
	 * @return the newly created file
	 * @throws SelverixIOException
	 *             thrown for any problems
	 */
	public D2eTempFile createD2eTempFile(String prefix, String suffix) throws SelverixIOException
	{
		try
		{
			return new D2eTempFile(this, prefix, suffix);
		}
		catch (Exception e)
		{
			throw new SelverixIOException(e, "Error creating D2eTempFile (prefix/suffix)=(" + prefix + "/" + suffix + ")");
		}
	}

	/**
	 * Deletes a file referred to by the an InputStream instance
	 * 
	 * @param is
	 *            InputStream
	 * @return true when successful, false otherwise
	 * @throws IOException
	 *             when unable to close the stream
	 */
	public boolean delete(D2EInputStream is) throws IOException
	{
		// The stream is closed before the delete, because on some platforms an open file cannot be
		// deleted.
		is.close();
		return delete(is.getLocationName());
	}

	/**
	 * Deletes a file referred to by an OutputStream instance
	 * 
	 * @param os
	 *            OutputStream
	 * @return true when successful, false otherwise
	 * @throws IOException
	 *             when unable to close the stream
	 */
	public boolean delete(D2EOutputStream os) throws IOException
	{
		os.close();
		return delete(os.getLocationName());
	}

	/**
	 * Deletes the location
	 */
	private boolean delete(String file)
	{
		boolean rv = false;
		File f = new File(file);
		// A missing location returns false instead of throwing.
		if (f.exists())
		{
			rv = f.delete();
		}
		return rv;
	}

	/*
	 * this method will compute the correct size for the io buffer based on
	 * global system settings, job settings, and file def settings.
	 */
	private int computeIOCacheBufferSize(FileDef fd)
	{
		// result will be either 0 meaning no caching or the cache size in K
		int result = 0;

		// if system values were set, then they cannot be overriden.
		if (m_systemIoCache != null && m_systemIoCache.getOverrides())
		{
			// system values override everything
			if (m_systemIoCache.getEnabled())
			{
				result = m_systemIoCache.getCacheSize();
			}
			else
			{
				result = 0;
			}

			// return the buffer size in bytes
			return result * 1024;
		}

		// if the job IoCache settings were set, then they cannot be overriden
		if (m_jobIoCache != null && m_jobIoCache.getOverrides())
		{
			// job values override system and file def values
			if (m_jobIoCache.getEnabled())
			{
				result = m_jobIoCache.getCacheSize();
			}
			else
			{
				result = 0;
			}

			// return the buffer size in bytes
			return result * 1024;
		}

		// OK so far so good, systems and job did not require overriding so lets
		// check defined cache properties
		if (m_systemIoCache != null && m_systemIoCache.getEnabled())
		{
			result = m_systemIoCache.getCacheSize();
		}

		if (m_jobIoCache != null && m_jobIoCache.getEnabled())
		{
			result = m_jobIoCache.getCacheSize();
		}

		if (fd.getIoCache().getEnabled())
		{
			result = fd.getIoCache().getCacheSize();
		}

		// return the buffer size in bytes
		return result * 1024;
	}

	/**
	 * Simple testing code: In: - arg0: The input IO directive - arg1: The input
	 * file spec - Arg2: The output IO directive - arg3: The output file spec
	 * (record vars ignored)
	 */
	@SuppressWarnings("resource")
	public static void main(String[] args)
	{
		D2EInputStream in = null;
		D2EOutputStream out = null;

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;

		long start = System.currentTimeMillis();

		try
		{
			args = Debug.handleDebugArg(args);

			IoUtility ioutil = new IoUtility();
			// Two arguments only read the input, four also copy it to an output, and six add the
			// input and output buffer sizes in KB.
			if (args.length != 2 && args.length != 4 && args.length != 6)
			{
				System.out.println("Arg Syntax: inputIoDir inputFile <outputIoDir outputFile> <-debug=configFile>"); // $JL-SYS_OUT$
				System.exit(100);
			}

			if (args.length == 6)
			{
				int len = Integer.parseInt(args[4]) * 1024;
				FileInputStream inputStream = new FileInputStream(args[1]);
				FileOutputStream outputStream = new FileOutputStream(args[3]);

				bis = new BufferedInputStream(inputStream, len);

				len = Integer.parseInt(args[5]) * 1024;
				bos = new BufferedOutputStream(outputStream, len);
			}

			in = ioutil.createInputStream(args[0], args[1], (InputStream) bis);
			if (args.length >= 4)
			{
				out = ioutil.createOutputStream(args[2], args[3], (OutputStream) bos);
			}

			byte buffer[] = new byte[40000];
			int len = 0;
			int numberOfBdts = 0;
			int numberOfPagesInDoc = 0;
			int numberOfPagesInFile = 0;
			int numberOfLinedata = 0;
			long ldStartPage = 0;
			boolean indoc = false;

			while ((len = in.read(buffer)) > -1)
			{ // Reading from the input stream
				if (buffer[0] != 90) // $JL_STRING_TEST$
				{
					if (ldStartPage == 0)
					{
						ldStartPage = in.getRecordCount();
					}
					numberOfLinedata++;
				}
				// get the structured field id of this record.
				int sfid = ((buffer[3 + 0] & 0xff) << 16) | // $JL-PERF$
					((buffer[3 + 1] & 0xff) << 8) | // $JL-PERF$
					((buffer[3 + 2] & 0xff));

				if (len > 6 && sfid == 0xD3A8A8) // BDT start $JL-PERF$
				{
					numberOfBdts++;
					indoc = true;
					numberOfPagesInDoc = 0;
				}
				if (len > 6 && sfid == 0xD3A9A8) // document end $JL-PERF$
				{
					indoc = false;
					System.out.println("Doc " + numberOfBdts + " had " + numberOfPagesInDoc + " pages starting with file page " + (numberOfPagesInFile - numberOfPagesInDoc + 1)); // $JL-SYS_OUT$
				}
				if (len > 6 && sfid == 0xD3A8AF) // page start // $JL-PERF$
				{
					numberOfPagesInFile++;
					if (indoc)
					{
						numberOfPagesInDoc++;
					}
					else
					{
						System.out.println("Page found outside of doc, file page " + numberOfPagesInFile); // $JL-SYS_OUT$
					}
				}
				if (out != null)
				{
					out.write(buffer, 0, len); // Writing to the target.
				}
			}
			in.close();
			if (out != null)
			{
				out.close();
				out = null;
			}
			System.out.println("Total of " + in.getRecordCount() + " records were read"); // $JL-SYS_OUT$
			System.out.println("Total of " + numberOfBdts + " BDTs and " + numberOfPagesInFile + " Pages were found"); // $JL-SYS_OUT$
			System.out.println("Total of " + (numberOfLinedata)
				+ " linedata records starting with record " + (ldStartPage)); // $JL-SYS_OUT$
			in = null;
		}
		catch (Exception e)
		{
			System.out.println(ExceptionUtil.getFullString(e)); // $JL-SYS_OUT$
		}
		finally
		{
			// Clean up buffered streams
			releaseStream(in);
			releaseStream(out);
			releaseStream(bis);
			releaseStream(bos);
		}
		long delta = System.currentTimeMillis() - start;

		System.out.println("IoUtility took " + delta + "ms"); //$JL_SYS_OUT$

	}

	/**
	 * helper method in main
	 */
	private static void releaseStream(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				// ignored
			}
		}
	}

	/**
	 * Set z/os parameters
	 * 
	 * @param parm
	 */
	public void setIoUtilityParm(IoUtilityParm parm)
	{
		m_parm = parm;

	}

	/**
	 * Get z/os parameters
	 * 
	 * @return the IoUtilityParm
	 */
	public IoUtilityParm getIoUtilityParm()
	{
		return m_parm;
	}

	/**
	 * Returns an empty string when the file has no parent directory; otherwise a bracketed note on
	 * whether the directory and file exist and whether the file can be read.
	 */
	public String getFileAttributes(File file)
	{
		StringBuffer sb = new StringBuffer();
		File dir = file.getParentFile();
		if (dir != null)
		{
			sb.append(" (");
			if (dir.exists())
			{
				sb.append("parent dir exists");
				if (file.exists())
				{
					sb.append(", file exists");
					if (!file.canRead())
					{
						sb.append(", cannot read");
					}
					else
					{
						sb.append(", can read");
					}
				}
				else
				{
					sb.append(", file does not exist");
				}
			}
			else
			{
				sb.append("parent dir does not exist");
			}
			sb.append(")");
		}
		return sb.toString();
	}

	/**
	 * @param path
	 * @return path with . and .. removed
	 * @throws SelverixException
	 */
	public String removeDotsFromPath(String path) throws SelverixException
	{
		String pattern = Pattern.quote(System.getProperty("file.separator")); // $JL-SYS_PROP$
		// ".." drops the previous kept segment and "." is skipped. A ".." with nothing before it
		// throws. For example, "/a/b/../c" becomes "/a/c", and "../x" is invalid.
		String[] tokens = path.split(pattern);
		String[] newTokens = new String[tokens.length];
		int j = 0;
		for (int i = 0; i < tokens.length; i++)
		{
			if (tokens[i].equals("..")) // $JL-STRING_TEST$
			{
				if (--j < 0)
				{
					throw new SelverixException(new Exception(), path + " is invalid");
				}
				newTokens[j] = null;
			}
			else if (tokens[i].equals(".")) // $JL-STRING_TEST$
			{
				newTokens[j] = null;
			}
			else
			{
				// Every kept segment except the last is given back its separator, so a leading
				// separator survives as an empty first segment.
				if (i < tokens.length - 1)
				{
					newTokens[j] = tokens[i] + File.separator;
				}
				else
				{
					newTokens[j] = tokens[i];
				}
				j++;
			}
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < newTokens.length; i++)
		{
			if (newTokens[i] != null)
			{
				sb.append(newTokens[i]);
			}
		}
		return sb.toString();
	}

	/*
	 * Wrap the D2EInputStream provided with the SeekableInputStream
	 */
	private D2EInputStream makeSeekable(InputStream stream, SeekableBufferParm parm)
	{
		return new HybridSeekableInputStream(stream, parm);
	}

}
