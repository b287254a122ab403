/*
 * Stand-in for com.linar.jintegra.Param of the J-Integra COM bridge, which no registry serves.
 * One parameter (or the return value) of a member in an interface description.
 */
package com.linar.jintegra;

public class Param {

    private final String name;
    private final int type;
    private final int flags;
    private final int ptrLevel;
    private final String iid;
    private final Class javaClass;

    public Param(String name, int type, int flags, int ptrLevel, String iid, Class javaClass) {
        this.name = name;
        this.type = type;
        this.flags = flags;
        this.ptrLevel = ptrLevel;
        this.iid = iid;
        this.javaClass = javaClass;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public String getIid() {
        return iid;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
