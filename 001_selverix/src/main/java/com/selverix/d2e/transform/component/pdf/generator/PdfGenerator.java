/*
 * Turns XIF documents into PDF output by supplying the PDF-specific parts of the shared generator
 * pipeline: document writers, pages, queue and thread sizes, and output file definitions read from
 * the parameter handler. The constructor checks the process license first, so no instance exists
 * unless every license check passes. configure must run before documents are built, because it
 * fills the info dictionary and the compression filters that the package-level getters hand out.
 * While documents are written, getOrCreateResource names and shares resources and recordUsage
 * counts field replacements. reset then logs these tallies and delegates to the base reset.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.InvalidLicenseException;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.ComponentParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.DateParmHandler;
import com.selverix.d2e.system.parm.LicenseParmHandler;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.BaseGenerator;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pdf.common.PdfDate;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.generator.parm.AcrobatOpenParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.CompressParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.EmptyParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler2;
import com.selverix.d2e.transform.component.pdf.generator.parm.FontEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.ImageEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.LevelEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.TextEnum;
import com.selverix.d2e.util.HostAddress;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.zip.Deflater;

/**
 * Provides the transformation process for generating PDF
 * files from an XIF file.
 */
public class PdfGenerator extends BaseGenerator {

    /**
     * In the shown code this context traces only the constructor's entry and exit.
     */
    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.dg");
    private static final DebugContext resourceDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfDocument.getResource");
    private static final DebugContext initDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfGenerator.init");
    private static final DebugContext reportDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfGenerator.reportSummary");

    /**
     * Maps each resource's metadata string to its LazyReference, so repeated requests with the
     * same metadata share one named resource even when their data differs.
     */
    private HashMap resourceMap = new HashMap();
    /**
     * Info dictionary that applyParmSettings fills from the open parameters during configure;
     * getSettings hands it out.
     */
    private PdfInfoDictionary settings = new PdfInfoDictionary();
    /**
     * Each filter array stays null unless configure gives it a single flate encoder, so callers
     * must treat null as no encoding.
     */
    private PdfEncoder[] contentFilters = null;
    private PdfEncoder[] imageFilters = null;
    private PdfEncoder[] fontFilters = null;
    private byte[] output = null;
    /**
     * Counter behind the F-prefixed font names; it is pre-incremented, so the first font is F1.
     */
    private int formCounter = 0;
    /**
     * One counter shared by images, patterns and shadings, so their numbers interleave: an image
     * followed by a pattern become I1 and P2, never P1.
     */
    private int resourceCounter = 0;

    /**
     * xobject counter
     */
    private int xObjectCounter = 0;

    /**
     * Keeps track of the number of forms encountered for reporting.
     */
    private int formCount = 0;

    /**
     * Keeps track of the names of forms encountered for reporting.
     */
    private ArrayList formNames = new ArrayList();
    /**
     * Keeps track of the number of forms encountered for reporting.
     */
    private int xObjectCount = 0;

    /**
     * Keeps track of the names of forms encountered for reporting.
     */
    private ArrayList xObjectNames = new ArrayList();
    /**
     * Flat list of triples: field name, first replacement string, and a one-element int array
     * holding the use count. Entries are only added three at a time, so the size is always a
     * multiple of three.
     */
    private ArrayList usageRecords = new ArrayList();
    /**
     * Set in configure from the image cache size; hasMorePages compares against it.
     */
    private int totalPages;
    /**
     * Rises by one for each newly named image, pattern or shading resource, and reset logs it as
     * the images-cached count.
     */
    private int pagesProcessed = 0;
    private PdfDate statistics2 = new PdfDate();

    public PdfGenerator(ComponentParmHandler2 parms) throws Exception {
        super(parms);

        // verify license parameters.
        // if license cannot be validated, an exception will be thrown
        verifyLicense(parms);

        // Reached only after verifyLicense returns, because any failed check throws out of the
        // constructor before this trace.
        debugContext.entry();
        debugContext.exit();
    }

