package com.selverix.d2e.transform.component.afp.generator.resource;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.AfpGeneratorMessages;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefParmHandler;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormType;
import com.selverix.d2e.transform.common.xif.NameValueElement;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.component.afp.common.font.CodedFont;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.LicensedAfpGenerator;
import com.selverix.d2e.transform.component.afp.generator.CharSetSpec;
import com.selverix.d2e.transform.component.afp.generator.AfpPageGenerator;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.FileDefListRelay;
import com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.GeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks which fonts, code pages, overlays, page segments and converted forms this generator has
 * already used, so each is loaded, built or copied into the ACIF resource file only once.
 */
public class AfpResourceHandler {

    // static DebugContext variables
    private static final DebugContext classLog =     Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.hla");
    private static final DebugContext addFormdefLog =   Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.addAcifFormdefIfNeeded");
    private static final DebugContext addResourceLog =  Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.addResourceToAcif");
    private static final DebugContext ensureAcifLog =   Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensureAcifIsOpen");
    private static final DebugContext ensureFontLog =   Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensureFontIsAvailable");
    private static final DebugContext ensureOverlayLog =    Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensureOverlayIsAvailable");
    private static final DebugContext ensurePagesegLog =    Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensurePagesegIsAvailable");
    private static final DebugContext ensureFormLog =       Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensureConvertedFormIsAvailable");
    private static final DebugContext ensureResourceLog =   Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.ensureResourceIsLoaded");
    private static final DebugContext checkDirectiveLog =   Debug.getDC("com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler.checkIoDirective");

    // Resource type codes
    public static final int TYPE_CODE_64 = 0x40;
    public static final int TYPE_CODE_65 = 0x41;
    public static final int TYPE_CODE_66 = 0x42;
    public static final int TYPE_CODE_251 = 0xfb;               // Page segment
    public static final int TYPE_CODE_252 = 0xfc;               // Overlay
    public static final int TYPE_CODE_253 = 0xfd;
    public static final int TYPE_CODE_254 = 0xfe;               // Form definition

    // Resources that have already been used. The maps are synchronized because each getter looks
    // a name up before it takes the map's lock.
    private Map codePages = Collections.synchronizedMap(new HashMap());
    private Map fontDefs = Collections.synchronizedMap(new HashMap());
    private Map charsetFonts = Collections.synchronizedMap(new HashMap());
    private Map externalResources = Collections.synchronizedMap(new HashMap());
    private Map mediaResources = Collections.synchronizedMap(new HashMap());
    private Map loadedFonts = Collections.synchronizedMap(new HashMap());
    private Map loadedPagesegs = Collections.synchronizedMap(new HashMap());
    private Map loadedOverlays = Collections.synchronizedMap(new HashMap());
    private Map convertedForms = Collections.synchronizedMap(new HashMap());

    private int overlayCount = 0;
    private int pagesegCount = 0;

    private IoUtility ioUtility;
    private LicensedAfpGenerator generator;
    private FeedMapFinder generatorParms;
    private FileDefListRelay resourceParms;
    private GeneratorParmHandler fileParms;

    private boolean acifEnabled = false;
    private boolean acifFailed = false;
    private D2EOutputStream acifStream;
    /**
     * Shared by every ACIF record writer; all use except writing the header happens under the
     * acifStream lock.
     */
    private AfpRecordOutputStream acifBuffer = new AfpRecordOutputStream("AfpGeneratorAcifBuffer", 100);
    private byte[] copyBuffer = null;
    private MfctFontManager resourceFactory;

    /**
     * Directives are normalized before loadFormdef, and loadFormdef runs here, so a configured
     * form definition is the first resource after the ACIF header.
     */
    public AfpResourceHandler(LicensedAfpGenerator licensedGenerator) {
        this.generator = licensedGenerator;
        this.generatorParms = licensedGenerator.getGeneratorParms();
        this.resourceParms = ((AfpGeneratorParmHandler) generatorParms).getAcifOptions();
        this.fileParms = ((AfpGeneratorParmHandler) generatorParms).getInputResources();
        this.ioUtility = licensedGenerator.getIoUtility();
        this.resourceFactory = licensedGenerator.getFactory();
        this.acifEnabled = ((AcifOptionsParmHandler)resourceParms).getBuildAcif();
        if (fileParms != null) {
            normalizeDirectives(((InputResourcesParmHandler)fileParms).getFdFonts());
        }
        loadFormdef();
    }

