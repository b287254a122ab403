/*
 * Holds the byte text of PostScript operators and writes it into generated output, either through
 * a PsStreamWriter or a raw OutputStream. Each operator keeps a full name and, optionally, a short
 * alias. Both write paths choose the alias when it exists, so a two-name operator always appears
 * in its short form. The shared constants below cover plain operators and aliased ones.
 */
package com.selverix.d2e.transform.component.ps.common;

import com.selverix.d2e.transform.component.ps.generator.PsStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

public class PsOperator
{
    /**
     * Written when no alias is set; the one-argument constructor stores its argument here, so such
     * an operator writes exactly that text.
     */
    private  byte[] nameBytes = null;
    /**
     * Alias preferred by both write paths; null means the full name is written.
     */
    private  byte[] shortNameBytes =null;
    private PsOperator other;

    public PsOperator(String shortName) {
        this.nameBytes = shortName.getBytes();
    }

    public PsOperator(String longName, String shortName){
        nameBytes = longName.getBytes();
        shortNameBytes = shortName.getBytes();
    }

    /**
     * Hands the chosen bytes to the writer with no separator, so callers must write the
     * surrounding spaces themselves.
     */
    public void appendTo(PsStreamWriter psStreamWriter)
    {
        if(null!=shortNameBytes) {
            psStreamWriter.writeBytes(shortNameBytes);
        }
        else {
            psStreamWriter.writeBytes(nameBytes);
        }
    }

    /**
     * Returns the number of bytes written so a caller can track output length; CLOSEPATH writes
     * "CP" and returns 2, ADD writes "add" and returns 3.
     */
    public int writeTo(OutputStream stream) throws IOException {
        int len=0;
        if(null!=shortNameBytes) {
            stream.write(shortNameBytes);
            len = shortNameBytes.length;
        }
        else {
            stream.write(nameBytes);
            len = nameBytes.length;
        }
        return (len);
    }

    /**
     * Single-name constants are written under that name, which for this run is the standard
     * PostScript operator itself.
     */
    public static final PsOperator ADD = new PsOperator("add");
    public static final PsOperator ARC = new PsOperator("arc");
    public static final PsOperator BEGIN = new PsOperator("begin");
    public static final PsOperator BIND = new PsOperator("bind");
    public static final PsOperator CHARPATH  = new PsOperator("charpath");
    /**
     * Two-name constants such as this one are always written as the alias and never the full name;
     * aliases like CLP are not PostScript built-ins, so the output needs a definition of each
     * alias before it is used.
     */
    public static final PsOperator CLIP = new PsOperator("clip", "CLP");
    public static final PsOperator CLOSEPATH = new PsOperator("closepath", "CP");
    public static final PsOperator CONCAT = new PsOperator("concat");
    public static final PsOperator CURRENTDICT = new PsOperator("currentdict");
    public static final PsOperator CURVETO = new PsOperator("curveto", "CT");
    public static final PsOperator DEF = new PsOperator("def");
    public static final PsOperator DIV = new PsOperator("div");
    public static final PsOperator DUP = new PsOperator("dup");
    public static final PsOperator END = new PsOperator("end");
    public static final PsOperator EOFILL = new PsOperator("eofill", "EOF");
    public static final PsOperator EXCH = new PsOperator("exch");
    public static final PsOperator EXECFORM = new PsOperator("execform", "EF");
    public static final PsOperator FILL = new PsOperator("fill", "F");
    public static final PsOperator FINDFONT = new PsOperator("findfont");
    public static final PsOperator FOR = new PsOperator("for");
    public static final PsOperator GRESTORE = new PsOperator("grestore", "GR");
    public static final PsOperator GSAVE = new PsOperator("gsave", "GS");
    public static final PsOperator IF = new PsOperator("if");
    public static final PsOperator IFELSE = new PsOperator("ifelse");
    public static final PsOperator IMAGEMASK = new PsOperator("imagemask");
    public static final PsOperator INDEX = new PsOperator("index");
    public static final PsOperator LINETO = new PsOperator("lineto", "LT");
    public static final PsOperator MAKEPATTERN = new PsOperator("makepattern");
    public static final PsOperator MOVETO = new PsOperator ("moveto", "M");
    public static final PsOperator MUL = new PsOperator("mul");
    public static final PsOperator NEWPATH = new PsOperator("newpath", "NP");
    public static final PsOperator POP = new PsOperator("pop");
    public static final PsOperator PUT = new PsOperator("put");
    public static final PsOperator RCURVETO = new PsOperator("rcurveto", "RCT");
    public static final PsOperator RECTANGLE = new PsOperator("rectangle", "RE");
    public static final PsOperator RECTFILL = new PsOperator("rectfill", "RF");
    public static final PsOperator RESTORE = new PsOperator("restore");
    public static final PsOperator RESTORECLIP = new PsOperator("restoreclip", "CLPR");
    public static final PsOperator RLINETO = new PsOperator("rlineto", "RLT");
    public static final PsOperator RMOVETO = new PsOperator("rmoveto", "RM");
    public static final PsOperator ROTATE = new PsOperator("rotate");
    public static final PsOperator SAVE = new PsOperator("save");
    public static final PsOperator SCALE = new PsOperator("scale");
    public static final PsOperator SCALEFONT = new PsOperator("scalefont");
    public static final PsOperator SELECTFONT = new PsOperator("selectfont", "SF");
    public static final PsOperator SETFLAT = new PsOperator("setflat");
    public static final PsOperator SETFONT = new PsOperator("setfont");
    public static final PsOperator SETGRAY = new PsOperator("setgray");
    public static final PsOperator SETLINECAP = new PsOperator("setlinecap","SLC");
    public static final PsOperator SETLINEJOIN = new PsOperator("setlinejoin", "SLJ");
    public static final PsOperator SETLINEWIDTH = new PsOperator("setlinewidth", "SLW");
    public static final PsOperator SETMITERLIMIT = new PsOperator("setmiterlimit");
    // PostScript has no opacity: the prolog defines SO to drop the value
    public static final PsOperator SETOPACITY = new PsOperator("setopacity", "SO");
    public static final PsOperator SETRGBCOLOR = new PsOperator("setrgbcolor", "SRGB");
    public static final PsOperator SHOW = new PsOperator("show");
    public static final PsOperator SHOWPAGE = new PsOperator("showpage");
    public static final PsOperator STROKE = new PsOperator("stroke", "SK");
    public static final PsOperator SUB = new PsOperator("sub");
    public static final PsOperator TRANSLATE = new PsOperator("translate");

    /**
     * Written exactly as given; like the aliases, these are not standard operators and must be
     * defined in the output before use.
     */
    public static final PsOperator DF = new PsOperator("DF");
    public static final PsOperator DPS = new PsOperator("DPS");
    public static final PsOperator ISO = new PsOperator("ISO");
    public static final PsOperator LAT = new PsOperator("LAT");
}
