/*
 * Gives each known structured field identifier one shared instance that pairs its integer value
 * with a short label and a readable description, and maps raw values back to those instances.
 * Every instance, declared or made on demand, goes through the private constructor, which files it
 * in a static registry keyed by its value. fromValue reads that registry and, for a value it has
 * not seen, builds and files a placeholder, so later lookups of the same value return that
 * placeholder. Four extra markers carry the value -1 and stand for conditions such as end of file
 * rather than real identifiers. A set of single-bit int masks is declared alongside for flag
 * words.
 */
package com.selverix.d2e.dcom;

import java.util.HashMap;

/**
 * Instances are only created inside this class, so for any value that has passed through
 * fromValue, callers get back one instance and can compare it with == against the constants below;
 * the one exception is -1, as noted at the markers.
 */
public class StructuredFieldId
{
	/**
	 * Each FLAG_BITn equals 1 << n, so masks combine with | and are tested with &; for example
	 * FLAG_BIT3 | FLAG_BIT5 is 0x28, and (flags & FLAG_BIT5) != 0 checks bit 5 alone.
	 */
	public static final int FLAG_BIT0	  		= 0x00000001;
	public static final int FLAG_BIT1	  		= 0x00000002;
	public static final int FLAG_BIT2	  		= 0x00000004;
	public static final int FLAG_BIT3	  		= 0x00000008;
	public static final int FLAG_BIT4 			= 0x00000010;
	public static final int FLAG_BIT5 			= 0x00000020;
	public static final int FLAG_BIT6 			= 0x00000040;
	public static final int FLAG_BIT7 			= 0x00000080;
	public static final int FLAG_BIT8 			= 0x00000100;
	public static final int FLAG_BIT9 			= 0x00000200;
	public static final int FLAG_BIT10 			= 0x00000400;
	public static final int FLAG_BIT11 			= 0x00000800;
	public static final int FLAG_BIT12 			= 0x00001000;
	public static final int FLAG_BIT13 			= 0x00002000;
	public static final int FLAG_BIT14 			= 0x00004000;
	public static final int FLAG_BIT15 			= 0x00008000;
	public static final int FLAG_BIT16 			= 0x00010000;
	public static final int FLAG_BIT17	  		= 0x00020000;
	public static final int FLAG_BIT18	  		= 0x00040000;
	public static final int FLAG_BIT19	  		= 0x00080000;
	public static final int FLAG_BIT20 			= 0x00100000;
	public static final int FLAG_BIT21 			= 0x00200000;
	public static final int FLAG_BIT22 			= 0x00400000;
	public static final int FLAG_BIT23 			= 0x00800000;
	public static final int FLAG_BIT24 			= 0x01000000;
	public static final int FLAG_BIT25 			= 0x02000000;
	public static final int FLAG_BIT26 			= 0x04000000;
	public static final int FLAG_BIT27 			= 0x08000000;
	public static final int FLAG_BIT28 			= 0x10000000;
	public static final int FLAG_BIT29 			= 0x20000000;
	public static final int FLAG_BIT30 			= 0x40000000;
	/**
	 * 0x80000000 sets the int sign bit, so this mask is negative (Integer.MIN_VALUE); test it with
	 * (flags & FLAG_BIT31) != 0, because a > 0 check on the masked result would miss it.
	 */
	public static final int FLAG_BIT31 			= 0x80000000;
	
	/**
	 * Must stay declared before the constants: static fields initialize in textual order, and
	 * every constructor call below puts into this map, so moving it after them would leave it null
	 * when the first constant registers and the class would fail to load. The 117 constants with
	 * real values plus the single -1 key give at most 118 entries at load time, within the initial
	 * capacity of 160; placeholders added later by fromValue can grow it further.
	 */
	private static HashMap registry = new HashMap(160);

