/*
 * Runs four round trips, each putting 4096 random bytes through BitReader.updateChangeling and
 * rebuilding them with a BitWriter. Each pass reads the buffer in chunks of 1 to 64 bits. A
 * Changeling describes each chunk as runs of on and off bits, and each run is replayed with
 * writeOn or writeOff. Mismatched bytes and size differences are printed rather than thrown, so
 * the run keeps going after a failed pass.
 */
package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Changeling;

import java.util.Random;

/**
 * Test harness to exercise and test the BitReader updateChangeling method, along with the
 * updateChangeling's integration with the Changeling object. The buffer filled with random data
 * is passed through a BitReader, then through a Changeling and out though a BitWriter. If the
 * original buffer and the BitWriter's buffer contents match then the test is successful.
 */

public class BitReaderTester {

    /**
     * Constructor
     */
    public BitReaderTester() {

    }

    public static void main (String[] args){
        int     testcount   = 0;
        int     bitsInInt   = 0;
        int     numBits     = 0;
        int     bitsRead    = 0;
        BitWriter bitwriter = new BitWriter(1000);


        try
        {
            for (testcount = 0; testcount < 4; testcount++)
            {

                Random  rand= new Random();
                byte[]  buffer = new byte[4096];

                rand.nextBytes (buffer);

                BitReader   bitreader   = new BitReader(buffer, 0, buffer.length);

                // The writer is shared across passes, so it is reset before each pass after the
                // first, and each pass's output starts at byte zero.
                if (bitwriter.getBytesUsed() > 0)
                    bitwriter.reset();

                Changeling changeling = new Changeling(128);
                int totalBits = buffer.length*8; // total bits in the random bytes
                for (bitsRead = 0; bitsRead < totalBits; bitsRead+=numBits)
                {
                    // The draw gives 1 to 64 bits. The next line clips it to the bits left: with
                    // 32768 total and 32760 read, a draw of 20 becomes 8.
                    numBits = rand.nextInt(64) + 1;
                    numBits = Math.min(numBits, totalBits-bitsRead);
                    bitreader.updateChangeling(numBits, changeling, 0);
                    // Only the first m_numChanges entries of the Changeling's arrays belong to the
                    // current chunk.
                    for (int i = 0; i < changeling.m_numChanges; i++)
                    {
                        // Zero-length runs are skipped, so no write is made for them.
                        if (changeling.m_countArray[i] > 0)
                        {
                            // Room for the run is requested before each write.
                            bitwriter.ensureAvailable(changeling.m_countArray[i]);
                            if (changeling.m_isOn[i])
                                bitwriter.writeOn(changeling.m_countArray[i]);
                            else
                                bitwriter.writeOff(changeling.m_countArray[i]);
                        }
                    }
                    // The loop moves the reader forward by the chunk size itself, after the
                    // chunk's runs have been written.
                    bitreader.incrementBitPos(numBits);
                }
                byte[] newbuffer = bitwriter.getBufferClone();
                int diffCount = 0;
                // Sized to the buffer, because at most every byte can differ.
                int[] differences = new int[buffer.length];
                for (int i = 0; i < buffer.length; i++){
                    if (buffer[i] != newbuffer[i]){
                        differences[diffCount] = i;
                        diffCount++;
                        System.out.println("XXX buffer["+i+"] = " + buffer[i] + " | newbuffer["+i+"] = " + newbuffer[i]);
                    }
                }
                System.out.println("Differences = " + diffCount);
                for (int i = 0; i < diffCount; i++) {
                    System.out.println(differences[i] + ",");
                }
                // The size check runs after the byte comparison, which only covers the original
                // buffer's length.
                if (buffer.length != newbuffer.length){
                    System.out.println ("Buffers have different sizes!!!");
                    System.out.println ("     bitreader = " + buffer.length + " bitwriter = " + newbuffer.length);
                }
            }
        }
        catch (Exception e)
        {
           System.out.println ("Error " + e);
           e.printStackTrace();
        }

    }
}
