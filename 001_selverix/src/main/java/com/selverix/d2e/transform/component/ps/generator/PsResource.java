/*
 * Holds one named PostScript object that several threads may need, letting only one of them load
 * it. It also keeps a cached flag and a priority that callers manage.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

class PsResource {
    static private final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.oc");
    private String name;
    private String type;
    private PsObject object = null;
    private boolean loading = false;
    private boolean cached = false;
    private int priority = 0;

    PsResource(String name) {
        dc.entry();
        this.name = name;
        if (dc.isEnabled(9))
            dc.log(9, this.toString());
        dc.exit();
    }

    public String getName() {
        return (this.name);
    }

    String getType() {
        return (this.type);
    }

    /**
     * The first caller that finds no object and no load in progress sets loading and gets null; it
     * must then build the object and pass it to setObject. Later callers wait until setObject
     * wakes them. An interrupt ends the wait and returns whatever object is set, which may be
     * null.
     */
    public synchronized PsObject awaitObject() {
        while (object == null) {
            if (loading) {
                try {
                    wait();
                }
                catch (InterruptedException e) {
                    break;
                }
            }
            else {
                loading = true;
                break;
            }
        }
        return (object);
    }

    public boolean isCached() {
        return (cached);
    }

    public int getPriority() {
        return (priority);
    }

    public void setPriority(int priority) {
        // Zero means no priority yet; after that only a smaller value replaces it, and each
        // replacement clears cached. Example: 5 then 3 gives 3, and a later 7 is ignored.
        if (this.priority == 0 || priority < this.priority) {
            this.priority = priority;
            this.cached = false;
        }
    }

    public synchronized void setObject(PsObject object) {
        this.object = object;
        loading = false;
        notifyAll();
    }

    void setType(String type) {
        this.type = type;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();

        return (result.toString());
    }

    public void writeTo(PsStreamWriter to) throws IOException {
        this.object.writeTo(to);
    }
}
