/*
 * Splits an incoming stream of pages and events into logical documents and forwards them
 * downstream, wrapping each group of pages in a start-document binder and an end-of-document
 * binder. process sends each item to processXifBinder or processXftEvent. These decide from the
 * configured break mode (page count, page groups, document change, section change, field change or
 * field equals) when splitDocument should close the current document, and sendPage opens the next
 * document when the next page arrives. The counters, the documentStarted flag and the buffering
 * flag are shared by all these steps. sendEvent is the single output point: it forwards each item,
 * or holds it while buffering is set until sendStartDocument or a kind 7 event releases it. start3
 * must run before any events so the counters are reset and fieldValues exists, and configure
 * checks the license before it accepts the parameters.
 */
package com.selverix.component.docbreak;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifBinder;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.VariableStringParser;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.common.ConnectableComponent;
import com.selverix.d2e.xdc.component.docbreak.parm.BreakMode;
import com.selverix.d2e.xdc.component.docbreak.parm.RegexBreakParm;
import com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler;

import gnu.regexp.RE;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

public class DocBreaking extends AbstractComponent{

    /**
     * One debug context per method, so tracing can be switched on for each method separately by
     * its name.
     */
    private final static DebugContext processEventDebug         = Debug.getDC(DocBreaking.class.getName() +".processEvent");
    private final static DebugContext processXifBinderDebug     = Debug.getDC(DocBreaking.class.getName() +".processXifBinder");
    private final static DebugContext processXftEventDebug      = Debug.getDC(DocBreaking.class.getName() +".processXftEvent");
    private final static DebugContext sendEventDebug            = Debug.getDC(DocBreaking.class.getName() +".sendEvent");
    private final static DebugContext sendPageDebug             = Debug.getDC(DocBreaking.class.getName() +".sendPage");
    private final static DebugContext sendStartDocumentDebug    = Debug.getDC(DocBreaking.class.getName() +".sendStartDocument");
    private final static DebugContext sendEndDocumentDebug      = Debug.getDC(DocBreaking.class.getName() +".sendEndDocument");
    private final static DebugContext splitDocumentDebug        = Debug.getDC(DocBreaking.class.getName() +".splitDocument");

    public final static String COMPONENT_NAME = "docbreaking";

    /**
     * These delimiters mark variables in the document name template, for example {DOCNO} or
     * {FLD:ACCOUNT}.
     */
    private final static char   OPEN_DELIMITER      = '{';
    private final static char   CLOSE_DELIMITER     = '}';
                                    
    /**
     * A template variable with this prefix is replaced by the stored value of the named field, so
     * {FLD:ACCOUNT} reads the entry stored under "ACCOUNT". The prefix match is case-sensitive,
     * while the other variable names are matched ignoring case.
     */
    private final static String FIELD_PREFIX        = "FLD:";
    private final static String PAGE_NUMBER_VARIABLE= "PAGENO";
    private final static String DOC_NUMBER_VARIABLE = "DOCNO";
    private final static String SECTION_VARIABLE    = "SECTION";
    private final static String DOC_VARIABLE        = "DOC";

//  state
    private RegexBreakParm  parms;

    /**
     * Counts every page sent in the run and is reset only by start3. It supplies {PAGENO} and the
     * level test in isBreakPoint.
     */
    private int filePageCount;          // the page number on the file
    /**
     * Reset to 0 when each document starts or ends, so after sendPage increments it, it equals the
     * number of pages in the current document.
     */
    private int docPageCount;           // the document page number
    /**
     * Incremented before the name is built, so the first document gets {DOCNO} 1.
     */
    private int documentCount;          // the number of logical documents.
    private boolean documentStarted;    // true if a document has been started
    /**
     * Used only in FIELD_CHANGE mode. It stays null until the first value arrives, so that first
     * value never triggers a split.
     */
    private String lastFieldValue;      // last Xft Field value seen

    /**
     * Keys are the field names found in the template by start3. Values are updated from field
     * events and reset to "" after each document starts, and only fields already present as keys
     * are captured.
     */
    private Hashtable fieldValues;
    private String docName;
    private String sectionName;

