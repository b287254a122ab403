package com.selverix.d2e.transform.component.txt.parser;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.ParserMessages;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.txt.common.PrintOptions;
import com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Gets pages read by the TextParser, and translates their lines into xif objects,
 * which are placed into the output queue.
 * This thread is run asynchronously to the TextParser, allowing the lines to be translated into xif objects
 * while others are being read from the input file.
 * This class also sends messages to the job log to show the progress of the transformation.
 */

public class TextTranslator extends Thread {

	/**
	 * Shared with the parser; pages are added under their page index so the queue can restore
	 * order.
	 */
	private ObjectQueue outputQueue ;
	private TextParser parser; 
	private SelverixJob transformContext;
	private TextParserParmHandler parameters;
	private PrintOptions currentPage;
	private MfctColor status;
	// the font of the PRINT records, set by a FONTDEF record for the rest of its page
	private String fontName;
	private int height;

    // Debug contexts
	private static DebugContext runContext = Debug.getDC("com.selverix.d2e.transform.component.txt.Parser.TextTranslator.run");
	private static DebugContext translatePageContext = Debug.getDC("com.selverix.d2e.transform.component.txt.Parser.TextTranslator.translatePage");
	private static DebugContext translateCommandContext = Debug.getDC("com.selverix.d2e.transform.component.txt.Parser.TextTranslator.translateCommand");


    /**
     * 
     * 
     * @param parser:     the text parser which created this thread
     * 
     * @param outputQueue:the queue to store the translated XifPage objects
     * 
     * @param transformContext:
	 * the job context
     * 
     * @param parameters:
	 * the parms used by this thread
	 *
     * @param index:
	 * the number of this translator, used in the thread name
     */

	public TextTranslator ( 
		TextParser parser, 
		ObjectQueue outputQueue, 
		SelverixJob transformContext,
		TextParserParmHandler parameters, 
		int index) {

		this.parser = parser;
		this.outputQueue = outputQueue;
		this.transformContext = transformContext;
		this.parameters = parameters;
		// The name includes the component and index so errors from reportError show which
		// translator failed.
		setName(this.parser.getComponentName() + ":Translator:"+index);

	}

	public void run() {
		
		runContext.entry();
		PrintOptions page ;
		page=null;
		status = MfctColor.DEFAULT;

		try {
			runContext.log(9,"getNextInputPage");      
			page=parser.getNextInputPage();    

			if (runContext.isEnabled(9) && page != null) {
				runContext.log(9,"retrieved page "+page.getColumnCount());
			}

			// The loop runs until getNextInputPage returns null or throws; any exception ends this
			// thread after it is reported through the parser.
			while(page!=null){

				XifPage xifPage = translatePage(page);

				if (xifPage != null) {

					if (page.isBordered()) {
					}

					// The wrapped flag comes from the page built when the input ran out, so only
					// the last page is marked end of file and triggers the success message.
					if (page.isWrapped()) {
						xifPage.setEndOfFile(true);
						translatePageContext.log(1,"eof");
						parser.getLogger().logMessage(
							new Message(
								ParserMessages.PARSE_SUCCESSFUL, 
								new Object[] {parser.getComponentName(), parser.getHandlerContext().getPages() + ""}));
					}

					if (runContext.isEnabled(9)) {
						runContext.log(9,"Adding Xif Page: " + xifPage.getPageIndex());
					}	 
					// The page index is the ordering key; the queue is expected to release pages
					// in this order whatever translator adds them.
					outputQueue.add(xifPage, xifPage.getPageIndex() );
					// The count is raised after the page is queued, so the progress message every
					// 50 pages counts only pages already handed on.
					parser.getHandlerContext().addPages(1L);

					// Report progress every 50 pages
					if (parser.getHandlerContext().getPages() % 50 == 0) {
						parser.getLogger().logMessage(
							new Message(
								ParserMessages.PARSE_STATUS, 
								new Object[] {
									parser.getComponentName(), 
									parser.getHandlerContext().getPages() + "", 
									parser.getHandlerContext().getBytes() + ""
								} 
							)
						);
					}
				}	
				runContext.log(5,"getNextInputPage");      
				page=parser.getNextInputPage(); 
				if (runContext.isEnabled(5) && page != null) {
					runContext.log(5,"retrieved page "+page.getColumnCount());
				}			
			}
		}
		catch (Exception e) {
			runContext.exception(e);
			runContext.log(1,"Error adding Xif Page. " + e.toString());
			parser.reportError(e, this);
		}
		runContext.exit();
	}

