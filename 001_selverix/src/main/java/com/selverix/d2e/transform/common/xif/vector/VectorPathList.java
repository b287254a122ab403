package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * VectorPathList is used to hold an ordered set of vector paths. It provides
 * access as a single unit to this list. It can support adding paths after
 * creation. Access is optimized for this use.
 * 
 */
public class VectorPathList extends VectorItem
{
	// Constants	 
	
	private static final DebugContext debugContext = Debug.getDC( 
			"com.selverix.d2e.transform.common.xif.vector.rm" );

	private static final DebugContext pathsDebugContext = Debug.getDC(
		"com.selverix.d2e.transform.common.xif.vector." +
        "XifVectorElement.getPaths");

	/** default capacity of the internal Vector */
	private final static int defaultCapacity = 100;

	// Instance variables
	
	/** vector of XifVectorPaths */
	private Vector paths;

	/** true if pathArray is up-to-date */
	private boolean arrayValid;

	/** contains pathElement array; used to optimize access to this list */
	private XifVectorPath[] pathArray;
	  
	  /** the virtual BoundingBox for the space occupied by this element */
	  private Rectangle areaBox; // lazy initialization

	  /** the window defining the display area for the XifElement */
	  private Rectangle windowBox;

	  /** the current path, if any */
	  private XifVectorPath currentPath;

	  /** true if there is a current path */
	  private boolean hasCurrent;

	  /** index to the next path added */
	  private int nextIndex;
	  
	  private final int typeCode = 13;
	  
    // Constructors
    
	public VectorPathList()
	{
		debugContext.entry();
		// Twice the default capacity of 100, so 200 paths can be added before the Vector first
		// grows.
		paths = new Vector( defaultCapacity * 2 );
		arrayValid = false;
		pathArray = null;
		nextIndex = 0;
		debugContext.exit();
	}

	// Methods

	/** adds <i>p</i> to this path list */
	public synchronized void addPath( XifVectorPath p )
	{
	  // Adding a path drops the cached array, so the next getPathArray call rebuilds it with the
	  // new path included.
	  arrayValid = false;
	  pathArray = null;
	  // Each path records its insertion position, counting from 0, which matches its position in
	  // paths because paths are only ever appended.
	  p.setIndex(nextIndex);  
	  paths.addElement( p );
	  nextIndex++;
	}
	
	/** get the area box for this vector path object. If one has not been computed,
	 * compute it
	 * @return the area box in resolution unit coordinates
	 */
	public Rectangle getAreaBox()
    {
	  // Checked once without the lock and again inside it, so computeAreaBox runs at most once per
	  // holder of the lock; an areaBox set through setAreaBox is never recomputed.
	  if ( areaBox == null )
	  {
	      synchronized( this )
          {
              if ( areaBox == null )
              {
                  computeAreaBox();
              }
          }
	  }
	  
      return areaBox;
    }
  
	/** @return true if this list has a window box */
    public boolean hasWindowBox()
    {
      return windowBox != null;
    }
  
    /** get the windowBox if there is one, otherwise return the areaBox
     * @see #hasWindowBox
     */
    public Rectangle getWindowBox()
    {
      return (windowBox == null) ? getAreaBox() : windowBox;    
    }
  
	/** @return the number of paths on this list */
	public int getPathCount()
	{
		return paths.size();
	}

	/** @return the paths as an array, rebuilt only after paths were added */
	public synchronized XifVectorPath[] getPathArray()
	{
	  pathsDebugContext.entry();

	  if ( !arrayValid )
	  {
	      // This locks on this list, as addPath does, so the two methods exclude each other.
	      synchronized( this )
          {
              if ( !arrayValid )
              {
                  if( pathsDebugContext.isEnabled( 9 ) )
                  {
                      pathsDebugContext.log( 9, "building array...");    
                  }
                  
                  // The array is sized from the current size, so a list with no paths yields an
                  // empty array, never null.
                  pathArray = new XifVectorPath[ paths.size() ];
                  paths.toArray(pathArray);
                  // The flag is set only after the array is filled; another caller that sees it
                  // true gets a complete array.
                  arrayValid = true;
              }
          }
	  }

      pathsDebugContext.exit();
	  return pathArray;
	}
	
