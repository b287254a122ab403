/*
 * Stand-in for FESI.jslib.JSGlobalObject of the FESI JavaScript engine, which no registry serves.
 * The global object of one evaluator; it hands the scripts on to Mozilla Rhino
 * (org.mozilla:rhino), whose top-level scope holds the members set here.
 */
package FESI.jslib;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.io.IOException;
import java.io.Reader;

public class JSGlobalObject implements JSObject {

    private final ScriptableObject scope;

    JSGlobalObject(ScriptableObject scope) {
        this.scope = scope;
    }

    public void setMember(String name, Object value) throws JSException {
        Context.enter();
        try {
            ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
        } finally {
            Context.exit();
        }
    }

    public Object eval(Reader reader, String source) throws JSException {
        Context cx = Context.enter();
        try {
            return toJava(cx.evaluateReader(scope, reader, source, 1, null));
        } catch (RhinoException e) {
            throw new JSException(e.getMessage(), e);
        } catch (IOException e) {
            throw new JSException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    /** Evaluates script text; used to load the extensions. */
    Object eval(String script, String source) throws JSException {
        Context cx = Context.enter();
        try {
            return toJava(cx.evaluateString(scope, script, source, 1, null));
        } catch (RhinoException e) {
            throw new JSException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    private static Object toJava(Object result) {
        if (result instanceof Undefined) {
            return null;
        }
        if (result instanceof Wrapper) {
            return ((Wrapper) result).unwrap();
        }
        if (result instanceof Scriptable) {
            return Context.toString(result);
        }
        return result;
    }
}
