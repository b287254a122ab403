package com.selverix.d2e.transform.component.afp.common;

import java.util.HashMap;

/**
 * Definition of a Structured Field ID (SFID). A static instance exists for each known SFID; unknown values
 * looked up through <code>fromValue</code> get an instance of their own.
 */
public class StructuredFieldId {

  /**
   * Single-bit masks.
   */
  public static final int FLAG_1  = 0x00000001;
  /**
   * Bit masks from the lowest bit (FLAG_1) to the sign bit (FLAG_32); each constant is the one
   * before it times two.
   */
  public static final int FLAG_2  = 0x00000002;
  public static final int FLAG_3  = 0x00000004;
  public static final int FLAG_4  = 0x00000008;
  public static final int FLAG_5  = 0x00000010;
  public static final int FLAG_6  = 0x00000020;
  public static final int FLAG_7  = 0x00000040;
  public static final int FLAG_8  = 0x00000080;
  public static final int FLAG_9  = 0x00000100;
  public static final int FLAG_10 = 0x00000200;
  public static final int FLAG_11 = 0x00000400;
  public static final int FLAG_12 = 0x00000800;
  public static final int FLAG_13 = 0x00001000;
  public static final int FLAG_14 = 0x00002000;
  public static final int FLAG_15 = 0x00004000;
  public static final int FLAG_16 = 0x00008000;
  public static final int FLAG_17 = 0x00010000;
  public static final int FLAG_18 = 0x00020000;
  public static final int FLAG_19 = 0x00040000;
  public static final int FLAG_20 = 0x00080000;
  public static final int FLAG_21 = 0x00100000;
  public static final int FLAG_22 = 0x00200000;
  public static final int FLAG_23 = 0x00400000;
  public static final int FLAG_24 = 0x00800000;
  public static final int FLAG_25 = 0x01000000;
  public static final int FLAG_26 = 0x02000000;
  public static final int FLAG_27 = 0x04000000;
  public static final int FLAG_28 = 0x08000000;
  public static final int FLAG_29 = 0x10000000;
  public static final int FLAG_30 = 0x20000000;
  public static final int FLAG_31 = 0x40000000;
  /**
   * As an int this is negative, so a test on this bit must use a nonzero check, not a
   * greater-than-zero check.
   */
  public static final int FLAG_32 = 0x80000000;

  /**
   * Map from boxed SFID value to instance.
   */
  private static HashMap BY_VALUE = new HashMap(160);

  /**
   * SFID for BAG (X'D3A8C9').
   */
  public static final StructuredFieldId BEGIN_ACTIVE_ENVIRONMENT_GROUP = new StructuredFieldId(
    "BAG", 0x00d3a8c9, "Begin Active Environment Group");

  /**
   * SFID for BBC/Begin Bar Code Object (X'D3A8EB').
   */
  public static final StructuredFieldId BEGIN_BAR_CODE_OBJECT = new StructuredFieldId("BBC", 0x00d3a8eb,
    "Begin Bar Code Object");

  /**
   * SFID for BCF/Begin Coded Font (X'D3A88A').
   */
  public static final StructuredFieldId BEGIN_CODED_FONT = new StructuredFieldId("BCF", 0x00d3a88a,
    "Begin Coded Font");

  /**
   * SFID for BCP/Begin Code Page (X'D3A887').
   */
  public static final StructuredFieldId BEGIN_CODE_PAGE = new StructuredFieldId("BCP", 0x00d3a887, "Begin Code Page");

  /**
   * SFID for BDA/Bar Code Data (X'D3EEEB').
   */
  public static final StructuredFieldId BAR_CODE_DATA = new StructuredFieldId("BDA", 0x00d3eeeb, "Bar Code Data");

  /**
   * SFID for Bar Code Data Descriptor (X'D3A6EB').
   */
  public static final StructuredFieldId BAR_CODE_DATA_DESCRIPTOR = new StructuredFieldId("BDD", 0x00d3a6eb,
    "Bar Code Data Descriptor");

  /**
   * SFID for BDG/Begin Document Environment Group (X'D3A8C4').
   */
  public static final StructuredFieldId BEGIN_DOCUMENT_ENVIRONMENT_GROUP = new StructuredFieldId("BDG", 0x00d3a8c4,
    "Begin Document Environment Group");

