package com.selverix.d2e.transform.common;

import com.selverix.jobs.JobManager;
import com.selverix.d2e.PausableThread;
import com.selverix.d2e.util.queue.ObjectQueue;

/**
* Provides threaded translation of each page
*/
public class PageTranslateThread extends PausableThread
{

    protected ObjectQueue queue;
    private JobManager context;

    /**
    * Creates a new PageTranslateThread
    *
    * @param context
    *        JobManager context
    * @param queue
    *        A synchronized queue from which to obtain pages to translate.
    */
    public PageTranslateThread(JobManager context, ObjectQueue queue)
    {
        this.context = context;
        this.queue = queue;
    }

    /**
    * Translates queued pages until the queue is empty.
    */
    public void workSlice()
    {
        // Takes pages until the thread is no longer running or the queue returns null, which
        // finishes the thread.
        while (checkState())
        {
        	TransformPage	page;
            if ((page = (TransformPage) queue.removeNext()) == null)
            {
                finish();
                return;
            }
            
            // translate is always given a null context here.
            PlaceholderTransform context = null;
            try
            {
            	page.translate(context);
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
        }
    }
}
