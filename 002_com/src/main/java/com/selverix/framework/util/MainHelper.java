/*
 * Parses arguments of the form -Name or -Name=value by calling, through reflection, a setName
 * method on this helper with the value converted to int, boolean or String. The constructor
 * appends three built-in definitions, Debug, Help and ArgFile, after the caller's. parseArgs walks
 * the argument list while tracking a line counter and a source label that where() puts into error
 * messages. ArgFile reads a file line by line and feeds each argument line back through
 * parseOneArg, saving and restoring that position state, so nested files report their own lines.
 */
package com.selverix.framework.util;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.util.debug.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * a <code>MainHelper</code> provides a way to process the arguments to a Java
 * <code>main</code>.  It is initialized by telling it 1) the name of the main,
 * 2) the formats of the arguments, and 3) the number of positional arguments.
 * The keyword argument assignment is handled automatically and makes use of
 * reflection to assign values.  A given argument such as -SomeArg=5 will result
 * in the program making the call xxx.setSomeArg(5) if option <i>someArg</i> is
 * of type int.
 */

public class MainHelper
{
    /*========================================================================*/
    // utility classes for arguments
    
    protected static class ArgType
    {
        /**
         * Parameter types used to look up the setter; only int, boolean and String produce an
         * array.
         */
        String m_type;
        Class  m_classArray[];
        
        private ArgType( String type )
        {
            m_type = type;
            if ( type.equals( "int" ) )
                m_classArray = new Class[] { Integer.TYPE };
            else if ( type.equals( "boolean" ) )
                m_classArray = new Class[] { Boolean.TYPE };
            else if ( type.equals( "String" ) )
                m_classArray = new Class[] { String.class };
        }
        
        public String toString() {
            return m_type;
        }        
        
        private Class[] getClassArray() {
            return m_classArray;
        }
    }
    
    /**
     * The only three ArgType instances, since the constructor is private and called only here;
     * parseOneArg relies on this by comparing types with ==.
     */
    protected static ArgType ARG_TYPE_INT = new ArgType( "int" );
    protected static ArgType ARG_TYPE_BOOLEAN = new ArgType( "boolean" );
    protected static ArgType ARG_TYPE_STRING = new ArgType( "String" );
    
    /*------------------------------------------------------------------------*/
    
    protected static class ArgDef
    {
        private String m_name;
        // can be "int", "boolean" or "String"
        private ArgType m_type;
        /**
         * Looked up once at construction, so a missing setter fails when the definition is built
         * rather than when an argument is parsed.
         */
        private Method m_method;

        public ArgDef( String name, ArgType type, Class c )
        {
            m_name = name;
            m_type = type;
            initMethod( c );
        }
        
        protected String getName() {
            return m_name;
        }        
        
        protected ArgType getType() {
            return m_type;
        }
        
        private void initMethod( Class c ) {
            try
            {
                // getDeclaredMethod sees only methods declared directly on c, not inherited ones,
                // so set plus the argument name must be declared in that exact class; for -SomeArg
                // of type int that is setSomeArg(int).
                m_method = c.getDeclaredMethod( "set" + m_name, m_type.getClassArray() );
            } catch ( Exception e )
            {
                throw new SelverixRuntimeException( e , 
                        "cannot find methods associated with argument " + m_name );
            }
        }        
        
        private Method getMethod() {
            return m_method;
        }
    }
    
    /*------------------------------------------------------------------------*/
    
    protected static ArgDef DEBUG_ARGDEF =
        new ArgDef( "Debug", ARG_TYPE_STRING, MainHelper.class );
    
    /**
     * Built-in definitions resolve their setters on MainHelper itself, where setDebug, setHelp and
     * setArgFile are declared.
     */
    protected static ArgDef HELP_ARGDEF =
        new ArgDef( "Help", ARG_TYPE_BOOLEAN, MainHelper.class );
    
    protected static ArgDef ARGFILE_ARGDEF =
        new ArgDef( "ArgFile", ARG_TYPE_STRING, MainHelper.class );
    
    /*========================================================================*/
    // user-supplied parameters
    
