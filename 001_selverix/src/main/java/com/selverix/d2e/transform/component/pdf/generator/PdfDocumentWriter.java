/*
 * Writes one PDF document to the component's output stream: writeHeader emits the header,
 * writePage runs once per page and writeTrailer finishes the file, and they must run in that order
 * because finishing the first page switches numbering and queuing modes. Every object goes through
 * writeObject, which records its byte offset in a cross-reference table and, when encryption is
 * on, encrypts everything except the encryption dictionary. Shared resources, fonts and resource
 * dictionaries are numbered when first requested and written when the page that completes them, or
 * the trailer, reaches them. When linearizing, object numbers are provisional (negative or above
 * OBJECT_NUMBER_BASE) and are mapped through objectNumberMap and pageBase at the end, after which
 * the trailer rearranges the seekable stream and patches recorded stubs.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.D2ESeekableBufferedOutputStream;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.fontmap.ImageContext;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.LayoutNode;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.LinearizedHeader;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfEncryptionDictionary;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PrintingEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.EncryptionStrengthEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.PagemodeEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.ChangesAllowedEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfPermissionsParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.StreamedOutputOptionsParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.BookmarksEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.Options128BitParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.EncryptionParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.OpenActEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler2;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Writes through the inherited outputStream; the linearized path casts that stream to
 * D2EFilterOutputStream to seek, read back and change its length.
 */
public class PdfDocumentWriter extends AbstractMetaComponent {

    /**
     * Exposes the scratch buffer that writeObject serializes each object into before copying it to
     * the output stream and resetting it.
     */
    public D2eByteArrayOutputStream  getBuffer() {
        return buffer;
    }

//==============================================
//======== Stub location methods ===============
//==============================================
    // records the location of an object number that was unknown at the time it was written
    // so that it can be patched later
    public void addStubLocation(long byteOffset, int value) {
        // The stored position is the stream's current byte count plus byteOffset, so callers pass
        // the distance from the current end of output to the placeholder; value is the provisional
        // number to resolve later.
        long currentByteCount = super.outputStream.getByteCount();
        // Entries are appended in call order and writeTrailer replays them in that same order with
        // relative seeks, so each stub must lie at or after the end of the text written for the
        // one before it.
        stubLocations.add(new StubLocation(currentByteCount + byteOffset, value));
    }

    // moves pos bytes from the current offset and overwrites the stub with the value, or "null %" if it is 0
    public long writeStubValue(long pos, int value) throws IOException {
        ((D2EFilterOutputStream) super.outputStream).seekFromCurrent(pos);
        // A value of 0 means writeTrailer found no final number, so a null reference is written;
        // the percent sign begins a PDF comment, so any leftover placeholder characters after it
        // on that line are not read as tokens.
        if(value != 0){
         String s = "" + value;
            super.outputStream.write(s.getBytes());
        }else{
            String s2 = "null " +"%";
            super.outputStream.write(s2.getBytes());
        }
         // Returns the absolute offset just after the written text; writeTrailer subtracts it from
         // the next stub's position to get the next relative seek.
         return ((D2EFilterOutputStream)super.outputStream).getCurrentOffset();
     }

    /**
     * Returns one shared indirect reference per distinct resource dictionary, comparing entries
     * rather than identity, so equal dictionaries from different pages get the same reference. A
     * new dictionary gets its number from allocateObjectNumber, which is negative in a linearized
     * file; writeTrailer later gives every reference that is still negative a real number and
     * writes its dictionary.
     */
    IndirectReference resolveRef(PdfName pdfName, PdfDictionary val){
        Vector drs = null;
        // PdfName.FONT is compared by identity, so only that exact constant selects
        // directResources; every other name searches indirectResources.
        drs = (pdfName == PdfName.FONT) ? directResources : indirectResources;
        Enumeration dre = drs.elements();
        IndirectReference indRef = null;
        // The loop stops at the first match, so when several stored dictionaries have equal
        // entries the earliest one's reference is returned.
        while( indRef == null && dre.hasMoreElements()){
            PdfDictionary ds =  (PdfDictionary)dre.nextElement();
            if(ds.hasSameEntries(val)){
                indRef = (IndirectReference) resourceRefs.get(ds);
                // After the first page of a non-linearized file, a matched reference that still
                // carries a negative number is given the number stored for it in objectNumberMap.
                if(finishing && !linearized && indRef.getObjectNumber() < 0){
                    Integer numval =new Integer(indRef.getObjectNumber());
                    indRef.setObjectNumber((Integer)objectNumberMap.get( numval ));
                }
            }
        }
        // No match: the dictionary itself becomes the key in resourceRefs and is appended to the
        // searched list, so later callers with equal entries find it.
        if(indRef == null){
            indRef = new IndirectReference(allocateObjectNumber(), this);
            resourceRefs.put(val, indRef);
            drs.add(val);
        }
        return indRef;
    }


