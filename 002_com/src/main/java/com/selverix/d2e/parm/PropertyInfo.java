/*
 * Holds the metadata for one property: its name, a TYPE_ code, a MULTI_ code, a string default and
 * preferred default, a description, and type-specific extras such as enum items, a class name,
 * sub-type names, a string kind, a template and file-definition info. Each static factory builds
 * its instance through a constructor that reaches the five-argument one, then sets the
 * type-specific fields. The factory overloads that take a preferredDefaultValue also call
 * setPreferredDefaultValue after construction. The five-argument constructor rewrites the
 * description through BrandingUtil when the static resolve flag is set. Sub-type names are
 * resolved lazily by reflection, under a per-instance lock, on the first getSubTypes call.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.framework.environment.EnvironmentClassLoader;
import com.selverix.framework.util.BrandingUtil;

import java.lang.reflect.Field;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Contains metadata describing an solution property.
 */
public class PropertyInfo 
{
	
	//  TYPE CONSTANTS
	public static final int TYPE_INT              = 0;
	public static final int TYPE_FLOAT            = 1;
	public static final int TYPE_STRING           = 2;
	public static final int TYPE_BOOLEAN          = 3;
	public static final int TYPE_ENUM             = 4;
	public static final int TYPE_FILEDEF		  = 5;
	public static final int TYPE_OBJECT           = 6;
	public static final int TYPE_BYTES            = 7;
	
	//  MULTIPLE CONSTANTS
	public static final int MULTI_SINGLE      = 0;
	public static final int MULTI_VECTOR      = 1;
	public static final int MULTI_HASHTABLE   = 2;
	/**
	 * Process-wide switch read by the five-argument constructor; it only affects instances built
	 * after it changes, because the description is rewritten once and then stored.
	 */
	private static boolean m_globalResolveProductNames;
	
	protected String     m_name;
	protected int        m_multiple;
	protected int        m_type;
	/**
	 * Only set for TYPE_ENUM through the enum constructor; null for every other type.
	 */
	protected String[]   m_enumItems;
	/**
	 * Sub-type names for object properties; may start null and be filled in later by getSubTypes.
	 */
	protected String[]   m_subTypes;
	/**
	 * Class name for enum and object properties; for object properties it is also the base name
	 * that resolveSubTypes appends "Info" to.
	 */
	protected String     m_className;
	protected String     m_description;
	protected String     m_defaultValue;  /* default value.
	                                       */
	protected String     m_preferredDefaultValue;  /* the currently preferred
	                                                * default value.
	                                                */
	protected StringTypeEnum m_stringType = StringTypeEnum.ANY;
	/**
	 * Stays NONE unless a template overload of newString or a template constructor of
	 * PropertyInfoString sets it; those same paths force m_stringType to USER_CLASS.
	 */
	protected TemplateEnum   m_template = TemplateEnum.NONE;
	/**
	 * Only set by the four-argument newFileDef; it stays null for every other property, including
	 * TYPE_FILEDEF ones built with the three-argument overload.
	 */
	protected FiledefInfo    m_filedefInfo = null;
	
	/**
	 * Read and written only inside getSubTypes while subTypesLock is held, so sub-type resolution
	 * runs at most once per instance.
	 */
	protected boolean  subTypesInitialized;
	/**
	 * Created per instance in the five-argument constructor, which every other constructor reaches
	 * through this(...), so it is never null once construction ends.
	 */
	protected  Lock     subTypesLock;
	
	//  FUNCTION
	//      newInt    Construct property info object for INT properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String     defaultValue
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newInt(String name,
	                                  int    multi,
	                                  String defaultValue,
	                                  String description )
	{
		return new PropertyInfo( name,
		                         TYPE_INT,
	                             multi,
	                             defaultValue,
	                             description );
	}
	

	
	
	public static PropertyInfo newInt(String name,
            int    multi,
            String  defaultValue,
            String  description,
            String  preferredDefaultValue )
	{
		PropertyInfo result;
		
		result = new PropertyInfo( name,
		                           TYPE_INT,
		                           multi,
		                           defaultValue,
		                           description );
		
		// Set after construction because no constructor takes a preferred default; every factory
		// overload with a preferredDefaultValue follows this build-then-set order, while the plain
		// overloads leave the preferred default null.
		result.setPreferredDefaultValue( preferredDefaultValue );
				
	return result;
	}
	
	
	//  FUNCTION
	//      newFloat    Construct property info object for Float properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String     defaultValue
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newFloat( String name,
	                                     int    multi,
	                                     String defaultValue,
	                                     String description )
	{
		return new PropertyInfo( name,
		                         TYPE_FLOAT,
		                         multi,
		                         defaultValue,
		                         description );
	}
	
	
	
	
	public static PropertyInfo newFloat(String name,
            							int    multi,
            							String  defaultValue,
            							String  description,
            							String  preferredDefaultValue )
	{
		PropertyInfo result;
		
		result = new PropertyInfo( name,
		                           TYPE_FLOAT,
		                           multi,
		                           defaultValue,
		                           description );
		
		result.setPreferredDefaultValue( preferredDefaultValue );
		
		return result;
	}
	
	
	
