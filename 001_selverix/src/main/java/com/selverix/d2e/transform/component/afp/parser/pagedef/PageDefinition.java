package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.parser.envgroup.ActiveEnvGroup;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Top-level object in an AFP PageDefinition
 */
public class PageDefinition implements Serializable {
	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.ojn");

	// Top-level objects for a PageDef:
	private final BeginDataMap pageStart;
	private final ExternalNameRecord mapCoordinates;
	private final IgnoredRecord mapCorrelation;
	private final LineDescriptorCount countRecord;
	private final CountRecord dataHeader;
	private final DataBlock dataBlock;
	private final ActiveEnvGroup envGroup;
	private final EntryArray dataInfo;

	/**
	 * Reads the page definition as a fixed sequence of structured fields. Each part reads the
	 * current record, then the record moves on one, so the order of these steps must match the
	 * order of the fields in the stream.
	 */
	public PageDefinition(AfpRecord record) throws UserNotifiableException {
		debugContext.entry();

		record.getDepth();

		// PageStart
		pageStart = new BeginDataMap(record);
		record.readNextRecord();

		// Environment group
		envGroup = new ActiveEnvGroup(record);
		record.readNextRecord();

		// Map coordinates
		mapCoordinates = new ExternalNameRecord(record);
		record.readNextRecord();

		// Map correlation
		mapCorrelation = new IgnoredRecord(record);
		record.readNextRecord();

		// Count record
		countRecord = new LineDescriptorCount(record);
		record.readNextRecord();

		// Read all entry records
		dataInfo = new EntryArray(record, countRecord);
		record.readNextRecord();

		// Read data block header
		dataHeader = new CountRecord(record);
		record.readNextRecord();
		// DataBlock reads ahead through its own records and asks for a skip, so the readNextRecord
		// that follows returns the record after the data instead of the one after the header.
		dataBlock = new DataBlock(record, dataHeader);
		record.readNextRecord();

		// Read end of the data map transmission subcase
		record.validateSfid(StructuredFieldId.END_DATA_MAP_TRANSMISSION_SUBCASE);
		record.readNextRecord();

		// End of the data map
		record.validateSfid(StructuredFieldId.END_DATA_MAP);

		debugContext.exit();
	}

	/**
	 * @return Returns the pageStart.
	 */
	public BeginDataMap getPageStart() {
		return pageStart;
	}

	/**
	 * @return Returns the envGroup.
	 */
	public ActiveEnvGroup getEnvGroup() {
		return envGroup;
	}

	/**
	 * @return Returns the mapCoordinates.
	 */
	public ExternalNameRecord getMapCoordinates() {
		return mapCoordinates;
	}

	/**
	 * @return Returns the mapCorrelation.
	 */
	public IgnoredRecord getMapCorrelation() {
		return mapCorrelation;
	}

	/**
	 * @return Returns the countRecord.
	 */
	public LineDescriptorCount getCountRecord() {
		return countRecord;
	}

	/**
	 * @return Returns the dataInfo.
	 */
	public EntryArray getDataInfo() {
		return dataInfo;
	}

	/**
	 * @return Returns the dataHeader.
	 */
	public CountRecord getDataHeader() {
		return dataHeader;
	}

	/**
	 * @return Returns the dataBlock.
	 */
	public DataBlock getDataBlock() {
		return dataBlock;
	}
}