    /**
     * Records the use of replacement data for pattern browser
     * report.  Creates a list of records, where each record is
     *       <ul>
     *         <li>field name</li>
     *         <li>replacement string</li>
     *         <li>use count</li>
     *       </ul>
     * Uses linear search, but presumably the set of fields won't
     * be large.
     * @param field the field name
     * @param replacement the replacement string
     */
    public synchronized void recordUsage(String field, String replacement) {
        int index;
        int[] count;

        index = 0;
        // Only indices 0, 3, 6 and so on hold field names. equals is called on the argument, so a
        // null field throws NullPointerException.
        while (index < usageRecords.size() && !field.equals(usageRecords.get(index))) {
            index += 3; // only every third entry is a field name
        }
        // A match keeps the first replacement stored for that field and only bumps its count; for
        // example, the calls (A, x), (A, z), (B, y) leave [A, x, {2}, B, y, {1}].
        if (index < usageRecords.size()) { // found an existing field
            // The count is a mutable int array, so it is incremented in place without replacing
            // the list entry.
            count = (int[])usageRecords.get(index + 2);
            count[0]++;
        } else { // add new record to list
            // Appending the three entries together keeps the triple layout that both this search
            // and reset step through by three.
            usageRecords.add(field);
            usageRecords.add(replacement);
            count = new int[1];
            count[0] = 1;
            usageRecords.add(count);
        }
    }

    /**
     * Returns whether there are more input pages to process.
     * @return     Returns true if there are more input pages.
     */
    public boolean hasMorePages() {
        return pagesProcessed < totalPages;
    }

    /**
     * Returns the array of bytes representing the transformed document.
     * @return     Returns the array of bytes representing the transformed
     *             document.
     */
    public byte[] getOutput() {
        return output;
    }

    /**
     * Looks the resource up by metaData and, on a miss, creates a LazyReference for data and gives
     * it a prefixed, numbered name chosen by type. The method is synchronized on this generator,
     * so the counter increments and the map check-then-put run as one step.
     */
    synchronized LazyReference getOrCreateResource(String data, PdfName type,
            String metaData) {
        LazyReference ref;

        resourceDebug.entry();
        ref = (LazyReference)resourceMap.get(metaData);
        if (ref == null) {
            ref = new LazyReference(data, type, null);
            // Types are compared by identity, so only the PdfName constants match; an equal but
            // separate PdfName instance falls through to the last branch.
            if (type == PdfName.FONT) {
                StringBuffer sb = new StringBuffer();

                sb.append("F");
                sb.append(++formCounter);
                ref.setResolvedType(new PdfName(sb.toString()));
                // Fonts are tallied in formCount and formNames, which reset reports under the font
                // messages.
                formCount++;
                formNames.add(data);
            } else if (type == PdfName.XOBJECT) {
                StringBuffer sb = new StringBuffer();
                sb.append("X");
                sb.append(++xObjectCounter);
                ref.setResolvedType(new PdfName(sb.toString()));
                // XObjects feed the counters that reset reports under the form messages.
                xObjectCount++;
                xObjectNames.add(data);
            } else if (type == PdfName.IMAGE) {
                StringBuffer sb = new StringBuffer();
                sb.append("I");
                sb.append(++resourceCounter);
                ref.setResolvedType(new PdfName(sb.toString()));
                // Each new image, pattern or shading also advances pagesProcessed, which
                // hasMorePages compares with totalPages.
                pagesProcessed++;
            } else if (type == PdfName.PATTERN) {
                StringBuffer sb = new StringBuffer();
                sb.append("P");
                sb.append(++resourceCounter);
                ref.setResolvedType(new PdfName(sb.toString()));
                pagesProcessed++;
            } else if (type == PdfName.SHADING) {
                StringBuffer sb = new StringBuffer();
                sb.append("S");
                sb.append(++resourceCounter);
                ref.setResolvedType(new PdfName(sb.toString()));
                pagesProcessed++;
            } else {
                // Any other type gets no numbered name and changes no counter.
                ref.setResolvedType(new PdfName(""));
            }

            // The put also takes the map's own monitor; callers of this method are already
            // serialized by the synchronized method.
            synchronized (resourceMap) {
                resourceMap.put(metaData, ref);
            }
        }
        resourceDebug.exit();
        return ref;
    }

