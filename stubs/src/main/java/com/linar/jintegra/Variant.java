/*
 * Stand-in for com.linar.jintegra.Variant of the J-Integra COM bridge, which no registry serves.
 * A named, typed value passed to or returned from Dispatch.invoke. Type 10 (VT_ERROR) with code
 * 0x80020004 marks an omitted parameter and reads back as null.
 */
package com.linar.jintegra;

public class Variant {

    public static final int VT_ERROR = 10;
    public static final long DISP_E_PARAMNOTFOUND = 0x80020004L;

    private final String name;
    private final int type;
    private final Object value;

    public Variant(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public Variant(String name, int type, long value) {
        this(name, type, Long.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** True for an omitted optional parameter. */
    public boolean isMissing() {
        return type == VT_ERROR && Long.valueOf(DISP_E_PARAMNOTFOUND).equals(value);
    }

    public Object getVARIANT() {
        return isMissing() ? null : value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
