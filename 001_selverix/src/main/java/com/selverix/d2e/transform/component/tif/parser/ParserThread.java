package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.PausableThread;

public class ParserThread
        extends PausableThread
{
    private TiffParser parser;

    public ParserThread(TiffParser parser)
    {
        this.parser = parser;
        super.setName("Job:" + parser.getSystem().getJobId() + ":Parser:" + parser.getComponentName());
    }
    
    
    public void workSlice()
    {
        try
        {
            if (! parser.parseNextPage3())
            {
                finish();
            }  
        }
        catch (Exception e)
        {
            finish();
        }
    }

}
