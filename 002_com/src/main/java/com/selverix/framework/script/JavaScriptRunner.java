/*
 * Runs JavaScript source through the JDK script engine, caching compiled scripts by their source
 * text and remembering failed script file loads. A caller fills a Parameters object with script
 * text or a filename, plus optional bindings and job variables, and calls runScript. runScript
 * loads the file through loadScriptFile when no text is given and seeds the bindings with result,
 * jobState and lib. It compiles once per distinct source when the engine supports it, evaluates,
 * and returns a Results with the value. The caches and the most recent bindings and job variables
 * are instance state, so a runner carries state from one call to the next.
 */
package com.selverix.framework.script;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.util.CommentedProperty;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.jobstate.JobState;
import com.selverix.framework.util.jobstate.JobStateUtil;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.script.SimpleBindings;

public class JavaScriptRunner
{
    private static final DebugContext m_dc = Debug.getDC("com.selverix.framework.script.JavaScriptRunner");
    private static final DebugContext m_dcLoadScriptFile = Debug.getDC("com.selverix.framework.script.JavaScriptRunner.loadScriptFile");

    /**
     * Resolved once at class load; it is null when the Nashorn ScriptObjectMirror class or its get
     * method cannot be found, and resolveNashornResult then returns null.
     */
    private static final Method NashornScriptObjectMirrorGetMethod = resolveNashornSciptObjectMirrorGetMethod();

    /**
     * Keyed by the full script source text, so identical scripts share one compile. An entry also
     * keeps a compile failure, so the same source is not recompiled and fails the same way each
     * time. Access is guarded by synchronizing on this map.
     */
    private Map<String,ScriptEntry> compiledScripts = new HashMap<String,ScriptEntry>();
    /**
     * Keyed by the filename after job-variable resolution; an entry records a failed load so later
     * calls for the same resolved name rethrow that exception without trying storage again.
     */
    private Map<String,ScriptEntry> scriptFiles = new HashMap<String,ScriptEntry>();
    /**
     * Set by the pool. On return it is compared with the pool's current generation to decide
     * whether this runner's caches must be cleared.
     */
    private long generationNum;

    private ScriptEngine javaScriptEngine;
    private boolean isCompilableEngine;
    private JavaScriptLib javaScriptLib;

    /**
     * Bindings of the most recent runScript call, written to by updateBindings and exposed through
     * getBindings.
     */
    private Bindings bindings;

    /**
     * Job variables of the most recent runScript call; loadScriptFile copies them into the job
     * state before resolving a filename.
     */
    private Properties jobVars;

    private static Method resolveNashornSciptObjectMirrorGetMethod()
    {
        Method nashornSomGetMethod = null ;

        try
        {
            Class nashornSom = Class.forName("org.openjdk.nashorn.api.scripting.ScriptObjectMirror");
            if( nashornSom != null )
                nashornSomGetMethod = nashornSom.getMethod("get", Object.class);
        }
        catch(Exception e)
        {
            // ok
        }

        return nashornSomGetMethod;
    }

    public JavaScriptRunner()
    {
        init();
    }


    private void init()
    {
        ScriptEngineManager factory = new ScriptEngineManager();
        // getEngineByName returns null when no engine named JavaScript is registered, and the
        // instanceof test below is then false.
        javaScriptEngine = factory.getEngineByName("JavaScript");
        // The library object gets this runner and is exposed to scripts under the binding name
        // lib.
        javaScriptLib = new JavaScriptLib(this);
        isCompilableEngine = javaScriptEngine instanceof Compilable;
    }