    protected boolean m_helpRequested = false;
    protected String m_debugFile = "";
    protected String m_appName;
    protected ArgDef m_allArgDefs[];
    protected String m_positionalArgs[];
    protected int m_positionalArgsSpecified;
    // uninitialized variables
    private int m_currentLine;
    /**
     * Position state read by where() for error messages: argument name, line number and source
     * label.
     */
    private String m_argName;
    private String m_argFile;
    
    /*========================================================================*/
    /*========================================================================*/
    
    // implementation of built-in -Debug argument
    protected void setDebug( String s )
    {
        m_debugFile = s;
        try
        {
            // An empty value, as from a bare -Debug, skips reading a config file but still records
            // the empty name.
            if ( s.length() > 0 )
                Debug.getInstance().readConfigFile( s );
        }
        catch ( Exception e )
        {
            throw new SelverixRuntimeException( e , "unable to read debug config file" );
        }
    }

    /*------------------------------------------------------------------------*/

    // implementation of built-in -Help argument
    protected void setHelp( boolean b )
    {
        m_helpRequested = b;
    }
    
    /*------------------------------------------------------------------------*/

    protected boolean isHelpRequested() {
        return m_helpRequested;
    }
    
    /*------------------------------------------------------------------------*/

    // implementation of built-in -ArgFile argument
    protected void setArgFile( String argFile )
    {
        // Saves the position state so errors after a nested file still point at the outer file and
        // line.
        int saveLine = m_currentLine;
        String saveArgName = m_argName;
        String saveArgFile = m_argFile;
        BufferedReader reader = null;
        
        // An empty name, as from a bare -ArgFile, does nothing.
        if ( argFile.length() > 0 )
        try
        {
            m_argFile = argFile;
            m_currentLine = 0;
            
            reader = new BufferedReader( new InputStreamReader(
                            new FileInputStream( argFile ) ) );
            while ( true )
            {
                String line = reader.readLine();
                if ( line == null )
                    break;
                m_currentLine++;
                line = line.trim();
                
                // Lines are trimmed; blank lines and lines starting with // are skipped but still
                // counted, so line numbers match the file. A line not starting with - is ignored
                // by parseOneArg.
                if ( line.startsWith( "//" ) || line.length() == 0 )
                    continue;
                parseOneArg( line );
            }
        }
        catch ( UnknownArgumentException e )
        {
            // Runtime exceptions, including argument errors that already carry the inner file
            // position, pass through as they are; checked ones, such as a missing file, are
            // wrapped with the file name.
            throw e;
        }
        catch ( ArgumentException e )
        {
            throw e;
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new SelverixRuntimeException( e , "error processing ArgFile " + argFile );
        }
        finally
        {
            // Restored in finally; an error message is built before this runs, so it names the
            // inner file and line.
            m_currentLine = saveLine;
            m_argFile = saveArgFile;
            m_argName = saveArgName;
            
            if ( reader != null )
                try
                {
                    reader.close();
                }
                catch ( IOException e )
                {
                    // ignored
                }
        }
    }
    
    /*========================================================================*/
    /*========================================================================*/
    
    protected MainHelper( String appName, ArgDef[] allArgDefs, int numberPositionalArgs )
    {
        m_appName = appName;
        
        int size = allArgDefs.length;
        // Caller definitions come first and parseOneArg stops at the first name match, so a caller
        // definition named Debug, Help or ArgFile takes precedence. Example: two caller
        // definitions give an array of five, with the built-ins at 2, 3 and 4.
        m_allArgDefs = new ArgDef[size + 3];
        System.arraycopy( allArgDefs, 0, m_allArgDefs, 0, size );
        
        // add the mandatory arg definitions
        m_allArgDefs[size + 0] = DEBUG_ARGDEF;
        m_allArgDefs[size + 1] = HELP_ARGDEF;
        m_allArgDefs[size + 2] = ARGFILE_ARGDEF;
        
        m_positionalArgs = new String[numberPositionalArgs];
    }

    /*========================================================================*/

    public class UnknownArgumentException extends RuntimeException
    {
        public UnknownArgumentException( String s )
        {
            super( s );
        }
    }    
    
    /*========================================================================*/

    /**
     * this exception value is thrown whenever there is an exception associated
     * with a single argument parsing error.
     */
    public class ArgumentException extends RuntimeException
    {
        public ArgumentException( String s )
        {
            super( s );
        }
        
