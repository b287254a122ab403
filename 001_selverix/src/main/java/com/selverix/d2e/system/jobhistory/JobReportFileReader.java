package com.selverix.d2e.system.jobhistory;

import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

/**
 * Reads the lines of a job history report file. Lines can be read forwards
 * starting from the beginning of the file or backwards starting from the end
 * of the file.
 */
public class JobReportFileReader implements JobHistoryAccess {
    // debug contexts
    private static final DebugContext openReportContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.openReport");
    private static final DebugContext nextLineContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.getNextLine");
    private static final DebugContext previousLineContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.getPreviousLine");
    private static final DebugContext lineMessageContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.IsLineMessage");
    private static final DebugContext msgTypeContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.extractMsgType");
    private static final DebugContext msgTextContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.extractMsgText");
    private static final DebugContext msgIdContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.extractMsgId");
    private static final DebugContext firstLineContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.fetchFirstLine");
    private static final DebugContext lastLineContext = Debug.getDC(
        "com.selverix.d2e.system.jobhistory.JobReportFileReader.fetchLastLine");

    // reader file
    private RandomAccessFile file;

    // offset in file
    private long offset;

    /**
     * Returns <code>true</code> if the current offset lies within the last
     * three bytes of the file, i.e. no further line can be read forward.
     *
     * @exception IOException if there is an I/O error
     * @return true if the offset is past the last readable line, false otherwise
     */
    public boolean hasMore() throws IOException {
        // Offsets within the last three bytes count as past the final line, so a trailing line
        // break of one or two bytes is never read as an extra empty line.
        return offset > (file.length() - 3);
    }

    /**
     * Extracts the value field of the line. The lines in this report are
     * delimited by fields of contiguous two spaces. This implementation extracts
     * the part of the string after the second field.
     *
     * @param msg another string which is read from this report
     * @return the value field from the line
     */
    public String getValue(String msg) {
        msgTextContext.entry();

        // get the rest of the string after the second field
        String msgText = "";
        // StringTokenizer treats each space as a delimiter, not the two-space pair, so a field
        // that contains single spaces is split into several tokens here.
        StringTokenizer line = new StringTokenizer(msg, "  ");
        // Because single spaces also split, three or more tokens is a looser test than three
        // two-space fields; a line with fewer yields an empty string.
        if (line.countTokens() >= 3) {
            int firstSymbolPos = msg.indexOf("  ");
            // With input "A  B  rest of text" the first pair is at 1, the second at 4, and the
            // value starts at 6, so it keeps its own single spaces.
            int secondSymbolPos = msg.indexOf("  ", firstSymbolPos + 2);
            int textPos = secondSymbolPos + 2;
            msgText = msg.substring(textPos);
        }

        msgTextContext.exit(msgText);

        return msgText;
    }

    /**
     * Extracts the header part of this line. The lines in this report are
     * delimited by fields of contiguous two spaces. This implementation returns
     * the second field of the line.
     *
     * @param msg another string which is read from this report
     * @return the header part of the line
     */
    public String getHeader(String msg) {
        msgIdContext.entry();

        // Fetch the second field
        String msgText = "";
        // The second token ends at the first single space, so a header containing a space comes
        // back cut short.
        StringTokenizer line = new StringTokenizer(msg, "  ");
        if (line.countTokens() >= 3) {
            line.nextToken();
            msgText = line.nextToken();
        }

        msgIdContext.exit(msgText);

        return msgText;
    }

    /**
     * Reads an object (in this case a line) from the report and returns its
     * string representation. Returns null if no object was read.
     *
     * @exception IOException if there is an I/O error
     * @return a string representation of the object read, null-if no more
     *   objects to read
     */
    public String readField() throws IOException {
        // no more lines to read
        if (offset > (file.length() - 3)) {
            // Null marks the end for callers; an empty line in the middle of the file is returned
            // as "" instead.
            return null;
        }

        // return the next line
        return readNextLine();
    }

    /**
     * Opens the report with the given name and prepares it for reading. This
     * implementation sets the file offset to the beginning of the file.
     *
     * @param report the name of the report
     * @exception IOException if there is an I/O error
     */
    public void open(String report) throws IOException {
        openReportContext.entry();

        // creating an RandomAccessFile
        file = new RandomAccessFile(new File(report), "r");

        // setting initial offset
        offset = 0;
        // Every read seeks again from the offset, so this seek only fixes the starting point and
        // the offset remains the one position that counts.
        file.seek(offset);

        openReportContext.exit();
    }

    /**
     * Reads and returns the first line of the opened report and positions the
     * offset after it.
     *
     * @return the first line of the report
     * @exception IOException if there is an I/O error
     */
    public String readLine() throws IOException {
        // make sure the offset points to the first line of the file
        firstLineContext.entry();

        // Reading always restarts at byte 0, whatever offset an earlier forward or backward read
        // left.
        offset = 0;
        file.seek(offset);

        String firstLine = readNextLine();

        firstLineContext.exit(firstLine);

        return firstLine;
    }