    /**
     * Throws ScriptException in three cases: a script file that cannot be loaded (its
     * FileNotFoundException is wrapped), a compile error, or any evaluation failure. A failure
     * that is not already a ScriptException is wrapped.
     */
    public Results runScript(Parameters parms) throws ScriptException
    {
        final DebugContext dc = m_dc ;
        dc.entry();

        if( dc.isEnabled(9))
            dc.log(9, "*** JavaScript execution starting ***");

        // The engine uses ScriptEngine.FILENAME as the source name in the error messages it
        // reports.
        javaScriptEngine.put(ScriptEngine.FILENAME, "line ");

        Results results = new Results() ;

        // Stored before the file is loaded so loadScriptFile can resolve job variables in the
        // filename.
        jobVars = parms.jobVars;

        try
        {
            // Explicit script text wins over scriptFilename. The loaded text is written back into
            // parms.script, so it also becomes the compile cache key below.
            if( parms.script == null && StringUtil.isNotEmptyOrNull(parms.scriptFilename))
                parms.script = loadScriptFile(parms.scriptFilename);
        }
        catch(FileNotFoundException fnfe)
        {
            throw new ScriptException(fnfe) ;
        }

        // Created bindings are written back to parms, so the caller can read the script's side
        // effects from parms.bindings afterwards.
        if( parms.bindings == null )
            parms.bindings = new SimpleBindings();

        bindings = parms.bindings;
        Object resultBinding = null ;
        JobState jobState = null;
        jobState = JobStateUtil.getJobState();
        // updateBindings only adds absent keys, so values the caller set for result, jobState or
        // lib are kept. When absent, result is added with a null value.
        updateBindings("result", resultBinding);
        updateBindings("jobState", jobState);
        updateBindings("lib", javaScriptLib);

        try
        {
        	ScriptEntry scriptEntry = null;
            if( isCompilableEngine )
            {
                // Lookup, insert and compile happen under one lock, so concurrent callers on this
                // runner with the same source compile it only once.
                synchronized(compiledScripts)
                {
                	scriptEntry = compiledScripts.get(parms.script) ;
                    if( scriptEntry == null )
                    {
                    	scriptEntry = new ScriptEntry() ;
                    	// The entry is stored before compiling, so a failed compile is cached too
                    	// and rethrown for every later call with the same text.
                    	compiledScripts.put(parms.script,scriptEntry) ;
                        try
                        {
                        	scriptEntry.compiledScript = ((Compilable)javaScriptEngine).compile(parms.script);
                        }
                        catch(ScriptException se)
                        {
                        	scriptEntry.compileException = se ;
                        }
                    }
                    // The thrown compile exception is caught by the handler below. It is therefore
                    // also stored as evalException and goes through the same dump and rethrow
                    // path.
                    results.compileException = scriptEntry.compileException ;
                    if( scriptEntry.compileException != null )
                    	throw scriptEntry.compileException ;
                }
            }

            Object evalResult = null;
            // A null entry means the engine is not Compilable, so the source is evaluated directly
            // each time.
            if( scriptEntry != null && scriptEntry.compiledScript != null )
                evalResult = scriptEntry.compiledScript.eval(bindings);
            else
                evalResult = javaScriptEngine.eval(parms.script, bindings);

            // On Nashorn the script's global "result" lives in the engine global, not in the
            // bindings map, so it is read from there first; otherwise the bindings entry is used,
            // and a script that sets no result gives the value of its last statement.
            results.resultObject = resolveNashornResult(bindings);
            if( results.resultObject == null )
                results.resultObject = bindings.get("result");
            if( results.resultObject == null )
                results.resultObject = evalResult;
        }
        catch(Exception e)
        {
            // Every failure lands here, including a cached compile exception, and this block
            // always throws, so results is never returned on failure.
            results.evalException = e ;

            dc.exception(e);
            if( dc.isEnabled(20) )
            {
                try
                {
                    if( e instanceof ScriptException )
                    {
                        ScriptException se = (ScriptException)e ;
                        se.getLineNumber();
                        se.getColumnNumber();
                    }
                    PrintWriter pw = Debug.getExternalFileWriter("JavaScript-ErrorDump", "txt" );
                    List<String> scriptLines = StringUtil.splitIntoLines(parms.script);
                    int lineNumPadLength = (scriptLines.size() + "").length();
                    int lineNum = 0 ;
                    for(String line : scriptLines )
                    {
                        pw.print("/* ") ;
                        pw.print(StringUtil.leftPad(++lineNum+"",lineNumPadLength));
                        pw.print(" */ ");
                        pw.println(line);
                    }
                    pw.println("**************************************************");
                    pw.println(ExceptionUtil.getFullString(e));
                    pw.close();
                }
                catch(Exception e2)
                {
                    // A failure while writing the dump is only logged, so the original exception
                    // is still the one thrown.
                    dc.exception(e2);
                }
            }

            // ScriptExceptions are rethrown unchanged, keeping their engine-reported location; any
            // other exception is wrapped.
            if( results.evalException instanceof ScriptException )
                throw (ScriptException)results.evalException ;
            else
                throw new ScriptException(results.evalException);
        }

        if( dc.isEnabled(9) )
        {
            // This logs the bindings entry, which on Nashorn can differ from results.resultObject.
            String resultBindingValue = String.valueOf(bindings.get("result"));
            dc.log(9, "*** JavaScript execution complete, result = '{0}' ***",resultBindingValue );
        }

        dc.exit() ;

        return results ;
    }

