/*
 * Maps glyph names to small integer codes through two static name-to-Integer tables, and answers
 * lookups against the first one. The static initializer fills both maps once, when the class is
 * first initialized. Java runs that initializer to completion before any thread can call codeOf,
 * so every lookup sees the whole table. codeOf only reads standardCodes: a name that is present
 * gives its stored code, and any other name gives 0. The dingbat table is filled in the same block
 * but is used only by code in the same package that reads the field directly.
 */
package com.selverix.d2e.transform.component.pdf.parser.font;

import java.util.HashMap;

/**
 * The class holds no instance state, so every caller shares the one pair of maps. The maps are
 * package-private and not final, so code in this package could put into them after initialization,
 * and codeOf would then return the new values. The maps use raw types, so the compiler does not
 * check that keys are Strings or values are Integers; only the casts at lookup time rely on it.
 */
public class StandardEncodingTable {
    /**
     * Case-sensitive name to Integer code. Every value lies between 28 and 255, so the char cast
     * in PdfGlyph keeps it unchanged. No name maps to 0, which codeOf reserves for a missing
     * name.
     */
    static HashMap standardCodes = new HashMap();
    /**
     * Dingbat names to codes between 8594 and 10174. codeOf reads only standardCodes, so entries
     * here never change a PdfGlyph code.
     */
    static HashMap dingbatCodes = new HashMap();