  /**
   * SFID for BDI/Begin Document Index (X'D3A8A7').
   */
  public static final StructuredFieldId BEGIN_DOCUMENT_INDEX = new StructuredFieldId("BDI", 0x00d3a8a7,
    "Begin Document Index");

  /**
   * SFID for Begin Data Map (X'D3A8CA').
   */
  public static final StructuredFieldId BEGIN_DATA_MAP = new StructuredFieldId("BDM", 0x00d3a8ca, "Begin Data Map");

  /**
   * SFID for BDT/Begin Document (X'D3A8A8').
   */
  public static final StructuredFieldId BEGIN_DOCUMENT = new StructuredFieldId("BDT", 0x00d3a8a8, "Begin Document");

  /**
   * SFID for BDX/Begin Data Map Transmission Subcase (X'D3A8E3').
   */
  public static final StructuredFieldId BEGIN_DATA_MAP_TRANSMISSION_SUBCASE = new StructuredFieldId("BDX", 0x00d3a8e3,
    "Begin Data Map Transmission Subcase");
  
  /**
   * SFID for BFG/Begin Form Environment Group (X'D3A8C5').
   */
  public static final StructuredFieldId BEGIN_FORM_ENVIRONMENT_GROUP = new StructuredFieldId("BFG", 0x00d3a8c5,
    "Begin Form Environment Group");
    
  /**
   * SFID for Begin Form Map (X'D3A8CD').
   */
  public static final StructuredFieldId BEGIN_FORM_MAP = new StructuredFieldId("BFM", 0x00d3a8cd, "Begin Form Map");

  /**
   * SFID for Begin Graphic (X'D3A8BB').
   */
  public static final StructuredFieldId BEGIN_GRAPHIC_OBJECT = new StructuredFieldId("BGR", 0x00d3a8bb,
    "Begin Graphic Object");
    
  /**
   * SFID for BFN/Begin Font (X'D3A889').
   */
  public static final StructuredFieldId BEGIN_FONT = new StructuredFieldId("BFN", 0x00d3a889, "Begin Font");
  
  /**
   * SFID for BIM/Begin Image (X'D3A87B').
   */
  public static final StructuredFieldId BEGIN_IMAGE_1 = new StructuredFieldId("BIM1", 0x00d3a87b, "Begin Image (1)");
  
  /**
   * SFID for BIM/Begin IOCA (X'D3A8FB').
   */
  public static final StructuredFieldId BEGIN_IOCA_2 = new StructuredFieldId("BIM2", 0x00d3a8fb, "Begin IOCA (2)");
  
  /**
   * SFID for BMM/Begin Medium Map (X'D3A8CC').
   */
  public static final StructuredFieldId BEGIN_MEDIUM_MAP = new StructuredFieldId("BMM", 0x00d3a8cc, "Begin Medium Map");
  
  /**
   * SFID for BMO/Begin Medium Overlay (X'D3A8DF').
   */
  public static final StructuredFieldId BEGIN_MEDIUM_OVERLAY = new StructuredFieldId("BMO", 0x00d3a8df,
    "Begin Medium Overlay");

  /**
   * SFID for Begin Object Container (X'D3A892').
   */
  public static final StructuredFieldId BEGIN_OBJECT_CONTAINER = new StructuredFieldId("BOC", 0x00d3a892,
    "Begin Object Container");

  /**
   * SFID for Begin Named Page Group (X'D3A8AD').
   */
  public static final StructuredFieldId BEGIN_NAMED_PAGE_GROUP = new StructuredFieldId("BNG", 0x00d3a8ad,
    "Begin Named Page Group");

  /**
   * SFID for BOG/Begin Object Environment Group (X'D3A8C7').
   */
  public static final StructuredFieldId BEGIN_OBJECT_ENVIRONMENT_GROUP = new StructuredFieldId("BOG", 0x00d3a8c7,
    "Begin Object Environment Group");
  
  /**
   * SFID for Begin Page (X'D3A8AF').
   */
  public static final StructuredFieldId BEGIN_PAGE = new StructuredFieldId("BPG", 0x00d3a8af, "Begin Page");
  
