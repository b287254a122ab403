/*
 * Holds one index definition's name and mask together with the PrimaryEntry matches found for it,
 * in the order addMatch received them. The match list is created in the constructor and never
 * replaced.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.ArrayList;

/**
 * Matches found for one index definition.
 */
public class IndexSection
{
 
  private String name;
  private String mask;
  private ArrayList matches;

  /**
   * Constructor for IndexSection
   */
  public IndexSection(String name, String mask)
  {
    this.name = name;
    this.mask = mask; 
    matches = new ArrayList();
  }
  
  public void addMatch(PrimaryEntry entry){
    
    matches.add(entry);
    
  }
  
  public String getName(){
    
    return name;
  }
  
  public String getMask(){
    
    return mask;
    
  }

  public int matchCount(){
    
    if(matches != null){
      
      return matches.size();
    
    }
    
    return 0;
    
  }
  
  public PrimaryEntry getMatch(int index){
    
    if(matches != null)
    {
      // index must be in 0..matchCount()-1; otherwise ArrayList throws IndexOutOfBoundsException.
      return (PrimaryEntry) matches.get(index);
    }
    
    return null;
    
    
  }
  
  public PrimaryEntry[] getMatches(){
    
    if(matches != null)
    {
      // Returns a fresh array on each call, so changing it leaves the section unchanged.
      return (PrimaryEntry[]) matches.toArray(new PrimaryEntry[0]);
    }
    
    return null;
    
  }
  

}
