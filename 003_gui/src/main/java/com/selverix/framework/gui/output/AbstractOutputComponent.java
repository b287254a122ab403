package com.selverix.framework.gui.output;

import com.selverix.framework.gui.AbstractSelverixComponent;
import com.selverix.framework.util.message.ISelverixLogger;

import java.io.PrintStream;

/**
 * A view that shows output: printed text and logged messages.
 */
public abstract class AbstractOutputComponent extends AbstractSelverixComponent implements IOutputListener
{
	public abstract ISelverixLogger getLogger();

	/**
	 * A stream whose text goes to this view; null when the view takes no printed text.
	 */
	public abstract PrintStream getPrintStream();

	/**
	 * Shows one logged message; type, sender and ex come as the caller gives them.
	 */
	public abstract void log(int type, String sender, String message, Exception ex);

	/**
	 * Adds the text to the view as printed.
	 */
	public abstract void print(String str);
}
