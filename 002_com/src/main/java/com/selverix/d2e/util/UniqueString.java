package com.selverix.d2e.util;

import java.util.HashMap;

/**
 * This cache is used to store highly duplicated strings. By caching all strings we encounter, each
 * string may be represented by just one common copy. The lookup compares a byte sequence
 * against the cached keys, so no temporary String has to be created for a lookup;
 * only if the bytes have never been seen before do we instantiate the string used in the cache.
 */
public class UniqueString {
    // keyed by the byte contents of each cached string
    HashMap cache = new HashMap();

    /** Returns a string that is unique with respect to the other contents of this cache. This string
    * may be compared directly to the other entries using string ==.
    *
    * @param reusableKey The key holding the bytes to look up. If no matching string is cached yet,
    *          the key is bound, its string is created and added to the cache for future use.
    */
    public String getStringForBytes(ByteArrayStringComparer reusableKey) {
        // The lookup relies on ByteArrayStringComparer giving equals and hashCode values that
        // match across the reusable key and the bound copies.
        String rc = (String)cache.get(reusableKey);
        if (rc == null) {
            // never encountered it before -- remember it
            ByteArrayStringComparer newKey = reusableKey.bind();
            rc = newKey.getString();
            cache.put(newKey, rc);
        }

        return rc;
    }

   public static void main(String[] args) {
      UniqueString us = new UniqueString();

      String hello = new String("Hello");
      String billy = new String("Billy");
      new String("NotThere");

      String s1;
      String s2;
      String s3;

      ByteArrayStringComparer key = new ByteArrayStringComparer();
      key.initForCompare(hello.getBytes());
      s1 = us.getStringForBytes(key);
      s2 = us.getStringForBytes(key);
      // The non-short-circuit & evaluates both sides. Here that makes no difference, because s1 is
      // never null.
      if (s1 == s2 & s1.equals(s2))
         System.out.println("s1 is s2 as expected");
      else
         System.out.println("Did not expect s1 and s2 to be different");

      key.initForCompare(billy.getBytes());
      s3 = us.getStringForBytes(key);
      if (s1 != s3)
         System.out.println("s1 is not s3 as expected");
      else
         System.out.println("Did not expect s1 and s3 to be the same");
   }
}
