package com.selverix.d2e.io;

import java.io.IOException;

/**
 * Seek contract: current offset, relative and absolute moves, seekability check and total length.
 */
public interface ISeekable {
	
	public long getCurrentOffset()
		throws IOException;
	
	public void seekFromCurrent( long offset )
		throws IOException;
	
	public void seekTo( long offset )
		throws IOException;
	
	public boolean isSeekable();
	
	public long getLength() throws IOException;
}
