/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.IOException;

/** Console prompts of the installer. */
public class ConsoleUtils {

    private final BufferedReader in;

    ConsoleUtils(BufferedReader in) {
        this.in = in;
    }

    /** Prints the prompt and returns the line typed (empty at end of input). */
    public String promptAndGetValue(String prompt, boolean allowEmpty) throws IOException {
        System.out.println(prompt);
        String line = in.readLine();
        return line == null ? "" : line;
    }
}
