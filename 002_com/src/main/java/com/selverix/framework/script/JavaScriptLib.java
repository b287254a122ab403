package com.selverix.framework.script;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.util.StringUtil;
import com.selverix.framework.GenericMessages;
import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.jobstate.JobState;
import com.selverix.framework.util.jobstate.JobStateUtil;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Set;

import javax.script.Bindings;
import javax.script.ScriptException;

/**
 * Library class used to implement a set of commonly used utility functions used by JavaScript
 * functions.
 */
public class JavaScriptLib {

    /**
     * Class name used on detection of Rhino script exceptions.
     */
    private static final String NATIVE_ERROR_CLASS = "sun.org.mozilla.javascript.internal.NativeError";

    /**
     * Class name used on detection of Nashorn script exceptions.
     */
    private static final String SCRIPT_UTILS_CLASS = "org.openjdk.nashorn.api.scripting.ScriptUtils";
    /**
     * These names are loaded by name at run time, so this class loads and runs even when neither
     * script engine is present; failed checks are handled in getExceptionDetails.
     */
    private static final String SCRIPT_OBJECT_MIRROR_CLASS = "org.openjdk.nashorn.api.scripting.ScriptObjectMirror";

    /**
     * Rhino Native Error Class.
     */
    private Class<?> m_rhinoNativeErrorClass;

    /**
     * ScriptMirror Class.
     */
    private Class<?> m_scriptMirrorClass;

    /**
     * ScriptUtils Class
     */
    private Class<?> m_scriptUtils;

    /**
     * ScriptUtils unwrap method.
     */
    private Method m_scriptUtilsUnwrap;

    private JavaScriptRunner jsRunner;

    /**
     * Constructor isolated to package.
     */
    JavaScriptLib(JavaScriptRunner jsRunner) {
	this.jsRunner = jsRunner;
    }

    /**
     * Load and execute a JavaScript file.
     *
     * @param scriptFilename The file to execute.
     * @throws ScriptException If thrown while executing the script.
     */
    public void load(String scriptFilename) throws ScriptException {
	// Job variables in the name are resolved before the runner sees the filename.
	scriptFilename = JobStateUtil.getJobState().resolveJobVariables(scriptFilename);

	JavaScriptRunner.Parameters parms = new JavaScriptRunner.Parameters();
	// The script runs with the caller's bindings, so any globals it defines are visible to the
	// calling script.
	parms.setBindings(jsRunner.getBindings());
	parms.setScriptFilename(scriptFilename);

	jsRunner.runScript(parms);
    }

    /**
     * Load properties from a file or resource.
     *
     * @param propertiesFilename The file or resource name.
     * @return Loaded properties.
     * @throws IOException
     */
    public Properties loadProperties(String propertiesFilename) throws IOException {
	Properties props = null;
	InputStream is = null;

	try {
	    is = getFileInputStream(propertiesFilename);

	    props = new Properties();
	    props.load(is);
	    // The stream is closed and set to null on success, so that errors on the normal close are
	    // thrown. The finally block then closes the stream quietly only on failure paths.
	    is.close();
	    is = null;
	} finally {
	    releaseStream(is);
	}
	return props;
    }

    /**
     * Internal method used to close a stream, ignoring any exceptions.
     * @param stream Stream to close.
     */
    private void releaseStream(Closeable stream) {
	if (stream != null) {
	    try {
		stream.close();
	    } catch (IOException e) {}
	}
    }

    /**
     * Retrieve previously loaded properties or load and capture properties under a JobVariable name.
     *
     * @param propertiesFilename The properties filename to be loaded.
     * @param jobVarName The job variable name to check for previously loaded properties; and to cache
     * the properties under if it is necessary to load.
     * @return Loaded properties.
     * @throws IOException
     */
    public Properties loadProperties(String propertiesFilename, String jobVarName) throws IOException {
	JobState jobState = JobStateUtil.getJobState();
	// A cached value is used without checking the filename, so a later call with the same
	// jobVarName but another file returns the first properties. A value under that name that is
	// not a Properties object causes ClassCastException.
	Properties props = (Properties) jobState.getJobVarObject(jobVarName);
	if (props == null) {
	    props = loadProperties(propertiesFilename);
	    jobState.setJobVar(jobVarName, props);
	}
	return props;
    }

