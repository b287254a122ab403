/*
 * An HP-GL command with one float value. write sends the command, the value with precision 6 and
 * ';', while toString uses Float.toString and ends with ',' instead. A null command is left out in
 * both.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

public class RealRecord extends HpglRecord {

	float value;

	public RealRecord(String command, float value) {
		super();
		this.value = value;
		this.command = command;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public float getValue() {
		return (this.value);
	}

	public void write(PclOutputStream stream) {
		if (command != null) {
			stream.writeAsciiString(this.command);
		}

		stream.writeAsciiReal(this.value, 6);
		stream.writeAsciiString(terminator);
	}

	public String toString() {
		if (this.command != null) {
			return (this.command + Float.toString(this.value) + HpglRecord.separator);
		} else {
			return (Float.toString(this.value) + HpglRecord.separator);
		}
	}
}
