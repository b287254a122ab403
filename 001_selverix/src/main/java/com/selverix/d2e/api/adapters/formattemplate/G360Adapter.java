package com.selverix.d2e.api.adapters.formattemplate;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.api.adapters.g360.indexfilter.IndexPageFilter;
import com.selverix.d2e.api.adapters.g360.indexparser.IndexDefinition;
import com.selverix.d2e.api.adapters.g360.indexparser.IndexFormatParser;
import com.selverix.d2e.api.mask.processors.MaskRegexProcessor;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;
import com.selverix.d2e.xdc.component.indexer.parm.IndexFilterParm;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.NullLogger;
import com.selverix.framework.util.message.SystemOutLogger;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The <code>G360Adapter</code> class builds a <code>JobRecord</code> that runs a
 * <i>d2e&trade;</i> Project over a linedata input file.  The Project must contain a
 * MetaParser component; a Format Template is turned into JSL for that MetaParser, and an
 * Index Template is turned into index definitions for the project's indexer.
 *
 * <p>The <i>d2e&trade;</i> process must have been started before
 * {@link #createJobRecord()} is called.</p>
 *
 * @see JobRecord
 *
 */
public class G360Adapter
{
	/**
	 * The name of the adapter, also used as the job record name.
	 */
	private static final String ADAPTER_NAME = "EistreamG360Adapter";

	/**
	 * The internal facility name used for the JSL parm object's IO Handler Factory.
	 */
	private static final String JSL_FACTORY_ID = ADAPTER_NAME + "-JslIoHandlerFactory";

	/**
	 * The internal facility name used for the InputStreamIoHandlerFactory
	 */
	private static final String INPUT_FACTORY_ID = ADAPTER_NAME + "-InputFileIoHandlerFactory";

    private ISelverixLogger logger;
	private String formatName;
	private int formatOption;

	private InputStream formatTemplateStream;
	private InputStream indexTemplateStream;
    private InputStream inputStream;
	private InputStream projectStream;
	private String projectPath;

	private String debugDirectory;

	private ByteArrayIoHandler jslIoHandler;
	private InputStreamIoHandlerFactory inputIoHandler;


    /**
     * Creates a new instance of the adapter that does no logging.
     */
    public G360Adapter() {
        super();
        setLogger(NullLogger.getInstance());
    }

    /**
     * Creates a new instance of the adapter.
     *
     * @param logger an implementation of the <code>ISelverixLogger</code> interface
     * used for logging
     */
    public G360Adapter(ISelverixLogger logger) {
        super();
        setLogger(logger);
    }

    /**
     * Sets the <code>ISelverixLogger</code> instance used by the adapter for logging.
     *
     * @param logger the logger implementation to use for information logging.  If no logging is desired then either pass
     * an instance of <code>NullLogger</code> or <code>null</code> to perform no information logging.
     */
    public void setLogger(ISelverixLogger logger) {
        if (logger == null) {
            this.logger = NullLogger.getInstance();
        } else {
            this.logger = logger;
        }
    }
	
	/**
	 * The format option defaults to 0 when only a name is set through setFormatName.
	 */
	public void setFormat(String formatName, int formatOption) {
		this.formatName = formatName;
		this.formatOption = formatOption;
	}

	public void setFormatName(String formatName) {
		setFormat(formatName, 0);
	}


    /**
     * Sets the document format template to the file identified by the given path.  If a
     * template was set before, it is overwritten.
     *
     * @param filePath the path of the Format Template file
     *
     * @throws G360AdapterException if the file could not be opened.
     */
    public void setFormatTemplate(String filePath) throws G360AdapterException
    {
    	File templateFile = new File(filePath);

    	setFormatTemplate(templateFile);
    }
    
	/**
	 * Sets the document format template to the given File.  If a template was set before, it is
	 * overwritten.
	 *
	 * @param formatFile the document format template file
     *
     * @throws G360AdapterException If the document format file cannot be opened.
	 */
	public void setFormatTemplate(File formatFile) throws G360AdapterException
	{
		FileInputStream formatStream = null;

		try
		{
			formatStream = new FileInputStream(formatFile);
		}
		catch(Exception e)
		{
			String fName;
			if(formatFile != null)
				fName = formatFile.getAbsolutePath();
			else
				fName = "null";
			throw new G360AdapterException("Could not open Format Template file <" + fName + ">", e);
		}

		setFormatTemplate(formatStream);
	}

	/**
	 * Sets the document format template to be the given input stream.  If a template was set before,
	 * it is overwritten.
	 *
	 * @param inStream the document format template input stream
	 */
	public void setFormatTemplate(InputStream inStream) throws G360AdapterException
	{
		// The stream is kept open until registerFormatTemplate reads it and closes it; a later
		// call replaces the reference without closing the earlier stream.
		formatTemplateStream = inStream;
	}

    /**
     * Sets the index template to the file identified by the given path.  If a template was set
     * before, it is overwritten.
     *
     * @param filePath the path of the Index Template file
     *
     * @throws G360AdapterException if the file could not be opened.
     */
    public void setIndexTemplate(String filePath) throws G360AdapterException
    {
        File templateFile = new File(filePath);

        setIndexTemplate(templateFile);
    }
    
    /**
     * Sets the index template to the given File.  If a template was set before, it is
     * overwritten.
     *
     * @param formatFile the index template file
     *
     * @throws G360AdapterException If the index template file cannot be opened.
     */
    public void setIndexTemplate(File formatFile) throws G360AdapterException
    {
        FileInputStream formatStream = null;

        try
        {
            formatStream = new FileInputStream(formatFile);
        }
        catch(Exception e)
        {
            String fName;
            if(formatFile != null)
                fName = formatFile.getAbsolutePath();
            else
                fName = "null";
            throw new G360AdapterException("Could not open Index Template file <" + fName + ">", e);
        }

        setIndexTemplate(formatStream);
    }

    /**
     * Sets the index template to be the given input stream.  If a template was set before,
     * it is overwritten.
     *
     * @param inStream the index template input stream
     */
    public void setIndexTemplate(InputStream inStream) throws G360AdapterException
    {
        // The stream is kept open until registerIndexTemplate reads it and closes it.
        indexTemplateStream = inStream;
    }

    /**
	 * Sets the input file to be processed by the d2e system.  If an input file was previously
	 * set, it is overwritten.
	 *
	 * @param filePath the operating system file path for locating the input file.
	 *
	 * @throws G360AdapterException If the input file could not be opened.
	 */
	public void setInputFile(String filePath) throws G360AdapterException
	{
		File inputFile = new File(filePath);

		setInputFile(inputFile);
	}

	/**
	 * Sets the given <code>File</code> to the input file to be used by the adapter.
	 *
	 * @param inputFile the input file, loaded from disk resources.
	 *
     * @throws G360AdapterException If the given input file cannot be opened for reading.
	 */
	public void setInputFile(File inputFile) throws G360AdapterException
	{
		FileInputStream inStream = null;

		try
		{
			inStream = new FileInputStream(inputFile);
		}
		catch(Exception e)
		{
			String fName;
			if(inputFile != null)
				fName = inputFile.getAbsolutePath();
			else
				fName = "null";
			throw new G360AdapterException("Could not open input file <" + fName + ">", e);
		}

		setInputFile(inStream);
	}

	/**
	 * Sets an input stream as the document input file.
	 *
	 * @param inStream the new input stream for the given adapter.
	 */
	public void setInputFile(InputStream inStream) throws G360AdapterException
	{
		// The stream is handed to the job record's input handler factory in registerInputFile and
		// is not closed here.
		inputStream = inStream;
	}

	/**
	 * Identifies the d2e Project file from the file system, for use during processing.
	 *
	 * @param filePath The file system path to the d2e project file.
	 *
     * @throws G360AdapterException If the given file cannot be opened for reading.
	 */
	public void setProjectFile(String filePath) throws G360AdapterException
	{
		File projFile = new File(filePath);

		setProjectFile(projFile);

	}

	/**
	 * Identifies the d2e Project file from the file system, for use during processing.
	 *
	 * @param projectFile the <code>File</code> reference pointing to a d2e Project document.
	 */
	public void setProjectFile(File projectFile) throws G360AdapterException
	{
		FileInputStream inStream = null;

		try
		{
			inStream = new FileInputStream(projectFile);
		}
		catch(Exception e)
		{
			String fName;
			if(projectFile != null)
				fName = projectFile.getAbsolutePath();
			else
				fName = "null";
			throw new G360AdapterException("Could not open d2e Project file <" + fName + ">", e);
		}

		// The File reference is non-null at this point, because a null file makes the
		// FileInputStream constructor fail and the method throws above.
		setProject(inStream, projectFile.getAbsolutePath());
	}

    /**
     * Sets the d2e Project to be loaded from the given <code>InputStream</code> instance.  The
     * <code>projFilePath</code> should identify the file system location of the project file itself.
     * If it does not point to an existing file, a warning is logged.
     *
     * @param inStream the <code>InputStream</code> used to obtain the d2e Project document.
     * @param projFilePath a <code>String</code> identifying the d2e Project document path.
     */
    public void setProject(InputStream inStream, String projFilePath) throws G360AdapterException
    {
        projectStream = inStream;
        projectPath = projFilePath;

        //see if the project path points to an existing file - if not, file-based {d2eAppPath}
        //replacements in the project may fail
        File projFile = new File(projectPath);
        // The project is still accepted when the path is not a file; only a warning is logged,
        // because the path is needed only for {d2eAppPath} resolution.
        if(!projFile.exists() || !projFile.isFile())
        {
            logger.log("The file path <" + projectPath + "> does not appear to " +
                    "reference a valid d2e Project file. Your project may fail is it " +
                    "depends on a valid {d2eAppPath} variable for any FileDef parameters");
        }
    }
    
 	/**
	 * Sets the debug directory.  If set, the adapter writes the generated JSL and the loaded
	 * d2e Project into this directory.
	 *
	 * @param path the location of the debug generation directory for the adapter.
	 */
	public void setDebugDirectory(String path)
	{
		debugDirectory = path;
	}

	/**
	 * Builds a <code>JobRecord</code> from the d2e Project, input file, Format Template and
	 * Index Template loaded into the adapter, and adds it to the job manager.
	 *
	 * @return the job record.
	 *
	 * @throws G360AdapterException If the <code>D2eProcess</code> has not been started or any of
	 * the inputs could not be processed.
	 *
	 */
	public JobRecord createJobRecord() throws G360AdapterException
	{
		D2eProcess process;

        //see if the d2e system has been started
		process = D2eProcess.getInstance();
		// Throws before anything is loaded when the process has not been started, so no stream is
		// consumed.
		if(!process.isStarted())
		{
			throw new G360AdapterException("D2eProcess has not been started: Cannot create JobRecord!");
		}

        //load the project from the given input stream
        XdcApplication project = loadProjectDocument();

        //find the meta parser parm, whose FileDef lists are used for the I/O configuration
        CommentParmHandler metaParser = (CommentParmHandler) project.findParmHandlerByClass(oxaClass == null? (oxaClass = loadClass("com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler")) : oxaClass);
        // The MetaParser is required because both the input and the JSL FileDefs are attached to
        // it.
        if(metaParser == null)
        {
            throw new G360AdapterException("The specified d2e Project file does not " +
                    "contain a MetaParser component");
        }

        //name used for the debug dump of the project
		String appName = ADAPTER_NAME + "App";
		if(StringUtil.isNotEmptyOrNull(((ApplicationParmHandler) project).getApplicationName()))
			appName = appName + "-" + ((ApplicationParmHandler) project).getApplicationName();


		//generate a new job record with all of the above information
		JobRecord jobRecord = new JobRecord(project, ADAPTER_NAME, ADAPTER_NAME, "",
                "", projectPath, "");
		// The record is added to the job manager before its streams and parms are filled in; if a
		// later step throws, the record has already been added.
		D2eProcess.getJobManager().assignJobName(jobRecord);

        //find the indexer parm that receives the index filter
        IndexFilterParm indexParm = (IndexFilterParm) project.findParmHandlerByClass(eenClass == null? (eenClass = loadClass("com.selverix.d2e.xdc.component.indexer.parm.IndexFilterParm")) : eenClass);

        //prepare the IO channel for the input file that will be consumed during the import process
        registerInputFile(jobRecord, metaParser);

     // process the Format Template and generate the associated JSL handler before executing the job record
     registerFormatTemplate(jobRecord, metaParser);

     // process the Index Template and generate the associated IndexDefinitions
     registerIndexTemplate(jobRecord, indexParm);

        //dump the project to the debug directory, if one is set
        writeDebugParms(appName + ".d2eproj", project);

        //return the assembled job record
		return jobRecord;
	}


    /**
	 * Does nothing.
     */
	public void reset()
	{
    }



	//generate the JSL from the Format Template and point the MetaParser's FdJsl and
	//InitialJdl/Jde parms to it
	private void registerFormatTemplate(JobRecord jobRecord, CommentParmHandler metaParser)
		throws G360AdapterException
	{
		try
		{

			// This check sits inside the try, so a missing template is also reported through the
			// "Error while processing Format Template" wrapper.
			if(formatTemplateStream == null)
				throw new G360AdapterException("A valid Format Template has not been provided.");

			//process the template and return the generated JSL file in binary format
			JslGenerator gen = new JslGenerator(formatTemplateStream,
					formatName, formatOption, metaParser, logger);

			byte[] jsl = gen.buildJslBytes();

			// Written before registration, so the debug copy exists even when a later step fails.
			writeDebugFile(gen.getFormatName() + ".jsl", jsl);

			//register a handler that provides the generated JSL data, and a FileDef entry that uses it
			jobRecord.putStream(JSL_FACTORY_ID, new ByteArrayIoHandler(jsl));
			FileDefList list = new FileDefList("FdJsl");
			FileDef fdjsl = new FileDef();
			// "{0}" is the location used with JSL_FACTORY_ID, whose handler serves the generated
			// bytes held in memory.
			fdjsl.setLocation("{0}");
			fdjsl.setDirectives("{CRLF}");
			fdjsl.setIoHandlerFactoryInstance(JSL_FACTORY_ID);
			list.addEntry(fdjsl);

			//assign the FD list and the generated names to the MetaParser's properties:
			((MetaParserParmHandler) metaParser).setFdJsl(list);
			((MetaParserParmHandler) metaParser).setInitialJdl(gen.getFormatName());
			((MetaParserParmHandler) metaParser).setInitialJde(gen.getBlockName());

			//close the Format Template
			formatTemplateStream.close();
		}
		catch(Exception exc)
		{
			throw new G360AdapterException("Error while processing Format Template: " +
					ExceptionUtil.getLocalizedMessage(exc), exc);
		}
	}

	private void registerInputFile(JobRecord jobRecord, CommentParmHandler metaParser)
		throws G360AdapterException
	{
        //see if the input stream has been provided
        if(inputStream == null)
        {
            throw new G360AdapterException("The required linedata input file has not been provided.");
        }

		//register a handler factory for the provided input stream and use it for the input FileDef
		try
		{
			inputIoHandler = new InputStreamIoHandlerFactory(inputStream);

			jobRecord.putStream(INPUT_FACTORY_ID, inputIoHandler);

			//get the FdInput handler from the meta parser parm and add our handler ID:
			FileDefList list = ((MetaParserParmHandler) metaParser).getFdInput();
			if(list == null)
			{
				list = new FileDefList("FdInput");
				((MetaParserParmHandler) metaParser).setFdInput(list);
			}

			//by default, we'll set the first file def entry to the input stream.
			FileDef entry = list.getEntry(0);
			if(entry == null)
			{
				entry = new FileDef();
				//set a non-empty value here:
				entry.setLocation("inputFile");
				((FileDefListParmHandler) list).addEntries(entry);
			}
			else
			{
				entry.setLocation("inputFile");
			}
			entry.setIoHandlerFactoryInstance(INPUT_FACTORY_ID);
		}
		catch(Exception exc)
		{
			throw new G360AdapterException("Error while configuring InputStreamIoHandlerFactory: " +
					ExceptionUtil.getLocalizedMessage(exc), exc);
		}

	}





	private XdcApplication loadProjectDocument() throws G360AdapterException
	{
		try
		{
			XdcApplication app = new XdcApplication();

            //load the application document directly from the input stream
			app.loadFromStream(projectPath, projectStream);

			return app;
		}
		catch(Exception exc)
		{
			throw new G360AdapterException("Error loading d2e Project file: " +
					ExceptionUtil.getLocalizedMessage(exc), exc);
		}
	}

	private void writeDebugParms(String fileName, ParmHandler handler)
	{

		try
		{
			if(StringUtil.isNotEmptyOrNull(debugDirectory))
			{
				// A separator is appended once, and the field itself is changed, so later debug
				// writes reuse the same form.
				if(!debugDirectory.endsWith(File.separator))
					debugDirectory += File.separator;

				ParmObjectWriter.export(handler, debugDirectory+fileName, false, false);
			}
		}
		catch(Exception e)
		{
			logger.log("Error writing debug parm file <" + fileName + ">:\n" +
                    ExceptionUtil.getFullString(e));
		}
	}

	private void writeDebugFile(String fileName, byte[] fileBytes)
	{
		try
		{
			if(StringUtil.isNotEmptyOrNull(debugDirectory))
			{
				if(!debugDirectory.endsWith(File.separator))
					debugDirectory += File.separator;

				File file = new File(debugDirectory+fileName);
				FileOutputStream out = new FileOutputStream(file);
				out.write(fileBytes);
				out.close();
			}
		}
		catch(Exception e)
		{
			logger.log("Error writing debug file <" + fileName + ">:\n" +
				ExceptionUtil.getFullString(e));
		}
	}

	/**
	 * Example: starts the d2e process, builds a job record from sample files, runs it and
	 * shuts the process down.
	 */
	public static final void runExample(String[] args)
	{
		ISelverixLogger logger = new SystemOutLogger();

		try
		{
			D2eProcess process;

			process = D2eProcess.getInstance();

			process.setDebugConfigFile("c:/d2eVision/Engine/etc/debug/config/debug.config");
			process.start2();

			G360Adapter adapter = new G360Adapter(logger);
			//do the following in order (simple RB-1A file):
			String factory = "c:/temp/sample/";
			adapter.setDebugDirectory(factory + "debug");
			adapter.setProjectFile(factory + "sample-meta2pdf.d2eproj");
			adapter.setFormatTemplate("C:\\d2eVision\\sample\\fmtlib\\asa201.fmt");
			adapter.setInputFile(factory + "input/agence40.dat");
			adapter.setFormatName("RB1ABP");

			JobRecord record = adapter.createJobRecord();

            D2eProcess.getJobManager().submitJob(record, true);

			process.shutdown();
		}
		catch(Exception exc)
		{
			logger.log(ExceptionUtil.getFullString(exc));
		}

	}
    private void registerIndexTemplate(JobRecord jobRecord, IndexFilterParm indexParm)
        throws G360AdapterException
    {
        try
        {

            // A missing index template makes createJobRecord fail, because this method is always
            // called.
            if(indexTemplateStream == null)
                throw new G360AdapterException("A valid Format Template has not been provided.");

            //parse the index definitions from the template

            IndexFormatParser gen = new IndexFormatParser(indexTemplateStream, logger);

            IndexDefinition[] indexDefs = gen.parseIndex();

            // The template stream is closed as soon as parsing finishes, before the filter is
            // built.
            indexTemplateStream.close();

            IndexPageFilter pageProc = new IndexPageFilter();
            pageProc.setIndexDefinitions(indexDefs);

            //use a MaskRegexProcessor as the mask set processor of the filter
            pageProc.setMaskSet(new MaskRegexProcessor());

            //add the created filter to the indexParm
            indexParm.setIndexFilter(pageProc);

        }
        catch(Exception exc)
        {
            throw new G360AdapterException("Error while processing Index Template: " +
                    ExceptionUtil.getLocalizedMessage(exc), exc);
        }
    }
    static Class oxaClass;

    static Class eenClass;

    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Rethrown as an Error, so a missing parm class is not caught by the adapter's own
            // exception wrappers that catch Exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
	}
}