    /**
     * Closes the opened report.
     *
     * @exception IOException if there is an I/O error
     */
    public void close() throws IOException {
        file.close();
    }

    /**
     * Extracts the message type of the line. The lines in this report are
     * delimited by fields of contiguous two spaces. This implementation extracts
     * the first field of the string which is the type of the message.
     *
     * @param msg another string which is read from this report
     * @return the message type of the line
     */
    public String quote(String msg) {
        msgTypeContext.entry();

        // Fetch the first field
        String msgType = "";
        StringTokenizer line = new StringTokenizer(msg, "  ");
        // Lines with fewer than three tokens give an empty type, which matches() then rejects.
        if (line.countTokens() >= 3) {
            msgType = line.nextToken();
        }

        msgTypeContext.exit(msgType);

        return msgType;
    }

    /**
     * Reads and returns the last line of the opened report. The offset is left
     * before that line, so following calls of readTail return the preceding
     * lines in decremental order.
     *
     * @return the last line of the report
     * @exception IOException if there is an I/O error
     */
    public String readToken() throws IOException {
        // make sure the offset points to the last line of the file
        lastLineContext.entry();

        // The file must be at least two bytes long, or the seek below goes negative.
        byte[] lastNewLine = new byte[2];
        file.seek(file.length() - 2);
        file.read(lastNewLine);

        // check if the last 2 bytes of the file are \r\n or just \n
        String lastNewLine2 = new String(lastNewLine);
        // The offset starts at the end of the file and is moved back past a trailing "\r\n" (two
        // bytes) or "\n" (one byte), so the last line is not read as empty.
        offset = file.length();

        if (lastNewLine2.charAt(1) == '\n') {
            offset -= 1;

            if (lastNewLine2.charAt(0) == '\r') {
                offset -= 1;
            }
        }

        // read and return the previous line
        String lastLine = readPreviousLine();

        lastLineContext.exit(lastLine);

        return lastLine;
    }

    /**
     * Sets the offset for the next read of the file. No bounds checking is
     * done.
     *
     * @param pos the position in bytes for the next file read
     */
    public void setPosition(int pos) {
        // An int limits positions to about 2 GB; getPosition narrows the long offset the same way.
        offset = pos;
    }

    /**
     * Reveals if the offset is at the beginning of the file.
     *
     * @exception IOException if there is an I/O error
     * @return true if the offset is at the beginning of the file, false otherwise
     */
    public boolean isEnd() throws IOException {
        // Offset 0 means backward reading has reached the start of the file.
        return offset == 0;
    }

    /**
     * Reads an object and returns its string representation. Returns null if no
     * object was read.
     *
     * @exception IOException if there is an I/O error
     * @return a string representation of the object read, null-if no more
     *   objects to read
     */
    public String readTail() throws IOException {
        // the current offset is at the beginning of the file
        if (offset == 0) {
            return null;
        }

        // read the previous line of the file
        return readPreviousLine();
    }

    /**
     * Returns the report's current read position.
     *
     * @return the current read position
     */
    public int getPosition() {
        // The cast truncates offsets beyond Integer.MAX_VALUE.
        return (int) offset;
    }

    /**
     * Checks if a line matches the message standard, i.e. its first field is a
     * known message type. This doesn't guarantee that the line is a message (it
     * could be an actual value).
     *
     * @param msg a string representation of the line read
     * @return true if the line matches the standard, false otherwise
     */
    public boolean matches(String msg) {
        lineMessageContext.entry();

        boolean ret = false;

        // checking if the first field is a correct message type
        StringTokenizer line = new StringTokenizer(msg, "  ");
        // Only the first token is compared, so a value line whose first word is a type name also
        // matches.
        if (line.countTokens() >= 3) {
            String msgType = line.nextToken();

            if (MessageType.ERROR.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.FAIL_RESPONSE.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.INFORMATION.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.REPORT.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.REQUEST.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.SUCCESS_RESPONSE.getTypeName().equals(msgType)) {
                ret = true;
            } else if (MessageType.WARNING.getTypeName().equals(msgType)) {
                ret = true;
            }
        }

        lineMessageContext.exit(ret);

        return ret;
    }

