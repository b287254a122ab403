/*
 * Turns one page's layout elements into PDF content-stream operators in a shared stream,
 * registering forms, patterns and shadings as lazy resources and collecting images. translatePage
 * records the page origin and calls translateElements. That method paints the groups in a fixed
 * order, so later groups lie on top: background forms, vectors, form references, background
 * shadings, shade patterns, lines, images, text, then foreground forms. A failing element is
 * logged through reportError and skipped. Source y values grow downward from the top, so each
 * writer flips them against scaledOrigin.y.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.PdfGeneratorMessages;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.ModalElement;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfMatrix;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.transform.component.pdf.generator.parm.ElementPlacementPrecisionParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PdfGeneratorParmHandler;
import com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionEnum;
import com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.Matrix;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.d2e.xdc.component.cprint.parm.DirEnum;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.List;

public class PdfPageTranslator implements ResourceWriter, ErrorHandler
{
    /**
     * Logs the component name, the element group and the 1-based page number (getPageCount() plus
     * one) with the stack trace, then returns so translation continues. It reads the page field,
     * which translateElements sets before any element is processed.
     */
    public void reportError(Exception exception, String errorType) {
        String componentName = generator.getDisplayName();
        String pageNumber = String.valueOf(page.getPageCount()+1);

        String stackTraceDisplay = ExceptionUtil.getStackTrace(exception);

        Message msg = new Message(
                PdfGeneratorMessages.ELEMENT_EXCEPTION, componentName, errorType, pageNumber, stackTraceDisplay
        );
        generator.getLogger().logMessage(msg);
    }

    private static final DebugContext classDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.rf");
    private static final DebugContext translateDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTranslator.translate");
    private static final DebugContext processImageDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTranslator.processImage");
    private static final DebugContext processFormDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTranslator.processForm");
    private static final DebugContext processBackgroundDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTranslator.processBackground");
    private static final DebugContext processShadeDebug =
            Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfPageTranslator.processShade");

    /**
     * The constructor overwrites this with the configured size in kilobytes times 1024, so a
     * setting of 4 gives 4096 bytes.
     */
    private int maxInlineImageSize = 4096;
    /**
     * Level 0 to 3 (LOW to HIGHEST). It indexes SCALE_FACTORS and sets how many decimal digits
     * translateLine writes for coordinates.
     */
    private int linePrecision = 1;
    /**
     * Image precision level, mapped from the configuration the same way as linePrecision.
     */
    private int imagePrecision = 1;
    private PdfGenerator generator;
    private PdfDocumentWriter writer; // ref to writer
    private PdfStream stream;
    /**
     * Receives image objects that are written outside this page's stream; the list comes from the
     * caller.
     */
    private List images;
    /**
     * Receives each lazy resource reference used on the page (forms, patterns, shadings) so the
     * references can be resolved when the document is written.
     */
    private List lazyReferences;
    /**
     * Page origin in glyph units, thousandths of a point. Only translatePage sets it;
     * translateElements and writeShading read it.
     */
    private Point origin;
    private PdfGraphicsState graphicsState;
    /**
     * The origin converted to points. The form, shade and line writers subtract source y values
     * from its y to turn the downward axis into PDF's upward one.
     */
    private Point2D.Float scaledOrigin;

    /**
     * Divisors that turn glyph units into integers keeping 0, 1, 2 or 3 decimal digits of a point,
     * indexed by linePrecision.
     */
    private static final int[] SCALE_FACTORS = { 1000, 100, 10, 1 };
    XifPage page;
    /**
     * Holds the page id as x and the page sequence as y, and is passed to every PdfForm built
     * here.
     */
    Point pageOffset;

    PdfPageTranslator(
            PdfDocumentWriter writer,
            PdfStream stream,
            List images,
            List lazyReferences,
            PdfGraphicsState graphicsState
    ) {
        classDebug.entry();

        this.writer = writer;
        this.stream = stream;
        this.images = images;
        this.lazyReferences = lazyReferences;

        this.generator = (PdfGenerator) writer.getGenerator();
        this.graphicsState = graphicsState;

        PdfGeneratorParmHandler parms = (PdfGeneratorParmHandler) generator.getParms();
        maxInlineImageSize = parms.getMaxInlineImageSize() * 1024;
        ElementPlacementPrecisionParmHandler pdfConfig = (ElementPlacementPrecisionParmHandler )generator.getPdfConfig();
        PrecisionParmHandler linePrecisionParmHandler =
                (PrecisionParmHandler)pdfConfig.getLinePrecision();
        PrecisionEnum precisionEnum = linePrecisionParmHandler.getPrecision();
        // Each label maps to a level from 0 to 3. There is no else branch, so an unmatched label
        // keeps the field's default of 1.
        if(precisionEnum.matchesLabel(PrecisionEnum.LOW.toString())){
            this.linePrecision = 0;
        }else if(precisionEnum.matchesLabel(PrecisionEnum.MEDIUM.toString())){
            this.linePrecision = 1;
        }else if(precisionEnum.matchesLabel(PrecisionEnum.HIGH.toString())){
            this.linePrecision = 2;
        }else if(precisionEnum.matchesLabel(PrecisionEnum.HIGHEST.toString())){
            this.linePrecision = 3;
        }
        PrecisionParmHandler imagePrecisionParmHandler =
                (PrecisionParmHandler)pdfConfig.getImagePrecision();
        PrecisionEnum imagePrecisionEnum = imagePrecisionParmHandler.getPrecision();
        if(imagePrecisionEnum.matchesLabel(PrecisionEnum.LOW.toString())){
            this.imagePrecision = 0;
        }else if(imagePrecisionEnum.matchesLabel(PrecisionEnum.MEDIUM.toString())){
            this.imagePrecision = 1;
        }else if(imagePrecisionEnum.matchesLabel(PrecisionEnum.HIGH.toString())){
            this.imagePrecision = 2;
        }else if(imagePrecisionEnum.matchesLabel(PrecisionEnum.HIGHEST.toString())){
            this.imagePrecision = 3;
        }


        if (classDebug.isEnabled(9)) {
            classDebug.log(9, toString());
        }
        classDebug.exit();
    }

    List getLazyReferences() {
        return lazyReferences;
    }

    Point getOrigin() {
        return origin;
    }

    PdfStream getStream() {
        return stream;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        return (sb.toString());
    }

    /**
     * The origin must be set first, because translateElements converts it to scaledOrigin. Calling
     * translateElements directly on a non-empty page without an earlier origin fails on null.
     */
    void translatePage(XifPage page, UnitConverter converter, Point origin) {
        this.origin = origin;
        translateElements(page, converter);
    }

    void translateElements(XifPage page, UnitConverter converter) {
        classDebug.entry();
        // An empty page returns before page, pageOffset and scaledOrigin are updated, and the
        // stream's filters are not applied for it.
        if (page.getElementCount() == 0) {
            if (classDebug.isEnabled(5)) {
                classDebug.log(5, "PdfPageTranslator: no elements in page "
                        + page.getPageIndex());
            }
            return;
        }

        this.page = page;
        this.pageOffset = new Point(page.getPageId(),page.getPageSequence());

        // Calculate the page's x,y offsets.  It is important to calculate and
        // save these scaled page offsets to allow for the scaled page height
        // calculations, required by glyph and line and box elements.  These values
        // are the coordinate points for the lower left corner of the bounding
        // box in the coordinate system of the target xds.  Note that these values
        // are in points.  One point equals 1/72 of an inch.
        double x_offset = UnitConverter.fromGlyphSpace(origin.x);
        double y_offset = UnitConverter.fromGlyphSpace(origin.y);
        scaledOrigin = new Point2D.Float((float) x_offset, (float) y_offset);

        // Constant form references are walked twice: mode 1 forms here, before everything else,
        // and mode 0 forms after the text. They therefore sit behind or in front of the page
        // content. A form with any other mode is never drawn.
        ModalElement[] formRefs = page.getConstantFormRefElements();
        if (formRefs.length > 0) {
            for (int i = 0; i < formRefs.length; i++) {
                if (formRefs[i].getMode() == 1) // background form
                {
                    try {
                        translateForm(formRefs[i]);
                    } catch (Exception e) {
                        // Report exception causing this element to be skipped
                        reportError(e,"BACKGROUND FORM");
                    }
                }
            }
        }

        // The color space reference behavior is to save graphics state before
        // any of the following and then restore state after.  Do that here to
        // establish a default starting point for color.
        try{
            // This save pairs with the restore after the foreground forms, so background forms are
            // drawn outside the pair. A write failure is swallowed and the page continues.
            stream.writeOperator(ContentOperator.SAVE_STATE);
        }catch(IOException ioe){
            // Ignore.
        }

        int vectorTotal = page.getVectorElements().length;
        VectorPathList[] vpls = page.getVectorElements();
        if(vpls.length > 0){
            try {
                // All vector paths go into the stream's buffer in one pass, so a failure skips the
                // whole vector group rather than a single path.
                PdfVectorGraphics pvg = new PdfVectorGraphics(vpls, converter, graphicsState, this);
                pvg.writePaths(stream.getBuffer());
            }
            catch (Exception exception) {
                exception.printStackTrace();
                // Report exception causing this element to be skipped
                reportError(exception,"VECTOR");
            }
        }

        // Each form has its own try, so one failing form does not stop the others.
        BarcodeObject[] formElements = page.getFormRefElements();
        if (formElements.length > 0) {
            for (int i = 0; i < formElements.length; i++) {
                try {
                    translateForm(formElements[i]);
                } catch (Exception e) {
                    // Report exception causing this element to be skipped
                    reportError(e,"FORM");
                }
            }
        }

        BackgroundElement[] shadeElements = page.getBackgroundElements();
        if (shadeElements.length > 0) {
            for (int i = 0; i < shadeElements.length; i++) {
                try {
                    writeShading(shadeElements[i], converter);
                } catch (Exception e) {
                    // Report exception causing this element to be skipped
                    reportError(e,"BACKGROUND");
                }
            }
        }
        RasterObject[] shadingElements = page.getShadeElements();
        // RasterObjects used for loading inline PDF Shading Dictionaries.
        if (shadingElements.length > 0) {
            for (int i = 0; i < shadingElements.length; i++) {
                try {
                    translateShade(shadingElements[i], converter);
                } catch (Exception e) {
                    // Report exception causing this element to be skipped
                    reportError(e,"SHADE");
                }
            }
        }

        BoxRect[] lineElements = page.getLineElements();
        if (lineElements.length > 0) {
            for (int i = 0; i < lineElements.length; i++) {
                try {
                    translateLine(lineElements[i], converter);
                } catch (Exception e) {
                    // Report exception causing this element to be skipped
                    reportError(e,"LINE");
                }
            }
        }

        ScaledImage[] imageElements = page.getImageElements();
        if (imageElements.length > 0) {
            for (int i = 0; i < imageElements.length; i++) {
                try {
                    writeImage(imageElements[i], converter);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                    // Report exception causing this element to be skipped
                    reportError(exception,"IMAGE");
                }
            }
        }
        int textTotal = page.getTextElements().length;
        TextElement[] text = page.getTextElements();
        if(text.length > 0){
            // Text is written as one batch. A SelverixRuntimeException is rethrown and ends
            // translation of the page; any other exception is logged and skips all the text.
            try {
                PdfTextWriter tw = new PdfTextWriter(writer, lazyReferences,images, converter, graphicsState, this);
                tw.writeTextObjects(text, page.getPageCount(), stream.getBuffer());
            }
            catch (SelverixRuntimeException se) {
                throw se;
            }
            catch (Exception te) {
                // Report exception causing this element to be skipped
                reportError(te,"TEXT");
            }
        }

        if (formRefs.length > 0) {
            for (int i = 0; i < formRefs.length; i++) {
                if (formRefs[i].getMode() == 0) // foreground form
                {
                    try {
                        translateForm(formRefs[i]);
                    } catch (Exception e) {
                        // Report exception causing this element to be skipped
                        reportError(e,"FOREGROUND FORM");
                    }
                }
            }
        }

        // Restore color state saved above.
        try{
            // Closes the save opened before the vectors. applyFilters then runs once, after all of
            // the page's content is in the stream.
            stream.writeOperator(ContentOperator.RESTORE_STATE);
            stream.applyFilters();
        }catch(IOException ioe){
            // Ignore.
        }

        classDebug.exit();
    }

    private void translateForm(BarcodeObject formElement) throws IOException {
        // A form whose page has no elements is skipped, and no resource is added for it.
        if (formElement.getForm().getPage().getElementCount() == 0) {
            // ignore
            return;
        }

        String name = formElement.getForm().getName();

        // The reference for this name may already carry a form from an earlier use. Only when it
        // carries none is a new PdfForm built, translated and set as the delegate.
        LazyReference lazyForm = writer.addResource(name, PdfName.XOBJECT);
        boolean ok = false;
        PdfForm form = (PdfForm) lazyForm.get();
        try {
            if (form == null) {
                form = new PdfForm(name, lazyForm.getResolvedType(),
                        formElement, writer, stream.getFilters(), pageOffset);
                if (processFormDebug.isEnabled(9)) {
                    processFormDebug.log(9, "Translate form for form "
                            + form.getShortName());
                }
                form.translate();
                lazyForm.setDelegate(form);
            }
            else if (form.getWriter() != writer) {
                if (processFormDebug.isEnabled(9)) {
                    processFormDebug.log(9, "Refresh form "
                            + form.getShortName()
                            + " for document " + writer.toString());
                }
                form.prepareWrite(writer);
            }
            ok = true;
        }
        catch (IOException ie) {
            throw ie;
        }
        finally {
            // On any exception, the reference is fulfilled with whatever form exists, which may be
            // null. The exception then reaches translateElements, which logs it and skips the
            // element.
            if (!ok) {
                lazyForm.fulfill(form);
            }
        }

        // The reference is added once for each form drawn, so a form drawn twice on the page
        // appears twice in the list.
        lazyReferences.add(lazyForm);

        int rot = formElement.getRotation();
        // Position and size are scaled by 1000 so they can be combined with scaledOrigin, which is
        // in points.
        Point2D.Float position = CoordSys.scale(formElement.getX(),
                formElement.getY(),
                1000);
        double a = formElement.getScaleX();
        double b = formElement.getScaleY();
        Point2D.Float dimension = CoordSys.scale(formElement.getWidth(),
                formElement.getHeight(),
                1000);


        short newRotation = 0;
        // Source rotation 90 becomes matrix rotation 270 and 270 becomes 90, and each case flips y
        // differently. In the default case, with scaledOrigin.y 792, y 100 and height 200, y
        // becomes 792 - 200 - 100 = 492, the form's bottom edge. A negative scale flips the form,
        // so width or height is added to move the anchor to the opposite edge.
        switch (rot) {
            case 180: {
                newRotation = 180;
                position.y = scaledOrigin.y + dimension.y - position.y;
                break;
            }
            case 90: {
                newRotation = 270;
                position.y = scaledOrigin.y - dimension.y - position.y;
                break;
            }
            case 270: {
                newRotation = 90;
                position.y = scaledOrigin.y - position.y;
                position.x += dimension.y;
                break;
            }
            case 0:
            default: {
                position.y = (scaledOrigin.y - dimension.y - position.y);
                if (a<0.0) // horizontal flip
                    position.x += dimension.x;
                if (b<0.0) // vertical flip
                    position.y += dimension.y;
                break;
            }

        }
        // The matrix combines scale, rotation and translation into the six numbers that cm
        // expects. Surrounding q and Q keep the transform from reaching later elements.
        Matrix matrix = new Matrix(a, b, position.x, position.y, newRotation);
        double[] result = matrix.getResult();

        stream.writeOperator(ContentOperator.SAVE_STATE);
        stream.writeObject(new PdfMatrix(result));
        stream.writeOperator(ContentOperator.CONCAT_MATRIX);
        stream.writeObject(form.getShortName());
        stream.writeOperator(ContentOperator.INVOKE_XOBJECT);
        stream.writeOperator(ContentOperator.RESTORE_STATE);
        stream.writeBytes(PdfObject.NEWLINE_BYTES);


    }



    private void translateShade(RasterObject raster,
                                UnitConverter converter) {
        // The resource name is the raster's data bytes decoded with the platform default charset.
        String objectName = new String(raster.getRaster().getData());
        LazyReference lazyShade =
                writer.addResource(objectName, PdfName.PATTERN);
        // The pattern receives scaledOrigin.y so it can flip its own coordinates.
        PdfShadePattern shading =
                new PdfShadePattern(objectName, lazyShade.getResolvedType(),
                        raster, writer, scaledOrigin.y);
        lazyShade.setDelegate(shading);
        lazyReferences.add(lazyShade);
        try{
            stream.writeOperator(ContentOperator.SAVE_STATE);
            stream.writeObject(PdfName.PATTERN);
            // Selects the Pattern colour space and this pattern as the fill colour, then fills a
            // rectangle. For example, with origin 792, y 100000 and height 50000, the rectangle's
            // bottom edge is 792 - 100 - 50 = 642 points.
            stream.writeOperator(ContentOperator.SET_FILL_COLOR_SPACE);
            stream.writeObject(lazyShade.getResolvedType());
            stream.writeOperator(ContentOperator.SET_FILL_COLOR_N);
            stream.writeReal(raster.getX() / 1000.0);
            stream.writeReal(scaledOrigin.y - raster.getY() / 1000.0 - raster.getHeight() / 1000.0);
            stream.writeReal(raster.getWidth() / 1000.0);
            stream.writeReal(raster.getHeight() / 1000.0);
            stream.writeOperator(ContentOperator.RECTANGLE);
            stream.writeOperator(ContentOperator.FILL);
            stream.writeOperator(ContentOperator.RESTORE_STATE);
            stream.writeBytes(PdfObject.NEWLINE_BYTES);
        }catch(IOException ioe){
            // Ignore these.
        }
    }

    private void translateLine(BoxRect element,
                               UnitConverter converter) throws IOException {
        // Get the drawing coordinates for a Line in glyph unit space.
        // For a line set the bounding box, top, left, width, and height
        // to cause the line to display as follows:
        // horizontal lines:  left pt. to right pt.
        // vertical lines: top pt. to bottom pt.
        int x = element.getX();
        int y = element.getY();
        int width = element.getWidth();
        int height = element.getHeight();

        // The smaller of width and height is used as the line width;
        // the line is drawn through the middle of it.
        int lineW = 0;
        int startY;
        int endX;
        int endY;
        // Example: width 100000, height 2000, x 10000, y 50000, origin 792 points. The line is
        // horizontal with lineW 2000, startY 792000 - 50000 - 1000 = 741000 and endX 110000, so it
        // is stroked through the middle of the box. Equal width and height take the vertical
        // branch.
        if(width > height){ // horizontal, or more horizontal than vertical
            lineW = height;
            startY = ((int) scaledOrigin.y* 1000) - y - lineW/2;
            endY = startY;
            endX = width + x;
        }else{ // vertical, or more vertical than horizontal
            lineW = width;
            // For a vertical line, x moves to the box's centre. The start is the flipped top edge
            // and the end is the flipped bottom edge.
            x += lineW/2;
            endX = x;
            int extY = height + y;
            startY = (int) scaledOrigin.y * 1000 - y;
            endY = (int) scaledOrigin.y * 1000 - extY;
        }

        // The stroke colour goes through the shared graphics state rather than straight into the
        // stream.
        graphicsState.setStrokeColor(element.getStrokeColor());
        // The line width is written in points.
        stream.writeReal(UnitConverter.fromGlyphSpace(lineW));
        stream.writeOperator(ContentOperator.SET_LINE_WIDTH);
        // Integer division drops digits beyond the precision. At level 1, 741000 / 100 = 7410,
        // which is written with one decimal digit.
        stream.writeRealDigits(x/SCALE_FACTORS[linePrecision], linePrecision);
        stream.writeRealDigits(startY/SCALE_FACTORS[linePrecision], linePrecision);
        stream.writeOperator(ContentOperator.MOVE_TO);
        stream.writeRealDigits(endX/SCALE_FACTORS[linePrecision], linePrecision);
        stream.writeRealDigits(endY/SCALE_FACTORS[linePrecision], linePrecision);
        stream.writeOperator(ContentOperator.LINE_TO);
        stream.writeOperator(ContentOperator.STROKE);
        stream.writeBytes(PdfObject.NEWLINE_BYTES);
    }

    public void writeImage(ScaledImage image,
                           UnitConverter converter) {
        int x = image.getX();
        // The bottom edge is passed because the PDF image matrix [w 0 0 h x y] maps the unit
        // square with (x, y) at its lower-left corner.
        int y = converter.distanceFrom(image.getY()+image.getHeight());

        int w = image.getWidth();
        int h = image.getHeight();

        PdfMatrix matrix = new PdfMatrix(new int[] { w, 0, 0, h, x, y });


        PdfImage pdfImage = new PdfImage(
                "",
                writer.nextPdfName(),
                image);

        try {
            // When images are forced inline, the image data and matrix go into the stream itself.
            // Otherwise the image joins the images list, its dictionary is written, and the stream
            // only invokes it by short name between q and Q.
            if (((PdfGeneratorParmHandler)generator.getParms())
                    .getForceImagesInline()){
                pdfImage.writeTo(matrix, stream);
            }
            else {
                images.add(pdfImage);
                pdfImage.writeImageDictionary();
                stream.writeOperator(ContentOperator.SAVE_STATE);
                stream.writeObject(matrix);
                stream.writeOperator(ContentOperator.CONCAT_MATRIX);
                stream.writeObject(pdfImage.getShortName());
                stream.writeOperator(ContentOperator.INVOKE_XOBJECT);
                stream.writeOperator(ContentOperator.RESTORE_STATE);
                stream.writeBytes(PdfObject.NEWLINE_BYTES);
            }
        }
        catch (IOException ignore) {
            // The failure is logged as an IMAGE error here and not rethrown, so translateElements'
            // own catch never sees it.
            reportError(ignore,"IMAGE");
        }
    }

    public void writeFont(RasterObject element,
                          UnitConverter converter) {
        translateShade(element, converter);
    }

    private void writeGradient(BackgroundElement element,
                               UnitConverter converter) throws IOException {
        PdfGradientImage image = new PdfGradientImage("Gradient",
                writer.nextPdfName(),
                element);
        image.writeImageDictionary();
        images.add(image);


        // The bounds are based on AFP coordinates, which have their origin (0,0) at the
        // top left corner of the page.  This is converted to the PDF origin, which is
        // bottom left.
        Rectangle bounds = element.getBounds();
        double _pg_bot_y = bounds.height;
        double _pg_left_x = bounds.x;
        double _pg_top_y = bounds.y;
        double _pg_right_x = bounds.width;

        double _xc_offset = pageOffset.x;
        double pgY = pageOffset.y;

        double rleft = _pg_left_x;
        double rtop = pgY-_pg_bot_y;
        double rwidth = _pg_bot_y-_pg_top_y;
        double rhight = _pg_right_x-_pg_left_x;

        stream.writeOperator(ContentOperator.SAVE_STATE);

        D2eByteArrayOutputStream xx = new D2eByteArrayOutputStream(null);
        ContentStreamWriter csw = new ContentStreamWriter(xx);
        xx.write(PdfObject.NEWLINE_BYTES);
        csw.appendRect((int)rleft, (int)rtop, (int)rhight, (int)rwidth);
        xx.write(PdfObject.NEWLINE_BYTES);
        csw.writeOperators(ContentOperator.END_PATH,
                ContentOperator.CLIP);
        stream.writeBytes(xx.toByteArray());
        stream.writeBytes(PdfObject.NEWLINE_BYTES);

        double extent_c = rhight;
        double extent_r = rwidth;

        // calculate the S-matrix
        double newAngle = 0.0;
        double x = rleft;
        double y = rtop;
        DirEnum settings = element.getSettings();
        if (settings.equals(DirEnum.HORIZONTAL)) { // horiz
            newAngle = Math.PI / 2;
            extent_r = rhight;
            extent_c = rwidth;
            x+=rhight;
        } else if (settings.equals(DirEnum.LEFT_DIAG)) { // diag from upper left to lower right
            newAngle = Math.atan(rhight/rwidth);
            extent_r = (int)Math.sqrt((Math.pow(rhight,2)
                    + Math.pow(rwidth,2)));
            x -= rhight*Math.cos(newAngle)-rhight;
            y -= extent_r*Math.cos(newAngle)+rhight*Math.sin(newAngle)-rwidth;
            extent_c=rhight*2;
        } else if (settings.equals(DirEnum.RIGHT_DIAG)) { // diag from upper right to lower left
            newAngle = -Math.atan(rhight/rwidth);
            extent_r = (int)Math.sqrt((Math.pow(rhight,2)+Math.pow(rwidth,2)));
            x -= rhight*Math.cos(newAngle)-extent_r*Math.sin(newAngle)-rhight;
            y -= rhight*Math.sin(newAngle);
            extent_c=rhight*2;
        }

        Matrix matrix = new Matrix(extent_c, extent_r, x, y, newAngle);
        double[] d = matrix.getResult();
        int[] m = Matrix.convertDoublesToInts(d);

        stream.writeBytes(PdfObject.SPACE_BYTES);
        PdfMatrix imageMatrix = new PdfMatrix(m);
        stream.writeObject(imageMatrix);
        stream.writeOperator(ContentOperator.CONCAT_MATRIX);
        stream.writeObject(image.getShortName());
        stream.writeOperator(ContentOperator.INVOKE_XOBJECT);
        stream.writeOperator(ContentOperator.RESTORE_STATE);
        stream.writeBytes(PdfObject.NEWLINE_BYTES);
    }

    public void writeShading(BackgroundElement element,
                             UnitConverter converter) {
        // The resource is named by element.toString(). An image XObject built from the element and
        // the glyph-unit origin becomes the reference's delegate. The sh operator paints the
        // shading over the current clip, and q and Q isolate it from later content.
        LazyReference lazyRef =
                writer.addResource(element.toString(),
                        PdfName.SHADING );
        PdfName shading = lazyRef.getResolvedType();
        lazyReferences.add(lazyRef);
        PdfImageXObject obj = new PdfImageXObject(shading, element,
                origin.x, origin.y);
        lazyRef.setDelegate(obj);
        try{
            stream.writeOperator(ContentOperator.SAVE_STATE);
            stream.writeObject(shading);
            stream.writeOperator(ContentOperator.SHADE);
            stream.writeOperator(ContentOperator.RESTORE_STATE);
            stream.writeBytes(PdfObject.NEWLINE_BYTES);
        }catch(IOException ioe){
            // Ignore this.
        }
    }
}
