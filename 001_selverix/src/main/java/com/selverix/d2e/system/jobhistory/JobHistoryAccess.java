/*
 * Declares a cursor-style reader over a history file: open and close it, read the next line,
 * token, field or remaining tail, test for more input or the end, and save or restore an integer
 * position. What matches, getHeader, quote and getValue do is left to implementations.
 */
package com.selverix.d2e.system.jobhistory;

import java.io.IOException;

/**
 * read history file access
 */
public interface JobHistoryAccess {

    public void open(String file) throws IOException;

    public void close() throws IOException;

    public String readLine() throws IOException;

    public String readToken() throws IOException;

    public String readField() throws IOException;

    public String readTail() throws IOException;

    public boolean hasMore() throws IOException;

    public boolean isEnd() throws IOException;

    public int getPosition();

    public void setPosition(int position);

    public boolean matches(String value);

    public String getHeader(String value);

    public String quote(String value);

    public String getValue(String className);

}
