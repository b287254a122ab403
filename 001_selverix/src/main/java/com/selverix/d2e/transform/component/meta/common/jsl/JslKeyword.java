/*
 * Recognizes JSL keywords, including their abbreviated forms, and represents each keyword as a
 * shared constant token value. Each constant holds its full text and the minimum prefix length it
 * accepts. The private constructor fixes both values, so the static constants are the only
 * instances. parseValue asks a JslStream whether its current token is this keyword and, on a
 * match, skips past it. matches tests a run of bytes against one constant's text and length
 * limits. Once a keyword is chosen, getText, getName and toJslString always give its full text,
 * however short the input form was.
 */
package com.selverix.d2e.transform.component.meta.common.jsl;

import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * This class represents a keyword value in the jsl stream.
 */
public class JslKeyword
        extends BaseToken
        implements JslValue
{

    /**
     * Each constant pairs its full text with the shortest prefix the parser will accept as an
     * abbreviation of it. For example, ("ACCTINFO", 3) accepts "ACC", "ACCT" and so on up to
     * "ACCTINFO", but rejects "AC" and anything longer than eight characters. The constructor is
     * private, so these constants are the only instances, and code may compare keywords by
     * reference, as matches does with FONTINDEX.
     */
    public static final JslKeyword A3 = new JslKeyword("A3", 2);
    /**
     * With minimum 2 and a two-letter text, A4 and A3 accept only their full form, so a lone "A"
     * is left to AND.
     */
    public static final JslKeyword A4 = new JslKeyword("A4", 2);
    /**
     * ABNORMAL and ABORT both need three letters: "ABN" selects only ABNORMAL and "ABO" only
     * ABORT, while "AB" is too short for either.
     */
    public static final JslKeyword ABNORMAL = new JslKeyword("ABNORMAL", 3);
    public static final JslKeyword ABORT = new JslKeyword("ABORT", 3);
    public static final JslKeyword ACCT = new JslKeyword("ACCT", 3);
    public static final JslKeyword ACCTINFO = new JslKeyword("ACCTINFO", 3);
    public static final JslKeyword ADJUST = new JslKeyword("ADJUST", 3);
    public static final JslKeyword ADVTAPE = new JslKeyword("ADVTAPE", 3);
    /**
     * "ALL" also passes matches for ALLOW, which has the same three-letter minimum, so this input
     * is accepted by two constants.
     */
    public static final JslKeyword ALL = new JslKeyword("ALL", 3);
    public static final JslKeyword ALTER = new JslKeyword("ALTER", 3);
    /**
     * Minimum 1 makes "A" and "AN" acceptable. Every other A constant needs at least two letters,
     * and "AN" is too short for ANY and ANSI, so matches accepts both inputs only for AND.
     */
    public static final JslKeyword AND = new JslKeyword("AND", 1);
    /**
     * Minimum 4 equals the text length, so "ANS" is rejected here and only the full "ANSI"
     * matches.
     */
    public static final JslKeyword ANSI = new JslKeyword("ANSI", 4);
    public static final JslKeyword ANY = new JslKeyword("ANY", 3);
    /**
     * Only the full five letters match, so "ASC" is rejected, while "ASK" and "ASS" reach ASK and
     * ASSIGN instead.
     */
    public static final JslKeyword ASCII = new JslKeyword("ASCII", 5);
    public static final JslKeyword ASK = new JslKeyword("ASK", 3);
    public static final JslKeyword ASSIGN = new JslKeyword("ASSIGN", 3);
    public static final JslKeyword AUX = new JslKeyword("AUX", 3);
    public static final JslKeyword B2500 = new JslKeyword("B2500", 5);
    public static final JslKeyword B2700 = new JslKeyword("B2700", 5);
    public static final JslKeyword B3500 = new JslKeyword("B3500", 5);
    public static final JslKeyword B3700 = new JslKeyword("B3700", 5);
    public static final JslKeyword B4 = new JslKeyword("B4", 2);
    public static final JslKeyword B4700 = new JslKeyword("B4700", 5);
    public static final JslKeyword B6700 = new JslKeyword("B6700", 5);
    public static final JslKeyword BACK = new JslKeyword("BACK", 3);
    public static final JslKeyword BANNER = new JslKeyword("BANNER", 3);
    public static final JslKeyword BATCH = new JslKeyword("BATCH", 3);
    public static final JslKeyword BDELETE = new JslKeyword("BDELETE", 3);
    public static final JslKeyword BEGIN = new JslKeyword("BEGIN", 3);
    public static final JslKeyword BEST = new JslKeyword("BEST", 3);
    public static final JslKeyword BFORM = new JslKeyword("BFORM", 3);
    public static final JslKeyword BIN = new JslKeyword("BIN", 3);
    public static final JslKeyword BLACK = new JslKeyword("BLACK", 3);
    public static final JslKeyword BLOCK = new JslKeyword("BLOCK", 3);
    public static final JslKeyword BMULT = new JslKeyword("BMULT", 3);
    public static final JslKeyword BOF = new JslKeyword("BOF", 3);
    public static final JslKeyword BOTH = new JslKeyword("BOTH", 3);
    /**
     * "B" and "BO" are accepted only by BOTTOM, because BOF and BOTH need three letters. "BOT"
     * passes for both BOTH and BOTTOM.
     */
    public static final JslKeyword BOTTOM = new JslKeyword("BOTTOM", 1);
    public static final JslKeyword BSELECT = new JslKeyword("BSELECT", 3);
    public static final JslKeyword BSEQ = new JslKeyword("BSEQ", 3);
    public static final JslKeyword BSIDE = new JslKeyword("BSIDE", 3);
    public static final JslKeyword BSKIP = new JslKeyword("BSKIP", 3);
    public static final JslKeyword BTEXT = new JslKeyword("BTEXT", 3);
    public static final JslKeyword CANCEL = new JslKeyword("CANCEL", 3);
    public static final JslKeyword CATALOG = new JslKeyword("CATALOG", 3);
    public static final JslKeyword CHANGE = new JslKeyword("CHANGE", 3);
    /**
     * CM needs both letters, so a lone "C" is accepted only by the one-letter C constant.
     */
    public static final JslKeyword CM = new JslKeyword("CM", 2);
    public static final JslKeyword CME = new JslKeyword("CME", 3);
    public static final JslKeyword COBOL = new JslKeyword("COBOL", 3);
    public static final JslKeyword CODE = new JslKeyword("CODE", 3);
    public static final JslKeyword COLLATE = new JslKeyword("COLLATE", 3);
    public static final JslKeyword COLOR = new JslKeyword("COLOR", 3);
    /**
     * A one-letter keyword with minimum 1 matches only its own single letter, because matches
     * never accepts input longer than the text.
     */
    public static final JslKeyword C = new JslKeyword("C", 1);
    public static final JslKeyword CONSTANT = new JslKeyword("CONSTANT", 3);
    public static final JslKeyword CONTINUE = new JslKeyword("CONTINUE", 3);
    public static final JslKeyword COPIES = new JslKeyword("COPIES", 3);
    public static final JslKeyword COVER = new JslKeyword("COVER", 3);
    public static final JslKeyword CRITERIA = new JslKeyword("CRITERIA", 3);
    public static final JslKeyword CSECTION = new JslKeyword("CSECTION", 3);
    public static final JslKeyword CTITLE = new JslKeyword("CTITLE", 3);
    public static final JslKeyword CYCLEFORMS = new JslKeyword("CYCLEFORMS", 3);
    /**
     * Every other D constant needs at least three letters, so "D" is accepted by D alone, and "DE"
     * by no constant.
     */
    public static final JslKeyword D = new JslKeyword("D", 1);
    public static final JslKeyword DATA = new JslKeyword("DATA", 3);
    public static final JslKeyword DEC = new JslKeyword("DEC", 3);
    public static final JslKeyword DEFAULT = new JslKeyword("DEFAULT", 3);
    public static final JslKeyword DELIMITER = new JslKeyword("DELIMITER", 3);
    public static final JslKeyword DENSITY = new JslKeyword("DENSITY", 3);
    public static final JslKeyword DEPT = new JslKeyword("DEPT", 3);
    public static final JslKeyword DESTINATION = new JslKeyword("DESTINATION", 3);
    public static final JslKeyword DEVICE = new JslKeyword("DEVICE", 3);
    public static final JslKeyword DFAULT = new JslKeyword("DFAULT", 3);
    public static final JslKeyword DISP = new JslKeyword("DISP", 3);
    public static final JslKeyword DJDE = new JslKeyword("DJDE", 4);
    public static final JslKeyword DOTS = new JslKeyword("DOTS", 3);
    public static final JslKeyword DUPLEX = new JslKeyword("DUPLEX", 3);
    /**
     * Minimum 6 requires the full word. PEBCDIC also needs all seven of its letters, so the two
     * never accept the same input.
     */
    public static final JslKeyword EBCDIC = new JslKeyword("EBCDIC", 6);
    public static final JslKeyword END = new JslKeyword("END", 3);
    public static final JslKeyword EOV = new JslKeyword("EOV", 3);
    /**
     * "E" passes only for EQ, since all other E constants need at least three letters.
     */
    public static final JslKeyword EQ = new JslKeyword("EQ", 1);
    public static final JslKeyword ERROR = new JslKeyword("ERROR", 3);
    public static final JslKeyword EVEN = new JslKeyword("EVEN", 3);
    public static final JslKeyword EXACT = new JslKeyword("EXACT", 3);
    public static final JslKeyword EXPORT = new JslKeyword("EXPORT", 3);
    /**
     * "F" is accepted by both F and FONT, which also has minimum 1. "FO" is accepted only by FONT,
     * and "FON" by FONT, FONTS and FONTINDEX.
     */
    public static final JslKeyword F = new JslKeyword("F", 1);
    public static final JslKeyword FACEUP = new JslKeyword("FACEUP", 3);
    public static final JslKeyword FB = new JslKeyword("FB", 2);
    public static final JslKeyword FCB = new JslKeyword("FCB", 3);
    public static final JslKeyword FEED = new JslKeyword("FEED", 3);
    public static final JslKeyword FILE = new JslKeyword("FILE", 3);
    public static final JslKeyword FIRST = new JslKeyword("FIRST", 3);
    public static final JslKeyword FIX = new JslKeyword("FIX", 3);
    /**
     * Because every FMT constant has a minimum equal to its text length, "FMT1" matches only FMT1:
     * FMT10, FMT11 and FMT1A need five or six bytes and reject a four-byte input.
     */
    public static final JslKeyword FMT1 = new JslKeyword("FMT1", 4);
    public static final JslKeyword FMT10 = new JslKeyword("FMT10", 5);
    public static final JslKeyword FMT10A = new JslKeyword("FMT10A", 6);
    public static final JslKeyword FMT11 = new JslKeyword("FMT11", 5);
    public static final JslKeyword FMT11A = new JslKeyword("FMT11A", 6);
    public static final JslKeyword FMT12 = new JslKeyword("FMT12", 5);
    public static final JslKeyword FMT13 = new JslKeyword("FMT13", 5);
    /**
     * The length check lets "FMT10" through, but the compare fails on the fifth character, so each
     * five-byte FMT input picks exactly one FMT constant.
     */
    public static final JslKeyword FMT1A = new JslKeyword("FMT1A", 5);
    public static final JslKeyword FMT2 = new JslKeyword("FMT2", 4);
    public static final JslKeyword FMT2A = new JslKeyword("FMT2A", 5);
    public static final JslKeyword FMT3 = new JslKeyword("FMT3", 4);
    public static final JslKeyword FMT3A = new JslKeyword("FMT3A", 5);
    public static final JslKeyword FMT4 = new JslKeyword("FMT4", 4);
    public static final JslKeyword FMT4A = new JslKeyword("FMT4A", 5);
    public static final JslKeyword FMT5 = new JslKeyword("FMT5", 4);
    public static final JslKeyword FMT5A = new JslKeyword("FMT5A", 5);
    public static final JslKeyword FMT6 = new JslKeyword("FMT6", 4);
    public static final JslKeyword FMT6A = new JslKeyword("FMT6A", 5);
    public static final JslKeyword FMT7 = new JslKeyword("FMT7", 4);
    public static final JslKeyword FMT7A = new JslKeyword("FMT7A", 5);
    public static final JslKeyword FMT8 = new JslKeyword("FMT8", 4);
    public static final JslKeyword FMT8A = new JslKeyword("FMT8A", 5);
    public static final JslKeyword FMT9 = new JslKeyword("FMT9", 4);
    public static final JslKeyword FMT9A = new JslKeyword("FMT9A", 5);
    public static final JslKeyword FONT = new JslKeyword("FONT", 1);
    /**
     * Because matches excludes length 4 for this constant, "FONT" is accepted by FONT and by FONTS
     * (minimum 3), but not by FONTINDEX. "FON" and "FONTI" are still accepted.
     */
    public static final JslKeyword FONTINDEX = new JslKeyword("FONTINDEX", 3);
    public static final JslKeyword FONTS = new JslKeyword("FONTS", 3);
    public static final JslKeyword FORMAT = new JslKeyword("FORMAT", 3);
    /**
     * Minimum 4 means "FOR" reaches FORMAT and FORWARD but not FORMS, while "FORM" is accepted by
     * both FORMS and FORMAT.
     */
    public static final JslKeyword FORMS = new JslKeyword("FORMS", 4);
    public static final JslKeyword FRONT = new JslKeyword("FRONT", 3);
    public static final JslKeyword GRAPHICS = new JslKeyword("GRAPHICS", 3);
    /**
     * H2000 and H6000 need all five characters and the rest need three, so "H" is accepted only
     * here.
     */
    public static final JslKeyword H = new JslKeyword("H", 1);
    public static final JslKeyword H2000 = new JslKeyword("H2000", 5);
    public static final JslKeyword H6000 = new JslKeyword("H6000", 5);
    public static final JslKeyword HCOUNT = new JslKeyword("HCOUNT", 3);
    public static final JslKeyword HJOBNO = new JslKeyword("HJOBNO", 3);
    public static final JslKeyword HOST = new JslKeyword("HOST", 3);
    public static final JslKeyword HRPTNA = new JslKeyword("HRPTNA", 3);
    /**
     * The IBM model constants need all seven characters. "IBM" is accepted by IBM and IBMOS (both
     * minimum 3), but never by a model number.
     */
    public static final JslKeyword IBM1401 = new JslKeyword("IBM1401", 7);
    public static final JslKeyword IBM1403 = new JslKeyword("IBM1403", 7);
    public static final JslKeyword IBM4252 = new JslKeyword("IBM4252", 7);
    public static final JslKeyword IBM3211 = new JslKeyword("IBM3211", 7);
    /**
     * Minimum 6 means "IBMON" is too short here and fails IBMOS at its last letter, so it matches
     * nothing.
     */
    public static final JslKeyword IBMONL = new JslKeyword("IBMONL", 6);
    public static final JslKeyword IBMOS = new JslKeyword("IBMOS", 3);
    public static final JslKeyword ICATALOG = new JslKeyword("ICATALOG", 3);
    public static final JslKeyword IDEN = new JslKeyword("IDEN", 3);
    public static final JslKeyword IDFAULT = new JslKeyword("IDFAULT", 3);
    public static final JslKeyword IDR = new JslKeyword("IDR", 3);
    /**
     * "IGN" passes for both IGN and IGNORE, each with minimum 3.
     */
    public static final JslKeyword IGN = new JslKeyword("IGN", 3);
    public static final JslKeyword IGNORE = new JslKeyword("IGNORE", 3);
    public static final JslKeyword ILIST = new JslKeyword("ILIST", 3);
    public static final JslKeyword IMAGE = new JslKeyword("IMAGE", 3);
    public static final JslKeyword IMISMATCH = new JslKeyword("IMISMATCH", 3);
    /**
     * "IN" is accepted by IN, INK and INKS, since the latter two have minimum 1. INCLUDE and the
     * other IN words need a third letter.
     */
    public static final JslKeyword IN = new JslKeyword("IN", 2);
    public static final JslKeyword INCLUDE = new JslKeyword("INCLUDE", 3);
    public static final JslKeyword INIFEED = new JslKeyword("INIFEED", 3);
    public static final JslKeyword INITIAL = new JslKeyword("INITIAL", 3);
    public static final JslKeyword INK = new JslKeyword("INK", 1);
    public static final JslKeyword INKS = new JslKeyword("INKS", 1);
    public static final JslKeyword INKINDEX = new JslKeyword("INKINDEX", 3);
    public static final JslKeyword INTERPRESS = new JslKeyword("INTERPRESS", 3);
    public static final JslKeyword INVERT = new JslKeyword("INVERT", 3);
    public static final JslKeyword IRESULT = new JslKeyword("IRESULT", 3);
    public static final JslKeyword ISUBSTITUTE = new JslKeyword("ISUBSTITUTE", 3);
    public static final JslKeyword ITEXT = new JslKeyword("ITEXT", 3);
    public static final JslKeyword JDE = new JslKeyword("JDE", 3);
    public static final JslKeyword JDL = new JslKeyword("JDL", 3);
    public static final JslKeyword JOB = new JslKeyword("JOB", 3);
    public static final JslKeyword L = new JslKeyword("L", 1);
    public static final JslKeyword LABEL = new JslKeyword("LABEL", 3);
    /**
     * "L" is accepted by L, LANDSCAPE, LINE and LINES. "LA" is accepted only by LANDSCAPE, because
     * LABEL needs three letters and LAST needs four.
     */
    public static final JslKeyword LANDSCAPE = new JslKeyword("LANDSCAPE", 1);
    /**
     * Minimum 4 equals the length, so "LAS" fails here and also fails LANDSCAPE and LABEL on the
     * third letter, which means it matches no constant.
     */
    public static final JslKeyword LAST = new JslKeyword("LAST", 4);
    public static final JslKeyword LCODE = new JslKeyword("LCODE", 3);
    public static final JslKeyword LENGTH = new JslKeyword("LENGTH", 3);
    public static final JslKeyword LINE = new JslKeyword("LINE", 1);
    public static final JslKeyword LINENUM = new JslKeyword("LINENUM", 3);
    public static final JslKeyword LINES = new JslKeyword("LINES", 1);
    public static final JslKeyword LMULT = new JslKeyword("LMULT", 3);
    public static final JslKeyword LOGO = new JslKeyword("LOGO", 3);
    public static final JslKeyword LPACK = new JslKeyword("LPACK", 3);
    public static final JslKeyword LPI = new JslKeyword("LPI", 3);
    public static final JslKeyword LTHFLD = new JslKeyword("LTHFLD", 3);
    public static final JslKeyword MAIN = new JslKeyword("MAIN", 3);
    public static final JslKeyword MAP = new JslKeyword("MAP", 3);
    public static final JslKeyword MARGIN = new JslKeyword("MARGIN", 3);
    public static final JslKeyword MASK = new JslKeyword("MASK", 3);
    public static final JslKeyword MAXLAB = new JslKeyword("MAXLAB", 3);
    public static final JslKeyword MERGE = new JslKeyword("MERGE", 3);
    public static final JslKeyword MESSAGE = new JslKeyword("MESSAGE", 3);
    public static final JslKeyword MINLAB = new JslKeyword("MINLAB", 3);
    public static final JslKeyword MODIFY = new JslKeyword("MODIFY", 3);
    public static final JslKeyword MOVE = new JslKeyword("MOVE", 3);
    public static final JslKeyword NCCHECK = new JslKeyword("NCCHECK", 3);
    public static final JslKeyword NDCHECK = new JslKeyword("NDCHECK", 3);
    public static final JslKeyword NE = new JslKeyword("NE", 1);
    public static final JslKeyword NEXT = new JslKeyword("NEXT", 3);
    /**
     * "N" is accepted by NE, NO, NONE and NOW, all with minimum 1. NC and ND need both of their
     * letters.
     */
    public static final JslKeyword NO = new JslKeyword("NO", 1);
    public static final JslKeyword NOBSEQ = new JslKeyword("NOBSEQ", 3);
    public static final JslKeyword NODISP = new JslKeyword("NODISP", 3);
    public static final JslKeyword NOFFSET = new JslKeyword("NOFFSET", 3);
    public static final JslKeyword NOFIX = new JslKeyword("NOFIX", 3);
    /**
     * "NON" is accepted only by NONE, since the NO words with minimum 3 differ from it at the
     * third letter.
     */
    public static final JslKeyword NONE = new JslKeyword("NONE", 1);
    public static final JslKeyword NORESET = new JslKeyword("NORESET", 3);
    public static final JslKeyword NOSEQ = new JslKeyword("NOSEQ", 3);
    public static final JslKeyword NOTRAN = new JslKeyword("NOTRAN", 3);
    public static final JslKeyword NOWAIT = new JslKeyword("NOWAIT", 3);
    /**
     * "NOW" is accepted both here and by NOWAIT, whose minimum of 3 is met by these three letters.
     */
    public static final JslKeyword NOW = new JslKeyword("NOW", 1);
    public static final JslKeyword NPRECOVER = new JslKeyword("NPRECOVER", 3);
    public static final JslKeyword NTO1 = new JslKeyword("NTO1", 3);
    public static final JslKeyword NUBACK = new JslKeyword("NUBACK", 3);
    public static final JslKeyword NUFRONT = new JslKeyword("NUFRONT", 3);
    public static final JslKeyword NUMBER = new JslKeyword("NUMBER", 3);
    public static final JslKeyword ODD = new JslKeyword("ODD", 3);
    /**
     * "OF" is accepted only by OFF, because OFFSET needs three letters. "OFF" is accepted by both.
     */
    public static final JslKeyword OFF = new JslKeyword("OFF", 2);
    public static final JslKeyword OFFSET = new JslKeyword("OFFSET", 3);
    /**
     * Minimum 6 equals the text length, so only the full word matches.
     */
    public static final JslKeyword OLDUMP = new JslKeyword("OLDUMP", 6);
    public static final JslKeyword ON = new JslKeyword("ON", 2);
    public static final JslKeyword ONE = new JslKeyword("ONE", 3);
    public static final JslKeyword OPR = new JslKeyword("OPR", 3);
    public static final JslKeyword OPRINFO = new JslKeyword("OPRINFO", 3);
    public static final JslKeyword OPTIMIZE = new JslKeyword("OPTIMIZE", 3);
    /**
     * "O" is accepted only by OR. OFF and ON need two letters and the other O constants need more.
     */
    public static final JslKeyword OR = new JslKeyword("OR", 1);
    public static final JslKeyword OSCHN = new JslKeyword("OSCHN", 3);
    public static final JslKeyword OSHDP = new JslKeyword("OSHDP", 3);
    public static final JslKeyword OSTK = new JslKeyword("OSTK", 3);
    public static final JslKeyword OSTLP = new JslKeyword("OSTLP", 3);
    public static final JslKeyword OTEXT = new JslKeyword("OTEXT", 3);
    public static final JslKeyword OUTPUT = new JslKeyword("OUTPUT", 3);
    public static final JslKeyword OVR = new JslKeyword("OVR", 3);
    public static final JslKeyword OVERPRINT = new JslKeyword("OVERPRINT", 3);
    /**
     * "P" is accepted by P, PORTRAIT and POSITION, which all have minimum 1.
     */
    public static final JslKeyword P = new JslKeyword("P", 1);
    public static final JslKeyword PACK = new JslKeyword("PACK", 3);
    public static final JslKeyword PAGE = new JslKeyword("PAGE", 3);
    public static final JslKeyword PAGES = new JslKeyword("PAGES", 3);
    public static final JslKeyword PALETTE = new JslKeyword("PALETTE", 3);
    public static final JslKeyword PAPERSIZE = new JslKeyword("PAPERSIZE", 3);
    public static final JslKeyword PASSES = new JslKeyword("PASSES", 3);
    public static final JslKeyword PCC = new JslKeyword("PCC", 3);
    public static final JslKeyword PCCTYPE = new JslKeyword("PCCTYPE", 3);
    public static final JslKeyword PDE = new JslKeyword("PDE", 3);
    public static final JslKeyword PDL = new JslKeyword("PDL", 3);
    public static final JslKeyword PEBCDIC = new JslKeyword("PEBCDIC", 7);
    public static final JslKeyword PKSG = new JslKeyword("PKSG", 3);
    public static final JslKeyword PLABEL = new JslKeyword("PLABEL", 3);
    public static final JslKeyword PMODE = new JslKeyword("PMODE", 3);
    public static final JslKeyword PORTRAIT = new JslKeyword("PORTRAIT", 1);
    public static final JslKeyword POS = new JslKeyword("POS", 3);
    /**
     * "PO" is accepted by PORTRAIT and POSITION. "POS" is accepted by POSITION and by POS.
     */
    public static final JslKeyword POSITION = new JslKeyword("POSITION", 1);
    public static final JslKeyword POSTAMBLE = new JslKeyword("POSTAMBLE", 3);
    public static final JslKeyword PREAMBLE = new JslKeyword("PREAMBLE", 3);
    public static final JslKeyword PREFIX = new JslKeyword("PREFIX", 3);
    public static final JslKeyword PRINT = new JslKeyword("PRINT", 3);
    /**
     * Minimum 6 means "PRINT" is accepted by PRINT and rejected here, and "PRINT2" fails PRINT's
     * upper length bound.
     */
    public static final JslKeyword PRINT2 = new JslKeyword("PRINT2", 6);
    public static final JslKeyword PROCESS = new JslKeyword("PROCESS", 3);
    public static final JslKeyword PURGE = new JslKeyword("PURGE", 3);
    public static final JslKeyword RAUX = new JslKeyword("RAUX", 3);
    public static final JslKeyword RDELETE = new JslKeyword("RDELETE", 3);
    public static final JslKeyword READ = new JslKeyword("READ", 3);
    public static final JslKeyword RECORD = new JslKeyword("RECORD", 3);
    public static final JslKeyword REMOUNT = new JslKeyword("REMOUNT", 3);
    public static final JslKeyword REP = new JslKeyword("REP", 3);
    public static final JslKeyword REPORT = new JslKeyword("REPORT", 3);
    public static final JslKeyword RESET = new JslKeyword("RESET", 3);
    public static final JslKeyword RESOLUTION = new JslKeyword("RESOLUTION", 3);
    public static final JslKeyword RFEED = new JslKeyword("RFEED", 3);
    public static final JslKeyword RFORM = new JslKeyword("RFORM", 3);
    public static final JslKeyword RMULT = new JslKeyword("RMULT", 3);
    public static final JslKeyword ROFFSET = new JslKeyword("ROFFSET", 3);
    public static final JslKeyword ROUTE = new JslKeyword("ROUTE", 3);
    public static final JslKeyword RPAGE = new JslKeyword("RPAGE", 3);
    public static final JslKeyword RRESUME = new JslKeyword("RRESUME", 3);
    public static final JslKeyword RSAT = new JslKeyword("RSAT", 3);
    public static final JslKeyword RSELECT = new JslKeyword("RSELECT", 3);
    public static final JslKeyword RSTACK = new JslKeyword("RSTACK", 3);
    public static final JslKeyword RSTAT = new JslKeyword("RSTAT", 3);
    public static final JslKeyword RSUSPEND = new JslKeyword("RSUSPEND", 3);
    public static final JslKeyword RTEXT = new JslKeyword("RTEXT", 3);
    public static final JslKeyword SAVE = new JslKeyword("SAVE", 3);
    public static final JslKeyword SECURITY = new JslKeyword("SECURITY", 3);
    public static final JslKeyword SEFFNT = new JslKeyword("SEFFNT", 3);
    public static final JslKeyword SEFMAP = new JslKeyword("SEFMAP", 3);
    public static final JslKeyword SEGMENT = new JslKeyword("SEGMENT", 3);
    public static final JslKeyword SEMIAUTO = new JslKeyword("SEMIAUTO", 3);
    public static final JslKeyword SF1FUNCTION = new JslKeyword("SF1FUNCTION", 3);
    public static final JslKeyword SF2FUNCTION = new JslKeyword("SF2FUNCTION", 3);
    public static final JslKeyword SHIFT = new JslKeyword("SHIFT", 3);
    public static final JslKeyword SIDE = new JslKeyword("SIDE", 3);
    public static final JslKeyword SIZING = new JslKeyword("SIZING", 3);
    public static final JslKeyword SKIP = new JslKeyword("SKIP", 3);
    public static final JslKeyword SPLIT = new JslKeyword("SPLIT", 3);
    public static final JslKeyword SPR = new JslKeyword("SPR", 3);
    public static final JslKeyword SRECOVER = new JslKeyword("SRECOVER", 3);
    public static final JslKeyword STANDARD = new JslKeyword("STANDARD", 3);
    public static final JslKeyword STAPLE = new JslKeyword("STAPLE", 3);
    public static final JslKeyword START = new JslKeyword("START", 3);
    public static final JslKeyword STOCKS = new JslKeyword("STOCKS", 3);
    public static final JslKeyword STOCKSET = new JslKeyword("STOCKSET", 3);
    public static final JslKeyword STOP = new JslKeyword("STOP", 3);
    public static final JslKeyword STRUCTURE = new JslKeyword("STRUCTURE", 3);
    public static final JslKeyword SYSPAGE = new JslKeyword("SYSPAGE", 3);
    public static final JslKeyword SYSPPR = new JslKeyword("SYSPPR", 3);
    public static final JslKeyword SYSTEM = new JslKeyword("SYSTEM", 3);
    /**
     * "T" is accepted by T and TOP. "TO" is accepted by TOP and by TO, which needs both letters.
     */
    public static final JslKeyword T = new JslKeyword("T", 1);
    public static final JslKeyword T4X3 = new JslKeyword("T4X3", 3);
    public static final JslKeyword T4X3H2 = new JslKeyword("T4X3H2", 3);
    public static final JslKeyword TABLE = new JslKeyword("TABLE", 3);
    /**
     * Minimum 4 equals the length, so "TAB" is accepted by TABLE but not by TABS.
     */
    public static final JslKeyword TABS = new JslKeyword("TABS", 4);
    public static final JslKeyword TASSIGN = new JslKeyword("TASSIGN", 3);
    public static final JslKeyword TCODE = new JslKeyword("TCODE", 3);
    public static final JslKeyword TCOUNT = new JslKeyword("TCOUNT", 3);
    public static final JslKeyword TEST = new JslKeyword("TEST", 3);
    public static final JslKeyword TMODE = new JslKeyword("TMODE", 3);
    public static final JslKeyword TOF = new JslKeyword("TOF", 3);
    public static final JslKeyword TOP = new JslKeyword("TOP", 1);
    public static final JslKeyword TRAN = new JslKeyword("TRAN", 3);
    public static final JslKeyword TRANS = new JslKeyword("TRANS", 3);
    public static final JslKeyword TRAY = new JslKeyword("TRAY", 3);
    public static final JslKeyword TRESET = new JslKeyword("TRESET", 3);
    public static final JslKeyword TYPE = new JslKeyword("TYPE", 3);
    /**
     * All other U constants need at least two letters, so "U" is accepted only here.
     */
    public static final JslKeyword U = new JslKeyword("U", 1);
    public static final JslKeyword UB = new JslKeyword("UB", 2);
    public static final JslKeyword UCSB = new JslKeyword("UCSB", 3);
    public static final JslKeyword UN = new JslKeyword("UN", 2);
    /**
     * "UNDEF" is accepted by both UNDEF and UNDEFINED, since UNDEFINED's minimum of 3 is met.
     */
    public static final JslKeyword UNDEF = new JslKeyword("UNDEF", 3);
    public static final JslKeyword UNITS = new JslKeyword("UNITS", 3);
    public static final JslKeyword UNIVAC = new JslKeyword("UNIVAC", 3);
    public static final JslKeyword UNPACK = new JslKeyword("UNPACK", 3);
    public static final JslKeyword US70 = new JslKeyword("US70", 4);
    public static final JslKeyword USER = new JslKeyword("USER", 3);
    public static final JslKeyword USLEGAL = new JslKeyword("USLEGAL", 7);
    /**
     * USLETTER and USLEGAL both need their full text, so "USLE" is accepted by neither.
     */
    public static final JslKeyword USLETTER = new JslKeyword("USLETTER", 8);
    public static final JslKeyword V = new JslKeyword("V", 1);
    public static final JslKeyword VB = new JslKeyword("VB", 2);
    public static final JslKeyword VFU = new JslKeyword("VFU", 3);
    public static final JslKeyword VOLUME = new JslKeyword("VOLUME", 3);
    public static final JslKeyword WAIT = new JslKeyword("WAIT", 3);
    public static final JslKeyword WHEN = new JslKeyword("WHEN", 3);
    public static final JslKeyword XDOTS = new JslKeyword("XDOTS", 3);
    public static final JslKeyword XEROX = new JslKeyword("XEROX", 3);
    /**
     * "XEROX" is accepted by XEROX and rejected here, where all six characters are needed.
     */
    public static final JslKeyword XEROX1 = new JslKeyword("XEROX1", 6);
    public static final JslKeyword XMP = new JslKeyword("XMP", 3);
    public static final JslKeyword XSHIFT = new JslKeyword("XSHIFT", 3);
    /**
     * "Y", "YE" and "YES" are all accepted, and no other constant begins with Y.
     */
    public static final JslKeyword YES = new JslKeyword("YES", 1);
    public static final JslKeyword ZERO = new JslKeyword("ZERO", 3);
    public static final JslKeyword PAUSE = new JslKeyword("PAUSE", 5);

    /**
     * Only the full seven letters match, so "NOP" is rejected here; "NO" is accepted by NO.
     */
    public static final JslKeyword NOPAUSE = new JslKeyword("NOPAUSE", 7);
    public static final JslKeyword EOF = new JslKeyword("EOF", 3);
    /**
     * Minimum 5 means "NOE" is rejected, while "NO" and "N" go to the one-letter-minimum NO
     * constants.
     */
    public static final JslKeyword NOEOF = new JslKeyword("NOEOF", 5);
    /*
     * Written without the underscore of the constant name, since a word cannot hold one.
     */
    public static final JslKeyword AFTER = new JslKeyword("AFTER", 3);
    public static final JslKeyword ALLOW = new JslKeyword("ALLOW", 3);
    public static final JslKeyword ALWAYS = new JslKeyword("ALWAYS", 3);
    public static final JslKeyword BEFORE = new JslKeyword("BEFORE", 3);
    public static final JslKeyword BINARY = new JslKeyword("BINARY", 3);
    public static final JslKeyword BURROUGHS = new JslKeyword("BURROUGHS", 3);
    /**
     * Three letters are the shortest forms that tell the four BY constants apart: "BYE", "BYL",
     * "BYR" and "BYS" each pass for exactly one of them.
     */
    public static final JslKeyword BY_ENTRY = new JslKeyword("BYENTRY", 3);
    public static final JslKeyword BY_LINE = new JslKeyword("BYLINE", 3);
    public static final JslKeyword BY_REFERENCE = new JslKeyword("BYREFERENCE", 3);
    public static final JslKeyword BY_SEGMENT = new JslKeyword("BYSEGMENT", 3);
    public static final JslKeyword CDC = new JslKeyword("CDC", 3);
    public static final JslKeyword CENTER = new JslKeyword("CENTER", 3);
    public static final JslKeyword CLIP = new JslKeyword("CLIP", 3);
    public static final JslKeyword CONTROL = new JslKeyword("CONTROL", 3);
    public static final JslKeyword CURRENT = new JslKeyword("CURRENT", 3);
    public static final JslKeyword DECIMAL = new JslKeyword("DECIMAL", 3);
    public static final JslKeyword DIRECT = new JslKeyword("DIRECT", 3);
    public static final JslKeyword DISABLED = new JslKeyword("DISABLED", 3);
    public static final JslKeyword DISALLOW = new JslKeyword("DISALLOW", 3);
    public static final JslKeyword DISCARD = new JslKeyword("DISCARD", 3);
    public static final JslKeyword DISK = new JslKeyword("DISK", 3);
    public static final JslKeyword DROP = new JslKeyword("DROP", 3);
    public static final JslKeyword ENABLED = new JslKeyword("ENABLED", 3);
    public static final JslKeyword EXTENDED = new JslKeyword("EXTENDED", 3);
    public static final JslKeyword FIXED = new JslKeyword("FIXED", 3);
    /**
     * "FIX" is accepted by FIX, FIXED and FIXEDLINES. "FIXED" is accepted by FIXED and FIXEDLINES.
     */
    public static final JslKeyword FIXED_LINES = new JslKeyword("FIXEDLINES", 3);
    public static final JslKeyword FLUSH = new JslKeyword("FLUSH", 3);
    public static final JslKeyword FMT14 = new JslKeyword("FMT14", 5);
    public static final JslKeyword FMT15 = new JslKeyword("FMT15", 5);
    public static final JslKeyword FMT16 = new JslKeyword("FMT16", 5);
    public static final JslKeyword FMT17 = new JslKeyword("FMT17", 5);
    public static final JslKeyword FMT18 = new JslKeyword("FMT18", 5);
    public static final JslKeyword FMT19 = new JslKeyword("FMT19", 5);
    public static final JslKeyword FMT20 = new JslKeyword("FMT20", 5);
    public static final JslKeyword FMT21 = new JslKeyword("FMT21", 5);
    public static final JslKeyword FMT22 = new JslKeyword("FMT22", 5);
    public static final JslKeyword FMT23 = new JslKeyword("FMT23", 5);
    public static final JslKeyword FMT24 = new JslKeyword("FMT24", 5);
    public static final JslKeyword FORWARD = new JslKeyword("FORWARD", 3);
    public static final JslKeyword HEADER = new JslKeyword("HEADER", 3);
    public static final JslKeyword HIGH = new JslKeyword("HIGH", 3);
    public static final JslKeyword HIGHLIGHT = new JslKeyword("HIGHLIGHT", 3);
    public static final JslKeyword HONEYWELL = new JslKeyword("HONEYWELL", 3);
    public static final JslKeyword IBM = new JslKeyword("IBM", 3);
    public static final JslKeyword IBM3203 = new JslKeyword("IBM3203", 7);
    public static final JslKeyword IBM3800 = new JslKeyword("IBM3800", 7);
    public static final JslKeyword IBM4245 = new JslKeyword("IBM4245", 7);
    public static final JslKeyword IBM4248 = new JslKeyword("IBM4248", 7);
    public static final JslKeyword IBM6262 = new JslKeyword("IBM6262", 7);
    /**
     * "IDE" is accepted by IDEN and IDEFAULT, while IDFAULT differs at the third letter and needs
     * "IDF".
     */
    public static final JslKeyword IDEFAULT = new JslKeyword("IDEFAULT", 3);
    public static final JslKeyword INDEXED = new JslKeyword("INDEXED", 3);
    public static final JslKeyword JV_PRINT = new JslKeyword("JVPRINT", 3);
    public static final JslKeyword KEEP = new JslKeyword("KEEP", 3);
    public static final JslKeyword LOCAL = new JslKeyword("LOCAL", 3);
    public static final JslKeyword LOW = new JslKeyword("LOW", 3);
    public static final JslKeyword MAINFRAME = new JslKeyword("MAINFRAME", 3);
    public static final JslKeyword MULTIPLE = new JslKeyword("MULTIPLE", 3);
    /**
     * NC and ND require both letters, so they never accept a lone "N".
     */
    public static final JslKeyword NC = new JslKeyword("NC", 2);
    public static final JslKeyword ND = new JslKeyword("ND", 2);
    public static final JslKeyword OPERATOR = new JslKeyword("OPERATOR", 3);
    public static final JslKeyword PACKED = new JslKeyword("PACKED", 3);
    public static final JslKeyword PARTITIONED = new JslKeyword("PARTITIONED", 3);
    public static final JslKeyword PRECOVER = new JslKeyword("PRECOVER", 3);
    public static final JslKeyword PRIORITY = new JslKeyword("PRIORITY", 3);
    /**
     * Every other R constant needs at least three letters, so "R" is accepted only here.
     */
    public static final JslKeyword R = new JslKeyword("R", 1);
    public static final JslKeyword RANDOM = new JslKeyword("RANDOM", 3);
    public static final JslKeyword RECOVER = new JslKeyword("RECOVER", 3);
    public static final JslKeyword RELATIVE = new JslKeyword("RELATIVE", 3);
    public static final JslKeyword RESTART = new JslKeyword("RESTART", 3);
    public static final JslKeyword RESUME = new JslKeyword("RESUME", 3);
    public static final JslKeyword REVERSE = new JslKeyword("REVERSE", 3);
    public static final JslKeyword RIGHT = new JslKeyword("RIGHT", 3);
    public static final JslKeyword SCALE = new JslKeyword("SCALE", 3);
    public static final JslKeyword SEQUENTIAL = new JslKeyword("SEQUENTIAL", 3);
    public static final JslKeyword SINGLE = new JslKeyword("SINGLE", 3);
    public static final JslKeyword STREAM = new JslKeyword("STREAM", 3);
    public static final JslKeyword SUPPRESS = new JslKeyword("SUPPRESS", 3);
    public static final JslKeyword SYSPR = new JslKeyword("SYSPR", 3);
    public static final JslKeyword TAPE = new JslKeyword("TAPE", 3);
    public static final JslKeyword THRU = new JslKeyword("THRU", 3);
    /**
     * "TO" is accepted here and by TOP. TOF needs all three of its letters.
     */
    public static final JslKeyword TO = new JslKeyword("TO", 2);
    public static final JslKeyword TRAILER = new JslKeyword("TRAILER", 3);
    public static final JslKeyword UNDEFINED = new JslKeyword("UNDEFINED", 3);
    public static final JslKeyword USERLABEL = new JslKeyword("USERLABEL", 3);
    public static final JslKeyword VARIABLE = new JslKeyword("VARIABLE", 3);
    public static final JslKeyword ZONED = new JslKeyword("ZONED", 3);
    public static final JslKeyword IMMEDIATE = new JslKeyword("IMMEDIATE", 3);
    public static final JslKeyword DEFERRED = new JslKeyword("DEFERRED", 3);
    /**
     * Full text of the keyword.
     */
    private final String text;

    /**
     * Variable designating the shortest sub-sequence which
     * can be recognized as a keyword.
     */
    private final int minLength;

    /**
     * Sets the abbreviation limit. A min of 0 means no abbreviation is allowed and the full length
     * is required. Otherwise min is capped at the text length, so ("ABC", 5) would become 3 and
     * the full word can still match. A negative min is kept as given, and in that case the length
     * check in matches is bounded only by the text length.
     */
    private JslKeyword(final String token, int min)
    {
        // A null token throws a NullPointerException at the length call below.
        text = token;
        // No constant in this class passes zero, and none passes a min above its text length, so
        // each keeps exactly the min it was given. For example, FORMS with 4 stores minLength 4.
        if (min == 0)
            minLength = token.length();
        else
            minLength = Math.min(token.length(), min);
    }


    /**
     * Returns this constant when the stream reports a match and null otherwise, so callers test
     * for null. This method moves the stream only on a match.
     */
    public JslValue parseValue(JslStream stream)
    {
        // Null stands for "not at this keyword".
        JslKeyword ret = null;
        // The stream decides whether the token at the current position is this keyword, which
        // presumably leads back to matches with the token's bytes.
        if (stream.matchesKeyword(this))
        {
            // The token is skipped before this constant is returned, so the next parse step reads
            // the token after the keyword. Without the skip, the same keyword would be seen again.
            stream.skipToken();
            ret = this;
        }
        return ret;
    }

    /**
     * Returns true if the sequence starting at 'offset'
     * in 'bytes' of 'length' bytes is a prefix of this value's text
     * that is at least the minimum length.
     *
     * @param bytes  the byte array to search in.
     * @param offset the index of the first byte to examine
     * @param length the number of bytes to include in the search
     * @return true if the bytes match.
     */
    public boolean matches(byte[] bytes, int offset, int length)
    {
        boolean ret = false;
        // The length bounds are checked before any character. A length below minLength rejects
        // abbreviations that are too short. A length above the text length rejects longer words
        // and also keeps the charAt calls below in range. For FORMS (min 4, text 5), lengths 4 and
        // 5 pass, while 3 and 6 fail.
        if ((length >= minLength) && (length <= text.length()))
        {
            // "FONT" must not be recognized as an abbreviation of FONTINDEX
            if (length != 4 || this != FONTINDEX)
            {
                // ret starts true and the loop clears it at the first differing character. For
                // example, "FORX" against FORMS passes the bounds but fails at index 3.
                ret = true;
                for (int i = 0; i < length; i++)
                    if (text.charAt(i) != ((char) bytes[i + offset]))
                    {
                        ret = false;
                        // The remaining bytes cannot change a failed result, so the loop stops at
                        // the first mismatch.
                        break;
                    }
            }
        }
        // Several constants can return true for the same bytes; for example, "P" passes for P,
        // PORTRAIT and POSITION. matches itself does not choose among them.
        return ret;
    }

    /**
     * Get the 'text' of this value.
     *
     * @return the text
     */
    public String getText()
    {
        // This is always the full word, even when the input was an abbreviation.
        return text;
    }

    public String toString()
    {
        // The result carries a type prefix, for example "JslKeyword:FORMS", unlike toJslString,
        // which returns only the word.
        return "JslKeyword:" + text;
    }

    /**
     * Skips this keyword, and a comma after it, when the stream is at it.
     *
     * @return true when it was there
     */
    public boolean consume(JslStream stream)
    {
        // Returns true exactly when parseOptional gives a non-null value. The parsed value itself
        // is dropped, so use parseValue or parseOptional when the value is needed.
        return parseOptional(stream) != null;
    }

    /**
     * The JSL text of a keyword value is the full keyword.
     */
    public String toJslString() {
        // An abbreviation is written back in full: if the stream matched "LA" to LANDSCAPE, the
        // output is LANDSCAPE.
        return text;
    }

    public String getName() {
        // This returns the same string as getText and toJslString.
        return text;
    }

    public JslValue defaultValue() {
        // A keyword value's default is the keyword constant itself.
        return this;
    }
}
