/*
 * Builds arc paths, turns each arc into cubic Bezier points and draws them through a
 * VectorPainter. addArc takes an arc record holding the center, the start and end angles, the P,Q
 * and R,S matrix terms and a fixed-point scale. It stores that record as a five-point ArcSegment
 * and also fills the shared points list through convertToBezier. Line, move and close commands go
 * to the inherited addCommand. setTransform must be called before addArc, because both steps use
 * the transform. draw walks the segments and sends each arc to drawArc, which either passes the
 * stored arc values to the painter or emits the precomputed Bezier points.
 */
package com.selverix.d2e.transform.common.xif.vector;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

public class ArcPath
	extends XifVectorBezier
{

	private static final DebugContext arcDebug;
	private static final DebugContext addDebug;
	private static final DebugContext drawDebug;
	private static final DebugContext bezierDebug;
	/**
	 * Holds the Bezier points of the most recent arc passed to addArc: one start point, then three
	 * points per curve. It is null until the first arc is added and is replaced by each new arc.
	 */
	private ArrayList points;
	private AffineTransform transform;
	/**
	 * addArc clears this when its flag is false, and nothing sets it back. drawArc then starts the
	 * Bezier run with a line-to instead of a move-to.
	 */
	private boolean moveFirst = true;
	/**
	 * draw compares segment commands to this shared instance by reference. ArcSegment always
	 * passes this object, so arc segments match.
	 */
	public static PathCommand commandArc = new PathCommand(PathCommand.ARC_TO);
	private static final int ARC_SEGMENT_ANGLE = 90;
	private static final int UNIT_RADIUS = 100;
	/**
	 * This is the control distance for a 90-degree curve on the 100-unit circle. At 55 percent of
	 * the radius, it is close to the usual quarter-circle constant of about 0.552.
	 */
	private static final int BEZIER_CONTROL = 55;

	public Point[] getPoints()
	{
		// Copies the references into a new array; the Point objects are the ones held in the list.
		Point[] p = new Point[points.size()];
		for (int i = 0; i < points.size(); i++)
		{
			p[i] = (Point)points.get(i);
		}
		return p;
	}
	
	public void setTransform(AffineTransform t)
	{
		transform = t;
	}

	public void addArc(PathCommand pathcommand, Point apoint[],
		int i, int j, boolean flag) {
		addDebug.entry();
		if (!flag)
			moveFirst = false;
		// apoint must hold at least eight points: [1] center, [2] start/end angles in degrees, [3]
		// P,Q, [4] R,S, [5] the whole and 1/256 parts of the scale. i and j are used only for the
		// other commands.
		if (pathcommand.isSameCommand(commandArc)) {
			points = convertToBezier(apoint);
			Point arcPoints[] = new Point[5];
			arcPoints[0] = new Point();
			// Only the center goes through the transform; the other stored entries are copied
			// unchanged.
			transform.transform(apoint[1], arcPoints[0]);
			arcPoints[1] = (Point) apoint[2].clone();
			arcPoints[2] = (Point) apoint[6].clone();
			arcPoints[3] = (Point) apoint[7].clone();
			arcPoints[4] = (Point) apoint[5].clone();
			addSegment(new ArcSegment(arcPoints, 0, 5));
			if (addDebug.isEnabled(9)) {
				addDebug.log(9, "add COMMAND_ARC_TO");
				addDebug.log(9, (new StringBuilder())
					.append("add ( center Point ) m_data (").append(
						arcPoints[0].x).append(",").append(
						arcPoints[0].y).append(")").toString());
				addDebug.log(9, (new StringBuilder()).append("add ( Angle - start/end ) m_data (").append(arcPoints[1].x).append(",").append(arcPoints[1].y).append(")").toString());
				addDebug.log(9, (new StringBuilder()).append("add ( P,Q ) m_data (").append(arcPoints[2].x).append(",").append(arcPoints[2].y).append(")").toString());
				addDebug.log(9, (new StringBuilder()).append("add ( R,S ) m_data (").append(arcPoints[3].x).append(",").append(arcPoints[3].y).append(")").toString());
				addDebug.log(9, (new StringBuilder()).append("add ( Scale x/y) m_data (").append(arcPoints[4].x).append(",").append(arcPoints[4].y).append(")").toString());
			}
		} else
		if (pathcommand.isSameCommand(XifVectorBezier.lineCommand) || pathcommand.isSameCommand(XifVectorBezier.moveCommand) || pathcommand.isSameCommand(XifVectorBezier.closeCommand))
			addCommand(pathcommand.getCode(), apoint, i, j);
		addDebug.exit();
	}

	public Point getLastPoint() {
		// Throws while no arc has been added, because points is still null. It returns a copy, so
		// callers can't move the stored point.
		return (Point) ((Point) points.get(points.size() - 1)).clone();
	}

	/**
	 * Approximates the arc by cubic Bezier segments of at most 90 degrees each.
	 */
	private ArrayList convertToBezier(Point apoint[]) {
		bezierDebug.entry();
		ArrayList arraylist = new ArrayList();
		if (bezierDebug.isEnabled(9)) {
			bezierDebug.log(9, "arc points :");
			bezierDebug.log(9,
				(new StringBuilder()).append(" ( center Point ) -->(")
					.append(apoint[1].x).append(",").append(
						apoint[1].y).append(")").toString());
			bezierDebug.log(9,
				(new StringBuilder()).append(" ( Angle - start/end ) -->(")
					.append(apoint[2].x).append(",").append(
						apoint[2].y).append(")").toString());
			bezierDebug.log(9,
				(new StringBuilder()).append(" ( P,Q ) --> (").append(
					apoint[3].x).append(",").append(
					apoint[3].y).append(")").toString());
			bezierDebug.log(9,
				(new StringBuilder()).append(" ( R,S ) --> (").append(
					apoint[4].x).append(",").append(
					apoint[4].y).append(")").toString());
			bezierDebug.log(9,
				(new StringBuilder())
					.append(" ( Scale x/y) --> (").append(
						apoint[5].x).append(",").append(
						apoint[5].y).append(")").toString());
		}
		// The sweep is end minus start and may be negative. For start 0 and end 135, the sweep is
		// 135: one full 90-degree curve plus a 45-degree remainder, so numBeziers is 2.
		int startAngle = apoint[2].x;
		int angleSweep = apoint[2].y-apoint[2].x;
		boolean angleIncreases = startAngle <= apoint[2].y;
		int numBeziers = Math.abs(angleSweep) / ARC_SEGMENT_ANGLE;
		if (angleSweep % ARC_SEGMENT_ANGLE != 0)
			numBeziers++;
		// The scale is fixed point: x is the whole part and y counts 1/256ths, so (1,128) gives
		// 1.5.
		double scale = apoint[5].x + (apoint[5].y / 256.0);
		double fw = scale * apoint[3].x;
		double fx = scale * apoint[3].y;
		double fy = scale * apoint[4].x;
		double fz = scale * apoint[4].y;
		AffineTransform affinetransform = new AffineTransform(transform);
		affinetransform.translate(apoint[1].x, apoint[1].y);
		// This matrix maps x' = fw*x + fy*y and y' = fz*x + fx*y. So, times the scale, x' = P*x +
		// R*y and y' = S*x + Q*y.
		AffineTransform affinetransform1 = new AffineTransform(fw, fz, fy, fx,0.0D, 0.0D);
		affinetransform.concatenate(affinetransform1);
		// the unit points below use a radius of UNIT_RADIUS
		affinetransform1.setTransform(0.01D, 0.0D, 0.0D, 0.01D, 0.0D, 0.0D);
		// The 0.01 scale turns the 100-unit radius into 1.0 before the P,Q,R,S matrix, the center
		// translation and the outer transform apply.
		affinetransform.concatenate(affinetransform1);
		// Rotating to the start angle lets every curve be built as if it began on the positive x
		// axis at (100,0).
		affinetransform.rotate(Math.toRadians(startAngle));
		Point avector[] = new Point[3];
		for (int i = 0; i < 3; i++)
			avector[i] = new Point(UNIT_RADIUS, 0);
		int c;
		int sign;
		// sign mirrors the unit points in y for a decreasing sweep. c is the step added to the
		// sweep on each pass, so the sweep moves toward zero.
		if (angleIncreases) {
			sign = 1;
			c = -ARC_SEGMENT_ANGLE;
		} else {
			c = ARC_SEGMENT_ANGLE;
			sign = -1;
		}
		avector[0].setLocation(UNIT_RADIUS, 0);
		// Point coordinates are ints, so each transformed point is rounded as it is stored.
		affinetransform.transform(avector[0], avector[0]);
		arraylist.add(avector[0].clone());
		if (bezierDebug.isEnabled(9))
			bezierDebug.log(9, (new StringBuilder())
				.append("add bezierData first point :").append(
					avector[0]).toString());
		// Each pass emits one quarter circle from (100,0), with controls (100,55) and (55,100),
		// ending at (0,100); when sign is -1 it is mirrored in y. It then rotates the frame 90
		// degrees in the sweep direction. For a sweep of 135, one pass runs and leaves 45.
		for (; angleSweep * sign >= ARC_SEGMENT_ANGLE; angleSweep += c)
		{
			avector[0].setLocation(UNIT_RADIUS, BEZIER_CONTROL * sign);
			avector[1].setLocation(BEZIER_CONTROL, UNIT_RADIUS * sign);
			avector[2].setLocation(0, UNIT_RADIUS * sign);
			affinetransform.transform(avector, 0, avector, 0, 3);
			arraylist.add(avector[0].clone());
			arraylist.add(avector[1].clone());
			arraylist.add(avector[2].clone());
			if (bezierDebug.isEnabled(9)) {
				for (int j = 0; j < 3; j++)
					bezierDebug.log(9,
						(new StringBuilder()).append("add bezierData :")
							.append(avector[j]).toString());

			}
			affinetransform.rotate(Math.toRadians(-c));
			numBeziers--;
		}

		// A sweep that is an exact multiple of 90 leaves nothing to add. For start 90 and end 0,
		// the sweep is -90: one mirrored curve is added, the sweep reaches 0 and the list is
		// returned.
		if (angleSweep == 0 || numBeziers <= 0)
			return arraylist;
		double fa = Math.cos(Math.toRadians(angleSweep));
		double fb = Math.sin(Math.toRadians(angleSweep));
		double fc = 1.0D - fa;
		// The end tangent meets the start tangent x = 100 at a height of 100*(1-cos)/sin. For 45
		// degrees that is 41.42; adding the 0.5 and casting to int gives 41.
		int control = (int) ((double) UNIT_RADIUS * (fc / fb) + 0.5D * sign);
		avector[0].setLocation(UNIT_RADIUS, 0);
		avector[1].setLocation(UNIT_RADIUS, control);
		avector[2].setLocation((double) UNIT_RADIUS * fa, (double) UNIT_RADIUS * fb);
		affinetransform.transform(avector, 0, avector, 0, 3);
		// After the transform, each control point is moved 55 percent of the way from its end
		// point toward that tangent meeting point, using integer arithmetic.
		avector[0].x += (avector[1].x - avector[0].x) * BEZIER_CONTROL / UNIT_RADIUS;
		avector[0].y += (avector[1].y - avector[0].y) * BEZIER_CONTROL / UNIT_RADIUS;
		avector[1].x = avector[2].x + (avector[1].x - avector[2].x) * BEZIER_CONTROL / UNIT_RADIUS;
		avector[1].y = avector[2].y + (avector[1].y - avector[2].y) * BEZIER_CONTROL / UNIT_RADIUS;
		// The last curve adds three more points, so the list holds 1 + 3 points per curve: 7 in
		// the 135-degree example.
		arraylist.add(avector[0].clone());
		arraylist.add(avector[1].clone());
		arraylist.add(avector[2].clone());
		if (bezierDebug.isEnabled(9))
		{
			for (int k = 0; k < 3; k++)
				bezierDebug.log(9,
					(new StringBuilder()).append("add bezierData :")
						.append(avector[k]).toString());

		}
		return arraylist;
	}

	public void draw(VectorPainter PainterAgent)
	{
		drawDebug.entry();
		// In this method, points is a local array holding each segment's coordinates; it shadows
		// the field.
		int iNumSegments = getSegmentCount();
		PathCommand curCommand = null;
		Point[] points = null;
		Point initPoint = null;
		for (int i = 0; i < iNumSegments; i++)
		{
			curCommand = getSegment(i).getCommand();
			points = getSegment(i).getPoints();
			// Commands are compared by reference to the shared static instances, not by code. No
			// branch handles close, so close segments only reach the log.
			if (curCommand == commandArc)
			{
				drawArc(PainterAgent, points);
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
			drawDebug.exit();
		}
	}

	private void drawArc(VectorPainter PainterAgent, Point coordinates[])
	{
		drawDebug.entry();
		// A painter that reports canDrawLine gets the five stored arc values through drawCurveTo.
		// Otherwise Bezier output is tried.
		if (PainterAgent.canDrawLine())
		{
			if (drawDebug.isEnabled(9))
				drawDebug.log(9,
					(new StringBuilder()).append("draw Arc by ").append(
						getClass().toString()).toString());
			PainterAgent.drawCurveTo(coordinates);
		} else
		if (PainterAgent.canDrawBezier())
		{
			if (drawDebug.isEnabled(9))
			{
				drawDebug.log(9,
					(new StringBuilder()).append("Can not draw arc by ")
						.append(getClass().toString()).toString());
				drawDebug.log(9, " convert arc curve to bezier curves!");
			}
			// Reads the field built in addArc, not the segment's coordinates, so it draws the
			// curves of the most recently added arc.
			int numPoints = points.size();
			// convertToBezier yields 1 + 3n points, which is never a multiple of three. So for any
			// list it builds, this branch runs and emits the start point first.
			if (numPoints / 3 * 3 != numPoints)
			{
				Point p[];
				if (!moveFirst) {
					p = new Point[1];
					p[0] = (Point) points.get(0);
					PainterAgent.drawLines(p);
				} else {
					p = new Point[1];
					p[0] = (Point) points.get(0);
					PainterAgent.drawMoveTo(p);
				}
			}
			// The remaining points come in triples (control, control, end) for drawBezier; 7
			// points leave 6.
			coordinates = new Point[numPoints - 1];
			for (int i = 0; i < numPoints - 1; i++)
				coordinates[i] = (Point) points.get(i + 1);

			PainterAgent.drawBezier(coordinates);
		} else
		{
			if (drawDebug.isEnabled(9))
			{
				drawDebug.log(9,
					(new StringBuilder()).append(" Can not arc by ")
						.append(getClass().toString()).toString());
				drawDebug.log(9, " Convert arc curve to lines!");
				drawDebug.log(9, " NOT IMPLEMENTING YET");
			}
		}
		drawDebug.exit();
	}
	
	static
	{
		// Sets up a root context, XifVectorArc, with child contexts for add, draw and the Bezier
		// conversion.
		arcDebug = Debug.getDC(ArcPath.getClassCache(), "XifVectorArc");
		addDebug = Debug.getDC(arcDebug, "add");
		drawDebug = Debug.getDC(arcDebug, "draw");
		bezierDebug = Debug.getDC(arcDebug, "ConvertArc2Bezier");
	}

	protected class ArcSegment extends XifVectorSegment
	{
		private final ArcPath owner;

		public ArcSegment(Point coordinates[], int coordinateStart, int numCoordinates)
		{
			// Stores five coordinates, starting at index 0, under the shared arc command.
			super(commandArc, coordinates, coordinateStart, numCoordinates);
			owner = ArcPath.this;
		}
	}
	
	static Class getClassCache()
	{
		// Resolves the class by name on first use; the static block above calls this during class
		// initialization.
		if (classCache == null)
		{
			classCache = classForName("com.selverix.d2e.transform.common.xif.vector.ArcPath");
		}
		return classCache;
	}
	
	/**
	 * This declaration has no initializer, so the value set earlier by the static block is not
	 * reset when initialization reaches it.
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
			// A lookup failure is rethrown as an error that keeps the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
