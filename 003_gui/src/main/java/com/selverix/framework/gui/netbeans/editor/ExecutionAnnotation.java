package com.selverix.framework.gui.netbeans.editor;

import java.awt.Color;
import java.net.URL;

import org.netbeans.editor.AnnotationDesc;
import org.netbeans.editor.AnnotationType;

/**
 * Marks the line where the debugged program is stopped, drawn across the whole line.
 */
public class ExecutionAnnotation extends AnnotationDesc {
	public static final String EXECUTION_TYPE = "execution";

	/**
	 * One AnnotationType is shared by every breakpoint annotation and configured once in the
	 * static block below.
	 */
	private static AnnotationType m_annotationType = new AnnotationType();

	private int m_offset;
	private int m_line;

	/**
	 * Filled by the static block the first time it is needed.
	 */
	static Class executionAnnotationClass;

	static {
		m_annotationType.setHighlight(Color.green);
		m_annotationType.setUseHighlightColor(true);
		m_annotationType.setDescription("Current execution point");
		m_annotationType.setInheritForegroundColor(true);

		// Lazily caches the class object and loads the glyph through its class loader. If the
		// resource is missing, the glyph URL is null.
		URL url =
			(
				executionAnnotationClass == null
					? (
						executionAnnotationClass =
							classForName("com.selverix.framework.gui.netbeans.editor.ExecutionAnnotation"))
					: executionAnnotationClass)
					.getClassLoader()
					.getResource("com/selverix/framework/gui/netbeans/editor/resources/execution.gif");
		m_annotationType.setGlyph(url);

		m_annotationType.setForegroundColor(Color.blue);
		m_annotationType.setWholeLine(true);

		m_annotationType.setVisible(true);
		// the editor orders the annotations of a line by priority; the execution point comes first
		m_annotationType.setPriority(2);
	}

	/** Creates a new instance of ExecutionAnnotation */
	public ExecutionAnnotation(final int offset, final int line) {
		// Passes -1 as the length, so the annotation is not tied to a character range.
		// setWholeLine(true) highlights the full line.
		super(offset, -1);
		m_offset = offset;
		m_line = line;
	}

	public static AnnotationType getTypeInstance() {
		return m_annotationType;
	}

	/**
	 * Every instance returns the one shared type.
	 */
	public AnnotationType getAnnotationTypeInstance() {
		return getTypeInstance();
	}

	public String getAnnotationType() {
		return EXECUTION_TYPE;
	}

	/**
	 * The value given to the constructor; it is not recomputed here.
	 */
	public int getLine() {
		return m_line;
	}

	/**
	 * @see AnnotationDesc#getOffset()
	 */
	public int getOffset() {
		return m_offset;
	}

	/** @return short description for this annotation */
	public String getShortDescription() {
		return "execution point";
	}

	static Class classForName(final String className) {
		try {
			try {
				return Class.forName(className);
			} catch (final ClassNotFoundException e) {
				// Turns a missing class into NoClassDefFoundError, keeping the original exception
				// as its cause.
				throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(e));
			}
		} catch (final Throwable t) {
			// Rethrows what was caught, Errors included, without wrapping it again.
			throw rethrow(t);
		}
	}
	/**
	 * The unchecked generic cast lets any Throwable, checked ones included, be thrown without
	 * declaring it. The return type exists only so callers can write "throw rethrow(t)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
		throw (T) t;
	}
}
