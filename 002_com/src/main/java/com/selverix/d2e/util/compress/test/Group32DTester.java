/*
 * Decompresses the file named by args[0] with Group32D, prints its length and the decode time, and
 * writes the decoded bytes to the file named by args[1]. There is no compress step and no
 * comparison.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group32D;
import com.selverix.framework.util.ProgramTimer;

import java.io.RandomAccessFile;

public class Group32DTester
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
         Group32D c = new Group32D();
         // If the read failed, inputBuffer is null, so this throws a NullPointerException into the
         // catch below.
         System.out.println( inputBuffer.length );
         BitReader br = new BitReader(inputBuffer,0, inputBuffer.length);
         // 226584 equals 1049 × 216, the product of the last two decompress arguments.
         BitWriter bw = new BitWriter(226584); // Decompression buffer
         ProgramTimer timer = new ProgramTimer();
         timer.resetTimer();
         c.decompress(br, bw, 1728,1049,216);
         timer.stopTimer();
         System.out.println("Time to decompress: "+timer.getTimerSummary());
         // The whole backing array is written to the file, not a prefix trimmed to getBytesUsed().
         byte[] d_compressedBufferClone = bw.getBufferReference();
         RandomAccessFile raf = new RandomAccessFile(args[1],"rw");
         raf.write(d_compressedBufferClone);
         raf.close();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
}
