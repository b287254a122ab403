/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

public class VMNotInterruptedException extends Exception {
    public VMNotInterruptedException() {
        super();
    }

    public VMNotInterruptedException(String message) {
        super(message);
    }
}
