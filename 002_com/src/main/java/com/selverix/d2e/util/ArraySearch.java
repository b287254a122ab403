/*
 * Returns the first index at or after offset where pattern occurs in array, or -1, shifting by a
 * table keyed on each byte's low 7 bits.
 */
package com.selverix.d2e.util;

/**
 * Boyer-Moore search algorithm.
 */
public class ArraySearch {

	public static final int search(final byte[] pattern, final byte[] array) {
		return search(pattern,array,0);
	}

	public static final int search(final byte[] pattern, final byte[] array, int offset ) {

		final int p[] = new int[0x0080];  // the 7 low bits are significant
		final int m = pattern.length;

		//special case the empty byte pattern
		if ( m == 0 ) {
			return 0;
		}

		int i;
		for ( i = 0 ; i < 0x0080 ; i++ ) {
			p[i] = m;
		}

		for ( i = 0 ; i < m - 1 ; i++ ) {
			// Shift equals distance from the pattern's end, excluding the last byte; for "abc", a
			// gets 2 and b gets 1.
			p[ ( (int) pattern[i] & 0x7F ) ] = m - i - 1;
		}

		// i marks where the pattern's last byte aligns; bytes are matched backward from there.
		for ( i = offset + m - 1 ; i < array.length ; i += p[ ( (int) array[i] & 0x7F ) ] ) {
			int j = m - 1;
			int k = i;
			while ( j >= 0 && array[k] == pattern[j] ) {
				j--;
				k--;
			}
			if ( j == -1 ) {
				return k + 1;
			}
		}
		return -1; //not found


	}

}