  /**
   * SFID for Begin Page Map (X'D3A8CB').
   */
  public static final StructuredFieldId BEGIN_PAGE_MAP = new StructuredFieldId("BPM", 0x00d3a8cb, "Begin Page Map");
    
  /**
   * SFID for BPS/Begin Page Segment (X'D3A85F').
   */
  public static final StructuredFieldId BEGIN_PAGE_SEGMENT = new StructuredFieldId("BPS", 0x00d3a85f,
    "Begin Page Segment");

  /**
   * SFID for BPT/Begin Presentation Text (X'D3A89B').
   */
  public static final StructuredFieldId BEGIN_PRESENTATION_TEXT = new StructuredFieldId("BPT", 0x00d3a89b,
    "Begin Presentation Text");

  /**
   * SFID for BR /Begin Resource (X'D3A8CE').
   */
  public static final StructuredFieldId BEGIN_RESOURCE = new StructuredFieldId("BR ", 0x00d3a8ce, "Begin Resource");

  /**
   * SFID for BRG/Begin Resource Group (X'D3A8C6').
   */
  public static final StructuredFieldId BEGIN_RESOURCE_GROUP = new StructuredFieldId("BRG", 0x00d3a8c6,
    "Begin Resource Group");

  /**
   * SFID for CCP/Conditional Processing Control (X'D3A7CA').
   */
  public static final StructuredFieldId CONDITIONAL_PROCESSING_CONTROL = new StructuredFieldId("CCP", 0x00d3a7ca,
    "Conditional Processing Control");

  /**
   * SFID for CFC/Coded Font Control (X'D3A78A').
   */
  public static final StructuredFieldId CODED_FONT_CONTROL = new StructuredFieldId("CFC", 0x00d3a78a,
    "Coded Font Control");
  
  /**
   * SFID for CFI/Coded Font Index (X'D38C8A').
   */
  public static final StructuredFieldId CODED_FONT_INDEX = new StructuredFieldId("CFI", 0x00d38c8a, "Coded Font Index");

  /**
   * SFID for CPC/Code Page Control (X'D3A787').
   */
  public static final StructuredFieldId CODE_PAGE_CONTROL = new StructuredFieldId("CPC", 0x00d3a787,
    "Code Page Control");

  /**
   * SFID for CPD/Code Page Descriptor (X'D3A687').
   */
  public static final StructuredFieldId CODE_PAGE_DESCRIPTOR = new StructuredFieldId("CPD", 0x00d3a687,
    "Code Page Descriptor");

  /**
   * SFID for Code Page Index (X'D38C87').
   */
  public static final StructuredFieldId CODE_PAGE_INDEX = new StructuredFieldId("CPI", 0x00d38c87, "Code Page Index");

  /**
   * SFID for CTC/Composed Text Control (X'D3A79B').
   */
  public static final StructuredFieldId COMPOSED_TEXT_CONTROL = new StructuredFieldId("CTC", 0x00d3a79b,
    "Composed Text Control");

  /**
   * SFID for DXD/Data Map Transmission Subcase Descriptor (X'D3A6E3').
   */
  public static final StructuredFieldId DATA_MAP_TRANSMISSION_SUBCASE_DESCRIPTOR = new StructuredFieldId("DXD",
    0x00d3a6e3, "Data Map Transmission Subcase Descriptor");
    
  /**
   * SFID for EAG/End Active Environment Group (X'D3A9C9').
   */
  public static final StructuredFieldId END_ACTIVE_ENVIRONMENT_GROUP = new StructuredFieldId("EAG", 0x00d3a9c9,
    "End Active Environment Group");

  /**
   * SFID for EBC/End Bar Code Object (X'D3A9EB').
   */
  public static final StructuredFieldId END_BAR_CODE_OBJECT = new StructuredFieldId("EBC", 0x00d3a9eb,
    "End Bar Code Object");

  /**
   * SFID for ECF/End Coded Font (X'D3A98A').
   */
  public static final StructuredFieldId END_CODED_FONT = new StructuredFieldId("ECF", 0x00d3a98A, "End Coded Font");

  /**
   * SFID for ECP/End Code Page (X'D3A987').
   */
  public static final StructuredFieldId END_CODE_PAGE = new StructuredFieldId("ECP", 0x00d3a987, "End Code Page");

