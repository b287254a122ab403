/*
 * Round-trips 4096 random bytes through a BitReader and a BitWriter once. It reads chunks of 1 to
 * 32 bits with readAndInc and writes each value back with the same width. The writer's buffer
 * clone is then compared byte by byte with the original, and mismatched indices and any size
 * difference are printed.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;

import java.util.Random;

/**
 * Test harness to exercise and test the BitReader and BitWriter classes.
 * This test reads runs of random bit lengths from a random buffer, writes them
 * back out and compares the result with the original buffer.
 *
 */
public class BitTester {

    public static void main (String[] args){
        int     bitsInInt   = 0;
        int     numBits     = 0;
        int     bitsRead    = 0;
        Random  rand;
        byte[]  buffer;
        BitReader bitreader;
        BitWriter bitwriter;

        try
        {
            rand = new Random();
            buffer = new byte[4096];
            rand.nextBytes (buffer);

            bitreader = new BitReader(buffer, 0, buffer.length);
            bitwriter = new BitWriter(1000);
            // 4096 bytes times 8 gives 32768 bits to consume.
            int totalBits = buffer.length*8;
            for (; bitsRead < totalBits; bitsRead+=numBits)
            {
                // Chunks stay at 32 bits or fewer so each value fits in the int that readAndInc
                // returns. The next line clips the last chunk to the bits that remain.
                numBits = rand.nextInt (32) + 1;
                numBits = Math.min(numBits, totalBits-bitsRead);
                // The loop has no separate position update, so it relies on readAndInc to move
                // past the bits it returns.
                bitsInInt = bitreader.readAndInc(numBits);
                // Writing with the same width as the read keeps the output bit-aligned with the
                // input.
                bitwriter.write (bitsInInt, numBits);
            }
            byte[] newbuffer = bitwriter.getBufferClone();
            String outline = new String();
            int diffCount = 0;
            int[] differences = new int[buffer.length];
            for (int i = 0; i < buffer.length; i++){
                if (buffer[i] != newbuffer[i]){
                    differences[diffCount] = i;
                    diffCount++;
                    outline = "XXX buffer["+i+"] = ";
                    outline += buffer[i] + " | newbuffer["+i+"] = ";
                    outline += newbuffer[i];
                    System.out.println (outline);
                }
            }
            System.out.println("Differences = " + diffCount);
               for (int i = 0; i < diffCount; i++){
                   System.out.println (differences[i]+",");
               }
            if (buffer.length != newbuffer.length){
               System.out.println ("Buffers have different sizes!!!");
               System.out.println ("     bitreader = " + buffer.length + " bitwriter = " + newbuffer.length);
            }
        }
        catch (Exception e)
        {
           System.out.println ("Error " + e);
           e.printStackTrace();
        }

       }
}
