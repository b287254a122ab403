/*
 * Stand-in for the InstallAnywhere custom-code API (com.zerog.ia.api.pub), which no registry
 * serves. It holds only the members that 004_sng calls; the installer host itself is not rebuilt.
 */
package com.zerog.ia.api.pub;

/** A step that the console installer runs; the host sets its proxy before running it. */
public abstract class CustomCodeConsoleAction {

    protected CustomCodeConsoleProxy consoleProxy;

    /** The host's hand-over of its proxy. */
    public void setProxy(CustomCodeConsoleProxy proxy) {
        consoleProxy = proxy;
    }

    public abstract void executeConsoleAction();
}
