/*
 * Masks the text in AFP print files. Each input record is read through a D2EInputStream, and line
 * data, PTX text and (by choice) NOP records are overwritten in place before the record goes to
 * the output stream; image blocks, NOP records and TLE records can instead be dropped. The public
 * setters fill the shared fields that processInputFiles, CleanDataRecord.clean and
 * ReplaceRule.attemptReplace read, so they must all run before processInputFiles. For each byte it
 * masks, clean first offers the position to the custom IFilter, then to each ReplaceRule in turn,
 * and only if none matches does it swap letters and digits for the filler characters. PTX records
 * between a BPT and an EPT are held back and cleaned by writePtxGroup as one joined stream, so
 * control sequences are parsed across record boundaries.
 */
package com.selverix.d2e.util.cleanser;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.MainHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * AfpCleanser is used to cleanse AFP datastreams (line data, PTX and optionally
 * NOP records) and then write the cleansed copy to an output file.
 * 
 * This utility can be run from the command line.
 * 
 */
@SuppressWarnings("unchecked")
public class AfpCleanser extends MainHelper
{
    /** Version string, printed when processing starts */
    public static final String VERSION = "AfpCleanser 2.0.01";
    
    /** Debug context for 'com.selverix.d2e.util.cleanser.AfpCleanser' */
    DebugContext debugContext = Debug.getDC(AfpCleanser.class.getName());
    
    /**
     * The position of each name is the value of the matching MODE_ constant, so parseMode can
     * return an index and the summary output can print MODES[nopMode].
     */
    private static final String[] MODES = new String[] { "ASIS", "REMOVE", "CLEAN" };
    private static final int MODE_ASIS = 0; 
    private static final int MODE_REMOVE = 1; 
    private static final int MODE_CLEAN = 2; 
    
