/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** What the installer hands to a console action: its variables and its services. */
public class CustomCodeConsoleProxy extends VariableProxy {

    private final ConsoleUtils consoleUtils;

    public CustomCodeConsoleProxy(BufferedReader in) {
        consoleUtils = new ConsoleUtils(in);
    }

    public CustomCodeConsoleProxy() {
        this(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** The only service the console actions ask for is ConsoleUtils. */
    public Object getService(Class service) {
        return service == ConsoleUtils.class ? consoleUtils : null;
    }
}
