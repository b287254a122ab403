package com.selverix.framework.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Utility class to facilitate simple processing of a text "template" using a MAP
 *
 * When a template is loaded, each line is turned into an element.
 * These elements output their text to a print writer given the runtime maps.
 * For a line with substitutions, the first portion of the line is output as constant text,
 * then the substitution is made, finally the rest of the line is output as a constant.
 * Multiple substitutions can be made in a single line.
 * Templates can contain loops, if statements, set statements and substitutions
 * A loop is delimited by %%LOOP xxxx and %%END
 * If statements are delimited like loops by %%IF y==z and %%END
 * <ul>
 * <li>Loops and if statements can be nested within each other</li>
 * <li>A loop variable xxxx must be the name of a Map[].
 * This array will be looped through and every map in the list will be used
 * as a mapping.  The subs {} within a loop are looked up in the
 * current map first, which is given a temporary position in the mapping stack.</li>
 * <li>All substitutions are made using the stack of maps.
 * This provides a simple method to mimic scoping of names</li>
 * </ul>
 *
 * Substitutions are specified in the template using braces {}.
 * You can use the prefix q: to have the quotation marks within the
 * returned value escaped i.e. with a \ before it.
 * Use the prefix ml: to have newline characters within a substitution
 * treated like an end of line i.e. the text before and after the
 * substitution is repeated for every line of the value
 * (only for a line with a single substitution).
 * <p>
 * You can perform simple tests in the template:
 * <ul>
 * <li>Use the syntax %%IF x==z or %%IF x!=z (don't include the braces for names)</li>
 * <li>To compare a constant value, enclose it in double-quotation marks</li>
 * <li>%%SET leftside=right stores a value in the system map,
 * where right can be a literal "ddd" or a simple name</li>
 *</ul>
 *
 */
public class TemplateMerger {
  
  private DebugContext m_dc = Debug.getDC( "com.selverix.framework.util.TemplateMerger" );
  private IElement[]   m_allElements;
  private Map          m_mainHash;
  private Map          m_systemHash;
  private PrintWriter[] m_multiOutput = null;
  private boolean       m_doMultiOutputs = false;
  private int           m_loadingIndex;
  private ArrayList     m_subList   = new ArrayList();
  private ArrayList     m_fixedList = new ArrayList();
  private boolean m_processingErrorsOccurred = false;
  
  /**
   * Loads the whole template from an array of lines, one element per line or block. m_loadingIndex
   * stops short of lines.length only when a top-level %%END ended the recursive load early, so
   * that case is reported as a stray %%END.
   */
  public void loadTemplate( String[] lines )
  {
    m_loadingIndex = 0;
    m_allElements = loadAllElements( lines );
    if ( m_loadingIndex != lines.length )
      throw new RuntimeException("TemplateMerger: %%END was found out of %%IF or %%LOOP at line " + m_loadingIndex );
  }
  
  /**
  * load the entire template from a physicalfile
  */
  public void loadTemplate( File file )
  {
    // Reads every line into memory before parsing. Any open or read failure, including a missing
    // file, is rethrown as a RuntimeException carrying the cause text.
    LineNumberReader br = null;
    ArrayList alines = null;
    try 
    {
      FileReader reader = new FileReader( file );
      br = new LineNumberReader( reader );
      alines = new ArrayList();
      try 
      {
       String line = br.readLine();
       while ( line != null ) 
       {
        alines.add( line );
        line = br.readLine(); // read next line
       }
      }
      finally 
      {
        br.close();
      }
    } catch ( Exception e ) {
        throw new RuntimeException("File cannot open/read template file: " + e.toString() );
    }
    String[] lines = new String[ alines.size() ];
    alines.toArray( lines );
    loadTemplate( lines );
  }
 
  /**
  * load the entire file from a classpath resource
  */
  public void loadTemplate( String resource )
  {
    DebugContext dc = m_dc;
    LineNumberReader br = null;
    ArrayList alines = null;
    try 
    {
      // A missing resource gives a null stream here. The reader built on it then fails, and that
      // failure surfaces through the catch below as a RuntimeException.
      InputStream is = getClass().getClassLoader().getResourceAsStream ( resource );
      if ( dc.isEnabled( 5 ) )
        dc.log( 5, "stream is " + is + " for resource " + resource );
      InputStreamReader fr = new InputStreamReader( is );
      br = new LineNumberReader( fr );
      alines = new ArrayList();
      try 
      {
       String line = br.readLine();
       while ( line != null ) 
       {
        alines.add( line );
        line = br.readLine(); // read next line
       }
       if ( dc.isEnabled( 5 ) )
           dc.log( 5, "Loaded template from classpath" );
      }
      finally 
      {
        br.close();
      }
    } catch ( Exception e ) {
        throw new RuntimeException("File cannot open/read template file " + resource + " :" + e.toString() );
    }
    String[] lines = new String[ alines.size() ];
    alines.toArray( lines );
    loadTemplate( lines );
  }
  
  public void setMainHash( Map hash )
  {
    m_mainHash = hash;
  }
  
  public void setMultiOutput( PrintWriter[] pws )
  {
    m_multiOutput = pws;
  }
  
  /**
  * The parameter pw is the output file
  * if the template has only one output generation element e.g. a loop
  *  then the method setMultiOutput can be called.
  * The array allows redirection of the output element to more than one
  * PrintWriter.  The order of the array elements corresponds to the
  * order of the array of maps in the Map[]
  */
  public boolean process( PrintWriter pw )
  {
    // Every run starts with a fresh scope stack holding only the main map, plus an empty system
    // map. Values from an earlier %%SET therefore never leak into the next call.
    m_processingErrorsOccurred = false;
    m_allHashs.clear();
    m_systemHash = new HashMap();
    m_allHashs.add( m_mainHash );
    // check root element and set if we need to go multioutput
    if ( m_allElements.length==1 )
    {
        IElement ele1 = m_allElements[0];
        if ( ele1.getType()==IElement.LOOP && m_multiOutput!=null )
            m_doMultiOutputs = true;
    }
    processElementArray( pw, m_allElements );
    // Returns true when some error text was written into the output. A key missing during
    // substitution also sets this flag.
    return m_processingErrorsOccurred;
  }
  
  
  private void processElementArray( PrintWriter pw, IElement[] allElements )
  {
      int count = allElements.length;
      for ( int i=0; i<count; ++i)
      {
          IElement ele = allElements[i];
          ele.toPrintWriter( pw );
      }
  }
  
  
  /**
   * Never returns null. A failed lookup yields inline "%%Error" text, so the problem shows up in
   * the generated output.
   */
  public String getSubValue( String subName )
  {
    DebugContext dc = m_dc;
    String rc = "";
    if ( m_mainHash == null )
    {  
        m_processingErrorsOccurred = true;
        rc = "%%Error for {" + subName + "} - no MainHash is present - call setMainHash() before process()";
    }    
    else
    {
        Object obj = findMapValue( subName );
        if ( obj == null ) 
        {
          m_processingErrorsOccurred = true;
          rc = "%%Error for {" + subName + "} - the key was not found in the MainHash";
        } else
        {
          rc = obj.toString();
        }//if val
    }// if mainhash==null
    if ( dc.isEnabled( 10 ) )
              dc.log( 10, "Value for " + subName + " - " + rc );
    return rc;
  }
  
  /**
  * THis method searches all the maps that are in scope in reverse order i.e. the most local searched
  * first to the main most last.  Finally if not found in any of these it searches the "system hash" for
  * a value.
  */
  public Object findMapValue( String key )
  {
    // The last map on the stack is the innermost loop scope and is searched first. A null map on
    // the stack, such as an unset main map, is skipped. The system map is consulted only when no
    // scoped map has the key.
    Object obj = null;
    for ( int i = m_allHashs.size()-1; i >= 0; --i ) {
      Map aMap = (Map) m_allHashs.get(i);
      if ( aMap != null )	{
    	  obj = aMap.get( key );
    	  if ( obj != null ) {
    		  break;
    	  }
      }
    } 
   
    if ( obj==null )
    {
        obj = m_systemHash.get( key );
    }
    return obj;
  }
  
  /**
   * Scope stack: index 0 is the main map, and each active loop pushes its current map while its
   * body is processed.
   */
  private ArrayList m_allHashs = new ArrayList();
  
  
  /**
   * Manual test: args[0] is the template file and args[1] is the output. A third argument enables
   * two-way multi-output, which matches the two maps in "messages".
   */
  public static void main(String[] args) 
  {
    PrintWriter pw = null;
    PrintWriter pw2 = null;
    try 
    {
      System.out.println("TemplateMerger: starting!");
      TemplateMerger tm = new TemplateMerger();
      tm.loadTemplate( new File( args[0] ) );

      if ( args.length > 1 ) {
        pw = new PrintWriter( new FileOutputStream( args[1] ) );
        if ( args.length > 2 ) 
        {
          pw2 = new PrintWriter( new FileOutputStream( args[2] ) );
          tm.setMultiOutput( new PrintWriter[]{pw,pw2} );
        }
        HashMap hash = new HashMap();
        hash.put( "packageName","com.selverix.d2e");
        hash.put("MainClassName","MyClass");

        HashMap hash1 = new HashMap();
        hash1.put( "MessageName", "ResourceNotFound");
        hash1.put( "severity", "warning");
        hash1.put( "javadoc", "\n\n\nResourceNotFound\n\n\nline1\nline2\nline3\n\n\n");
        
        HashMap hash2 = new HashMap();
        hash2.put("MessageName","TraceFileOpen");
        hash2.put( "severity", "debug");
        hash2.put( "javadoc", "TraceFileOpen\nline1\nline2\nline3" );
        hash.put( "messages", new Map[]{hash1,hash2} );
        tm.setMainHash( hash );
        tm.process( pw );
        pw.close();
        if ( pw2 != null) {
          pw2.close();
        }
      }
    } catch ( Exception e ) {
      e.printStackTrace();
      if ( pw !=null )
		pw.close();
      if ( pw2 != null)
		pw2.close();
    }
    System.out.println("TemplateMerger: done!");
  }
  
  /**
  * For processing any element
  * The building blocks are a simple text or constant line (LINE),
  * loops and ifs, which are loaded recursively once recognized in the template,
  * and set statements.
  * Each element writes its own output to a print writer.
  */
  private interface IElement
  {
   int LINE = 1;
   int LOOP = 2;
   int IF   = 3;
   int SET  = 4;
   
   int getType();
   void toPrintWriter( PrintWriter pw );
  }
  
  /**
  * Create an array of all the elements in the template files
  * This method is called recursively to facilitate processing nested elements
  * Each recursive call is terminated by an %%END
  * THe m_loadingIndex must be incremented properly to index the lines array
  *
  */
  
  
  private IElement[] loadAllElements( String[] lines )
  { 
    // Recursive descent over the lines, sharing m_loadingIndex. A nested call returns with the
    // index on its %%END line, and the increment at the bottom of this loop then steps past it.
    // Keywords are matched case-insensitively after trimming.
    ArrayList aryElements = new ArrayList();
    while ( m_loadingIndex < lines.length )
    {
      String line = lines[ m_loadingIndex ];
      String transline = line.trim();
      if ( transline.startsWith("%%"))
      {
        String keyword = transline.toUpperCase();
        int linenum = m_loadingIndex + 1;
        if ( keyword.startsWith("%%LOOP ")) 
        {
          // The substring skips the 7 characters of "%%LOOP ", so "%%LOOP messages" gives the name
          // "messages".
          LoopElement ele = new LoopElement( transline.substring( 7 ));
          ++m_loadingIndex;
          ele.setElements( loadAllElements( lines ) );
          aryElements.add( ele );
          // Reaching the end of the lines means the nested call ran out without finding %%END.
          if ( m_loadingIndex == lines.length )
            throw new RuntimeException("TemplateMerger: %%LOOP at line " + linenum + " did not end properly");
        } 
        else if ( keyword.equals("%%END") )
        {
          break;
        } 
        else if ( keyword.startsWith("%%SET") )
        {
          // The substring skips the 6 characters of "%%SET ". A bare "%%SET" line of exactly 5
          // characters would throw StringIndexOutOfBoundsException.
          SetElement ele = new SetElement( transline.substring( 6 ));
          aryElements.add( ele );  // nothing nested
        } 
        else if ( keyword.startsWith("%%IF ") )
        {
          IfElement ele = new IfElement( transline.substring( 5 ));
          ++m_loadingIndex;
          ele.setElements( loadAllElements( lines ));
          aryElements.add( ele );
          if ( m_loadingIndex == lines.length )
            throw new RuntimeException("TemplateMerger: %%IF at line " + linenum + " did not end properly");
        }
        
      } else 
      {
        // The untrimmed line is kept, so indentation is reproduced in the output. A line starting
        // with %% that matches no keyword produces no output at all.
        LineElement ele = new LineElement( line );
        aryElements.add( ele );
      }
      ++m_loadingIndex;
    }
    IElement retEles[] = new IElement[ aryElements.size() ];
    aryElements.toArray( retEles );
    return retEles;
    
  }
  
  
  /**
  * A LineElement is either a simple line or one with variable substitutions
  * In the case of a simple line, the value of m_data is a simple string
  * In the case of a line with substitution(s), m_subs holds the substitution names
  * and m_fixedData the constant text around them,
  * As such, m_fixedData[0] is the text before the first substitution
  * and the last element of m_fixedData is the text after the last substitution
  * @see IElement
  */
  private class LineElement implements IElement
  {
    public String   m_data;   // simple string
    public String[] m_fixedData = null;
    public String[] m_subs      = null;
    public boolean  m_doMultiLine = false;
    @Override
    public int getType()
    {
        return IElement.LINE;
    }
    /**
    * The ArrayList members of the merger are used temporarily in this object's
    * loading process.  They should rest in a "cleaned" state i.e. be cleared before returning.
    */
    LineElement( String line )
    {
      // Splits the line into constant text and {name} tokens. Example: "a{x}b{y}c" gives fixed
      // ["a","b","c"] and subs ["x","y"]. Fixed always holds one more entry than subs. The shared
      // scratch lists must be empty again when the constructor returns.
      int curPos = 0;
      int posBrace     = line.indexOf('{');
      m_subList.clear();
      m_fixedList.clear();
      while ( posBrace >= 0 && posBrace < line.length()-1 )  // yes 0 can be a brace
      {
        int posCloseBrace = line.indexOf('}',posBrace);  // -1 means no close found
        int posNextBrace  = line.indexOf('{',posBrace+1);
        if ( posNextBrace == -1 )
            posNextBrace = line.length();
        // "{{" is an escaped brace: the first brace is removed and scanning continues past the
        // second, which is then emitted literally.
        if ( posBrace+1 == posNextBrace )   // repeated {{ skip first brace
        {
          line = line.substring(0,posBrace) + line.substring(posBrace+1);
          posNextBrace = line.indexOf('{',posBrace+1);
        } else if ( posCloseBrace > -1 && posCloseBrace < posNextBrace ) {
          String tkn = line.substring( posBrace+1, posCloseBrace );
          if ( tkn.startsWith("ml:"))
          {
        	// An ml: prefix on any token sets multi-line mode for the whole line. That mode is
        	// honoured only when the line holds exactly one substitution.
        	m_doMultiLine = true;
        	tkn = tkn.substring(3);
          }
          m_subList.add( tkn );
          if ( posBrace==0 )
            m_fixedList.add( "" );
          else
            m_fixedList.add( line.substring( 0, posBrace ));
          // The consumed prefix is dropped, so positions restart at 0 in the remaining text.
          line = line.substring( posCloseBrace+1 );
          posNextBrace = line.indexOf('{'); // after shift use zero
        } 
        posBrace = posNextBrace;
      } 
      if ( m_subList.size() > 0 ) {
        m_fixedList.add( line );
        m_subs = new String[ m_subList.size() ];
        m_subList.toArray( m_subs );
        m_subList.clear();
        m_fixedData = new String[ m_fixedList.size() ];
        m_fixedList.toArray( m_fixedData );
        m_fixedList.clear();
      } else {
        m_data = line;
      }
    }
    
    @Override
    public void toPrintWriter( PrintWriter pw)
    {
      int curPos = 0;
      if ( m_data != null )
        pw.println( m_data );
      else
      {
          // Each newline-separated piece of the value is wrapped in the surrounding text. Example:
          // the value "a\nb" with fixed ["// ", ""] prints "// a" and "// b". A value ending in
          // "\n" also yields one trailing line holding only the fixed text.
          if ( m_doMultiLine && m_subs.length ==1 )
          {
           String val = getSubValue( m_subs[0] );
           String fixd1 = m_fixedData[0];
           int len1 = fixd1.length();
           String fixd2 = m_fixedData[1];
           int len2 = fixd2.length();
           int posNewline = 0;
           while ( curPos <= val.length() )
           {
        	 posNewline = val.indexOf("\n",curPos);
        	if  ( posNewline==-1 )
        		posNewline = val.length();
           	 pw.print(fixd1);
             pw.print( val.substring( curPos, posNewline ));
             pw.println(fixd2);
             curPos = posNewline+1;
           } 
          
          }  else {
          for ( int i=0; i<m_subs.length; ++i ) {
            String data = m_fixedData[i];
            pw.print(data);
            // For q: tokens, a backslash is printed before each double quote. The quote itself is
            // printed at the start of the next segment, so a"b becomes a\"b.
            if ( m_subs[i].startsWith("q:") ) // escape quotes "
            {
              String tkn = getSubValue( m_subs[i].substring( 2 ));
              int posQ = tkn.indexOf('"');
              curPos = 0;
              while (posQ > -1 ) {
                String sub = tkn.substring( curPos, posQ );
                pw.print( sub );
                pw.print('\\');
                curPos = posQ;
                posQ = tkn.indexOf('"', curPos + 1);
              } //while
              pw.print( tkn.substring( curPos ));
            } else {
              String tkn = getSubValue( m_subs[i] );
              pw.print( tkn );
            }
          }
          String data = m_fixedData[ m_fixedData.length-1 ];
          pw.println( data );
          }  // else single line
      } 
    }
     
  }
  
  /**
  * A loop element consists of a name and
  * a list of elements to repeat iteratively (including other loops)
  * The normal look up method is used to find the name
  * that could be nested in maps
  * The value should correspond to an array of Map objects
  *
  */
  private class LoopElement implements IElement
  {
    public IElement[] m_elements = null;
    public String m_name;
    
    @Override
    public int getType()
    {
        return IElement.LOOP;
    }
    
    public LoopElement( String name )
    {
      m_name = name.trim();
    }  
    public void setElements( IElement[] eles )
    {
      m_elements = eles;
    }
    public void toPrintWriter( PrintWriter pw )
    {
        // The value must be a Map[]. Both a missing value and a value of any other type produce
        // the same error line.
        Object obj = findMapValue( m_name );
        if ( obj == null )
        {
          pw.println("%%Error: %%LOOP named " + m_name + " has no mapping value");
          m_processingErrorsOccurred = true;
        } else {
          if ( obj instanceof Map[])
          {
             Map[] aryMap = (Map[]) obj;
             // level is the stack size before the push, so removing at that index pops exactly
             // this loop's map. Only a top-level loop (level 1) redirects to m_multiOutput[i],
             // which therefore needs at least as many writers as there are maps.
             int level = m_allHashs.size();
             int count =  aryMap.length;
             for ( int i=0; i < count; ++i )
             {
               if ( level==1 && m_doMultiOutputs )
                pw = m_multiOutput[i];
               Map abstractMap = aryMap[i];
                m_allHashs.add( abstractMap );
               processElementArray( pw, m_elements );
               m_allHashs.remove( level );
             }
          } else {
             pw.println("%%Error: %%LOOP named " + m_name + " has no mapping value");
             m_processingErrorsOccurred = true;
          }
        }
    }
    
  }
  
  
  
  /**
  * THe test is a simple compare, must be either == or !=
  * The names are obtained by taking everything between the %%IF and the test
  * and after the test, with surrounding spaces eliminated
  */
  private class IfElement implements IElement
  {
    public IElement[] m_elements = null;
    public String m_leftPart;
    public String m_rightPart;
    public boolean m_leftPartIsConstant = false;
    public boolean m_rightPartIsConstant = false;
    public String  m_op;
    
    @Override
    public int getType()
    {
        return IElement.IF;
    }
    
    public IfElement( String command )
    {
      // "!=" is checked before "==". Both require the operator to start past index 1, so a left
      // name of 0 or 1 character is rejected as invalid syntax.
      int pos = command.indexOf("!=");
      m_op = "";
      if ( pos > 1 )
      {
          m_leftPart = command.substring( 0, pos ).trim();
          m_rightPart = command.substring( pos+2 ).trim();
          m_op = "!=";
      }  else {
          pos = command.indexOf("==");
          if ( pos > 1 )
          {
          m_leftPart = command.substring( 0, pos ).trim();
          m_rightPart = command.substring( pos+2 ).trim();
          m_op = "==";
          }
      }
      if ( m_op.equals("") )
        throw new RuntimeException("TemplateMerger: invalid syntax: %%IF " + command );
      // Double-quoted operands are literals. The text "" becomes an empty string, and a lone quote
      // character counts as a literal that also becomes empty.
      if ( m_leftPart.startsWith("\"") && m_leftPart.endsWith("\"") )
      {
         m_leftPartIsConstant = true;
         if ( m_leftPart.length() > 2 )
          m_leftPart = m_leftPart.substring( 1, m_leftPart.length() -1 );
         else
          m_leftPart = "";
      }
      if ( m_rightPart.startsWith("\"") && m_rightPart.endsWith("\"") )
      {
         m_rightPartIsConstant = true;
         if ( m_rightPart.length() > 2 )
          m_rightPart = m_rightPart.substring( 1, m_rightPart.length() -1 );
         else
          m_rightPart = "";
      }
      
    }  
    
    public void setElements( IElement[] eles )
    {
      m_elements = eles;
    }
    
    public void toPrintWriter( PrintWriter pw )
    {
        String leftValue = "";
        String rightValue = "";
        
        boolean errorOccurred = false;
        // setup left, check source type
        if ( m_leftPartIsConstant )
          leftValue = m_leftPart;
        else
        {
          Object obj = findMapValue( m_leftPart );
          if ( obj == null )
          {
            // If either side fails to resolve, an error line is written and the body is skipped
            // for both operators.
            errorOccurred = true;
            pw.println("%%Error: %%IF cannot resolve value for " + m_leftPart );
            m_processingErrorsOccurred = true;
          }else
            leftValue = obj.toString();
        }
        if ( m_rightPartIsConstant )
          rightValue = m_rightPart;
        else
        {
          Object obj = findMapValue( m_rightPart );
          if ( obj == null )
          {
            errorOccurred = true;
            pw.println("%%Error: %%IF cannot resolve value for " + m_rightPart );
            m_processingErrorsOccurred = true;
          }else
            rightValue = obj.toString();
        }
        if ( ! errorOccurred )
        {
            boolean test = false;
            if ( m_op.equals("!=") )
            {
              if ( !leftValue.equals( rightValue ) )
                test = true;
            } else {
              if ( leftValue.equals( rightValue ) )
                test = true;
            }
            if ( test )
                processElementArray( pw, m_elements );
        }
        
    }
  }
  
  /**
  * This is an assignment into the system map
  * The right part can be a constant value in quotation marks or a substitution name.
  *
  */
  private class SetElement implements IElement
  {
    public String m_leftPart;
    @Override
    public int getType()
    {
        return IElement.SET;
    }
    
    public boolean m_rightPartIsConstant = false;
    public String  m_rightPart;
    public SetElement( String command )
    {
      // Splits on the first '='. As with %%IF, a left name shorter than 2 characters is rejected.
      int pos = command.indexOf("=");
      if ( pos > 1 )
      {
          m_leftPart = command.substring( 0, pos ).trim();
          m_rightPart = command.substring( pos+1 ).trim();
          if ( m_rightPart.startsWith("\"") && m_rightPart.endsWith("\"") )
          {
             m_rightPartIsConstant = true;
             if ( m_rightPart.length() > 2 )
              m_rightPart = m_rightPart.substring( 1, m_rightPart.length() -1 );
             else
              m_rightPart = "";
          }
      }
      else 
        throw new RuntimeException("TemplateMerger: invalid syntax: %%SET " + command );
    }  
    public void setElements( IElement[] eles )
    {
    }
    
    public void toPrintWriter( PrintWriter pw )
    {
        String rightValue = "";
        if ( m_rightPartIsConstant )
          rightValue = m_rightPart;
        else
        {
          Object obj = findMapValue( m_rightPart );
          if ( obj == null )
          {
            // An unresolved name stores an empty string rather than failing.
            rightValue = "";
          }else
            rightValue = obj.toString();
        }
        // The value goes only into the system map, which loses to any scoped map holding the same
        // key.
        m_systemHash.put( m_leftPart, rightValue );
    }
  }
}