    public boolean isLinearized(){
        return linearized;
    }
    /**
     * Debug contexts per method; entry and exit bracket each traced method, and level-9 checks
     * gate the extra log lines.
     */
    private static final DebugContext classLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.xg");
    private static final DebugContext getResourceLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.getResource");
    private static final DebugContext getResourceObjectLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.getResourceObject");
    private static final DebugContext addPageLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.addPage");
    private static final DebugContext writePostambleLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.writePostamble");
    private static final DebugContext writePageLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.writePage");
    private static final DebugContext writePreambleLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.writePreamble");
    private static final DebugContext writeLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.write");
    private static final DebugContext passFirstPageLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.passFirstPage");
    /**
     * The PDF 1.4 header line followed by a comment line of non-ASCII characters, the usual marker
     * that the file holds binary data.
     */
    private static final byte[] headerBytes = PdfObject.toLatin1Bytes("%PDF-1.4\n%âãÏÓ\n");
    /**
     * Passed to PdfPageTree as its pool size.
     */
    private static final int poolSize = 10;
    private PdfGenerator context;
    private PdfIndirectObject xrefObject;
    /**
     * The document catalog; its number comes from nextObjectNumber in the constructor, so in a
     * linearized file it is a provisional number above OBJECT_NUMBER_BASE that writeTrailer maps.
     */
    private PdfAnnotation catalog;
    /**
     * Non-null only when encryption is on; writeObject does not encrypt this one object, and both
     * trailers refer to it.
     */
    PdfIndirectObject encryptionObject;
    PdfEncryptionDictionary encryption;
    /**
     * Maps a resource key to the indirect object wrapping its LazyReference; addResource fills it
     * and findResourceObject reads it, both under the map's own lock.
     */
    private HashMap resourceMap = new HashMap();
    /**
     * Every resource object in creation order; the first linearized page and writeTrailer each
     * copy it to an array under its lock before iterating.
     */
    private ArrayList resourceObjects = new ArrayList();
    /**
     * Page tree builder: writePage adds each page dictionary number with addEntry and uses the
     * returned number as the page's Parent, and writeTrailer builds the tree and takes its last
     * offset as the Pages root.
     */
    private PdfPageTree xrefBuilder;
    /**
     * offsets holds positions of main-section objects; firstPageOffsets, created only when
     * linearizing, receives the linearization header and every later object once writeTrailer
     * switches activeOffsets to it.
     */
    private XrefTable offsets;
    private XrefTable firstPageOffsets;
    private XrefTable activeOffsets;     // points to either offsets or firstPageOffsets whichever is current
    /**
     * Provisional numbers in a linearized file start just above this value; mapObjectNumber turns
     * num into num - OBJECT_NUMBER_BASE + pageBase, so 100000003 with pageBase 51 becomes 54.
     */
    public static final int   OBJECT_NUMBER_BASE = 100000000;
    /**
     * Last number handed out by nextObjectNumber; the constructor sets it to 0 for a
     * non-linearized file, startFinishing resets it to 0 after the first linearized page, and
     * writeTrailer rewinds it for reordered outlines.
     */
    private int objectCounter = OBJECT_NUMBER_BASE;
    /**
     * Counts down from -1 on each allocateDeferredNumber call, so negative numbers never repeat
     * within one document.
     */
    private int nextNegativeNumber = -1;        // used for requesting a negative number which will be assigned later
    /**
     * Stays 0 while pages are written; writeTrailer sets it to the page-tree total, then one past
     * the outline root, and finally to the linearization header's number before remapping.
     */
    private int pageBase = 0;                   // base added when mapping provisional object numbers
    private int pagesWritten = 0;               //Number of pages written
    private long bytesWritten = 0L;             //Number of bytes written
    private int idCounter = 0;                  //Serial number of named items
    /**
     * Number of the first page's dictionary; the open action refers to it, and in a linearized
     * file it is mapped to its final number and placed first in pageObjectNumbers.
     */
    private int firstObjectNumber = 0;
    private int unusedCounter = 0;
    /**
     * Embedded font objects held back until hasFlags reports true; writePage writes and removes
     * them as they become ready, and writeTrailer writes whatever remains.
     */
    private ArrayList deferredObjects = new ArrayList();
    private D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);
    /**
     * Linearized only: objects that arrived ahead of the next expected number, kept in ascending
     * number order so writeObject can emit them in sequence.
     */
    private ArrayList deferredWrites = null;
    /**
     * Linearized only: everything passed to writeObject before the first page finishes, including
     * the catalog, the encryption object and the first page's own objects; writeTrailer writes
     * them right after the linearization header, once pageBase is final.
     */
    private ArrayList beforePageObjects = null;
    private int lastWrittenNumber = 0;          // used in writeObject to check for objects being written in wrong order
    private boolean  finishing = false;         // set once the first page has been written
    private long headerEnd;                     // file offset after the header
    private long firstPageEnd;                  // end of the linearization header object
    private long firstPageStart;                // start of the linearization header object
    private long firstXrefStart;                // start of the hint stream
    private long mainXrefStart;                 // start of the first page xref section
    private long mainSectionStart;              // start of the main xref section
    private long fileEnd;                       // last file offset
    boolean rewriting = false;                  // set on during linearization rewrite
    PdfOffsetTableWriter hintStream = null;                  // hint stream for linearized PDF
    PdfTrailer mainXref = null;
    PdfTrailer firstPageXref = null;
    ArrayList pageObjectNumbers = null;           // first object number of each page
    ArrayList pageObjectDeltas = null;            // number of objects of each page
    ArrayList pageByteLengths = null;             // byte length of each page
    /**
     * MD5 digest computed in the constructor when encrypting or linearizing; it is passed to
     * computeEncryption and added as the trailers' ID entry.
     */
    byte[] fileIdDigest = null;                      // fileId for encryption and linearization
    boolean encrypted = false;                     // document has encryption
    boolean linearized = false;                  // PDF file is linearized
    boolean reorderPages = false; // set when the page mode shows bookmarks
    /**
     * Resource objects created before the first page finished; writePage hands them to
     * page.assignObjectNumbers in a linearized file.
     */
    Vector pendingResources = new Vector();
    /**
     * Resolved resource types whose finishWrite has run in the non-linearized trailer, so each
     * type is finished and written only once.
     */
    ArrayList writtenResources = new ArrayList();
    /**
     * Value of objectCounter when the first page finished; writeTrailer reuses it to number
     * reordered outline objects in the provisional range.
     */
    int resetNumber;
    /**
     * Set only when linearizing; toString returns it, so a non-linearized writer's toString
     * returns null.
     */
    String versionString;
    /**
     * Created lazily by getImageObject; maps an image description to its Type3FontWriter.
     */
    Hashtable imageCache = null;
    /**
     * Placeholders recorded by addStubLocation and overwritten at the end of a linearized
     * writeTrailer.
     */
    ArrayList stubLocations = new ArrayList();
    private static final String ENCRYPTION_PARAM_KEY = "PdfEncryptionParm";
    /**
     * Searched by resolveRef to share references: font dictionaries in directResources, others in
     * indirectResources, with resourceRefs mapping each stored dictionary to its reference.
     */
    Vector directResources = new Vector();
    Vector indirectResources = new Vector();
    Hashtable resourceRefs = new Hashtable();

    /**
     * Used in versionString and mixed into the file identifier digest.
     */
    int documentId;

    // maps provisional object numbers to the object numbers in the output document
    Hashtable objectNumberMap = new Hashtable();

    /**
     * Constructs a PdfDocumentWriter.
     */
    PdfDocumentWriter(PdfGenerator pdfGenerator, XifDocument xi, int id, ObjectQueue q) {
        super(pdfGenerator, xi, id, q);
        DebugContext log = classLog;
        log.entry();
        context = pdfGenerator;
        documentId = id;
        offsets = new XrefTable();
        // Linearization allocates the lists that track page numbering and deferred writes; without
        // it objectCounter restarts at 0, so each number is final as soon as it is handed out.
        LinearizationParmHandler lin = (LinearizationParmHandler) ((PdfGeneratorParmHandler) context.getParms()).getLinearization();

        if (lin.getEnabled()) {
            linearized = true;
            deferredWrites = new ArrayList();
            beforePageObjects = new ArrayList();
            firstPageOffsets = new XrefTable();
            pageObjectNumbers = new ArrayList();
            pageObjectDeltas = new ArrayList();
            pageByteLengths = new ArrayList();
            versionString = "PDF-" + documentId;
        } else {
            objectCounter = 0;
        }
        activeOffsets = offsets;
        // Allocated before the catalog: in a non-linearized file they get 1 and 2; in a linearized
        // file this one is negative and resolved later by getOrAssignNumber, while the catalog
        // gets a provisional number above the base.
        xrefObject = new PdfIndirectObject(allocateObjectNumber(),pdfGenerator.getSettings());
        catalog = new PdfAnnotation();
        catalog.setObjectNumber(nextObjectNumber());

        // Pages that come with no document binder first give a null document.
        Object enParmHandler = xi == null ? null : xi.getObject(ENCRYPTION_PARAM_KEY);
        EncryptionParmHandler encryptionParamHandler;
        // A PdfPermissionsParmHandler stored on the document overrides the generator-wide
        // encryption settings; anything else, including a null document, falls back to the
        // generator's parameters.
        if(enParmHandler != null && (enParmHandler instanceof PdfPermissionsParmHandler)){
           encryptionParamHandler =(PdfPermissionsParmHandler) enParmHandler;
        }else{
          encryptionParamHandler =  ((PdfGeneratorParmHandler) context.getParms()).getEncryption();
        }

        if (encryptionParamHandler.getEncryptionStrength() !=  EncryptionStrengthEnum.NONE) {
            encrypted = true;
            encryption = new PdfEncryptionDictionary();
            encryption.setOwnerPassword(encryptionParamHandler.getOwnerPassword());
            encryption.setUserPassword(encryptionParamHandler.getUserPassword());
            // 40-bit: each option that is set calls the matching allow method; options that are
            // not set add nothing.
            if (encryptionParamHandler.getEncryptionStrength() ==  EncryptionStrengthEnum.BIT_40) {
                Options40BitParmHandler2 o40 = encryptionParamHandler.getOptions40Bit();
                if (o40.isAllowPrint()) {
                    encryption.allowPrint();
                }
                if (o40.isAllowChange()) {
                    encryption.allowChange();
                }
                if (o40.isAllowSelect()) {
                    encryption.allowSelect();
                }
                if (o40.isAllowNotes()) {
                    encryption.allowNotes();
                }
            }
            // 128-bit: accessibility is denied unless allowed, and each changes-allowed choice
            // maps to a set of allow and deny calls; any value other than the four named ones
            // takes the last branch, which allows changes and notes but denies form fill and
            // assembly.
            if (encryptionParamHandler.getEncryptionStrength() ==  EncryptionStrengthEnum.BIT_128) {
                encryption.set128BitEncryption();
                Options128BitParmHandler o128 = encryptionParamHandler.getOptions128Bit();
                if (!o128.getAllowAccessibility()) {
                    encryption.denyAccessibility();
                }
                if (o128.getAllowSelect()) {
                    encryption.allowSelect();
                }
                ChangesAllowedEnum allowed = o128.getChangesAllowed();
                if (allowed == ChangesAllowedEnum.NONE) {
                    encryption.denyChange();
                    encryption.denyFormFill();
                    encryption.denyAssembly();
                } else if (allowed == ChangesAllowedEnum.COMMENT_AUTHORING) {
                    encryption.allowNotes();
                    encryption.denyFormFill();
                    encryption.denyAssembly();
                } else if (allowed == ChangesAllowedEnum.FORM_FIELD_FILL) {
                    encryption.denyAssembly();
                } else if (allowed == ChangesAllowedEnum.DOCUMENT_ASSEMBLY) {
                    encryption.denyFormFill();
                } else {
                    encryption.allowChange();
                    encryption.allowNotes();
                    encryption.denyFormFill();
                    encryption.denyAssembly();
                }

                // Printing is granted only for FULLY_ALLOWED, or for LOW_RESOLUTION together with
                // denyHighRes; any other value adds no print permission.
                PrintingEnum prt = o128.getPrinting();
                if (prt == PrintingEnum.FULLY_ALLOWED) {
                    encryption.allowPrint();
                } else if (prt == PrintingEnum.LOW_RESOLUTION) {
                    encryption.allowPrint();
                    encryption.denyHighRes();
                }
            }

            // Numbered after the catalog; writeHeader writes it, and writeTrailer maps its number
            // before the trailers refer to it.
            encryptionObject = new PdfIndirectObject(nextObjectNumber(),encryption);
        }

        xrefBuilder = new PdfPageTree(this, poolSize);

        if (log.isEnabled(9)) {
            log.log(9, toString());
        }

        if(encrypted || linearized){
            try {
                // MD5 over "PDF-", the document id and the current time in milliseconds, so two
                // runs of the same document get different identifiers; the digest has to exist
                // before computeEncryption is called with it.
                MessageDigest md = MessageDigest.getInstance("MD5");
                fileIdDigest = md.digest(("PDF-" +documentId + System.currentTimeMillis()).getBytes("UTF-8"));
                if(encrypted) encryption.computeEncryption(fileIdDigest);
            }
            catch (Exception e) {
            }
        }
        log.exit();
    }

    /**
     * Allocates the next unused PDF name.
     *
     * @return The allocated PDF name.
     */
    synchronized public PdfName nextPdfName() {
        // Names run I1, I2, ... in call order; the counter belongs to this writer, so each
        // document starts again at I1.
        return new PdfName("I" + (++idCounter));
    }

    public synchronized int nextObjectNumber() {
        // Pre-increment: with the counter at 0 the first call returns 1; in a linearized file the
        // counter starts at OBJECT_NUMBER_BASE, so the first call returns 100000001.
        return ++objectCounter;
    }

    public Hashtable getObjectNumberMap(){
        return objectNumberMap;
    }

    public int getObjectNumberBase(){
          return OBJECT_NUMBER_BASE;
    }
    /**
     * Maps a provisional object number to its output object number.
     */

    public int mapObjectNumber(int num){
        // Three ranges: above the base a provisional number becomes num - OBJECT_NUMBER_BASE +
        // pageBase; a negative number is looked up or given a new number; zero, ordinary positive
        // numbers and the base itself pass through unchanged.
        if(num > OBJECT_NUMBER_BASE){
            return num- OBJECT_NUMBER_BASE + pageBase;
        }else{
            if(num  < 0){
                return getOrAssignNumber(num);}
            else{
               return num;
            }
        }
    }

    /**
     * Only linearized files keep a mapping; otherwise the number is already final. With create
     * false an unknown number is returned unchanged; with create true the next counter value is
     * stored for it. The map's lock covers both check and insert, so two threads cannot bind
     * different numbers to one key.
     */
    public int lookupObjectNumber(int num, boolean create) {
        if (!linearized) return num;
        Integer pn = new Integer(num);
        int result = num;
        synchronized (objectNumberMap) {
             if(objectNumberMap.containsKey(pn)){
               result =((Integer) objectNumberMap.get(pn)).intValue();
            }else if (create) {
                  result = nextObjectNumber();
                objectNumberMap.put(pn,new Integer(result));
             }
        }
        return result;
    }

    public int getOrAssignNumber(int num) {
        if (!linearized) return num;
        return lookupObjectNumber(num, true);
    }


     /**
      * Allocates a PDF object number. When building a linearized file, the number is negative;
      * unless unknown is true, its output number is assigned at once.
      */
         public synchronized int allocateDeferredNumber(boolean unknown) {
         // In a linearized file the first two calls return -1 and -2; with unknown false the
         // negative number is bound at once to the next counter value, otherwise its output number
         // is chosen later by getOrAssignNumber or the trailer.
         if (!linearized) return nextObjectNumber();
         int num =  nextNegativeNumber--;
         if(!unknown)   objectNumberMap.put(new Integer(num), new Integer(nextObjectNumber()));
         return num;
       }

     /**
      * Allocates a PDF object number whose output number is not yet assigned.
      * @return The object number allocated
      */
     public int allocateObjectNumber() {
       if (!linearized) return nextObjectNumber();
         return allocateDeferredNumber(true);
     }

     /**
      * Returns the generator's LazyReference for the resource and makes sure this writer has an
      * indirect object for it; the object is looked up under the type-prefixed key km but stored
      * under res.getKey(), which is also the key findResourceObject uses.
      */
     LazyReference addResource(String key, PdfName type) {
        DebugContext log = getResourceLog;
        log.entry();
        // The type name comes first, so one key used for a font and for another type yields two
        // separate resources.
        String km = type.getName()+key;
        LazyReference res = context.getOrCreateResource(key, type, km);
         synchronized (resourceMap) {
             PdfIndirectObject db = (PdfIndirectObject) resourceMap.get(km);
             if (db == null) {
                 // Allocate the object number for the resource.
                 int objectNumber = allocateObjectNumber();
                 // The number comes from allocateObjectNumber, negative when linearizing, and is
                 // replaced when the first linearized page or writeTrailer writes the object.
                 PdfIndirectObject pdfObj = new PdfIndirectObject(objectNumber, res);
                 // Only objects created before startFinishing also go to pendingResources, which
                 // writePage passes to page.assignObjectNumbers.
                 resourceMap.put(res.getKey(), pdfObj);

                 // Add the resource to the list of objects.
                 resourceObjects.add(pdfObj);
                 // Add pending object if still defining resources

                 if (finishing==false) synchronized (pendingResources) { pendingResources.add(pdfObj); }
             }
         }
         log.exit();
         return (res);
     }

     /**
      * Returns null when the reference's key was never registered with this writer.
      */
     PdfIndirectObject findResourceObject(LazyReference key) {
         DebugContext log = getResourceObjectLog;
         log.entry();
         PdfIndirectObject val = null;
         synchronized (resourceMap) {
             val = (PdfIndirectObject) resourceMap.get(key.getKey());
         }
         log.exit();
         return (val);
     }


     public String toString() {
         return versionString;
     }

  /**
   * Every object in the document is emitted through here; bytesWritten and the active offset table
   * advance with each write.
   */
  void writeObject(PdfIndirectObject obj) throws IOException {
    writeLog.entry();

    int objnum = obj.getObjectNumber();
    // Linearized objects must go out in ascending number; the branches below queue, renumber or
    // hold back an object until its turn. Non-linearized objects skip straight to the write at the
    // end.
    if (linearized) {
     // Until the first page is finished nothing is written: the catalog, encryption object and
     // first-page objects wait in beforePageObjects so writeTrailer can place them after the
     // linearization header.
     if(pagesWritten < 1){       //first page not started
          beforePageObjects.add(obj);
          return;
     }

     // Provisional numbers above the base are mapped with the current pageBase, and the object's
     // number is changed in place.
     if(objnum > OBJECT_NUMBER_BASE ) {
       objnum = mapObjectNumber(objnum);
       obj.setObjectNumber(objnum);
     }

    // A negative number is resolved and the object rewrapped under its final number, then sent
    // through the same checks again.
    if(objnum < 0)  {
       writeObject(new PdfIndirectObject(getOrAssignNumber(objnum), obj.getObject()));
       return;
    }

    // Example: last written 5 and object 7 arrives, so 7 is held; 6 then arrives and is written
    // directly; when 9 arrives the loop writes the held 7 before holding 9. The check is skipped
    // during the rewrite pass.
    if (objnum > lastWrittenNumber+1 && !rewriting) {
      int i=0;
      while (i < deferredWrites.size()){
             if(((PdfIndirectObject) deferredWrites.get(i)).getObjectNumber() <= lastWrittenNumber+1) {
                  PdfIndirectObject dw = (PdfIndirectObject) deferredWrites.get(i);
                  deferredWrites.remove(i);
                  writeObject( dw);
             } else i++;
      }

      // Sorted insert; if an object with the same number is already waiting, the new one is
      // dropped and the queued one kept.
      for (i=0; i < deferredWrites.size(); i++) {
          int num = ((PdfIndirectObject) deferredWrites.get(i)).getObjectNumber();
          if (num > objnum)break;
          if (num == objnum) return;
      }
      deferredWrites.add(i, obj);
      return;
    }

   }

      // Also runs for non-linearized files, where the order is not checked.
      lastWrittenNumber = objnum;

      // During the rewrite the offsets are already final and shifted, so writing the header and
      // hint stream a second time must not record them again.
      if (!rewriting) activeOffsets.setOffset(objnum, bytesWritten);

      if (encryptionObject != null && encryptionObject != obj) {
        obj.encrypt(encryption);
      }
      // bytesWritten advances by the length writeTo reports, and the next object's recorded offset
      // is taken from it.
      long len = obj.writeTo(buffer);
      buffer.writeTo(super.outputStream);
      buffer.reset();

    bytesWritten += len;
     context.getStatistics().addBytes(len);
     }


  // called after the first page has been written
     public void startFinishing() {
     passFirstPageLog.entry();
     // Called by writePage once the first page dictionary is written. resetNumber keeps the
     // provisional counter for reordered outlines; a non-linearized file forgets shared resource
     // dictionaries so later pages register fresh ones, while a linearized file restarts numbering
     // at 0 for the main section.
     resetNumber = objectCounter;
     lastWrittenNumber = 0;
     finishing = true;

         if (!linearized) {
           resourceRefs.clear();
           directResources.clear();
           indirectResources.clear();
         } else {
           objectCounter = 0;
         }
         passFirstPageLog.exit();

     }

     public boolean isFinishing() {
     return finishing;
     }

     /**
      * Writes one page in a fixed order: waiting fonts that became ready, this page's ready fonts,
      * non-embedded fonts, bookmark dictionaries, on the first linearized page every resource,
      * then the content stream, other objects and finally the page dictionary.
      */
     protected void writePage(PageWriter pageWriter, TransformPage transformPage) throws IOException {
         DebugContext log = writePageLog;
         log.entry();
         PdfPage page = (PdfPage) transformPage;
         // The page dictionary's number is taken first, so later objects on this page number after
         // it.
         int onum = nextObjectNumber();
        if (firstObjectNumber == 0) firstObjectNumber = onum;
         // From the third page on, the gap between this page's dictionary number and the previous
         // one is the previous page's object count; pages starting at 1 and 9 give a delta of 8.
         // The first page is added at index 0 by writeTrailer.
         if (linearized && pagesWritten > 0) {
             if (pageObjectNumbers.size() > 0) {
                  Integer ival = (Integer) pageObjectNumbers.get(pageObjectNumbers.size() - 1);
                  pageObjectDeltas.add(new Integer(onum-ival.intValue()));
             }
             pageObjectNumbers.add(new Integer(onum));
         }

         PdfDictionary pd = page.getDictionary();
         // The Parent entry points at the number the page tree returns for this page.
         pd.put(PdfName.PARENT, new IndirectReference(xrefBuilder.addEntry(onum), this));

         int i=0;
         // Fonts that were held back are written as soon as their flags are known. Written entries
         // are taken out of the list, so neither later pages nor writeTrailer write them again.
         while(i < deferredObjects.size()) {
            PdfIndirectObject obj = (PdfIndirectObject) deferredObjects.get(i);
            PdfFontFile fd = (PdfFontFile) obj.getObject();
            if(fd.hasFlags()){
               fd.setReference(xrefBuilder.lookup(fd.getGlyphCount()), this);
               writeObject(obj);
               deferredObjects.remove(i);
               continue;
            }
            i++;
         }

        ArrayList nonEmbeddedFonts = new ArrayList();
        ArrayList others = new ArrayList();
        // Sorts this page's objects: non-font objects are written after the content stream;
        // embedded fonts are written now only when their flags are known and their glyph count is
        // within the page count, otherwise deferred; non-embedded fonts build their dictionary and
        // are written once numbering is done.
        for (i=0; i < page.getObjects().size();i++) {
             PdfIndirectObject obj = (PdfIndirectObject) page.getObjects().get(i);
             PdfObject val = obj.getObject();

             if(!(val instanceof PdfFontFile)) {
                   others.add(obj);
             }else{
                 PdfFontFile fd = (PdfFontFile) val;
                 if(fd.isEmbedded()){
                     int gc = fd.getGlyphCount();
                     if(fd.hasFlags() &&  gc <= page.getPageCount()){
                           fd.setReference(xrefBuilder.lookup(gc), this);
                           writeObject(obj);
                     }else{
                           deferredObjects.add(obj);
                     }
                 }else{
                           nonEmbeddedFonts.add(obj);
                           fd.buildDictionary();
                 }
             }
        }
        // In a linearized file the page numbers its own objects from onum, including the
        // non-embedded fonts and pending resources, and returns the new counter value.
        if(linearized){
          objectCounter = page.assignObjectNumbers(onum, nonEmbeddedFonts, pendingResources);
        }

    i=0;
    while (i < nonEmbeddedFonts.size()) {
                writeObject((PdfIndirectObject) nonEmbeddedFonts.get(i));
                i++;
            }

     // Bookmark entries arrive in pairs, an IndirectReference followed by the PdfDictionary
     // written under its number, so the loop steps by two and reads i+1.
     Object[] bookmarks = page.getWrittenObjects();
      if(bookmarks != null) {
        for (i = 0; i < bookmarks.length; i+= 2) {
                    IndirectReference nr = (IndirectReference) bookmarks[i];
                    PdfDictionary dt = (PdfDictionary) bookmarks[i+1];
                    writeObject(new PdfIndirectObject(nr.getObjectNumber(), dt));
                }
      }

        // on the first page of a linearized file write all resource objects
        if (linearized && pagesWritten == 0) {
                // Only on the first linearized page: every resource known so far is given a final
                // number, prepared with beforeWrite and written; since pagesWritten is still 0,
                // they are queued with the first-page objects.
                Object [] oth;
                synchronized (resourceObjects) {
                    oth = resourceObjects.toArray();
                }
                for(int  oi=0; oi <  oth.length; oi++){
                    PdfIndirectObject obj = (PdfIndirectObject) oth[oi];
                    LazyReference res = (LazyReference) obj.getObject();
                    PdfWritable rd = res.get();
                    if (obj.getObjectNumber() < 0) obj.setObjectNumber(getOrAssignNumber(obj.getObjectNumber()));
                    rd.beforeWrite(this);
                    if(log.isEnabled(9))log.log(9,"Writing resource object", obj.getObjectNumber());
                    writeObject(obj);
                    if(!linearized)writtenResources.add(res.getResolvedType());
                }
       }


        // The content stream is written under the content object number that the page supplies.
        PdfStream contentStream = page.getContentStream();
        int nn = page.getPageObjectNumber();
        writeObject(new PdfIndirectObject(nn, contentStream));

         for (i = 0; i < others.size(); i++) {
            writeObject((PdfIndirectObject) others.get(i));
        }
         // The page dictionary comes last, and only then does pagesWritten rise, so in a
         // linearized file every object of the first page is queued as a before-page object.
         writeObject(new PdfIndirectObject(onum, pd));
         pagesWritten++;
         if(pagesWritten == 1)startFinishing();
         log.exit();
     }


     /**
      * Finishes the document: writes remaining shared resources, deferred fonts, the outline, page
      * tree and info object, assigns final numbers and writes the cross-reference sections and
      * trailers. For a linearized file it then reorders the stream so that the header object,
      * first-page xref, first-page objects and hint stream follow the file header.
      */
     protected void writeTrailer() throws IOException {
         DebugContext log = writePostambleLog;
         log.entry();
         int i=0;

         AcrobatOpenParmHandler acrobat = ((PdfGeneratorParmHandler) context.getParms()).getAcrobatOpen();
         // When an open action is configured, the catalog gets an entry named after it that points
         // at the first page dictionary.
         if (!((PdfOpenActParmHandler) acrobat.getPdfOpenAct()).getOpenAct().equals(OpenActEnum.NONE)) {
          catalog.addNamedArrayEntry(acrobat.getPdfOpenAct().toString(), new IndirectReference(firstObjectNumber,this));
         }

       try {
                 // Resource dictionaries shared through resolveRef that still carry negative
                 // numbers get real numbers now; in a linearized file the mapping is also recorded
                 // so stubs that used the negative number resolve to it.
                 Enumeration ed = resourceRefs.keys();
                  while (ed.hasMoreElements()) {
                          PdfDictionary dt = (PdfDictionary) ed.nextElement();
                          IndirectReference dref = (IndirectReference)resourceRefs.get(dt);
                          if (dref.getObjectNumber() < 0) {
                                  int dno = nextObjectNumber();
                          if(linearized) objectNumberMap.put(new Integer(dref.getObjectNumber()), new Integer(dno));
                          dref.setObjectNumber(dno);
                          PdfIndirectObject ptv = new PdfIndirectObject(dno, dt);
                          writeObject(ptv);
                          }
                  }



                PdfIndirectObject obj;

                Object[] oth = null;
                synchronized (resourceObjects) {
                    oth =   resourceObjects.toArray();
                }

                i = 0;
                // Resources whose LazyReference is already fulfilled are skipped. An unnumbered
                // one is numbered, may adjust objectCounter, is prepared and written; in a
                // non-linearized file each resolved type also gets finishWrite and a write, once
                // per type as tracked in writtenResources.
                while(i < oth.length) {
                    obj = (PdfIndirectObject) oth[i];
                    LazyReference res = (LazyReference) obj.getObject();
                    if(res.isFulfilled()){i++;
                    continue;
                    }
                    PdfWritable rd = res.get();
                     if (obj.getObjectNumber() < 0) {
                                      obj.setObjectNumber(getOrAssignNumber(obj.getObjectNumber()));
                                       objectCounter = rd.adjustOffset(objectCounter, this);
                                            rd.beforeWrite(this);
                            writeObject(obj);
                     }
                      if (!linearized && !writtenResources.contains(res.getResolvedType())){
                            rd.finishWrite(this);
                            writeObject(obj);
                              writtenResources.add(res.getResolvedType());
                      }
                    i++;
                }

                i = 0;
                // Fonts still deferred are written regardless; if their flags are still unknown, a
                // MISSING_LINK_TARGET message naming the font and the output location is logged
                // first.
                while (i < deferredObjects.size()) {
                    obj = (PdfIndirectObject) deferredObjects.get(i);
                    PdfFontFile fd = (PdfFontFile) obj.getObject();
                   if(!fd.hasFlags()) {
                       context.getLogger().logMessage(
                               new Message(PdfGeneratorMessages.
                               MISSING_LINK_TARGET,
                               generator.getDisplayName(),
                               fd.getFontName(),
                               super.outputStream.getLocationName()));
                    }
                    fd.setReference(xrefBuilder.lookup(fd.getGlyphCount()), this);
                    writeObject(obj);
                    i++;
                }

                // Closes the delta list for the last page, counting from its dictionary up to the
                // current counter inclusive: a last page at 40 with the counter at 47 gives 8.
                if(linearized && pagesWritten > 1 && pageObjectNumbers.size() > 0) {
                    Integer ival = (Integer) pageObjectNumbers.get(pageObjectNumbers.size() - 1);
                    pageObjectDeltas.add(new Integer(objectCounter-ival.intValue()+1));
                }

                // Outlines come from the document index; when there is no index, los is null and
                // no outline is written.
                List los = documentIndex == null ? null : documentIndex.getElements();
                int firstLayoutObject = 0;
                if(los != null) {
                    int saveNumber = objectCounter;
                    int savePages = pagesWritten;

                    // With bookmarks page mode in a linearized file, numbering restarts from
                    // resetNumber and pagesWritten is set to 0, so writeObject queues the outline
                    // with the first-page objects; both values are restored afterwards.
                    if (reorderPages && linearized) {
                        objectCounter = resetNumber;
                        pagesWritten = 0;
                    }

                    // The outline root's number is taken before its items so the items can name it
                    // as their parent.
                    firstLayoutObject = nextObjectNumber();
                    int[] olp = writePageObjects(firstLayoutObject, los);

                    PdfDictionary olu = new PdfDictionary(PdfDictionary.OUTLINES_TYPE);
                    // Count is set only when nonzero; First and Last come from the top-level
                    // items.
                    if(olp[0] !=  0) {olu.put(PdfName.COUNT, new PdfNumberInt(olp[0]));}
                    olu.put(PdfName.FIRST, new IndirectReference(olp[1], this));
                    olu.put(PdfName.LAST, new IndirectReference(olp[2], this));
                    writeObject(new PdfIndirectObject( firstLayoutObject, olu));
                    if(reorderPages && linearized){
                      objectCounter = saveNumber;
                      pagesWritten = savePages;
                    }
                }


             xrefBuilder.buildTree();
             // From here provisional numbers map to numbers after every main-section object.
             pageBase = objectCounter;
             // The page tree's last offset is the Pages root; a linearized file records it under
             // key -10000 to fill the catalog placeholder set by writeHeader, while others put it
             // in the catalog directly.
             if (linearized) {
                 objectNumberMap.put(new Integer(-10000), new Integer(mapObjectNumber(xrefBuilder.getLastOffset())));
             } else {
                 catalog.put(PdfName.PAGES, new IndirectReference(xrefBuilder.getLastOffset(),this));
             }
             ((PdfInfoDictionary) xrefObject.getObject()).addArrayEntry(((PdfGenerator) generator).getStatistics2());

             if(linearized)xrefObject.setObjectNumber(getOrAssignNumber(xrefObject.getObjectNumber()));
             writeObject(xrefObject);

             // pageBase moves one past the outline root; a linearized file records the root under
             // -10001 for the second catalog placeholder, others put it in the catalog directly.
             if(los != null){
                 pageBase++;
                 if(linearized) objectNumberMap.put(new Integer(-10001), new Integer(firstLayoutObject));
                 else catalog.put(PdfName.OUTLINES, new IndirectReference(firstLayoutObject, this ));
             }

             LinearizedHeader linh = null;
             int headerNumber = 0;
             int histream = 0;
             // The linearization header takes the next number and becomes pageBase, so provisional
             // first-page numbers follow it: header 51 makes 100000001 become 52.
             if (linearized) {
                linh = new LinearizedHeader();
                headerNumber = nextObjectNumber();
                pageBase = headerNumber;
             } else {
                 pageBase = objectCounter;
             }

            // Each stored mapping is passed through mapObjectNumber once, turning provisional
            // values above the base into final numbers; final values pass through unchanged.
            Enumeration ne = objectNumberMap.keys();
            while (ne.hasMoreElements()) {
                  Object key = ne.nextElement();
                Integer value = (Integer) objectNumberMap.get(key);
                objectNumberMap.put(key, new Integer(mapObjectNumber(value.intValue())));
            }

             // Main-section objects still waiting for a gap to close are written now, in ascending
             // order.
             if (linearized) {
                for (i = 0; i < deferredWrites.size(); i++) {
                    writeObject((PdfIndirectObject) deferredWrites.get(i));
                }
                deferredWrites.clear();
             }

             // Empties the buffer to the stream before firstPageStart is recorded.
             buffer.writeTo(super.outputStream);
             buffer.reset();
             super.outputStream.flush();

             // From here the linearization header and every first-page object are recorded in
             // firstPageOffsets, starting at the header's number.
             firstPageStart = bytesWritten;
             if (linearized) {
               firstPageOffsets.setStartObject(headerNumber);
               activeOffsets = firstPageOffsets;
               writeObject(new PdfIndirectObject(headerNumber, linh));
             }

             // The first page dictionary, catalog and encryption object carried provisional
             // numbers and are mapped now that pageBase is final.
             firstObjectNumber = mapObjectNumber(firstObjectNumber);
             if(linearized) pageObjectNumbers.add(0, new Integer(firstObjectNumber));
             int catalogNumber = mapObjectNumber(catalog.getObjectNumber());
             if(encryptionObject != null) encryptionObject.setObjectNumber(mapObjectNumber(encryptionObject.getObjectNumber()));

             firstPageEnd = bytesWritten;
            // The queued first-page objects follow the header; writeObject maps their numbers as
            // they go, and any that arrive out of order are written by the second loop.
            if (linearized) {
                for (i = 0; i < beforePageObjects.size(); i++) {
                    writeObject((PdfIndirectObject) beforePageObjects.get(i));
                }
                beforePageObjects.clear();

                for (i = 0; i < deferredWrites.size(); i++) {
                    writeObject((PdfIndirectObject) deferredWrites.get(i));
                }
                deferredWrites.clear();
            }
              buffer.writeTo(super.outputStream);
             buffer.reset();
             super.outputStream.flush();

             firstXrefStart = bytesWritten;

             if (linearized) {
                 // Sets objectCounter to lastWrittenNumber, the highest number written, which
                 // sizes the first-page trailer and the first page's object count in the delta
                 // list.
                 objectCounter += (lastWrittenNumber - objectCounter);
                 pageObjectDeltas.add(0, new Integer(objectCounter - firstObjectNumber + 1));
                 // Page lengths start as zeros; they are filled in after the file end is known and
                 // before writeTables runs again.
                 for (i = 0; i < pageObjectNumbers.size(); i++) {
                     pageByteLengths.add(new Long(0));
                 }

                 hintStream = new PdfOffsetTableWriter();
                 hintStream.setPageNumbers(pageObjectDeltas);
                 hintStream.setPageOffsets(pageByteLengths);
                 hintStream.setPageCount(pagesWritten);
                 hintStream.setFillByte(resourceObjects.size());
                 histream = nextObjectNumber();

                 // The outline table starts zeroed and gets real values in the rewrite pass.
                 if (los != null) hintStream.setOutlinesTable(0, 0, 0, 0);
                 hintStream.writeTables();
                 writeObject(new PdfIndirectObject(histream, hintStream));

                 //write partial 1st page xref table and trailer
                 mainXrefStart = bytesWritten;
                 // The first-page xref and trailer go only to the buffer here, but bytesWritten
                 // still advances so mainSectionStart lands after them.
                 bytesWritten += firstPageOffsets.writeTo(buffer);

                 // Sized to objectCounter + 1 entries; its linearization offset is 0 for now and
                 // set to mainSectionStart before the rewrite.
                 firstPageXref = new PdfTrailer(objectCounter + 1, 0, new PdfIndirectObject(catalogNumber, catalog), xrefObject, encryptionObject);
                 firstPageXref.setLinearizationOffset(0);
                 firstPageXref.addIdEntry(fileIdDigest);
                 bytesWritten += firstPageXref.writeTo(buffer);
             }

             // A non-linearized catalog is written last, after its Pages and Outlines entries were
             // set above.
             if (!linearized) {
                 writeObject(new PdfIndirectObject(catalog.getObjectNumber(), catalog));
             }

             mainSectionStart = bytesWritten;
             bytesWritten += offsets.writeTo(buffer);

             // The linearized main trailer gets a provisional offset here and its start offset is
             // set before the rewrite; a non-linearized trailer refers to the catalog, info and
             // encryption objects and points at mainSectionStart.
             if (linearized) {
                 mainXref = new PdfTrailer(offsets.getCount(), headerEnd + firstXrefStart - firstPageStart, null, null, null);
             } else {
                 mainXref = new PdfTrailer(offsets.getCount(), mainSectionStart, new PdfIndirectObject(catalogNumber, catalog), xrefObject, encryptionObject);
             }
             // The ID entry is added only in the two cases where the constructor computed the
             // digest.
             if (linearized || encrypted) mainXref.addIdEntry(fileIdDigest);
             bytesWritten += mainXref.writeTo(buffer);

             if (linearized) {
                     // Shifts recorded offsets to where the rewrite moves things: main objects
                     // move forward by mainSectionStart - firstPageStart; first-page objects and
                     // the hint stream move by that plus headerEnd - mainXrefStart, placing them
                     // after the header object and first-page xref; the header entry is adjusted
                     // by mainXrefStart - mainSectionStart, which brings it to headerEnd.
                     offsets.shiftOffsets(mainSectionStart - firstPageStart);
                     firstPageOffsets.shiftOffsets(mainSectionStart - mainXrefStart + headerEnd - firstPageStart);
                     firstPageOffsets.addOffset(headerNumber, mainXrefStart - mainSectionStart);
             }

            buffer.writeTo(super.outputStream);
            this.buffer.reset();

             if (linearized) {
                    // Before rearranging, fileEnd records the total length, which the final file
                    // keeps.
                    super.outputStream.flush();
                    /* rewrite header object positions and length */
                    fileEnd = ((D2EFilterOutputStream)super.outputStream).getCurrentOffset();
                    long lastPosition = 0;

                    long pos = 0;

                    // Stubs are patched from the start of the file in recorded order: a value
                    // found in objectNumberMap takes its mapped number, an unmapped value above
                    // the base goes through mapObjectNumber, and anything else becomes 0, written
                    // as null.
                    ListIterator li = stubLocations.listIterator();
                    ((D2EFilterOutputStream)super.outputStream).seekTo(pos);

                    while (li.hasNext()) {
                            StubLocation st = (StubLocation) li.next();
                            int value = st.getValue();

                            if(objectNumberMap.containsKey(new Integer(value))){
                              value = ((Integer)objectNumberMap.get(new Integer(value))).intValue();
                            }else{
                            if(st.getValue() > OBJECT_NUMBER_BASE){
                              value = mapObjectNumber(value);
                             }else{
                              value = 0;
                             }
                            }

                            // st.getPosition() - lastPosition is a forward seek from the end of
                            // the previous patch; the first one seeks from offset 0.
                            lastPosition = writeStubValue((st.getPosition()-lastPosition), value);

                    }

                    // After the last patch the stream is moved back to fileEnd.
                    stubLocations.clear();
               ((D2EFilterOutputStream)super.outputStream).seekFromCurrent((fileEnd-lastPosition));

                super.outputStream.flush();

                // set each page length to the distance to the start of the next page,
                // the last one up to the start of the document information object
                hintStream.setFirstPageOffset(firstPageOffsets.getOffset(firstObjectNumber));
                // The hint stream gets the first page's shifted offset and mainXrefStart -
                // firstXrefStart, which is the hint stream's own length.
                hintStream.setStartXref(mainXrefStart -firstXrefStart);
                // Example with the first page at 52 and later pages at 1 and 9: index 1 gets
                // offset(9) - offset(1), the last page runs to the info object's offset, and index
                // 0 runs from the first page's offset to object 1, the start of the main section.
                int nPageNums = pageObjectNumbers.size();
                if (nPageNums > 2) {
                    for (i = 1; i < nPageNums - 1; i++) {
                        pageByteLengths.set(i, new Long(offsets.getOffset(((Integer) pageObjectNumbers.get(i + 1)).intValue()) -
                                offsets.getOffset(((Integer) pageObjectNumbers.get(i)).intValue())));
                    }
                }

                  if (nPageNums > 1) {
                   pageByteLengths.set(nPageNums - 1, new Long(     offsets.getOffset(xrefObject.getObjectNumber()) -
                      offsets.getOffset(((Integer) pageObjectNumbers.get(nPageNums - 1)).intValue())   ));
                   }

                  pageByteLengths.set(0, new Long(offsets.getOffset(1) - firstPageOffsets.getOffset(firstObjectNumber)));

                  buffer.writeTo(super.outputStream);
                  buffer.reset();
                  super.outputStream.flush();

                   // Final order at headerEnd is fp1, fp4, fp2, fp3: header object, first-page
                   // xref and trailer, first-page objects, hint stream, followed by the moved main
                   // objects and the main xref.
                   byte[] fp1 = new byte[(int) (firstPageEnd - firstPageStart)];    // linearization header
                  byte[] fp2 = new byte[(int) (firstXrefStart - firstPageEnd)];    // objects written before the first page
                  byte[] fp3 = new byte[(int) (mainXrefStart - firstXrefStart)];   // hint stream
                  byte[] fp4 = new byte[(int) (mainSectionStart - mainXrefStart)]; // first page xref and trailer


                  // Values match the final layout: the hint stream starts at headerEnd plus the
                  // header object, first-page xref and first-page objects, i.e. headerEnd +
                  // firstXrefStart - firstPageStart + mainSectionStart - mainXrefStart, which is
                  // also where the first page ends.
                  linh.setPageCount(pagesWritten);
                linh.setFirstPageObjNumber(firstObjectNumber);
                linh.setHintOffset(headerEnd + firstXrefStart - firstPageStart + mainSectionStart - mainXrefStart);
                linh.setMainXrefOffset(mainSectionStart + offsets.getHeaderLength());
                linh.setFirstPageEnd(headerEnd + firstXrefStart - firstPageStart + mainSectionStart - mainXrefStart );
                linh.setHintLength(mainXrefStart - firstXrefStart);
                linh.setFileLength(fileEnd);

                // The first-page trailer gets mainSectionStart, where the main xref stays after
                // the move; the main trailer's start offset points at the first-page xref, just
                // after the header object.
                firstPageXref.setLinearizationOffset(mainSectionStart);
                mainXref.setStartXrefOffset(headerEnd + firstPageEnd - firstPageStart);

                ((D2EFilterOutputStream)super.outputStream).seekTo(firstPageEnd);
                ((D2EFilterOutputStream)super.outputStream).read(fp2);
                // fp2 is saved, then the stream is cut to firstPageStart plus the length of fp2;
                // the reads below expect the rewritten header, hint stream and first-page xref to
                // start at nlen, in that order.
                long nlen =  firstXrefStart-firstPageEnd +firstPageStart;
                ((D2EFilterOutputStream)super.outputStream).setLength(nlen);

                // rewriting stops writeObject from reordering or recording offsets while the
                // header and hint stream are written a second time with final values.
                rewriting = true;
                writeObject(new PdfIndirectObject(headerNumber, linh));
                    // Outline hint values come from firstPageOffsets when the outline sits in the
                    // first-page section, otherwise from the main offsets, spanning from the
                    // outline root to the hint stream or to the page tree root respectively.
                    if (los != null) {
                        int ono = mapObjectNumber(firstLayoutObject);
                        int nlo = mapObjectNumber(xrefBuilder.getLastOffset());
                        int onum =0;
                        long fpOff = 0;
                        long shSize=0;

                        if (reorderPages) {
                          onum= histream-ono;
                          shSize = firstPageOffsets.getOffset(histream)-firstPageOffsets.getOffset(ono);
                          fpOff =  firstPageOffsets.getOffset(ono);
                        } else {
                          onum = nlo-ono;
                          shSize =   offsets.getOffset(nlo) - offsets.getOffset(ono);
                          fpOff =  offsets.getOffset(ono);
                         }
                     hintStream.setOutlinesTable(ono, (int) fpOff, onum, (int)shSize);
                    }
                    hintStream.writeTables();
                    writeObject(new PdfIndirectObject(histream, hintStream));

                // These are written in the same order and shape as the first pass, so fp1, fp3 and
                // fp4 must keep their sizes to be read back at the positions computed above.
                firstPageOffsets.writeTo(buffer);
                firstPageXref.writeTo(buffer);

                offsets.writeTo(buffer);
                mainXref.writeTo(buffer);

                buffer.writeTo(super.outputStream);
                buffer.reset();
                super.outputStream.flush();

                     ((D2EFilterOutputStream)super.outputStream).seekTo(nlen);
                  ((D2EFilterOutputStream)super.outputStream).read(fp1);
                 ((D2EFilterOutputStream)super.outputStream).read(fp3);
                ((D2EFilterOutputStream)super.outputStream).read(fp4);

                // Moves the main objects (headerEnd to firstPageStart) forward so they end at
                // mainSectionStart, in 10 KB chunks from the end backwards; because the target
                // lies later in the file, going backwards reads each chunk before a write can
                // overwrite it. A 25600-byte section moves as 10240, 10240 and 5120 bytes.
                byte[] inbuffer = new byte[10*1024];
                int nread = 0;
                long clen = firstPageStart-headerEnd;
                nlen = firstPageStart;
                long sl = mainSectionStart;
                 while(clen >  0){
                      clen -= (nread =  (int)Math.min(clen, 10240));
                      ((D2EFilterOutputStream)super.outputStream).seekTo(nlen -nread);
                     ((D2EFilterOutputStream)super.outputStream).read(inbuffer, 0, nread);
                      ((D2EFilterOutputStream)super.outputStream).seekTo(sl - nread);
                     super.outputStream.write(inbuffer, 0, nread);
                     nlen -= nread;
                     sl -= nread;
                 }
             //Now write in the new content
                ((D2EFilterOutputStream)super.outputStream).seekTo(headerEnd);
                // The space freed at headerEnd is exactly mainSectionStart - firstPageStart bytes,
                // the combined length of fp1, fp4, fp2 and fp3.
                super.outputStream.write(fp1);
                super.outputStream.write(fp4);
                super.outputStream.write(fp2);
                super.outputStream.write(fp3);
                 ((D2EFilterOutputStream)super.outputStream).setLength(fileEnd);
                 // After the full length is restored the stream is closed and the component's
                 // stream reference dropped.
                 super.outputStream.close();
                 super.outputStream = null;
             } //end linearized
             // Per-document resource state is cleared; in a linearized file every resource also
             // gets release called with this writer.
             resourceRefs.clear();
             pendingResources.clear();
             directResources.clear();
             indirectResources.clear();

             if(linearized){
                 for (i=0; i < resourceObjects.size(); i++) {
                    LazyReference rd = (LazyReference) ((PdfIndirectObject) resourceObjects.get(i)).getObject();
                    rd.get().release(this);
                 }
             }
            resourceMap.clear();
            resourceObjects.clear();
         }
           catch(Exception ex){
              // Exceptions are printed, then rethrown as they are when IOException or
              // RuntimeException, otherwise wrapped in an IOException carrying the original's
              // text.
              ex.printStackTrace();
              if (ex instanceof IOException) throw (IOException) ex;
              if (ex instanceof RuntimeException) throw (RuntimeException) ex;
              throw new IOException(ex.toString());
         }
         log.exit();
}



     /**
      * Write the PDF header information to the current PDF document.
      *
      * @exception IOException
      *    Thrown when there is error writing to the output stream.
      */

     protected void writeHeader() throws IOException {
          DebugContext log = writePreambleLog;
         log.entry();

         LinearizationParmHandler lin = (LinearizationParmHandler) ((PdfGeneratorParmHandler) context.getParms()).getLinearization();
         StreamedOutputOptionsParmHandler streamOpt = lin.getStreamedOutputOptions();

         // With streamed output, the stream is wrapped in a seekable buffered stream of bufferSize
         // KB (64 gives 65536 bytes) backed by the configured temp file, which the linearized
         // trailer's seeks and reads rely on.
         if (linearized && streamOpt.getStreamedOutput()) {
             FileDefList fdTemp = streamOpt.getFdTemp();
             int bsize = streamOpt.getBufferSize() * 1024;
             super.outputStream = new D2ESeekableBufferedOutputStream(outputStream, bsize ,fdTemp,generator.getIoUtility());
         }
         // headerEnd records where objects begin; bytesWritten counts from the start of the
         // header.
         super.outputStream.write(headerBytes);
         bytesWritten += headerBytes.length;
         headerEnd = bytesWritten;

         // The two catalog entries get placeholder references -10000 and -10001; writeTrailer
         // stores under these keys the page tree root's number and the outline root's number.
         if(linearized){
              catalog.addDecodeEntry(new IndirectReference(-10000, this));
              catalog.addLengthEntry(new IndirectReference(-10001, this));
          }

             AcrobatOpenParmHandler h = ((PdfGeneratorParmHandler) context.getParms()).getAcrobatOpen();
             catalog.setBorderStyleEntry(h.getPagemode());
             // Bookmarks page mode sets reorderPages, which in a linearized file places the
             // outline in the first-page section.
             if (h.getPagemode() == PagemodeEnum.BOOKMARKS) reorderPages = true;

        // In a linearized file these writes only queue the catalog and encryption object in
        // beforePageObjects; otherwise the catalog waits for writeTrailer while the encryption
        // object is written here.
        if(linearized)  writeObject(new PdfIndirectObject(catalog.getObjectNumber(), catalog));
         if ((encryptionObject != null)) writeObject(encryptionObject);

         log.exit();
     }

