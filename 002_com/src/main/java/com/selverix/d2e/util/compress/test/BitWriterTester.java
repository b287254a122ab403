package com.selverix.d2e.util.compress.test;

import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.framework.util.ProgramTimer;

/**
 * Times 250,000 writes of the 32-bit alternating pattern 0x55555555 into a BitWriter constructed
 * with 1000. It prints the loop count and the ProgramTimer summary. In total this writes 8,000,000
 * bits, which is 1,000,000 bytes.
 */
public class BitWriterTester {

    public static void main (String[] args){
       BitWriterTester tester = new BitWriterTester();
       tester.run(args);
    }

    public void run(String[] args){
        try
        {
            BitWriter bitwriter = new BitWriter(1000);
            int i = 0;
            ProgramTimer timer = new ProgramTimer();

            for (i = 0; i < 250000; i++){
                bitwriter.write(0x55555555,32);
            }

            timer.stopTimer();

            System.out.println ("i = "+i);
            System.out.println(timer.getTimerSummary());

        }
        catch (Exception e)
        {
           System.out.println ("Error " + e);
           e.printStackTrace();
        }
    }
}
