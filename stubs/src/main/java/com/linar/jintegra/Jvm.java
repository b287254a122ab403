/*
 * Stand-in for com.linar.jintegra.Jvm of the J-Integra COM bridge, which no registry serves.
 * Registers this JVM under a name. With no COM, the name serves only monikers of the form
 * "name:java.class.Name" bound in this same JVM (see Dispatch.bindUsingMoniker).
 */
package com.linar.jintegra;

import java.util.HashSet;
import java.util.Set;

public class Jvm {

    private static final Set names = new HashSet();

    public static synchronized void register(String name) {
        names.add(name);
        Log.log(3, "JVM registered as " + name);
    }

    public static synchronized boolean isRegistered(String name) {
        return names.contains(name);
    }
}