    /**
     * Return an input stream to a resource.
     *
     * @param resourceName Resource name.
     * @return Input stream to the resource or null if not found.
     */
    public InputStream getResourceInputStream(String resourceName) {
	InputStream is = null;
	is = getClass().getResourceAsStream(resourceName);
	return is;
    }

    /**
     * Return the contents of a resource.
     *
     * @param resourceName Resource name.
     * @return Contents of the resource.
     * @throws IOException
     */
    public byte[] getResourceAsBytes(String resourceName) throws IOException {
	InputStream is = null;
	byte[] data = null;

	try {
	    is = this.getResourceInputStream(resourceName);
	    // If the resource is missing, the stream is null here, and what happens depends on how
	    // getStreamBytes treats null input.
	    data = FileUtil.getStreamBytes(is);

	    is.close();
	    is = null;
	} finally {
	    releaseStream(is);
	}

	return data;
    }

    /**
     * Return the contents of a resource as a String.
     *
     * @param resourceName Resource name.
     * @param charset      Charset.
     *
     * @return String Contents of the resource.
     * @throws IOException
     */
    public String getResourceAsString(String resourceName, String charset) throws IOException {
	InputStream is = null;
	byte[] data = null;
	String s = null;

	try {
	    is = this.getResourceInputStream(resourceName);
	    data = FileUtil.getStreamBytes(is);

	    is.close();
	    is = null;
	    if (charset != null) {
		s = new String(data, charset);
	    }
	    else {
		// With no charset the platform default charset is used, so the result can differ between
		// hosts.
		s = new String(data);
	    }
	} finally {
	    releaseStream(is);
	}
	return s;
    }

    /**
     * Obtain an InputStream for a file, from the repository or the file system.
     * @param filename Filename.
     * @return InputStream to the file.
     * @throws FileNotFoundException If the file could not be loaded.
     */
    public InputStream getFileInputStream(String filename) throws FileNotFoundException {
	InputStream is = null;
	Exception repoException = null;
	Exception ioUtilException = null;

	// Resolve job variables.
	filename = JobStateUtil.getJobState().resolveJobVariables(filename);

	// Try to load from assigned repository.
	try {
	    // The repository is tried first; the IoUtility is used only when it finds nothing or
	    // throws.
	    IRepository repo = AbstractFileSystemFactory.getFactory().getRepository();
	    IResourceObject resObject = repo.findResource(filename);
	    if (resObject != null) {
		is = resObject.getInputStream();
	    }
	} catch (Exception e) {
	    // Capture exception for later reporting, if necessary.
	    repoException = e;
	}

	if (is == null) {
	    try {
		JobState jobState = JobStateUtil.getJobState();
		IoUtility ioUtil = jobState.getIoUtility();
		is = ioUtil.createInputStream("{NOCRLF}", filename, "");
	    } catch (Exception e) {
		// Capture exception for later reporting, if necessary.
		ioUtilException = e;
	    }
	}

	if (is == null) {
	    StringBuilder sb = new StringBuilder();
	    sb.append("File [").append(filename).append("] could not be loaded.");
	    // Attempt to append the exception to the message.
	    if (repoException != null && !(repoException instanceof NullPointerException)) {
		sb.append(StringUtil.NEWLINE);
		sb.append(ExceptionUtil.getRootCauseDescription(repoException));
	    }
	    if (ioUtilException != null) {
		sb.append(StringUtil.NEWLINE);
		sb.append(ExceptionUtil.getRootCauseDescription(ioUtilException));
	    }
	    String errorMsg = sb.toString();

	    FileNotFoundException e = new FileNotFoundException(errorMsg);
	    throw e;
	}

	return is;
    }

    /**
     * Return the contents of a file as a String.
     *
     * @param filename Filename.
     * @return File as a String.
     * @throws IOException If there was a problem loading the file.
     */
    public String getFileAsString(String filename) throws IOException {
	return getFileAsString(filename, null);
    }

