/*
 * Expands ${...} references held in parsed JobVarResolvable objects into plain strings. A shared
 * system resolver registers the JVM system properties under the pool name system. Each public
 * constructor links a new resolver to another one, registers its job properties under a pool name,
 * and builds a FunctionResolver over the same properties. resolve hands the resolvable to
 * substitute, which turns each fragment into text: variable references are looked up, then
 * optionally formatted and cut; function references run through the FunctionResolver or a built-in
 * fallback for js, jsFile and jobVar; anything else is copied. resolveRecursively repeats
 * substitute and parse until no references remain or 100 passes have run, and addEscapeAsNeeded
 * inserts ~ before each ${.
 */
package com.selverix.framework.util;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.script.JavaScriptRunner;
import com.selverix.framework.script.JavaScriptRunnerPool;
import com.selverix.framework.util.function.FunctionResolvable;
import com.selverix.framework.util.function.FunctionResolver;
import com.selverix.framework.util.function.JobVarReal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class JobVarResolver extends Resolver {
  
    /**
     * Null only in the shared system resolver, whose private constructor never sets it; in that
     * case resolveFunction uses its built-in handling of js, jsFile and jobVar.
     */
    private FunctionResolver m_functionResolver;

    /**
     * the singleton system resolver.
     */
    private static JobVarResolver SYSTEM_RESOLVER = constructSystemResolver();
    
    /**
     * Runs during class initialisation; the system resolver registers only the system pool and
     * leaves m_functionResolver unset.
     */
    private static JobVarResolver constructSystemResolver() {
        JobVarResolver resolver = new JobVarResolver();
        
        resolver.addNamedProperties( "system", System.getProperties() );
        
        return resolver;
    }
    
    /*========================================================================*/
    // non-public constructor ... used only to build the system resolver.
    private JobVarResolver() {
    }
    
    /**
     * construct a new resolver that is linked to the
     * {@link #getSharedSystemResolver() shared system resolver}.
     * Job variable names are associated with the <code>job</code> pool-name.
     */
    public JobVarResolver( Properties jobVars ) {
        // Delegates with the shared system resolver as the link and job as the pool name.
        this(getSharedSystemResolver(), "job", jobVars);
    }
    
    /**
     * construct a jobVarResolver linked to the given resolver, which registers
     * the given job variables under the given pool-name.
     * 
     * @param linkedResolver the resolver to link to
     * @param poolName the pool-name of the job variables
     * @param jobVars the job variables
     */
    public JobVarResolver( JobVarResolver linkedResolver,
                           String poolName,
                           Properties jobVars ) {
        m_linkedResolver = linkedResolver;
        addNamedProperties(poolName,  jobVars);
        // The FunctionResolver is given the same jobVars object, so function calls work from the
        // same job properties as variable references.
        m_functionResolver = new FunctionResolver( jobVars );
    }
    
    /*========================================================================*/    
    
    public static JobVarResolver getSharedSystemResolver() {
        return SYSTEM_RESOLVER;
    }

    /*========================================================================*/
    
    /**
     * parses a String object which is supposed to contain job variables
     * and converts that string into a {@link JobVarResolvable} object
     * (for job vars). If the parsing succeeds then a JobVarResolvable is returned,
     * otherwise a String is returned.
     * @param sourceString the input string to perform the parsing on
     */
    public static Object parse( String sourceString ) {
        // Following does further parsing to reduce job-var strings into
        // component object.
        return JobVarResolvable.parse(sourceString);
    }
    
    public static Object parse( String sourceString,
                                String packageName,
                                String className,
                                String parmName ) {
        // Following does further parsing to reduce job-var strings into
        // component object.
        return JobVarResolvable.parse(sourceString, packageName, className, parmName);
    }    
    
    /*========================================================================*/
    
    private String formatVariable( JobVarResolvable.JobVarRef varRef ) {
        // Looks up the value by pool and name through the inherited getValue, then formats and
        // cuts it.
        Object value = null;
        String poolPrefix = varRef.getPoolName();
        String varName = varRef.getVarName();
        value = getValue(poolPrefix, varName);
        String result;
        // An unknown variable yields varRef.toString() rather than an error, so the reference text
        // stays in the output.
        if ( value == null ) {
            result = varRef.toString();
        } else {
            String dataType = varRef.getDataType();
            // format is called only when a data type is given; a type without a pattern still ends
            // as toString inside format.
            if ( dataType != null ) {
                String pattern = varRef.getFormatPattern();
                Locale locale = varRef.getLocale();
                result = format(value, dataType, pattern, locale);
            } else {
                result = value.toString();
            }
            int beginIndex = varRef.getBeginIndex();
            int endIndex   = varRef.getEndIndex();
            // Cutting is skipped when both indices are 0 or begin is not below end. An end beyond
            // the text is clamped to its length: with begin 2, end 10 and text abcde the result is
            // cde. If begin then exceeds the clamped end, as with begin 7 on abcde, substring
            // throws and the failure is wrapped in GenericRuntimeException.
            if (beginIndex + endIndex != 0 && beginIndex<endIndex) {
                if (endIndex == 0 || result.length() < endIndex) {
                    endIndex = result.length();
                }
                try {
                    result = result.substring( beginIndex, endIndex);
                } catch (IndexOutOfBoundsException e) {
                    throw new GenericRuntimeException("Failed to truncate.", e);
                }
            }
        }
        return result;
    }
    
    /**
     * Handles two data types: d applies a SimpleDateFormat and n applies the pattern to the
     * locale's NumberFormat cast to DecimalFormat. Any other type, or a null pattern, falls back
     * to value.toString().
     */
    private String format( Object value,
                           String dataType, 
                           String pattern,
                           Locale locale ) {
        String formatted = null;        
        if (dataType != null  &&  pattern != null) {
            if (dataType.equals("d")) {
                SimpleDateFormat dateFormat = null;
                // Only constructing the SimpleDateFormat is inside the try, so an invalid pattern
                // is wrapped; the format call below is outside it, and its failures, such as a
                // value that is neither a Date nor a Number, propagate unwrapped.
                try {
                    if (locale == null)
                        dateFormat = new SimpleDateFormat(pattern);
                    else
                        dateFormat = new SimpleDateFormat(pattern, locale);
                } catch (Exception e) {
                    throw new GenericRuntimeException("Failed to format variable.", e);
                }
                formatted = dateFormat.format(value);
            } else if (dataType.equals("n")) {
                NumberFormat numberFormat = null;
                if (locale == null)
                    numberFormat = NumberFormat.getInstance();
                else
                    numberFormat = NumberFormat.getInstance(locale);
                // The cast and applyPattern both sit in the try, so a locale whose NumberFormat is
                // not a DecimalFormat, or a bad pattern, ends as a GenericRuntimeException.
                try {
                    ((DecimalFormat)numberFormat).applyPattern(pattern);
                    formatted = ((DecimalFormat)numberFormat).format(value);
                } catch (Exception e) {
                    throw new GenericRuntimeException("Failed to format variable.", e);
                }
            }
        }
        if (formatted == null)
            formatted = value.toString();
        return formatted;
    }
    
    
    private String resolveFunction( JobVarResolvable.FunctionRef ref, 
                                    JobVarResolvable context ) {
        
        // The default result is the reference's own text, returned unchanged when the fallback
        // branch does not recognise the function name or argument count.
        String ret = ref.toString();
        FunctionResolvable resolvable = ref.getFunctionResolvable();
        
        String funcName = null;
        FunctionResolvable.Arg[] args = null;
        funcName = resolvable.getFunctionName();
        args = resolvable.getFunctionArgs();
        
        boolean isJavaScript = false;
        boolean canRunJavaScript = false;
        String fullFuncName = ref.toString();
        // Text containing @js(, or the name js with one argument, needs canRunJS(false); jsFile
        // with two arguments needs canRunJS(true). The check asks the context resolvable, and a
        // refusal throws with its permission details before anything runs.
        if (fullFuncName.contains("@js(")  ||  (  funcName.equals("js")  &&  args.length == 1)){
            isJavaScript = true;
            canRunJavaScript = context.canRunJS(false);
        } else if ( (fullFuncName.contains("@jsFile(")  ||  funcName.equals("jsFile")) && args.length == 2 ) {
            isJavaScript = true;
            canRunJavaScript = context.canRunJS(true);
        }
        
        if ( isJavaScript  &&  !canRunJavaScript ) {
            throw new SelverixRuntimeException( (Throwable)null, context.getPermissionsProblemDetails() );
        }
        
        // The FunctionResolver's result is cast to String; any Throwable, including a failed cast,
        // is wrapped with the root-cause description.
        if (m_functionResolver != null) {
            try {
                ret = (String)m_functionResolver.resolve(resolvable);
            } catch (Throwable e) {
                throw new SelverixRuntimeException(e, "Error resolving function/script: " + ExceptionUtil.getRootCauseDescription(e));
            }
        } else if (resolvable!=null && m_functionResolver==null) {
            List list = new ArrayList();
            funcName = resolvable.getFunctionName();
            args = resolvable.getFunctionArgs();
            if (funcName.equals("js") && args.length == 1  ||
                funcName.equals("jobVar") && args.length == 1  ||
                funcName.equals("jsFile") && args.length == 2 ) {
                for (int i = 0; i < args.length; i++) {
                    FunctionResolvable.Arg arg = args[i];
                    Object value = null;
                    // Literal and function arguments are taken as given. Variable arguments are
                    // looked up with a null pool first; if that finds nothing and the name has a
                    // colon, it is split at the first colon, so system:java.version becomes pool
                    // system and name java.version.
                    if (arg.isLiteral()) {
                        value = arg.getArgument();
                    } else if (arg.isVariable()) {
                        String var = (String) arg.getArgument();
                        value = getValue(null, var);
                        if (value == null  &&  var.indexOf(":") > -1) {
                            // try again...
                            String poolName = var.substring(0, var.indexOf(":"));
                            var = var.substring(var.indexOf(":") + 1);
                            value = getValue(poolName, var);
                        }
                    } else if (arg.isFunction()) {
                        value = arg.getArgument();
                    }
                    list.add(value);
                }
                if (funcName.equals("js")) {
                    // Runners come from a shared pool and are handed back in finally even when the
                    // script fails; failures are rethrown as plain RuntimeException.
                    JavaScriptRunner jsRunner = JavaScriptRunnerPool.getInstance().borrowInstance();
                    try {
                        String script = (String)list.get(0);
                        JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
                        parms.setScript(script);
                        // The script is given the variables held under the pool name job.
                        parms.setJobVars( getJobVarsFromPool("job" ) );
                        JavaScriptRunner.Results results = jsRunner.runScript(parms);
                        ret = results.getResultString();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } finally {
                        JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
                    }
                } else if (funcName.equals("jsFile")) {
                    JavaScriptRunner jsRunner = JavaScriptRunnerPool.getInstance().borrowInstance();
                    try {
                        // For jsFile the first argument is the script file name and the second is
                        // bound into the script as arg.
                        String locationOfJS = (String)list.get(0);
                        String argOfJS = (String)list.get(1);
                        JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
                        parms.setScriptFilename( locationOfJS );
                        parms.getBindings().put("arg", argOfJS);
                        parms.setJobVars( getJobVarsFromPool("job" ) );
                        JavaScriptRunner.Results results = jsRunner.runScript(parms);
                        ret = results.getResultString();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } finally {
                        JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
                    }
                } else if (funcName.equals("jobVar")) {
                    // jobVar passes the single argument value to JobVarReal.invoke and casts its
                    // result to String.
                    ret = (String) JobVarReal.invoke((String)list.get(0));
                }
            }
        }
        return ret;
    }
    
    
    private String substitute( JobVarResolvable resolvable ) {
        // A buffer is used only for two or more fragments; with exactly one fragment its value is
        // returned directly, and with none, or a null resolvable, the result is the empty string.
        StringBuffer sb = null;
        String value = "";
        if ( resolvable != null ) {
            JobVarResolvable.Ref[] allRefs = resolvable.getJobVarRef();
            if (allRefs.length > 1)
                sb = new StringBuffer();
            for (int i = 0; i < allRefs.length; i++) {
                JobVarResolvable.Ref ref = allRefs[i];
                
                // Each fragment is a variable reference, a function call, or other text copied
                // through its toString.
                if ( ref.isVarRef() ) {
                    value = formatVariable( (JobVarResolvable.JobVarRef)ref );
                } else if (ref.isFunctionRef()) {
                    value = resolveFunction( (JobVarResolvable.FunctionRef) ref, resolvable);
                } else {
                    value = ref.toString();
                }
                // append the value onto the buffer (just in case there are
                // more fragments).
                if ( sb != null )
                    sb.append( value );
            }
        }
        if ( sb != null )
            value = sb.toString();
        return value;
    }
    

    
    /**
     * resolve the given {@link JobVarResolvable}, whatever it may contain.
     * @param resolvable a resolvable object.
     * @return the value of the resolution.
     */
    public String resolve( JobVarResolvable resolvable ) {
        String substituted = "";
        if ( resolvable != null ) {
            substituted = substitute( resolvable );
        }
        return substituted;
    }
    
    /**
     * Recursively resolve the given {@link JobVarResolvable}, whatever it may contain.
     * The overall goal of this method is to attempt to "really" figure out what the
     * final String(s) actually represent, if anything.
     * 
     * Note that resolving a function object may result in another JobVarResolvable
     * object. That's why we may have to invoke ourselves recursively.
     * 
     * @param resolvable a resolvable object.
     * @return the value of the resolution.
     */
    public String resolveRecursively( JobVarResolvable resolvable ) {
 
        // Caps the passes so a value that keeps producing references, such as a variable whose
        // value is its own reference, cannot loop forever; after 100 passes the last substitution
        // is returned even if it still holds references.
        final int MAX_NUMBER_OF_ITERATIONS = 100;
        
        String substituted = "";        
        JobVarResolvable jvr = resolvable;
        int count = 0;
        
	    while (jvr!=null && count < MAX_NUMBER_OF_ITERATIONS){
	        substituted = substitute(jvr);
	        Object o = parse(substituted);
	        if (o!=null){
		        // parse returns a new JobVarResolvable while the text still holds references, so
		        // the next pass expands them; a String ends the loop. Example: var3 is
		        // out-3-${x;c:0,4}, so the first pass yields that text and the second expands the
		        // x reference.
		        if (o instanceof JobVarResolvable) {
		            jvr = (JobVarResolvable) o;
		        } else if (o instanceof String) {
		            jvr = null;
		            substituted = (String) o;
		        }
	        } else {
	            jvr = null;
	        }
	        count++;
	    }

        return substituted;
    }    
    
    /*------------------------------------------------------------------------*/
    // data var setting
    
    /**
     * adds <code>~</code>'s to data variables in order to prevent them from
     * being resolved
     */
    public static String addEscapeAsNeeded(String value) {
        // Null passes through, and text without ${ is returned as the same object, which main2
        // checks by reference.
        if (value == null)
            return null;
        
        // look for the first ${ case
        int pos = value.indexOf("${");
        if (pos<0) return value;
        
        // look to see if there are 2
        String rc = null;
        // With a single ${ one ~ is inserted right before it: ###${### becomes ###~${###.
        int pos2 = value.indexOf("${", pos+1);
        if (pos2<0) {
            if (pos==0) {
                // easy fix, one ~ at the beginning
                rc = "~" + value;
            } else {
                // Copies the prefix, writes ~ at pos, and shifts the rest one place right into an
                // array one character longer.
                char [] chars = new char[value.length()+1];
                value.getChars(0, pos, chars, 0);
                chars[pos] = '~';
                value.getChars(pos, value.length(), chars, pos+1);
                rc = new String(chars);
            }

        } else {
            // there are two or more occurrences, put a ~ around each one starting from pos
            StringBuffer sb = new StringBuffer(value.length()+10);
            char[] chars = value.toCharArray();
            if (pos>0)
                sb.append(chars, 0, pos);
            sb.append('~');
            sb.append(chars, pos, pos2-pos); // get the first token
            sb.append('~');
            pos = value.indexOf("${", pos2+1);
            // Any later match lies past pos2, so pos stays positive while matches remain and -1
            // ends the loop; each pass emits the segment from pos2 up to the next ${ and a ~
            // before it.
            while(pos>0) {
                sb.append(chars, pos2, pos-pos2); // get up to the next ${
                sb.append('~');
                pos2 = pos;
                pos = value.indexOf("${", pos2+1);
            }
            // get the last of the string (from pos2 to the end)
            sb.append(chars, pos2, chars.length-pos2);
            rc = new String(sb);
        }
        return rc;
    }
        

    /*========================================================================*/
    
    public FunctionResolver getFunctionResolver() {
        return m_functionResolver;
    }
    
    /*========================================================================*/
    
    public static void main2( String [] args ) {
        // Pairs of input and expected output for addEscapeAsNeeded, read two at a time.
        String [] tests = {
                "", "", null, null, "HiThere", "HiThere",
                "${", "~${", "###${", "###~${",
                "${###", "~${###", "###${###", "###~${###",
                "${${${${$", "~${~${~${~${$",
                "###${${", "###~${~${",
                "###${${###", "###~${~${###",
                "###${${###${${###", "###~${~${###~${~${###",
                "${${${${${${${${${${${${${${${${${${${${${$", "~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${~${$"
       };
        for (int i=0;i<tests.length;i+=2) {
            String s = tests[i];
            String expected = tests[i+1];
            String s2 = addEscapeAsNeeded(s);
            // Reference equality detects the unchanged-input path; changed results are also
            // re-parsed to confirm that parse yields the original text as a plain String.
            if (s==s2) {
                System.out.println(s + " stays the same");
                if (s2!=expected) {
                    System.out.println("!!! But is not the expected result: should be ->> " + expected);
                }
            } else {
                if (expected.equals(s2)) {
                    System.out.println(s + " is as expected ---> " + s2);
                } else {
                    System.out.println(s + " is NOT as expected ---> " + s2);
                    System.out.println("!!! Should be " + expected);                    
                }
                // now, try and parse it (to make sure that the string is as it should
                // be.
                Object o = parse(s2);
                if (o instanceof String) {
                    if (!o.toString().equals(s)) {
                        System.out.println("!!!! Parsing returned a different String --> " + o);
                    }
                } else {
                    System.out.println("!!!! Parsing did not return a String -->" + o);
                }
            }
        }
    }
    
    public static void main( String [] args ) {
        // Only the last assignment to input is used; the earlier strings are overwritten before
        // parsing.
        String input = "Test1_${var1; d:yyyy.MM.dd}_Test2_${var2;c:0,5;n:# ###,###,##0.###;l:gr_GR}_Test3_${var3}_Test4_${system:java.version}_Test5_${var5;n:0000000000}_Test10_${engine:var10}";
        input = "${com.selverix.framework.i18n.GenericMessageResources:DebugMessage_help}";
        input = "${var1;d:EEE,MMM,d,''yy;l:en_US} -- ${var1;d:EEE,MMM,d,''yy;l:fr_FR}";
        
        
        Properties p = new Properties();
        p.put("var1", new Date());
        p.put("var2", new Double(1234567.566));
        p.put("var3", "out-3-${x;c:0,4}");
        p.put("x", "this_is_X");
        p.put("var5", new Long(1));
        
        Properties p1 = new Properties();
        p1.put("var10", "Engine");
        // Engine variables are set on the shared system resolver, which every resolver built with
        // the one-argument constructor links to.
        getSharedSystemResolver().setEngineVariables(p1);
 
        System.out.println("Input: " + input);
        JobVarResolver jr = new JobVarResolver(p);
        JobVarResolvable r = (JobVarResolvable) parse(input);
        // Prints both a single pass and the recursive expansion, so nested references inside
        // values can be compared.
        System.out.println("Output 1: " + jr.resolve(r));
        System.out.println("Output 2: " + jr.resolveRecursively(r));
        
    }
}