  /**
   * SFID for EDG/End Document Environment Group (X'D3A9C4').
   */
  public static final StructuredFieldId END_DOCUMENT_ENVIRONMENT_GROUP = new StructuredFieldId("EDG", 0x00d3a9c4,
    "End Document Environment Group");

  /**
   * SFID for EDI/End Document Index (X'D3A9A7').
   */
  public static final StructuredFieldId END_DOCUMENT_INDEX = new StructuredFieldId("EDI", 0x00d3a9a7,
    "End Document Index");

  /**
   * SFID for End Data Map (X'D3A9CA').
   */
  public static final StructuredFieldId END_DATA_MAP = new StructuredFieldId("EDM", 0x00d3a9ca, "End Data Map");
  
  /**
   * SFID for EDT/End Document (X'D3A9A8').
   */
  public static final StructuredFieldId END_DOCUMENT = new StructuredFieldId("EDT", 0x00d3a9A8, "End Document");

  /**
   * SFID for EDX/End Data Map Transmission Subcase (X'D3A9E3').
   */
  public static final StructuredFieldId END_DATA_MAP_TRANSMISSION_SUBCASE = new StructuredFieldId("EDX", 0x00d3a9e3,
    "End Data Map Transmission Subcase");
  
  /**
   * SFID for EFG/End Form Environment Group (X'D3A9C5').
   */
  public static final StructuredFieldId END_FORM_ENVIRONMENT_GROUP = new StructuredFieldId("EFG", 0x00d3a9c5,
    "End Form Environment Group");
    
  /**
   * SFID for EFM/End Form Map (X'D3A9CD').
   */
  public static final StructuredFieldId END_FORM_MAP = new StructuredFieldId("EFM", 0x00d3a9cd, "End Form Map");

  /**
   * SFID for EFN/End Font (X'D3A989').
   */
  public static final StructuredFieldId END_FONT = new StructuredFieldId("EFN", 0x00d3a989, "End Font");
  
  /**
   * SFID for EGR/End Graphic Object (X'D3A9BB').
   */
  public static final StructuredFieldId END_GRAPHIC_OBJECT = new StructuredFieldId("EGR", 0x00d3a9bb,
    "End Graphic Object");

  /**
   * SFID for EIM/End Image (X'D3A97B').
   */
  public static final StructuredFieldId END_IMAGE_BLOCK = new StructuredFieldId("EIM1", 0x00d3a97b, "End Image Block");
  
  /**
   * SFID for EIM/End IOCA Block (X'D3A9FB').
   */
  public static final StructuredFieldId END_IOCA_BLOCK = new StructuredFieldId("EIM2", 0x00d3a9fb, "End IOCA Block");
    
  /**
   * SFID for EMM/End Medium Map (X'D3A9CC').
   */
  public static final StructuredFieldId END_MEDIUM_MAP = new StructuredFieldId("EMM", 0x00d3a9cc, "End Medium Map");

  /**
   * SFID for EMO/End Medium Overlay (X'D3A9DF').
   */
  public static final StructuredFieldId END_MEDIUM_OVERLAY = new StructuredFieldId("EMO", 0x00d3a9df,
    "End Medium Overlay");

  /**
   * SFID for End Named Page Group (X'D3A9AD').
   */
  public static final StructuredFieldId END_NAMED_PAGE_GROUP = new StructuredFieldId("ENG", 0x00d3a9ad,
    "End Named Page Group");

  /**
   * SFID for End Object Container (X'D3A992').
   */
  public static final StructuredFieldId END_OBJECT_CONTAINER = new StructuredFieldId("EOC", 0x00d3a992,
    "End Object Container");

  /**
   * SFID for EOG/End Object Environment Group (X'D3A9C7').
   */
  public static final StructuredFieldId END_OBJECT_ENVIRONMENT_GROUP = new StructuredFieldId("EOG", 0x00d3a9c7,
    "End Object Environment Group");
    
  /**
   * SFID for EPG/End Page (X'D3A9AF').
   */
  public static final StructuredFieldId END_PAGE = new StructuredFieldId("EPG", 0x00d3a9AF, "End Page");
  
  /**
   * SFID for End Page Map (X'D3A9CB').
   */
  public static final StructuredFieldId END_PAGE_MAP = new StructuredFieldId("EPM", 0x00d3a9cb, "End Page Map");
  