    /**
     * Items held by sendEvent while buffering is set. They are flushed in arrival order by
     * sendStartDocument, or by a kind 7 event once a document is open.
     */
    private ArrayList bufferedEvents = new ArrayList();
    /**
     * Becomes true at the first sendStartDocument, after which a DOCUMENT binder no longer turns
     * buffering on. start3 does not reset it.
     */
    private boolean documentNamed = false;
    private boolean buffering = false;

    public DocBreaking() {
    }

    /**
     * The license is checked before the handler is stored. Any failure, including a
     * ClassCastException when the handler is not a RegexBreakParm, is wrapped in a
     * ComponentException.
     */
    public void configure(String name, ParmHandler handler, ComponentManager manager) throws ComponentException {
        try {
            super.initialize(name, manager);
            validateLicense(super.parmSet);
            this.parms = (RegexBreakParm)handler;
        } catch (Exception e) {
            throw new ComponentException(e);
        }
    }

    public ComponentResult getResult() {
        return null;
    }

    /**
     * Entry point for each item from the producer. A null kind marks the end of the input.
     */
    public void process(ComponentKind kind, ConnectableComponent producer) {
        DebugContext debug = processEventDebug;
        debug.entry();

        try {
            if (debug.isEnabled(5)) {
                debug.log(5, "event=" + kind + " : producer=" + producer);
            }

            // If we received null, there are no more events to process
            if (kind == null) {
                // An open document is closed first, so downstream sees its end binder before the
                // end-of-input null.
                if (documentStarted){
                    sendEndDocument(new EndOfDocumentBinder());
                }
                // The null goes through sendEvent, so it is held instead of forwarded if buffering
                // is still set.
                sendEvent(kind);
                super.context.componentFinished(this);
            }else{

                // Items are dispatched by their kind, and any kind other than a binder or an event
                // is passed on unchanged.
                if (kind.getKind() == ComponentKind.BINDER_TYPE) {

                    // Process the Binder
                    processXifBinder((XifBinder)kind);

                } else if (kind.getKind() == ComponentKind.EVENT_TYPE){

                    processXftEvent((XftEvent)kind);

                }else{
                    sendEvent(kind);
                }
            }
        }catch (Throwable t){
            debug.exception(t);
            Message msg = new Message(JobMessages2.GENERIC_ERROR, t.getLocalizedMessage());
            ((SelverixJob)super.context).logJobError(this,msg,t);
        }

        debug.exit();
    }

    private void processXifBinder(XifBinder binder) {
        DebugContext debug = processXifBinderDebug;
        debug.entry();

        if (debug.isEnabled(5)) {
            debug.log(5, "binder=" + binder.getBinderType().getName());
        }


        // With logical document breaks included, each upstream document boundary is honoured: the
        // open document is closed and a new one is started and named from the template. Otherwise
        // the binder is dropped, and until some document has been named, later items are buffered
        // so they follow the start binder that sendPage creates.
        if (binder.getBinderType() == XifBinder.DOCUMENT){
            if (((DocBreakingParmHandler)parms).getIncludeLogicalDocBreaks()){
                if (documentStarted){
                    sendEndDocument(new EndOfDocumentBinder());
                }
                sendStartDocument((XifDocument)binder);
            }else{
                if (!documentNamed){
                    buffering = true;
                }
            }

        }else if (binder.getBinderType() == XifBinder.END_OF_DOCUMENT){

            if (((DocBreakingParmHandler)parms).getIncludeLogicalDocBreaks()){    
                if (documentStarted){
                    sendEndDocument((EndOfDocumentBinder)binder);                    
                }
            }

        }else if (binder.getBinderType() == XifBinder.PAGE){
            XifPage page = (XifPage) binder;

            // The end-of-file page closes any open document, is forwarded without being counted,
            // and reports the component as finished.
            if (page.isEndOfFile()){
                if (documentStarted){
                    sendEndDocument(new EndOfDocumentBinder());
                }
                sendEvent(page);
                super.context.componentFinished(this);
            }else{
                // The page group test runs before the page is sent, so the page that starts a
                // group opens the new document.
                if (((DocBreakingParmHandler)parms).getMode() == BreakMode.PAGE_GROUPS){
	                if (isBreakPoint(page.getPageGroup())){
	                    splitDocument();
	                }
                }

	            sendPage(page);                

                // The count test runs after sending, so the split closes a full document. With a
                // count of 3, pages 1 to 3 are sent, docPageCount reaches 3, the end binder
                // follows, and page 4 starts document 2 through sendPage.
                if (((DocBreakingParmHandler)parms).getMode() == BreakMode.PAGE_COUNT){
	                if (docPageCount == ((DocBreakingParmHandler)parms).getPageCount()){
	                    splitDocument();
	                }
                }
            }
        }else{
            sendEvent(binder);
        }
        debug.exit();
    }