    /**
     * Closes the ACIF output, if it was opened.
     */
    public void close() {
        closeAcif();
    }

    /**
     * Resolves the resource for the form element of the specified barcode object.
     *
     * @param barcodeObject   The object whose form element is resolved
     * @param rotation        The rotation of the form
     *
     * @return CharSetSpec for the resource name and type
     */
    public CharSetSpec getResource(BarcodeObject barcodeObject, int rotation) {
        return resolveResource(barcodeObject.getForm(), rotation);
    }

    /**
     * Resolves a form element either to a named overlay, to a named page segment,
     * or to a resource converted from the form's elements.
     *
     * @param template   The form element to resolve
     * @param rotation   The rotation of the form
     *
     * @return CharSetSpec for the resource name and type
     */
    public CharSetSpec resolveResource(FormElement template, int rotation) {
        CharSetSpec charSetSpec = null;
        Object resourceLock = null;
        FormType formType = template != null ? template.getFormType() : null;
        // A named page segment is only used unrotated; a page segment form with a nonzero rotation
        // falls through and is converted instead.
        if (formType == FormType.AFP_OVERLAY) {
            String name = getFormName(template);
            // type 2: overlay
            charSetSpec = new CharSetSpec(2, name);
            loadOverlay(name);
        } else if (formType == FormType.AFP_PAGESEG && rotation == 0) {
            String name = getFormName(template);
            // type 1: page segment
            charSetSpec = new CharSetSpec(1, name);
            loadPageseg(name);
        } else if (template != null) {
            charSetSpec = convertResource(template, rotation);
        }
        return charSetSpec;
    }

    /**
     * Makes sure the page segment is handled once; when ACIF output is enabled, the
     * page segment is copied from the page segment files into the ACIF file.
     *
     * @param pageseg   The name of the page segment
     */
    private void loadPageseg(String pageseg) {
        DebugContext log = ensurePagesegLog;
        log.entry();
        // The first check skips the block once the name is present; the second check under the
        // lock ensures one copy per name.
        if (loadedPagesegs.get(pageseg) == null) {
            synchronized (loadedPagesegs) {
                if (loadedPagesegs.get(pageseg) == null) {
                    // openAcif returns false after an open failure, so the name is still recorded
                    // below and no copy is attempted.
                    if (acifEnabled && openAcif()) {
                        try {
                            D2EInputStream input = ioUtility.createInputStream(((InputResourcesParmHandler)fileParms).getFdPagesegs(), pageseg);
                            writeResourceToAcif(input, pageseg, TYPE_CODE_251);
                            input.close();
                        } catch (SelverixException e) {
                            log.exception(e);
                            Message message = new Message(AfpGeneratorMessages.ACIF_PAGESEG_ERROR, new Object[] {pageseg, e.getRootCause().getLocalizedMessage()});
                            generator.getLogger().logMessage(message);
                        } catch (IOException e) {
                            log.exception(e);
                            Message message = new Message(AfpGeneratorMessages.ACIF_PAGESEG_ERROR, new Object[] {pageseg, e.getLocalizedMessage()});
                            generator.getLogger().logMessage(message);
                        }
                    }
                    // The name is recorded even when the copy failed, so a failing page segment is
                    // reported once and never retried.
                    loadedPagesegs.put(pageseg, new Object());
                }
            }

        }
        log.exit();
    }

    /**
     * Makes sure the font is handled once; when ACIF output is enabled, the
     * font is copied from the font files into the ACIF file.
     *
     * @param font   The name of the font
     * @param type   The resource type code written to the ACIF file
     */
    public void loadFont(String font, int type) {
        DebugContext log = ensureFontLog;
        log.entry();
        // Same once-per-name pattern as loadPageseg; here any exception is caught and logged with
        // its full text.
        if (loadedFonts.get(font) == null) {
            synchronized (loadedFonts) {
                if (loadedFonts.get(font) == null) {
                    if (acifEnabled && openAcif()) {
                        try {
                            D2EInputStream input = ioUtility.createInputStream(((InputResourcesParmHandler)fileParms).getFdFonts(), font);
                            writeResourceToAcif(input, font, type);
                            input.close();
                        } catch (Exception e) {
                            log.exception(e);
                            Message message = new Message(AfpGeneratorMessages.ACIF_FONT_ERROR, new Object[] {font, ExceptionUtil.getFullString(e)});
                            generator.getLogger().logMessage(message);
                        }
                    }
                    // Recorded even on failure, so a font that could not be copied is not retried.
                    loadedFonts.put(font, new Object());
                }
            }
        }
        log.exit();
    }

