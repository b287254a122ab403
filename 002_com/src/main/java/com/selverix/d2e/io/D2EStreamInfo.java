/*
 * Holds the facts about one opened D2E stream and turns them into a readable report. Passing a
 * stream to a constructor or to setD2EInputStream or setD2EOutputStream sets the input or output
 * flag and copies the stream's directives, fileDef, fileDef name and location name. The handler,
 * directive, stream class and override flags are set separately. getMessageString builds the
 * report on its first call and returns that cached text afterwards, so every setter must run
 * before it.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

public class D2EStreamInfo {
    
    private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.D2EStreamInfo");
    
    // Our input stream
    private D2EInputStream m_d2eInputStream;
    
    // Our output stream
    private D2EOutputStream m_d2eOutputStream;

    private boolean m_openedForInput = false;
    private boolean m_openedForOutput = false;
    
    /**
     * Cached report text; it stays null until the first getMessageString call and is never rebuilt
     * after that.
     */
    private String m_messageString;
    
    public boolean m_haveJobIoOverride = false;
    /**
     * When true, the report uses the stream class in place of the directives, provided
     * m_streamClass is not empty.
     */
    public boolean m_haveJobIoOverrideStream = false;
    public String m_nameOfFileDef;
   
    // Directives taken from the stream
    private Directives m_directives = null;
    
    // FileDef taken from the stream
    private FileDef m_filedef;
    
    // FileDef name taken from the stream
    private String m_fdName;
    
    // Location name; taken from the stream unless set explicitly
    private String m_locationName;
    
    
    private String m_streamClass; // stream class reported if a job io override stream is active
    
    
    private boolean m_dumpRequested = false;
    
    private boolean m_skipRequested = false;
    
    private long m_skipLength = Long.MAX_VALUE;
    
    private int m_recordCount = 0;
    
    private long m_byteCount = 0;

    // name of the ioHandler that created this stream, reported in the message string
    private String m_ioHandler;

    // directive string which, if not null, is reported instead of the fileDef's directives
    private String m_directive;


    private boolean m_seekAllowed = false;
    
 
    private boolean m_flushRequested = false;
    

    D2EStreamInfo(D2EInputStream d2eInputStream) throws IOException {
        // Set our input stream
        m_d2eInputStream = d2eInputStream;
        if (m_d2eInputStream != null){
            m_openedForOutput = false;
            m_openedForInput = true;
        }
        // The stream is dereferenced here whether or not the null check above passed, so a real
        // stream is expected.
        m_directives = d2eInputStream.getDirectives();
        m_filedef = d2eInputStream.getFileDef();
        m_fdName = d2eInputStream.getFileDefName();
        // In a constructor this field is still null, so the location name always comes from the
        // stream.
        if (m_locationName == null){
            m_locationName = d2eInputStream.getLocationName();
        }
    }

    D2EStreamInfo(D2EOutputStream d2eOutputStream) throws IOException {
        // Set our output stream
        m_d2eOutputStream = d2eOutputStream;
        if (m_d2eOutputStream != null){
            m_openedForInput = false;
            m_openedForOutput = true;
        }
        m_directives = d2eOutputStream.getDirectives();
        m_filedef = d2eOutputStream.getFileDef();
        m_fdName = d2eOutputStream.getFileDefName();
        if (m_locationName == null){
            m_locationName = d2eOutputStream.getLocationName();
        }
    }

    public D2EStreamInfo() {

    }

    // Provides an input stream
    public void setD2EInputStream(D2EInputStream d2eInputStream) {
        // Set our input stream
        m_d2eInputStream = d2eInputStream;
        if (m_d2eInputStream != null){
            m_openedForOutput = false;
            m_openedForInput = true;
        }
        m_directives = d2eInputStream.getDirectives();
        m_filedef = d2eInputStream.getFileDef();
        m_fdName = d2eInputStream.getFileDefName();
        // Unlike the constructors, this keeps a location name set earlier through setLocationName;
        // only a null name is filled from the stream.
        if (m_locationName == null){
            m_locationName = d2eInputStream.getLocationName();
        }
    }
    
    public D2EInputStream getD2EInputStream(){
        return m_d2eInputStream;
    }

    // Provides an output stream
    public void setD2EOutputStream(D2EOutputStream d2eOutputStream) {
        // Set our output stream
        m_d2eOutputStream = d2eOutputStream;
        if (m_d2eOutputStream != null){
            m_openedForInput = false;
            m_openedForOutput = true;
        }
        m_directives = d2eOutputStream.getDirectives();
        m_filedef = d2eOutputStream.getFileDef();
        m_fdName = d2eOutputStream.getFileDefName();
        if (m_locationName == null){
            m_locationName = d2eOutputStream.getLocationName();
        }
    }
    
    public D2EOutputStream getD2EOutputStream(){
        return m_d2eOutputStream;
    }
    
    public void setIoHandler(String iohandler){
        m_ioHandler = iohandler;
    }

    public void setDirective(String directive){
        m_directive = directive;
    }

    public void setNameOfFileDef(String nameOfFileDef) {
        m_nameOfFileDef = nameOfFileDef;
    }
    public void setStreamClass(String streamClass) {
        m_streamClass = streamClass;
    }
    
    public void setLocationName(String locationName) {
        m_locationName = locationName;
    }
    
    public boolean isInput(){
        return m_openedForInput;
    }

    public boolean isOutput(){
        return m_openedForOutput;
    }

    /**
     * Because the text is cached, changes made through the setters after the first call never
     * appear in the result.
     */
    public String getMessageString() {
        if (m_messageString == null){
            buildMessageString();
        }
        return m_messageString;
    }

    private void buildMessageString() {

        StringBuffer iofacts = new StringBuffer();
        iofacts.append(StringUtil.NEWLINE);
        iofacts.append("Source fileDef = ");
        if (m_nameOfFileDef == null){
            iofacts.append("none");
        } else {
            iofacts.append(m_nameOfFileDef);
        }
        // Always include the fileDef
        iofacts.append(" [ ");
        // This needs m_filedef, which is only set from a stream, so a stream must be given before
        // the report is built.
        iofacts.append(m_filedef.toReportString(0));
        iofacts.append(" ]");
        iofacts.append(StringUtil.NEWLINE);
        iofacts.append("Actual file = ");
        // the stream class is only reported if a job io override stream is active
        if (m_haveJobIoOverrideStream){
            // With a non-empty stream class, the class sits on its own line and the location, if
            // any, follows on the next line, indented to sit under the value.
            if((m_streamClass != null) && (m_streamClass.length() != 0)){
                // use this and the locationName
                iofacts.append(m_streamClass);
                iofacts.append(StringUtil.NEWLINE);
                if (m_locationName != null){
                    iofacts.append("              ");   
                    iofacts.append(m_locationName);
                    iofacts.append(StringUtil.NEWLINE);
                } 
            } else {
                // An empty or null stream class falls back to the same layout as the non-override
                // case. For example, directive "X" with no location name gives "X no location
                // name".
                if (m_directive != null){
                    iofacts.append(m_directive);
                } else {
                    iofacts.append(m_filedef.getDirectives());
                }
                // use the directives and the locationName
                iofacts.append(" ");
                if (m_locationName != null){
                    iofacts.append(m_locationName);
                } else {
                    iofacts.append("no location name");
                }
                iofacts.append(StringUtil.NEWLINE);
                
            }
        } else {
            // use the directives and the locationName
            if (m_directive != null){
                iofacts.append(m_directive);
            } else {
                iofacts.append(m_filedef.getDirectives());
            }
            iofacts.append(" ");
            if (m_locationName != null){
                iofacts.append(m_locationName);
            } else {
                iofacts.append("no location name");
            }
            iofacts.append(StringUtil.NEWLINE);
        }      
        iofacts.append("IoHandlerFactory = ");
        // StringBuffer.append writes "null" here if setIoHandler was never called.
        iofacts.append(m_ioHandler);
        iofacts.append(StringUtil.NEWLINE);
        m_messageString = iofacts.toString();
    }
   

}
