/*
 * An integer record whose command holds fill-type text ending in a pen select, with the pen number
 * as its value.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

public class FillTypeRecord extends IntegerRecord {
	public FillTypeRecord(String command, int pattern) {
		super(command, pattern);
	}
}
