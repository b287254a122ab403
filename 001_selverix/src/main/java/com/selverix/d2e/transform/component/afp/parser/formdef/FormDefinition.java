package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.parser.envgroup.EnvGroupTable;
import com.selverix.d2e.transform.component.afp.parser.misc.PdRecordCheck;
import com.selverix.d2e.transform.component.afp.parser.misc.SdRecordCheck;
import com.selverix.d2e.transform.component.afp.parser.misc.RRecordCheck;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.Serializable;

/**
 * A medium map of a form definition, built from its structured fields
 * in a fixed order.
 */

public class FormDefinition implements Serializable
{
	// Debug switches
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.eud");

	/**
	 * Fallback medium map built from each part's default; the parts without a default stay null.
	 */
	protected final static FormDefinition defaultInstance = new FormDefinition();
	
	private MedmapName medmap = null;
	private MapMediumOverlay resources = null;
	private EnvGroupTable envGroups = null;
	private PageMapList resourceTable = null;
	private PgpDefinition pageGroups = null;
	private MapDataDescriptor medmapSettings = null;
	private MccRangeTable mccTable = null;
	private MediumMapCatalog pageMap = null;
	private PageList pmcTable = null;
	private MfcSpec segments = null;
	private NameRef layout = null;

	private DocumentEnvironmentGroup groupData = null;

	/**
	 * Constructor
	 * 
	 * @param afpRecord [in] structured field record
	 * @throws UserNotifiableException 
	 */
	public FormDefinition(AfpRecord afpRecord, DocumentEnvironmentGroup groupData) throws UserNotifiableException
	{
		debugContext.entry();
		// Return value unused; this constructor logs without a depth.
		afpRecord.getDepth();

		this.groupData = groupData;
		
		// The parts are built from the structured fields in record order
		
		medmap = new MedmapName(afpRecord);
		if (debugContext.isEnabled(9)) debugContext.log(9, "Building Medmap <{0}>", medmap.getMedmapName());

		afpRecord.readNextRecord();
		new RRecordCheck(afpRecord);
		
		afpRecord.readNextRecord();
		new SdRecordCheck(afpRecord);
		
        afpRecord.readNextRecord();
        resources = new MapMediumOverlay(afpRecord);
        
		afpRecord.readNextRecord();
		envGroups = new EnvGroupTable(afpRecord);

        afpRecord.readNextRecord();
		resourceTable = new PageMapList(afpRecord);
		
		afpRecord.readNextRecord();
		pageGroups = new PgpDefinition(afpRecord, this.groupData);
		
		afpRecord.readNextRecord();
		medmapSettings = new MapDataDescriptor(afpRecord, this.groupData);
		
		afpRecord.readNextRecord();
		mccTable = new MccRangeTable(afpRecord);
		
		afpRecord.readNextRecord();
		pageMap = new MediumMapCatalog(afpRecord);
		
		afpRecord.readNextRecord();
		// Needs medmapSettings, which must be built first, so PMC offsets can fall back to its
		// units.
		pmcTable = new PageList(afpRecord,medmapSettings);
		
        afpRecord.readNextRecord();
		segments = new MfcSpec(afpRecord);
		
		afpRecord.readNextRecord();
		new PdRecordCheck(afpRecord);
				
		afpRecord.readNextRecord();
		layout = new NameRef(afpRecord);
		
		
		debugContext.exit();
	}
	
	
	/**
	 * Constructor
	 */
	private FormDefinition()
	{
		medmap = MedmapName.DEFAULT;
		resources = null;
		envGroups = null;
		resourceTable = null;
		pageGroups = PgpDefinition.DEFAULT;
		medmapSettings = MapDataDescriptor.defaultInstance;
		mccTable = MccRangeTable.DEFAULT;
		pageMap = MediumMapCatalog.defaultInstance;
		pmcTable = PageList.DEFAULT;
		segments = null;
	}
	
	/**
	 * Gets the Medmap
	 * 
	 * @return Medmap
	 */
	public MedmapName getMedmap() 
	{
		return medmap;
	}

	/**
	 * Gets the layout name reference
	 * 
	 * @return layout name reference
	 */
	public NameRef getLayout() 
	{
		return layout;
	}
	
