/*
 * Turns a list of vector path lists into an HP-GL/2 drawing wrapped in PCL escapes. writeDocument
 * walks every path list and builds a PclVectorPainter for it. For each path it applies the line
 * style, then lets each vector call back into the draw methods here, which pass pen moves and
 * curves to that painter. All of this drawing goes into the in-memory vectorGroup buffer. Only
 * afterwards are the PCL setup, the color table and a pen select written to the real output,
 * followed by the buffer and the HP-GL exit, so the header comes after every painter has used the
 * shared color table.
 */
package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.StyleState;
import com.selverix.d2e.transform.common.xif.VectorItem;
import com.selverix.d2e.transform.common.xif.vector.VectorPainter;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.common.xif.vector.XifVector;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pcl.common.PclEscape;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.ColorTable;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.util.Arrays;
import java.util.ListIterator;

public class PclVectorGraphics implements VectorPainter {

	private static final DebugContext debug = Debug.getDC(PclVectorGraphics.class, "PclVectorGraphics");
	private static final DebugContext translateDebug = Debug.getDC(debug, "translate");

	private static final DebugContext arcDebug = Debug.getDC(debug, "drawArc");
	private static final DebugContext filletDebug = Debug.getDC(debug, "drawFillet");
	private static final DebugContext lineDebug = Debug.getDC(debug, "drawLine");
	private static final DebugContext bezierDebug = Debug.getDC(debug, "drawBezier");
	private static final DebugContext moveDebug = Debug.getDC(debug, "drawMove");
	private static final DebugContext closeDebug = Debug.getDC(debug, "drawClose");

	private static final DebugContext writePathDebug = Debug.getDC(debug, "writePath");

	private static final int resolution = 300;
	private static final PclEscape pclReset = new PclEscape("&", "l", "0", "E");
	private static final PclEscape pclOrigin = new PclEscape("*", "p0", "x0", "Y");
	private static final PclEscape pclClipReset = new PclEscape("*", "c", "0", "T");
	/**
	 * Built without a value; writeSetup sets the page size parameter on this shared static
	 * instance before each write.
	 */
	private static final PclEscape pclRasterSize = new PclEscape("*", "c", "Y");

	private static final PclEscape enterHpglMode = new PclEscape("%", "1", "B");
	private static final PclEscape exitHpglMode = new PclEscape("%", "1", "A");

	/**
	 * HP-GL scale in point-factor mode (type 2); the Y factor has the opposite sign of the X
	 * factor, so the vertical axis runs the other way.
	 */
	private static final String scaleCommand = "SC0,3.3867,0,-3.3867,2";	
	/**
	 * Places the scaling points at the corners of the whole PCL picture frame, given in percent.
	 */
	private static final String rotateCommand = "IR0,100,0,100";

	private CoordSys coordSys;
	private ListIterator itemIterator;
	private PclOutputStream vectorGroup;
	private PclOutputStream output;
	private StyleState state;
	private ColorTable colorTable;
	private PclPatternResource resources;
	private PclVectorPainter hpglWriter;
	/**
	 * Set by the first move or line; once true, drawLines stops inserting its own pen-up move, and
	 * nothing in this class sets it back to false.
	 */
	private boolean moved = false;

	/**
	 * Only stores the inputs and writes nothing; every item must be a VectorPathList, or the cast
	 * in writeDocument fails.
	 */
	public PclVectorGraphics(VectorItem[] items, CoordSys cSys, StyleState styleState, PclPatternResource patterns, PclOutputStream os) {
		debug.entry();
		itemIterator = Arrays.asList(items).listIterator();
		coordSys = cSys;
		state = new StyleState();
		resources = patterns;
		output = os;
		// Drawing is buffered here, starting at 4 KB, because the setup and color table must reach
		// the output before it.
		vectorGroup = new PclOutputStream("Vector Group", 4 * 1024);

		debug.exit();
	}

