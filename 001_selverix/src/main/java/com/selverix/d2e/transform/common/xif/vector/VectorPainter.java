package com.selverix.d2e.transform.common.xif.vector;

import java.awt.Point;

/**
 * Drawing callbacks used by XifVector.draw; XifVectorBezier asks canDrawBezier before calling
 * drawBezier and otherwise sends the curve as lines.
 */
public interface VectorPainter        
{//interface VectorPainter

 /**
	 * Return true if this painter can draw bezier curve.
	 * 
	 * @return True if this painter can draw bezier curve.
	 */
 public boolean canDrawBezier();

 /**
	 * Return true if this painter can draw line.
	 * 
	 * @return True if this painter can draw line.
	 */
 public boolean canDrawLine() ;
 
 
 /**
	 * Return true if this painter can draw close path.
	 * 
	 * @return True if this painter can draw close path.
	 */
 public boolean canDrawClose() ;
 
 /**
	 * Paint lines.
	 * 
	 * @param pts
	 *            This buffer presents the points of lines.
	 */
  public void drawLines(Point[] pts) ;
  
  
   /**
	 * Paint Move command.
	 * 
	 * @param pts
	 *            The point presents the point of this command.
	 */
  public void drawMoveTo(Point[] pts);

 /**
	 * Paint close .
	 * 
	 * @param pts
	 *            The start point of the path being closed.
	 */
  public void drawClose(Point[] pts) ;
  

 /**
	 * Paint a quadratic curve.
	 * 
	 * @param pts
	 *            The points of the curve.
	 */
 public void drawQuadTo(Point[] pts);

 /**
	 * Paint a cubic bezier curve.
	 * 
	 * @param pts
	 *            The two control points and the end point.
	 */
 public void drawBezier(Point[] pts);

 /**
	 * Paint a curve.
	 * 
	 * @param pts
	 *            The points of the curve.
	 */
 public void drawCurveTo(Point[] pts);

}//interface VectorPainter
