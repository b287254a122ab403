/*
 * Reads a tab separated report file line by line and turns it into MessageEvent objects, kept in a
 * vector that getReportMessages returns. A line whose first token is one of seven message type
 * names starts a new message. Its second token must be class and id joined by '-', and the rest of
 * the line from the third token on becomes the text. Other non-empty lines are appended to the
 * text of the current message. Each parseFile call first empties the results, so getReportMessages
 * reflects only the most recent parse, which may be partial if it failed.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a tab separated job report file into a list of message events.
 */
public class JobReportParser {
    private static final DebugContext parseDebug = Debug.getDC("com.selverix.d2e.dcom.JobReportParser.parseFile");
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final String TAB_DELIMITER = "\t";
    private static final char RANGE_SEPARATOR = '-';
    /**
     * Filled by parseFile and handed out as the same vector by getReportMessages.
     */
    private Vector reportMessages = new Vector();
    public void parseFile(String filename)
        throws Exception {
        parseDebug.entry();
        if (parseDebug.isEnabled(5)) {
            parseDebug.log(5, "filename=" + filename);
        }
        int currentMessageNo = 0;
        // Stays null until the first message line, so continuation lines before it are dropped.
        MessageEvent currentMessage = null;
        // Counts every line read, blank ones included, so the error text names the 1-based number
        // of the failing line.
        int i = 0;
        this.reportMessages.removeAllElements();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                i++;
                // Trimming makes whitespace-only lines count as empty, and strips indentation from
                // continuation lines.
                String inputline = inputLine.trim();
                if (parseDebug.isEnabled(9)) {
                    parseDebug.log(9, "line " + i + ": " + inputline);
                }
                if (!inputline.equals("")) {
                    StringTokenizer st = new StringTokenizer(inputline, TAB_DELIMITER);
                    if (st.hasMoreTokens()) {
                        String nt = st.nextToken();
                        if (parseDebug.isEnabled(9)) {
                            parseDebug.log(9, "parse type : " + nt);
                        }
                        boolean bMessageToken = false;
                        if (nt.equals(MessageType.INFORMATION.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.WARNING.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.ERROR.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.REQUEST.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.SUCCESS_RESPONSE.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.FAIL_RESPONSE.getTypeName())) {
                            bMessageToken = true;
                        } else if (nt.equals(MessageType.REPORT.getTypeName())) {
                            bMessageToken = true;
                        }
                        // The first token did not match a type name, so the whole line is treated
                        // as continuation text.
                        if (bMessageToken) {
                            parseDebug.log(9, "new message");
                            currentMessage = new MessageEvent(this, nt);
                            // The message is stored before its fields are checked, so it remains
                            // in the vector even when a later token error aborts the parse.
                            this.reportMessages.addElement(currentMessage);
                            if (st.hasMoreTokens()) {
                                nt = st.nextToken();
                                if (parseDebug.isEnabled(9)) {
                                    parseDebug.log(9, "parse class/id : " + nt);
                                }
                                // pos > 0 needs a non-empty class before the first '-': "ABC-12"
                                // gives class "ABC" and id 12, while "-12" or "ABC" throws
                                // "invalid token 1" and "ABC-x" makes parseInt throw.
                                int pos = nt.indexOf(RANGE_SEPARATOR);
                                if (pos > 0) {
                                    currentMessage.setClassName(nt.substring(0, pos));
                                    currentMessage.setMessageId(Integer.parseInt(nt.substring(pos + 1)));
                                    if (st.hasMoreTokens()) {
                                        parseDebug.log(9, "set message");
                                        nt = st.nextToken();
                                        // Cutting the line at the third token keeps the tabs
                                        // inside the text: "E\tABC-12\tdisk\tfull" gives
                                        // "disk\tfull".
                                        nt = inputline.substring(inputline.indexOf(nt));
                                        currentMessage.setText(nt);
                                    } else {
                                        currentMessage.setText("");
                                        parseDebug.log(1, "Message missing token 2: " + inputline);
                                    }
                                } else {
                                    throw new Exception("invalid token 1");
                                }
                            } else {
                                throw new Exception("missing token 1");
                            }
                        } else {
                            parseDebug.log(9, "append line");
                            boolean newLine = false;
                            if (currentMessage != null) {
                                // Each continuation line adds the platform line separator and then
                                // the trimmed line to the current message's text.
                                currentMessage.appendText(LINE_SEPARATOR + inputline);
                            }
                        }
                    } else {
                        throw new Exception("missing token 0");
                    }
                }
            }// while line
            parseDebug.log(9, "eof");
            br.close();
        } catch (FileNotFoundException fe) {
            parseDebug.exception(fe);
            throw new Exception("report file '" + filename + "' not found : " + fe);
        } catch (Exception e) {
            parseDebug.exception(e);
            throw new Exception("error reading config file '" + filename + "' on line " + i + " : " + e);
        }
        parseDebug.exit();
    }// parseFile
    /**
     * Returns the MessageEvent objects of the last parseFile call, or an empty vector if parseFile
     * was never called.
     */
    public Vector getReportMessages() {
        return this.reportMessages;
    }// getReportMessages
}