	/**
	 * Gets the MCC Table
	 * 
	 * @return MCC Table
	 */
	public MccRangeTable getMccTable() 
	{
		return mccTable;
	}

	/**
	 * Gets the Map Data Descriptor
	 * 
	 * @return Map Data Descriptor
	 */
	public MapDataDescriptor getMedmapSettings() 
	{
		return medmapSettings;
	}

	/**
	 * Gets segment specifications
	 * 
	 * @return Segment List
	 */
	public MfcSpec getSegments() 
	{
		return segments;
	}

	/**
	 * Gets the Medium Map Catalog
	 * 
	 * @return Page Map
	 */
	public MediumMapCatalog getPageMap() 
	{
		return pageMap;
	}
	
	/**
	 * Gets the overlay name table
	 * 
	 * @return overlay name table
	 */
	public MapMediumOverlay getResources() 
	{
		return resources;
	}

	/**
	 * Gets Resource Table
	 * 
	 * @return Resource Table
	 */
	public PageMapList getResourceTable() 
	{
		return resourceTable;
	}
	

	/** 
	 * Gets Environment Group List
	 * 
	 * @return Environment Group List
	 */
	public EnvGroupTable getEnvGroups() 
	{
		return envGroups;
	}

	/**
	 * Gets the Page Group Table
	 * 
	 * @return Page Group List
	 */
	public PgpDefinition getPageGroups() 
	{
		return pageGroups;
	}

	/**
	 * Gets the PMC (Page Modification Control) Table
	 * 
	 * @return PMC Table
	 */
	public PageList getPmcTable() 
	{
		return pmcTable;
	}

	/**
	 * Gets the SupId table (if any).
	 * 
	 * @return SUP Table (can be null)
	 */
	public RepeatingGroupTable getSupIdTable()
	{
		// Null when no group data was supplied, as in the default instance.
		RepeatingGroupTable supIdTable = null;
		
		if (groupData != null)
		{
			supIdTable = groupData.getLayoutMap();
		}
		return supIdTable;
	}

    /**
     * Compute the page size for the form, making any necessary adjustments
     * for rotation settings within the medmap itself.
     * 
     * @param keywordLookup [in]
     * @param defaultSize [in] The size to use if the MDD had a zero dimension
     * @return New page size, in 72000ths of an inch
     */
	public Point computePageSize(PageSizeParm keywordLookup, Point defaultSize)
	{
		// Determine the size of a page with this medmap
		Point medmapSize = keywordLookup.get72000DpiPageSize();
		int afpXSize = medmapSettings.getXSize72000();
		int afpYSize = medmapSettings.getYSize72000();
		
		// Check for swapped x and y dimensions due to rotation
		int rotation = medmapSettings.getTriplet().getMedOrient();
		// Orientation values 1 and 4 swap width and height before the fallbacks are applied.
		if (rotation == 1 || rotation == 4)
		{
			int temp = afpXSize;
			afpXSize = afpYSize;
			afpYSize = temp;
		}

		// Fallback order for each axis: MDD size, then the default size, then the keyword page
		// size, then 8 by 11 inches (576000 by 792000 units).
		if (afpXSize == 0) afpXSize = defaultSize.x;
		if (afpXSize <= 0) afpXSize = medmapSize.x;
        if (afpXSize <= 0) afpXSize = 8*72000;
		if (afpYSize == 0) afpYSize = defaultSize.y;
		if (afpYSize <= 0) afpYSize = medmapSize.y;
        if (afpYSize <= 0) afpYSize = 11*72000;

		return new Point(afpXSize, afpYSize);
	}

    /**
     * Get rotation amount
     * 
     * @return rotation of the medmap settings
     */
    public int getRotation()
    {
        return medmapSettings.getTriplet().getRotation();
    }
	
    /**
     * Returns the medmap name.
     */
    public String toString()
    {
    	String s = "???";
        
        if (medmap != null)
        {
            s = medmap.getMedmapName();
            // Null or empty names show as "???".
            if (!StringUtil.isNotEmptyOrNull(s))
            {
                s = "???";
            }
        }
        return s;
    }

    /**
     * Return the medmap name.
     * 
     * @return medmap name, never null
     */
    public String getMedmapName()
    {
        // Throws if medmap is null; the constructors never leave it null.
        return StringUtil.notNull(medmap.getMedmapName());
    }

}