	/**
	 * Each constant is built by the private constructor, which registers it, so declaring one here
	 * is all it takes for fromValue to resolve its value; two constants given the same value would
	 * leave the registry holding whichever is declared later.
	 */
	public static final StructuredFieldId BEGIN_ACTIVE_ENVIRONMENT_GROUP = new StructuredFieldId(
																"BAG", 0xd3a8c9, "Begin Active Environment Group");
	public static final StructuredFieldId BEGIN_BAR_CODE_OBJECT = new StructuredFieldId(
																"BBC", 0xd3a8eb, "Begin Bar Code Object");
	public static final StructuredFieldId BEGIN_CODED_FONT = new StructuredFieldId(
																"BCF", 0xd3a88a, "Begin Coded Font");
	public static final StructuredFieldId BEGIN_CODE_PAGE = new StructuredFieldId(
																"BCP", 0xd3a887, "Begin Code Page");
	public static final StructuredFieldId BAR_CODE_DATA = new StructuredFieldId(
																"BDA", 0xd3eeeb, "Bar Code Data");
	public static final StructuredFieldId BAR_CODE_DATA_DESCRIPTOR = new StructuredFieldId(
																"BDD", 0xd3a6eb, "Bar Code Data Descriptor");
	public static final StructuredFieldId BEGIN_DOCUMENT_ENVIRONMENT_GROUP = new StructuredFieldId(
																"BDG", 0xd3a8c4, "Begin Document Environment Group");
	public static final StructuredFieldId BEGIN_DOCUMENT_INDEX = new StructuredFieldId(
																"BDI", 0xd3a8a7, "Begin Document Index");
	public static final StructuredFieldId BEGIN_DATA_MAP = new StructuredFieldId(
																"BDM", 0xd3a8ca, "Begin Data Map");
	public static final StructuredFieldId BEGIN_DOCUMENT = new StructuredFieldId(
																"BDT", 0xd3a8a8, "Begin Document");
	public static final StructuredFieldId BEGIN_DATA_MAP_TRANSMISSION_SUBCASE = new StructuredFieldId(
																"BDX", 0xd3a8e3, "Begin Data Map Transmission Subcase");
	public static final StructuredFieldId BEGIN_FORM_ENVIRONMENT_GROUP = new StructuredFieldId(
																"BFG", 0xd3a8c5, "Begin Form Environment Group");
	public static final StructuredFieldId BEGIN_FORM_MAP = new StructuredFieldId(
																"BFM", 0xd3a8cd, "Begin Form Map");
	public static final StructuredFieldId BEGIN_GRAPHIC_OBJECT = new StructuredFieldId(
																"BGR", 0xd3a8bb, "Begin Graphic Object");
	public static final StructuredFieldId BEGIN_FONT = new StructuredFieldId(
																"BFN", 0xd3a889, "Begin Font");
	/**
	 * Where two identifiers share a base abbreviation, the label takes a digit suffix matching the
	 * (1) or (2) in the description, which keeps labels distinct; the same holds for EIM1/EIM2,
	 * MCF1/MCF2, PGP1/PGP2 and PTD1/PTD2.
	 */
	public static final StructuredFieldId BEGIN_IMAGE_1 = new StructuredFieldId(
																"BIM1", 0xd3a87b, "Begin Image (1)");
	public static final StructuredFieldId BEGIN_IOCA_2 = new StructuredFieldId(
																"BIM2", 0xd3a8fb, "Begin IOCA (2)");
	public static final StructuredFieldId BEGIN_MEDIUM_MAP = new StructuredFieldId(
																"BMM", 0xd3a8cc, "Begin Medium Map");
	public static final StructuredFieldId BEGIN_MEDIUM_OVERLAY = new StructuredFieldId(
																"BMO", 0xd3a8df, "Begin Medium Overlay");
	public static final StructuredFieldId BEGIN_OBJECT_CONTAINER = new StructuredFieldId(
																"BOC", 0xd3a892, "Begin Object Container");
	public static final StructuredFieldId BEGIN_NAMED_PAGE_GROUP = new StructuredFieldId(
																"BNG", 0xd3a8ad, "Begin Named Page Group");
	public static final StructuredFieldId BEGIN_OBJECT_ENVIRONMENT_GROUP = new StructuredFieldId(
																"BOG", 0xd3a8c7, "Begin Object Environment Group");
	public static final StructuredFieldId BEGIN_PAGE = new StructuredFieldId(
																"BPG", 0xd3a8af, "Begin Page");
	public static final StructuredFieldId BEGIN_PAGE_MAP = new StructuredFieldId(
																"BPM", 0xd3a8cb, "Begin Page Map");
	public static final StructuredFieldId BEGIN_PAGE_SEGMENT = new StructuredFieldId(
																"BPS", 0xd3a85f, "Begin Page Segment");
	public static final StructuredFieldId BEGIN_PRESENTATION_TEXT = new StructuredFieldId(
																"BPT", 0xd3a89b, "Begin Presentation Text");
	/**
	 * The label is padded with a trailing space to three characters, so any code comparing labels
	 * must include the space; "BR" alone will not match.
	 */
	public static final StructuredFieldId BEGIN_RESOURCE = new StructuredFieldId(
																"BR ", 0xd3a8ce, "Begin Resource");
	public static final StructuredFieldId BEGIN_RESOURCE_GROUP = new StructuredFieldId(
																"BRG", 0xd3a8c6, "Begin Resource Group");
	public static final StructuredFieldId CONDITIONAL_PROCESSING_CONTROL = new StructuredFieldId(
																"CCP", 0xd3a7ca, "Conditional Processing Control");
	public static final StructuredFieldId CODED_FONT_CONTROL = new StructuredFieldId(
																"CFC", 0xd3a78a, "Coded Font Control");
	public static final StructuredFieldId CODED_FONT_INDEX = new StructuredFieldId(
																"CFI", 0xd38c8a, "Coded Font Index");
	public static final StructuredFieldId CODE_PAGE_CONTROL = new StructuredFieldId(
																"CPC", 0xd3a787, "Code Page Control");
	public static final StructuredFieldId CODE_PAGE_DESCRIPTOR = new StructuredFieldId(
																"CPD", 0xd3a687, "Code Page Descriptor");
	public static final StructuredFieldId CODE_PAGE_INDEX = new StructuredFieldId(
																"CPI", 0xd38c87, "Code Page Index");
	public static final StructuredFieldId COMPOSED_TEXT_CONTROL = new StructuredFieldId(
																"CTC", 0xd3a79b, "Composed Text Control");
	public static final StructuredFieldId DATA_MAP_TRANSMISSION_SUBCASE_DESCRIPTOR = new StructuredFieldId(
																"DXD", 0xd3a6e3, "Data Map Transmission Subcase Descriptor");
	public static final StructuredFieldId END_ACTIVE_ENVIRONMENT_GROUP = new StructuredFieldId(
																"EAG", 0xd3a9c9, "End Active Environment Group");
	public static final StructuredFieldId END_BAR_CODE_OBJECT = new StructuredFieldId(
																"EBC", 0xd3a9eb, "End Bar Code Object");
	public static final StructuredFieldId END_CODED_FONT = new StructuredFieldId(
																"ECF", 0xd3a98a, "End Coded Font");
	public static final StructuredFieldId END_CODE_PAGE = new StructuredFieldId(
																"ECP", 0xd3a987, "End Code Page");
	public static final StructuredFieldId END_DOCUMENT_ENVIRONMENT_GROUP = new StructuredFieldId(
																"EDG", 0xd3a9c4, "End Document Environment Group");
	public static final StructuredFieldId END_DOCUMENT_INDEX = new StructuredFieldId(
																"EDI", 0xd3a9a7, "End Document Index");
	public static final StructuredFieldId END_DATA_MAP = new StructuredFieldId(
																"EDM", 0xd3a9ca, "End Data Map");
	public static final StructuredFieldId END_DOCUMENT = new StructuredFieldId(
																"EDT", 0xd3a9a8, "End Document");
	public static final StructuredFieldId END_DATA_MAP_TRANSMISSION_SUBCASE = new StructuredFieldId(
																"EDX", 0xd3a9e3, "End Data Map Transmission Subcase");
	public static final StructuredFieldId END_FORM_ENVIRONMENT_GROUP = new StructuredFieldId(
																"EFG", 0xd3a9c5, "End Form Environment Group");
	public static final StructuredFieldId END_FORM_MAP = new StructuredFieldId(
																"EFM", 0xd3a9cd, "End Form Map");
	public static final StructuredFieldId END_FONT = new StructuredFieldId(
																"EFN", 0xd3a989, "End Font");
	public static final StructuredFieldId END_GRAPHIC_OBJECT = new StructuredFieldId(
																"EGR", 0xd3a9bb, "End Graphic Object");
	public static final StructuredFieldId END_IMAGE_BLOCK = new StructuredFieldId(
																"EIM1", 0xd3a97b, "End Image Block");
	public static final StructuredFieldId END_IOCA_BLOCK = new StructuredFieldId(
																"EIM2", 0xd3a9fb, "End IOCA Block");
	public static final StructuredFieldId END_MEDIUM_MAP = new StructuredFieldId(
																"EMM", 0xd3a9cc, "End Medium Map");
	public static final StructuredFieldId END_MEDIUM_OVERLAY = new StructuredFieldId(
																"EMO", 0xd3a9df, "End Medium Overlay");
	public static final StructuredFieldId END_NAMED_PAGE_GROUP = new StructuredFieldId(
																"ENG", 0xd3a9ad, "End Named Page Group");
	public static final StructuredFieldId END_OBJECT_CONTAINER = new StructuredFieldId(
																"EOC", 0xd3a992, "End Object Container");
	public static final StructuredFieldId END_OBJECT_ENVIRONMENT_GROUP = new StructuredFieldId(
																"EOG", 0xd3a9c7, "End Object Environment Group");
	public static final StructuredFieldId END_PAGE = new StructuredFieldId(
																"EPG", 0xd3a9af, "End Page");
	public static final StructuredFieldId END_PAGE_MAP = new StructuredFieldId(
																"EPM", 0xd3a9cb, "End Page Map");
	public static final StructuredFieldId END_PAGE_SEGMENT = new StructuredFieldId(
																"EPS", 0xd3a95f, "End Page Segment");
	public static final StructuredFieldId END_PRESENTATION_TEXT = new StructuredFieldId(
																"EPT", 0xd3a99b, "End Presentation Text");
	/**
	 * Padded with a trailing space to three characters, like the label of BEGIN_RESOURCE.
	 */
	public static final StructuredFieldId END_RESOURCE = new StructuredFieldId(
																"ER ", 0xd3a9ce, "End Resource");
	public static final StructuredFieldId END_RESOURCE_GROUP = new StructuredFieldId(
																"ERG", 0xd3a9c6, "End Resource Group");
	public static final StructuredFieldId FIXED_DATA_SIZE = new StructuredFieldId(
																"FDS", 0xd3aaec, "Fixed Data Size");
	public static final StructuredFieldId FIXED_DATA_TEXT = new StructuredFieldId(
																"FDX", 0xd3eeec, "Fixed Data Text");
	public static final StructuredFieldId FORM_ENVIRONMENT_GROUP_DESCRIPTOR = new StructuredFieldId(
																"FGD", 0xd3a6c5, "Form Environment Group Descriptor");
	public static final StructuredFieldId FONT_CONTROL = new StructuredFieldId(
																"FNC", 0xd3a789, "Font Control");
	public static final StructuredFieldId FONT_DESCRIPTOR = new StructuredFieldId(
																"FND", 0xd3a689, "Font Descriptor");
	public static final StructuredFieldId FONT_PATTERNS = new StructuredFieldId(
																"FNG", 0xd3ee89, "Font Patterns");
	public static final StructuredFieldId FONT_INDEX = new StructuredFieldId(
																"FNI", 0xd38c89, "Font Index");
	public static final StructuredFieldId FONT_PATTERNS_MAP = new StructuredFieldId(
																"FNM", 0xd3a289, "Font Patterns Map");
	public static final StructuredFieldId FONT_NAME_MAP = new StructuredFieldId(
																"FNN", 0xd3ab89, "Font Name Map");
	public static final StructuredFieldId FONT_ORIENTATION = new StructuredFieldId(
																"FNO", 0xd3ae89, "Font Orientation");
	public static final StructuredFieldId FONT_POSITION = new StructuredFieldId(
																"FNP", 0xd3ac89, "Font Position");
	public static final StructuredFieldId GRAPHICS_DATA = new StructuredFieldId(
																"GAD", 0xd3eebb, "Graphics Data");
	public static final StructuredFieldId GRAPHICS_DATA_DESCRIPTOR = new StructuredFieldId(
																"GDD", 0xd3a6bb, "Graphics Data Descriptor");
	public static final StructuredFieldId IMAGE_CELL_POSITION = new StructuredFieldId(
																"ICP", 0xd3ac7b, "Image Cell Position");
	public static final StructuredFieldId IMAGE_DATA_DESCRIPTOR = new StructuredFieldId(
																"IDD", 0xd3a6fb, "Image Data Descriptor");
	public static final StructuredFieldId INVOKE_DATA_MAP = new StructuredFieldId(
																"IDM", 0xd3abca, "Invoke Data Map");
	public static final StructuredFieldId IMAGE_INPUT_DESCRIPTOR = new StructuredFieldId(
																"IID", 0xd3a67b, "Image Input Descriptor");
	public static final StructuredFieldId INVOKE_MEDIUM_MAP = new StructuredFieldId(
																"IMM", 0xd3abcc, "Invoke Medium Map");
	public static final StructuredFieldId INCLUDE_OBJECT = new StructuredFieldId(
																"IOB", 0xd3afc3, "Include Object");
	public static final StructuredFieldId IMAGE_OUTPUT_CONTROL = new StructuredFieldId(
																"IOC", 0xd3a77b, "Image Output Control");
	public static final StructuredFieldId INDEX_ELEMENT = new StructuredFieldId(
																"IEL", 0xd3b2a7, "Index Element");
	public static final StructuredFieldId IMAGE_PICTURE_DATA = new StructuredFieldId(
																"IPD", 0xd3eefb, "Image Picture Data");
	public static final StructuredFieldId INSERT_PAGE = new StructuredFieldId(
																"IPG", 0xd3afaf, "Insert Page");
	public static final StructuredFieldId INCLUDE_PAGE_OVERLAY = new StructuredFieldId(
																"IPO", 0xd3afd8, "Include Page Overlay");
	public static final StructuredFieldId INCLUDE_PAGE_SEGMENT = new StructuredFieldId(
																"IPS", 0xd3af5f, "Include Page Segment");
	public static final StructuredFieldId IMAGE_RASTER_DATA = new StructuredFieldId(
																"IRD", 0xd3ee7b, "Image Raster Data");
	public static final StructuredFieldId LINK_LOGICAL_ELEMENT = new StructuredFieldId(
																"LLE", 0xd3b490, "Link Logical Element");
	public static final StructuredFieldId LINE_DESCRIPTOR_COUNT = new StructuredFieldId(
																"LNC", 0xd3aae7, "Line Descriptor Count");
	public static final StructuredFieldId LINE_DESCRIPTOR = new StructuredFieldId(
																"LND", 0xd3a6e7, "Line Descriptor");
	public static final StructuredFieldId MAP_BAR_CODE = new StructuredFieldId(
																"MBC", 0xd3abeb, "Map Bar Code");
	public static final StructuredFieldId MEDIUM_COPY_COUNT = new StructuredFieldId(
																"MCC", 0xd3a288, "Medium Copy Count");
	public static final StructuredFieldId MAP_CODED_FONT_1 = new StructuredFieldId(
																"MCF1", 0xd3b18a, "Map Coded Font (1)");
	public static final StructuredFieldId MAP_CODED_FONT_2 = new StructuredFieldId(
																"MCF2", 0xd3ab8a, "Map Coded Font (2)");
	public static final StructuredFieldId MEDIUM_DESCRIPTOR = new StructuredFieldId(
																"MDD", 0xd3a688, "Medium Descriptor");
	public static final StructuredFieldId MEDIUM_FINISHING_CONTROL = new StructuredFieldId(
																"MFC", 0xd3a088, "Medium Finishing Control");
	public static final StructuredFieldId MAP_GRAPHIC_OBJECT = new StructuredFieldId(
																"MGO", 0xd3abbb, "Map Graphic Object");
	public static final StructuredFieldId MAP_IO_IMAGE_OBJECT = new StructuredFieldId(
																"MIO", 0xd3abfb, "Map IO Image Object");
	public static final StructuredFieldId MEDIUM_MODIFICATION_CONTROL = new StructuredFieldId(
																"MMC", 0xd3a788, "Medium Modification Control");
	public static final StructuredFieldId MAP_MEDIUM_OVERLAY = new StructuredFieldId(
																"MMO", 0xd3b1df, "Map Medium Overlay");
	public static final StructuredFieldId MAP_MEDIA_TYPE = new StructuredFieldId(
																"MMT", 0xd3ab88, "Map Media Type");
	public static final StructuredFieldId MAP_PAGE_OVERLAY = new StructuredFieldId(
																"MPO", 0xd3abd8, "Map Page Overlay");
	public static final StructuredFieldId MAP_PAGE_SEGMENT = new StructuredFieldId(
																"MPS", 0xd3b15f, "Map Page Segment");
	public static final StructuredFieldId MAP_MEDIUM_SUPPRESSION = new StructuredFieldId(
																"MSU", 0xd3abea, "Map Medium Suppression");
	public static final StructuredFieldId NO_OPERATION = new StructuredFieldId(
																"NOP", 0xd3eeee, "No Operation (Comment)");
	public static final StructuredFieldId OBJECT_AREA_DESCRIPTOR = new StructuredFieldId(
																"OBD", 0xd3a66b, "Object Area Descriptor");
	public static final StructuredFieldId OBJECT_AREA_POSITION = new StructuredFieldId(
																"OBP", 0xd3ac6b, "Object Area Position");
	public static final StructuredFieldId PRESENTATION_FIDELITY_CONTROL = new StructuredFieldId(
																"PFC", 0xd3b288, "Presentation Fidelity Control");
	public static final StructuredFieldId PAGE_DESCRIPTOR = new StructuredFieldId(
																"PGD", 0xd3a6af, "Page Descriptor");
	public static final StructuredFieldId PAGE_POSITION_1 = new StructuredFieldId(
																"PGP1", 0xd3acaf, "Page Position (1)");
	public static final StructuredFieldId PAGE_POSITION_2 = new StructuredFieldId(
																"PGP2", 0xd3b1af, "Page Position (2)");
	public static final StructuredFieldId PAGE_MODIFICATION_CONTROL = new StructuredFieldId(
																"PMC", 0xd3a7af, "Page Modification Control");
	public static final StructuredFieldId PRESENTATION_TEXT_DESCRIPTOR_1 = new StructuredFieldId(
																"PTD1", 0xd3a69b, "Presentation Text Descriptor (1)");
	public static final StructuredFieldId PRESENTATION_TEXT_DESCRIPTOR_2 = new StructuredFieldId(
																"PTD2", 0xd3b19b, "Presentation Text Descriptor (2)");
	public static final StructuredFieldId PRESENTATION_TEXT_DATA = new StructuredFieldId(
																"PTX", 0xd3ee9b, "Presentation Text Data");
	public static final StructuredFieldId TAG_LOGICAL_ELEMENT = new StructuredFieldId(
																"TLE", 0xd3a090, "Tag Logical Element");