	private XifPage translatePage(PrintOptions columnHdr) {

		translatePageContext.entry();
		CommandRecord cr ;
		XifPage xifPage ;
		cr=null;

		xifPage=new XifPage(  columnHdr.getColumnCount());		
		// the page's number in the one document the file makes; page 1 opens the output
		xifPage.setPageCount(columnHdr.getColumnCount());
		// a letter page (8.5 by 11 inches in thousandths of a point)
		xifPage.setPageId(612000);
		xifPage.setPageSequence(792000);
		fontName = "Default-Fixed";
		height = 100;
		Vector columns=columnHdr.getColumns();		

		// Records are translated in file order into one XifPage whose size comes from the page's
		// column count.
		for(int i=0; i<columns.size(); i++){
			cr=(CommandRecord)columns.elementAt(i);
			translateRecord(cr,xifPage );
		}

		translatePageContext.exit();
		return xifPage;
		
	}

	private void translateRecord(CommandRecord cr,XifPage xifPage ) {

		String s = "";
		int x1 = 0;
		int x2 = 0;
		int y1 = 0;
		int y2 = 0;
		int gray = 0;
		int width;
		int red = 0;
		int green = 0;
		int blue = 0;

		String svalue="";
		int ivalue=0;
		PageOrientation pageOri=PageOrientation.LEFT_TO_RIGHT;


		try {
			if ( !cr.getCommand().equals("PGBK")){

				if (cr.getCommand().equals("FONTDEF")){
					x1= cr.getParamInt(0,0);
					fontName=cr.getParam(1, "");
					height=cr.getParamInt(2,0);
				}

				else if (cr.getCommand().equals("PRINT")){

					svalue=cr.getParam( 0, "");
					x1=cr.getParamInt( 1, 0);
					y1=cr.getParamInt( 2, 0);
					gray=cr.getParamInt( 3, 0);

					// The width assumes 100 units per character of the printed text, e.g. 12
					// characters give a width of 1200.
					Rectangle rect = new Rectangle(x1, y1, 100 * svalue.length(), height);

					// gray runs from 0 (black) to 100 (white)
					MfctColor col = new MfctColor(gray * 255 / 100, gray * 255 / 100, gray * 255 / 100);
					Point loc = new Point(x1, y1);  

					// the font of the last FONTDEF, its height taken as its point size
					xifPage.addText(new TextElement(rect.x, rect.y, rect.width, rect.height, loc.x, loc.y, col, svalue,
							transformContext.getTransform().findFont(fontName, height), svalue.length(), pageOri));

				}

				else if (cr.getCommand().equals("LINE")){

					x1=cr.getParamInt( 0, 0);
					y1=cr.getParamInt( 1, 0);	
					x2=cr.getParamInt( 2, 0);
					y2=cr.getParamInt( 3, 0);

					// Width and height are the differences of the end points, so a line drawn
					// right to left or upward gives a negative size.
					Rectangle rect = new Rectangle(x1, y1, x2 - x1, y2 - y1);
					xifPage.addLine(new BoxRect(rect.x, rect.y, rect.width, rect.height, MfctColor.LINE));
				}
			}
		}
		catch (Exception e) {
			translateCommandContext.log(1,"Read Error: " + this.parser + " ;" + e.toString());	
			parser.reportError(e, this);
		}

	}

	public void setCurrentPage(PrintOptions pl) {

		this.currentPage = pl;
	}

}
