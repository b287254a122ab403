/*
 * A concrete job manager parameter class that adds nothing to JobManagerParmHandler.
 */
package com.selverix.framework.system.parm;

public class JobManagerParm extends JobManagerParmHandler
{

}