    /**
     * Initializes the generator from its parameters.
     */
    public void configure(String name, ParmHandler parms,
            ComponentManager manager) throws ComponentException {
        // -1 equals Deflater.DEFAULT_COMPRESSION. The level keeps it for DEFAULT_LEVEL and for any
        // level not matched below.
        int level = -1;
        PdfGeneratorParmHandler ph;

        initDebug.entry();
        super.configure(name, parms, manager);
        ph = (EmptyParmHandler)parms;
        // Fills the info dictionary before the filters are set; it reads the parameters through
        // getParms rather than through ph.
        applyParmSettings(); // apply doc info settings

        // work out the compression level
        LevelEnum compressLevel = ((CompressParmHandler)ph.getCompress()).getLevel();
        if (!compressLevel.equals(LevelEnum.DEFAULT_LEVEL)) {
            if (compressLevel.equals(LevelEnum.NONE)) {
                level = Deflater.NO_COMPRESSION;
            } else if (compressLevel.equals(LevelEnum.BEST_COMPRESSION)) {
                level = Deflater.BEST_COMPRESSION;
            } else if (compressLevel.equals(LevelEnum.BEST_SPEED)) {
                level = Deflater.BEST_SPEED;
            }
        }

        // set filters
        if (((CompressParmHandler)ph.getCompress()).getFont()
        .equals(FontEnum.FLATE)) {
            // Content streams get a flate filter when the compress font option is FLATE; all three
            // filters share one level, for example Deflater.BEST_SPEED, which is 1.
            contentFilters = new PdfEncoder[1];
            contentFilters[0] = new PdfFlateFilter(level);
        }
        if (((CompressParmHandler)ph.getCompress()).getImage()
        .equals(ImageEnum.FLATE)) {
            // Images get a flate filter only when the compress image option is FLATE; otherwise
            // imageFilters stays null.
            imageFilters = new PdfEncoder[1];
            imageFilters[0] = new PdfFlateFilter(level);
        }
        if (((CompressParmHandler)ph.getCompress()).getText()
        .equals(TextEnum.FLATE)) {
            // fontFilters is driven by the compress text option and stays null for any other
            // value.
            fontFilters = new PdfEncoder[1];
            fontFilters[0] = new PdfFlateFilter(level);
        }

        // totalPages comes from the image cache size, the same limit that hasMorePages measures
        // pagesProcessed against.
        totalPages = ph.getImageCacheSize();
        if (initDebug.isEnabled(9)) {
            initDebug.log(9, this.toString());
        }
        initDebug.exit();
    }

    /**
     * Provides a string representation of the class.
     */
    public String toString() {
        StringBuffer sb;

        sb = new StringBuffer();
        return sb.toString();
    }

    PdfInfoDictionary getSettings() {
        return settings;
    }

    PdfEncoder[] getContentFilters() {
        return contentFilters;
    }

    PdfEncoder[] getImageFilters() {
        return imageFilters;
    }

    PdfEncoder[] getFontFilters() {
        return fontFilters;
    }

    EmptyParmHandler getParms() {
        // Casts the base handler on each call; a handler of another type throws ClassCastException
        // here and in every caller.
        return (EmptyParmHandler)super.parmHandler;
    }

