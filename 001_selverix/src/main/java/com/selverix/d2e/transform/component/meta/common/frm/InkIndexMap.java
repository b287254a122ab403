/*
 * Reads a list of ink indices from a byte table and uses it to pick colors from an InkColorsList
 * or reorder them. read fills the indices, and remapColors and extractColors then build a new list
 * from them; remapColors returns its input unchanged when nothing was read.
 */
package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.util.DataRecord;

public class InkIndexMap {



	private static final int MAX_INK_COUNT=127;
	private int[] m_inkIndices;

	public void allocate(int numElements){
    	    m_inkIndices= new int[numElements];
	}

	public int getCount(){
    	    int num=0;
    	    if(m_inkIndices!=null){
        	    num=m_inkIndices.length;
    	    }
		return num;
	}

	public void read(DataRecord data, int count){

		// count is an offset from the current position: the byte there gives the number of
		// indices, capped at 127, and one byte per index follows it.
		int max = data.getUByte(count);
		count++;

		int num = Math.min(max, MAX_INK_COUNT);

		allocate(num);
		for(int i=0; i<num; i++){
			m_inkIndices[i]= data.getUByte(count);
			count++;
		}
	}

	public int[] getInkIndices(){
		return m_inkIndices;
	}

	public InkColorsList remapColors(InkColorsList colorList){
		if(m_inkIndices==null){
			return colorList;
		}

		InkColorsList newList= new InkColorsList();
		newList.allocateInkColors(colorList.getInkColorCount());
                  int ind=0;
                  for(int i=0; i<colorList.getInkColorCount(); i++){
                    if((i<m_inkIndices.length) && (m_inkIndices[i] != 255) && (m_inkIndices[i] < colorList.getInkColorCount())) {
                      ind=m_inkIndices[i];
                      newList.setInkColor(i, colorList.getInkColor(ind));
                    } else {
                      newList.setInkColor(i,colorList.getInkColor(i));
                    }
                  }

		return newList;
	}

	/**
	 * Slot i gets colorTable's color at the i-th map index; an index of 255 or one beyond the
	 * table leaves slot i as allocateInkColors left it. For example, map [2, 255] over three
	 * colors yields color 2 and an unset slot. Returns null when no map was read.
	 */
	public InkColorsList extractColors(InkColorsList colorTable){
    	InkColorsList remappedList= null;
    	if( m_inkIndices!=null ){
		remappedList= new InkColorsList();
		remappedList.allocateInkColors(m_inkIndices.length);
		for(int i=0; i<m_inkIndices.length; i++){
	    	if(m_inkIndices[i]!=255 && (m_inkIndices[i]< colorTable.getInkColorCount())){
		    remappedList.setInkColor(i,colorTable.getInkColor(m_inkIndices[i]));
	    	}
		}
    	}
    	return remappedList;
	}


}
