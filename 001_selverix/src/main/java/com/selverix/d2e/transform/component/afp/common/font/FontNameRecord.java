/*
 * Parses the record that opens a font resource and keeps the name read from it. The constructor
 * first checks that the current structured field is BEGIN_FONT, and FontCharset compares the
 * stored name with the one it was asked to load.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FontNameRecord
implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.qza");

    private final String name;

    public FontNameRecord(AfpRecord r) throws UserNotifiableException {
    	debugContext.entry();
    	int depth = r.getDepth();
    	r.validateSfid(StructuredFieldId.BEGIN_FONT);	
    	// The name is read at the stream's current position once the field id has been validated.
    	this.name = r.readName();	
    	if (debugContext.isEnabled(9, depth)){
    	debugContext.log(9, depth, this.toString());
    	}
    	debugContext.exit();
    }

    public String getName() {
    	return this.name;
    }

    public String getDisplayName() {
    	// Returns the same stored name as getName.
    	return this.name;
    }

    public String toString() {
    	return new StringBuffer().append("name=").append(this.name).toString();
    }
}
