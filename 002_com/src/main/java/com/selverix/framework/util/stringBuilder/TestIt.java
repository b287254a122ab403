/*
 * Console demo that runs the same conversions against each factory and prints the strings. It also
 * prints whether byte and char input of the same text gave the identical instance, and the
 * factory's statistics.
 */
package com.selverix.framework.util.stringBuilder;

public class TestIt
{
	private static String	helloThereString = "HelloThere";
	private static byte [] helloThereBytes = 
		helloThereString.getBytes();
	private static char [] helloThereChars = 
		helloThereString.toCharArray();

	private static String	thereHelloString = "ThereHello";
	private static byte [] thereHelloBytes = 
		thereHelloString.getBytes();

	public static void doTest(StringFactory sb) 
	{
		String s1 = sb.newString(helloThereBytes);
		// Offset 5, length 5 selects "There".
		String s2 = sb.newString(helloThereBytes,5,5);
		String s3 = sb.newString(thereHelloBytes);
		// Selects "Hello".
		String s4 = sb.newString(thereHelloBytes,5,5);
		String s5 = sb.newString(helloThereChars);
		String s6 = sb.newString(helloThereChars,5,5);
		System.out.println(s1);
		System.out.println(s2);
		System.out.println(s3);
		System.out.println(s4);
		System.out.println(s5);
		System.out.println(s6);
		// Factories that build a new String each time print false; the cached factory returns its
		// stored instance, giving true.
		System.out.println("s1 == s5 -> " + (s1==s5));
		System.out.println("s2 == s6 -> " + (s2==s6));
		System.out.println(sb.toString());
		saywait();
	}

	public static void saywait()
	{
		System.out.println("Wait...");
	}

	public static void main(String args[])
	{
		StringFactory sb1 = new SimpleStringFactory();
		StringFactory sb2 = new SharedStringFactory();
		CachedStringFactory sb3 = new CachedStringFactory();
		// Wraps sb3, so the last run shares its cache and counters.
		StringFactory sb4 = new SynchedStringFactory(sb3);
		saywait();
		doTest(sb1);
		doTest(sb2);
		doTest(sb3);
		// Empties the table, so the next run misses again while the reuse count keeps growing.
		sb3.clear();
		doTest(sb3);
		doTest(sb4);
	}
}
