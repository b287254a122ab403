/*
 * Assembles the PostScript prolog in a PsStreamWriter buffer and later copies it to an output
 * stream. init must run before writeTo, because writeTo only copies what init has already
 * buffered. init writes these parts in order: the getFdTicket file content, header comments built
 * from the version info and the current time, the getFdPSHeader content, the %%EndComments marker,
 * the fixed procedure definitions, and a setup section that wraps the getFdPSSetup content. Each
 * optional file list is copied through copyStream, and only when it has entries.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler;
import com.selverix.d2e.util.ReadVersionInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Builds the PostScript prolog: header comments, procedure
 * definitions and the setup section.
 */
public class PsProlog
{
   private static final DebugContext debugInit =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator.hc");

   private static final DebugContext debugInitSetup =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsProlog.init");

   private static final DebugContext debugWriteTo =
      Debug.getDC("com.selverix.d2e.transform.component.ps.generator."
         + "PsProlog.writeTo");

   /**
    * MessageFormat pattern in which {0} becomes the program name and {1} the formatted creation
    * time; '%%Pages: (atend)' follows the DSC convention of deferring the page count to a trailer
    * comment.
    */
   private final static String headerFormat =
"%!PS-Adobe-3.0\n" +
"%%Title: AFP-to-PostScript\n" +
"%%Creator: {0}\n" +
"%%CreationDate: {1}\n" +
"%%IncludeFeature: emulation(postscript)\n" +
"%%Pages: (atend)\n";

   private final static String endCommentsMarker = "%%EndComments";
/**
 * Each element is written as its own line, so one definition can span two elements, as /ISO does,
 * because PostScript treats a newline as whitespace. PsFont relies on these short names: for 'name
 * psName DF', exch gives 'psName name', findfont replaces name with its font dictionary, and
 * definefont registers that font under psName. For 'name ISO psName LAT', ISO copies every font
 * entry except /FI, sets /Encoding to ISOLatin1Encoding and leaves the copy on the stack. LAT then
 * defines the copy under psName.
 */
private final static String[] prologLines =
{
   "%%BeginProlog" ,
   "/CPSKM {currentpoint stroke moveto} bind def" ,
   "/RI {dup 1 add exch stringarray exch get} bind def" ,
   "/GS {gsave} bind def" ,
   "/GR {grestore} bind def" ,
   "/M {moveto} bind def" ,
   "/RM {rmoveto} bind def" ,
   "/LT {lineto} bind def" ,
   "/RLT {rlineto} bind def" ,
   "/NP {newpath} bind def" ,
   "/CP {closepath} bind def" ,
   "/CT {curveto} bind def" ,
   "/RCT {rcurveto} bind def" ,
   "/F {fill} bind def" ,
   "/EOF {eofill} bind def" ,
   "/RE {rectangle} bind def" ,
   "/CLP {clip} bind def" ,
   "/CLPR {cliprestore} bind def" ,
   "/SLW {setlinewidth} bind def" ,
   "/SG {setgray} bind def" ,
   "/SK {stroke} bind def" ,
   "/S {show} bind def" ,
   "/T {translate} bind def" ,
   "/EF {execform} bind def" ,
   "/SLC {setlinecap} bind def" ,
   "/SLJ {setlinejoin} bind def" ,
   "/RT {rotate} bind def" ,
   "/RF {rectfill} bind def" ,
   "/SW {stringwidth} bind def" ,
   "/WS {widthshow} bind def" ,
   "/SD {setdash} bind def" ,
   "/SRGB {setrgbcolor} bind def" ,
   "/SO {pop} bind def" ,
   "/DF {exch findfont definefont pop} bind def" ,
   "/SF {selectfont} bind def" ,
   "/ISO {findfont dup length dict begin {1 index /FI ne {def} {pop pop}",
   "ifelse} forall /Encoding ISOLatin1Encoding def currentdict end} bind def",
   "/LAT {exch definefont pop} bind def",
   "/DPL {<</Duplex true/Tumble false>> setpagedevice} bind def",
   "/TPL {<</Duplex true/Tumble true>> setpagedevice} bind def",
   "/SPL {<</Duplex false>> setpagedevice} bind def",
   "/DPS {<</PageSize [5 -2 roll] /ImagingBBox null>>setpagedevice} bind def",
   "/vshowdict 4 dict def /vshow { vshowdict begin",
   "/thestring exch def /lineskip exch def thestring",
   "{ /charcode exch def /thechar ( ) dup 0 charcode put def",
   "0 lineskip neg rmoveto gsave",
   "thechar stringwidth pop 2 div neg 0 rmoveto",
   "thechar show grestore } forall end } def",
   "%%EndProlog"
};

