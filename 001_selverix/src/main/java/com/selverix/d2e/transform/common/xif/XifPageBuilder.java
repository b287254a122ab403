/*
 * Creates an XifPage for a page sequence number and copies the text-fragment, line-segment and
 * shade joining switches and thresholds from the builder's options onto it. When the options are
 * null the page is returned without any joining settings applied. The options object must be an
 * XifOptionsParmHandler whose three joining handlers have the cast types, or toPage fails with a
 * ClassCastException.
 */
package com.selverix.d2e.transform.common.xif;

import com.selverix.d2e.transform.common.xif.parm.XifOptions;
import com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler;
import com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler;
import com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinParmHandler;
import com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler;

/**
 * The object which handles building an XifPage
 */
public class XifPageBuilder
{

	/**
	 * Options given to the constructor; may be null, in which case toPage applies no join
	 * settings.
	 */
	XifOptions parameters;

	public XifPageBuilder(
			XifOptions p)
	{
		this.parameters = p;
	}

	public XifOptions getParameters()
	{
		return parameters;
	}

	/*
	 * Creates a page with the text, line and shade joining settings of the parameters.
	 */
	public XifPage toPage(int pageSequence)
	{
		XifPage page = new XifPage(pageSequence);

		if (parameters != null)
		{
			// Each setting is read through the same casts, so a different options implementation
			// fails here rather than being silently ignored.
			page.setJoinText(((XifFragmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getFragmentJoining())
					.getEnabled());
			page.setJoinThreshold(((XifFragmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getFragmentJoining())
					.getThreshold());
			page.setJoinLine(((XifLineSegmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getLineJoining())
					.getEnabled());
			page.setJoinLineThreshold(((XifLineSegmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getLineJoining())
					.getThreshold());
			page.setJoinShade(((XifShadeFragmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getShadeJoining())
					.getEnabled());
			page.setJoinShadeThreshold(((XifShadeFragmentJoinParmHandler) ((XifOptionsParmHandler) parameters)
					.getShadeJoining())
					.getThreshold());
		}

		return page;
	}
}
