/*
 * Keeps one process-wide registry of component definitions keyed by lowercase key. Class
 * initialization creates the singleton and fills it from the components.xml resource on the
 * classpath. If the system configuration names a component definition file, that file is then
 * loaded on top. Each failure is delivered to the job manager as a message carrying the path and
 * lastError. Every load parses a stream into a throwaway handler through ParmObjectReader and
 * copies its components into the singleton. Lookups go through getComponentByKey, which lowercases
 * keys and treats xftxml as xftwriter.
 */
package com.selverix.d2e.parm;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.system.parm.ComponentDefinitionParmHandler2;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ComponentIdParmHandler extends ComponentIdParmHandler2 {

    // private members
    private static final DebugContext startElementDebug = Debug.getDC( "com.selverix.d2e.parm.ComponentIdParmHandler.startElement" );
    private static final DebugContext endElementDebug = Debug.getDC( "com.selverix.d2e.parm.ComponentIdParmHandler.endElement" );
    private static final DebugContext getComponentDebug = Debug.getDC( "com.selverix.d2e.parm.ComponentIdParm.getComponent" );
    private static final DebugContext putComponentDebug = Debug.getDC( "com.selverix.d2e.parm.ComponentIdParmHandler.putComponent" );

    /**
     * Shared by all instances and by the static initializer; each failed load overwrites it and
     * nothing resets it after a success, so it holds the most recent failure rather than the
     * result of the last call.
     */
    protected static String lastError = "No error"; // for static inits

    protected final static String componentsResourcePath =  "com/selverix/d2e/install/components.xml";

    static private ComponentIdParmHandler instance = null;
    static {
        // The singleton must exist before any load, because loadComponentsFromStream copies into
        // instance. The debug contexts and lastError are declared above this block because static
        // initializers run in textual order.
        instance = new ComponentIdParmHandler();
        if ( !instance.loadComponentsFromClasspath( componentsResourcePath ) ) {
            // Missing or unreadable built-in definitions are reported as an error, but loading the
            // configured file still goes ahead.
            Message msg = new Message( SystemMessageID.COMPONENT_DEFINITION_ERROR, new Object[]{ componentsResourcePath, lastError } );
            D2eProcess.getInstance().getJobManager().deliver( msg );
        }
        String fileName = null;
        ComponentDefinitionParmHandler2 compDef = null;
        // Any link to the configured file name may be absent: a null config, a null definition or
        // an empty name all skip the second load.
        SystemParmHandler systemConfig = D2eProcess.getInstance().getSystemConfig();
        if ( systemConfig != null ) {
            compDef = systemConfig.getComponentDefinition( );
        }
        if ( compDef != null ) {
            fileName = compDef.getFileName( );
        }
        if ( (fileName != null) && (fileName.length() > 0) ) {
            // Entries from this file are added after the built-in ones, so a matching lowercase
            // key replaces the built-in definition; a failure here is only a warning.
            if ( !instance.loadComponentsFromPath( fileName ) ) {
                Message msg = new Message( SystemMessageID.COMPONENT_DEFINITION_WARNING, new Object[]{ fileName, lastError } );
                D2eProcess.getInstance().getJobManager().deliver( msg );
            }
        }
    }
    
    public boolean loadDefaultComponents( ) {
        return loadComponentsFromClasspath( componentsResourcePath );
    }

    public boolean loadComponentsFromPath( String path ) {
        D2EInputStream xmlFile = null;
        boolean result = false;
        try {
            // An opening failure leaves xmlFile null, so the method returns false with the
            // exception's message in lastError.
            xmlFile = D2eProcess.getInstance().getIoUtility().createInputStream( "{nocrlf}", path, "" );
        } catch ( Exception exception ) {
            lastError = exception.getLocalizedMessage( );
        }
        if ( xmlFile != null ) {
            result = loadComponentsFromStream( xmlFile );
        }
        return result;
    }

    public boolean loadComponentsFromClasspath( String path ) {
        boolean result = false;
        ClassLoader classLoader = getClass( ).getClassLoader( );
        // The path is resolved by this class's loader; a null stream means the resource was not
        // found.
        InputStream in = classLoader.getResourceAsStream( path );
        if ( in != null ) {
            result = loadComponentsFromStream( in );
        } else {
            lastError = path + " could not be loaded from the classpath";
        }
        return result;
    }

    public boolean loadComponentsFromStream( InputStream in ) {
        ComponentIdParmHandler loadedComponentDef;
        boolean found = false;
        if ( in != null ) {
            try {
                // Parsing into a fresh handler keeps a file that fails to import out of the
                // registry; components are copied into the singleton, not into this object.
                loadedComponentDef = new ComponentIdParmHandler();
                ParmObjectReader.importParmObject( in, loadedComponentDef, null);
                // found turns true as soon as the import succeeds, so an exception while copying
                // still returns true and only records lastError.
                found = true;
                for ( Enumeration e = loadedComponentDef.getComponentKeys(); e.hasMoreElements(); ) {
                    String key  = (String)e.nextElement( );
                    ComponentParmHandler2 component = loadedComponentDef.getComponentByKey( key );
                    instance.addComponent( component );
                }
            } catch ( Exception exception ) {
                lastError =  exception.getLocalizedMessage( );
            }
        }
        return found;
    }

    public static ComponentIdParmHandler getInstance( ) {
        return instance;
    }

    public String getLastError() {
        return lastError;
    }
    
    public void writeTo( OutputStream outputStream ) throws IOException {
        ParmObjectWriter.export(this, outputStream, false, false);
    }
    
    public void writeToFile( String path ) throws IOException {
        ParmObjectWriter.export(this, path, false, false );
    }

    public int getComponentCount2( ) {
        return components.size( );
    }

    public ComponentParmHandler2 getComponent2( int index ) {
        DebugContext dc = getComponentDebug;
        dc.entry();
        ComponentParmHandler2 component = null;
        if ( (component = getComponentAt( index )) == null ) {
        }
        dc.exit( component );
        return component;
    }
    
    public ComponentParmHandler2 getComponentAt( int index ) {
        DebugContext dc = getComponentDebug;
        dc.entry();
        ComponentParmHandler2 component = null;
        // An index at or beyond getComponentCount yields null instead of reaching
        // super.getComponent.
        if ( index < getComponentCount( ) ) {
            if ( (component = super.getComponent( index )) == null ) {
            }
        }
        dc.exit( component );
        return component;
    }
    
    public void startElement( String namespaceURI, String sName, String qName, Attributes attrs ) throws SAXException {
        DebugContext dc = startElementDebug;
        dc.entry();
        // nothing is done yet for the '<ComponentId>' node
        if ( sName.equals( componentIdName ) ) {
        }
        dc.exit();
    }
    
    public void endElement( String namespaceURI,  String sName, String qName ) throws SAXException {
        DebugContext dc = endElementDebug;
        dc.entry();
        // nothing is done yet for the '</ComponentId>' node
        if ( sName.equals( componentIdName ) ) {
        }
        dc.exit();
    }
    
    public ComponentParmHandler2 getComponentByKey( String key ) {
        DebugContext dc = getComponentDebug;
        dc.entry( );
        
        // xftxml is looked up as xftwriter
        if( "xftxml".equalsIgnoreCase(key) ) key = "xftwriter";
        
        // Example: "XftXml" becomes "xftwriter" before the lookup, and "PDFWriter" is looked up as
        // "pdfwriter"; an unknown key returns null.
        ComponentParmHandler2 component = ( ComponentParmHandler2 )components.get( key.toLowerCase( ) );
        
        dc.exit( component );
        return component;
    }

    public void addComponent(ComponentParmHandler2 component) {
        DebugContext dc = putComponentDebug;
        dc.entry( );
        // Keys are lowercased on insert to match getComponentByKey, so keys differing only in case
        // share one entry and the last one added wins.
        components.put( component.getKey( ).toLowerCase( ), component );
        dc.exit( );
    }
    
    public void clearComponents2( ) {
        components.clear( );
    }
    
    // other module constants
    private final static String componentIdName = "ComponentId";
}
