/*
 * Hands out boxed numbers, returning one shared Integer per value from 0 to MAX, built once by the
 * static initializer, and a new object for any other value; the String overloads parse and then
 * delegate to the numeric ones.
 */
package com.selverix.framework.util;

public class IntFactory {



    private static final int MAX = 80000;
    /**
     * Sized MAX+1 so that MAX itself is cached.
     */
    private static final Integer[] CACHE = new Integer[MAX+1];

    static {
        for(int i=0; i<=MAX; i++) {
            CACHE[i] = new Integer(i);
        }
    }

    public static Integer valueOf(int x) {
        if(x >= 0 && x <= MAX) {
            return CACHE[x];
        } else {
            return new Integer(x);
        }
    }

    public static Integer valueOf(String s) {
        return valueOf(Integer.parseInt(s));
    }                                                                                     
    
    public static Number numberValueOf(long x) {
        if(x >= 0 && x <= MAX) {
            // The cast cannot lose bits because x is at most MAX here.
            return CACHE[(int)x];
        } else {
            // Values outside the cache but within int range stay Integer, for example 90000; wider
            // ones, such as 3000000000, become Long.
            if ( x >= Integer.MIN_VALUE && x <= Integer.MAX_VALUE ) {
                return new Integer( (int)x );
            } else {
                return new Long(x);
            }
        }
    }

    public static Number numberValueOf(String s) {
        return numberValueOf( Long.parseLong(s) );
    }                                                                                     

    // simple timing of repeated cache lookups
    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        // Runs 10000 passes over 0 to MAX-1, which all hit the cache.
        for(int r=0; r<10000; r++) {
            for(int i=0; i<MAX; i++) {
                valueOf(i);
            }
        }
        long delta = System.currentTimeMillis() - time;
        System.out.println("Delta is "+delta);
    }

}
