package com.selverix.d2e.api.adapters.g360.indexparser;

import com.selverix.d2e.api.mask.common.PatternCompiler;
import com.selverix.d2e.transform.common.xif.Offsets;

/**
 * Resolves the index values of a page against the index definitions.
 */
public class IndexResolver
{
  private IndexCache cache;
  
  private PatternCompiler maskSet;
  

  /**
   * Constructor for IndexResolver
   */
  public IndexResolver()
  {
    
  }
  
  /**
   * 
   * @param offsetsArray Offsets[]
   * @param lookup int[]
   * @param definitions IndexDefinition[]
   * @return the result, or null if nothing matched
   */
  public IndexResult resolve(Offsets[] offsetsArray, int[] lookup, IndexDefinition[] definitions){
    
    IndexResult result = new IndexResult();
    for(int i=0; i<definitions.length;i++){
      IndexDefinition def = definitions[i];
      // One result collects the sections from all the definitions, in definition order.
      this.resolveDefinition(offsetsArray, lookup, def, result);
    }
    
    if(result.sectionCount() > 0){
      
      return result;
    }
    
    // A page with no matches gives null, not an empty result.
    return null;
    
  }
  
  private void resolveDefinition(Offsets[] offsetsArray, int[] lookup, IndexDefinition def, IndexResult result){
    
    String name = def.getName();
    String mask1 = def.getId();
    
    IndexSection section = new IndexSection(name, mask1);
    
    //create the cell cache on first use
    if(this.cache == null){
      this.cache = new IndexCache();
    }
    
    PrimaryField[] primaryFields = def.getFields();
    for(int j=0; j<primaryFields.length;j++){
      
      PrimaryField primary = primaryFields[j];
      // Fields must point at this resolver before parsing, because the cell cache and the mask set
      // are reached through it.
      primary.setResolver(this);
      PrimaryEntry[] fieldMatches = primary.parseEntries(offsetsArray, lookup);
      if(fieldMatches != null){
        for(int k=0; k<fieldMatches.length; k++){
          section.addMatch(fieldMatches[k]);
        }
      }
    }
        
    if(section.matchCount() > 0){
      
      result.addSection(section);
      
    }
    
    // The cache is cleared after each definition, so cell text is shared only by the fields of one
    // definition.
    cache.clearCache();
  
  }
  
  
  /**
   * Works only while a definition is being resolved; before the first resolve the cache is null.
   */
  public void cacheCell(String text, int cellId){
    
    cache.putCell(text, cellId);
    
  }
  
  public String getCachedCell(int cellId){
    
    return cache.getCell(cellId);
  
  }

  /**
   * 
   * @return the mask set
   */
  public PatternCompiler getMaskSet()
  {
    return this.maskSet;
  }

  /**
   * 
   * @param maskSet the mask set to use
   */
  public void setMaskSet(PatternCompiler maskSet)
  {
    this.maskSet = maskSet;
  }
  
  

}