	/**
	 * This and the next three markers all use -1, which the constructor files under the same
	 * registry key in declaration order, so each overwrites the one before and the registry ends
	 * up mapping -1 to IO_ERROR_MARKER. fromValue(-1) therefore returns IO_ERROR_MARKER, not this
	 * constant, although the four constants remain distinct objects that can be compared with ==.
	 */
	public static final StructuredFieldId UNKNOWN_SFID = new StructuredFieldId(
																"XXX", -1, "Not a real SFID");
	/**
	 * Marks line data rather than a structured field; because it shares -1 with the other markers,
	 * it cannot be reached through fromValue, only through this constant.
	 */
	public static final StructuredFieldId LINE_DATA = new StructuredFieldId(
																"LINE DATA", -1, "Line data, NOT a structured field");
	/**
	 * Another -1 marker overwritten in the registry by IO_ERROR_MARKER, so the only way to obtain
	 * it is through this constant.
	 */
	public static final StructuredFieldId END_OF_FILE_MARKER = new StructuredFieldId(
																"END_OF_FILE", -1, "End of file");
	/**
	 * Declared last of the -1 markers, so it is the instance the registry keeps for -1 and the one
	 * fromValue(-1) hands back.
	 */
	public static final StructuredFieldId IO_ERROR_MARKER = new StructuredFieldId(
																"IO_ERROR", -1, "I/O Error");