/**
 * Write the PDF document outline assembled from layout tree
 */
      private int[] writePageObjects(int parentNumber, List objects) throws IOException {
        // Writes one outline level and returns {count, first item number, last item number}; count
        // is the item total, positive when bookmarks are OPEN and negative otherwise, plus each
        // item's child count.
        int count =0;
          if(((PdfGeneratorParmHandler) context.getParms()).getBookmarks() == BookmarksEnum.OPEN) count = objects.size(); else count = - objects.size();

          int firstChild = 0;
          int lastChild = 0;
          int prevNumber = 0;
          // Numbers are taken ahead: each item's number is known before its children are written,
          // and the next sibling's number is taken after them so it can serve as the Next link.
          int thisNumber = nextObjectNumber();
          int nextNumber = 0;

          for (int i = 0; i < objects.size(); i++) {
              if(firstChild == 0) firstChild = thisNumber;
              LayoutNode lp = (LayoutNode) objects.get(i);
              List kids = lp.getChildren();
              int[] kidSpecs = new int[]{0,0,0};
              if(kids != null) {
                  kidSpecs = writePageObjects(thisNumber, kids);
                  count += kidSpecs[0];
              }

              // Two leaf items numbered n and n+1 get Prev 0 and Next n+1, then Prev n and Next 0,
              // and with OPEN the level returns {2, n, n+1}.
              if(i+ 1 < objects.size()) {
                  nextNumber = nextObjectNumber();
              }else {
                  lastChild = thisNumber;
                  nextNumber = 0;
              }

            // The destination is the page tree lookup of the item's order.
            int dest = xrefBuilder.lookup(lp.getOrder());
             PdfOutlineFont olp = new PdfOutlineFont(lp, dest, parentNumber, prevNumber, nextNumber, kidSpecs[0], kidSpecs[1], kidSpecs[2], this);
              writeObject(new PdfIndirectObject(thisNumber, olp));
              prevNumber = thisNumber;
              thisNumber = nextNumber;
          }
          return new int[]{count, firstChild, lastChild};
      }

 /**
  * Null unless the constructor computed a digest for encryption or linearization.
  */
 public byte[] getFileId() {
     return fileIdDigest;
 }

 /**
  * Returns one Type3FontWriter per image description: the first request registers a FONT resource
  * under that description, creates the writer with the resource's resolved type and installs it as
  * the reference's delegate; later requests get the cached writer.
  */
 public synchronized Type3FontWriter getImageObject(MfctXifFont image, ImageContext context) {
     String w = image.getDescription();
     if (imageCache == null) imageCache = new Hashtable();
     if (imageCache.containsKey(w)) {
         return((Type3FontWriter) imageCache.get(w));
     } else {
         LazyReference maker = addResource(w, PdfName.FONT);
         Type3FontWriter obj = new Type3FontWriter(this, context, w, maker.getResolvedType());
         maker.setDelegate(obj);
         imageCache.put(w,obj);
         return(obj);
     }
 }

 /**
  * Absolute stream position and provisional object number of a placeholder that a linearized
  * writeTrailer overwrites with the final number.
  */
 private class StubLocation {
     long position = 0;
     int value = 0;

     StubLocation(long position, int value)  {
             this.position = position;
          this.value = value;
      }

     long getPosition()   { return position;}
     int getValue()  { return value;}

     public String toString() {
             return "" + value + "@" + position;
        }
 }
}