    /**
     * Replaces the directives {CRLF} or {NOCRLF} on the font file definitions with {AFP}.
     *
     * @param fontFiles - The font file definitions
     *
     */
    private void normalizeDirectives(FileDefList fontFiles){

        DebugContext log = checkDirectiveLog;
        try {
            if (fontFiles != null) {
                int ct = fontFiles.getEntryCount();
                for(int i = 0; i < ct; i++) {
                    FileDef fd = fontFiles.getEntry(i);
                    String directives = ((FileDefParmHandler)fd).getDirectives();
                    // The match is case-insensitive but covers the whole string, so a directive
                    // with extra text is left as it is.
                    if (StringUtil.notNull(directives).equalsIgnoreCase("{CRLF}") ||
                        StringUtil.notNull(directives).equalsIgnoreCase("{NOCRLF}")) {
                        // FONTS are read as AFP records, so the line-ending directives are
                        // replaced.
                        fd.setDirectives("{AFP}");
                    }
                }
            }
        } catch (ParmException e) {
            log.exception(e);
        }
    }

    /**
     * Makes sure the overlay is handled once; when ACIF output is enabled, the
     * overlay is copied from the overlay files into the ACIF file.
     *
     * @param overlay   The name of the overlay
     */
    private void loadOverlay(String overlay) {
        DebugContext log = ensureOverlayLog;
        log.entry();
        if (loadedOverlays.get(overlay) == null) {
            synchronized (loadedOverlays) {
                // Second check under the lock; an overlay is recorded even if its copy failed, so
                // it is not retried.
                if (loadedOverlays.get(overlay) == null) {
                    if (acifEnabled && openAcif()) {
                        try {
                            D2EInputStream input = ioUtility.createInputStream(((InputResourcesParmHandler)fileParms).getFdOverlays(), overlay);
                            writeResourceToAcif(input, overlay, TYPE_CODE_252);
                            input.close();
                        } catch (SelverixException e) {
                            log.exception(e);
                            Message message = new Message(AfpGeneratorMessages.ACIF_OVERLAY_ERROR, new Object[] {overlay, e.getRootCause().getLocalizedMessage()});
                            generator.getLogger().logMessage(message);
                        } catch (IOException e) {
                            log.exception(e);
                            Message message = new Message(AfpGeneratorMessages.ACIF_OVERLAY_ERROR, new Object[] {overlay, e.getLocalizedMessage()});
                            generator.getLogger().logMessage(message);
                        }
                    }
                    loadedOverlays.put(overlay, new Object());
                }
            }
        }
        log.exit();
    }

    /**
     * Converts the form element of the specified barcode object to a resource.
     *
     * @param barcodeObject   The object whose form element is converted
     * @param rotation        The rotation of the form
     *
     * @return CharSetSpec for the resource name and type
     */
    private CharSetSpec getConvertedForm(BarcodeObject barcodeObject, int rotation) {
        return convertResource(barcodeObject.getForm(), rotation);
    }

