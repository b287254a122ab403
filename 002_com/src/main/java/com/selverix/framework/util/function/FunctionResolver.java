package com.selverix.framework.util.function;

import com.selverix.framework.script.JavaScriptRunner;
import com.selverix.framework.script.JavaScriptRunnerPool;
import com.selverix.framework.util.Resolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * The <code>FunctionResolver</code> is a resolver for strings that are defined by a function(arguments) 
 * pattern. 
 * @see FunctionResolvable
 */
public class FunctionResolver extends Resolver {

	public static final String VAR_DELEMITER = ":";
	private HashMap m_resolvables = new HashMap();
	
	/**
	 * One resolver shared by all instances, holding the system properties under the name "system".
	 */
	private static FunctionResolver SYSTEM_RESOLVER = constructSystemResolver();  

    /** Object passed to the function manager with every call */
    private Object m_userContext; 
    
	private static FunctionResolver constructSystemResolver() {
		FunctionResolver resolver = new FunctionResolver();
		resolver.addNamedProperties("system", System.getProperties());
		
		return resolver;
    }    
	
	/**
	 * Static, so one manager serves every resolver. Once set, the built-in js, jsFile and jobVar
	 * handling below is bypassed everywhere.
	 */
	private static IFunctionManager m_functionManager;
	
	private FunctionResolver() {} // for system resolver
    
    /**
     * constructor for normal use with jobVars
     */
    public FunctionResolver(Properties jobVars) {
    	
        m_linkedResolver = getSharedSystemResolver();
        addNamedProperties("job", jobVars);
        
    }

    /**
     * Constructor - constructs a resolver to use for a specific scope (e.g. a job)
     * @param linkedResolver
     * @param poolName
     * @param jobVars
     */
    public FunctionResolver(Resolver linkedResolver, String poolName, Properties jobVars) {
        m_linkedResolver = linkedResolver;
        addNamedProperties(poolName, jobVars);
    }
    
    public static FunctionResolver getSharedSystemResolver() {
    	return SYSTEM_RESOLVER;
    }
	
    /**
     * supply an object that is passed to every call to the function manager.
     * @param context
     */
    public void setUserContext(Object context) {
    	m_userContext = context;
    }

    public Object getUserContext() {
		return m_userContext;
	}

	
    /**
     * Allow user supplied function manager to be set for functions not in selverix
     * @see IFunctionManager
     * @param manager
     */
    public static void setFunctionManager(IFunctionManager manager) {
    	m_functionManager = manager;
    }

	/**
	 * @param sourceString
	 */
	public FunctionResolvable parse(String sourceString) {
		
		// The cache key is the normalized text, so "f( a )" and "f(a)" share one entry.
		String normalized = normalize(sourceString);
		
		Object o = m_resolvables.get(normalized);
			
		// A failed parse stores null, which reads back as missing, so that text is parsed again on
		// every call.
		if (o == null) {
			o = FunctionResolvable.parse(normalized);
			m_resolvables.put(normalized, o);
				
		}
			
		return (FunctionResolvable) o;
	}

	
	/**
	 * @param string
	 * Remove all space outside of quotes
	 */
	 public static String normalize(String string) {
		// True while inside a quoted literal, where spaces are kept.
		boolean startsWithQuota = false;
		final char quota = '\"';
		final char space = ' ';
		StringBuffer sb = new StringBuffer();
		int size = string.length();
		for (int i = 0; i < size; i++) {
			char c = string.charAt(i);
			if (c == quota) {
				if (!startsWithQuota) {
					startsWithQuota = true;
					sb.append(c);
				} else if (startsWithQuota && i + 1 < size && string.charAt(i + 1) == quota) {
					sb.append(c);
					sb.append(string.charAt(i + 1));
					i++;
				} else {
					startsWithQuota = false;
					sb.append(c);
				}
			} else if (c == space && startsWithQuota)
				sb.append(c);
			else if (c != space)
				sb.append(c);
		}
		return sb.toString();
	}


