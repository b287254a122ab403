/*
 * An integer record used for pen-select commands, with the pen number as its value.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

public class PenSelectRecord extends IntegerRecord {
	public PenSelectRecord(String command, int value) {
		super(command, value);
	}
}