  /**
   * SFID for EPS/End Page Segment (X'D3A95F').
   */
  public static final StructuredFieldId END_PAGE_SEGMENT = new StructuredFieldId("EPS", 0x00d3a95f,
    "End Page Segment");

  /**
   * SFID for EPT/End Presentation Text (X'D3A99B').
   */
  public static final StructuredFieldId END_PRESENTATION_TEXT = new StructuredFieldId("EPT", 0x00d3a99b,
    "End Presentation Text");

  /**
   * SFID for End Resource (X'D3A9CE').
   */
  public static final StructuredFieldId END_RESOURCE = new StructuredFieldId("ER ", 0x00d3a9ce, "End Resource");

  /**
   * SFID for ERG/End Resource Group (X'D3A9C6').
   */
  public static final StructuredFieldId END_RESOURCE_GROUP = new StructuredFieldId("ERG", 0x00d3a9c6,
    "End Resource Group");

  /**
   * SFID for FDS/Fixed Data Size (X'D3AAEC').
   */
  public static final StructuredFieldId FIXED_DATA_SIZE = new StructuredFieldId("FDS", 0x00d3aaec,
    "Fixed Data Size");

  /**
   * SFID for Fixed Data Text (X'D3EEEC').
   */
  public static final StructuredFieldId FIXED_DATA_TEXT = new StructuredFieldId("FDX", 0x00d3eeec, "Fixed Data Text");

  /**
   * SFID for FGD/Form Environment Group Descriptor (X'D3A6C5').
   */
  public static final StructuredFieldId FORM_ENVIRONMENT_GROUP_DESCRIPTOR = new StructuredFieldId("FGD", 0x00d3a6c5,
    "Form Environment Group Descriptor");
    
  /**
   * SFID for FNC/Font Control (X'D3A789').
   */
  public static final StructuredFieldId FONT_CONTROL = new StructuredFieldId("FNC", 0x00d3a789, "Font Control");

  /**
   * SFID for FND/Font Descriptor (X'D3A689').
   */
  public static final StructuredFieldId FONT_DESCRIPTOR = new StructuredFieldId("FND", 0x00d3a689, "Font Descriptor");

  /**
   * SFID for FNG/Font Patterns (X'D3EE89').
   */
  public static final StructuredFieldId FONT_PATTERNS = new StructuredFieldId("FNG", 0x00d3ee89, "Font Patterns");

  /**
   * SFID for FNI/Font Index (X'D38C89').
   */
  public static final StructuredFieldId FONT_INDEX = new StructuredFieldId("FNI", 0x00d38c89, "Font Index");
  
  /**
   * SFID for FNM/Font Patterns Map (X'D3A289').
   */
  public static final StructuredFieldId FONT_PATTERNS_MAP = new StructuredFieldId("FNM", 0x00d3a289, "Font Patterns Map");
  
  /**
   * SFID for FNN/Font Name Map (X'D3AB89').
   */
  public static final StructuredFieldId FONT_NAME_MAP = new StructuredFieldId("FNN", 0x00d3ab89, "Font Name Map");
  
  /**
   * SFID for FNO/Font Orientation (X'D3AE89').
   */
  public static final StructuredFieldId FONT_ORIENTATION = new StructuredFieldId("FNO", 0x00d3ae89, "Font Orientation");
  
  /**
   * SFID for FNP/Font Position (X'D3AC89').
   */
  public static final StructuredFieldId FONT_POSITION = new StructuredFieldId("FNP", 0x00d3ac89, "Font Position");
  
  /**
   * SFID for GAD/Graphics Data (X'D3EEBB').
   */
  public static final StructuredFieldId GRAPHICS_DATA = new StructuredFieldId("GAD", 0x00d3eebb, "Graphics Data");

  /**
   * SFID for Graphics Data Descriptor (X'D3A6BB').
   */
  public static final StructuredFieldId GRAPHICS_DATA_DESCRIPTOR = new StructuredFieldId("GDD", 0x00d3a6bb,
    "Graphics Data Descriptor");

  /**
   * SFID for ICP/Image Cell Position (X'D3AC7B').
   */
  public static final StructuredFieldId IMAGE_CELL_POSITION = new StructuredFieldId("ICP", 0x00d3ac7b,
    "Image Cell Position");

