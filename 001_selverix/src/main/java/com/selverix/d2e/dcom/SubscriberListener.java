package com.selverix.d2e.dcom;

/*

	Callback interface that clients implement to receive messages from
	a DcomMailSubscriber object
	
*/
public interface SubscriberListener extends java.util.EventListener
{
	/**
	 * Receives non-1020 messages from the system report.
	 */
	public void onSystemMessage(MessageEvent event);
	/**
	 * Receives non-1020 messages from started jobs' reports.
	 */
	public void onJobMessage(MessageEvent event);
	public void onReportMessage(MessageEvent event);
	/**
	 * Called when a watched report closes, after the job-started flag has been cleared.
	 */
	public void onReset();
}
