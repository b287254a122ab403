/*
 * Stand-in for com.linar.jintegra.Unreferenced of the J-Integra COM bridge, which no registry
 * serves. Told when a served object has no client reference left (see Cleaner.release).
 */
package com.linar.jintegra;

public interface Unreferenced {

    void objectUnreferenced(Object object);
}
