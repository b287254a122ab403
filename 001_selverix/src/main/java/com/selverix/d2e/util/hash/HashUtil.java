package com.selverix.d2e.util.hash;

/**
 * Hash codes for names built from text: the same text always gives the same code, in every run.
 */
public class HashUtil {

    /** A 64-bit FNV-1a hash of the characters, never negative so that it reads well in a name. */
    public static long generateHashCode(CharSequence text) {
        // These are the FNV-1a 64-bit offset basis and prime, applied to UTF-16 chars rather than
        // bytes.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        // Clearing the top bit makes two hashes that differ only in that bit give the same code.
        return hash & Long.MAX_VALUE;
    }
}