    /**
     * Reads the script's global <code>result</code> when the Nashorn engine is active.
     * <p>
     * Nashorn puts the binding <code>nashorn.global</code> into the bindings. If it is present, the value of
     * <code>result</code> is fetched from it through <code>ScriptObjectMirror.get</code>, called by reflection
     * because that class may not be available on the running JVM.
     *
     * @return the value of <code>result</code>, or null if not running on Nashorn or it could not be read
     */
    private Object resolveNashornResult(Bindings bindings)
    {
        Object result = null ;

        Object nashornGlobal = bindings.get("nashorn.global");
        if( nashornGlobal != null )
        {
            try
            {
                if( NashornScriptObjectMirrorGetMethod != null )
                    result = NashornScriptObjectMirrorGetMethod.invoke(nashornGlobal,"result");
            }
            catch(Exception e)
            {
                // ok
            }
        }

        return result ;
    }

    /**
     * A key that is present with a null value also counts as present and is left as it is.
     */
    private void updateBindings(String key, Object value)
    {
        if( ! bindings.containsKey(key))
            bindings.put(key, value);
    }


    /**
     * Resolves job variables in the filename, then tries the repository file system and, if that
     * yields no text, the job state's IoUtility. When both fail it throws FileNotFoundException
     * with the root causes of both attempts. The failure is remembered on the cache entry until
     * clearCache.
     */
    public String loadScriptFile(String filename) throws FileNotFoundException
    {
        final DebugContext dc = m_dcLoadScriptFile ;

        String script = null ;
        Exception repoException = null ;
        Exception ioUtilException = null ;

        JobState jobState = JobStateUtil.getJobState();
        // Job variables are merged into the shared job state before the filename is resolved,
        // overwriting entries with the same name.
        if( jobVars != null )
            jobState.getJobVars().putAll(jobVars);
        String resolvedFileName = jobState.resolveJobVariables(filename);

        // The cache key is the resolved name, so one filename template that resolves differently
        // per job gets separate entries.
        ScriptEntry entry = scriptFiles.get(resolvedFileName);
        if( entry == null )
        {
            entry = new ScriptEntry() ;
            entry.filename = resolvedFileName ;
            scriptFiles.put(resolvedFileName,entry);
        }

        script = entry.script ;

        if( script != null )
        {
            if( dc.isEnabled(9))
            {
                dc.log(9, "Script file already loaded for filename [{0}]",filename);
                if( ! filename.equals(resolvedFileName))
                    dc.log(9, "   resolved filename = [{0}]",resolvedFileName);
            }
            return script ;
        }

        // A remembered failure is rethrown without retrying either source.
        if( entry.fileLoadException != null )
            throw entry.fileLoadException ;

        try
        {
            AbstractFileSystemFactory factory = AbstractFileSystemFactory.getFactory() ;
            if( factory != null )
            {
                IRepository repo = factory.getRepository() ;
                IResourceObject resObject = repo.findResource(resolvedFileName) ;
                // A missing resource leaves script null with no exception, so only the fallback's
                // error, if any, appears in the final message.
                if( resObject != null )
                {
                    InputStream is = null ;
                    byte[] scriptBytes = null ;
                    try
                    {
                        is = resObject.getInputStream();
                        scriptBytes = FileUtil.getStreamBytes(is);
                        // Closing and nulling inside the try means the finally block closes the
                        // stream only when reading failed partway.
                        is.close() ;
                        is = null ;
                    }
                    finally
                    {
                        releaseStream(is);
                    }

                    script = bytesToString(scriptBytes) ;

                }
            }
            else
                repoException = new IOException("Repository file system unavailable") ;
        }
        catch(Exception e)
        {
            repoException = e ;
        }

        // The fallback runs whenever the repository produced no text, whether because the resource
        // was absent or because an exception was thrown.
        if( script == null )
        {
            try
            {
                IoUtility ioUtil = jobState.getIoUtility() ;
                InputStream is = ioUtil.createInputStream("{NOCRLF}", resolvedFileName, "") ;
                byte[] scriptBytes = FileUtil.getStreamBytes(is);
                is.close() ;
                script = bytesToString(scriptBytes) ;
            }
            catch(Exception e)
            {
                ioUtilException = e ;
            }
        }

        if( script == null )
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Script file [").append(resolvedFileName).append("] could not be loaded.");
            // A NullPointerException from the repository attempt is left out of the message. Any
            // other repository exception adds its root-cause description.
            if( repoException != null && ! ( repoException instanceof NullPointerException ) )
            {
                sb.append(StringUtil.NEWLINE);
                sb.append(ExceptionUtil.getRootCauseDescription(repoException));
            }
            if( ioUtilException != null )
            {
                sb.append(StringUtil.NEWLINE);
                sb.append(ExceptionUtil.getRootCauseDescription(ioUtilException));
            }
            String errorMsg = sb.toString() ;
            FileNotFoundException e = new FileNotFoundException(errorMsg);
            // Recorded before throwing, so the next call with this resolved name fails
            // immediately.
            entry.fileLoadException = e ;
            throw e ;
        }