  /**
   * SFID for IDD/Image Data Descriptor (X'D3A6FB').
   */
  public static final StructuredFieldId IMAGE_DATA_DESCRIPTOR = new StructuredFieldId("IDD", 0x00d3a6fb,
    "Image Data Descriptor");

  /**
   * SFID for IDM/Invoke Data Map (X'D3ABCA').
   */
  public static final StructuredFieldId INVOKE_DATA_MAP = new StructuredFieldId("IDM", 0x00d3abca, "Invoke Data Map");

  /**
   * SFID for IID/Image Input Descriptor (X'D3A67B').
   */
  public static final StructuredFieldId IMAGE_INPUT_DESCRIPTOR = new StructuredFieldId("IID", 0x00d3a67b,
    "Image Input Descriptor");

  /**
   * SFID for IMM/Invoke Medium Map (X'D3ABCC').
   */
  public static final StructuredFieldId INVOKE_MEDIUM_MAP = new StructuredFieldId("IMM", 0x00d3abcc, "Invoke Medium Map");
  
  /**
   * SFID for IOB/Include Object (X'D3AFC3').
   */
  public static final StructuredFieldId INCLUDE_OBJECT = new StructuredFieldId("IOB", 0x00d3afc3, "Include Object");
    
  /**
   * SFID for IOC/Image Output Control (X'D3A77B').
   */
  public static final StructuredFieldId IMAGE_OUTPUT_CONTROL = new StructuredFieldId("IOC", 0x00d3a77b,
    "Image Output Control");

  /**
   * SFID for IEL/Index Element (X'D3B2A7').
   */
  public static final StructuredFieldId INDEX_ELEMENT = new StructuredFieldId("IEL", 0x00d3b2a7, "Index Element");
  
  /**
   * SFID for IPD/Image Picture Data (X'D3EEFB').
   */
  public static final StructuredFieldId IMAGE_PICTURE_DATA = new StructuredFieldId("IPD", 0x00d3eefb, "Image Picture Data");

  /**
   * SFID for Insert Page (X'D3AFAF').
   */
  public static final StructuredFieldId INSERT_PAGE = new StructuredFieldId("IPG", 0x00d3afaf, "Insert Page");
  
  /**
   * SFID for IPO/Include Page Overlay (X'D3AFD8').
   */
  public static final StructuredFieldId INCLUDE_PAGE_OVERLAY = new StructuredFieldId("IPO", 0x00d3afd8, "Include Page Overlay");
  
  /**
   * SFID for IPS/Include Page Segment (X'D3AF5F').
   */
  public static final StructuredFieldId INCLUDE_PAGE_SEGMENT = new StructuredFieldId("IPS", 0x00d3af5f, "Include Page Segment");
  
  /**
   * SFID for Image Raster Data (X'D3EE7B').
   */
  public static final StructuredFieldId IMAGE_RASTER_DATA = new StructuredFieldId("IRD", 0x00d3ee7b, "Image Raster Data");
  
  /**
   * SFID for LLE/Link Logical Element (X'D3B490').
   */
  public static final StructuredFieldId LINK_LOGICAL_ELEMENT = new StructuredFieldId("LLE", 0x00d3b490,
    "Link Logical Element");

  /**
   * SFID for Line Descriptor Count (X'D3AAE7').
   */
  public static final StructuredFieldId LINE_DESCRIPTOR_COUNT = new StructuredFieldId("LNC", 0x00d3aae7,
    "Line Descriptor Count");

  /**
   * SFID for LND/Line Descriptor (X'D3A6E7').
   */
  public static final StructuredFieldId LINE_DESCRIPTOR = new StructuredFieldId("LND", 0x00d3a6e7, "Line Descriptor");

  /**
   * SFID for Map Bar Code (X'D3ABEB').
   */
  public static final StructuredFieldId MAP_BAR_CODE = new StructuredFieldId("MBC", 0x00d3abeb, "Map Bar Code");

  /**
   * SFID for MCC/Medium Copy Count (X'D3A288').
   */
  public static final StructuredFieldId MEDIUM_COPY_COUNT = new StructuredFieldId("MCC", 0x00d3a288,
    "Medium Copy Count");