    /**
     * Converts a form element to an overlay or page segment, once per form name
     * and rotated/unrotated variant.
     *
     * @param template The form element to convert
     * @param rotation  The rotation of the form
     */
    private CharSetSpec convertResource(FormElement template, int rotation) {
        DebugContext log = ensureFormLog;
        log.entry();
        String name = template.getName();
        // Rotated and unrotated variants are cached apart; a form named "Invoice" with rotation 90
        // is cached as "Invoice-Rotated".
        if (rotation > 0) {
            name = new StringBuffer().append(name).append("-Rotated").toString();
        }
        CharSetSpec charSetSpec = (CharSetSpec)convertedForms.get(name);
        if (charSetSpec == null) {
            synchronized (convertedForms) {
                charSetSpec = (CharSetSpec)convertedForms.get(name);
                // Only the first caller for a name builds the resource; later callers get the
                // cached CharSetSpec with the same generated name.
                if (charSetSpec == null) {
                    int codePageType = CharSetSpec.selectCodePage(template, rotation);
                    String resourceName;
                    // Type 2 is built as an overlay; any other type is built as a page segment.
                    if (codePageType == 2) {
                        resourceName = buildOverlay(template);
                    } else {
                        resourceName = buildPageseg(template);
                    }
                    charSetSpec = new CharSetSpec(codePageType, resourceName);
                    convertedForms.put(name, charSetSpec);
               }
            }
        }
        return charSetSpec;
    }

    /**
     * Returns the value of the "AfpFormName" attribute of the form's page, or "" if there is none.
     *
     * @param template The form element to read the form name from
     */
    private String getFormName(FormElement template) {
        // The first "AfpFormName" attribute wins; without one the form name stays "".
        String formName = "";
        NameValueElement[] adeles = template.getPage().getMetaElements();
        for (int i=0; i<adeles.length; i++) {
            if (adeles[i].getName().equals("AfpFormName")) {
                formName = (String)adeles[i].getValue();
                break;
            }
        }
        return formName;
    }

    /**
     * Writes the resource, enclosed in begin and end resource records, to the ACIF output.
     */
    private void writeResourceToAcif(D2EInputStream resource, String name, int type) throws IOException {
        DebugContext log = addResourceLog;
        log.entry();
        // Callers must have opened the ACIF output first; the lock keeps the begin record, the
        // copied bytes and the end record of one resource together.
        synchronized (acifStream) {
            acifBuffer.reset(true, 0);
            acifBuffer.beginRecord(StructuredFieldId.BEGIN_RESOURCE);
            // The name is written into an 8-byte field.
            acifBuffer.writeEbcdicString(name, 8);
            acifBuffer.writeMvsInt2(0);
            // Length field with id 33 holds the type byte followed by 7 more bytes skipped by
            // incrementPosition.
            acifBuffer.beginLengthField(33);
            acifBuffer.writeByte(type);
            acifBuffer.incrementPosition(7);
            acifBuffer.completeLengthField();
            acifBuffer.recordComplete();
            acifBuffer.writeTo(acifStream);
            if (copyBuffer == null) {
                // The 32768-byte copy buffer is allocated once and reused; it is only touched
                // under the acifStream lock.
                copyBuffer = new byte[0x8000];
            }
            int bytesRead;
            // Copies until read reports end of stream; a zero-byte read writes nothing and the
            // loop continues.
            while ((bytesRead = resource.read(copyBuffer)) >= 0) {
                acifStream.write(copyBuffer, 0, bytesRead);
            }
            // The end record carries the same 8-byte name as the begin record.
            acifBuffer.reset();
            acifBuffer.beginRecord(StructuredFieldId.END_RESOURCE);
            acifBuffer.writeEbcdicString(name, 8);
            acifBuffer.recordComplete();
            acifBuffer.writeTo(acifStream);
        }
        log.exit();
    }

    /**
     * Writes a generated resource, enclosed in begin and end resource records, to the ACIF output.
     *  @param pageGenerator - the generator holding the built overlay or page segment
     *  @param resourceName - the name of the resource
     *  @param resourceType - the resource type code
     */
    private void writeBuiltResourceToAcif(AfpPageGenerator pageGenerator, String resourceName, int resourceType) throws IOException {
        DebugContext log = addResourceLog;
        log.entry();
        // Same begin and end records as writeResourceToAcif, with the generated resource between
        // them instead of copied file bytes.
        synchronized (acifStream) {
            acifBuffer.reset(true, 0);
            acifBuffer.beginRecord(StructuredFieldId.BEGIN_RESOURCE);
            acifBuffer.writeEbcdicString(resourceName, 8);
            acifBuffer.writeMvsInt2(0);
            acifBuffer.beginLengthField(33);
            acifBuffer.writeByte(resourceType);
            acifBuffer.incrementPosition(7);
            acifBuffer.completeLengthField();
            acifBuffer.recordComplete();
            acifBuffer.writeTo(acifStream);
            pageGenerator.writeTo(acifStream);
            acifBuffer.reset();
            acifBuffer.beginRecord(StructuredFieldId.END_RESOURCE);
            acifBuffer.writeEbcdicString(resourceName, 8);
            acifBuffer.recordComplete();
            acifBuffer.writeTo(acifStream);
        }
        log.exit();
    }