        return script ;
    }


    /**
     * Close failures are swallowed, so an exception from the read itself is the one that
     * propagates.
     */
    private void releaseStream(Closeable stream)
    {
        if( stream != null )
        {
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
                // ok
            }
        }
    }

    public Bindings getBindings()
    {
        return bindings;
    }

    public ScriptEngine getScriptEngine()
    {
        return javaScriptEngine ;
    }

    /**
     * Drops compiled scripts and remembered load failures; the pool calls this when a runner from
     * an older generation is returned.
     */
    public void clearCache()
    {
        scriptFiles.clear();
        compiledScripts.clear();
    }

    public void setGenerationNum(long gen)
    {
        generationNum = gen ;
    }

    public long getGenerationNum()
    {
        return generationNum ;
    }

    public static Parameters newParms()
    {
        return new Parameters() ;
    }

    /**
     * One cache record type serves both maps. Compiled-script entries use compiledScript and
     * compileException; file entries use filename, script and fileLoadException.
     */
    private static class ScriptEntry
    {
        private static long ID_COUNTER = 0 ;

        /**
         * Ids come from a static counter behind a synchronized method, so they are distinct across
         * all entries in the JVM.
         */
        private final long id = newId() ;
        private String filename ;
        private String script ;
        private CompiledScript compiledScript ;
        private FileNotFoundException fileLoadException;
        private ScriptException compileException;

        private static synchronized long newId()
        {
            return ++ID_COUNTER ;
        }
    }

    /**
     * runScript may fill script and bindings in place, so after the call this object holds the
     * loaded text and the bindings that were used.
     */
    public static class Parameters
    {
        public String scriptFilename;
        public String script;
        public Bindings bindings;
        public Results results;
        public Properties jobVars ;


        public Properties getJobVars()
        {
            return jobVars;
        }


        public void setJobVars(Properties jobVars)
        {
            this.jobVars = jobVars;
        }


        public String getScriptFilename()
        {
            return scriptFilename;
        }

        public void setScriptFilename(String scriptFilename)
        {
            this.scriptFilename = scriptFilename;
        }

        public String getScript()
        {
            return script;
        }

        public void setScript(String script)
        {
            this.script = script;
        }

        public Bindings getBindings()
        {
            // Lazily creating the bindings lets callers put values before runScript, which then
            // uses this same object.
            if( bindings == null )
                bindings = new SimpleBindings();

            return bindings;
        }

        public void setBindings(Bindings bindings)
        {
            this.bindings = bindings;
        }

        public Results getResults()
        {
            return results;
        }

        public void setResults(Results results)
        {
            this.results = results;
        }
    }

    public static class Results
    {
        public Parameters parms;
        public Bindings bindings;
        public Exception compileException;
        public Exception evalException;
        public Object resultObject;
        public String resultString;

        public Parameters getParms()
        {
            return parms;
        }

        public void setParms(Parameters parms)
        {
            this.parms = parms;
        }

        public Bindings getBindings()
        {
            return bindings;
        }

        public void setBindings(Bindings bindings)
        {
            this.bindings = bindings;
        }

        public Exception getCompileException()
        {
            return compileException;
        }

        public void setCompileException(Exception compileException)
        {
            this.compileException = compileException;
        }

        public Exception getEvalException()
        {
            return evalException;
        }

        public void setEvalException(Exception evalException)
        {
            this.evalException = evalException;
        }

        public Object getResultObject()
        {
            return resultObject;
        }

        /**
         * The string is computed on the first call and cached. The unwrap step replaces
         * resultObject itself, and a null resultObject becomes the text "null" through
         * String.valueOf.
         */
        public String getResultString()
        {
            if( resultString == null )
            {
                if( resultObject != null )
                {
                    // Rhino may wrap the result in a NativeJavaObject; unwrap it by reflection
                    // when that class is available on the running JVM.
                    try
                    {
                        Class rhinoNativeObj = Class.forName("sun.org.mozilla.javascript.internal.NativeJavaObject");
                        if( rhinoNativeObj.isInstance(resultObject) )
                            resultObject = rhinoNativeObj.getMethod("unwrap").invoke(resultObject);
                    }
                    catch(Exception e)
                    {
                        // ok
                    }
                }

                resultString = String.valueOf(resultObject);
            }

            return resultString;
        }
    }

    /**
     * Convert bytes to String. On an EBCDIC JVM, a heuristic test checks whether the buffer LOOKS like canonical
     * Ascii. If yes, "ISO-8859-1" is used, otherwise "IBM-1047". On other JVMs the platform encoding is used.
     *
     * @param buf the bytes to convert
     * @return parsed String which might be ISO-8859-1 or IBM-1047 (in an EBCDIC system), or 'Platform Encoding'
     */
    private String bytesToString(byte[] buf)
    {
        // If either charset is unsupported, the exception is ignored and decoding falls through to
        // the platform default below.
        if( CommentedProperty.IS_EBCDIC_MACHINE )
        {
            try
            {
                if( CommentedProperty.looksAscii(buf) )
                    return new String(buf, "ISO-8859-1");
                else
                    return new String(buf, "IBM-1047");
            }
            catch(UnsupportedEncodingException e)
            {
                // ignore
            }
        }

        // likely Ascii or Ok
        return new String(buf);
    }
}
