package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;

// ********************************************************************************************
// ****** JslValuePageSide	 																 ******
// ****** Pair of a page side keyword and an offset keyword                                  ******
// ********************************************************************************************

public class JslValuePageSide implements JslValue
{
  // Default value
  public final static JslValuePageSide DEFAULT=
    new JslValuePageSide(JslKeyword.NUFRONT,JslKeyword.NOFFSET);
  
  private JslKeyword left;	//side keyword
  private JslKeyword right;	//offset keyword

  public JslValuePageSide(JslKeyword left, JslKeyword right)
  {
    this.left=left;
    this.right=right;
  }

/* Only one keyword given: it sets its own part, the other keeps the default */
	public JslValuePageSide(JslKeyword side)
	{
		left=JslKeyword.NUFRONT;
		right=JslKeyword.NOFFSET;

		// Side keywords set only the left part, offset keywords only the right part.
		if(side==JslKeyword.NUFRONT)
			left=JslKeyword.NUFRONT;
		else if(side==JslKeyword.BACK)
			left=JslKeyword.BACK;
		else if(side==JslKeyword.NUBACK)
			left=JslKeyword.NUBACK;
		else if(side==JslKeyword.NEXT)
			left=JslKeyword.NEXT;
		else if(side==JslKeyword.NOFFSET)
			right=JslKeyword.NOFFSET;
		else if (side==JslKeyword.OFFSET)
			right=JslKeyword.OFFSET;
	}

	public JslKeyword getLeft() { return left; }
	public JslKeyword getRight() { return right; }

	public String toString() { return "JslValueRpageSide: "+toJslString(); }
	
	/**
	 * Both keywords must be non-null, or getName fails.
	 */
	public String toJslString() { return "("+left.getName()+","+right.getName()+")"; }
}
