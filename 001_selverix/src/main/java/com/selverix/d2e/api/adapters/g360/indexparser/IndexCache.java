/*
 * Maps integer cell ids to cell text so that a cell's string is built only once. The map is
 * created on the first put; before that, getCell returns null and clearCache does nothing.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.HashMap;

/**
 * Caches cell text by cell id.
 */
public class IndexCache
{
  private HashMap cache;
  
  public IndexCache(){
    
    
    
  }
  
  public void putCell(String cell, int cellId){
    
    if(cache == null){
      
      cache = new HashMap();
    }
    
    Integer index = new Integer(cellId);
    
    // A repeated id replaces the text stored earlier.
    cache.put(index, cell);
    
  }
  
  public String getCell(int cellId){
    
    String value = null;
    if(cache != null){
     
      Integer index = new Integer(cellId);
    
      value = (String) cache.get(index);
    }
    
    return value;
        
  }
  
  public void clearCache(){
    
    if(cache != null){
      
      cache.clear();
    }
  
  }
  

}
