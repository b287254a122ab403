/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

/** Raised by a custom code action to report a failed install step. */
public class InstallException extends Exception {

    public InstallException(String message) {
        super(message);
    }
}
