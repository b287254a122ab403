package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;

/**
 * This writes the document header and trailer once, and for each page writes device state changes,
 * then patterns, then page content.
 */
public class PclWriter extends AbstractMetaComponent
    {
    int pageIndex = 0;
    /**
     * The same device state tracker is used for every page, so setup commands are flushed only
     * when they differ from the previous page's.
     */
    PclDeviceState setupWriter;
    /**
     * A single pattern registry is shared by all pages of this writer, so pattern ids keep
     * counting across pages.
     */
    PclPatternResource patternRegistry;
    PclGenerator owner;
    private static final DebugContext debug =
        Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.bk");
    
    public PclWriter(PclGenerator obj, XifDocument document, int id, ObjectQueue outQueue)
        {
        super(obj, document, id, outQueue);
        debug.entry();
        this.owner = obj;
        setupWriter = new PclDeviceState();
        patternRegistry = new PclPatternResource();
        if(debug.isEnabled(9))
            debug.log(9, this.toString());
        debug.exit();
        }
    
    public String toString()
	    {	    
	    StringBuffer strbuf = new StringBuffer();
	    return(strbuf.toString());
	    }

	protected void writePage(PageWriter pageWriter,
			TransformPage page) throws IOException 
		{
		PclPage pclPage = (PclPage)page;
		// Setup must reach the stream before the content that relies on it. Patterns are written
		// before the content so the ids that content selects are already defined.
		setupWriter.flushChangedState(pclPage.getSetupCommands(),  outputStream);
		patternRegistry.writePatterns( outputStream );
	 	pclPage.writeContent( outputStream );
		}

	protected void writeTrailer() throws IOException
		{
		// The reset comes before the language exit so the device is left in its default state.
		writeCommand("E");//reset device
		writeCommand("%-12345X");//exit language
		}

	/**
	 * The order matters: enter the language, reset, then set the job options. A reset placed after
	 * the options would discard them.
	 */
	protected void writeHeader() throws IOException 
		{
		writeCommand("%-12345X");//enter language
		writeCommand("E");//reset device
		writeCommand("&l1X");//number of copies to print
		writeCommand("&l0S");//simplex mode
		writeCommand("&l0U");//left offset
		writeCommand("&l0Z");//top offset
		writeCommand("&a0G");//duplex page side
		writeCommand("&l1G");//output bin
		writeCommand("&u300D");//print resolution
		}
	/** 
	 * write a simple PCL command
	 * @param command the command
	 * @throws IOException if error writing to stream 
	 */
	public void writeCommand(String command)throws IOException
		{
		// 0x1B is the escape byte. The command string carries only the text after it, for example
		// "&l1X".
		this.outputStream.write(0x1B);
		// getBytes uses the platform default charset; the commands here are plain ASCII.
		this.outputStream.write(command.getBytes());
		}

	/**
	 * @return the pattern registry of this writer
	 */
	public PclPatternResource getPatternRegistry() 
		{
		return patternRegistry;
		}

	/**
	 * @return the device state tracker of this writer
	 */
	public PclDeviceState getSetupWriter() 
		{
		return setupWriter;
		}

    }
