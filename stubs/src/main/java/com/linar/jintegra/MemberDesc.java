/*
 * Stand-in for com.linar.jintegra.MemberDesc of the J-Integra COM bridge, which no registry
 * serves. One member of an interface description: name, dispatch id, Java parameter types, params.
 */
package com.linar.jintegra;

public class MemberDesc {

    /** Dispatch id of a member registered without one. */
    public static final int NO_DISPID = -1;

    private final String name;
    private final int dispId;
    private final Class[] parameterTypes;
    private final Param[] params;
    private final boolean isStatic;

    public MemberDesc(String name, Class[] parameterTypes, Param[] params) {
        this(name, NO_DISPID, parameterTypes, params);
    }

    public MemberDesc(String name, int dispId, Class[] parameterTypes, Param[] params) {
        this(name, dispId, parameterTypes, params, false);
    }

    /** isStatic marks a member that reads a static field (a constant) of the Java class. */
    public MemberDesc(String name, int dispId, Class[] parameterTypes, Param[] params, boolean isStatic) {
        this.isStatic = isStatic;
        this.name = name;
        this.dispId = dispId;
        this.parameterTypes = parameterTypes;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public int getDispId() {
        return dispId;
    }

    public Class[] getParameterTypes() {
        return parameterTypes;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public Param[] getParams() {
        return params;
    }
}
