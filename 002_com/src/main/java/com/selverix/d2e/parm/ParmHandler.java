/*
 * Provides the common base for parameter objects. Subclasses supply the by-name lookup and setting
 * hooks, the report builders and toWriter, while this class gives no-op or fixed defaults, a
 * lazily created metadata child reachable by its own name, and a helper that writes a child either
 * inline or to an external file. Each instance holds a configuration location and a job-variable
 * resolver, and resolve() delegates to that resolver. There is also a reversible string encoding,
 * a reflective subtype lookup, and a main that round-trips a sample file through export and import
 * and then compares the copies.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.exceptions.GenericRuntimeException;
import com.selverix.framework.util.Base64;
import com.selverix.framework.util.JobVarResolvable;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.ExternalPoFileProvider;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

public abstract class ParmHandler
	implements IResource, Cloneable
{
	public static String METADATA_NODE_NAME = "po-metadata";
	/**
	 * getParmObjectByName matches the metadata child by this property's exact name, while every
	 * by-name method also accepts METADATA_NODE_NAME ignoring case.
	 */
	private static PropertyInfo METADATA_PROPERTY_INFO = PropertyInfo.newObject("PoMetaData", 0, "com.selverix.d2e.parm.PoMetadataParm", "Contains metadata: Annotations and Runtime/Persisted Metadata");
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final int NUMBER_OF_SPACES = 80;
	/**
	 * Holds ready-made spaces that fillWithIndentation appends in chunks of at most
	 * NUMBER_OF_SPACES.
	 */
	public static final char[] BUNCH_OF_SPACES = new char[NUMBER_OF_SPACES];
	public static final int INDENT_AMOUNT = 4;

	public static final String INT_ELEMENT = "int";
	public static final String FLOAT_ELEMENT = "float";
	public static final String ENUM_ELEMENT = "enum";
	public static final String STRING_ELEMENT = "string";
	public static final String BOOLEAN_ELEMENT = "boolean";
	public static final String OBJECT_ELEMENT = "object";
	/**
	 * PARSER_ELEMENT, GENERATOR_ELEMENT and PARMS_ELEMENT all hold the same value "parms".
	 */
	public static final String PARSER_ELEMENT = "parms";
	public static final String GENERATOR_ELEMENT = "parms";
	public static final String PARMS_ELEMENT = "parms";

	static {
		// Without this fill the array would hold zero chars, and indentation would append NULs
		// instead of spaces.
		Arrays.fill(BUNCH_OF_SPACES,' ');
	}
	
	
	private PoMetadataParm m_poMetadata=null;
	/**
	 * The setter maps null to the empty string, so the getter never returns null.
	 */
	private String m_poConfigLocation = "";
	/**
	 * Starts as the shared system resolver and can be replaced, even with null, in which case
	 * resolve() throws.
	 */
	private JobVarResolver m_poJobVarResolver = JobVarResolver.getSharedSystemResolver();

	// returns true if this ParmObject implements IHasPreferredDefaults
	public boolean handlesPreferredDefaults () {
		// A subclass opts in simply by implementing the interface; no flag is stored.
		boolean result = (this instanceof IHasPreferredDefaults); 
		return result;
	}

	public String getPoConfigLocation() {
		return m_poConfigLocation;
	}
	public void setPoConfigLocation(String configLocation) {
		if ( configLocation== null ) {
			configLocation = "";
		}
		m_poConfigLocation = configLocation;
	}

	/**
	 * The base toReportString returns "", so this prints nothing unless a subclass overrides it.
	 */
	public String toString(int indent) {
		return toReportString(indent);
	}

	public Object clone()
		throws CloneNotSupportedException
	{
		// Object.clone copies fields shallowly, so the clone shares the same metadata object and
		// resolver as the original.
		return super.clone();
	}

	public IParmInfo getParmInfo() {
		return null;
	}

	public Object getParmByName(String name) {
		return null;
	}

	public ParmHandler getParmObjectByName(String name) {
	    ParmHandler po = null;
	    // Asking for the metadata never yields null, because getPoMetadata creates it on demand.
	    // Any other name returns null here, and a null name throws NullPointerException.
	    if ( name.equals (METADATA_PROPERTY_INFO.getName()) || name.equalsIgnoreCase(METADATA_NODE_NAME) ){
		    po = getPoMetadata();
		}
		return po;
	}

	public void applyParmObjectByName (String name, ParmHandler parmObject)
		throws ParmException
	{
		// Only the node name is accepted, ignoring case; other names are ignored silently, and a
		// non-PoMetadataParm argument fails the cast with ClassCastException.
		if ( name.equalsIgnoreCase(METADATA_NODE_NAME) ) {
		    setPoMetadata((PoMetadataParm)parmObject);
		}
	}

	public void setParmByName(String name, String value) throws ParmException {
		// The base class knows no simple parms, so every name is reported as unknown unless a
		// subclass handles it first.
		throw new ParmException(new ParmMessage(ParmMessageID.UNKNOWN_PARM, name));
	}

	public PropertyInfo getParmInfoByName(String name) {
	    PropertyInfo pi = null;
		// Unlike getParmObjectByName, this accepts only the node name and not the property's own
		// name.
		if ( name.equalsIgnoreCase(METADATA_NODE_NAME) ) {
		    pi = METADATA_PROPERTY_INFO;
		}
		return pi;
	}

	public abstract boolean isStandardStyle();

	public void init(boolean usePreferredDefaults) {
	}

	/**
	 * The same as init(false): preferred defaults are not applied.
	 */
	public void init() {
		boolean usePreferredDefaults = false;
		init(usePreferredDefaults);
	}

	protected void initPreferredDefaults() {
	}

	public void complete() {
	}

	public String toReportString(int indent) {
		return "";
	}

	public StringBuffer toReportString(int indent, StringBuffer sb) {
		return sb;
	}

	public boolean isDefault() {
		return true;
	}

	public boolean isResolvable() {
		return true;
	}

	public boolean equals(Object anotherObject) {
		return true;
	}

	//
	// specify whether to include the type info or not. Also, 
	//  there is an optional nodeName (can be null for 
	//  rootNode or property ParmObject members)
	//
	public abstract void toWriter (IParmObjectWriter writer, boolean includeClass, String nodeName)
		throws IOException;

	protected void writePrimatives (IParmObjectWriter writer)
		throws IOException
	{
	}

	protected void writeObjects (IParmObjectWriter writer)
		throws IOException
	{
		// Metadata that is absent or still default is skipped. The node name written here differs
		// only in case from METADATA_NODE_NAME, and applyParmObjectByName matches it ignoring
		// case.
		if ( hasPoMetadata() ) {
			getPoMetadata().toWriter(writer, false, "po-Metadata");
		}
	}

	public abstract String getParmDefaultNode();

	/**
	 * Appends in 80-space chunks; for example, indent 170 appends 80, then 80, then 10. Indent
	 * exactly 80 skips the loop and appends 80 once, and zero or a negative indent appends
	 * nothing.
	 */
	public final void fillWithIndentation(StringBuffer sb, int indent) {
		while (indent > NUMBER_OF_SPACES) {
			sb.append(BUNCH_OF_SPACES, 0, NUMBER_OF_SPACES);
			indent = indent - NUMBER_OF_SPACES;
		}
		if (indent > 0)
			sb.append(BUNCH_OF_SPACES, 0, indent);
	}