	void writeDocument() throws IOException
	{
		translateDebug.entry();
		// Until a path list is reached there is no painter, so applyState and the draw callbacks
		// may run only inside writeItems.
		hpglWriter = null;

		// A fresh table for each document, so pen numbers start again with white at 0 and black at
		// 1.
		colorTable = new ColorTable(16);

		while (itemIterator.hasNext()) {
			VectorPathList currentVector = (VectorPathList) itemIterator.next();

			if (currentVector.hasCurrentPath()) {
			}

			ListIterator vectorItems = Arrays.asList(currentVector.getPathArray()).listIterator();

			if (vectorItems != null) {
				// A new painter for each path list, but all of them share one style state, color
				// table and buffer, so style and colors carry over between lists.
				hpglWriter = new PclVectorPainter(coordSys, state, colorTable, vectorGroup);
				writeItems(vectorItems);
			}

			if (currentVector.hasCurrentPath()) {
			}
		}

		// Setup is written only after the whole drawing is buffered; the order is PCL setup, then
		// pen colors, then the buffer, then the HP-GL exit.
		this.writeSetup();
		colorTable.writeColors(output);
		// Selects pen 1, which the color table always gives to black, before the buffered drawing
		// starts.
		output.writeAsciiString("SP1;");

		vectorGroup.writeTo(output);
		exitHpglMode.writeTo(output);
		translateDebug.exit();
	}

	private void writeItems(ListIterator vectorList) throws IOException {

		XifVectorPath previousPath = null;

		while (vectorList.hasNext()) {
			XifVectorPath currentPath = (XifVectorPath) vectorList.next();
			// Style commands for a path must come before its coordinates, so state is applied
			// first.
			applyState(currentPath);
			writeSegment(currentPath, previousPath);
			previousPath = currentPath;
		}
	}

	/**
	 * Works out the fill kind from the path, sends every vector through its draw callback, then
	 * closes the path in the painter. A pattern fill also appends the pattern id and the
	 * fill-polygon command after the outline.
	 */
	private void writeSegment(XifVectorPath currentPath, XifVectorPath prevPath) throws IOException {

		//
		// Get the vector item list iterator.
		//
		ListIterator itemIterator = Arrays.asList(currentPath.getVectors()).listIterator();

		if (itemIterator != null) {

			boolean solid = false;
			boolean pattern = false;
			boolean antiAlias = currentPath.isAntiAlias();

			//
			// Determine the fill type of the path.
			//
			if (currentPath.getFillType() == XifVectorPath.fillSolid) {
				solid = true;
			} else if (currentPath.getFillType() == XifVectorPath.fillPattern) {
				pattern = true;
			}

			while (itemIterator.hasNext()) {
				XifVector itemPath = (XifVector) itemIterator.next();

				if (writePathDebug.isEnabled(9)) {
					writePathDebug.log(9, "");
				}

				// Double dispatch: the vector calls the matching draw method below, which writes
				// through hpglWriter.
				itemPath.draw(this);
			}

			hpglWriter.finishPath(antiAlias, solid, pattern);

			// A pattern fill needs its pattern selected after finishPath, followed by an explicit
			// polygon fill.
			if (pattern) {
				this.resources.getPatternId(currentPath.getPattern()).write(vectorGroup);
				vectorGroup.writeAsciiString(PclVectorPainter.FILL_POLYGON_CMD);
			}
		}
	}

	private void applyState(XifVectorPath segment) {
		state.setCapStyle(segment.getCapStyle(), hpglWriter);
		state.setDashArray(segment.getDashPattern(), hpglWriter);
		state.setOpacity(segment.getLineWidth(), hpglWriter);
		state.setJoinStyle(segment.getJoinStyle(), hpglWriter);
		state.setStrokeWidth(segment.getStrokeMargin(), hpglWriter);
		state.setMiterLimit(segment.getScale(), hpglWriter);
		hpglWriter.setEndMarker(segment.getLinePaint());
		hpglWriter.setStartMarker(segment.getPaintColor());
	}