        public ArgumentException( String s, Throwable th )
        {
            super( s, th );
        }      
        
    }
    
    
    /*========================================================================*/
    
    /**
     * parse all of the arguments supplied to the program.  Each argument of the
     * <code>args</code> list is handed to {@link #parseOneArg(String)}.
     * 
     * @param args a <i>java</i> main argument list
     */
    public void parseArgs( String[] args )
    {
        m_argFile = "Command Line Args";
        m_currentLine = 0;

        for ( int i = 0; i < args.length; i++ )
        {
            m_currentLine++;
            parseOneArg( args[i] );
        }
    }
    
    /*------------------------------------------------------------------------*/
    
    protected void parseOneArg( String arg )
    {
        // Only arguments starting with - are processed; others are ignored.
        if ( arg.startsWith( "-" ) )
        {
            String value = null;
            String name = null;
            // Splits at the first =, so -ArgFile=a=b gives name ArgFile and value a=b; without =
            // the value is empty.
            int posEqual = arg.indexOf( '=' );
            if ( posEqual == -1 )
            {
                value = "";
                name = arg.substring( 1 );
            }
            else
            {
                value = arg.substring( posEqual + 1 );
                name = arg.substring( 1, posEqual );
            } // end else

            m_argName = name;
            boolean found = false;
            for ( int i = 0; i < m_allArgDefs.length; i++ )
            {
                ArgDef argDef = m_allArgDefs[i];
                // Names match without regard to case, so -help finds the Help definition.
                if ( name.equalsIgnoreCase( argDef.getName() ) )
                {
                    ArgType argType = argDef.getType();
                    Method method = (argDef.getMethod());
                    Object[] objs = new Object[1];
                    // Conversion happens before the try, so an empty or non-numeric int value
                    // throws NumberFormatException directly rather than ArgumentException.
                    if ( argType == ARG_TYPE_INT)
                        objs[0] = new Integer( value );
                    else if ( argType == ARG_TYPE_STRING )
                        objs[0] = value;
                    else if ( argType == ARG_TYPE_BOOLEAN )
                    {
                        // A bare boolean flag means true; otherwise only the text true, in any
                        // case, gives true, and every other text gives false.
                        if (value.length() == 0)
                            objs[0] = Boolean.TRUE;
                        else
                        objs[0] = Boolean.valueOf( value );
                    }
                    try
                    {
                        method.invoke( this , objs );
                    }
                    catch ( UnknownArgumentException e )
                    {
                        throw e;
                    }
                    catch ( ArgumentException e )
                    {
                        throw e;
                    }
                    catch ( InvocationTargetException e )
                    {
                        // Setter exceptions arrive wrapped. Argument exceptions, for instance from
                        // a nested ArgFile, are unwrapped and rethrown so their original position
                        // survives; anything else becomes an ArgumentException at the current
                        // position.
                        Throwable thr = e.getTargetException();
                        if ( thr == null )
                            thr = e;
                        if ( thr instanceof UnknownArgumentException )
                            throw ( UnknownArgumentException )thr;
                        if ( thr instanceof ArgumentException )
                            throw ( ArgumentException )thr;
                        throw new ArgumentException( "Cannot process argument " + where(), thr );
                    }
                    catch(Exception e) {
                        throw new ArgumentException( "Cannot process argument " + where(), e );
                    }
                    
                    
                    found = true;
                    break;
                } // end if
            } // end for
            // An unmatched name fails with its position from where().
            if ( !found )
                throw new UnknownArgumentException( "Unknown argument " + where() );
        } // end if
    } // end parseOneArg
    
    /*------------------------------------------------------------------------*/
    
    protected String where()
    {
        return m_argName + "; line " + m_currentLine + " of " + m_argFile;
    }

    /*========================================================================*/
    /*========================================================================*/

    public static void main( String[] args )
    {
        System.out.println( "Hi!" );
        // With no caller definitions, only -Debug, -Help and -ArgFile are accepted.
        MainHelper mh = new MainHelper( "MainHelper.main", new ArgDef[] { }, 3 );
        mh.parseArgs( args );
        System.out.println( "Done!" );
    }

}
