/*
 * An HP-GL command with one integer value. write sends the command, the value and ';' to the
 * stream, but toString ends with ',' instead, so "SP" with 3 writes as SP3; yet shows as "SP3,". A
 * null command is left out in both.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

public class IntegerRecord extends HpglRecord {

	int value = 0;

	public IntegerRecord(String command, int value) {
		super();
		this.value = value;
		this.command = command;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return (this.value);
	}

	public void write(PclOutputStream stream) {
		if (command != null) {
			stream.writeAsciiString(this.command);
		}

		stream.writeAsciiReal(this.value);
		stream.writeAsciiString(terminator);
	}

	public String toString() {
		if (this.command != null) {
			return (this.command + Integer.toString(this.value) + HpglRecord.separator);
		} else {
			return (Integer.toString(this.value) + HpglRecord.separator);
		}
	}
}