	/**
	 * Resets the printer, sets the cursor to 0,0, sizes the picture frame from the page, resets
	 * the clip, then enters HP-GL and sets scale, frame points and opaque mode.
	 */
	private void writeSetup() throws IOException {

		//
		// Show we declare some transformation (rotation)
		// which maps the pcl internal coordinate system to the HPGL one
		//
		pclReset.writeTo(output);
		pclOrigin.writeTo(output);
		// Integer division by 100; for example a width of 85000 and height of 110000 give the
		// parameter "850x1100", and any remainder is dropped.
		pclRasterSize.setParameter(Integer.toString(coordSys.getInputPageWidth() / 100) + "x"
			+ Integer.toString(coordSys.getInputPageHeight() / 100));
		pclRasterSize.writeTo(output);
		pclClipReset.writeTo(output);

		//
		// write the HPGL initialization sequence
		//
		enterHpglMode.writeTo(output);
		// IN resets HP-GL state, so scale, frame points and transparency must be sent after it.
		output.writeAsciiString("IN");
		output.writeAsciiString(scaleCommand);
		output.writeAsciiString(rotateCommand);
		output.writeAsciiString("TR0;");
	}

	//==Path Commands ===========================================================

	public boolean canDrawLine() {
		// Capability flags read by vector items: only Bezier curves are reported as supported;
		// lines and closes are reported as not.
		return (false);
	}

	public boolean canDrawBezier() {
		return (true);
	}

	public boolean canDrawClose() {
		return (false);
	}

	/**
	 * Writes nothing; at debug level 1 it only logs that arcs cannot be drawn.
	 */
	public void drawCurveTo(Point[] points) {
		arcDebug.entry();
		if (arcDebug.isEnabled(1)) {
			arcDebug.log(1, " CODING ERROR !!!");
			arcDebug.log(1, getClass().toString() + "can not draw Arc !!!");
		}
		arcDebug.exit();
	}

	/**
	* Draw a (cubic) bezier curve to the output writer
	*
	* @param points the bezier control and end points
	*/
	public void drawBezier(Point[] points) {
		bezierDebug.entry();
		hpglWriter.drawBezier(points);
		bezierDebug.exit();
	}

	/**
	* Close a polygon path
	*
	* @param points the coordinates of the polygon corners 
	*/
	public void drawClose(Point[] points) {
		// The points are ignored; the painter closes the path it already holds.
		hpglWriter.closePath();
	}

	/**
	 * Writes nothing; at debug level 1 it only logs that fillets cannot be drawn.
	 */
	public void drawQuadTo(Point[] points) {
		filletDebug.entry();
		if (filletDebug.isEnabled(1)) {
			filletDebug.log(1, " CODING ERROR !!!");
			filletDebug.log(1, getClass().toString() + "can not draw Fillet !!!");
		}
		filletDebug.exit();
	}

	/**
	* Draw a line to the output writer
	*
	* @param points the coordinates of the line end points
	*/
	public void drawLines(Point[] points) {
		lineDebug.entry();
		if (lineDebug.isEnabled(9)) {
			lineDebug.log(9,
				"Draw LineTo (" + points[0].x + "," + points[0].y + ")");
		}

		// Before the first move, the line's own end point is used as a pen-up target, so the
		// pen-down below draws nothing from an unknown position.
		if (!this.moved) {
			this.drawMoveTo(points);
			this.moved = true;
		}

		// Only points[0] is used; an empty array throws.
		hpglWriter.movePenDown(points[0]);
		lineDebug.exit();
	}

	/**
	* Draw a move operation 
	*
	* @param points the coordinates of the line end point
	*/
	public void drawMoveTo(Point[] points) {
		moveDebug.entry();
		if (moveDebug.isEnabled(9)) {
			moveDebug.log(9,
				"Draw MoveTo (" + points[0].x + "," + points[0].y + ")");
		}

		// Only the first point is used; the pen is lifted and moved there.
		hpglWriter.movePenUp(points[0]);
		this.moved = true;
		moveDebug.exit();
	}
}