    /**
     * This is used to lazily open the ACIF output file if needed. Synchronized, as its callers
     * hold different locks, so two threads cannot both open the file.
     * @return boolean  true if the ACIF output is open
     */
    private synchronized boolean openAcif() {
        DebugContext log = ensureAcifLog;
        log.entry();
        boolean successfull = false;
        // After an open failure the ACIF output is never attempted again.
        if (!acifFailed) {
            if (acifStream == null) {
                try {
                    FileDefList acifFileDefList = ((AcifOptionsParmHandler)resourceParms).getFdAcifOutput();
                    acifStream = ioUtility.createOutputStream(acifFileDefList);
                    // Set before the header is written; the stream is already open at this point.
                    successfull = true;
                    writeAcifHeader(acifStream);
                } catch (SelverixIOException e) {
                    log.exception((SelverixException)e);
                    Message message = new Message(AfpGeneratorMessages.ERROR_OPENING_ACIF, new Object[] {((SelverixException)e).getRootCause().getLocalizedMessage()});
                    generator.getLogger().logMessage(message);
                    successfull = false;
                    acifFailed = true;
                } catch (IOException e) {
                    log.exception(e);
                }
            } else {
                successfull = true;
            }
        }
        log.exit();
        return successfull;
    }

    /**
     * This is used to close the ACIF output file if needed.
     */
    private void closeAcif() {
        try {
            if (acifStream != null) {
                // The trailer must precede close; clearing the stream makes a second close do
                // nothing.
                writeAcifTrailer(acifStream);
                acifStream.close();
                acifStream = null;
            }
        } catch (IOException e) {
            classLog.exception(e);
            Message message = new Message(AfpGeneratorMessages.ERROR_CLOSING_ACIF, new Object[]{e.getLocalizedMessage()});
            generator.getLogger().logMessage(message);
        }
    }


    /**
     * Write the ACIF header.
     */
    private void writeAcifHeader(OutputStream acifStream) throws IOException {
        acifBuffer.reset();
        // The group is opened and closed with the same name, "D2EACIF".
        acifBuffer.beginRecord(StructuredFieldId.BEGIN_RESOURCE_GROUP);
        acifBuffer.writeEbcdicString("D2EACIF");
        acifBuffer.recordComplete();
        acifBuffer.writeTo(acifStream);

    }

    /**
     * Write the ACIF trailer.
     */
    private void writeAcifTrailer(OutputStream acifStream) throws IOException {
        acifBuffer.reset();
        acifBuffer.beginRecord(StructuredFieldId.END_RESOURCE_GROUP);
        acifBuffer.writeEbcdicString("D2EACIF");
        acifBuffer.recordComplete();
        acifBuffer.writeTo(acifStream);
    }