	/** @return the path element with the given index
	 * @throws ArrayIndexOutOfBoundsException */
	public XifVectorPath getPath(int i)
	{
	  return (XifVectorPath) paths.elementAt(i);
	}    
	
    /** set the areaBox to <i>areaBox</i>
     */
    public void setAreaBox(Rectangle areaBox)
    {
      this.areaBox = areaBox;
    }
  
    /** set the windowBox to <i>windowBox</i>
     */
    public void setWindowBox(Rectangle windowBox)
    {
      this.windowBox = windowBox;
    }
    
    /** set the current path to <i>path</i> */
 	 public void setCurrentPath(XifVectorPath path)
 	 {
 		 this.currentPath = path;
 		 // hasCurrent is always kept equal to currentPath being non-null.
 		 if (this.currentPath == null)
 		 {
 			 this.hasCurrent = false;
 		 }
 		 else
 		 {
 			 this.hasCurrent = true;
 		 }
 	 }

 	 /** @return the currentPath */
 	 public XifVectorPath getCurrentPath()
 	 {
 		  return this.currentPath;
 	 }

 	 /** return true if this path has a current path */
 	 public boolean hasCurrentPath()
 	 {
 		 return this.hasCurrent;
 	 }	
	
 	 /** @return the type code of this element */
 	 public int getType()
     {
       return typeCode;
     }    

	 /** called to compute the area box */
	 private void computeAreaBox()
	 {
      XifVectorPath[] pathArray;
	  Rectangle box;
      
      int xMin = 0;
      int xMax = 0;
      int yMin = 0;
      int yMax = 0;
      
      // runs through paths computing max, mins

      pathArray = getPathArray();
      // With no paths the loop does not run and the box stays (0,0,0,0).
      if ( pathArray != null )
      {
		  for( int i=0; i< pathArray.length; i++ )
		  {
		    box = pathArray[i].getBoundingBox();
		    
		    // The first path seeds the extremes, so a list whose paths all lie away from the
		    // origin does not get a box stretched to include it.
		    if ( i==0 )
		    {
		      // first in loop, assign values
		      xMin = box.x;
		      yMin = box.y;
		      xMax = box.x + box.width;
		      yMax = box.y + box.height;
		    }
		    else
		    {
		      // make sure all current values are smallest/largest
		      xMin = Math.min( xMin, box.x );
		      yMin = Math.min( yMin, box.y );
		      xMax = Math.max( xMax, box.x + box.width );
		      yMax = Math.max( yMax, box.y + box.height );    
		    }
		  }  
      }
	    
	  // Width and height are taken from the far edges; boxes (10,10,5,5) and (0,20,4,4) give
	  // (0,10,15,14).
	  areaBox = new Rectangle( xMin, yMin, 
			                   xMax - xMin, yMax - yMin );
	 }
    
   /** return a string describing the entire list
    * @return the description
    */
   public String describe()
   {
     StringBuffer sb = new StringBuffer();

     sb.append( "AreaBox: ");
     sb.append( StringUtil.toDebugString(getAreaBox()) );
     sb.append("\n");

     if (hasWindowBox())
     {
	     sb.append( "WindowBox: ");
	     sb.append( StringUtil.toDebugString(getWindowBox()) );
	     sb.append("\n");     
     }
     
     XifVectorPath[] pathArray;
     int size;
     pathArray = getPathArray();
     
     // getPathArray never returns null, so size is always the array length.
     size = (pathArray == null) ? 0 : pathArray.length;
     for( int i=0; i < size; i++ )
     {
       pathArray[i].appendDescription( sb, 1 );
     }

     return sb.toString();
   }
	 
}
