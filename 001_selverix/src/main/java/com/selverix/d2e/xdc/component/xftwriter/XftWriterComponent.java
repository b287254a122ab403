/*
 * Consumes a stream of Xft events and binder objects from a single upstream producer. It forwards
 * each structural event to an XftResultWriter, and in parallel writes a plain-text index file with
 * one group record per document. configure must run first: it checks the license, builds the
 * logger and writer, and stores the host, so process and finish depend on it. process then gets
 * file-start, many field and binder calls, and finally a file-end event or a null input. Either
 * ending closes the index file and reports completion to the host. Customer name, phone number and
 * the group offsets are instance state that collects across calls and is reset at each document
 * end.
 */
package com.selverix.d2e.xdc.component.xftwriter;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.pagefilter.XftApplication;
import com.selverix.d2e.transform.common.pagefilter.XftXdcAdapter;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.PageFormEntry;
import com.selverix.d2e.transform.common.pagefilter.XftFieldException;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.Component;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentConfigException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParm;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class XftWriterComponent implements Component {
   
    public static final String COMPONENT_NAME  = "xftwriter";
    /**
     * Both debug contexts are static, so every instance of this component logs through the same
     * two contexts.
     */
    private static final DebugContext processEventDc = 
           Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.XftWriterXdcAdapter.ProcessEvent");
    private static final DebugContext initDc        = 
           Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.XftWriterXdcAdapter.Init");
    
    /**
     * The single upstream producer; connect refuses a second one while this is set, matching
     * getInputCount returning 1.
     */
    private ConnectableComponent connection = null;
    private ComponentManager host = null;
    /**
     * Receives every structural event, but only while isWriterReady reports true; created in
     * configure from the cast writer parameters.
     */
    private XftResultWriter     eventHandler;
    
    private String name;
    /**
     * The first CustomerName and PhoneNumber field values seen since the last document end; both
     * are cleared after each group record is written.
     */
    private String customerName      = null;
    private String phoneNumber       = null;
    /**
     * Index file streams; non-null only between a successful FILE_START and the next FILE_END or
     * null input. Every index write checks printStream for null first.
     */
    private D2EOutputStream  outputStream;
    private PrintStream      printStream;
    /**
     * Page-derived values for the current group: groupStart holds the id of the first page after a
     * DOCUMENT binder (reset to -1 there), and groupEnd is overwritten by each page's timestamp.
     */
    private long             groupStart;
    private long             groupEnd;
    private FileDefList      fileDefList;

    private ComponentParmHandler2 parameters    = null;
    private AbstractSelverixLogger  logger;
    
    public XftWriterComponent() {
    }

    @Override
    public void disconnect( ConnectableComponent c ) {
        // Compares by identity, so disconnecting some other component leaves the current producer
        // attached.
        if ( c == connection ) {
            connection = null;
        }
    }

    @Override
    public ComponentResult getResult() {
        // A consumer with no outputs has no result to hand downstream, consistent with
        // getOutputCount returning 0.
        return null;
    }

    @Override
    public String getDescription() {
        return "Xft Xml Generator";
    }

    @Override
    public int getOutputCount() {
        return 0;
    }

    @Override
    public void stop() {
    }

    @Override
    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.GENERATOR;
    }

    @Override
    public void finish() {
        // Uses the host saved by configure; calling this before configure has succeeded throws a
        // NullPointerException.
        host.componentFinished( this );
    }

    @Override
    public void configure( String name, ParmHandler parms, ComponentManager host) throws ComponentConfigException {

        DebugContext dc = initDc;
        dc.entry();

        try {
            // The license is checked before anything else is set up; any failure, including an
            // invalid license, leaves the component unconfigured and is wrapped as a
            // ComponentConfigException.
            parameters = ComponentIdParmHandler.getInstance().getComponentByKey(COMPONENT_NAME);
            validateLicense( parameters );
        } catch (Exception e) {
            throw new ComponentConfigException( e );
        }
        // The logger is built from the host argument, before the cast below, so it exists even
        // when the parameter cast later fails.
        JobLogEntry        jle     = new JobLogEntry(host.getJobRecord(), parameters.getName(), name );
        Report             report  = ReportFactory.getReport(host.getJob().getJobId());
        logger = new LogMessageHandler( jle, report );
        try {
            // The parameters must be XftWriterParm; if not, host and name stay unset and
            // configuration fails.
            XftWriterParm       xftWriterParm  = (XftWriterParm)parms;
            this.fileDefList = xftWriterParm.getFdODIndex();
            this.eventHandler = new XftResultWriter( xftWriterParm, host.getIoUtility());
            this.host = host;
            this.name = name;
        } catch (ClassCastException e) {
            ComponentConfigException ce = new ComponentConfigException(e);
            dc.exception( ce );
            throw ce;
        }
        dc.exit();

    }

    @Override
    public int getInputCount() {
        return 1;
    }

    @Override
    public void connect(ConnectableComponent c) throws ComponentException {
        // Only one producer may feed this component; a second connect throws without replacing the
        // first.
        if ( connection != null ) {
            throw new ComponentException(new Message(GeneratorMessages.TOO_MANY_PRODUCERS, c, getTypeName()));
        }
        connection = c;

    }

    @Override
    public void process( ComponentKind ckDataIn,
                              ConnectableComponent childComponent) {

        DebugContext dc = processEventDc;
        dc.entry();

        XftEvent       event;
        PageFormEntry  formEntry;
        XftApplication builder = null;
        String         fieldValue;
        String         fieldName;
        
        try {
            // A null input marks the end of the stream: it flushes the writer and index file the
            // same way FILE_END does, then reports completion.
            if ( ckDataIn == null ) {
                if (eventHandler.isWriterReady() ) {
                    eventHandler.endFile(null);
                }
                if ( printStream != null ) {
                    // PrintStream does not throw on I/O errors and only sets an internal flag;
                    // checkError flushes and reads that flag, so a failed write is logged here
                    // rather than lost.
                    if ( printStream.checkError() ) {
                        logger.logMessage( new Message( JobMessages2.GENERIC_ERROR, "Error writing index file" ) );
                    }
                    printStream = null;
                    try {
                        // Failures while closing are ignored; the stream reference is cleared
                        // regardless, so later index writes are skipped.
                        outputStream.close();
                    } catch( Exception e ) {}
                    outputStream = null;
                }
                host.componentFinished(this);
            } else if ( ckDataIn.getKind() == ComponentKind.EVENT_TYPE ) {
                event = (XftEvent)ckDataIn;
                // The level check avoids building the log string when tracing is off.
                if (dc.isEnabled(9)) {
                    dc.log( 9, "Xft Event type=" + event.getKind2());
                }
                try {
                    // dispatch on the numeric Xft event type
                    switch (event.getKind2()) {
                    case XftEvent.FILE_START: // file start
                        // The writer is started before the index file is opened, so a failure to
                        // open the index file does not stop writer output.
                        eventHandler.beginFile(event);
                        try {
                            // Opens a new index file and writes its header lines; from here on,
                            // group records are appended at each END_OF_DOCUMENT binder.
                            outputStream = host.getIoUtility().createOutputStream( fileDefList );
                            printStream = new PrintStream( outputStream );
                            printStream.println("COMMENT: OnDemand Generic Index File Format");
                            printStream.println("COMMENT: This file has been generated by the acmesoft process (d2e Vision)");
                            printStream.println("CODEPAGE: 1208");
                        } catch (Exception e) {
                            dc.exception( e );            
                            // without an index file named, none is written
                            if ( fileDefList.getEntryCount() > 0 ) {
                                host.logJobError( this, new Message( JobMessages2.GENERIC_ERROR, e.getLocalizedMessage()), e );
                            }
                        }
                        break;
                    case XftEvent.FILE_END: // file end
                        if (eventHandler.isWriterReady()) {
                            eventHandler.endFile(event);
                        }
                        if ( printStream != null ) {
                            if ( printStream.checkError() ) {
                                logger.logMessage( new Message( JobMessages2.GENERIC_ERROR, "Error writing index file" ) );
                            }
                            printStream = null;
                            try {
                                outputStream.close();
                            } catch( Exception e ) {}
                            outputStream = null;
                        }
                        // Completion is reported on the file-end event as well as on null input;
                        // each path closes the index file first.
                        host.componentFinished(this);
                        break;
                    case XftEvent.DOCUMENT_START:
                        if (eventHandler.isWriterReady())
                         {
                            eventHandler.writeDocumentStart(event);
                        }
                        break;
                    case XftEvent.DOCUMENT_END:
                        if (eventHandler.isWriterReady()) {
                            eventHandler.writeDocumentEnd(event);
                        }
                        break;
                    case XftEvent.SECTION_START:
                        if (eventHandler.isWriterReady() ) {
                            eventHandler.writeSectionStart(event);
                        }
                        break;
                    case XftEvent.SECTION_END:
                        if ( eventHandler.isWriterReady() ) {
                            eventHandler.writeSectionEnd(event);
                        }
                        break;
                    case XftEvent.PAGE_END:
                        if (eventHandler.isWriterReady()) {
                            eventHandler.writePageEnd(event);
                        }
                        break;
                    case XftEvent.TABLE_START:
                        if (eventHandler.isWriterReady()) {
                            // The page builder is only available when the producer is an
                            // XftXdcAdapter; for any other producer the writer receives null.
                            if (connection instanceof XftXdcAdapter) {
                                builder = ((XftXdcAdapter)connection).getBuilder(); 
                            }
                            eventHandler.writeTableStart(event,builder);
                        }
                        break;
                    case XftEvent.TABLE_END:
                        if ( eventHandler.isWriterReady()) {
                            eventHandler.writeTableEnd(event);
                        }
                        break;
                    case XftEvent.TABLE_ROW:
                        if (eventHandler.isWriterReady()) {
                            eventHandler.writeRow( event );
                        }
                        break;
                    case XftEvent.FIELD_PROCESSED: // field
                        if (eventHandler.isWriterReady() ) {
                            eventHandler.writeField( event );
                        }
                        // Field values are collected from the form entry whether or not the writer
                        // is ready, so the index record does not depend on the writer.
                        formEntry = event.getFormEntry();
                        if ( formEntry != null ) {
                            fieldName = formEntry.getName();
                            fieldValue = formEntry.getResult().getResultString();
                            // Only the first occurrence per group is kept, because the field stays
                            // set until the END_OF_DOCUMENT binder clears it.
                            if (customerName == null && fieldName.equals("CustomerName")) {
                                customerName = fieldValue;
                            }
                            if (phoneNumber == null && fieldName.equals("PhoneNumber"))
                            {
                                // Removes only space characters, not other whitespace: a value of
                                // "555 12 34" becomes "5551234".
                                phoneNumber = "";
                                for( int i=0; i<fieldValue.length(); i++ ) {
                                    if ( fieldValue.charAt(i) != ' ') {
                                        phoneNumber += fieldValue.charAt(i); 
                                    }
                                }
                            }
                        }
                        break;
                    default: 
                    }
                } catch (XftFieldException e) {
                    // Field, locator and writer errors are logged and the event is dropped, so
                    // processing continues with the next event; anything else falls to the outer
                    // Throwable handler.
                    logger.logMessage( e.getUserMessage() );
                } catch (PageLocatorException e) {
                    logger.logMessage( e.getUserMessage() );
                } catch (XftWriteException e) {
                    logger.logMessage( e.getUserMessage() );
                }
            } else if (ckDataIn.getKind() == ComponentKind.BINDER_TYPE) {
                XifBinder binder = (XifBinder)ckDataIn;
                if ( binder.getBinderType() == XifBinder.PAGE) {
                    XifPage page = (XifPage)binder;
                    // Only the first page after a DOCUMENT binder sets groupStart; later pages in
                    // the same document only move groupEnd.
                    if ( groupStart == -1L ) {
                        groupStart = page.getId();
                    }
                    groupEnd   = page.getTimestamp();
                } else if ( binder.getBinderType() == XifBinder.DOCUMENT ) {
                    // A new document starts a new group, so both bounds are cleared before its
                    // pages arrive.
                    groupStart = -1L;
                    groupEnd   = -1L;
                } else if ( binder.getBinderType() == XifBinder.END_OF_DOCUMENT ) {
                    // Write index record array for a grouped record.
                    if ( printStream != null ) {
                        printStream.println("COMMENT: ---------------------------------------------");
                        printStream.println("GROUP_FIELD_NAME:CustomerName");
                        printStream.print("GROUP_FIELD_VALUE:");
                        try {
                            // The name is written as raw UTF-8 bytes, not through the stream's
                            // default encoding. A null name throws NullPointerException, which is
                            // caught here and replaced by the fallback text.
                            printStream.write(customerName.getBytes("UTF-8"));
                        } catch (Exception e) {
                            printStream.print("??? Unable to convert into UTF-8 ???");
                        }
                        printStream.println("");
                        printStream.println("GROUP_FIELD_NAME:PhoneNumber");
                        printStream.println("GROUP_FIELD_VALUE:"+phoneNumber);
                        printStream.println("GROUP_OFFSET:"+groupStart);
                        // Length is the difference of the two stored values: with groupStart 100
                        // and groupEnd 350 the record says GROUP_LENGTH:250.
                        printStream.println("GROUP_LENGTH:"+(groupEnd-groupStart));
                        printStream.println("GROUP_FILENAME:StackedPages.bin");
                   }
                   // Cleared even when no index file is open, so values never carry over into the
                   // next document's group.
                   customerName = null;
                   phoneNumber  = null;
                }
            }
        } catch (Throwable t) {
            // Catches everything, so process never throws to its caller; failures are reported
            // through the host's job error log instead.
            dc.exception(t);
            Message m = new Message( JobMessages2.GENERIC_ERROR, t.getLocalizedMessage());
            host.logJobError( this,  m,  t );
        }
        dc.exit();
    }

    /**
     * Reports this component as a consumer; it produces no output for other components.
     */
    public ComponentApi.ComponentType getComponentType() {
        return ComponentApi.CONSUMER;
    }

    public String getName3() {
        return name;
    }

    public void start3() {
    }

    @Override
    public String getTypeName() {
        return COMPONENT_NAME;
    }

    @Override
    public void pause() {
    }

    @Override
    public ComponentParmHandler2 getParmSet() {
        // Returns the handler looked up in configure; it is null until configure has run.
        return parameters;
        
    }

    
    // Verifies the license checksum, host, platform, expiry date and licensed component.
    private final void validateLicense( ComponentParmHandler2 parms ) throws Exception {
        // Throws InvalidLicenseException at the first failed check, in this order: checksum, host,
        // platform, expiry and component. Any other exception propagates to configure, which wraps
        // it.
        LoggedMessage msg;
        boolean ok;

        // Host address and platform are read before the checks; if reading os.name throws, the
        // platform stays an empty string.
        String hostAddress = HostAddress.getHostAddress();
        String platform = "";

        D2eProcess tmp = D2eProcess.getInstance();
        LicenseParmHandler lic = tmp.getProcessInfo().getLicense();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            // The hash input is a fixed prefix followed by the license fields in a fixed order;
            // changing the order or any field gives a different digest, so the stored checksum
            // would no longer match.
            StringBuffer hashBuffer = new StringBuffer("acmesoft");
            hashBuffer.append(lic.getProduct());
            hashBuffer.append(lic.getCustomer());
            hashBuffer.append(BooleanParser.toString(lic.getEval()));
            hashBuffer.append(lic.getConfigId());
            hashBuffer.append(BooleanParser.toString(lic.isAuditRequired()));

            int count = lic.getHostCount();
            for (int i = 0; i < count; ++i) {
                hashBuffer.append(lic.getHost(i));
            }

            count = lic.getPlatformCount();
            for (int i = 0; i < count; ++i) {
                hashBuffer.append(lic.getPlatform(i));
            }

            count = lic.getComponentsCount();
            for (int i = 0; i < count; ++i) {
                hashBuffer.append(lic.getComponents(i));
            }

            hashBuffer.append(lic.getDate().getDay());
            hashBuffer.append(lic.getDate().getMonth());
            hashBuffer.append(lic.getDate().getYear());
                		
            byte [] hashBytes;
            try {
                hashBytes = md.digest(hashBuffer.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT,e.toString());
                throw new InvalidLicenseException(msg);
            }

            // The stored checksum is hex text, converted to bytes so it can be compared with the
            // raw digest; arrays of different length never compare equal.
            byte[] checksumBytes = Translate.hexStringToBytes(lic.getChecksum());

            if (!MessageDigest.isEqual(hashBytes,checksumBytes)) {
                msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
                throw new InvalidLicenseException(msg);
            }
        } catch (NoSuchAlgorithmException e) {
            msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT,e.toString());
            throw new InvalidLicenseException(msg);
        }

        ok = true;
        // An empty host list puts no limit on hosts; otherwise the local address must equal one
        // entry exactly.
        if (lic.getHostCount() != 0) {
            ok = false;
            for (int i = 0; i < lic.getHostCount(); ++i) {
                if (hostAddress.equals(lic.getHost(i))) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < lic.getHostCount(); ++i) {
                    buf.append(lic.getHost(i)+", ");
                }
                // Removes the trailing ", " left by the loop: hosts "a" and "b" build "a, b, " and
                // the message shows "a, b". The list cannot be empty here, because this branch
                // needs a non-zero host count.
                buf.delete(buf.length()-2,buf.length());
                msg = new LoggedMessage(LicenseMessages.INVALID_HOST, buf.toString(), hostAddress);
                throw new InvalidLicenseException(msg);
            }
        }

        try {
            platform = System.getProperty("os.name");
        } catch (Exception e) {
        }
                
        ok = true;
        // Same rule as for hosts: an empty platform list allows any platform, and otherwise
        // os.name must match an entry exactly.
        if (lic.getPlatformCount() != 0) {
            ok = false;
            for (int i = 0; i < lic.getPlatformCount(); ++i) {
                if (platform.equals(lic.getPlatform(i))) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < lic.getPlatformCount(); ++i) {
                    buf.append(lic.getPlatform(i)+", ");
                }
                buf.delete(buf.length()-2,buf.length());
                msg = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, buf.toString(), platform);
                throw new InvalidLicenseException(msg);
            }
        }
                
        Calendar cal = Calendar.getInstance();
        DateParmHandler date = lic.getDate();
        // The license date is placed into a calendar that keeps the current time of day, so expiry
        // is compared to the millisecond.
        cal.set(date.getYear(), date.getMonth(), date.getDay());
        
        long now = Calendar.getInstance().getTime().getTime();
        long then = cal.getTime().getTime();
        // A negative difference means the license date is already past; for example a date 1000 ms
        // before now gives -1000 and is reported as expired.
        if (then-now < 0) {
            msg = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
            throw new InvalidLicenseException(msg);
        }

        int count = lic.getComponentsCount();
        // Unlike hosts and platforms, an empty component list never matches, so a license listing
        // no components always fails this check.
        ok = false;
        // The part name comes from the parameter handler found in configure; the cast requires
        // that handler to be a ComponentParmHandler.
        String part = ((ComponentParmHandler)parms).getPart();
        for (int i = 0; i < count; ++i) {
            if (part.equals(lic.getComponents(i))) {
                ok = true;
                break;
            }
        }
        if (!ok) {
            msg = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, part);
            throw new InvalidLicenseException(msg);
        }
    }
    
    public AbstractSelverixLogger getLogger() {
        // Null until configure has built the logger.
        return logger;
    }
}
