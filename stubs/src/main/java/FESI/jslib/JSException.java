/*
 * Stand-in for FESI.jslib.JSException of the FESI JavaScript engine, which no registry serves.
 * Thrown when a script cannot be set up or fails; it carries the engine's message and cause.
 */
package FESI.jslib;

public class JSException extends Exception {

    public JSException(String message) {
        super(message);
    }

    public JSException(String message, Throwable cause) {
        super(message, cause);
    }
}