   private final static String beginSetupMarker = "%%BeginSetup";
   private final static String strokeAdjustSetup = "true setstrokeadjust";
   private final static String endSetupMarker = "%%EndSetup";

   /**
    * Buffer that init fills, together with copyStream; writeTo only copies it out.
    */
   private PsStreamWriter output;

   /**
    * construct a new Prolog instance
    */
   public PsProlog() 
   {
      DebugContext dc = debugInit;
      dc.entry();

      this.output = new PsStreamWriter("PsProlog");

      dc.exit();

   }//end of ctor

   /**
    * Initialize the prolog information for PS generation. This
    * method uses the ioUtility instance to read in the necessary
    * ticket and header files, and generate the contents of the
    * Prolog information.
    */
   public void init(PsGenerator parentGen)
      throws SelverixIOException
   {
      DebugContext dc = debugInitSetup;
      dc.entry();

      int j;      
      // All three optional file lists come from the parent generator's parameter handler, and a
      // list with no entries is skipped.
      PsGeneratorParmHandler ph = parentGen.getParms();

      // Write the TICKET content.
      FileDefList fdp = ph.getFdTicket();
      if (fdp.getEntryCount() > 0)
         copyStream(parentGen.getIoUtility(), fdp, output);

      // Write the HEADER content.
      ReadVersionInfo rvi = new ReadVersionInfo();
      rvi.setInit();      
      String programName;
      // Falls back to a fixed creator name when no version information is available, so {0} is
      // never filled from null.
      if (rvi.getVersionInfo() != null)
      {
         programName = rvi.getVersionInfo().toString();
      }//end of if         
      else
      {
         programName = "Sample Document Suite";
      }//end of if..else
      // FULL date and time in the default locale; the value goes into %%CreationDate.
      DateFormat dtf = 
         DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
      String dateTime = dtf.format(new Date());
      String outputHeader = MessageFormat.format(
         headerFormat, programName, dateTime);
      output.writeString(outputHeader);

      // This content is placed after the generated header comments and before %%EndComments, so
      // any comments it holds stay in the header section.
      fdp = ph.getFdPSHeader();
      if (fdp.getEntryCount() > 0)
         copyStream(parentGen.getIoUtility(), fdp, output);
      output.writeString(endCommentsMarker);
      output.writeNewline();

      // Write the static prolog information
      for (j = 0; j < prologLines.length; j++)
      {
         output.writeString(prologLines[j]);
         output.writeNewline();
      }//end of loop for j, over prolog info lines

      // Write the %%Setup section
      output.writeString(beginSetupMarker);
      output.writeNewline();
      // The setup markers are written even when the setup file list is empty, which leaves an
      // empty setup section.
      fdp = ph.getFdPSSetup();
      if (fdp.getEntryCount() > 0)
         copyStream(parentGen.getIoUtility(), fdp, output);
      output.writeString(endSetupMarker);
      output.writeNewline();

      dc.exit();

   }//end of method init


   /**
    * Output the content of the prolog buffer onto the output stream.
    * @param toStream the output stream
    */
   public void writeTo(OutputStream toStream)
      throws IOException
   {
      DebugContext dc = debugWriteTo;
      dc.entry();

      this.output.writeTo(toStream);

      dc.exit();

   }//end of method writeTo


   /**
    * Copies the whole content named by the file list through a 256-byte buffer and appends each
    * chunk to dest unchanged. The loop ends when read returns 0 or -1, and an IOException is
    * rethrown wrapped in SelverixIOException.
    */
   private void copyStream(IoUtility ioUtility,
                           FileDefList fdp,
                           PsStreamWriter dest)
      throws SelverixIOException
   {
      D2EInputStream ddis;
      ddis = ioUtility.createInputStream(fdp);
      byte[] hold;
      hold = new byte[256];
      int bytesRead;
      try
      {
         while ((bytesRead = ddis.read(hold)) > 0)
            dest.writeBytes(hold, 0, bytesRead);
         ddis.close();
      }
      catch (IOException x)
      {
         throw new SelverixIOException(x);
      }
   }

}//end of class PsProlog