	//  FUNCTION
	//      newBoolean    Construct property info object for Boolean properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String     defaultValue
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newBoolean( String name,
	                                       int    multi,
	                                       String defaultValue,
	                                       String description )
	{
		return new PropertyInfo( name,
		                         TYPE_BOOLEAN,
		                         multi,
		                         defaultValue,
		                         description );
	}
	
	
	
	public static PropertyInfo newBoolean(String name,
            						      int    multi,
            						      String  defaultValue,
            						      String  description,
            						      String  preferredDefaultValue )
	{
		PropertyInfo result;
		
		result = new PropertyInfo( name,
		                           TYPE_BOOLEAN,
		                           multi,
		                           defaultValue,
		                           description );
		
		result.setPreferredDefaultValue( preferredDefaultValue );
		
		return result;
	}
	
	
	
	
	
	//  FUNCTION
	//      newString    Construct property info object for String properties.
	//  INPUTS
	//      String           name
	//      int              multi          PropertyInfo.MULTI_SINGLE or
	//                                      PropertyInfo.MULTI_VECTOR
	//      String           defaultValue
	//      String           description 
	//      StringTypeEnum   stringType
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.

	public static PropertyInfo newString( String         name,
	                                      int            multi,
	                                      String         defaultValue,
	                                      String         description,
	                                      StringTypeEnum stringType )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
                TYPE_STRING,
                multi,
                defaultValue,
                description );
		
		// Overrides the ANY value the field starts with; m_template stays NONE on this path.
		info.m_stringType = stringType;
		
		return info;
	}
	
	
	
	public static PropertyInfo newString( String         name,
            int            multi,
            String         defaultValue,
            String         description,
            StringTypeEnum stringType,
            String   	   preferredDefaultValue )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
		             TYPE_STRING,
		             multi,
		             defaultValue,
		             description );
		
		info.m_stringType = stringType;
		
		info.setPreferredDefaultValue( preferredDefaultValue );
		
		return info;
	}
	
	
	
	public static PropertyInfo newString( String         name,
			                              int            multi,
			                              String         defaultValue,
			                              String         description,
			                              TemplateEnum   template )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
									TYPE_STRING,
									multi,
									defaultValue,
									description );
		
		// A template implies a user-class string, so the kind is forced to USER_CLASS; the
		// template overloads take no StringTypeEnum at all.
		info.m_stringType = StringTypeEnum.USER_CLASS;
		info.m_template = template;
		
		return info;
	}
	
	
	
	public static PropertyInfo newString( String         name,
										  int            multi,
										  String         defaultValue,
										  String         description,
										  TemplateEnum   template,
										  String         preferredDefaultValue )
	{
		PropertyInfo info;
					
		info = new PropertyInfo( name,
									TYPE_STRING,
									multi,
									defaultValue,
									description );
					
		info.m_stringType = StringTypeEnum.USER_CLASS;
		info.m_template = template;
		info.setPreferredDefaultValue( preferredDefaultValue );
					
		return info;
	}
	
	
	
	
	public static PropertyInfo newString( String         name,
									      int            multi,
									      String         defaultValue,
									      String         description )
	{
		PropertyInfo info;
		
		// Keeps the field defaults StringTypeEnum.ANY and TemplateEnum.NONE.
		info = new PropertyInfo( name,
								TYPE_STRING,
								multi,
								defaultValue,
								description );
		
		return info;
	}
	
	
	public static PropertyInfo newString( String         name,
            int            multi,
            String         defaultValue,
            String         description,
            String         preferredDefaultValue )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
					TYPE_STRING,
					multi,
					defaultValue,
					description );
		
		info.setPreferredDefaultValue( preferredDefaultValue );
	
		return info;
	}
	
	
	
	
	//  FUNCTION
	//      newEnum    Construct property info object for Enum properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String[]   enumItems
	//      String     className
	//      String     defaultValue
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newEnum( String name,
	                                    int    multi,
	                                    String[] enumItems,
	                                    String className,
	                                    String defaultValue,
	                                    String description )
	{
		// The factory takes enumItems before className, but the enum constructor takes className
		// first, so the two are swapped here.
		return new PropertyInfo( name,
		                         multi,
		                         className,
		                         enumItems,
		                         defaultValue, 
		                         description );
	}
	
	
	
	public static PropertyInfo newEnum( String name,
			                            int    multi,
			                            String[] enumItems,
			                            String className,
			                            String defaultValue,
			                            String description,
			                            String preferredDefaultValue )
	{
		PropertyInfo result;
		
		result = new PropertyInfo( name,
		                           multi,
		                           className,
		                           enumItems,
		                           defaultValue,
		                           description );
		
		result.setPreferredDefaultValue( preferredDefaultValue );
		
		
		return result;
	}
	
	
	
	
	
	
	//  FUNCTION
	//      newBytes
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newBytes(String name,
	                                    String description )
	{
		// Bytes properties are always single-valued and get an empty-string default.
		return new PropertyInfo( name, 
		                         TYPE_BYTES, 
		                         MULTI_SINGLE, 
		                         "", 
		                         description );                       
	}
	
	
	
	//  FUNCTION
	//      newFileDef    Construct property info object for FileDef properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String     description 
	//      FiledefInfo filedefInfo
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newFileDef( String name,
	                                       int    multi,
	                                       String description,
	                                       FiledefInfo  filedefInfo )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
		                         TYPE_FILEDEF,
		                         multi,
		                         "",
		                         description );
			
		// Attached after construction; the three-argument overload below skips this step, so
		// getFiledefInfo returns null for those properties.
		info.m_filedefInfo = filedefInfo;
		
		return info;
	}
	
	
	
	public static PropertyInfo newFileDef( String name,
			                               int    multi,
			                               String description )
	{
		PropertyInfo info;
		
		info = new PropertyInfo( name,
				                 TYPE_FILEDEF,
				                 multi,
				                 "",
				                 description );
		
		return info;
	}
	
	
	//  FUNCTION
	//      newObject    Construct property info object for Object properties.
	//  INPUTS
	//      String     name
	//      int        multi       PropertyInfo.MULTI_SINGLE or
	//                             PropertyInfo.MULTI_VECTOR
	//      String     className
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.
	
	public static PropertyInfo newObject( String name,
	                                       int    multi,
	                                       String className,
	                                       String description )
	{
		// Passes null sub-types, so the first getSubTypes call tries to resolve them by reflection
		// from className.
		return newObject( name,
		                  multi,
		                  className,
		                  null,
		                  description );
	}
	
	
	
	
	public static PropertyInfo newObject( String name,
                                          int    multi,
                                          String className,
                                          String[] subTypes,
                                          String description )
	{
		return new PropertyInfo( name,
                                 multi,
                                 className,
                                 subTypes,
                                 description );
	}
	

	
	
	
	//  FUNCTION
	//      PropertyInfo   Construct property info object for Object properties.
	//  INPUTS
	//      String     name
	//      int        multi
	//      String     className
	//      String[]   subTypes
	//      String     description 
	//  OUTPUTS
	//      PropertyInfo   propinfo  initialized PropertyInfo instance.

	public PropertyInfo( String name, 
	                     int multi, 
	                     String className, 
	                     String[] subTypes,
	                     String description )
	{
		// Object properties always get an empty-string default; subTypes and className are filled
		// in after the shared constructor runs.
		this( name, TYPE_OBJECT, multi, "", description );
		
		// A non-null array here is returned as is by getSubTypes with no lookup; null defers to
		// resolveSubTypes.
		m_subTypes = subTypes;
		
		m_className = className;
	}
	
	public PropertyInfo( String name, 
            int type,
            int multi, 
            String defaultValue, 
            String description )
	{
		m_name = name;
		m_type = type;
		
		m_multiple = multi;
		m_defaultValue = defaultValue;
		subTypesInitialized = false;
		subTypesLock = new ReentrantLock();
		
		// Branding is applied once, at construction; toggling the global flag later does not
		// change descriptions already stored.
		if ( getGlobalResolveProductNames() )
		{
			m_description = BrandingUtil.replaceProductName( description );
		}
		else
		{
			m_description = description;
		}
		
	}
	
	//  FUNCTION
	//      PropertyInfo    Constructor
	//  INPUTS
	//      String           name
	//      int              multi        PropertyInfo.MULTI_SINGLE or
	//                                    PropertyInfo.MULTI_VECTOR
	//      String           className
	//      String           description
	//  OUTPUTS
	//      PropertyInfo    propinfo         initialized PropertyInfo instance.
	
	public PropertyInfo( String name, 
                         int multi, 
                         String className, 
                         String description )
	{
		// No sub-types are stored, so they are resolved from className on the first getSubTypes
		// call.
		this( name, TYPE_OBJECT, multi, "", description );
		m_className = className;
	}
	
	
	/**
	 * Differs from the five-argument object constructor by the extra defaultValue argument, and
	 * that overload is what selects TYPE_ENUM instead of TYPE_OBJECT.
	 */
	public PropertyInfo( String name, 
	                     int multi, 
	                     String className, 
	                     String[] enumItems,
	                     String defaultValue, 
	                     String description )
	{
		this( name, TYPE_ENUM, multi, defaultValue, description );
		m_className = className;
		m_enumItems = enumItems;
	}
	
	public String getName()
	{
	return m_name;
	}
	
	
	public String getDescription()
	{
	return m_description;
	}
	
	
	public String getDefaultValue()
	{
		return m_defaultValue;
	}
	
	
	/**
	 * Overwrites the field without checks; the PropertyInfo subclasses call it right after
	 * super(...).
	 */
	public void setPreferredDefaultValue( String preferredDefaultValue )
	{
		m_preferredDefaultValue = preferredDefaultValue;
	}
	
	
	public String getPreferredDefaultValue()
	{
		return m_preferredDefaultValue;
	}
	
	
	public int getType()
	{
	return m_type;
	}
	
	
	public int getMultiple()
	{
	return m_multiple;
	}
	
	
	public String[] getEnumItems()
	{
	return m_enumItems;
	}
	
	
	public String getclassName()
	{
	return m_className;
	}
	
	
	
	
	public StringTypeEnum getStringType()
	{
		return m_stringType;
	}
	
	
	public FiledefInfo getFiledefInfo()
	{
		return m_filedefInfo;
	}
	
	
	public TemplateEnum getTemplate()
	{
		return m_template;
	}
	
	
	
	/**
	 * Resolves at most once per instance: the first call sets subTypesInitialized even when
	 * resolution returns null, so a missing info class is not looked up again. Example: for an
	 * object built by newObject(name, multi, "a.B", desc), the first call tries a.BInfo.SUBTYPES,
	 * and later calls return the cached result without reflection.
	 */
	public String[] getSubTypes()
	{
		String[] result;
		
		// The lock makes the check, resolve and flag update one step, so two threads cannot both
		// run resolveSubTypes or read the flag before m_subTypes is set.
		subTypesLock.lock();
		try
		{
			if ( subTypesInitialized )
			{
				result = m_subTypes;
			}
			else
			{
				if ( m_subTypes == null )
				{
					//  Attempt to resolve the sub-types one time.
					
					m_subTypes = resolveSubTypes( m_className );
				}
				
				subTypesInitialized = true;
				result = m_subTypes;
			}
		}
		finally
		{
			// Released in finally so that an exception thrown while the lock is held cannot leave
			// it locked.
			subTypesLock.unlock();
		}
		
		return result;
	}
	
	
	
	

	/**
	 * Looks up a class named after the given class name plus the suffix "Info", loaded through the
	 * environment class loader, and reads its SUBTYPES field as a String array. For "pkg.Widget"
	 * it loads "pkg.WidgetInfo". It returns null whenever any step fails.
	 */
	protected static String[] resolveSubTypes( String infoClassName )
	{
		String[]        result;
		ClassLoader     clLoader;
		Class<?>        infoClass;
		Field           field;
		
		result = null;
		
		try
		{
			clLoader = EnvironmentClassLoader.getInstance().getLoader();
			
			// Passing true initialises the class, so its static initialiser runs before SUBTYPES
			// is read.
			infoClass = Class.forName( infoClassName + "Info", true, clLoader );
			
			// getDeclaredField only sees fields declared on that class itself, not inherited ones.
			field = infoClass.getDeclaredField("SUBTYPES");
			
			// The null target reads the field as a static one; a field that is not a String array
			// raises ClassCastException, which reaches the Throwable handler and is printed rather
			// than thrown.
			result = (String[])field.get(null);
		}
		catch ( ClassNotFoundException | SecurityException | NoSuchFieldException | IllegalAccessException e )
		{
			//  Silently do nothing.  A missing info class or SUBTYPES
			//  field simply means there are no sub-types.
		}
		catch ( Throwable t )
		{
			//  Any other failure is unexpected and gets reported.
			
			System.err.println("Failed to resolve sub-types for '" + infoClassName + "' : " + t );
		}
		
		// Null on every failure path, since result is only assigned once the whole lookup
		// succeeds.
		return result;
	}
	
	
	
	/**
	 * Static and shared by all instances; set it before building the PropertyInfo objects whose
	 * descriptions should be branded.
	 */
	public static void setGlobalResolveProductNames( boolean resolve )
	{
		m_globalResolveProductNames = resolve;
	}
	
	
	public static boolean getGlobalResolveProductNames()
	{
		return m_globalResolveProductNames;
	}
	
	
}
