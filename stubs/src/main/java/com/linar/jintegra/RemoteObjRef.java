/*
 * Stand-in for com.linar.jintegra.RemoteObjRef of the J-Integra COM bridge, which no registry
 * serves. A proxy class that hands out the Dispatch it calls through.
 */
package com.linar.jintegra;

public interface RemoteObjRef {

    Dispatch getJintegraDispatch();
}