    /**
     * Return the contents of a file as a String.
     *
     * @param filename Filename.
     * @param charset  Charset.
     *
     * @return File as a String.
     * @throws IOException If there was a problem loading the file.
     */
    public String getFileAsString(String filename, String charset) throws IOException {
	InputStream is = null;
	byte[] data = null;
	String s = null;

	try {
	    is = getFileInputStream(filename);
	    data = FileUtil.getStreamBytes(is);

	    is.close();
	    is = null;
	    if (charset != null) {
		s = new String(data, charset);
	    }
	    else {
		s = new String(data);
	    }
	} finally {
	    releaseStream(is);
	}

	return s;
    }

    /**
     * Return the contents of file as a byte array.
     *
     * @param filename Filename.
     * @return File as bytes.
     * @throws IOException
     */
    public byte[] getFileAsBytes(String filename) throws IOException {
	InputStream is = null;
	byte[] data = null;

	try {
	    is = this.getFileInputStream(filename);
	    data = FileUtil.getStreamBytes(is);
	    is.close();
	    is = null;
	} finally {
	    releaseStream(is);
	}
	return data;
    }

    /**
     * Convert a byte array to a string, using the default charset.
     * @param bytes Byte array.
     * @return A String.
     */
    public String getBytesAsString(byte[] bytes) {
	return new String(bytes);
    }

    /**
     * Convert a byte array to a string, using a specified charset.
     * @param bytes Byte array.
     * @param charset Charset name.
     * @return A String.
     * @throws UnsupportedEncodingException
     */
    public String getBytesAsString(byte[] bytes, String charset) throws UnsupportedEncodingException {
	return new String(bytes, charset);
    }

    /**
     * Convert a char array to a string.
     * @param chars Char array.
     * @return A String.
     */
    public String getCharsAsString(char[] chars) {
	return new String(chars);
    }


    /**
     * List all current bindings to the script engine and their Class name.
     * @return String containing a list of bindings.
     */
    public String listBindings() {
	return listBindingsImpl(false);
    }

    /**
     * List all current bindings to the script engine and their Class name.
     * Optionally, also list the object methods if configured.
     * @param listMethods If true, all public methods of the object are listed.
     * @return String containing a list of bindings.
     */
    public String listBindings(boolean listMethods) {
	return listBindingsImpl(listMethods);
    }

    private String listBindingsImpl(boolean listMethods) {
	StringBuilder sb = new StringBuilder();

	Bindings bindings = jsRunner.getBindings();
	Set<String> keySet = bindings.keySet();
	// Each binding takes one line, "name instanceof ClassName". With listMethods, every public
	// method, including inherited ones, follows on indented lines.
	for (String key : keySet) {
	    Object value = bindings.get(key);
	    sb.append(key);
	    sb.append(" instanceof ");

	    if (value == null) {
		sb.append("null");
	    }
	    else {
		// getCanonicalName can return null for anonymous or local classes, and "null" is then
		// printed.
		sb.append(value.getClass().getCanonicalName());
		if (listMethods) {
		    Method[] allMethods = value.getClass().getMethods();
		    for (Method m : allMethods) {
			sb.append(StringUtil.NEWLINE);
			sb.append("    ");
			sb.append(m.toGenericString());
		    }
		}
	    }

	    sb.append(StringUtil.NEWLINE);
	}

	return sb.toString();
    }


