package com.selverix.d2e.dcom.parm;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.ComponentIdParmHandler2;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * <p>Title: ComponentParmCatalog</p>
 *
 * <p>Description: ComponentParmCatalog loads, keeps and exports a set of
 * component parms and can register them with the global component id parm.
 *
 */

public class ComponentParmCatalog extends ComponentIdParmHandler2
{


  /**
   * Not read by any method in this class.
   */
  static private final String componentIdName = "ComponentId";
  /**
   * Static, so every catalog instance shares one last error; a failure in one catalog overwrites
   * the message seen by all others, and success never resets it.
   */
  static protected String lastErrorMessage = "No error";
  static protected final String componentsResourcePath = "com/selverix/d2e/install/components.xml";
  /**
   * loadFromFile
   *
   * @param def FileDefList
   * @return boolean
   */
  public boolean loadFromFile( FileDefList def )
  {
    // Load failures are reported only through the false return and lastErrorMessage; no exception
    // escapes.
    boolean rtnval = false;

    D2EInputStream is = null;
    try
    {
      is = D2eProcess.getInstance().getIoUtility().createInputStream( def );
    }
    catch (Exception ioe)
    {
      lastErrorMessage = ioe.getLocalizedMessage();
    }
    // A null stream means creation failed and the message is already recorded, so the import is
    // skipped.
    if (is != null) rtnval = importFromStream( is );

    return rtnval;

  }

  /**
   * loadFromString
   *
   * @param buf String
   * @return boolean
   */
  public boolean loadFromString( String buf )
  {
    boolean rtnval = false;

    D2EInputStream is = null;
    try
    {
      is = D2eProcess.getInstance().getIoUtility().createInputStream("{nocrlf}",buf, "");
    }
    catch (Exception ioe)
    {
      lastErrorMessage = ioe.getLocalizedMessage();
    }
    if (is != null) rtnval = importFromStream( is );

    return rtnval;

  }

  /**
   * importFromStream
   *
   * @param is InputStream
   * @return boolean
   */
  public boolean importFromStream( InputStream is )
  {
    boolean rtnval = false;

    if (is != null)
    {

      try
      {
        // Imported parms are merged into this catalog; existing entries are not cleared first, so
        // call clearParms to replace the whole set.
        ParmObjectReader.importParmObject( is, this, null );
        rtnval = true;
      }
      catch (Exception ioe)
      {
        lastErrorMessage = ioe.getLocalizedMessage();
      }
    }

    return rtnval;

  }

  /**
   * registerAllParms - registers all of the components loaded into this
   * catalog with the global component id parm
   */
  public void registerAllParms()
  {

    // Each loaded component is added to the global singleton, so calling this twice hands the same
    // objects to it again.
    Enumeration list = getComponentKeys();
    if (list != null)
    {
      ComponentIdParmHandler ptr = ComponentIdParmHandler.getInstance();
      while (list.hasMoreElements())
      {
        String key = (String)list.nextElement();
        ComponentParmHandler2 parm = getComponentByKey(key);
        ptr.addComponent(parm);
      }
    }

  }

  /**
   * findParmByName
   *
   * @param name String - obj name
   * @return ComponentParmHandler2  returns null if not found
   */
  public ComponentParmHandler2 findParmByName(String name)
  {
    // Only the global component id parm is searched, not this catalog; parms loaded here are found
    // only after registerAllParms.
    ComponentIdParmHandler parmlst = ComponentIdParmHandler.getInstance();

    // start with the global
    if (parmlst != null)
    {
      for (int idx = 0; idx < parmlst.getComponentCount2(); idx++)
      {
        // The match is case sensitive and throws NullPointerException when name is null.
        if (name.compareTo(((ComponentParmHandler) parmlst.getComponentAt(idx)).getName()) == 0)
          return parmlst.getComponentAt(idx);
      }
    }

    return null;
  }

  /**
   * getLastErrorMessage - gives a description for the last error that occured
   *
   * @return String error message
   */
  public String getLastErrorMessage()
  {
    return lastErrorMessage;
  }

  /**
   * exportToStream
   *
   * @param os OutputStream
   * @throws IOException
   */
  public void exportToStream(OutputStream os) throws IOException
  {
    ParmObjectWriter.export(this, os, false, false);
  }

  /**
   * exportToFile
   *
   * @param selectedFile String
   */
  public void exportToFile(String selectedFile) throws IOException
  {
    ParmObjectWriter.export(this, selectedFile, false, false);
  }

  public int getParmCount()
  {
    return components.size();
  }

  /**
   * getParm
   *
   * @param idx int
   */
  public ComponentParmHandler2 getParm(int idx)
  {
    // The call is passed straight to getParmAt.
    return getParmAt(idx);
  }


  public ComponentParmHandler2 getParmAt( int idx)
  {
    ComponentParmHandler2 pptr = null;


    // A negative idx is not caught here and goes straight to the superclass lookup.
    if (idx < getComponentCount())
      pptr =  super.getComponent(idx);

    return pptr;

  }


  public ComponentParmHandler2 getParmByName2(String pname)
  {
    // The name xftxml is treated as an alias of xftwriter, in any letter case.
    if ("xftxml".equalsIgnoreCase(pname))
    {
      pname = "xftwriter";
    }

    // Keys are stored lower case by addComponent, so lookup ignores case; a null pname throws
    // NullPointerException.
    return (ComponentParmHandler2)components.get(pname.toLowerCase());
  }


  public void addComponent(ComponentParmHandler2 comp)
  {
    // Storing the key lower case makes a later add with the same key in another case replace the
    // earlier entry.
    components.put(((ComponentParmHandler)comp).getKey().toLowerCase(),comp);
  }


  public void clearParms()
  {
    components.clear();
  }

}
