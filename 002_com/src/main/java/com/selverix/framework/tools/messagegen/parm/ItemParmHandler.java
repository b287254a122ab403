/*
 * Holds one message item as a parameter object: a name string property plus an ordered vector of
 * LocaleParm children. Setting by name sends "Name" to parseName and everything else to the base
 * handler, while getParmByName and getParmInfoByName answer for "name" and "locale" before falling
 * back to the base handler. Locale children are built by getParmObjectByName and attached by
 * applyParmObjectByName through addLocale, which hands each child this item's job-variable
 * resolver. toWriter emits the name attribute, then the locale array, then whatever the base
 * handler writes. clone deep-copies both fields.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parameter handler for a message item consisting of a name and a list of locales.
 */
public abstract class ItemParmHandler 

extends ParmHandler 
implements IHasPreferredDefaults

{

	/**
	 * One debug context per traced method; each method brackets its work with entry and exit on
	 * its own context, and setParmByName logs name and value at level 5 only when that level is
	 * enabled.
	 */
	private static final DebugContext m_dcInit  = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.init");
	private static final DebugContext m_dcSetParmByName  = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml  = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.clone");
	private static final DebugContext m_dcGetLocaleCount = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.getLocaleCount");
	private static final DebugContext m_dcGetLocale = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.getLocale");
	private static final DebugContext m_dcAddLocale = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.addLocale");
	private static final DebugContext m_dcRemoveLocale = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.removeLocale");
	private static final DebugContext m_dcRemoveAllLocale = Debug.getDC("com.selverix.framework.tools.messagegen.parm.ItemParmHandler.removeAllLocale");


 /**
  * Field initializers run after super() and before this body, so m_name already exists when
  * privateInit uses it here.
  */
 public ItemParmHandler()
	 {
	 super();
	 final boolean preferredDefaults = false;
	 privateInit( preferredDefaults );
	 }

 public void init()
   {
	 final DebugContext dc = m_dcInit;
	 dc.entry();
	 final boolean preferredDefaults = false;
	 privateInit( preferredDefaults );
	 super.init();
	 dc.exit();
   }



	/**
	 * privateInit runs before and, when preferredDefaults is true, again after the base
	 * initialization, so the name ends in its preferred-default state and the locale list is empty
	 * after whatever the base init did. Any exception from the preferred-default base init falls
	 * back to the plain base init.
	 */
	public void init( boolean preferredDefaults )
	 {
		final DebugContext dc = m_dcInit;
		 dc.entry();
		 {
		 privateInit( preferredDefaults );
		 }

		 {
		 try { super.init( preferredDefaults ); }
		 catch (Exception e)  { super.init(); }
		 }
		if (preferredDefaults == true )
      {
			privateInit( preferredDefaults );
      }
		 dc.exit();
	 }


	/**
	 * Unlike privateInit, this keeps the existing locales and re-initializes each one that handles
	 * preferred defaults; exceptions from the base init are silently ignored.
	 */
	protected void initPreferredDefaults()
	 {
	 if (m_name.handlesPreferredDefaults())
		{
		m_name.init(true);
		}

	 if ( getLocaleCount() != 0 )
      {
      for (int i = 0; i< getLocaleCount() ; i++)
        {
				if (getLocale(i).handlesPreferredDefaults() )
					{
				  getLocale(i).init( true );
					}
        }
      }

     try
       {
       super.init( true );
       }
    catch (Exception e)
      {
      }
	 
	 }



 /**
  * Resets shared state: the name goes to its default, preferred or plain, and every locale is
  * dropped.
  */
 private void privateInit( boolean preferredDefaults )
	 {
	 if (m_name.handlesPreferredDefaults())
		{
		m_name.init(preferredDefaults);
		}
	 else
		{
		m_name.init();
		}

	 m_localeVector.clear();

	 }




/**
Sets a value to a named attribute or element
@param name the name of the attribute or element to set the value of
@param value the string to set as the value
@exception ParmException  if problem encountered
*/

 public void setParmByName ( final String name, final String value )
	 throws ParmException
	 {
	 // The name match is case-insensitive, so "NAME" and "name" both reach parseName; a null name
	 // throws NullPointerException at the comparison.
	 DebugContext dc =   m_dcSetParmByName;
	 dc.entry();
	 if (dc.isEnabled(5) )
		{
		dc.log( 5, "name="+name+" : value="+value);
		}

	 if (name.equalsIgnoreCase("Name"))
		{
		this.parseName( value );
		}
	 else
		{
		super.setParmByName( name, value );
		}
	 dc.exit();
	 }


 public void toWriter( final IParmObjectWriter writer,
												 final boolean writeCompleteRepresentation,
												 final String nodeNameOrNull  )
	 throws java.io.IOException
	 {

	 // A null or empty node name falls back to getParmDefaultNode, e.g. "Item".
	 String nodeName = null;
	 if ((nodeNameOrNull != null)
	 &&  (nodeNameOrNull.length() != 0)
	 )
		 {
		 nodeName = nodeNameOrNull;
		 }
	 else
		 {
		 nodeName = getParmDefaultNode();
		 }


	 writer.setWritingTips(WRITING_TIPS);
	 // The complete form also records the runtime class name, which is the concrete subclass
	 // rather than this abstract type.
	 if ( writeCompleteRepresentation )
		 {
		 writer.startElement( nodeName, this.getClass().getName() );
		 }
	 else
		 {
		 writer.startElement(  nodeName   );
		 }

	 // Attributes from writePrimatives are emitted before the child objects from writeObjects, and
	 // both come before the closing element.
	 writePrimatives ( writer );
	 writeObjects ( writer );
	 writer.endElement( nodeName );

	 }




 public static final String XML_ELEMENT = "item" ;
 private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;



 protected void writePrimatives( IParmObjectWriter writer )
	 throws IOException
	 {
	 // The name attribute is skipped only when the writer wants no defaults, the name is not
	 // resolvable and it still holds its default value. An untouched name with a defaults-off
	 // writer therefore writes nothing.
	 boolean writeDefaults = writer.wantsDefaults();
	 //name
	 if ( (writeDefaults)
	 ||   (m_name.isResolvable())
	 ||   (this.isNameDefaultValue() == false )
	 )
		 {
		 // The unresolved value is written, so job-variable references are kept as written rather
		 // than replaced by their resolved text.
		 writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
		 }

	 super.writePrimatives( writer );

	 }


 protected void writeObjects( IParmObjectWriter writer )
	 throws IOException
	 {

	 writer.wantsDefaultObjects();

	 //locale
	 //NOTE:WHEN PRESENT, CHILDREN ARE ALWAYS WRITTEN
	 Iterator listIterator = m_localeVector.iterator();
	 // Whether each child is written with its class depends on resolveSubTypes finding subtypes of
	 // LocaleParm.
	 boolean writePoClass = ( resolveSubTypes("com.selverix.framework.tools.messagegen.parm.LocaleParm") != null );

	 // The array is always opened, even with zero locales, and sized from the current locale
	 // count.
	 writer.beginArray (getLocaleCount() );
	 while ( listIterator.hasNext()
	 )
		 {
		 this.writeObject( writer,  (LocaleParm)listIterator.next(), writePoClass , "locale" );
		 // This item's tips are reapplied after every child, so the shared writer uses them again
		 // even if writing that child changed them.
		 writer.setWritingTips(WRITING_TIPS);
		 }
	 writer.endArray();
 	 super.writeObjects( writer );

	 }



 
 
 
  /**
   * Returns true as soon as the name or any locale is resolvable; the loop stops at the first
   * resolvable locale. With no locales, only the name decides.
   */
  public boolean isResolvable()
	  {
	  boolean myResult = false;;

	  if (m_name.isResolvable())
		  {
		  return true;
		  }

	  //Inspect locales
	  Iterator listIterator = m_localeVector.iterator();
	  while( myResult == false && (
													listIterator.hasNext()
												 ))
		  {
		  myResult = ((LocaleParm)listIterator.next()).isResolvable();
		  } //while
	  if (myResult==true) return myResult;

	  return false;
	  }

	

 /**
  * An item counts as default only when the name is still default and there are no locales; only
  * then does the base handler decide.
  */
 public boolean isDefault()
	 {
	 boolean result = false;
	 
	 if (isNameDefaultValue() == false  )
		 {
		 return result;
		 }
	 if (getLocaleCount() > 0)
		 {
		 return result;
		 }

	 return( super.isDefault());

	 }
 

 public boolean equals(Object anotherObject )
	 {
	 if (anotherObject == null)
		 {
		 return false;
		 }
	 if ( !(anotherObject instanceof ItemParmHandler) )
		 {
		 return false;
		 }
	 ItemParmHandler obj = (ItemParmHandler)anotherObject;

	 if (! m_name.equals(obj.m_name) )
		 {
		 return false;
		 }

	 // Vector.equals compares the locales pairwise in order, so the same locales in a different
	 // order make the items unequal.
	 if (! m_localeVector.equals(obj.m_localeVector) )
		 {
		 return false;
		 }

	 return super.equals( anotherObject );
	 }


 /**
  * Builds the report into a fresh buffer and returns its text.
  */
 public String toReportString(final int indent)
	 {
	 return this.toReportString( indent, new StringBuffer() ).toString();
	 }


 //See ParmHandler.toReportString
 public StringBuffer toReportString(final int indent,  StringBuffer buffer)
	 {
	 final DebugContext dc = m_dcToString;
	 dc.entry();

	 // Layout: the name line, then either "Locale...0 items." or one "Locale[i]..." header per
	 // locale followed by that locale's report indented four more. Line separators go between
	 // entries, e.g. two locales give header 0, child 0, separator, header 1, child 1. The base
	 // handler's report follows.
	 m_name.fillReportBuffer(buffer, indent);
	 buffer.append( this.LINE_SEPARATOR);

	 //locale
	 if ( getLocaleCount() == 0)
		 {
		 fillWithIndentation(buffer, indent);
		 buffer.append("Locale...0 items.");
		 }
	 else
		 {
		 for ( int index = 0; index< getLocaleCount(); index++)
			 {
			 if (index != 0)
				 {
				 buffer.append( this.LINE_SEPARATOR);
				 }
			 fillWithIndentation(buffer, indent);
			 buffer.append("Locale[");
			 buffer.append(index);
			 buffer.append("]...");
			 buffer.append( this.LINE_SEPARATOR);
			 getLocale(index).toReportString(indent+ 4, buffer);
			 } //for
		 }

	 super.toReportString( indent,  buffer);

	 dc.exit();
	 return buffer;
	 }


	/**
	 * Creates a copy of this object by invoking <code>super.clone()</code>,
	 * then clones the name property and each locale into a new vector.
	 * @return Object  copy of this item
	 */

  public Object clone()
	  throws	CloneNotSupportedException
	  {
	  final DebugContext dc = m_dcClone;
	  dc.entry();
	  // super.clone leaves the copy sharing this object's name property and vector; the next steps
	  // replace both so edits to the copy leave the original untouched.
	  ItemParmHandler clonedObject = (ItemParmHandler)super.clone();
	  // The name is cloned with the new object as its owner, so the copy's property refers to the
	  // copy.
	  clonedObject.m_name = (PropertyItemString)m_name.clone(clonedObject);

	  clonedObject.m_localeVector = new Vector();
	  for (int i=0; i<m_localeVector.size(); i++)
		  {
		  clonedObject.m_localeVector.addElement( ((LocaleParm)m_localeVector.elementAt(i)) .clone());
    	} //for

	  dc.exit();
	  return clonedObject;
	  }


//THIS IS WHERE OBJECT SPECIFIC STUFF BEGINS
////////////////////////////////////////////////////////////////////////////////////////////////////////////
	static final  PropertyInfoString PROPERTY_INFO_Name
									= new PropertyInfoString(
		 												 "Name",
														0,
														"",
														"",
														StringTypeEnum.ANY,
														"");

	 /**
	  * Name property owned by this handler and described by PROPERTY_INFO_Name; privateInit resets
	  * it and clone rebinds it.
	  */
	 protected PropertyItemString   m_name
													 = new PropertyItemString(this,PROPERTY_INFO_Name);

	 public String getName()
		 { final String value = m_name.getValue();
		 return value;
		 }


	 public void setName(String value)
		 throws            ParmException  {
		 m_name.setValue(value);
		 }

	 /**
	  * setParmByName uses this parse path rather than setName's setValue.
	  */
	 protected void parseName(String value)
		 throws            ParmException  {
			 m_name.parse(value);
		 }

	 public boolean isNameDefaultValue()
		 { return (m_name.isDefaultValue()); }


////////////////////////////////////////////////////////////////////////////////////////////////////////////

static final PropertyInfo PROPERTY_INFO_Locale
									= PropertyInfo.newObject(
		 												 "Locale",
														1,
														"com.selverix.framework.tools.messagegen.parm.LocaleParm",   //objectType,
		 												 resolveSubTypes("com.selverix.framework.tools.messagegen.parm.LocaleParm"),

														"");

 /**
  * Ordered, raw Vector holding only LocaleParm elements (every read casts to LocaleParm);
  * duplicates are allowed and indices shift down after a removal.
  */
 protected Vector   m_localeVector
													 = new Vector();

 public int getLocaleCount()
	 {
	 final DebugContext dc = m_dcGetLocaleCount;
	 dc.entry();
	 int size = m_localeVector.size();
	 dc.exit( size );
	 return size;
	 }


 public LocaleParm getLocale(int index)
	 {
	 final DebugContext dc = m_dcGetLocale;
	 dc.entry();
	 // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index below zero or at or
	 // past the count.
	 LocaleParm value = (LocaleParm) m_localeVector.elementAt(index) ;
	 dc.exit( value );
	 return value;
	 }


 public void addLocale(LocaleParm newElement)
	 throws ParmException
	 {
	 final DebugContext dc = m_dcAddLocale;
	 dc.entry();
		// The child receives this item's current resolver before it joins the list; a null element
		// throws NullPointerException here and is not added.
		newElement.setPoJobVarResolver( this.getPoJobVarResolver() );
	 m_localeVector.addElement( newElement );
	 dc.exit( );
	 }


 public void removeLocale(int index)
	 {
	 final DebugContext dc = m_dcRemoveLocale;
	 dc.entry();
	 m_localeVector.removeElementAt( index );
	 dc.exit( );
	 }


 public void removeAllLocale()
	 {
	 final DebugContext dc = m_dcRemoveAllLocale;
	 dc.entry();
	 m_localeVector.removeAllElements();
	 dc.exit( );
	 }



 public Object getParmByName( final String parmName )
	 {
	 Object rc = null;

	 if (parmName.equalsIgnoreCase("name"))
		 {
		 // If the name's string value is null, the final fallback hands the request to the base
		 // handler.
		 rc = m_name.getValueAsString();
		 }

	 else if ( parmName.equalsIgnoreCase("locale"))
		 {
		 // The live vector is returned, not a copy, so a caller changing it changes this item.
		 rc = m_localeVector;
		 }

	 if (rc == null)	 rc = super.getParmByName( parmName );


	 return rc;
	 }



 /**
  * Only "name" and "locale" are answered here; any other name yields null.
  */
 public Object getUnresolvedValueByName( final String parmName )
	 {
	 Object rc = null;
	 if (parmName.equalsIgnoreCase("name"))
		 {
		 rc = m_name.getUnresolvedValue();
		 }

	 else if ( parmName.equalsIgnoreCase("locale"))
		 {
		 rc = m_localeVector;
		 }

	 return rc;
	 }



 /**
  * Shared, static description listing the Name and Locale properties.
  */
 public static final ItemParmInfo PARM_INFO = new ItemParmInfo();
 
 public IParmInfo getParmInfo()
	 {
	 return PARM_INFO;
	 }


 public PropertyInfo getParmInfoByName( final String parmName )
	 {
	 PropertyInfo info = null;
   
	 if (parmName.equalsIgnoreCase("name"))
		 {
		 info = PROPERTY_INFO_Name ;
		 }
	 else if ( parmName.equalsIgnoreCase("locale"))
		 {
		 info = PROPERTY_INFO_Locale ;
		 }
	 else if ( parmName.equalsIgnoreCase("locale"))
		 {
		 info = PROPERTY_INFO_Locale ;
		 }
	 
	 if ( info == null ) {
     info = super.getParmInfoByName(parmName);
   }
   
	 return info;
	 }


 public boolean isStandardStyle() {
  return false;
 }


 /**
  * For "locale", a fresh LocaleParm carrying this item's resolver is returned for the caller to
  * fill; it joins the list only through applyParmObjectByName.
  */
 public ParmHandler getParmObjectByName( final String parmName )
   {
   ParmHandler parmObject = null;
   
   if ( parmName.equalsIgnoreCase("locale")) {
     parmObject = new LocaleParm();
    parmObject.setPoJobVarResolver( this.getPoJobVarResolver() );
   }

   if ( parmObject == null ) {
     parmObject = super.getParmObjectByName(parmName);
   }
   
   return parmObject;
   
   }


 public void applyParmObjectByName( 
		final String parmName, 
    final ParmHandler parmObject 
  )
    throws ParmException 
  {
  if ( parmName.equalsIgnoreCase("locale")) {
    // The cast throws ClassCastException for an object that is not a LocaleParm; addLocale also
    // reassigns the resolver.
    addLocale( (LocaleParm)parmObject );
  }
  else {
    super.applyParmObjectByName( parmName, parmObject );
  }
 }
 
 
 public String getParmDefaultNode() { 
  return "Item";
 }


	/**
	 * Pushes the resolver to the base handler and to every current locale; locales added later get
	 * it from addLocale.
	 */
	public void setPoJobVarResolver( JobVarResolver resolver )
		{
		super.setPoJobVarResolver(resolver);

		int index = 0;

		for ( ; index<m_localeVector.size(); index++)
			{
			LocaleParm tmp = this.getLocale(index);
			tmp.setPoJobVarResolver( resolver );
			}
		}

	}// class
