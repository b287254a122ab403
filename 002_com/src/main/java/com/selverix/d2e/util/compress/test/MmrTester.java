/*
 * Reads MMR-compressed data from the file named by args[0] and decompresses it with Mmr using
 * fixed numeric parameters. It times only the decompress call and writes a fixed-size slice of the
 * writer's buffer to args[1]. A failed input read prints a message and still goes on with a null
 * buffer and zero length.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Mmr;
import com.selverix.framework.util.ProgramTimer;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Test harness that decompresses MMR data read from a file with the Mmr class and
 * writes the decompressed data to an output file.
 */

public class MmrTester {
    public static void main(String[] args) {
        RandomAccessFile raf = null;
        byte[] fileBuffer = null;
        Mmr mmrDecomp;

        /*
         * First read the data file to be decompressed into a buffer.
         */
        try {
            raf = new RandomAccessFile(args[0],"r");
            fileBuffer = new byte[(int)raf.length()];
            raf.readFully(fileBuffer);
            raf.close();
            // Setting raf to null after the close stops the finally block from closing the file a
            // second time.
            raf = null;
        } catch (Exception e) {
            System.out.println("Read input file - Failed!");
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch(IOException e) {}
            }
        }

        try {
            mmrDecomp = new Mmr();
            int bufferLength;
            if (fileBuffer != null) {
                bufferLength = fileBuffer.length;
            } else {
                bufferLength = 0;
            }
            BitReader inputBits = new BitReader(fileBuffer,0,bufferLength);
            BitWriter outputBits = new BitWriter(1000);

            // The timer covers only the decompress call, not the file reading or writing.
            ProgramTimer pt = new ProgramTimer();
            mmrDecomp.decompress(inputBits,outputBits,1795,1683,225,null);
            pt.stopTimer();
            System.out.println ("Time to decompress: " + pt.getTimerSummary());

            byte[] bitsRef = outputBits.getBufferReference();
            // The length is fixed rather than taken from getBytesUsed. 378675 equals 1683 × 225,
            // the product of two of the decompress arguments. If the writer's buffer is shorter,
            // arraycopy throws, and the catch prints the exception.
            byte[] outputBytes = new byte[378675];
            System.arraycopy(bitsRef,0,outputBytes,0,outputBytes.length);

            // Write decompressed data to output file.
            raf = new RandomAccessFile(args[1],"rw");
            // The file is opened in "rw" mode, which does not truncate, so an existing longer file
            // keeps its trailing bytes.
            raf.write(outputBytes);
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