    /**
     * Return a string containing details of an exception thrown by a script engine.
     * This function is used to report exceptions to the job log.
     *
     * @param jsException JavaScript exception thrown by a script engine, typically a NativeError or
     * a ScriptObjectMirror.
     * @return String containing the root cause exception, or the jsException converted to a string
     * if it was not a NativeException or ScriptObjectMirror.
     */
    public String getExceptionDetails(Object jsException) {
	StringBuilder sb = new StringBuilder();
	boolean gotDetails = false;

	// Try to get details from a NativeException.
	try {
	    // Check for Rhino exception.
	    Class<?> rhinoNativeError = getRhinoErrorClass();

	    // On JVMs without Rhino, Class.forName throws here. The exception text is appended and the
	    // Nashorn check still runs, so the result can start with a ClassNotFoundException message.
	    if (rhinoNativeError.isInstance(jsException)) {
		// Rhino exceptions provide adequate details with a toString.
		sb.append(String.valueOf(jsException));
		gotDetails = true;
	    }
	} catch (Exception rhinoException) {
	    // The lookup is retried on every call that fails, since nothing is cached when the class
	    // cannot be loaded.
	    sb.append(String.valueOf(rhinoException));
	}

	// Detect Nashorn exceptions and obtain the root cause if possible.
	if (!gotDetails) {
	    try {
		// Check for ScriptObjectMirror
		Class<?> scriptMirror = getScriptMirroClass();

		if (scriptMirror.isInstance(jsException)) {
		    // Attempt to unwrap the mirror exception.
		    Object rootException = unwrapScriptObjectMirror(jsException);

		    if (rootException != null) {
			// Get the root of the exception.
			Field exceptionField = rootException.getClass().getField("nashornException");
			Object realException = exceptionField.get(rootException);
			// Output the root exception details.
			sb.append(String.valueOf(realException));
		    }
		    else {
			// There was no root exception; fall back to the default conversion to string.
			sb.append(String.valueOf(jsException));
		    }

		    gotDetails = true;
		}
	    } catch (Exception nashhLornException) {
		sb.append(String.valueOf(nashhLornException));
	    }

	}

	// Something unexpected occurred, just use the string representation of the value.
	if (!gotDetails) {
	    // Reached when neither engine recognizes the value, or a check threw before gotDetails was
	    // set; earlier appended text is kept in front of the value.
	    sb.append(String.valueOf(jsException));
	}

	return sb.toString();
    }

    /**
     * Convenience method used to log an info message from within a JavaScript function.
     *
     * @param message Message text.
     */
    public void logInfo(String message) {
	ISelverixLogger logger = JobStateUtil.getJobState().getLogger();
	GenericMessages.issueInfo(logger, message);
    }

    /**
     * Convenience method used to log a warning message from within a JavaScript function.
     *
     * @param message Message text.
     */
    public void logWarning(String message) {
	logWarning(message, null);
    }

    /**
     * Convenience method used to log a warning message from within a JavaScript function.
     *
     * @param message Message text.
     * @param jsException Exception that occurred (may be null).
     *
     * @see #getExceptionDetails(Object) for the format of the jsException object.
     */
    public void logWarning(String message, Object jsException) {
	Exception e = null;
	String exceptionDetails = null;

	if (jsException != null) {
	    exceptionDetails = getExceptionDetails(jsException);
	    // Script errors are wrapped in ScriptException so the logger gets an Exception whose
	    // message holds the details.
	    e = new javax.script.ScriptException(exceptionDetails);
	}

	ISelverixLogger logger = JobStateUtil.getJobState().getLogger();
	GenericMessages.issueWarning(logger, message, e);
    }

    /**
     * Convenience method used to log an error message from within a JavaScript function.
     *
     * @param message Message text.
     */
    public void logError(String message) {
	logError(message, null);
    }

    /**
     * Convenience method used to log an error message from within a JavaScript function.
     *
     * @param message Message text.
     * @param jsException Exception that occurred (may be null).
     *
     * @see #getExceptionDetails(Object) for the format of the jsException object.
     */
    public void logError(String message, Object jsException) {
	Exception e = null;
	String exceptionDetails = null;

	if (jsException != null) {
	    exceptionDetails = getExceptionDetails(jsException);
	    e = new javax.script.ScriptException(exceptionDetails);
	}

	ISelverixLogger logger = JobStateUtil.getJobState().getLogger();
	GenericMessages.issueError(logger, message, e);
    }

    /**
     * Print an object to the standard output (usually the console).
     * @param o Object to be written to standard output (converted to String).
     */
    public void println(Object o)
    {
    	System.out.println(String.valueOf(o));
    }

    /**
     * Print an object to the standard output (usually the console).
     * @param o Object to be written to standard output (converted to String).
     */
    public void print(Object o)
    {
    	System.out.print(String.valueOf(o));
    }