    /**
     * Applies parameter settings to the document settings.
     */
    private void applyParmSettings() {
        // Each document info value is added only when non-empty, so a blank parameter leaves the
        // dictionary without that entry.
        AcrobatOpenParmHandler pp = ((PdfGeneratorParmHandler)getParms())
                .getAcrobatOpen();

        if (pp.getPdfAuthor().length() > 0) {
            settings.addBaseFontEntry(pp.getPdfAuthor());
        }
        if (pp.getPdfCreator().length() > 0) {
            settings.addSubtypeEntry(pp.getPdfCreator());
        }
        if (pp.getPdfKeywords().length() > 0) {
            settings.addNameValueEntry(pp.getPdfKeywords());
        }
        if (pp.getPdfTitle().length() > 0) {
            settings.addTitleEntry(pp.getPdfTitle());
        }
        if (pp.getPdfSubject().length() > 0) {
            settings.addFilterEntry(pp.getPdfSubject());
        }

    }

    /**
     * Resets the component and logs statistical information about
     * the transformation process. The following information is logged:
     *       <ul>
     *         <li>Number of documents created.</li>
     *         <li>Number of fonts and forms used.</li>
     *         <li>Names of all fonts and forms.</li>
     *         <li>Number of images cached.</li>
     *         <li>For each replacement string used</li>
     *         <li>The pattern name</li>
     *         <li>The replacement string</li>
     *         <li>The number of times the replacement was used</li>
     *       </ul>
     */
    public void reset() {
        reportDebug.entry();

        // Logs in a fixed order: documents, fonts with their names, forms with their names, the
        // replacement list, then images cached.
        logger.logMessage(new Message(PdfGeneratorMessages.DOCUMENTS_CREATED,
                super.generatorName, new Integer(super.documentCount)));
        logger.logMessage(new Message(PdfGeneratorMessages.FONTS_USED,
                super.generatorName, new Integer(formCount)));
        // forms
        for (int i = 0; i < formNames.size(); i++) {
            logger.logMessage(new Message(PdfGeneratorMessages.FONT_NAME,
                    super.generatorName, formNames.get(i)));
        }
        logger.logMessage(new Message(PdfGeneratorMessages.FORMS_USED,
                super.generatorName, new Integer(xObjectCount)));
        // xobjects
        for (int i = 0; i < xObjectNames.size(); i++) {
            logger.logMessage(new Message(PdfGeneratorMessages.FORM_NAME,
                    super.generatorName, xObjectNames.get(i)));
        }
        // report usage
        logger.logMessage(new Message(
                PdfGeneratorMessages.PATTERN_REPLACEMENT_LIST,
                super.generatorName));
        // Steps by three through the triples that recordUsage builds, logging the name, the
        // replacement and the count read from the int array.
        for (int i = 0; i < usageRecords.size(); i += 3) {
            logger.logMessage(new Message(PdfGeneratorMessages.PATTERN_NAME,
                    super.generatorName, usageRecords.get(i),
                    usageRecords.get(i + 1), String.valueOf(((int[])usageRecords
                    .get(i + 2))[0])));
        }
        logger.logMessage(new Message(PdfGeneratorMessages.IMAGES_CACHED,
                super.generatorName, new Integer(pagesProcessed)));
        // The counts and lists kept by this class are not cleared here; only the base reset runs
        // after the log.
        super.reset();
        reportDebug.exit();
    }

    protected AbstractMetaComponent createDocument(XifDocument xifDoc,
            int docNum, ObjectQueue inputQueue) {
        return new PdfDocumentWriter(this, xifDoc, docNum, inputQueue);
    }

    protected TransformPage createPage(XifPage xifPage,
            AbstractMetaComponent document, int pageNum) {
        // The cast requires the document to be a PdfDocumentWriter, such as the ones
        // createDocument returns.
        return new PdfPage(this, xifPage, (PdfDocumentWriter)document, pageNum);
    }

    protected FileDefList getOutputFileDefs() {
        return ((PdfGeneratorParmHandler)getParms()).getFdOutput();
    }

    protected FileDefList getStatsFileDefs() {
        return ((TuningParmHandler)((PdfGeneratorParmHandler)getParms())
                .getTuning()).getFdStats();
    }

