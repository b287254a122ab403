/*
 * Holds a path of fillet, line, move and close segments and draws them through a VectorPainter.
 * addFillet stores fillet points as a FilletSegment and hands every other command to the inherited
 * addCommand. addBezierPoints separately keeps one set of cubic Bezier points for the whole path.
 * draw walks the segments in order and tracks the last move-to point, so close can return to it.
 * For fillets it uses quadratic output, the stored Bezier points or only a log message, depending
 * on what the painter supports.
 */
package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

public class FilletPath
	extends XifVectorBezier
{

	private static final DebugContext filletDebug;
	private static final DebugContext addDebug;
	private static final DebugContext bezierPointsDebug;
	private static final DebugContext drawDebug;
	private static final DebugContext cubicBezierDebug;
	private static final DebugContext testDrawFilletDebug;
	/**
	 * One set for the whole path, replaced by each addBezierPoints call. Every fillet drawn as
	 * Bezier uses this same set, and it is null if none was added.
	 */
	private Point[] bezierPoints = null;
	public static PathCommand commandFillet = new PathCommand(PathCommand.FILLET_TO);

	public void draw(VectorPainter PainterAgent)
	{
		drawDebug.entry();
		int iNumSegments = getSegmentCount();
		PathCommand curCommand = null;
		Point[] points = null;
		// Start of the current subpath; move-to sets it and close reads it.
		Point initPoint = null;
		for (int i = 0; i < iNumSegments; i++)
		{
			curCommand = getSegment(i).getCommand();
			points = getSegment(i).getPoints();
			if (curCommand == commandFillet)
			{
				// drawQuadTo gets the segment's own points when drawFillet returns true, which
				// happens when the painter's canDrawClose is true.
				if (drawFillet(PainterAgent))
					PainterAgent.drawQuadTo(points);
				else
				if (drawFilletAsBezier(PainterAgent))
					PainterAgent.drawBezier(bezierPoints);
				else
				if (drawDebug.isEnabled(9))
				{
					drawDebug.log(9, (new StringBuilder())
						.append(" can not draw cubic bezier by")
						.append(PainterAgent.getClass().getName()).toString());
					drawDebug.log(9, " draw cubic bezier by lines NOT IMPLEMENTING YET!!");
				}
			}
			else if (curCommand == closeCommand)
			{
				if (drawDebug.isEnabled(9))
					drawDebug.log(9, " COMMAND_CLOSE_TO draw Line back to first point!");
				// Close draws one line to the saved start point and then clears it. A second close
				// before another move-to therefore passes a null point.
				points = new Point[1];
				points[0] = initPoint;
				PainterAgent.drawLines(points);
				initPoint = null; 
			}
			else if (curCommand == lineCommand)
			{
				PainterAgent.drawLines(points);
			}
			else if (curCommand == moveCommand)
			{
				PainterAgent.drawMoveTo(points);
				initPoint = points[0];
			}
			else if (drawDebug.isEnabled(9))
			{
				drawDebug.log(9, "command " + getClass().toString() + "unknown !");
			}
		}
		drawDebug.exit();
	}
	
	/**
	 * Returns the painter's canDrawClose answer and logs when it is true; it draws nothing itself.
	 */
	private boolean drawFillet(VectorPainter PainterAgent)
	{
		testDrawFilletDebug.entry();
		if (PainterAgent.canDrawClose())
		{
			if (testDrawFilletDebug.isEnabled(9))
				testDrawFilletDebug.log(9,
					(new StringBuilder())
						.append("draw Fillet by ")
						.append(getClass().toString()).toString());
			testDrawFilletDebug.exit();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the painter's canDrawBezier answer; draw then uses the stored bezierPoints.
	 */
	private boolean drawFilletAsBezier(VectorPainter PainterAgent)
	{
		cubicBezierDebug.entry();
		if (PainterAgent.canDrawBezier())
		{
			if (cubicBezierDebug.isEnabled(9))
				cubicBezierDebug.log(9,
					(new StringBuilder()).append("draw Fillet by ")
						.append(getClass().toString()).toString());
			cubicBezierDebug.exit();
			return true;
		}
		return false;
	}

	public void addBezierPoints(Point[] apoint, int i, int j)
	{
		bezierPointsDebug.entry();
		if (bezierPointsDebug.isEnabled(9))
			bezierPointsDebug.log(9, "addBezierPoints: ");
		// Copies j points starting at apoint[i], cloning each so later changes to the caller's
		// points don't reach the stored set. i + j must stay within the array.
		bezierPoints = new Point[j];
		for (int k = 0; k < j; k++) {
			bezierPoints[k] = (Point)apoint[i + k].clone();
			if (bezierPointsDebug.isEnabled(9))
			bezierPointsDebug.log(9, (new StringBuilder()).append("m_filletToBezierPoints [").append(k).append("] == (").append(bezierPoints[k].x).append(",").append(bezierPoints[k].y).append(")").toString());
		}
		bezierPointsDebug.exit();
	}

	public void addFillet(PathCommand pathcommand, Point apoint[],
		int i, int j) {
		addDebug.entry();
		// A fillet becomes one segment of j points starting at index i. Unlike ArcPath, every
		// other command goes to addCommand with no filtering.
		if (pathcommand.isSameCommand(commandFillet)) {
			FilletSegment curSegment;
			curSegment = new FilletSegment(apoint, i, j);
			if (addDebug.isEnabled(9)) {
				addDebug.log(9, "add COMMAND_FILLET_TO :");
				for (int k = i; k < i + j; k++)
					addDebug.log(9, (new StringBuilder()).append("fillet [").append(
						k - i).append("] == (").append(apoint[k].x)
						.append(",").append(apoint[k].y).append(")")
						.toString());

			}
			addSegment(curSegment);
		} else {
			addCommand(pathcommand.getCode(), apoint, i, j);
		}
		addDebug.exit();
	}
	
	static
	{
		// Child contexts for each logged method hang off XifVectorFillet.
		filletDebug = Debug.getDC(getClassCache(), "XifVectorFillet");
		addDebug = Debug.getDC(filletDebug, "add");
		bezierPointsDebug = Debug.getDC(filletDebug, "addBezierPoints");
		drawDebug = Debug.getDC(filletDebug, "draw");
		cubicBezierDebug = Debug.getDC(filletDebug, "testDrawCubicBezier");
		testDrawFilletDebug = Debug.getDC(filletDebug, "testDrawFillet");
	}

	public class FilletSegment extends XifVectorSegment
	{
		private final FilletPath owner;

		public FilletSegment(Point coordinates[], int coordinateStart, int numCoordinates)
		{
			// Uses the shared commandFillet instance, so draw's reference comparison recognizes
			// this segment.
			super(commandFillet, coordinates, coordinateStart, numCoordinates);
			owner = FilletPath.this;
		}
	}
	
	static Class getClassCache()
	{
		if (classCache == null)
		{
			// This names ArcPath, not FilletPath, so fillet debug contexts are keyed by the ArcPath class.
			classCache = classForName("com.selverix.d2e.transform.common.xif.vector.ArcPath");
		}
		return classCache;
	}
	
	/**
	 * This declaration has no initializer, so the value resolved earlier by the static block is
	 * kept.
	 */
	static Class classCache;
	
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
