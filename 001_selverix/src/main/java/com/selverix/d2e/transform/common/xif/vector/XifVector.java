package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 *  Vector base class.
 */
public abstract class XifVector extends VectorItem implements Serializable {

    private static final DebugContext logContext = Debug.getDC( XifVector.class, "XifVector" );
  
    /**
	 * Private.
	 */
	private Rectangle boundingBox;

	/**
	 * Private
	 */
	private int type = 11;

	
    /**
     *  Child vectors.
     */
	private ArrayList children=null;

    /**
     *  Gets the type attribute of the XifVector object.
     *
     * @return The type value
     */
    public int getType() {
        return type;
    }//end-getType

  /**
   * Set the bounding box.
   * @param bb Bounding box rectangle.
   */
  public void setBoundingBox(Rectangle bb) {
    // Stores a copy, so the caller's rectangle can change freely; a null argument throws
    // NullPointerException.
    boundingBox = new Rectangle(bb);
  }//end-setBoundingBox
  /**
   * Fetcher.
   * @return Bounding box rectangle.
   */
  public Rectangle getBoundingBox() {
    return boundingBox;
  }//end-getBoundingBox

  /**
   * Method draw.
   *
   * @param painter Paint agent.
   */
  public abstract void draw(VectorPainter painter);

}//end-XifVector
