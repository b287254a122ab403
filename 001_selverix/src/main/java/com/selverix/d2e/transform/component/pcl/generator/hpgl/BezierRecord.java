/*
 * Holds an HP-GL command code with a list of points and writes them as one command. The output is
 * the code, then the x,y values joined by commas, then ';'; for example "BZ" with (1,2) and (3,4)
 * gives "BZ1,2,3,4;".
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

import java.awt.Point;

public class BezierRecord extends HpglRecord {

	public static String bezierCommand = "BZ";

	Point[] points = null;

	public BezierRecord(Point[] pts, String cmdCode) {
		super(cmdCode);
		this.command = cmdCode;
		this.points = pts;
	}

	public void setCommandAndPoints(Point[] pts, String cmdCode) {
		this.command = cmdCode;
		this.points = pts;
	}

	public void setPoints(Point[] pts) {
		this.points = pts;
	}

	public Point[] getPoints() {
		return (this.points);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		if (command != null) {
			sb.append(command);
		}

		if (points != null) {
			int pointsLen = points.length;
			int i;

			// All points but the last are followed by a separator; the last one gets the
			// terminator instead.
			for (i = 0; i < pointsLen - 1; i++) {
				sb.append(points[i].x);
				sb.append(separator);
				sb.append(points[i].y);
				sb.append(separator);
			}

			// After the loop i equals length - 1, so a non-null array must hold at least one
			// point, or points[0] throws.
			sb.append(points[i].x);
			sb.append(separator);
			sb.append(points[i].y);
			sb.append(terminator);
		}

		return (sb.toString());
	}

	public void write(PclOutputStream stream) {
		stream.writeAsciiString(this.toString());
	}
}