    /**
     * Add formdef to the ACIF file.
     */
    private void loadFormdef() {
        DebugContext log = addFormdefLog;
        log.entry();
        String formdefName = ((AcifOptionsParmHandler)resourceParms).getFormdefName();
        try {
            // An empty or null form definition name, or ACIF output turned off, skips the form
            // definition.
            if ( formdefName != null && !formdefName.equals("") && acifEnabled && openAcif()) {
                D2EInputStream input = ioUtility.createInputStream(((InputResourcesParmHandler)fileParms).getFdFormdefs(), formdefName);
                writeResourceToAcif(input, formdefName, TYPE_CODE_254);
                input.close();
            }
        } catch (SelverixIOException e) {
            log.exception((SelverixException)e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ACIF_FORMDEF_ERROR, new Object[]{((SelverixException)e).getRootCause().getLocalizedMessage()}));
        } catch (IOException e) {
            log.exception(e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ACIF_FORMDEF_ERROR, new Object[]{e.getLocalizedMessage()}));
        }
        log.exit();
    }

    /**
     * Builds an overlay from the form element and writes it to the ACIF or overlay output.
     */
    private String buildOverlay(FormElement template) {
        AfpPageGenerator pageGenerator = new AfpPageGenerator(generator, template.getPage(), null, 0, resourceFactory);
        // The counter is advanced before translation, so a failed build still uses up a number;
        // count 3 gives "O1X00003".
        String name = formatResourceName("O1X", ++overlayCount);

        pageGenerator.setNameAndType(name, AfpPageGenerator.OVERLAY_PAGE);
        try {
            pageGenerator.translate(null);
            // With ACIF output the overlay goes into the ACIF file, otherwise into its own file in
            // the overlay files.
            if (acifEnabled) {
                try {
                    if (openAcif()) {
                        writeBuiltResourceToAcif(pageGenerator, name, TYPE_CODE_252);
                    }
                } catch (IOException e) {
                    classLog.exception(e);
                    generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ACIF_OVERLAY_ERROR, new Object[]{e.getLocalizedMessage()}));
                }
            } else {
                FileDefList fd = ((AfpGeneratorParmHandler)generatorParms).getFdOverlays();
                D2EOutputStream outStream = ioUtility.createOutputStream(fd, name);
                pageGenerator.writeTo(outStream);
                outStream.close();
            }
        } catch (SelverixIOException e) {
            classLog.exception(e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ERROR_GENERATING_RESOURCE, new Object[]{"overlay", name, ((SelverixException)e).getRootCause().getLocalizedMessage()}));
        } catch (Exception e) {
            classLog.exception(e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ERROR_GENERATING_RESOURCE, new Object[]{"overlay", name, ExceptionUtil.getLocalizedMessage(e)}));
        }
        // The name is returned even when building or writing failed, and is cached by
        // convertResource.
        return name;
    }

    /**
     * Builds a page segment from the form element and writes it to the ACIF or page segment output.
     */
    private String buildPageseg(FormElement template) {
        // Same counter rule as overlays; count 12 gives "S1X00012".
        String name = formatResourceName("S1X", ++pagesegCount);
        AfpPageGenerator pageGenerator = new AfpPageGenerator(generator, template.getPage(), null, 0, resourceFactory);

        pageGenerator.setNameAndType(name, AfpPageGenerator.PAGESEG_PAGE);
        try {
            pageGenerator.translate(null);
            if (acifEnabled) {
                try {
                    if (openAcif()) {
                        writeBuiltResourceToAcif(pageGenerator, name, TYPE_CODE_251);
                    }
                } catch (IOException e) {
                    classLog.exception(e);
                    generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ACIF_PAGESEG_ERROR, new Object[]{e.getLocalizedMessage()}));
                }
            } else {
                FileDefList fd = ((AfpGeneratorParmHandler)generatorParms).getFdPageSegs();
                D2EOutputStream outStream = ioUtility.createOutputStream(fd, name);
                pageGenerator.writeTo(outStream);
                outStream.close();
            }
        } catch (SelverixIOException e) {
            classLog.exception(e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ERROR_GENERATING_RESOURCE, new Object[]{"pageseg", name, ((SelverixException)e).getRootCause().getLocalizedMessage()}));
        } catch (Exception e) {
            classLog.exception(e);
            generator.getLogger().logMessage(new Message(AfpGeneratorMessages.ERROR_GENERATING_RESOURCE, new Object[]{"pageseg", name, ExceptionUtil.getLocalizedMessage(e)}));
        }
        return name;
    }

    /**
     * Appends the count, zero-padded to five digits, to the prefix.
     */
    protected String formatResourceName(String namePrefix, int resourceCount) {
        // Pads to five digits: ("O1X", 7) gives "O1X00007", 123 gives "O1X00123"; from 10000 no
        // padding, so 123456 gives "O1X123456".
        String name = namePrefix;
        if (resourceCount < 10) {
            name = new StringBuffer().append(name).append("0000").append(resourceCount).toString();
        } else if (resourceCount < 100) {
            name = new StringBuffer().append(name).append("000").append(resourceCount).toString();
        } else if (resourceCount < 1000) {
            name = new StringBuffer().append(name).append("00").append(resourceCount).toString();
        } else if (resourceCount < 10000) {
            name = new StringBuffer().append(name).append("0").append(resourceCount).toString();
        } else {
            name = new StringBuffer().append(name).append(resourceCount).toString();
        }
        return name;
    }

    /**
     * Log the number of overlays and pagesegs found by the generator
     */
    public void logCounts() {
        // Counts both forms built here and named ones loaded by name, rotated and unrotated
        // variants included.
        int numOverlays = overlayCount + loadedOverlays.size();
        int numPagesegs = pagesegCount + loadedPagesegs.size();
        Message message = new Message(AfpGeneratorMessages.FORM_USAGE, new Object[] {new Integer(numOverlays), new Integer(numPagesegs)});
        generator.getLogger().logMessage(message);
    }

    /**
     * Get the font definition for the specified font name.
     *
     * @param  fontName   The name of the font to be returned
     *
     * @return a FontDefinition object for the specified font name
     */
    public FontDefinition getFontDef(String fontName) {
        // Same once-per-name pattern; loading happens outside the map lock and is guarded per
        // resource by loadResource.
        FontDefinition fontDef = (FontDefinition)fontDefs.get(fontName);
        if (fontDef == null) {
            synchronized (fontDefs) {
                fontDef = (FontDefinition)fontDefs.get(fontName);
                if (fontDef == null) {
                    fontDef = new FontDefinition(fontName, generatorParms, resourceFactory, ioUtility);
                    fontDefs.put(fontName, fontDef);
                }
            }
            loadResource(fontDef);
        }
        return fontDef;
    }

    /**
     * Get the charset font by the charset name, or else by the charset name of the
     * specified font.
     *
     * @param  fontName   The name of the font to resolve the font charset name
     * @param  charsetName   The name of the font charset
     *
     * @return CharsetFontResource object, or null if none could be resolved
     */
    public CharsetFontResource getCharsetFont(String fontName, String charsetName) {
        CharsetFontResource charsetFont = null;
        // A given charset name wins; only without one is the charset taken from the font's first
        // name.
        if (StringUtil.isNotEmptyOrNull(charsetName)) {
            charsetFont = getCharsetFontByName(charsetName);
        } else if (StringUtil.isNotEmptyOrNull(fontName)) {
            FontDefinition fontDef = getFontDef(fontName);
            // A font that failed to load yields null rather than a charset.
            if (fontDef != null && !fontDef.isFailed()) {
                CodedFont font = fontDef.getCodedFont();
                if (font != null) {
                    String fontCharsetName = font.getFirstName();
                    if (StringUtil.isNotEmptyOrNull(fontCharsetName)) {
                        charsetFont = getCharsetFontByName(fontCharsetName);
                    }
                }
            }
        }
        return charsetFont;
    }

    /**
     * Get the charset font by the charset name
     *
     * @param  charsetName   The name of the font charset
     *
     * @return CharsetFontResource object for the specified charset name
     */
    public CharsetFontResource getCharsetFontByName(String charsetName) {
        // One CharsetFontResource per charset name, loaded at most once.
        CharsetFontResource charsetFont = (CharsetFontResource)charsetFonts.get(charsetName);
        if (charsetFont == null) {
            synchronized (charsetFonts) {
                charsetFont = (CharsetFontResource) charsetFonts.get(charsetName);
                if (charsetFont == null) {
                   charsetFont = new CharsetFontResource(charsetName, generatorParms, resourceFactory, ioUtility);
                   charsetFonts.put(charsetName, charsetFont);
                }
            }
            loadResource(charsetFont);
        }
        return charsetFont;
    }

    /**
     * Get the code page by its name
     *
     * @param  codePageName   The name of the code page to be returned
     *
     * @return GeneratorCodepageResource object for the specified code page name
     */
    public GeneratorCodepageResource getCodePageByName(String codePageName) {
        // One code page object per name, loaded at most once.
        GeneratorCodepageResource codePage = (GeneratorCodepageResource)codePages.get(codePageName);
        if (codePage == null) {
            synchronized (codePages) {
                codePage = (GeneratorCodepageResource) codePages.get(codePageName);
                if (codePage == null) {
                   codePage = new GeneratorCodepageResource(codePageName, generatorParms, resourceFactory, ioUtility);
                   codePages.put(codePageName, codePage);
                }
            }
            loadResource(codePage);
        }
        return codePage;
    }

    /**
     * Get the code page by the code page name, or else by the code page name of the
     * specified font.
     *
     * @param  fontName   The name of the font to resolve code page name
     * @param  codePageName   The name of the code page
     *
     * @return GeneratorCodepageResource object, or null if none could be resolved
     */
    public GeneratorCodepageResource getCodePage(String fontName, String codePageName) {
        GeneratorCodepageResource codepage = null;
        // A given code page name wins; otherwise the font's first description is used as the code
        // page name.
        if (StringUtil.isNotEmptyOrNull(codePageName)) {
            codepage = getCodePageByName(codePageName);
        } else if (StringUtil.isNotEmptyOrNull(fontName)) {
            FontDefinition fontDef = getFontDef(fontName);
            if (fontDef != null && !fontDef.isFailed()) {
                CodedFont font = fontDef.getCodedFont();
                if (font != null) {
                    String fontCodepageName = font.getFirstDescription();
                    if (StringUtil.isNotEmptyOrNull(fontCodepageName)) {
                        codepage = getCodePageByName(fontCodepageName);
                    }
                }
            }
        }
        return codepage;
    }

    /**
     * Get the external resource with the specified name.
     *
     * @param  name    The name of the resource
     *
     * @return GeneratorFontResource object for the specified resource name
     */
    public GeneratorFontResource getExternalResource(String name) {
        // Keyed by the plain name, in the same map as getExternalResourceByName.
        GeneratorFontResource font = (GeneratorFontResource)externalResources.get(name);
        if (font == null) {
            synchronized (externalResources) {
                font = (GeneratorFontResource)externalResources.get(name);
                if (font == null) {
                   font = new GeneratorFontResource(name, generatorParms, resourceFactory, ioUtility, this);
                   externalResources.put(name, font);
                }
            }
            loadResource(font);
        }
        return font;
    }

    /**
     * Get the external resource with the specified name and resource group id.
     *
     * @param  name    The name of the resource
     * @param  resourceGroupId    The resource group id
     *
     * @return GeneratorFontResource object for the specified resource name
     */
    public GeneratorFontResource getExternalResourceByName(String name, String resourceGroupId) {
        // The key joins name and group id, e.g. "F1" with "G2" gives "F1:G2", so one name can be
        // cached per group.
        String key = new StringBuffer().append(name).append(":").append(resourceGroupId).toString();
        GeneratorFontResource font = (GeneratorFontResource)externalResources.get(key);
        if (font == null) {
            synchronized (externalResources) {
                font = (GeneratorFontResource)externalResources.get(key);
                if (font == null) {
                    font = new GeneratorFontResource(name, resourceGroupId, generatorParms, resourceFactory, ioUtility, this);
                    externalResources.put(key, font);
                }
            }
            loadResource(font);
        }
        return font;
    }

    // Loads the resource once; it stays marked as failed unless a resource was returned.
    private void loadResource(AfpResource resource) {
        DebugContext log = ensureResourceLog;
        log.entry();

        // The loaded flag is set in finally, so a failed resource is never retried.
        if (!resource.isLoaded()) {
            synchronized (resource) {
                resource.setValid(false);
                try {
                    IResource rez = generator.getContext().getResource(resource.getResourceKey(), resource);
                    if (rez != null) {
                        resource.setResource(rez);
                        resource.setValid(true);
                    }
                } catch (Exception e) {
                    log.exception(e);
                } finally {
                    resource.setLoaded(true);
                }
            }
        }
        log.exit();
    }

    /**
     * Keyed by mapping only; the font passed with the first call for a mapping is the one kept.
     */
    public FontMappingResource getMediaResource(MfctXifFont formDefFont, String mapping) {
        // Created once per mapping; unlike the other getters this does not load the resource.
        FontMappingResource mappingResource = (FontMappingResource)mediaResources.get(mapping);
        if (mappingResource == null) {
            synchronized (mediaResources) {
                mappingResource = (FontMappingResource)mediaResources.get(mapping);
                if (mappingResource == null) {
                    mappingResource = new FontMappingResource(formDefFont, mapping, this, resourceFactory);
                    mediaResources.put(mapping, mappingResource);
                }
            }
        }
        return mappingResource;
    }
}