	public Object resolve(FunctionResolvable resolvable) {
		Object resolved = null;
		List list = new ArrayList();
		// Arguments are resolved in order, nested functions recursively, and passed as one list to
		// the manager.
		if (resolvable != null && m_functionManager != null) {
			FunctionResolvable.Arg[] args = resolvable.getFunctionArgs();
			for (int i = 0; i < args.length; i++) {
				FunctionResolvable.Arg arg = args[i];
				Object value = null;
				if (arg.isLiteral())
					value = arg.getArgument();
				else if (arg.isVariable()) {
					String var = (String) arg.getArgument();
					// The plain name is tried first. Only if that yields null and the name has a
					// ':' is the part before the first ':' used as a pool name: "job:runId" looks
					// up runId in pool job.
					value = getValue(null, var);
					if (value == null && var.indexOf(VAR_DELEMITER) > -1) {
						//look for ns separated variables - expect the first portion of the variable, up to
						//the first colon, to be a namespace for resolving the variable
						String poolName = var.substring(0, var.indexOf(VAR_DELEMITER));
						var = var.substring(var.indexOf(VAR_DELEMITER)+1);
						value = getValue(poolName, var);
					}
				} else if (arg.isFunction()) {
					FunctionResolvable frv = (FunctionResolvable) arg.getArgument();
					value = resolve(frv);
				}
				list.add(value);
			}
			resolved = m_functionManager.execute(resolvable.getFunctionName(), list, m_userContext);
		} else if (resolvable != null && m_functionManager == null) {
			// without a function manager only the built-in functions are resolved here
			String funcName = resolvable.getFunctionName();
			FunctionResolvable.Arg[] args = resolvable.getFunctionArgs();
			// Only these names with exactly these argument counts are handled; anything else
			// resolves to null.
			if ((funcName.equals("js") && args.length == 1) || (funcName.equals("jobVar") && args.length == 1) || (funcName.equals("jsFile") && args.length == 2)) {
				for (int i = 0; i < args.length; i++) {
					FunctionResolvable.Arg arg = args[i];
					Object value = null;
					if (arg.isLiteral())
						value = arg.getArgument();
					else if (arg.isVariable()) {
						String var = (String) arg.getArgument();
						value = getValue(null, var);
						if (value == null && var.indexOf(VAR_DELEMITER) > -1) {
							//look for ns separated variables - expect the first portion of the variable, up to
							//the first colon, to be a namespace for resolving the variable
							String poolName = var.substring(0, var.indexOf(VAR_DELEMITER));
							var = var.substring(var.indexOf(VAR_DELEMITER)+1);
							value = getValue(poolName, var);
						}
					} else if (arg.isFunction()) {
						FunctionResolvable frv = (FunctionResolvable) arg.getArgument();
						value = resolve(frv);
					}
					list.add(value);
				}

				if (funcName.equals("js")) {
					//resolve inline script
					JavaScriptRunner jsRunner = JavaScriptRunnerPool.getInstance().borrowInstance();
					try {
						// The argument must resolve to a String; anything else fails the cast and
						// is wrapped as a RuntimeException below.
						String script = (String) list.get(0);
						JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
						parms.setScript(script);
						JavaScriptRunner.Results results = jsRunner.runScript(parms);
						// a parm value takes the script's result as text
						resolved = results.getResultObject() == null ? null : results.getResultObject().toString();
					} catch (Exception e) {
						throw new RuntimeException(e);
					} finally {
						JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
					}
				} else if (funcName.equals("jsFile")) {
					JavaScriptRunner jsRunner = JavaScriptRunnerPool.getInstance().borrowInstance();
					try {
						String locationOfJS = (String) list.get(0);
						String argOfJS = (String) list.get(1);
						JavaScriptRunner.Parameters parms = JavaScriptRunner.newParms();
						parms.setScriptFilename(locationOfJS);
						// The second argument is visible to the script as the variable "arg".
						parms.getBindings().put("arg", argOfJS);
						
						JavaScriptRunner.Results results = jsRunner.runScript(parms);
						// a parm value takes the script's result as text
						resolved = results.getResultObject() == null ? null : results.getResultObject().toString();
					} catch (Exception e) {
						throw new RuntimeException(e);
					} finally {
						JavaScriptRunnerPool.getInstance().returnInstance(jsRunner);
					}
				} else if (funcName.equals("jobVar")) {
					resolved = JobVarReal.invoke((String)list.get(0));
				}
			}
		}

		return resolved;
	}

	public static void main(String[] args) throws Exception {}
}
