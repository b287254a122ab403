/*
 * Round-trip check for Group31D: reads the file named by args[0] into memory, compresses it,
 * decompresses the result, writes the restored bytes to the file named by args[1], and reports
 * whether they match the input byte for byte. Each phase is timed with its own ProgramTimer and
 * the timing is printed.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group31D;
import com.selverix.framework.util.ProgramTimer;

import java.io.RandomAccessFile;
import java.util.Arrays;

public class Group31DTester
{
   public static void main(String[] args)
   {
      byte[] inputBuffer = null;
      try
      {
         RandomAccessFile input = new RandomAccessFile(args[0], "r");
         inputBuffer = new byte[(int)input.length()];
         input.readFully(inputBuffer);
         input.close();
      }
      catch (Exception e)
      {
         System.out.println("Read input file - Failed!");
         e.printStackTrace();
      }
      try
      {
         Group31D c = new Group31D();
         // If the read above failed, inputBuffer is still null, and the NullPointerException
         // thrown here lands in the catch below.
         BitReader br = new BitReader(inputBuffer,0, inputBuffer.length);
         BitWriter bwcomp = new BitWriter(1000); // Compression buffer
         new ProgramTimer();
         ProgramTimer timerc = new ProgramTimer();
         c.compress(br, bwcomp, 2480, 3508, 310);
         timerc.stopTimer();
         System.out.println("Time to compress: "+timerc.getTimerSummary());
         byte[] c_compressedBufferClone = bwcomp.getBufferReference();
         // The buffer reference may be longer than the data actually written, so only the first
         // getBytesUsed() bytes are kept before they are decompressed.
         byte[] trimmed = new byte[bwcomp.getBytesUsed()];
         System.arraycopy(c_compressedBufferClone, 0, trimmed, 0, trimmed.length);
         c_compressedBufferClone = trimmed;

         BitReader bdr = new BitReader(c_compressedBufferClone,0, c_compressedBufferClone.length);
         BitWriter bwdecomp = new BitWriter(1000); // Decompression buffer
         ProgramTimer timerd = new ProgramTimer();
         // Must get the same three trailing arguments that compress received.
         c.decompress(bdr, bwdecomp, 2480, 3508, 310);
         timerd.stopTimer();
         System.out.println("Time to decompress: "+timerd.getTimerSummary());
         byte[] d_compressedBufferClone = bwdecomp.getBufferReference();
         byte[] trimmed2 = new byte[bwdecomp.getBytesUsed()];
         System.arraycopy(d_compressedBufferClone, 0, trimmed2, 0, trimmed2.length);
         d_compressedBufferClone = trimmed2;
         RandomAccessFile raf = new RandomAccessFile(args[1],"rw");
         raf.write(d_compressedBufferClone);
         raf.close();
         // Arrays.equals also compares lengths, so the decompressed buffer has to be trimmed first
         // for identical data to match.
         if (Arrays.equals(d_compressedBufferClone, inputBuffer)) System.out.println("Files are identical.");
         else System.out.println("Files differ.!");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
