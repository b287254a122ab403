package com.selverix.framework.tools.javawriter;

/**
 * A part of a generated Java source (file, class, field, method, argument)
 * that writes itself through a JavaWriter.
 */
public interface IJavaWritable {
	/**
	 * Appends the Java source of this part to the writer's output.
	 */
	public void writeTo(JavaWriter writer);
}