  /**
   * SFID for Map Coded Font (X'D3B18A').
   */
  public static final StructuredFieldId MAP_CODED_FONT_1 = new StructuredFieldId("MCF1", 0x00d3b18a,
        "Map Coded Font (1)");
      
  /**
   * SFID for MCF/Map Coded Font (X'D3AB8A').
   */
  public static final StructuredFieldId MAP_CODED_FONT_2 = new StructuredFieldId("MCF2", 0x00d3ab8a,
    "Map Coded Font (2)");
    
  /**
   * SFID for MDD/Medium Descriptor (X'D3A688').
   */
  public static final StructuredFieldId MEDIUM_DESCRIPTOR = new StructuredFieldId("MDD", 0x00d3a688,
    "Medium Descriptor");

  /**
   * SFID for MFC/Medium Finishing Control (X'D3A088').
   */
  public static final StructuredFieldId MEDIUM_FINISHING_CONTROL = new StructuredFieldId("MFC", 0x00d3a088,
    "Medium Finishing Control");

  /**
   * SFID for MGO/Map Graphic Object (X'D3ABBB').
   */
  public static final StructuredFieldId MAP_GRAPHIC_OBJECT = new StructuredFieldId("MGO", 0x00d3abbb,
    "Map Graphic Object");

  /**
   * SFID for MIO/Map IO Image Object (X'D3ABFB').
   */
  public static final StructuredFieldId MAP_IO_IMAGE_OBJECT = new StructuredFieldId("MIO", 0x00d3abfb,
    "Map IO Image Object");

  /**
   * SFID for Medium Modification Control (X'D3A788').
   */
  public static final StructuredFieldId MEDIUM_MODIFICATION_CONTROL = new StructuredFieldId("MMC", 0x00d3a788,
        "Medium Modification Control");
    
  /**
   * SFID for MMO/Map Medium Overlay (X'D3B1DF').
   */
  public static final StructuredFieldId MAP_MEDIUM_OVERLAY = new StructuredFieldId("MMO", 0x00d3b1df, "Map Medium Overlay");
    
  /**
   * SFID for MMT/Map Media Type (X'D3AB88').
   */
  public static final StructuredFieldId MAP_MEDIA_TYPE = new StructuredFieldId("MMT", 0x00d3ab88, "Map Media Type");

  /**
   * SFID for MPO/Map Page Overlay (X'D3ABD8').
   */
  public static final StructuredFieldId MAP_PAGE_OVERLAY = new StructuredFieldId("MPO", 0x00d3abd8,
    "Map Page Overlay");

  /**
   * SFID for MPS/Map Page Segment (X'D3B15F').
   */
  public static final StructuredFieldId MAP_PAGE_SEGMENT = new StructuredFieldId("MPS", 0x00d3b15f,
    "Map Page Segment");
  
  /**
   * SFID for MSU/Map Medium Suppression (X'D3ABEA').
   */
  public static final StructuredFieldId MAP_MEDIUM_SUPPRESSION = new StructuredFieldId("MSU", 0x00d3abea,
    "Map Medium Suppression");

  /**
   * SFID for NOP/Comment (X'D3EEEE').
   */
  public static final StructuredFieldId NO_OPERATION = new StructuredFieldId("NOP", 0x00d3eeee,
    "No Operation (Comment)");

  /**
   * SFID for OBD/Object Area descriptor (X'D3A66B').
   */
  public static final StructuredFieldId OBJECT_AREA_DESCRIPTOR = new StructuredFieldId("OBD", 0x00d3a66b,
    "Object Area Descriptor");
    
  /**
   * SFID for OBP/Object Area position (X'D3AC6B').
   */
  public static final StructuredFieldId OBJECT_AREA_POSITION = new StructuredFieldId("OBP", 0x00d3ac6b,
    "Object Area Position");
    
  /**
   * SFID for PFC/Presentation Fidelity Control (X'D3B288').
   */
  public static final StructuredFieldId PRESENTATION_FIDELITY_CONTROL = new StructuredFieldId("PFC", 0x00d3b288,
    "Presentation Fidelity Control");

  /**
   * SFID for Page Descriptor (X'D3A6AF').
   */
  public static final StructuredFieldId PAGE_DESCRIPTOR = new StructuredFieldId("PGD", 0x00d3a6af, "Page Descriptor");

