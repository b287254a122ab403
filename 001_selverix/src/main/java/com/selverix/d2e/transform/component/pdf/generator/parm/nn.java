package com.selverix.d2e.transform.component.pdf.generator.parm;

/**
 * Streamed output options for linearization; the class name is looked up
 * by the StreamedOutputOptions property info.
 */

public class nn extends StreamedOutputOptionsParmHandler
{
	/**
	 * Default constructor.
	 */
	public nn()
	{
		// This class only supplies a concrete, instantiable type for the abstract parent.
		super();
	}
}
