package com.selverix.d2e.io;

import java.io.OutputStream;

/**
 * Base class for output streams that support seeking.
 */
public abstract class SeekableOutputStream extends OutputStream implements ISeekable
{
}