    protected boolean isSinglePass() {
        // The noTranslate parameter selects single-pass mode.
        return ((PdfGeneratorParmHandler)getParms()).getNoTranslate();
    }

    protected int getTranslatorCountSetting() {
        int numXlator = ((PdfGeneratorParmHandler)getParms()).getTuning()
                .getTranslatorCount();
        // Negative counts fall back to one thread, but zero passes through unchanged, so -3 gives
        // 1 and 0 gives 0.
        return (numXlator < 0 ? 1 : numXlator);
    }

    protected int getWriterCountSetting() {
        int numWriters = ((PdfGeneratorParmHandler)getParms()).getTuning()
                .getIOThreadCount();
        // Same rule as the translator count: only negative values become 1.
        return (numWriters < 0 ? 1 : numWriters);
    } // getWriterCountSetting

    protected int getInputQueueCapacity() {
        // Queue sizes are returned as configured, with no lower bound applied.
        return ((PdfGeneratorParmHandler)getParms()).getTuning()
                .getInputQueueSize();
    }

    protected int getOutputQueueCapacity() {
        return ((PdfGeneratorParmHandler)getParms()).getTuning()
                .getOutputQueueSize();
    }

    /**
     * Returns the statistics kept by this generator.
     */
    public PdfDate getStatistics2() {
        return statistics2;
    }

    protected ElementPlacementPrecisionParmHandler2 getPdfConfig() {
        return ((PdfGeneratorParmHandler)getParms())
                .getElementPlacementPrecision();
    }