    /**
     * Events are identified by getKind2 codes. Every event is forwarded at the end, after any
     * split it triggers, so it follows that split's end binder.
     */
    private void processXftEvent(XftEvent xftevent){
        DebugContext debug = processXftEventDebug;
        debug.entry();

        if (debug.isEnabled(5)) {
            debug.log(5, "xftevent=" + xftevent.getKind2());
        }

        // Kind 6 starts buffering. Kind 7 ends it only when a document is open, and flushes the
        // held events in order. With no document open, buffering stays on until sendStartDocument
        // clears it.
        if (xftevent.getKind2() == 6){ 
            buffering = true;  // buffer events until an event of kind 7 arrives
        }

        if (xftevent.getKind2() == 7){
            if (documentStarted){ 

                buffering = false;

                for (int i = 0; i < bufferedEvents.size(); i++) {
                    sendEvent((ComponentKind)bufferedEvents.get(i));    
                }            
                bufferedEvents.clear();
            }
        }

        // Kinds 2 and 4 record the names used by {DOC} and {SECTION}. Kinds 3 and 5 cause a split
        // only in DOCUMENT_CHANGE or SECTION_CHANGE mode.
        if (xftevent.getKind2() == 2){
            docName = xftevent.getDocumentName();  // Document Name
        }else if (xftevent.getKind2() == 3){
            if (((DocBreakingParmHandler)parms).getMode() == BreakMode.DOCUMENT_CHANGE){
                splitDocument();
            }
        }else if (xftevent.getKind2() == 4){
            sectionName = xftevent.getSectionName();    // Section Name
        }else if (xftevent.getKind2() == 5){
            if (((DocBreakingParmHandler)parms).getMode() == BreakMode.SECTION_CHANGE){
                splitDocument();
            }
        }else if (xftevent.getKind2() == 11){
            // Kind 11 carries a field: its name comes from getFormName and its value from the
            // result string of the form entry.
            String fieldName = xftevent.getFormName();
            String fieldValue = null;

            if (debug.isEnabled(9)) {
                debug.log(9, "fieldName=" + fieldName);
            }
            // Only fields referenced in the template are stored. If reading the value fails, the
            // failure is logged and the value stays null, which leaves the stored entry unchanged.
            if (fieldValues.get(fieldName) != null){
                try {
                    fieldValue = xftevent.getFormEntry().getResult().getResultString();
                    fieldValues.put(fieldName, fieldValue);
                    if (debug.isEnabled(9)) {
                        debug.log(9, "put fieldValue=" + fieldValue);
                    }
                }catch (Exception e){
                    debug.exception(e);
                }
            }
            if (((DocBreakingParmHandler)parms).getMode() == BreakMode.FIELD_CHANGE || 
                ((DocBreakingParmHandler)parms).getMode() == BreakMode.FIELD_EQUALS){


                if (fieldName.equals(((DocBreakingParmHandler)parms).getFieldName())){

                    debug.log(9, "found doc breaking field");


                    // The value read above is reused if present. Otherwise it is read here,
                    // because the break field need not appear in the template.
                    if (fieldValue == null) {
	                    try {
		                    fieldValue = xftevent.getFormEntry().getResult().getResultString();
	                    } catch (Exception e) {
		                    debug.exception(e);
		                    fieldValue = null;
	                    }
                    }

                    if (fieldValue != null){
                        if (((DocBreakingParmHandler)parms).getMode() == BreakMode.FIELD_CHANGE){
                            debug.log(9, "test field change : last=" + lastFieldValue + " : new=" + fieldValue );
                            // A split happens only when the value differs from the previous one.
                            // For the values A, A, B, the document ends just before B's event is
                            // forwarded, and B becomes the value to compare against.
                            if (lastFieldValue != null && !lastFieldValue.equals(fieldValue)){
                                splitDocument();
                            }
                            lastFieldValue = fieldValue;
                        }else{
                            debug.log(9, "test field equals : parm=" + ((DocBreakingParmHandler)parms).getFieldValue() + " : new=" + fieldValue );
                            // Every occurrence of the configured value ends the current document,
                            // so repeated matches split each time a document is open.
                            if (fieldValue.equals(((DocBreakingParmHandler)parms).getFieldValue())){
                                splitDocument();
                            }
                        }
                    }
                }
            }
        }
        sendEvent(xftevent);

        debug.exit();
    }

