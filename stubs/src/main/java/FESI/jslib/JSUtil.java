/*
 * Stand-in for FESI.jslib.JSUtil of the FESI JavaScript engine, which no registry serves.
 * makeEvaluator builds a Mozilla Rhino (org.mozilla:rhino) scope. Rhino always gives scripts
 * access to Java (JavaAccess); the BasicIO extension adds write and writeln on standard output.
 * FileIO scripts use java.io through that Java access.
 */
package FESI.jslib;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

public class JSUtil {

    private static final String BASIC_IO =
            "function write() { for (var i = 0; i < arguments.length; i++) java.lang.System.out.print(String(arguments[i])); }\n"
            + "function writeln() { write.apply(this, arguments); java.lang.System.out.println(); }\n";

    private JSUtil() {
    }

    /**
     * Creates an evaluator with the named extensions (FESI class names) loaded.
     */
    public static JSGlobalObject makeEvaluator(String[] extensions) throws JSException {
        ScriptableObject scope;
        Context cx = Context.enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
        JSGlobalObject global = new JSGlobalObject(scope);
        if (extensions != null) {
            for (int i = 0; i < extensions.length; i++) {
                if (extensions[i].equals("FESI.Extensions.BasicIO")) {
                    global.eval(BASIC_IO, "BasicIO");
                } else if (!extensions[i].equals("FESI.Extensions.JavaAccess")
                        && !extensions[i].equals("FESI.Extensions.FileIO")) {
                    throw new JSException("Unknown extension " + extensions[i]);
                }
            }
        }
        return global;
    }
}