    static {

	// latin text

	standardCodes.put("A", new Integer(65));
	// Each letter is a separate key in both cases. Plain letters get their ASCII codes, so "A"
	// gives 65, "a" gives 97, and each lowercase code is the uppercase code plus 32.
	standardCodes.put("a", new Integer(97));
	// Most accented pairs keep that gap of 32, for example Aacute 193 and aacute 225, or Egrave
	// 200 and egrave 232. A few pairs shown further down do not keep it.
	standardCodes.put("Aacute", new Integer(193));
	standardCodes.put("aacute", new Integer(225));
	standardCodes.put("Acircumflex", new Integer(194));
	standardCodes.put("acircumflex", new Integer(226));
	// Accent marks that stand alone have codes of their own, separate from the accented letters.
	// For example, acute gives 180 while Aacute gives 193, and dieresis gives 168 while Adieresis
	// gives 196.
	standardCodes.put("acute", new Integer(180));
	standardCodes.put("Adieresis", new Integer(196));
	standardCodes.put("adieresis", new Integer(228));
	standardCodes.put("AE", new Integer(198));
	standardCodes.put("ae", new Integer(230));
	standardCodes.put("Agrave", new Integer(192));
	standardCodes.put("agrave", new Integer(224));
	// Punctuation is keyed by its spelled-out name, never by the symbol itself. codeOf("&") finds
	// no key and returns 0, while codeOf("ampersand") returns 38.
	standardCodes.put("ampersand", new Integer(38));
	standardCodes.put("Aring", new Integer(197));
	standardCodes.put("aring", new Integer(229));
	// Two circumflex names give different codes: codeOf("asciicircum") returns 94 and
	// codeOf("circumflex") returns 136. Callers must pass the exact name they have.
	standardCodes.put("asciicircum", new Integer(94));
	standardCodes.put("asciitilde", new Integer(126));
	standardCodes.put("asterisk", new Integer(42));
	standardCodes.put("at", new Integer(64));
	standardCodes.put("Atilde", new Integer(195));
	standardCodes.put("atilde", new Integer(227));
	standardCodes.put("B", new Integer(66));
	standardCodes.put("b", new Integer(98));
	standardCodes.put("backslash", new Integer(92));
	standardCodes.put("bar", new Integer(124));
	standardCodes.put("braceleft", new Integer(123));
	standardCodes.put("braceright", new Integer(125));
	standardCodes.put("bracketleft", new Integer(91));
	standardCodes.put("bracketright", new Integer(93));
	standardCodes.put("brokenbar", new Integer(166));
	// Several names use codes from 128 to 159, for example Euro 128, ellipsis 133, bullet 149,
	// endash 150 and emdash 151. Those values are stored and returned as they are.
	standardCodes.put("bullet", new Integer(149));
	standardCodes.put("C", new Integer(67));
	standardCodes.put("c", new Integer(99));
	standardCodes.put("Ccedilla", new Integer(199));
	standardCodes.put("ccedilla", new Integer(231));
	standardCodes.put("cedilla", new Integer(184));
	standardCodes.put("cent", new Integer(162));
	standardCodes.put("circumflex", new Integer(136));
	standardCodes.put("colon", new Integer(58));
	standardCodes.put("comma", new Integer(44));
	standardCodes.put("copyright", new Integer(169));
	standardCodes.put("currency", new Integer(164));
	standardCodes.put("D", new Integer(68));
	standardCodes.put("d", new Integer(100));
	standardCodes.put("dagger", new Integer(134));
	standardCodes.put("daggerdbl", new Integer(135));
	standardCodes.put("degree", new Integer(176));
	standardCodes.put("dieresis", new Integer(168));
	standardCodes.put("divide", new Integer(247));
	standardCodes.put("dollar", new Integer(36));
	standardCodes.put("E", new Integer(69));
	standardCodes.put("e", new Integer(101));
	standardCodes.put("Eacute", new Integer(201));
	standardCodes.put("eacute", new Integer(233));
	standardCodes.put("Ecircumflex", new Integer(202));
	standardCodes.put("ecircumflex", new Integer(234));
	standardCodes.put("Edieresis", new Integer(203));
	standardCodes.put("edieresis", new Integer(235));
	standardCodes.put("Egrave", new Integer(200));
	standardCodes.put("egrave", new Integer(232));
	// Digit names map to consecutive codes from zero at 48 to nine at 57. So codeOf("eight") minus
	// codeOf("zero") is 8.
	standardCodes.put("eight", new Integer(56));
	standardCodes.put("ellipsis", new Integer(133));
	standardCodes.put("emdash", new Integer(151));
	standardCodes.put("endash", new Integer(150));
	standardCodes.put("equal", new Integer(61));
	standardCodes.put("Eth", new Integer(208));
	standardCodes.put("eth", new Integer(240));
	standardCodes.put("Euro", new Integer(128));
	standardCodes.put("exclam", new Integer(33));
	standardCodes.put("exclamdown", new Integer(161));
	standardCodes.put("F", new Integer(70));
	standardCodes.put("f", new Integer(102));
	standardCodes.put("five", new Integer(53));
	standardCodes.put("florin", new Integer(131));
	standardCodes.put("four", new Integer(52));
	// fraction and slash both store 47. The table is therefore many-to-one, and a code cannot be
	// turned back into a single name.
	standardCodes.put("fraction", new Integer(47));
	standardCodes.put("G", new Integer(71));
	standardCodes.put("g", new Integer(103));
	standardCodes.put("germandbls", new Integer(223));
	standardCodes.put("grave", new Integer(96));
	standardCodes.put("greater", new Integer(62));
	standardCodes.put("guillemotleft", new Integer(171));
	standardCodes.put("guillemotright", new Integer(187));
	standardCodes.put("guilsinglleft", new Integer(139));
	standardCodes.put("guilsinglright", new Integer(155));
	standardCodes.put("H", new Integer(72));
	standardCodes.put("h", new Integer(104));
	// At 28, hungarumlaut holds the lowest code in standardCodes. Together with tilde's 31, it is
	// one of only two values below space's 32.
	standardCodes.put("hungarumlaut", new Integer(28));
	standardCodes.put("hyphen", new Integer(45));
	standardCodes.put("I", new Integer(73));
	standardCodes.put("i", new Integer(105));
	standardCodes.put("Iacute", new Integer(205));
	standardCodes.put("iacute", new Integer(237));
	standardCodes.put("Icircumflex", new Integer(206));
	standardCodes.put("icircumflex", new Integer(238));
	standardCodes.put("Idieresis", new Integer(207));
	standardCodes.put("idieresis", new Integer(239));
	standardCodes.put("Igrave", new Integer(204));
	standardCodes.put("igrave", new Integer(236));
	standardCodes.put("J", new Integer(74));
	standardCodes.put("j", new Integer(106));
	standardCodes.put("K", new Integer(75));
	standardCodes.put("k", new Integer(107));
	standardCodes.put("L", new Integer(76));
	standardCodes.put("l", new Integer(108));
	standardCodes.put("less", new Integer(60));
	standardCodes.put("logicalnot", new Integer(172));
	standardCodes.put("M", new Integer(77));
	standardCodes.put("m", new Integer(109));
	standardCodes.put("macron", new Integer(175));
	// minus and hyphen both give 45. A lookup by either name returns the same code.
	standardCodes.put("minus", new Integer(45));
	standardCodes.put("mu", new Integer(181));
	standardCodes.put("multiply", new Integer(215));
	standardCodes.put("N", new Integer(78));
	standardCodes.put("n", new Integer(110));
	standardCodes.put("nine", new Integer(57));
	standardCodes.put("Ntilde", new Integer(209));
	standardCodes.put("ntilde", new Integer(241));
	standardCodes.put("numbersign", new Integer(35));
	standardCodes.put("O", new Integer(79));
	standardCodes.put("o", new Integer(111));
	standardCodes.put("Oacute", new Integer(211));
	standardCodes.put("oacute", new Integer(243));
	standardCodes.put("Ocircumflex", new Integer(212));
	standardCodes.put("ocircumflex", new Integer(244));
	standardCodes.put("Odieresis", new Integer(214));
	standardCodes.put("odieresis", new Integer(246));
	// OE at 140 and oe at 156 differ by 16, not 32. So a lowercase code cannot be derived from its
	// uppercase partner by adding 32 in every case.
	standardCodes.put("OE", new Integer(140));
	standardCodes.put("oe", new Integer(156));
	standardCodes.put("Ograve", new Integer(210));
	standardCodes.put("ograve", new Integer(242));
	standardCodes.put("one", new Integer(49));
	// The three fraction glyphs run in order: onequarter 188, onehalf 189 and threequarters 190.
	standardCodes.put("onehalf", new Integer(189));
	standardCodes.put("onequarter", new Integer(188));
	// The superior digits are not in digit order. onesuperior is 185, while twosuperior is 178 and
	// threesuperior is 179.
	standardCodes.put("onesuperior", new Integer(185));
	standardCodes.put("ordfeminine", new Integer(170));
	standardCodes.put("ordmasculine", new Integer(186));
	standardCodes.put("Oslash", new Integer(216));
	standardCodes.put("oslash", new Integer(248));
	standardCodes.put("Otilde", new Integer(213));
	standardCodes.put("otilde", new Integer(245));
	standardCodes.put("P", new Integer(80));
	standardCodes.put("p", new Integer(112));
	standardCodes.put("paragraph", new Integer(182));
	standardCodes.put("parenleft", new Integer(40));
	standardCodes.put("parenright", new Integer(41));
	standardCodes.put("percent", new Integer(37));
	standardCodes.put("period", new Integer(46));
	standardCodes.put("periodcentered", new Integer(183));
	standardCodes.put("perthousand", new Integer(137));
	standardCodes.put("plus", new Integer(43));
	standardCodes.put("plusminus", new Integer(177));
	standardCodes.put("Q", new Integer(81));
	standardCodes.put("q", new Integer(113));
	standardCodes.put("question", new Integer(63));
	standardCodes.put("questiondown", new Integer(191));
	standardCodes.put("quotedbl", new Integer(34));
	standardCodes.put("quotedblbase", new Integer(132));
	standardCodes.put("quotedblleft", new Integer(147));
	standardCodes.put("quotedblright", new Integer(148));
	// quoteleft, quoteright and quotesingle all store 39. All three names give the same result
	// from codeOf.
	standardCodes.put("quoteleft", new Integer(39));
	standardCodes.put("quoteright", new Integer(39));
	standardCodes.put("quotesinglbase", new Integer(130));
	standardCodes.put("quotesingle", new Integer(39));
	standardCodes.put("R", new Integer(82));
	standardCodes.put("r", new Integer(114));
	standardCodes.put("registered", new Integer(174));
	standardCodes.put("S", new Integer(83));
	standardCodes.put("s", new Integer(115));
	// Scaron at 138 and scaron at 154 differ by 16. Zcaron (142) and zcaron (158) follow the same
	// gap.
	standardCodes.put("Scaron", new Integer(138));
	standardCodes.put("scaron", new Integer(154));
	standardCodes.put("section", new Integer(167));
	standardCodes.put("semicolon", new Integer(59));
	standardCodes.put("seven", new Integer(55));
	standardCodes.put("six", new Integer(54));
	standardCodes.put("slash", new Integer(47));
	// space at 32 is a normal entry. codeOf("space") returns 32 rather than the 0 used for a miss.
	standardCodes.put("space", new Integer(32));
	standardCodes.put("sterling", new Integer(163));
	standardCodes.put("T", new Integer(84));
	standardCodes.put("t", new Integer(116));
	standardCodes.put("Thorn", new Integer(222));
	standardCodes.put("thorn", new Integer(254));
	standardCodes.put("three", new Integer(51));
	standardCodes.put("threequarters", new Integer(190));
	standardCodes.put("threesuperior", new Integer(179));
	// tilde gives 31 while asciitilde gives 126, so the two spellings are not interchangeable.
	standardCodes.put("tilde", new Integer(31));
	standardCodes.put("trademark", new Integer(153));
	standardCodes.put("two", new Integer(50));
	standardCodes.put("twosuperior", new Integer(178));
	standardCodes.put("U", new Integer(85));
	standardCodes.put("u", new Integer(117));
	standardCodes.put("Uacute", new Integer(218));
	standardCodes.put("uacute", new Integer(250));
	standardCodes.put("Ucircumflex", new Integer(219));
	standardCodes.put("ucircumflex", new Integer(251));
	standardCodes.put("Udieresis", new Integer(220));
	standardCodes.put("udieresis", new Integer(252));
	standardCodes.put("Ugrave", new Integer(217));
	standardCodes.put("ugrave", new Integer(249));
	standardCodes.put("underscore", new Integer(95));
	standardCodes.put("V", new Integer(86));
	standardCodes.put("v", new Integer(118));
	standardCodes.put("W", new Integer(87));
	standardCodes.put("w", new Integer(119));
	standardCodes.put("X", new Integer(88));
	standardCodes.put("x", new Integer(120));
	standardCodes.put("Y", new Integer(89));
	standardCodes.put("y", new Integer(121));
	standardCodes.put("Yacute", new Integer(221));
	standardCodes.put("yacute", new Integer(253));
	// Ydieresis at 159 and ydieresis at 255 differ by 96. ydieresis holds the highest code in
	// standardCodes.
	standardCodes.put("Ydieresis", new Integer(159));
	standardCodes.put("ydieresis", new Integer(255));
	standardCodes.put("yen", new Integer(165));
	standardCodes.put("Z", new Integer(90));
	standardCodes.put("z", new Integer(122));
	standardCodes.put("Zcaron", new Integer(142));
	standardCodes.put("zcaron", new Integer(158));
	// The order of the puts has no effect on lookups. If a name were put twice, HashMap.put would
	// keep only the later value.
	standardCodes.put("zero", new Integer(48));

	// DINGBAT fonts

	dingbatCodes.put("a100", new Integer(10078));
	// The dingbat keys are "a" followed by a number, written here in string-sort order, which is
	// why a10 comes after a109. Every value is above 255 and below 65536, so each one fits in a
	// Java char but not in a single byte.
	dingbatCodes.put("a101", new Integer(10081));
	dingbatCodes.put("a102", new Integer(10082));
	dingbatCodes.put("a103", new Integer(10083));
	dingbatCodes.put("a104", new Integer(10084));
	// A value cannot be worked out from the key's number. a104 gives 10084 and a106 gives 10085,
	// but a105 in between gives 10000.
	dingbatCodes.put("a105", new Integer(10000));
	dingbatCodes.put("a106", new Integer(10085));
	dingbatCodes.put("a107", new Integer(10086));
	dingbatCodes.put("a108", new Integer(10087));
	dingbatCodes.put("a109", new Integer(9824));
	dingbatCodes.put("a10", new Integer(10017));
	dingbatCodes.put("a110", new Integer(9829));
	dingbatCodes.put("a111", new Integer(9830));
	dingbatCodes.put("a112", new Integer(9827));
	dingbatCodes.put("a117", new Integer(9993));
	dingbatCodes.put("a118", new Integer(9992));
	dingbatCodes.put("a119", new Integer(9991));
	dingbatCodes.put("a11", new Integer(9755));
	// a120 through a129 take consecutive values from 9312 to 9321. For example, a123 gives 9312 +
	// 3 = 9315.
	dingbatCodes.put("a120", new Integer(9312));
	dingbatCodes.put("a121", new Integer(9313));
	dingbatCodes.put("a122", new Integer(9314));
	dingbatCodes.put("a123", new Integer(9315));
	dingbatCodes.put("a124", new Integer(9316));
	dingbatCodes.put("a125", new Integer(9317));
	dingbatCodes.put("a126", new Integer(9318));
	dingbatCodes.put("a127", new Integer(9319));
	dingbatCodes.put("a128", new Integer(9320));
	dingbatCodes.put("a129", new Integer(9321));
	dingbatCodes.put("a12", new Integer(9758));
	// a130 through a160 form one unbroken run starting at 10102. Key aN gives 10102 + (N − 130),
	// so a145 gives 10117 and a160 gives 10132.
	dingbatCodes.put("a130", new Integer(10102));
	dingbatCodes.put("a131", new Integer(10103));
	dingbatCodes.put("a132", new Integer(10104));
	dingbatCodes.put("a133", new Integer(10105));
	dingbatCodes.put("a134", new Integer(10106));
	dingbatCodes.put("a135", new Integer(10107));
	dingbatCodes.put("a136", new Integer(10108));
	dingbatCodes.put("a137", new Integer(10109));
	dingbatCodes.put("a138", new Integer(10110));
	dingbatCodes.put("a139", new Integer(10111));
	dingbatCodes.put("a13", new Integer(9996));
	dingbatCodes.put("a140", new Integer(10112));
	dingbatCodes.put("a141", new Integer(10113));
	dingbatCodes.put("a142", new Integer(10114));
	dingbatCodes.put("a143", new Integer(10115));
	dingbatCodes.put("a144", new Integer(10116));
	dingbatCodes.put("a145", new Integer(10117));
	dingbatCodes.put("a146", new Integer(10118));
	dingbatCodes.put("a147", new Integer(10119));
	dingbatCodes.put("a148", new Integer(10120));
	dingbatCodes.put("a149", new Integer(10121));
	dingbatCodes.put("a14", new Integer(9997));
	dingbatCodes.put("a150", new Integer(10122));
	dingbatCodes.put("a151", new Integer(10123));
	dingbatCodes.put("a152", new Integer(10124));
	dingbatCodes.put("a153", new Integer(10125));
	dingbatCodes.put("a154", new Integer(10126));
	dingbatCodes.put("a155", new Integer(10127));
	dingbatCodes.put("a156", new Integer(10128));
	dingbatCodes.put("a157", new Integer(10129));
	dingbatCodes.put("a158", new Integer(10130));
	dingbatCodes.put("a159", new Integer(10131));
	dingbatCodes.put("a15", new Integer(9998));
	dingbatCodes.put("a160", new Integer(10132));
	// a161 at 8594 is the lowest dingbat value. a163 (8596) and a164 (8597) also sit far below the
	// run of values near 10000.
	dingbatCodes.put("a161", new Integer(8594));
	dingbatCodes.put("a162", new Integer(10147));
	dingbatCodes.put("a163", new Integer(8596));
	dingbatCodes.put("a164", new Integer(8597));
	dingbatCodes.put("a165", new Integer(10137));
	dingbatCodes.put("a166", new Integer(10139));
	dingbatCodes.put("a167", new Integer(10140));
	dingbatCodes.put("a168", new Integer(10141));
	dingbatCodes.put("a169", new Integer(10142));
	dingbatCodes.put("a16", new Integer(9999));
	dingbatCodes.put("a170", new Integer(10143));
	dingbatCodes.put("a171", new Integer(10144));
	dingbatCodes.put("a172", new Integer(10145));
	dingbatCodes.put("a173", new Integer(10146));
	dingbatCodes.put("a174", new Integer(10148));
	dingbatCodes.put("a175", new Integer(10149));
	dingbatCodes.put("a176", new Integer(10150));
	dingbatCodes.put("a177", new Integer(10151));
	dingbatCodes.put("a178", new Integer(10152));
	dingbatCodes.put("a179", new Integer(10153));
	// a17 through a28 give consecutive values from 10001 to 10012; a19 is 10003 and a20 is 10004,
	// for example. The run stops at a29, which gives 10018.
	dingbatCodes.put("a17", new Integer(10001));
	dingbatCodes.put("a180", new Integer(10155));
	dingbatCodes.put("a181", new Integer(10157));
	dingbatCodes.put("a182", new Integer(10159));
	dingbatCodes.put("a183", new Integer(10162));
	dingbatCodes.put("a184", new Integer(10163));
	dingbatCodes.put("a185", new Integer(10165));
	dingbatCodes.put("a186", new Integer(10168));
	dingbatCodes.put("a187", new Integer(10170));
	dingbatCodes.put("a188", new Integer(10171));
	dingbatCodes.put("a189", new Integer(10172));
	dingbatCodes.put("a18", new Integer(10002));
	dingbatCodes.put("a190", new Integer(10173));
	dingbatCodes.put("a191", new Integer(10174));
	dingbatCodes.put("a192", new Integer(10138));
	dingbatCodes.put("a193", new Integer(10154));
	dingbatCodes.put("a194", new Integer(10166));
	dingbatCodes.put("a195", new Integer(10169));
	dingbatCodes.put("a196", new Integer(10136));
	dingbatCodes.put("a197", new Integer(10164));
	dingbatCodes.put("a198", new Integer(10167));
	dingbatCodes.put("a199", new Integer(10156));
	dingbatCodes.put("a19", new Integer(10003));
	// a1 through a5 give 9985, 9986, 9988, 9742 and 9990. The short keys do not form a consecutive
	// run.
	dingbatCodes.put("a1", new Integer(9985));
	dingbatCodes.put("a200", new Integer(10158));
	dingbatCodes.put("a201", new Integer(10161));
	dingbatCodes.put("a202", new Integer(9987));
	dingbatCodes.put("a203", new Integer(10064));
	dingbatCodes.put("a204", new Integer(10066));
	dingbatCodes.put("a205", new Integer(10094));
	dingbatCodes.put("a206", new Integer(10096));
	dingbatCodes.put("a20", new Integer(10004));
	dingbatCodes.put("a21", new Integer(10005));
	dingbatCodes.put("a22", new Integer(10006));
	dingbatCodes.put("a23", new Integer(10007));
	dingbatCodes.put("a24", new Integer(10008));
	dingbatCodes.put("a25", new Integer(10009));
	dingbatCodes.put("a26", new Integer(10010));
	dingbatCodes.put("a27", new Integer(10011));
	dingbatCodes.put("a28", new Integer(10012));
	dingbatCodes.put("a29", new Integer(10018));
	dingbatCodes.put("a2", new Integer(9986));
	dingbatCodes.put("a30", new Integer(10019));
	dingbatCodes.put("a31", new Integer(10020));
	dingbatCodes.put("a32", new Integer(10021));
	dingbatCodes.put("a33", new Integer(10022));
	dingbatCodes.put("a34", new Integer(10023));
	// a35 gives 9733. That breaks the run of its neighbours, which goes from a36 at 10025 up to
	// a70 at 10059, with each key one value above the one before.
	dingbatCodes.put("a35", new Integer(9733));
	dingbatCodes.put("a36", new Integer(10025));
	dingbatCodes.put("a37", new Integer(10026));
	dingbatCodes.put("a38", new Integer(10027));
	dingbatCodes.put("a39", new Integer(10028));
	dingbatCodes.put("a3", new Integer(9988));
	dingbatCodes.put("a40", new Integer(10029));
	dingbatCodes.put("a41", new Integer(10030));
	dingbatCodes.put("a42", new Integer(10031));
	dingbatCodes.put("a43", new Integer(10032));
	dingbatCodes.put("a44", new Integer(10033));
	dingbatCodes.put("a45", new Integer(10034));
	dingbatCodes.put("a46", new Integer(10035));
	dingbatCodes.put("a47", new Integer(10036));
	dingbatCodes.put("a48", new Integer(10037));
	dingbatCodes.put("a49", new Integer(10038));
	dingbatCodes.put("a4", new Integer(9742));
	dingbatCodes.put("a50", new Integer(10039));
	dingbatCodes.put("a51", new Integer(10040));
	dingbatCodes.put("a52", new Integer(10041));
	dingbatCodes.put("a53", new Integer(10042));
	dingbatCodes.put("a54", new Integer(10043));
	dingbatCodes.put("a55", new Integer(10044));
	dingbatCodes.put("a56", new Integer(10045));
	dingbatCodes.put("a57", new Integer(10046));
	dingbatCodes.put("a58", new Integer(10047));
	dingbatCodes.put("a59", new Integer(10048));
	dingbatCodes.put("a5", new Integer(9990));
	dingbatCodes.put("a60", new Integer(10049));
	dingbatCodes.put("a61", new Integer(10050));
	dingbatCodes.put("a62", new Integer(10051));
	dingbatCodes.put("a63", new Integer(10052));
	dingbatCodes.put("a64", new Integer(10053));
	dingbatCodes.put("a65", new Integer(10054));
	dingbatCodes.put("a66", new Integer(10055));
	dingbatCodes.put("a67", new Integer(10056));
	dingbatCodes.put("a68", new Integer(10057));
	dingbatCodes.put("a69", new Integer(10058));
	dingbatCodes.put("a6", new Integer(10013));
	dingbatCodes.put("a70", new Integer(10059));
	// From a71 onward the values jump around. a71 gives 9679, a72 gives 10061, a73 gives 9632 and
	// a76 gives 9650.
	dingbatCodes.put("a71", new Integer(9679));
	dingbatCodes.put("a72", new Integer(10061));
	dingbatCodes.put("a73", new Integer(9632));
	dingbatCodes.put("a74", new Integer(10063));
	dingbatCodes.put("a75", new Integer(10065));
	dingbatCodes.put("a76", new Integer(9650));
	dingbatCodes.put("a77", new Integer(9660));
	dingbatCodes.put("a78", new Integer(9670));
	dingbatCodes.put("a79", new Integer(10070));
	dingbatCodes.put("a7", new Integer(10014));
	dingbatCodes.put("a81", new Integer(9687));
	dingbatCodes.put("a82", new Integer(10072));
	dingbatCodes.put("a83", new Integer(10073));
	dingbatCodes.put("a84", new Integer(10074));
	dingbatCodes.put("a85", new Integer(10095));
	dingbatCodes.put("a86", new Integer(10097));
	dingbatCodes.put("a87", new Integer(10098));
	dingbatCodes.put("a88", new Integer(10099));
	dingbatCodes.put("a89", new Integer(10088));
	dingbatCodes.put("a8", new Integer(10015));
	dingbatCodes.put("a90", new Integer(10089));
	dingbatCodes.put("a91", new Integer(10092));
	dingbatCodes.put("a92", new Integer(10093));
	dingbatCodes.put("a93", new Integer(10090));
	dingbatCodes.put("a94", new Integer(10091));
	dingbatCodes.put("a95", new Integer(10100));
	dingbatCodes.put("a96", new Integer(10101));
	dingbatCodes.put("a97", new Integer(10075));
	dingbatCodes.put("a98", new Integer(10076));
	dingbatCodes.put("a99", new Integer(10077));
	dingbatCodes.put("a9", new Integer(10016));
    }

    /**
     * Looks up the exact, case-sensitive name in standardCodes and returns its code, which lies
     * between 28 and 255, or 0 when the name is absent. For example, codeOf("Eacute") returns 201,
     * codeOf("eacute") returns 233, and codeOf("a10") returns 0 because dingbat names are not
     * searched. A null name returns 0 rather than throwing, because HashMap accepts a null key and
     * none is stored. The method only reads the map and never changes it.
     */
    public static int codeOf(String name) {
        // The cast works because every value put into standardCodes is an Integer. A value of any
        // other type put through the raw map would make this line throw ClassCastException.
        Integer code = (Integer) standardCodes.get(name);
        // 0 is the not-found result; PdfGlyph tests for it to fall back to the code it was given.
        if(code == null)
            return 0;
        // The boxed code is unwrapped to a plain int. For example, the entry for "space" comes
        // back as 32.
        return code.intValue();
    }

}
