package com.selverix.d2e.transform.component.pcl.parser;

import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.AbstractTransformComponent;
import com.selverix.d2e.transform.common.AbstractParserParmHandler;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.xdc.common.ComponentApi;

/**
 * Transform component for PCL input. Most lifecycle methods do nothing.
 */

public class PclTransformTask
	extends AbstractTransformComponent
{

    /**
     * Never assigned in this class.
     */
    PclStreamParser pageState = null;

/**
 * Constructor
 *
 * This constructor does nothing but pass references to the superclass.
 */
public PclTransformTask(
				ComponentApi inApi,
				String inName,
				SelverixJob inJob,
				AbstractParserParmHandler inParser,
				ComponentParmHandler2 loadedParm)
				throws Exception
{
	super(inApi, inName, inJob, inParser, loadedParm);
}


    /**
	 * Create the transformer; none is provided.
	 */
    public XifBinder createTransformer()
    {
		// Returning null means this component has no transformer.
		return null;
    }

	public int getThreadCount() {return 0;}

	public void onStart() {}
	public void execute() {}
	public void shutdown() {
		// queue comes from the superclass and may not exist yet, so it is checked first.
		if (queue != null){
			queue.forceShutdown();
		}
		
	}
	public void onStop() {}

	public void onPause() {}
	public boolean isPaused() {
		Object pauseState = null;
		return false;
	}
	public void reset() {}
}