    /**
     * Each entry pairs an argument name and type with this class; every name has a setter of the
     * same name below, such as Output with setOutput.
     */
    private static MainHelper.ArgDef[] argDefs = 
    {
        new MainHelper.ArgDef("Output", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("Input", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("OutputIoDir", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("InputIoDir", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("IsEbcdic", MainHelper.ARG_TYPE_BOOLEAN, AfpCleanser.class),
        new MainHelper.ArgDef("StripImages", MainHelper.ARG_TYPE_BOOLEAN, AfpCleanser.class),
        new MainHelper.ArgDef("Trace", MainHelper.ARG_TYPE_BOOLEAN, AfpCleanser.class),
        new MainHelper.ArgDef("FilterClass", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("FilterArg", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("Replace", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("DigitReplace", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("UpperReplace", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("LowerReplace", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("NopMode", MainHelper.ARG_TYPE_STRING, AfpCleanser.class),
        new MainHelper.ArgDef("TleMode", MainHelper.ARG_TYPE_STRING, AfpCleanser.class)
    };

    /** The filename of the input AFP stream */
    private String inputFile = "input.afp";
    
    /** output, can use {0} for input filename, and {1} for input ext */
    private String outputPattern = "./cleansed/{0}.{1}";
    
    /** IoDirective for input.  Blank is auto-detect mode. */
    private String inputIoDir = "";
    
    /** IoDirective for output. */
    private String outputIoDir = "{nocrlf}";
    
    /**
     * Read by toChar and toByte on every comparison and write, so it decides whether record bytes
     * go through the EBCDIC/ASCII tables.
     */
    private boolean isEbcdic = true; // default is ebcdic
    private boolean stripImages = false;
    /**
     * Holds one of the MODE_ constants. ASIS keeps NOP records, REMOVE drops them and CLEAN masks
     * their data after the 9-byte header.
     */
    private int nopMode = MODE_ASIS;
    /**
     * Only ASIS or REMOVE ever reaches processing, because setTleMode turns CLEAN into REMOVE.
     */
    private int tleMode = MODE_ASIS;
    
    /** ascii flag, set by setIsEbcdic and setIsAscii */
    private boolean asciiFlag = false;
    /**
     * Set only by setIsAscii; after that call, setIsEbcdic(true) no longer forces asciiFlag to
     * true.
     */
    private boolean encodingSet = false;
    
    /**
     * When true, clean prints each range before and after masking, translated through the EBCDIC
     * table when isEbcdic is set.
     */
    private boolean trace;
   
    /**
     * Filler for digits in the default masking. The value 0 (from an empty argument) means digits
     * are left as they are.
     */
    private char digitReplace = '9';
    private char lowerReplace = 'y';
    private char upperReplace = 'Y';
    /**
     * Tried in the order they were added, and the first rule that matches at a position wins, so
     * earlier -replace arguments take priority.
     */
    private ArrayList<ReplaceRule> replacements = new ArrayList<ReplaceRule>();
    private String extra = "";
    /**
     * Stays null unless setFilterClass loads a class, and clean skips the filter step while it is
     * null.
     */
    private IFilter filter;
    
    // construction ---------------------------------------------------------------------
    
    public AfpCleanser()
    {
        super("AfpCleanser", argDefs, 0);
        
    }
    // methods ----------------------------------------------------------------------
    
    private int parseMode(String s)
    {
        // The match ignores case, so "remove" and "Remove" both select MODE_REMOVE. A null
        // argument throws here.
        s = s.toUpperCase();
        for (int i = 0; i < MODES.length; i++)
        {
            if (s.equals(MODES[i]))
            {
                return i;
            }
        }
        System.out.println("Nop/TleMode of '" + s + "' not recognized.  Using ASIS");
        // An unknown name falls back to index 0, which is MODE_ASIS.
        return 0;
    }
    
    public void setNopMode(String s)
    {
        nopMode = parseMode(s);
    }
    
    public void setTleMode(String s)
    {
        // parseMode already falls back to ASIS for unknown names; CLEAN is then downgraded because
        // processInputFiles has no masking path for TLE records.
        tleMode = parseMode(s);
        if (tleMode == MODE_CLEAN)
        {
            System.out.println("TLEs cannot be cleaned with this version.  Using TleMode REMOVE");
            tleMode = MODE_REMOVE;
        }
    }
    
    /**
     * The filename of the input
     * @param s
     */
    public void setInput(String s)
    {
        inputFile = s;
    }
    
    /**
     * Name of output, {0} is input name and {1} is ext
     */
    public void setOutput(String s)
    {
        outputPattern = s;
    }
    
    
    /**
     * An IoDirective for input.  Use Blank for auto-detect mode.
     */
    public void setInputIoDir(String s)
    {
        inputIoDir = s;
    }
    
    /**
     * An IoDirective for the output. (Default is {nocrlf})
     */
    public void setOutputIoDir(String s)
    {
        outputIoDir = s;
    }
    
    /**
     * If true, the data is EBCDIC and is translated before matching. (Default is true)
     */
    public void setIsEbcdic(boolean b)
    {
        // Turning EBCDIC off always sets asciiFlag; turning it on sets asciiFlag as well unless
        // setIsAscii was called earlier, so the order of these two arguments matters.
        isEbcdic = b;
        if (!b || !encodingSet)
            asciiFlag = true;
    }
    
    public void setStripImages(boolean b)
    {
        stripImages = b;
    }

    /**
     * Sets the ascii flag explicitly; a later setIsEbcdic(true) then leaves it unchanged
     */
    public void setIsAscii(boolean b)
    {
        encodingSet = true;
        asciiFlag = b;
    }

    public void setTrace(boolean b)
    {
        trace = b;
    }

    private char parseChar(String s)
    {
        // A null or empty argument gives (char)0, which the default masking in clean treats as
        // "leave this class of character unchanged".
        if (s == null || s.length() == 0)
            return (char)0;
        return s.charAt(0);    
    }
    
    /**
     * If provided, then the character will be used as a digit filler
     * when cleaning the AFP datastream. (Default is '9')
     */
    public void setDigitReplace(String s)
    {
        digitReplace = parseChar(s);
    }
    
    /**
     * If provided, then the character will be used as an upper alpha filler when
     * cleaning the AFP stream. (Default is 'Y')
     */
    public void setUpperReplace(String s)
    {
        upperReplace = parseChar(s);
    }
    
    /**
     * If provided, then the character will be used as a lower alpha filler when
     * cleaning the AFP stream. (Default is 'y')
     */
    public void setLowerReplace(String s)
    {
        lowerReplace = parseChar(s);
    }
    
    public void setReplace(String s)
    {
        // Each call adds another rule rather than replacing one, so the argument can be given many
        // times. The pattern syntax is parsed in the ReplaceRule constructor.
        replacements.add(new ReplaceRule(s));
    }
    
    
    public void setFilterClass(String s)
    {
        try
        {
            // The class is loaded by name and created through its no-argument constructor, so a
            // custom filter must have one and must implement IFilter, or the cast fails.
            Class c = AfpCleanser.class.getClassLoader().loadClass(s);
            filter = (IFilter)c.newInstance();
        } 
        catch(Exception e)
        {
            // A load failure is only printed, and filter keeps its earlier value (null if none was
            // loaded), so processing still runs with the rules and default masking.
            printLine("Cannot load custom Filter class: " + s);
            e.printStackTrace(System.out);
        }
    }
    
    public void setFilterArg(String s)
    {
        // The argument goes to the filter instance itself, so FilterClass must come before
        // FilterArg in the arguments or the value is lost.
        if (filter == null)
        {
            printLine("Must have filterClass specified before filterArg.");
            return;
        }
        filter.setArg(s);
    }

    
    private static File[] listInputFiles(String input)
    {
        File[] rc;
        // Only the first "*." marks a wildcard; any other input, including one with "*" elsewhere,
        // is taken as a single file name.
        int pos = input.indexOf("*.");
        if (pos == -1)
        {
            // single file mode, just return this file
            rc = new File[] { new File(input) };
        }
        else
        {
            // multi-file mode, only the dir/*.ext pattern is supported
            String ext = input.substring(pos+1);
            String dir = input.substring(0, pos);
            File path = new File(dir);
            rc = FileUtil.listFiles(path, ext);
        }
        return rc;
    }
    
    private void processInputFiles() throws Exception
    {
        // The subs array is reused for every file and fully overwritten before each MessageFormat
        // call.
        File[] files = listInputFiles(this.inputFile);
        String[] subs = new String[2];
        printLine(VERSION);
        printLine("Processing " + files.length + " AFP files from " + this.inputFile);
        for (int i = 0; i < files.length; i++)
        {
            long startTime = System.currentTimeMillis();
            long size=0L;
            // Each file has its own try block, so an exception on one file is printed and the loop
            // goes on to the next.
            try
            {
                File theFile = files[i];
                String currentFile = theFile.getName();
                IoUtility ioutil = new IoUtility();
                if (!theFile.isFile()) 
                { 
                    printLine("Error: '" + currentFile + "' is not a file.  Skipping.");
                    continue;
                }
                if (!theFile.exists()) 
                { 
                    printLine("Error: '" + currentFile + "' does not exist.  Skipping.");
                    continue;
                }
                size = theFile.length();
                String iodir = this.inputIoDir;
                // An empty inputIoDir means auto-detect, which sniffs the first 8 bytes of each
                // file separately, so files of mixed format can be processed in one run.
                if (iodir.length() == 0)
                    iodir = detectIoDirective(theFile);
                printLine("Processing " + currentFile + " [" +
                        " " + size + " bytes]" +
                        " with io directive " + iodir);
                D2EInputStream in = ioutil.createInputStream(iodir, 
                        theFile.getAbsolutePath(), ""); 
                // The name splits at its first dot: "a.b.afp" gives {0}="a" and {1}="b.afp", and
                // the default pattern yields "./cleansed/a.b.afp".
                int pos = currentFile.indexOf('.');
                if (pos == -1)
                {
                    subs[0] = currentFile;
                    subs[1] = "";
                }
                else
                {
                    subs[0] = currentFile.substring(0, pos);
                    subs[1] = currentFile.substring(pos+1);
                }
                // MessageFormat treats an apostrophe as a quote character, so an output pattern
                // that needs a literal apostrophe must double it.
                String outfile = MessageFormat.format(this.outputPattern, (Object[])subs);
                File file = new File(outfile);
                file = file.getParentFile();
                // A bare file name has no parent, and then no directory is created.
                if (file != null)
                    file.mkdirs();
                D2EOutputStream out = ioutil.createOutputStream(this.outputIoDir, 
                        outfile, ""); 
                
                // Each read fills the buffer with one record from the stream and returns its
                // length, so one pass of the loop handles exactly one record.
                byte[] buffer = new byte[40000];
                int len = 0;
                int numberOfPages = 0;  // currently not being used
                int numberOfMods = 0;
                // One record wrapper is reused for all reads; setBytes points it at the shared
                // buffer, so clean overwrites buffer in place and the later out.write sends the
                // masked bytes.
                CleanDataRecord rec = new CleanDataRecord();
                
                boolean insideBptEpt = false;
                boolean hadPtx = false;
                Vector ptx = new Vector();
                Vector ptxFlag = new Vector();
                // Non-zero while an image block is being dropped. It holds the end id that stops
                // the skipping.
                int skipPastSfid = 0;
                int nopCount = 0;
                int tleCount = 0;
                int lineCount = 0;
                int ptxCount = 0;
                int imageCount = 0;
                
                while(true)
                {
                    len = in.read(buffer);
                    // A negative length means end of stream. A zero-length read still goes through
                    // the loop, where getUByte(0) reads past the record.
                    if (len <= -1)
                        break;
                    hadPtx = false;
                    boolean writeRec = true;
                    
                    rec.setBytes(buffer, 0, len);
                    int sfid = -1;
                    // Any record that does not start with 0x5a is treated as line data, and its
                    // first two bytes are kept unmasked.
                    if (rec.getUByte(0) != 0x5a)
                    {
                        lineCount++;
                        // line data record
                        rec.incrementPosition(2);
                        rec.clean(rec.getBytesLeft());
                        numberOfMods++;
                    }
                    else
                    {
                        // structured field
                        if (len > 6)
                        {
                            // The id is the 3-byte unsigned value at offsets 3 to 5 of the record.
                            sfid = rec.getMvsUInt3(3);
                            // While a skip is active, each structured field up to and including
                            // the one with the end id is dropped. Line data records do not reach
                            // this branch, so they are still cleaned and written.
                            if (skipPastSfid != 0)
                            {
                                if (skipPastSfid == sfid)
                                    skipPastSfid = 0;
                                continue;
                            }
                            // Each begin id is paired with the end id stored in skipPastSfid; the
                            // begin record, everything up to the end record, and the end record
                            // itself are dropped.
                            if (this.stripImages)
                            {
                                imageCount++;
                                if (sfid == 0xd3a87b)
                                {
                                    skipPastSfid = 0xd3a97b;
                                    continue;
                                }
                                if (sfid == 0xd3a8fb)
                                {
                                    skipPastSfid = 0xd3a9fb;
                                    continue;
                                }
                            }
                            if (sfid == 0xd3a8af)
                            {
                                numberOfPages++;
                            }
                            if (sfid == 0xd3eeee)
                            {
                                nopCount++;
                                if (nopMode == MODE_REMOVE)
                                    continue;
                                else if (nopMode == MODE_CLEAN)
                                {
                                    // The 9-byte structured-field header is skipped so that only
                                    // the NOP data after it is masked.
                                    rec.incrementPosition(9);
                                    rec.clean(rec.getBytesLeft());
                                }
                            }
                            if (sfid == 0xd3a090)
                            {
                                tleCount++;
                                if (tleMode == MODE_REMOVE)
                                    continue;
                            }
                            // A second BPT before an EPT throws, and the catch below then abandons
                            // the whole file. The BPT record itself is written straight away,
                            // because hadPtx keeps it out of the buffered group.
                            if (sfid == 0xd3a89b)
                            {
                                // BPT
                                if (insideBptEpt)
                                    throw new RuntimeException("BPT found after BPT");
                                insideBptEpt = true;
                                hadPtx = true;
                            }
                            // Once the group is written, insideBptEpt is false, so the check below
                            // does not buffer the EPT record and it is written by the normal write
                            // at the end of the loop, after the group.
                            if (sfid == 0xd3a99b)
                            {
                                if (!insideBptEpt)
                                    throw new RuntimeException("EPT found without BPT");
                                // the group, including this EPT, is written by writePtxGroup
                                writePtxGroup(ptx, ptxFlag, out);
                                ptx.clear();
                                ptxFlag.clear();
                                insideBptEpt = false;
                            }
                            if (sfid == 0xd3ee9b)
                            {
                                ptxCount++;
                                // PTX found, clean
                                hadPtx = true;
                                if (insideBptEpt)
                                {
                                    // The record is copied, because buffer is overwritten by the
                                    // next read; writePtxGroup later cleans the copy and writes
                                    // it.
                                    byte[] buf = rec.exportToByteArray(0, len);
                                    ptx.add(buf);
                                    ptxFlag.add(Boolean.TRUE);
                                    writeRec = false;
                                }
                                else
                                {
                                    // A PTX outside a BPT/EPT pair is masked on its own, starting
                                    // after its 9-byte header, and written directly.
                                    rec.incrementPosition(9);
                                    cleanPtxRecord(rec);
                                }
                                
                            }
                        }
                    }
                    // Inside a pair, any record that is not PTX is also copied and queued with a
                    // FALSE flag, so output order is kept and writePtxGroup writes it unchanged.
                    if (insideBptEpt && !hadPtx)
                    {
                        System.out.println("Non-PTX found after BTX and before ETX - skipping; sfid=" 
                                + Integer.toHexString(sfid));
                        byte[] buf = rec.exportToByteArray(0, len);
                        ptx.add(buf);
                        ptxFlag.add(Boolean.FALSE);
                        writeRec = false;
                    }
                    if (writeRec)
                        out.write(buffer, 0, len);
                }
                in.close();
                // Records still buffered after a BPT with no EPT are never written, because
                // writePtxGroup runs only when an EPT is seen.
                if (out != null)
                    out.close();
                
                System.out.println(lineCount + " line data records cleansed.");
                System.out.println(ptxCount + " PTX records cleansed.");
                System.out.println(imageCount + " images were removed.");
                System.out.println(nopCount + " NOP records were found, mode was " + 
                        MODES[nopMode]);
                System.out.println(tleCount + " TLE records were found, mode was " + 
                        MODES[tleMode]);
                
            }
            catch(Exception e)
            {
                System.out.println("Error parsing " + files[i].toString());
                e.printStackTrace(System.out);
            }
            
            // The added millisecond keeps the divisor non-zero when a file takes less than 1 ms.
            long totalTime = System.currentTimeMillis() - startTime + 1L;
            long l = size / totalTime;
        
        }
    }
    
    /**
     * group holds record copies and flags holds the matching Boolean for each, where TRUE means
     * PTX. Both lists must have the same length and order.
     */
    private void writePtxGroup(Vector group, Vector flags, D2EOutputStream out)
        throws IOException
    {
        // First pass: sums the data lengths of the PTX records, each minus its 9-byte header. For
        // two PTX records of 20 and 15 bytes this gives 11 + 6 = 17.
        int size = 0;
        for (int i = 0; i < group.size(); i++)
        {
            Boolean b = (Boolean)flags.get(i);
            if (b.booleanValue())
            {
                byte[] buf = (byte[])group.get(i);
                size += buf.length - 9;
            }
        }
        byte[] bigbuf = new byte[size];
        size = 0;
        // Second pass: joins the PTX data end to end, so a control sequence that starts in one
        // record and ends in the next is parsed as one sequence.
        for (int i = 0; i < group.size(); i++)
        {
            Boolean b = (Boolean)flags.get(i);
            if (b.booleanValue())
            {
                byte[] buf = (byte[])group.get(i);
                System.arraycopy(buf, 9, bigbuf, size, buf.length - 9);
                size += buf.length - 9;
            }
        }
        CleanDataRecord rec = new CleanDataRecord();
        rec.setBytes(bigbuf, 0, size);
        // The joined stream is masked in one call; this throws if the joined data does not start
        // with valid control sequences or contains a zero-length command.
        cleanPtxRecord(rec);
        size = 0;
        // Third pass: copies the masked slices back into the record copies at offset 9, in the
        // order they were taken, and writes each record, non-PTX ones unchanged.
        for (int i = 0; i < group.size(); i++)
        {
            byte[] buf = (byte[])group.get(i);
            Boolean b = (Boolean)flags.get(i);
            if (b.booleanValue()) 
            {
                System.arraycopy(bigbuf, size, buf, 9, buf.length - 9);
                size += buf.length - 9;
            }
            out.write(buf, 0, buf.length);
        }
    }

    /**
     * Only the first 8 bytes are looked at. If none of the checks below match, the result stays at
     * the default {afpline}.
     */
    private String detectIoDirective(File file)
        throws IOException
    {
        String rc = "{afpline}";
        FileInputStream fis = new FileInputStream(file);
        byte[] buf = new byte[8];
        try
        {
            fis.read(buf);
            int b0 = buf[0] & 0xff;
            int b2 = buf[2] & 0xff;
            int b3 = buf[3] & 0xff;
            int b6 = buf[6] & 0xff;
            int b7 = buf[7] & 0xff;
            // Zero bytes at offsets 2 and 3 give a length-prefixed format. Zeros at offsets 6 and
            // 7 as well choose {bdw}, otherwise {rdw}.
            if (b2 == 0 && b3 == 0) 
            {
                if (b6 == 0 && b7 == 0) 
                    rc = "{bdw}";
                else
                    rc = "{rdw}";
            }
            else
            {
                // With non-zero bytes at offset 2 or 3, the first byte decides: 0x80 gives
                // {mvsftp}, and 0x5a or anything else keeps {afpline}. For example, 5A 00 10 ...
                // gives {afpline}.
                if (b0 == 0x80)
                    rc = "{mvsftp}";
                else if (b0 == 0x5a)
                    rc = "{afpline}";
            }
        }
        finally
        {
            fis.close();
        }
        
        return rc;
    }
    
    /**
     * @param rec - positioned at PTX data 0x2b 0xd3
     * @return currently always false
     */
    private boolean cleanPtxRecord(CleanDataRecord rec)
    {
        boolean rc = false;
        // The data is a series of runs. Plain text runs up to the next 0x2b are masked whole; each
        // 0x2b 0xd3 starts a chain of control sequences that is walked one command at a time.
        while(rec.getBytesLeft() > 0)
        {
            if (rec.getUByte(0) != 0x2b)
            {
                // PTX non-command data; clean up to the next control sequence
                int next = rec.findByte(0, (byte)0x2b);
                if (next == -1)
                    next = rec.getBytesLeft();
                rec.clean(next);
                rec.incrementPosition(next);
                continue;
            }
            // A 0x2b not followed by 0xd3 throws, and that abandons the current file.
            if (rec.getUByte(1) != 0xd3)
                throw new RuntimeException("Invalid PTX [bytesLeft=" + rec.getBytesLeft() + "]");
            rec.incrementPosition(2);
            boolean isChained = true;
            while(isChained && rec.getBytesLeft() > 0)
            {
                // Each command is a length byte (which counts itself and the code byte) followed
                // by a code byte whose low bit means another command follows in the chain.
                int commandLength = rec.getUByte(0);
                int commandCode = rec.getUByte(1);
                isChained = (commandCode % 2) == 1;
                // The low bit is removed and the value halved. For example, 0xdb becomes 0x6d and
                // stays chained, while 0xee becomes 0x77 and ends the chain.
                commandCode = (commandCode - (commandCode % 2)) / 2;
                if ((commandCode == 0x6d) && (commandLength > 2))
                {
                    rec.incrementPosition(2);
                    rec.cleanAndIncrement(commandLength-2);
                }
                else if ((commandCode == 0x77) && (commandLength > 4))
                {
                    // For 0x77 commands, the first 4 bytes are kept and only the rest is masked.
                    rec.incrementPosition(4);
                    rec.cleanAndIncrement(commandLength-4);
                }
                else
                {
                    // Every other command is skipped whole. A zero length throws, because the
                    // position would not advance and the loop would never end.
                    rec.incrementPosition(commandLength);
                    if (commandLength == 0)
                        throw new RuntimeException("Invalid PTX");
                }
            }
        }
        return rc;
    }
    
    public static void main(String[] args)
    {
        // Parses the arguments into the setters first, so all settings are in place before any
        // file is read.
        AfpCleanser main = new AfpCleanser();
        try
        {
            main.parseArgs(args);
            main.processInputFiles();
        }
        catch(Throwable t)
        {
            // Any Throwable from argument parsing or processing prints the stack trace and the
            // usage text. The completion line below is printed in either case.
            printLine("AfpCleanser.main ending with an exception:");
            printLine("");
            t.printStackTrace(System.out);
            printLine("");
            printLine("Usage:");
            printLine("");
            printLine("All arguments to AfpCleanser begin with a dash (-).");
            printLine("");
            printLine("Valid args are:");
            printLine("");
            printLine("    -argfile=file.txt (opens and reads an argfile and process each line as an arg (Use // for a comment).");
            printLine("    -input=file (single AFP file or * for multiple files");
            printLine("    -output=filePattern (defines the output files.  Use {0} and {1} for name/ext of input.  Default is ./cleansed/{0}.{1}");
            printLine("    -log=file (single file to write log messages too.  Default will write to the screen");
            printLine("");
        }
        printLine("AfpCleanser has completed.");
    }
    
    // utilities ---------------------------------------------------------------
    
    private static final void printLine(String s)
    {
        System.out.println(s);
    }
 
    // -------------------------------------------------------------------------
    // Replace Rules... in the format
    //  '-replace=pattern,replacement1[,replacement2]'
    //  Special Chars to match:
    //      \x - takes the char x literally (use for chars like \@#,~)
    //      @ - matches any letter
    //      # - matches any digit
    //      , - separates the pattern from the replacements
    //      ~~ - matches all non-alnum chars
    //      ~# = matches all non-digit chars
    //      ~@ = matches all non-letter chars
    // basically, if the original matches the replace pattern, overlay it with the
    // first replacement that changes it
    private class ReplaceRule implements IFilter
    {
        /**
         * Holds literal characters and the mark characters (above 0xff) made from the rule's
         * special sequences.
         */
        StringBuilder pattern = new StringBuilder(30);
        StringBuilder alternateOne; // may be null. if present, first replacement
        StringBuilder alternateTwo; // may be null. if present, second replacement
        
        // construction ---------------------------------------------------------------
        
        ReplaceRule(String s)
        {
            // sb starts at the pattern and moves to alternateOne after the first unescaped comma
            // and to alternateTwo after the second. For "\#@,X" the pattern is a literal '#'
            // followed by LETTER_MARK, and alternateOne is "X".
            StringBuilder sb = pattern;
            for (int i = 0; i < s.length(); i++)
            {
                char ch = s.charAt(i);
                boolean escape = false;
                // A backslash as the last character has nothing to escape, so it falls through and
                // is appended as a literal.
                if (ch == '\\' && (i+1) < s.length())
                {
                    escape = true;
                    ch = s.charAt(++i);
                }
                if (escape)
                {
                    sb.append(ch);
                } 
                else if (ch == '#')
                {
                    sb.append(AfpCleanser.DIGIT_MARK);
                }
                else if (ch == '@')
                {
                    sb.append(AfpCleanser.LETTER_MARK);
                }
                else if (ch == ',')
                {
                    if (alternateOne == null)
                    {
                        alternateOne = new StringBuilder(sb.length());
                        sb = alternateOne;
                    }
                    else if (alternateTwo == null)
                    {
                        alternateTwo = new StringBuilder(sb.length());
                        sb = alternateTwo;
                    }
                    else
                    {
                        // found an extra alternate 2
                        return;
                    }
                }
                else if (ch == '~' && (i+1) < s.length())
                {
                    // The character after '~' is used up even if it is not '~', '#' or '@'; in
                    // that case nothing is appended for either character. A '~' at the very end is
                    // kept as a literal.
                    ch = s.charAt(++i);
                    if (ch == '~')
                    {
                        sb.append(AfpCleanser.NON_ALNUM_MARK);
                    }
                    else if (ch == '#')
                    {
                        sb.append(AfpCleanser.NON_DIGIT_MARK);
                    }
                    else if (ch == '@')
                    {
                        sb.append(AfpCleanser.NON_LETTER_MARK);
                    }
                    // if a syntax error occurs, then the rule just doesn't work
                }
                else
                {
                    sb.append(ch);
                }
            }
            
        }

        // IFilter interface methods - setArg is just stubbed out ----------------------
        
        @Override
        public void setArg(String s)
        {       
        }
        
        /**
         * returns the number of chars this replacement handles.  If zero then no replacement.
         * @param bar
         * @param isEbcdic
         * @return
         */
        @Override
        public int attemptReplace(ByteArrayRange bar, boolean isEbcdic)
        {
            int length = 0;
            // The pattern may be one character longer than the remaining data, so that a trailing
            // negated mark can match at the end of the range. The isEbcdic argument is ignored,
            // because toChar reads the cleanser's own field.
            if ((pattern.length()-1) > bar.m_length)
                return length;
            
            int offset = bar.m_offset;  // original offset
            int stop = offset + bar.m_length;
            int pos = 0;
            // Each pattern character is checked against one data byte. Characters up to 0xff must
            // be equal, and the marks test the class of the byte. Any mismatch returns 0, and
            // nothing has been changed yet.
            while (offset < stop && pos < pattern.length())
            {
                char ch = pattern.charAt(pos++);
                char b = toChar(bar.m_data[offset++]);
                if (ch <= 0xff)
                {
                    if (b != ch)
                        return 0;
                }
                else
                {
                    if (ch == DIGIT_MARK)
                    {
                        if (b < '0' || b > '9')
                            return 0;
                    }
                    else if (ch == LETTER_MARK)
                    {
                        boolean isLetter = (b >= 'a' && b <= 'z') ||
                            (b >= 'A' && b <= 'Z');
                        if (!isLetter)
                            return 0;
                    }
                    else if (ch == NON_DIGIT_MARK)
                    {
                        if (b >= '0' && b <= '9')
                            return 0;
                    }
                    else if (ch == NON_LETTER_MARK)
                    {
                        if ((b >= 'a' && b <= 'z') ||
                            (b >= 'A' && b <= 'Z'))
                            return 0;
                    }
                    else if (ch == NON_ALNUM_MARK)
                    {
                        if ((b >= 'a' && b <= 'z') ||
                            (b >= '0' && b <= '9') ||
                            (b >= 'A' && b <= 'Z'))
                            return 0;
                    }
                }
            }
            // Only the first unused pattern character is checked. For pattern "#~~" against a last
            // byte '5', pos is 1, the remaining NON_ALNUM_MARK is accepted, and the match length
            // is 1.
            if (pos < pattern.length())
            {
                char ch = pattern.charAt(pos);
                // if pattern has not been consumed, then only a negated marker may remain
                if (ch != NON_DIGIT_MARK && ch != NON_LETTER_MARK && ch != NON_ALNUM_MARK)
                    return 0;
            }
            length = pos;
            // now, apply the first replacement that changes the data, there are
            // either 0, 1 or 2 of them
            StringBuilder sb=alternateOne;
            // The second replacement is tried only if the first one left every byte unchanged.
            // With rule "ABC,XYZ,QRS" and data "XYZ", the first replacement changes nothing, so
            // "QRS" is written.
            for (int x = 0; x < 2 && sb != null; x++, sb = alternateTwo)
            {
                offset = bar.m_offset;
                boolean changed = false;
                for (int i = 0; i < length; i++)
                {
                    // A replacement shorter than the match fills the remaining positions with
                    // spaces; a mark in a replacement leaves that byte as it is.
                    char ch = ' ';
                    if (i < sb.length())
                        ch = sb.charAt(i); 
                    if (ch <= 0xff)
                    {
                        char b = toChar(bar.m_data[offset]);
                        if (b != ch)
                        {
                            bar.m_data[offset] = toByte(ch);
                            changed = true;
                        }
                    }
                    offset++;
                }
                if (changed)
                {
                    // something changed so stop looking for first change
                    break;
                }
            }
            // The match length is returned even when no replacement exists or none changed
            // anything, so the matched bytes count as handled and skip default masking.
            return length;
        }


    }

    /**
     * These values are above 0xff, so attemptReplace treats any pattern character up to 0xff as a
     * literal and anything higher as one of these marks.
     */
    private static char DIGIT_MARK = 0x101;
    private static char LETTER_MARK = 0x102;
    private static char NON_DIGIT_MARK = 0x103;
    private static char NON_LETTER_MARK = 0x104;
    private static char NON_ALNUM_MARK = 0x105;
    
    // CleanDataRecord ---------------------------------------------------
    
    /**
     * This record can clean/modify the original data in it's parent class
     */
    public class CleanDataRecord extends DataRecord
    {
        /**
         * Cleans out sensitive info
         * @param len number of bytes to clean from the current position
         */
        public void clean(int len)
        {
            // The range starts at the record's current position, and clean does not move the
            // position; cleanAndIncrement does both.
            ByteArrayRange bar = getByteArrayRange(0, len);
            int saveOffset = bar.m_offset;
            int stop = bar.m_offset + bar.m_length;
            Translate.Trantab tab = Translate.E2A;
            if (trace)
            {
                char[] chars = new char[bar.m_length];
                for (int i = 0; i < chars.length; i++)
                {
                    if (isEbcdic)
                    {
                        chars[i] = tab.getCharAt(bar.m_data[bar.m_offset + i] & 0xff);
                    }
                    else
                    {
                        chars[i] = (char)bar.m_data[bar.m_offset + i];
                    }
                }
                String s = new String(chars);
                System.out.println("Cleaning <" + s + ">");
            }
            nextOffset:
            for (int offset = bar.m_offset; offset < stop; offset++)
            {
                
                // The filter gets the rest of the range from this offset. A positive return value
                // n means the next n bytes are handled, and the loop's offset++ together with n-1
                // moves past them.
                if (filter != null)
                {
                    bar.m_offset = offset;
                    bar.m_length = stop - offset;
                    int length = filter.attemptReplace(bar, isEbcdic);
                    if (length > 0)
                    {
                        offset += (length - 1);
                        // length of zero happens when no changes
                        continue;
                    }
                }
                
                // Each rule sees the same remaining range; continue nextOffset skips both the
                // later rules and the default masking for the matched bytes.
                for (int i = 0; i < replacements.size(); i++)
                {
                    bar.m_offset = offset;
                    bar.m_length = stop - offset;
                    ReplaceRule rule = replacements.get(i);
                    int length = rule.attemptReplace(bar, isEbcdic);
                    if (length > 0)
                    {
                        // length of zero happens when no changes
                        offset += (length - 1);
                        // After replacement found - skip the default replacement
                        continue nextOffset;
                    }
                }
                
                {
                    // Default masking with the default settings: EBCDIC text "Ab 12" becomes "Yy
                    // 99". Spaces, punctuation and any class whose filler is 0 are left unchanged.
                    char ch = toChar(bar.m_data[offset]);
                    char newch = 0;
                    if (ch >= 'A' && ch <= 'Z')
                        newch = upperReplace;
                    else if (ch >= 'a' && ch <= 'z')
                        newch = lowerReplace;
                    else if (ch >= '0' && ch <= '9')
                        newch = digitReplace;
                    if (newch != 0)
                        bar.m_data[offset] = toByte(newch);
                }
            }
            if (trace)
            {
                // The loop above left bar pointing at its last offset, so the start and length are
                // restored before the result is printed.
                bar.m_offset = saveOffset;
                bar.m_length = len;
                char[] chars = new char[bar.m_length];
                for (int i = 0; i < chars.length; i++)
                {
                    if (isEbcdic)
                    {
                        chars[i] = tab.getCharAt(bar.m_data[bar.m_offset + i] & 0xff);
                    }
                    else
                    {
                        chars[i] = (char)bar.m_data[bar.m_offset + i];
                    }
                }
                String s = new String(chars);
                System.out.println("Result   <" + s + ">");
            }
        }
        public void cleanAndIncrement(int len)
        {
            // Masks len bytes and then moves past them, which is how cleanPtxRecord steps through
            // a command's data.
            clean(len);
            incrementPosition(len);
        }
        
       
    }
    
    
    /**
     * Maps a record byte to the character used for matching. EBCDIC bytes go through the E2A
     * table, otherwise the byte is taken as an unsigned character.
     */
    private char toChar(byte b)
    {
        if (isEbcdic)
            return Translate.E2A.getCharAt(b & 0xff);
        else
            return (char)(b & 0xff);
    }

    private byte toByte(char ch)
    {
        // The inverse of toChar. Only the low 8 bits of the character are used for the A2E lookup
        // or the plain cast, so fillers above 0xff are truncated.
        if (isEbcdic)
            return (byte)Translate.A2E.getCharAt(ch & 0xff);
        else
            return (byte)ch;
    }
}
