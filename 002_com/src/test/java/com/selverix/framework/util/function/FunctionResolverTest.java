package com.selverix.framework.util.function;

import static org.junit.Assert.assertEquals;

import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.jsauthority.JSAuthority;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * JavaScript functions in parm values: @js runs its script, @jsFile runs a script file with its
 * argument bound as "arg", both on the script engine the JavaScriptRunner finds.
 */
public class FunctionResolverTest {

    private static Object resolve(String function) {
        // Each call uses a new resolver with empty properties, so no state carries over between
        // calls.
        return new FunctionResolver(new Properties()).resolve(FunctionResolvable.parse(function));
    }

    @Test(timeout = 20000)
    public void jsFunctionsResolveToTheirScriptsResult() throws Exception {
        // The script's numeric value comes back as the String "42".
        assertEquals("42", resolve("js(\"6*7\")"));

        File script = File.createTempFile("function", ".js");
        try {
            // The script assigns result; that value is the function's result, with arg bound to
            // the second argument "hello".
            Files.write(script.toPath(), "result = arg + '!';".getBytes("UTF-8"));
            assertEquals("hello!", resolve("jsFile(\"" + script.getPath() + "\",\"hello\")"));
        } finally {
            script.delete();
        }
    }

    @Test(timeout = 20000)
    public void jsFunctionInAParmValueThatMayRunScripts() throws Exception {
        File dir = Files.createTempDirectory("jsauthority").toFile();
        File permissions = new File(dir, JSAuthority.THE_PROPERTIES_FILENAME);
        // The permissions file names the package, class and field passed to parse below. That parm
        // value is what this test expects to be allowed to run @js.
        Files.write(permissions.toPath(), "js.include.1 = com.example.parm.SizeParm.size\n".getBytes("UTF-8"));
        try {
            // start reads the permissions from this directory and must come before parse and
            // resolve.
            JSAuthority.getInstance().start(dir.getPath());
            JobVarResolvable value = (JobVarResolvable) JobVarResolver.parse("size @js(\"6*7\") pt",
                    "com.example.parm", "SizeParm", "size");
            assertEquals("size 42 pt", new JobVarResolver(new Properties()).resolve(value));
        } finally {
            // The file goes first because File.delete removes a directory only when it is empty.
            permissions.delete();
            dir.delete();
        }
    }
}