    /**
     * Return a new Java array of the given type and size.
     * @param type Type of array. Valid types are:
     * "Boolean", "Byte", "Integer", "Long", "Short", "Double", "String", and "Object".
     * @param size Size of the array.
     * @return An array instance.
     * @throws IllegalArgumentException If the type is null or is not recognized.
     */
    public Object[] newArray(String type, int size) throws IllegalArgumentException {
	Object[] array = null;
	if (type == null) {
	    throw new IllegalArgumentException("Array type was not specified");
	}
	if (type.equals("Boolean")) {
	    array = new Boolean[size];
	}
	else if (type.equals("Byte")) {
	    array = new Byte[size];
	}
	else if (type.equals("Integer")) {
	    array = new Integer[size];
	}
	else if (type.equals("Long")) {
	    array = new Long[size];
	}
	else if (type.equals("Short")) {
	    array = new Short[size];
	}
	else if (type.equals("Double")) {
	    array = new Double[size];
	}
	else if (type.equals("String")) {
	    array = new String[size];
	}
	else if (type.equals("Object")) {
	    array = new Object[size];
	}
	else {
	    // Only these exact, case sensitive names are accepted; "int" or "string" are rejected. A
	    // negative size throws NegativeArraySizeException.
	    throw new IllegalArgumentException("Unrecognized type '" + type + "'");
	}

	return array;
    }

    /**
     * These typed helpers return primitive arrays, unlike newArray, which returns boxed types.
     */
    public boolean[] newBooleanArray(int size) {
    	return new boolean[size];
    }

    public byte[] newByteArray(int size) {
    	return new byte[size];
    }

    public int[] newIntArray(int size) {
    	return new int[size];
    }

    public short[] newShortArray(int size) {
    	return new short[size];
    }

    public long[] newLongArray(int size) {
        return new long[size];
    }

    public double[] newDoubleArray(int size) {
        return new double[size];
    }

    public String[] newStringArray(int size) {
        return new String[size];
    }

    public Object[] newObjectArray(int size) {
        return new Object[size];
    }

    /**
     * Obtain the NativeError class for Rhino.
     * @return Rhino NativeError class.
     * @throws ClassNotFoundException If the class cannot be loaded.
     */
    private Class<?> getRhinoErrorClass() throws ClassNotFoundException {
	// This lazy cache is per instance and unsynchronized. Concurrent callers may each load the
	// class, which gives the same result.
	if (m_rhinoNativeErrorClass == null) {
	    m_rhinoNativeErrorClass = Class.forName(NATIVE_ERROR_CLASS);
	}
	return m_rhinoNativeErrorClass;
    }

    /**
     * Obtain the ScriptObjectMirror class for Nashorn.
     * @return Nashorn ScriptObjectMirror class.
     */
    private Class<?> getScriptMirroClass() throws ClassNotFoundException {
	if (m_scriptMirrorClass == null) {
	    m_scriptMirrorClass = Class.forName(SCRIPT_OBJECT_MIRROR_CLASS);
	}
	return m_scriptMirrorClass;
    }

    /**
     * Use Nashorn's ScriptUtils.unwrap to unwrap an object wrapped by a ScriptObjectMirror.
     * @param objectToUnwrap Object to unwrap.
     * @return The unwrapped object.
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws SecurityException
     * @throws InvocationTargetException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    private Object unwrapScriptObjectMirror(Object objectToUnwrap) throws ClassNotFoundException, NoSuchMethodException, SecurityException,
    IllegalAccessException, IllegalArgumentException, InvocationTargetException {

	if (m_scriptUtilsUnwrap == null) {
	    if (m_scriptUtils == null) {
		m_scriptUtils = Class.forName(SCRIPT_UTILS_CLASS);
	    }
	    // This check is always true at this point and has no effect.
	    if (m_scriptUtilsUnwrap == null) {
		m_scriptUtilsUnwrap = m_scriptUtils.getMethod("unwrap", Object.class);
	    }
	}

	// unwrap is static, so the target is null; a failure inside it comes back as
	// InvocationTargetException.
	return m_scriptUtilsUnwrap.invoke(null, objectToUnwrap);
    }
}
