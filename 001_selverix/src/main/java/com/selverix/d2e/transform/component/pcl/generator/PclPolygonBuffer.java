package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.component.pcl.generator.hpgl.BezierRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.HpglRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.PointRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * PclPolygonBuffer buffers requests to build polygons
 * from points and line elements.
 */
public class PclPolygonBuffer 
	{
	ArrayList records;
	
	private static final DebugContext debug =
		Debug.getDC(PclPolygonBuffer.class, "PclPolygonBuffer");
	private static final DebugContext
		writeDebug = Debug.getDC(PclPolygonBuffer.class, "writeTo");
	private static final DebugContext 
		recordDebug = Debug.getDC(PclPolygonBuffer.class, "writeGraphicsRecord");
	
	/**
	 * create a new polyGonBuffer instance with no elements
	 */
	public PclPolygonBuffer()
		{
		debug.entry();
		records = new ArrayList(255);
		debug.exit();
		}
	/**
	 * create a text record at the specified location
	 */
	public void addText(Point start, String textVal)
		{
		DebugContext dc = PclPolygonBuffer.recordDebug;
		dc.entry();
		records.add( new PointRecord( start, textVal) );
		if(dc.isEnabled(9))
			{
			dc.log(9,
				"Add Record: [" + textVal + "] at (" + start.x + "," + start.y + ")");
			}
		dc.exit();
		}
	public void addPolyline(Point[] pointList, String append)
		{
		// append is passed to BezierRecord along with the points.
		records.add( new BezierRecord(pointList, append));
		}
	public void addRawRecord(String rawRecord)
		{
		records.add( new HpglRecord(rawRecord));
		}
	public void addRecord(HpglRecord aRecord)
		{
		records.add( aRecord );
		}
	/**
	 * write record data out to the stream
	 * @param outStream
	 */
	public void writeRecords(PclOutputStream outStream)
		{
		ListIterator it = records.listIterator();
		DebugContext writeDebug = PclPolygonBuffer.writeDebug;
		writeDebug.entry();
		while(it.hasNext())
			{
			HpglRecord rec =
				(HpglRecord)it.next();
			rec.write(outStream);
			}
		writeDebug.exit();
		}
	/**
	 * return the HpglRecord at the indicated index
	 * or if no record exists, null.
	 * @return the record, or null
	 */
	public HpglRecord getRecord(int index)
		{
		// Indexes past the end return null. A negative index is passed to ArrayList.get, which
		// throws.
		if( records.size() <= index )
			return null;
		return (HpglRecord)records.get( index );
		}
	/**
	 * remove the record at the specified index
	 */
	public void removeRecord(int index)
		{
		// Removing a record shifts later records down by one, so indexes held by callers change.
		records.remove( index );
		}
	/**
	 * remove all records
	 */
	public void clear()
		{
		records.clear();
		}

	}