	/**
	 * The raw identifier, or -1 for the markers; final like the other public fields, so an
	 * instance never changes after it is registered.
	 */
	public final int sfidValue;
	/**
	 * Boxed form of sfidValue, created once in the constructor and used as this instance's
	 * registry key.
	 */
	public final Integer sfidKey;
	/**
	 * Short mnemonic such as BPG; some carry a digit suffix or a trailing space, and the markers
	 * and the placeholders from fromValue use labels such as END_OF_FILE or ???.
	 */
	public final String label;
	/**
	 * Readable name shown next to the label; every placeholder created by fromValue reads Unknown
	 * SFID.
	 */
	public final String description;
	
	/**
	 * Private so that only the static constants and fromValue create instances; each call also
	 * registers the new instance, replacing any earlier one filed under the same value.
	 */
	private StructuredFieldId(String label, int value, String description)
	{
		this.label = label;
		this.description = description;
		sfidValue = value;
		sfidKey = new Integer(value);
		// For the declared constants this runs while the class is still initializing, which is why
		// registry must already exist; a put with an existing key replaces the earlier instance
		// without any error.
		registry.put( sfidKey, this );
	}
	
	/**
	 * Resolves a raw value to its instance: a registered value returns the shared object, so
	 * fromValue(0xd3a8af) yields BEGIN_PAGE. An unregistered value gets a new placeholder labeled
	 * ??? that the constructor also registers, so a second call with the same value returns that
	 * same placeholder instead of another new one. The result is never null, and -1 resolves to
	 * IO_ERROR_MARKER.
	 */
	public static StructuredFieldId fromValue(int aValue)
	{
		// A fresh Integer with an equal value still finds the entry, because Integer's equals and
		// hashCode compare the numeric value, not object identity.
		Integer key = new Integer(aValue);
		StructuredFieldId aSfid = (StructuredFieldId)registry.get(key);
		// Each distinct unknown value adds one permanent entry to the static registry, so the map
		// grows with the number of different unrecognized values looked up while the program runs.
		if (aSfid==null) aSfid = new StructuredFieldId( "???", aValue, 
													"Unknown SFID" );
		return aSfid;
	}
	
	/**
	 * Same as reading the public sfidValue field; returns -1 for each of the four markers.
	 */
	public int getValue() 
	{
		return sfidValue;
	}
}
