/*
 * An HP-GL command with one point, such as pen up or pen down, written as code, x, a comma, y and
 * ';'. For example "PU" with (100,200) gives "PU100,200;". The point must not be null when the
 * record is turned into text.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

import java.awt.Point;

public class PointRecord extends HpglRecord {

	public static String penUpCommand = "PU";
	public static String penDownCommand = "PD";

	Point point = null;

	public PointRecord(Point pt, String cmdCode) {
		super(cmdCode);
		this.command = cmdCode;
		this.point = pt;
	}

	public void setCommandAndPoint(Point pt, String cmdCode) {
		this.command = cmdCode;
		this.point = pt;
	}

	public void setPoint(Point pt) {
		this.point = pt;
	}

	public Point getPoint() {
		return (this.point);
	}

	public String toString() {
		if (command != null) {
			return (command + Integer.toString(point.x) + separator
			+ Integer.toString(point.y) + terminator);
		} else {
			return (Integer.toString(point.x) + separator + Integer.toString(point.y) + terminator);
		}
	}

	public void write(PclOutputStream stream) {
		stream.writeAsciiString(this.toString());
	}
}
