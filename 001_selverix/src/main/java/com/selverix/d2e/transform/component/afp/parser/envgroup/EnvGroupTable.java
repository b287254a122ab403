/*
 * Builds a lookup of MpoEntry objects, keyed by their id, from consecutive Map Page Overlay
 * records; each record may hold several entries, parsed back to back until it has no bytes left.
 * The record that ends the run is then passed to requestSkip, and with no overlay record current
 * the table stays empty.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.HashMap;

public class EnvGroupTable implements Serializable {
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.dja");

    // MPO entries by id
    private final HashMap entries = new HashMap();

    public EnvGroupTable(AfpRecord parentRecord) throws UserNotifiableException {
	    debugContext.entry();
	    parentRecord.getDepth();

		if (parentRecord.currentSfid == StructuredFieldId.MAP_PAGE_OVERLAY) {
			while (parentRecord.currentSfid == StructuredFieldId.MAP_PAGE_OVERLAY) {

				while(((DataRecord)parentRecord).getBytesLeft()>0) {
					MpoEntry entry = new MpoEntry(parentRecord);

					// A later entry with the same id replaces the earlier one in the map.
					entries.put(entry.getIdKey(), entry);
				}

				parentRecord.readNextRecord();
			}
		}

		parentRecord.requestSkip();
    }

	public MpoEntry getEntryById(int id) {
		// Integer equality is by value, so a key boxed here matches the idKey stored by MpoEntry;
		// an id with no entry gives null.
		Integer key = new Integer(id);
		return getEntryByKey(key);
	}

	public MpoEntry getEntryByKey(Integer idKey) {
		return (MpoEntry) entries.get(idKey);
	}
}
