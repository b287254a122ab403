package com.selverix.d2e.util;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A class which records processing stats and writes them to a file.
 */
public class StatsRecorder
{
	//DebugContext objects
	private static final DebugContext writeStatsDebugContext = Debug.getDC("com.selverix.d2e.util.StatsRecorder.writeStats");

	//the file to write the stats to
	private FileDefList outputFile;

	//threadCount
	private int threadCount;

	//queue stats
	private ArrayList queueStats = new ArrayList(5);

	//pages processed
	private int pagesProcessed;

	//elapsed time
	private long elapsedTime;

	//IoUtility
	private IoUtility ioUtility;

	//Constructor
	public StatsRecorder(IoUtility ioUtility, FileDefList outputFile)
	{
		//set attributes
		this.ioUtility = ioUtility;
		this.outputFile = outputFile;
	}

	//set the thread count
	public void setThreadCount(int threadCount)
	{
		this.threadCount = threadCount;
	}

	//set the elapsed time
	public void setElapsedTime(long elapsedTime)
	{
		this.elapsedTime = elapsedTime;
	}

	//set the pages processed
	public void setPagesProcessed(int pagesProcessed)
	{
		this.pagesProcessed = pagesProcessed;
	}

	//add queue stats
	public void addQueueStats(ObjectQueue queue)
	{
		if(queue != null)
		{
			QueueStats qd = new QueueStats(queue.getName(), queue.getTotalAddWaits(), queue.getTotalRemoveWaits(), queue.getCapacity());
			queueStats.add(qd);
		}
	}

	//write the stats
	public void writeStats()
	{
		//obtain dc objects
		DebugContext dc = writeStatsDebugContext;

		//trace method entry
		dc.entry();

		if(dc.isEnabled(9))
		{
			dc.log(9, "Writing stats to file: " + outputFile.toString());
		}

		try
		{
			//obtain d2e output stream
			D2EOutputStream d2eOut = ioUtility.createOutputStream(outputFile);

			//obtain stats line
			String statsLine = toString();

			//write stats line
			byte[] data = statsLine.getBytes();
			// Encoded with the platform default charset.
			d2eOut.write(data);

			//close output
			d2eOut.close();
		}
		catch(IOException ioe)
		{
			dc.exception(ioe);
		}
		catch(SelverixIOException xie)
		{
			dc.exception(xie);
		}
	}

	@Override
	public String toString()
	{
		//delimeter
		char delim = '\t';

		//initialize StringBuffer
		StringBuffer sb = new StringBuffer(100);

		//append threadCount
		sb.append(threadCount);
		sb.append(delim);

		//append pages processed
		sb.append(pagesProcessed);
		sb.append(delim);

		//append elapsed time
		sb.append(elapsedTime);

		//append queue stats
		for(int i = 0; i < queueStats.size(); i++)
		{
			QueueStats qd = (QueueStats)queueStats.get(i);
			sb.append(delim);
			sb.append(qd.name);
			sb.append("[addWaits=");
			sb.append(qd.addWaits);
			sb.append(",removeWaits=");
			sb.append(qd.removeWaits);
			sb.append(",capacity=");
			sb.append(qd.capacity);
			sb.append("]");
		}

		//return StringBuffer contents
		return sb.toString();
	}

	/**
	 * Simple class that holds the name, addWaits, removeWaits, and capacity of a queue;
	 */
	private class QueueStats
	{
		//name
		private String name;

		//addWaits
		private int addWaits;

		//removeWaits
		private int removeWaits;

		//capacity
		private int capacity;

		private QueueStats(String name, int totalAddWaits, int totalRemoveWaits, int capacity)
		{
			this.name = name;
			this.addWaits = totalAddWaits;
			this.removeWaits = totalRemoveWaits;
			this.capacity = capacity;
		}
	};
}
