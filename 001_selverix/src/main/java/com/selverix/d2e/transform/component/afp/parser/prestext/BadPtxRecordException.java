/*
 * Exception for malformed presentation text records, with its message built eagerly in the
 * constructor from the record's state. The three constructors cover a generic bad byte, a byte
 * that differed from the one expected, and a record too short for a command. getMessage returns
 * the accumulated text rather than anything passed to Exception, so the superclass message stays
 * null.
 */
package com.selverix.d2e.transform.component.afp.parser.prestext;

import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class BadPtxRecordException extends Exception
{
    private final DebugContext 
    debugContext1 = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.BadPtxRecordException.1"), 
    debugContext2 = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.BadPtxRecordException.2"), 
    debugContext3 = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.BadPtxRecordException.3");

    /**
     * Every message starts with the fully qualified class name, followed by lines separated by the
     * platform line separator and indented with tabs.
     */
    private StringBuffer message = new StringBuffer("com.selverix.d2e.transform.component.afp.parser.prestext.BadPtxRecordException: ");
    private String newline = System.getProperty("line.separator");
   

    public BadPtxRecordException(DataRecord buffer)
    {
        debugContext1.entry();
        this.message.append(this.newline);
        this.message.append("\t");
        this.message.append("Ptx record; length=" + buffer.getBufferLength());
        this.message.append(this.newline);
        // Here the offset comes from the buffer's current position; the second constructor instead
        // reports the offset its caller passes in.
        this.message.append("\t\t offset=" + buffer.getPosition());
        this.message.append(this.newline);
        this.message.append("\t\t byte=" + buffer.getUByte(0));
        debugContext1.exit();
    }

    public BadPtxRecordException(DataRecord buffer, int offset, byte ptxByte,
                                 byte exceptedByte)
    {
        debugContext2.entry();
        this.message.append(this.newline);
        this.message.append("\t");
        this.message.append("Ptx record; length=" + buffer.getBufferLength());
        this.message.append(this.newline);
        this.message.append("\t\t offset=" + offset);
        this.message.append(this.newline);
        // Java bytes are signed, so a value above 0x7F prints as negative here; for example, 0xD3
        // appears as -45.
        this.message.append("\t\t byte expected=" + exceptedByte);
        this.message.append(this.newline);
        this.message.append("\t\t byte found   =" + ptxByte);
        debugContext2.exit();
    }
    
    public BadPtxRecordException(DataRecord buffer, int atLeast, String commandName)
    {
        debugContext3.entry();
        this.message.append(this.newline);
        this.message.append("\t");
        this.message.append("Ptx record; ");
        
        // An empty command name leaves out the "processing ... command" phrase, and a null name
        // throws NullPointerException.
        if (commandName.length() > 0)
            this.message.append("processing " + commandName
                    + " command");
        this.message.append(this.newline);
        this.message.append("\t\t length=" + buffer.getBufferLength());
        this.message.append(this.newline);
        this.message.append("\t\t offset=" + buffer.getBufferLength());
        this.message.append(this.newline);
        // atLeast is the number of bytes still needed; for example, 3 gives "at least a further 3
        // bytes expected."
        this.message.append("\t\t at least a further " + atLeast + " bytes expected.");
        debugContext3.exit();
    }

    public String getMessage()
    {
        return this.message.toString();
    }
}