//-- Po-Metadata (holds runtime metadata (and persisted metadata- annotations)

    public synchronized PoMetadataParm getPoMetadata() {
        // Created on first access, so this never returns null; a freshly created instance still
        // leaves hasPoMetadata false until it stops being default.
        if ( m_poMetadata == null ) {
            m_poMetadata = new PoMetadataParm ();
        }
	    return m_poMetadata;
    }

    public void setPoMetadata(PoMetadataParm metadata) {
        m_poMetadata = metadata;
    }

    public boolean hasPoMetadata () {
        boolean rc = false;
        // Reading the field directly avoids the lazy creation that getPoMetadata would trigger.
        if ( m_poMetadata != null && !m_poMetadata.isDefault() ) {
            rc = true;
        }
        return rc;
    }

    //-- End Po-Metadata
	
	// subclasses can have a primary key for HashArray storage
	public String getPoKey ()
	{
		// Keyed subclasses override this; the base class always throws.
		throw new RuntimeException("This ParmObject is not keyed so it cannot be stored in a HashArray");
	}
     
	// used to indicate that this ParmObject is saved in an external
	//  file when writing the job or other ParmObject
	public boolean isExternal ()
	{
		// These external-file methods default to "not external"; the location accessors throw
		// unless a subclass overrides them.
		return false;
	}
	public boolean canBeExternal()
	{
		return false;
	}
	public void setPoExternalLocation (String poExternalLocationOrNull)
	{
		throw new RuntimeException("This parm object cannot be made External");
	}
	public String getPoExternalLocation ()
	{
		throw new RuntimeException("This parm object is not External");
	}
	protected void writeObject (IParmObjectWriter writer, ParmHandler po, boolean includeClass, String nodeName)
		throws IOException
	{
		// For an external object, only a stub element carrying the class name and the location
		// attribute goes into this writer, and the object itself is exported to the file that the
		// location maps to. In that case the class name is written whatever includeClass says.
		if ( po.isExternal() ) {
			String location = po.getPoExternalLocation();
			writer.startElement( nodeName, po.getClass().getName() );
        	writer.writePrimativeAsAttribute ( "po-extLoc",
        									   location );
			writer.endElement(nodeName);
			String path = ExternalPoFileProvider.getFileLocation(location);
			ParmObjectWriter.export(po,path,false,false);
		}
		else {
			po.toWriter(writer, includeClass, nodeName);
		}	
	}

	//-- Utilities

	final private static String PROTECT_HEADER = new String(new char[]{(char)0xfe,(char)0xff});

	protected static String protectString (String value)
	{
		// Splits each char into its high byte and then its low byte; for example, 'A' (0x0041)
		// becomes 0x00, 0x41. The buffer is then Base64-encoded and prefixed with the two-char
		// header. A null value throws NullPointerException.
		byte[] buf = new byte[value.length()*2];
		for ( int i = 0; i < buf.length; i += 2 ) {
     		char c = value.charAt(i/2);
     		buf[ i ] = (byte)((c & 0xff00) >> 8);
     		buf[i+1] = (byte) (c & 0x00ff);
     	}
     	value = PROTECT_HEADER + Base64.encode(buf);
     	return value;
	}
	protected static String unprotectString (String value)
	{
	    // Values without the header come back unchanged, so plain text passes through.
	    // substring(2) skips the two header chars, and each pair of bytes is masked with 0xff to
	    // undo sign extension; for example, byte 0xC3 reads as -61 and masks to 195. An odd
	    // trailing byte is dropped by buf.length/2.
	    if ( value.startsWith(PROTECT_HEADER)) {
     		byte[] buf = Base64.decode(value.substring(2));
     		char[] chars = new char[buf.length/2];
     		for ( int i = 0; i < chars.length; i++ ) {
     			char c = (char) ( (( ((int)buf[i*2]) & 0x00ff )<<8) |
     			                     ( ((int)buf[i*2+1]) & 0x00ff) );
     			chars[i] = c;
     		}
     		value = new String(chars);
     	}
     	return value;
	}

	//
	//--------------------- Utilities
	//
	
	protected static String[] resolveSubTypes (String infoClassName)
	{
		String[] result = null;
		try {
			// Loads the class named with "Info" appended, without initializing it, through the
			// environment loader, and reads its static SUBTYPES field. The listed exceptions
			// return null silently; any other Throwable, such as a field that is not a String[],
			// is printed to stderr and also yields null.
			Class<?> cls = Class.forName( infoClassName+"Info",
				false,EnvironmentClassLoader.getInstance().getLoader());
			Field field = cls.getDeclaredField("SUBTYPES");
			result = (String[]) field.get(null);
		}
		catch (ClassNotFoundException e) {}
		catch (SecurityException e) {}
		catch (NoSuchFieldException e) {}
		catch (IllegalAccessException e) {}
		catch (Throwable thr) {
			System.err.println("Failed to resolve sub-types for '"+infoClassName+"' : "+thr);
		}
		return result;
	}

    //--
    // some may be resolved by the internal jobVarResolver
    //--
    public void setPoJobVarResolver (JobVarResolver jobVarResolver)
    {m_poJobVarResolver = jobVarResolver;
    }
    
    /**
     * Alias that behaves exactly like setPoJobVarResolver.
     */
    public void setJobVarResolver (JobVarResolver jobVarResolver)
    {
    	setPoJobVarResolver(jobVarResolver);
    }
    
    public JobVarResolver getPoJobVarResolver ()
    {	return m_poJobVarResolver;
    }

	/**
	 * Round-trip demo that prints the encoded form beside the decoded form.
	 */
	public static void main2 (String[] args)
	{
		String protectedValue = protectString("Billy");
		String unprotectedValue = unprotectString(protectedValue);
		System.out.println(protectedValue+" <===> "+unprotectedValue);
	}

    public String resolve (JobVarResolvable resolvable)
  	{  	if ( m_poJobVarResolver== null )
  		{   throw new GenericRuntimeException("No JobVarResolver available");
  		}
  	   	String rc = m_poJobVarResolver.resolve(resolvable);
  	   	return rc;
  	}

    public Object getUnresolvedValueByName (String parmname)
    {
    	// Returns whatever getParmByName gives, which is null in the base class.
    	Object o = getParmByName(parmname);
    	return o;
    }

	public static void main (String[] args)
	{
		args = Debug.handleDebugArg(args);

		try {
			String file = "sampleparm.xml";
			String file2 = "testparm2.xml";
			String file3 = "testparm3.xml";
			// Paths are relative to the working directory. The sample is exported to file2 with
			// flags true,true, re-imported, exported to file3 with flags false,false and imported
			// again, and the same resolver is attached to each copy.
			ParmHandler po = ParmObjectReader.importParmObject(file, null, null);
			JobVarResolver jvr = JobVarResolver.getSharedSystemResolver();
			// System properties become the engine variables used when resolving.
			jvr.setEngineVariables(System.getProperties());
			po.setPoJobVarResolver(jvr);
			System.out.println();
			System.out.println("*********************************");
			System.out.println();
			System.out.println();
			
		    ParmObjectWriter.export(po,file2,true, true);

			ParmHandler po2 = ParmObjectReader.importParmObject(file2,null,null);
            po2.setPoJobVarResolver(jvr);
			ParmObjectWriter.export(po2,file3,false,false);

			ParmHandler po3 = ParmObjectReader.importParmObject(file3,null,null);
			po3.setPoJobVarResolver(jvr);

			// These checks use the concrete subclass's equals.
			if (po.equals(po2))
				System.out.println("po equals po2");
			else
				System.out.println("po does not equal po2");
			
			if (po.equals(po3))
				System.out.println("po equals po3");
			else
				System.out.println("po does not equal po3");
			
			
			if (po2.equals(po3))
				System.out.println("po2 equals po3");
			else
				System.out.println("po2 does not equal po3");

			
			System.out.println(po.toReportString(0));

			System.out.println("string = "+po.getParmByName ("string"));
		} catch (Exception e) {
			System.out.println(ExceptionUtil.getFullString(e));
		}
		System.out.println("Done!");
	}
}
