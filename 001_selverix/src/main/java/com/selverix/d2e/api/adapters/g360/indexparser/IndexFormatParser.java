/*
 * Reads an index format file into IndexDefinition objects, one per [INDEX] section, in file order.
 * parseIndex rewinds the reader and hands it to parseSection, which consumes every remaining line.
 * In parseSection, tags open a definition or a primary field, key=value lines set properties on
 * the current definition, and comment or blank lines are skipped. Primary field bodies are read
 * from the same reader by PrimaryField.parseBody.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.api.adapters.formattemplate.G360AdapterException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Parses an index format file into index definitions.
 */
public class IndexFormatParser{
  
  private BufferedReader reader;
  private ArrayList definitions;
  private ISelverixLogger logger;
  
  private static final String INDEX_TAG = "[INDEX]";
  private static final String PRIMARY_FIELD_TAG = "[PRIMARY_FIELD]";
  private static final String SECONDARY_FIELD_TAG = "[SECONDARY_FIELD]";
  private static final String MULTIPLE_FIELD_TAG = "[MULTIPLE_FIELD]";
  public static final String COMMENT_PREFIX = "*";
  
  public IndexFormatParser(String indexFile) throws SelverixIOException{
    
    try{
    // A failure to open the file is rethrown as SelverixIOException; this constructor leaves the
    // logger null.
    FileInputStream input = new FileInputStream(indexFile);
    InputStreamReader inputReader = new InputStreamReader(input);
    this.reader = new BufferedReader(inputReader);
    }catch (IOException e){
      throw new SelverixIOException(e);
    }
  }
  
  public IndexFormatParser(InputStream indexStream, ISelverixLogger logger){
    
      InputStreamReader inputReader = new InputStreamReader(indexStream);
      this.reader = new BufferedReader(inputReader);
      this.logger = logger;
      
  }
  
  public IndexDefinition[] parseIndex()  throws G360AdapterException{
    
    int lineNo = 0;
    ArrayList definitions = new ArrayList();
    String line = "";
    
    try{
      
      // Marks the start so the first line, read only to see that the file is not empty, can be
      // pushed back for parseSection.
      reader.mark(1024);
      
      while((line = reader.readLine()) != null){
        lineNo++;
        if(lineNo==1){
          reader.reset();
          // parseSection reads to the end of the stream, so the next readLine here returns null
          // and the loop ends; an empty file yields an empty array.
          lineNo = parseSection(reader, lineNo, definitions);
        
        }
        
      }
      
     
    }catch(IOException e){
      throw new G360AdapterException("Error encountered parsing index format file", e);
    }
    
    return toDefinitionArray(definitions);
    
  }
  
  /**
   * Parses a section of the index definition file
   * @param defReader BufferedReader
   * @param lineNo Int
   * 
   * @return lineNo Int
   */
  private int parseSection(BufferedReader defReader, int lineNo, ArrayList definitions) throws G360AdapterException{
    
   String line = "";
   IndexDefinition curIndex = null;
   
   try{
     
    defReader.mark(1024); 
     
    int indexIndex = 0;//holds the current position for insert into definitions list
     
    while((line = defReader.readLine()) != null){
    
      lineNo++;
      defReader.mark(1024);
      // Tags are matched case-insensitively anywhere in the line, so "[index] x" also opens a new
      // definition.
      if(line.toUpperCase().indexOf(INDEX_TAG) > -1){
        IndexDefinition indexDef = new IndexDefinition();
        // indexIndex grows by one per tag, so definitions keep file order.
        definitions.add(indexIndex++, indexDef);
        curIndex = indexDef;
      }else if(line.toUpperCase().indexOf(PRIMARY_FIELD_TAG) > -1){
        PrimaryField primaryDef = new PrimaryField();
        primaryDef.parseBody(defReader);
        // A primary field or property line met before any [INDEX] tag finds curIndex still null.
        curIndex.addField(primaryDef);
      }else if(line.toUpperCase().indexOf(SECONDARY_FIELD_TAG) > -1){
      
         // Secondary and multiple field tags are rejected when they are met at section level.
         throw unexpectedTagError(lineNo, SECONDARY_FIELD_TAG);
      
      }else if(line.toUpperCase().indexOf(MULTIPLE_FIELD_TAG) > -1){
        
        throw unexpectedTagError(lineNo, MULTIPLE_FIELD_TAG);
      
      }else if(line.startsWith(COMMENT_PREFIX) || line.length() <= 0){
        continue;
      }else{  
        // Splits at the first '=' and trims both sides: "MASK = a=b" gives key MASK and value
        // "a=b". Lines without '=' are ignored.
        int equalsIndex = line.indexOf('=');
        if(equalsIndex >-1 ){
          String key = line.substring(0, equalsIndex).trim();
          String value = line.substring(equalsIndex + 1).trim();
          curIndex.setProperty(key, value);
        }
      
      }
      
      
    
    }
    
   }catch(IOException e){
     
     throw new G360AdapterException("Error encountered parsing index format file", e);
     
   }
    return lineNo;
  }
  
  private IndexDefinition[] toDefinitionArray(ArrayList definitions){
    
    // Passing a typed empty array makes toArray return an IndexDefinition[], so the cast succeeds.
    Object[] array =  definitions.toArray(new IndexDefinition[0]);
    return (IndexDefinition[]) array;
  }
  
  private G360AdapterException unexpectedTagError(int lineNo, String tag){
    
    StringBuffer msg = new StringBuffer();
    msg.append("Error encountered parsing index format file. Unexpected ");
    msg.append(tag);
    msg.append(" encountered.");
    // The exception is returned, not thrown; the caller's throw statement ends parsing.
    return new G360AdapterException(msg.toString());
    
    
  }

}
