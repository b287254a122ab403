/*
 * Stand-in for FESI.jslib.JSObject of the FESI JavaScript engine, which no registry serves.
 * Only the members the scripting component calls: set a member and evaluate a script.
 */
package FESI.jslib;

import java.io.Reader;

public interface JSObject {

    /** Makes value visible to scripts under name. */
    void setMember(String name, Object value) throws JSException;

    /** Evaluates the script read from reader; source names it in error messages. */
    Object eval(Reader reader, String source) throws JSException;
}
