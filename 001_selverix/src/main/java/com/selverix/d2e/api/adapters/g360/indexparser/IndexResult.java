/*
 * Collects the IndexSection objects added for one page, in insertion order; IndexResolver treats a
 * result with no sections as no match.
 */
package com.selverix.d2e.api.adapters.g360.indexparser;

import java.util.ArrayList;

/**
 * Sections of index values resolved for a page.
 */
public class IndexResult
{
  private ArrayList sections;

  /**
   * Constructor for IndexResult
   */
  public IndexResult()
  {
    
    sections = new ArrayList();
  
  }
  
  public void addSection(IndexSection section){
    
    sections.add(section);
    
  }
  
  public IndexSection[] getSections(){
    
    if(sections != null){
      
      return (IndexSection[]) sections.toArray(new IndexSection[0]);
      
    }
    
    return null;
    
  }
  
  /**
   * Throws IndexOutOfBoundsException unless index is in 0..sectionCount()-1.
   */
  public IndexSection getSection(int index){
    
    return (IndexSection) sections.get(index);
    
  }
  
  public int sectionCount(){
    
    return sections.size();
  
  }

}