  /**
   * SFID for Page Position (X'D3ACAF').
   */
  public static final StructuredFieldId PAGE_POSITION_1 = new StructuredFieldId("PGP1", 0x00d3acaf, "Page Position (1)");

  /**
   * SFID for Page Position (X'D3B1AF').
   */
  public static final StructuredFieldId PAGE_POSITION_2 = new StructuredFieldId("PGP2", 0x00d3b1af, "Page Position (2)");

  /**
   * SFID for Page Modification Control (X'D3A7AF').
   */
  public static final StructuredFieldId PAGE_MODIFICATION_CONTROL = new StructuredFieldId("PMC", 0x00d3a7af,
    "Page Modification Control");
    
  /**
   * SFID for PTD/Presentation Text Descriptor (X'D3A69B').
   */
  public static final StructuredFieldId PRESENTATION_TEXT_DESCRIPTOR_1 = new StructuredFieldId("PTD1", 0x00d3a69b,
    "Presentation Text Descriptor (1)");
  
  /**
   * SFID for PTD/Presentation Text Descriptor (X'D3B19B').
   */
  public static final StructuredFieldId PRESENTATION_TEXT_DESCRIPTOR_2 = new StructuredFieldId("PTD2", 0x00d3b19b,
    "Presentation Text Descriptor (2)");
  
  /**
   * SFID for PTX/Presentation Text Data (X'D3EE9B').
   */
  public static final StructuredFieldId PRESENTATION_TEXT_DATA = new StructuredFieldId("PTX", 0x00d3ee9b,
    "Presentation Text Data");

  /**
   * SFID for TLE/Tag Logical Element (X'D3A090').
   */
  public static final StructuredFieldId TAG_LOGICAL_ELEMENT = new StructuredFieldId("TLE", 0x00d3a090,
    "Tag Logical Element");

  /**
   * Marker that is not a real SFID.
   */
  public static final StructuredFieldId NOT_A_REAL_SFID = new StructuredFieldId("XXX", -1, "Not a real SFID");

  /**
   * Marker for line data.
   */
  public static final StructuredFieldId LINE_DATA = new StructuredFieldId("LINE DATA", -1,
    "Line data, NOT a structured field");

  /**
   * Marker for end of file.
   */
  public static final StructuredFieldId END_OF_FILE_MARKER = new StructuredFieldId("END_OF_FILE", -1, "End of file");

  /**
   * Marker for an I/O error.
   */
  public static final StructuredFieldId IO_ERROR_MARKER = new StructuredFieldId("IO_ERROR", -1, "I/O Error");


  

  /**
   * The SFID.
   */
  public final int value;
  /**
   * Key into the static Integer --> SFID map AND an Integer (boxed) version of the SFID.
   */
  public final Integer boxedValue;
  /**
   * The SFID abbreviation.
   */
  public final String code;
  /**
   * The SFID, in prose.
   */
  public final String description;
  
  



  /**
   * Every instance registers itself in BY_VALUE. Static fields are initialized in text order, so
   * BY_VALUE must stay declared above the first constant or this put would fail on a null map.
   */
  private StructuredFieldId(String code, int value, String description) {

    this.code = code;
    this.description = description;
    this.value = value;
    // The boxed copy is kept once so it can serve as the map key without boxing again.
    boxedValue = new Integer(value);

    // A later instance with the same value replaces the earlier map entry. For example, the four
    // -1 markers leave IO_ERROR_MARKER as the entry for -1.
    BY_VALUE.put(boxedValue, this);

  }

  /**
   * Lookup the SFID from the HashMap. Unknown values get a new "???" instance, which is registered as well.
   */
  public static StructuredFieldId fromValue(int value) {

    // Values are looked up by boxed key; Integer equality is by value, so a fresh box finds the
    // stored entry.
    StructuredFieldId sfid = (StructuredFieldId)BY_VALUE.get(new Integer(value));

    if (sfid == null) {
      // The constructor registers this instance, so later lookups of the same unknown value return
      // it instead of creating another.
      sfid = new StructuredFieldId("???", value, "Unknown SFID");
    }

    return sfid;

  }

  /**
   * Public getter for the SFID.
   */
  public int getValue() {
    return value;
  }

}
