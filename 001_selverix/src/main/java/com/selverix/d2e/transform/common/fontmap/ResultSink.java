package com.selverix.d2e.transform.common.fontmap;

/**
 * A sink that accepts result objects.
 */
public interface ResultSink {

	/**
	 * Accepts an object.
	 * 
	 * @param event
	 *            the object to accept
	 */
	public void accept(Object event);

}