    /**
     * Reads and returns the next line in this report.
     *
     * @return the next line
     * @exception IOException
     */
    private String readNextLine() throws IOException {
        nextLineContext.entry();

        byte[] buf;
        String linesBuf = "";
        String line = "";

        file.seek(offset);

        byte[] bytesBufCheck = new byte[1];
        // The offset may sit on the line break after the previous line; one byte is read to decide
        // how far to step over it.
        file.read(bytesBufCheck);

        // skip the line break left from the previous line
        String ch = new String(bytesBufCheck);
        if (ch.charAt(0) == '\r') {
            // A '\r' is taken to begin "\r\n", so two bytes are skipped without checking the
            // second.
            offset += 2;
        } else if (ch.charAt(0) == '\n') {
            offset += 1;
        }

        long tempOffset = offset;

        // move forward until the first \n is met (or until the end of the file)
        do {
            if (nextLineContext.isEnabled(9)) {
                nextLineContext.log(9, "Reading from offset " + tempOffset);
            }

            file.seek(tempOffset);

            // Near the end of the file only the remaining bytes are read, e.g. 300 bytes when the
            // offset is 300 below the length, and the loop stops after this pass.
            if (tempOffset > file.length() - 1024) {
                buf = new byte[(int) (file.length() - tempOffset)];

                tempOffset = file.length();
            } else {
                buf = new byte[1024];

                tempOffset += 1024;
            }

            long bytesRead = file.read(buf);

            // Bytes are decoded with the platform charset, and offsets advance by the encoded
            // byte length of the line in that same charset.
            String lastPart = new String(buf);

            linesBuf = linesBuf + lastPart;
        } while ((tempOffset < file.length() - 1)
                 && (linesBuf.indexOf('\n') == -1));

        // get the first line - check if it ends with \r\n or \n
        // get the first index of \n
        int firstIndex = linesBuf.indexOf('\n');
        // The second test excludes a '\n' at index 0, so the character before it can be read
        // safely.
        if ((firstIndex > -1) && (linesBuf.indexOf('\n') > 0)) {
            char checkSmig = linesBuf.charAt(linesBuf.indexOf('\n') - 1);

            if (checkSmig == '\r') {
                // This cuts at the first '\r' in the buffer, which is the one just before the '\n'
                // unless the line itself contains a '\r'.
                line = linesBuf.substring(0, linesBuf.indexOf('\r'));
            } else {
                line = linesBuf.substring(0, linesBuf.indexOf('\n'));
            }

            // The offset moves only past the text; the line break is skipped at the start of the
            // next call.
            offset += line.getBytes().length;
        } else if (linesBuf.indexOf('\n') == -1) {
            line = linesBuf;

            offset += line.getBytes().length;
        } else {
            // the buffer starts with \n - the line is empty
        }

        nextLineContext.exit(line);

        return line;
    }

    /**
     * Reads and returns the previous line in this report.
     *
     * @return the previous line
     * @exception IOException
     */
    private String readPreviousLine() throws IOException {
        previousLineContext.entry();

        byte[] buf;
        String linesBuf = "";
        String lastLine = "";

        // Blocks of up to 1024 bytes are read going backwards and prepended until a '\n' appears
        // or byte 0 is reached.
        long tempOffset = offset;

        // move back until the first \n is met (or until the begining of the file)
        do {
            // get the size of the (next) block to be read
            if (tempOffset > 1024 - 1) {
                buf = new byte[1024];
                tempOffset = tempOffset - 1024;
            } else {
                // Below 1024 bytes the final block runs exactly from 0 to the old position.
                buf = new byte[(int) tempOffset];
                tempOffset = 0;
            }

            if (previousLineContext.isEnabled(9)) {
                previousLineContext.log(9, "Reading from offset " + tempOffset);
            }

            // read the (next) block
            file.seek(tempOffset);

            long bytesRead = file.read(buf);

            String lastPart = new String(buf);

            linesBuf = lastPart + linesBuf;
        } while ((tempOffset > 0) && (linesBuf.lastIndexOf('\n') == -1));

        // check the last line - 1) if it ends with a \r or with a \n, 2) get it
        // 3) get the offset
        if (linesBuf.lastIndexOf('\n') > -1) {
            // the last line
            lastLine = linesBuf.substring(linesBuf.lastIndexOf('\n') + 1);

            // new offset
            offset = (offset - lastLine.getBytes().length) - 1;

            // With a '\n' at index 0 there is no earlier character in the buffer, so the byte
            // before it is read from the file instead.
            if (linesBuf.lastIndexOf('\n') > 0) {
                // get the char before the \n
                char checkSmig = linesBuf.charAt(linesBuf.lastIndexOf('\n')
                    - 1);

                if (checkSmig == '\r') {
                    offset -= 1;
                }
            } else {

                // check the character before - if it is '\r' then offset-1
                // (only if offset is not 0)
                if (offset > 0) {
                    byte[] bytesBufCheck = new byte[1];
                    offset -= 1;
                    file.seek(offset);
                    file.read(bytesBufCheck);

                    String ch = new String(bytesBufCheck);
                    if (ch.charAt(0) != '\r') {
                        offset += 1;
                    }
                }
            }
        } else {
            // the beginning of the file is reached - the whole buffer is the line
            lastLine = linesBuf;
            // At byte 0 isEnd and readTail stop the backward scan.
            offset = 0;
        }

        previousLineContext.exit(lastLine);

        return lastLine;
    }
}
