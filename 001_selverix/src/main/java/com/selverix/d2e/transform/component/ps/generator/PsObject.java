/*
 * Abstract base for named PostScript objects: it holds a name, a type and the PostScript-level
 * name that callers emit, and each subclass writes its own content through writeTo.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public abstract class PsObject {
    static private final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.oc");
    protected String name;
    protected String type;
    /**
     * Never assigned in this class, so getEncoding returns null unless a subclass sets it.
     */
    protected String encoding;
    protected String psName;

    public PsObject(String name, String type, String psName) {
        dc.entry();
        this.name = name;
        this.type = type;
        this.psName = psName;
        dc.exit();
    }

    public String getName() {
        return (this.name);
    }

    String getType() {
        return (this.type);
    }

    public String getEncoding() {
        return (this.encoding);
    }

    public abstract void writeTo(PsStreamWriter writer);

}
