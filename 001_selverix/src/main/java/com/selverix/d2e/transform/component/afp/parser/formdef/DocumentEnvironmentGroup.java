/*
 * Parses a document environment group into eight parts, read in a fixed order with readNextRecord
 * between each, and records through isParsed whether the group was present. When the current
 * record is not the begin record, every part is null and the record goes to requestSkip. A shared
 * default instance is marked parsed and carries the default overlay map and map data descriptor,
 * with the other parts null. Medium maps read later can take their map data descriptor from a
 * group through MapDataDescriptor's constructor.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class DocumentEnvironmentGroup implements Serializable {
    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.gud");

    /** A default instance with the default overlay map and map data descriptor */
    protected static final DocumentEnvironmentGroup defaultInstance;

    static {
        defaultInstance = new DocumentEnvironmentGroup();
    }

    private final NamedRecord pageMap;
    private final DataObjectList dataObjects;
    private final MapMediumOverlay repeatingGroups;
    private final RepeatingGroupTable layoutMap;
    private final PgpDefinition overlayMap;
    private final MapDataDescriptor mapDataDescriptor;
    private final MfcList pageGroupMap;
    private final NameRecord containerMap;
    private boolean parsed;

    public DocumentEnvironmentGroup(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        input.getDepth();

        // Each part's constructor reads from the current record, so reordering these steps or
        // dropping a readNextRecord would hand a part the wrong record.
        if (input.currentSfid == StructuredFieldId.BEGIN_DOCUMENT_ENVIRONMENT_GROUP) {
            parsed = true;
            pageMap = new NamedRecord(input);
            input.readNextRecord();
            dataObjects = new DataObjectList(input);
            input.readNextRecord();
            repeatingGroups = new MapMediumOverlay(input);
            input.readNextRecord();
            layoutMap = new RepeatingGroupTable(input);
            input.readNextRecord();
            overlayMap = new PgpDefinition(input, null);
            input.readNextRecord();
            // Null is passed as the group, so inside a group a missing medium descriptor yields an
            // undefined descriptor instead of a fallback, and a medium map that later falls back
            // to this group then throws.
            mapDataDescriptor = new MapDataDescriptor(input, null);
            input.readNextRecord();
            pageGroupMap = new MfcList(input);
            input.readNextRecord();
            containerMap = new NameRecord(input);
        } else {
            parsed = false;
            pageMap = null;
            dataObjects = null;
            repeatingGroups = null;
            layoutMap = null;
            overlayMap = null;
            mapDataDescriptor = null;
            pageGroupMap = null;
            containerMap = null;
            input.requestSkip();
        }

        debugContext.exit();

    }

    /**
     * Builds the default instance; its getters return null for every part except the overlay map
     * and the map data descriptor.
     */
    private DocumentEnvironmentGroup() {
        parsed = true;
        pageMap = null;
        dataObjects = null;
        repeatingGroups = null;
        layoutMap = null;
        overlayMap = PgpDefinition.DEFAULT;
        mapDataDescriptor = MapDataDescriptor.defaultInstance;
        pageGroupMap = null;
        containerMap = null;
    }

    public NamedRecord getPageMap() {
        return pageMap;
    }

    public NameRecord getContainerMap() {
        return containerMap;
    }

    public MapDataDescriptor getMapDataDescriptor() {
        return mapDataDescriptor;
    }

    public MfcList getPageGroupMap() {
        return pageGroupMap;
    }

    public MapMediumOverlay getRepeatingGroups() {
        return repeatingGroups;
    }

    public RepeatingGroupTable getLayoutMap() {
        return layoutMap;
    }

    public DataObjectList getDataObjects() {
        return dataObjects;
    }

    public PgpDefinition getOverlayMap() {
        return overlayMap;
    }

    public boolean isParsed() {
        return parsed;
    }
}