    // Ends the current document so that the next page starts a new one.
    private void splitDocument(){
        DebugContext debug = splitDocumentDebug;
        debug.entry();

        // Buffering is cleared for a moment so the end binder goes straight downstream instead of
        // queuing behind held events. It is then restored so later events keep being held.
        boolean wasBuffering = buffering;
        if (wasBuffering) {
            buffering = false;
        }
        // Splitting with no document open does nothing, so breaks that follow each other never
        // produce empty documents.
        if (documentStarted){
            sendEndDocument(new EndOfDocumentBinder());
        }
        if (wasBuffering) {
            buffering = true;
        }

        debug.exit();
    }

    /**
     * Called for a DOCUMENT binder when logical breaks are included, or by sendPage with an empty
     * XifDocument when a page arrives and no document is open.
     */
    private void sendStartDocument(XifDocument doc){
        DebugContext debug = sendStartDocumentDebug;
        debug.entry();

        // Buffering is cleared first so the start binder and the flushed events are sent
        // downstream.
        buffering = false;    // stop buffering xft events
        documentCount++;

        if (debug.isEnabled(9)) {
            debug.log(9, "documentcount=" + documentCount);
        }

        VariableStringParser vsp;
        vsp = new VariableStringParser();

        // Preprocess the output name
        BuildDocNameCallback callback = new BuildDocNameCallback();

        try {
            // The template is expanded with the current state. Field values are those captured
            // since the last start, so a field seen just before a break names the new document.
            // {PAGENO} already includes the page that triggered the start: for
            // "inv_{DOCNO}_{PAGENO}", a second document starting at file page 4 gets "inv_2_4".
            vsp.parse(((DocBreakingParmHandler)parms).getDocumentName(),
                      OPEN_DELIMITER, CLOSE_DELIMITER, callback);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputName = callback.getResult();
        if (debug.isEnabled(9)) {
            // This logs the name the binder carried before it is replaced below.
            debug.log(9, "outputname=" + doc.getOutputName());
        }

        doc.setOutputName(outputName);
        sendEvent(doc);
        documentNamed = true;
        documentStarted = true;
        docPageCount = 0;

        // Items held while no document was open are sent right after the start binder, ahead of
        // the first page.
        if (bufferedEvents.size() > 0){
            debug.log(5, "Sending {0} buffered events", String.valueOf(bufferedEvents.size()));
            for (int i = 0; i < bufferedEvents.size(); i++) {
                sendEvent((ComponentKind)bufferedEvents.get(i));    
            }
            bufferedEvents.clear();
            debug.log(5, "Finished sending buffered events.");
        }

        // Every value is reset to "" but the keys are kept, so the next document's name uses only
        // values seen after this point and those fields go on being captured.
        Enumeration fields = fieldValues.keys();
        while (fields.hasMoreElements()) {
            Object key = fields.nextElement();
            fieldValues.put(key,"");
        }

        debug.exit();
    }

    private void sendEndDocument(EndOfDocumentBinder doc){
        DebugContext debug = sendEndDocumentDebug;
        debug.entry();

        sendEvent(doc);
        documentStarted = false;
        docPageCount = 0;

        debug.exit();
    }

    /**
     * The page is counted for the file first. A document is opened if none is open, and then the
     * page is numbered within the document.
     */
    private void sendPage(XifPage page){
        DebugContext debug = sendPageDebug;
        debug.entry();

        filePageCount++;

        if (!documentStarted){
            debug.log(9, "start new document");
            sendStartDocument(new XifDocument(""));
        }

        docPageCount++;

        if (debug.isEnabled(9)) {
            debug.log(9, "docpagecount=" + docPageCount + " : filepagecount=" + filePageCount);
        }

        // The page gets its position within the current document. For example, the third page of
        // any document gets 3, whatever its position in the file.
        page.setPageCount(docPageCount);
        sendEvent(page);

        debug.exit();
    }

    private void sendEvent(ComponentKind event){
        DebugContext debug = sendEventDebug;
        debug.entry();

        if (buffering){
            if ( debug.isEnabled( 5 )) {
                debug.log( 5, "Buffering event=" + event);
            }
            bufferedEvents.add(event);
        }else{
            if ( debug.isEnabled( 5 )) {
                debug.log( 5, "Sending event=" + event);
            }

            // When no downstream component is connected, the item is discarded.
            if (super.downstream != null){
                super.downstream.process( event, this );
            }
        }

        debug.exit();
    }    

    /**
     * Resets the counters for a run. It must be called before processing, because processXftEvent
     * reads fieldValues.
     */
    public void start3(){
        filePageCount = 0;
        docPageCount = 0;
        documentCount = 0;
        documentStarted = false;
        lastFieldValue = null;

        // determine the Xft fields and add to fieldValues list
        this.fieldValues = new Hashtable();

        // Preprocess the output name
        VariableStringParser vsp = new VariableStringParser();
        // The template is scanned once to register each FLD: variable as a key with an empty
        // value; only these fields are captured later.
        try {
            vsp.parse(((DocBreakingParmHandler)parms).getDocumentName(),
                      OPEN_DELIMITER, CLOSE_DELIMITER, new BuildFieldsCallback());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getDescription() {
        return "Breaks the print stream into documents based on Xft fields, sections or pagecount.";
    }

    public ComponentApi.ComponentCategory getComponentCategory() {
        return ComponentApi.TOOL;
    }

    public String getTypeName() {
        return COMPONENT_NAME;
    }

    public void finish() {
        super.context.componentFinished(this);
    }

    /**
     * A page group node marks a break only when its level equals the number of the page about to
     * be sent. That number is filePageCount + 1, because sendPage increments the count afterwards.
     * With patterns, only the first pattern matching the node name is tested; without patterns,
     * any node qualifies. For example, when page 5 arrives, filePageCount is 4 and a node of level
     * 5 breaks. A null node never breaks.
     */
    private boolean isBreakPoint(ConfigNode node) {
    	boolean result = false;

    	if (node != null) {
            RE[] pgRegEx = parms.getPatterns();
            if (pgRegEx != null) {
                for (int i = 0; i < pgRegEx.length; i++) {
                    if (pgRegEx[i].isMatch(node.getName())) {
                        if (node.getLevel() == filePageCount + 1) {
                            result = true;
                        }
                        break;
                    }
                }	    
            } else {
                if (node.getLevel() == filePageCount + 1) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * Used only by start3 to collect the field names. Literal text is ignored.
     */
    private class BuildFieldsCallback implements VariableStringParser.ICallback{

        public void variable(String name) {
            if (name.startsWith(FIELD_PREFIX)){
                String fieldName = name.substring(FIELD_PREFIX.length());
                getFieldValues(DocBreaking.this).put(fieldName,"");
            }
        }
        public void text(String text) { }
    }

    /**
     * Builds the output name by copying the literal text and substituting the variables. Unknown
     * variable names add nothing, and a null value such as an unset {DOC} or an unregistered field
     * appends the text null.
     */
    private class BuildDocNameCallback implements VariableStringParser.ICallback {

        private StringBuffer text;

        BuildDocNameCallback() {
            text = new StringBuffer();
        }

        public void text(String s) {
            text.append(s);
        }

        public void variable(String name) {
            if (name.startsWith(FIELD_PREFIX)){
                String fieldName = name.substring(FIELD_PREFIX.length());
                String fieldValue = (String)getFieldValues(DocBreaking.this).get(fieldName);
                text.append(fieldValue);
            }else if (name.equalsIgnoreCase(DOC_NUMBER_VARIABLE)){
                text.append(getDocumentCount(DocBreaking.this));
            }else if (name.equalsIgnoreCase(PAGE_NUMBER_VARIABLE)){
                text.append(getFilePageNumber(DocBreaking.this));
            }else if (name.equalsIgnoreCase(DOC_VARIABLE)){
                text.append(getDocName(DocBreaking.this));
            }else if (name.equalsIgnoreCase(SECTION_VARIABLE)){
                text.append(getSectionName(DocBreaking.this));
            }

        }

        public String getResult() {
            return text.toString();
        }
    }

    /**
     * Recomputes a SHA digest over a fixed prefix followed by the license fields in a fixed order,
     * and compares it with the stored hex checksum. It then checks the host, the platform, the
     * expiry date and the component. Changing the fields or their order changes the digest, so the
     * stored checksum would no longer match.
     */
    private final void validateLicense(ComponentParmHandler2 parms) throws Exception {
        String host               = HostAddress.getHostAddress();
        String platform           = "";
        D2eProcess.getInstance();
		LicenseParmHandler licenseParms = D2eProcess.getProcessInfo().getLicense();

    	try {
    		MessageDigest md = MessageDigest.getInstance("SHA");
    		StringBuffer sb = new StringBuffer("<LICENSE_SALT>");
    		sb.append( licenseParms.getProduct()         );
    		sb.append( licenseParms.getCustomer()        );
    		sb.append( BooleanParser.toString( licenseParms.getEval()   ) );
    		sb.append( licenseParms.getConfigId()        );
    		sb.append( BooleanParser.toString( licenseParms.isAuditRequired() ) );

    		int howMany = licenseParms.getHostCount();
    		for (int i=0; i<howMany; i++) {
    			sb.append( licenseParms.getHost(i) );
    		}

    		howMany = licenseParms.getPlatformCount();
    		for (int i=0; i<howMany; i++) {
    			sb.append( licenseParms.getPlatform(i) );
    		}

    		howMany = licenseParms.getComponentsCount();
    		for (int i=0; i<howMany; i++) {
    			sb.append( licenseParms.getComponents(i) );
    		}

    		sb.append( ( (DateParmHandler)licenseParms.getDate() ).getDay()   );
    		sb.append( ( (DateParmHandler)licenseParms.getDate() ).getMonth() );
    		sb.append( ( (DateParmHandler)licenseParms.getDate() ).getYear()  );

            byte[] mydigest = null;
            try {
                mydigest = md.digest(sb.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LoggedMessage message = new LoggedMessage( LicenseMessages.LICENSE_CORRUPT, e.toString() );
                throw new InvalidLicenseException( message );
            }
            byte[] digest = Translate.hexStringToBytes(licenseParms.getChecksum());
    		// MessageDigest.isEqual compares the two whole arrays, so a checksum of a different
    		// length also fails.
    		if( !MessageDigest.isEqual(mydigest, digest) ) {
        		LoggedMessage message = new LoggedMessage( LicenseMessages.LICENSE_CORRUPT );
        		throw new InvalidLicenseException( message );
    		}

        } catch ( NoSuchAlgorithmException e ) {
            LoggedMessage message = new LoggedMessage( LicenseMessages.LICENSE_CORRUPT, e.toString() );
    		throw new InvalidLicenseException( message );
    	}


        // check host
		int licenseHostCount = licenseParms.getHostCount();
		// An empty host list allows any host. Otherwise the local address must equal one of the
		// entries exactly.
		boolean validHost = licenseHostCount == 0 ? true : false;
		for( int i=0; i<licenseHostCount; i++ ) {
			if (host.equals( licenseParms.getHost (i) ) ) {
			    validHost = true;
			    break;
			}
		}

		if ( !validHost) {
		    StringBuffer hosts = new StringBuffer();
		    for (int i = 0; i < licenseHostCount; i++){
		        hosts.append(licenseParms.getHost(i) + ", ");
		    }
		    // Removes the trailing ", ". The list cannot be empty here, because an empty list
		    // counts as valid.
		    hosts.delete(hosts.length()-2, hosts.length());
		    LoggedMessage message = new LoggedMessage( LicenseMessages.INVALID_HOST, hosts.toString(), host );
 		throw new InvalidLicenseException( message );
		}

        // The os.name system property must exactly match one listed platform, unless no platforms
        // are listed.
        try {
            platform = System.getProperty( "os.name" );
        } catch ( Exception e ) {
            platform = "";
        }

        int licensePlatformCount = licenseParms.getPlatformCount();
        boolean validPlatform = licensePlatformCount == 0 ? true : false;
        for( int i=0; i<licensePlatformCount; i++ ) {
            if ( platform.equals( licenseParms.getPlatform(i) ) ) {
                validPlatform = true;
                break;
            }
        }

        if ( !validPlatform ) {
            StringBuffer platforms = new StringBuffer();
            for (int i = 0; i < licensePlatformCount; i++){
                platforms.append(licenseParms.getPlatform(i) + ", ");
            }
            platforms.delete(platforms.length()-2, platforms.length());
            LoggedMessage message = new LoggedMessage( LicenseMessages.INVALID_PLATFORM, platforms.toString(), platform );
            throw new InvalidLicenseException( message );
        }


    	   // The calendar keeps the current time of day and takes the license date. A negative
    	   // difference from now means that date has passed, and the license is reported as
    	   // expired.
    	   Calendar cal = Calendar.getInstance();
    	   DateParmHandler dph = (DateParmHandler)licenseParms.getDate();
    	   cal.set( dph.getYear(), dph.getMonth(), dph.getDay() );

       long current = Calendar.getInstance().getTime().getTime();
    	   long remaining = cal.getTime().getTime() - current;
       if ( remaining < 0) {
    		   LoggedMessage message = new LoggedMessage( LicenseMessages.LICENSE_EXPIRED );
    		   throw new InvalidLicenseException( message );
    	   }

        // Unlike hosts and platforms, an empty component list rejects everything: the part name
        // from the parameter set must appear in the list.
        int licenseComponentCount = licenseParms.getComponentsCount();
        boolean validComponent = false;

        String iclass = ( (ComponentParmHandler)parms ).getPart();
        for ( int i=0; i<licenseComponentCount; i++ ) {
            if ( iclass.equals( licenseParms.getComponents( i ) ) ) {
            	validComponent = true;
            	break;
            }
        }

        if ( !validComponent ) {
        	LoggedMessage message = new LoggedMessage( LicenseMessages.FEATURE_NOT_LICENCED, iclass );
        	throw new InvalidLicenseException( message );
        }

    }

    /**
     * These static accessors let the inner callbacks read the state of the outer instance passed
     * to them.
     */
    static Hashtable getFieldValues(DocBreaking db) {
        return db.fieldValues;
    }

    static int getDocumentCount(DocBreaking db) {
        return db.documentCount;
    }

    static int getFilePageNumber(DocBreaking db) {
        return db.filePageCount;
    }

    static String getDocName(DocBreaking db) {
        return db.docName;
    }

    static String getSectionName(DocBreaking db) {
        return db.sectionName;
    }
}
