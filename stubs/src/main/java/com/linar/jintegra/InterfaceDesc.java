/*
 * Stand-in for com.linar.jintegra.InterfaceDesc of the J-Integra COM bridge, which no registry
 * serves. The table of registered interfaces: interface id to proxy class and members, which
 * Dispatch reads to turn a member name into its dispatch id and back.
 */
package com.linar.jintegra;

import java.util.HashMap;
import java.util.Map;

public class InterfaceDesc {

    private static final Map descriptions = new HashMap();

    private final String iid;
    private final Class proxyClass;
    private final String parentIid;
    private final int flags;
    private final MemberDesc[] members;

    private InterfaceDesc(String iid, Class proxyClass, String parentIid, int flags, MemberDesc[] members) {
        this.iid = iid;
        this.proxyClass = proxyClass;
        this.parentIid = parentIid;
        this.flags = flags;
        this.members = members == null ? new MemberDesc[0] : members;
    }

    public static synchronized void add(String iid, Class proxyClass, String parentIid, int flags,
            MemberDesc[] members) {
        descriptions.put(iid.toLowerCase(), new InterfaceDesc(iid, proxyClass, parentIid, flags, members));
    }

    public static synchronized InterfaceDesc get(String iid) {
        return iid == null ? null : (InterfaceDesc) descriptions.get(iid.toLowerCase());
    }

    public String getIid() {
        return iid;
    }

    public Class getProxyClass() {
        return proxyClass;
    }

    public int getFlags() {
        return flags;
    }

    public MemberDesc[] getMembers() {
        return members;
    }

    /** The member registered under this name, or null. */
    public MemberDesc getMember(String name) {
        for (int i = 0; i < members.length; i++) {
            if (members[i].getName().equals(name)) {
                return members[i];
            }
        }
        return null;
    }

    /** The member registered under this dispatch id, or null. */
    public MemberDesc getMember(int dispId) {
        for (int i = 0; i < members.length; i++) {
            if (members[i].getDispId() == dispId && dispId != MemberDesc.NO_DISPID) {
                return members[i];
            }
        }
        return null;
    }
}