    /**
     * Verifies the license: its checksum, the host address, the operating
     * system platform, the expiry date and the licensed component.
     *
     * @param parms the component parameters naming the component to check
     * @throws Exception if the license is not valid
     */
    private final void verifyLicense(ComponentParmHandler2 parms)
            throws Exception {
        LoggedMessage msg;
        int i, k;
        Object obj = null; // set to null to avoid compiler warnings.
        boolean found;
        int attempts;
        String address = HostAddress.getHostAddress();
        String platform = "";
        // get the license parameters
        D2eProcess.getInstance();
        LicenseParmHandler license = D2eProcess.getProcessInfo().getLicense();
        try {

            // "SHA" is the standard algorithm name for SHA-1.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            // The digest input is a fixed prefix followed by the license fields in a set order:
            // product, customer, eval flag, config id, audit flag, each host, each platform, each
            // component, then day, month and year. Changing that order or the text form of any
            // field changes the digest, so existing checksums stop matching.
            StringBuffer buffer = new StringBuffer("examplecorp");

            buffer.append(license.getProduct());
            buffer.append(license.getCustomer());
            buffer.append(BooleanParser.toString(license.getEval()));
            buffer.append(license.getConfigId());
            buffer.append(BooleanParser.toString(license.isAuditRequired()));
            int hostArrayCount = license.getHostCount();
            for (int ii = 0; ii < hostArrayCount; ii++) {
                buffer.append(license.getHost(ii));
            }
            int platformArrayCount = license.getPlatformCount();
            for (int ii = 0; ii < platformArrayCount; ii++) {
                buffer.append(license.getPlatform(ii));
            }
            int componentsArrayCount = license.getComponentsCount();
            for (int ii = 0; ii < componentsArrayCount; ii++) {
                buffer.append(license.getComponents(ii));
            }
            buffer.append(((DateParmHandler)license.getDate()).getDay());
            buffer.append(((DateParmHandler)license.getDate()).getMonth());
            buffer.append(((DateParmHandler)license.getDate()).getYear());

            byte[] bytes = null;
            try {
                // Hashes the UTF-8 bytes of the joined string; every Java platform supports UTF-8,
                // so this catch is not expected to run.
                bytes = messageDigest.digest(buffer.toString().getBytes(
                        "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // should never happen

                msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e
                        .toString());

                throw new InvalidLicenseException(msg);
            }
            // isEqual compares the digest with the checksum decoded from hex, and any mismatch
            // rejects the license as corrupt.
            if (!MessageDigest.isEqual(bytes, Translate
                    .hexStringToBytes(license.getChecksum()))) {
                msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT);
                throw new InvalidLicenseException(msg);
            }
        } catch (NoSuchAlgorithmException e) {
            // should never happen

            msg = new LoggedMessage(LicenseMessages.LICENSE_CORRUPT, e
                    .toString());

            throw new InvalidLicenseException(msg);
        }

        // 1. check ip address
        attempts = license.getHostCount();
        // An empty host list accepts any address; otherwise the local address must equal one entry
        // exactly.
        found = (attempts == 0 ? true : false);
        for (i = 0; i < attempts; i++) {
            if (address.equals(license.getHost(i))) {
                found = true;
                break;
            }
        }

        if (!found) { // invalid ip address

            StringBuffer sb = new StringBuffer();
            for (i = 0; i < attempts; i++) {
                sb.append(new StringBuffer().append(license.getHost(i))
                        .append(", ").toString());
            }
            // This branch runs only with at least one host, so the text ends in the two characters
            // being trimmed; hosts h1 and h2 give "h1, h2".
            sb.delete(sb.length() - 2, sb.length());
            msg = new LoggedMessage(LicenseMessages.INVALID_HOST, sb
                    .toString(), address);

            throw new InvalidLicenseException(msg);
        }

        // 2. check platform
        try {
            // The os.name value must match a licensed platform name exactly, including case.
            platform = System.getProperty("os.name");
        } catch (Exception e) {
            platform = "";
        }

        attempts = license.getPlatformCount();
        // As with hosts, an empty platform list accepts any platform.
        found = (attempts == 0 ? true : false);
        for (i = 0; i < attempts; i++) {
            if (platform.equals(license.getPlatform(i))) {
                found = true;
                break;
            }
        }
        if (!found) { // invalid platform

            StringBuffer sb = new StringBuffer();
            for (i = 0; i < attempts; i++) {
                sb.append(new StringBuffer().append(license.getPlatform(i))
                        .append(", ").toString());
            }
            // Trims the trailing separator, the same way as the host message above.
            sb.delete(sb.length() - 2, sb.length());
            msg = new LoggedMessage(LicenseMessages.INVALID_PLATFORM, sb
                    .toString(), platform);

            throw new InvalidLicenseException(msg);
        }

        // 3. check date
        Calendar d1 = Calendar.getInstance();

        obj = license.getDate();
        // Only year, month and day are set, so d1 keeps the time of day at which it was created.
        // The month value goes straight to Calendar.set, which counts months from zero.
        d1.set(((DateParmHandler)obj).getYear(),
                ((DateParmHandler)obj).getMonth(),
                ((DateParmHandler)obj).getDay());

        long tim = Calendar.getInstance().getTime().getTime();

        // Compares in milliseconds, and any negative difference, meaning an expiry moment earlier
        // than now, throws LICENSE_EXPIRED.
        if (d1.getTime().getTime() - tim < 0L) {
            msg = new LoggedMessage(LicenseMessages.LICENSE_EXPIRED);
            throw new InvalidLicenseException(msg);
        }

        // 4. check component

        // from the license file, obtains the list of licensed components
        int compCount = license.getComponentsCount();
        boolean compFound = false;
        // The component name comes from the constructor's parameters, cast to
        // ComponentParmHandler.
        String comp = ((ComponentParmHandler)parms).getPart();

        // Unlike hosts and platforms, an empty component list licenses nothing: compFound stays
        // false and the check throws.
        for (k = 0; k < compCount; k++) {
            if (comp.equals(license.getComponents(k))) {
                compFound = true;
                break;
            }
        }

        if (!compFound) { // component not licensed
            msg = new LoggedMessage(LicenseMessages.FEATURE_NOT_LICENCED, comp);
            throw new InvalidLicenseException(msg);
        }

    }

}
