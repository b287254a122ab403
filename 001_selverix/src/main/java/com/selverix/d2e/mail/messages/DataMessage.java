/*
 * A Message that keeps a JobRecord and builds its object array from the record's job name, config
 * name, requestor name and requestor reference, followed by any extra parameters in order. For
 * example, two parameters give six elements, with the record's values at indices 0 to 3.
 */
package com.selverix.d2e.mail.messages;

import com.selverix.d2e.types.JobRecord;

import java.util.Vector;

public class DataMessage extends Message
{
	private JobRecord resource =null;

	public DataMessage(MessageID id,JobRecord paramResource)
	{
		super(id);
		populate(id,paramResource,null);
	}



	public DataMessage(MessageID id, JobRecord paramResource, Object[] parameters)
	{
		super(id);
		resource = paramResource;
		populate(id,paramResource, parameters);

	}

	private void populate(MessageID id, JobRecord paramResource, Object[] parameters)
	{
		Vector v = new Vector();
		
		resource = paramResource;
		// A null paramResource fails at this first getter call, before setObjectArray runs.
		v.addElement(resource.getJobName() );
		v.addElement(resource.getConfigName() );
		v.addElement(resource.getRequestorName());
		v.addElement(resource.getRequestorRef());
		
		// A null parameters array adds nothing, which leaves exactly the four record values.
		if(null != parameters)
		{
			for(int i=0; i<parameters.length; i++)
			{
				v.addElement(parameters[i]);
			}	
		}

		this.setObjectArray(v.toArray());
	}
	
	public JobRecord getResource()
	{
		return resource;
	}
}
