/*
 * An HP-GL LA record made of a kind and a value, written as "LA<kind>,<value>;". For example
 * attrType2Width4 writes "LA2,4;". In HP-GL/2, kind 1 selects line ends and kind 2 selects line
 * joins, which matches the preset ranges 1-4 and 1-6.
 */
package com.selverix.d2e.transform.component.pcl.generator.hpgl;

import com.selverix.d2e.transform.component.pcl.generator.PclOutputStream;

public class LineAttributeRecord extends HpglRecord {

	private static int firstLevel = 1;
	private static int secondLevel = 2;

	/**
	 * The pair type is private, so outside code can pass these constants to the constructor but
	 * cannot create new pairs.
	 */
	public static LineAttribute attrType1Width1 = new LineAttribute(firstLevel, 1);
	public static LineAttribute attrType1Width2 = new LineAttribute(firstLevel, 2);
	public static LineAttribute attrType1Width3 = new LineAttribute(firstLevel, 3);
	public static LineAttribute attrType1Width4 = new LineAttribute(firstLevel, 4);

	public static LineAttribute attrType2Width1 = new LineAttribute(secondLevel, 1);
	public static LineAttribute attrType2Width2 = new LineAttribute(secondLevel, 2);
	public static LineAttribute attrType2Width3 = new LineAttribute(secondLevel, 3);
	public static LineAttribute attrType2Width4 = new LineAttribute(secondLevel, 4);
	public static LineAttribute attrType2Width5 = new LineAttribute(secondLevel, 5);
	public static LineAttribute attrType2Width6 = new LineAttribute(secondLevel, 6);

	private LineAttribute attribute = null;

	public LineAttributeRecord(LineAttribute attribute) {
		super("LA");
		this.attribute = attribute;
	}

	public LineAttribute getAttribute() {
		return (this.attribute);
	}

	public void write(PclOutputStream stream) {
		stream.writeAsciiString(super.command);
		stream.writeAsciiReal(attribute.getFirst());
		stream.writeAsciiString(separator);

		stream.writeAsciiReal(attribute.getSecond());
		stream.writeAsciiString(terminator);
	}

	private static class LineAttribute {
		int first;
		int second;

		LineAttribute(int first, int second) {
			this.first = first;
			this.second = second;
		}

		public int getFirst() {
			return (this.first);
		}

		public int getSecond() {
			return (this.second);
		}
	}
}
