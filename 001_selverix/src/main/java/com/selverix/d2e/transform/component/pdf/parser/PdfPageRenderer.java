/*
 * Translates the content stream of one PDF page into elements on an XifPage. renderPage parses one
 * object at a time with PdfObjectParser and dispatches each operator through a switch on a packed
 * operator code. Drawing settings live in a GraphicsState, which q pushes and Q pops, while
 * geometry lives in a PagePathBuilder. Text goes through showText, which splits strings into runs
 * at spaces and font changes and adds one TextElement per run, or adds one form per glyph when the
 * current font has a glyph-form map. Inline images drawn under a rotation are queued in four
 * quarter-turn groups and flushed as full-page forms after the stream, then annotation appearance
 * streams are placed as form references. The XObject cache and the rotation groups are instance
 * fields that renderPage clears at its start, and the parser stacks are passed to every parse call
 * on the instance.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BaseElement;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfMfctXifFont;
import com.selverix.d2e.transform.component.pdf.parser.font.PdfFont;
import com.selverix.d2e.transform.component.pdf.parser.font.TextChar;
import com.selverix.d2e.transform.component.pdf.parser.res.FormFactory;
import com.selverix.d2e.transform.component.pdf.parser.res.LegacyKeyConverter;
import com.selverix.d2e.transform.component.pdf.parser.res.PdfColorSpace;
import com.selverix.d2e.transform.component.pdf.parser.res.PdfImage;
import com.selverix.d2e.transform.component.pdf.parser.res.ShadingBuilder;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

/**
 *  This class renders the content stream of a PDF page onto an XIF
 *  compatible canvas.
 */
public class PdfPageRenderer
{

    /**  Debug contexts used by this class.  **/
    private static final DebugContext logger = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser.lpd");
    /**
     * renderPage logs its entry here, and logs any exception caught by its main block through this
     * context.
     */
    private static final DebugContext translateDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser.PdfTranslator.translateToXifPage");
    /**
     * showText logs its entry and exit here, and builds its detailed level 9 messages only when
     * that level is enabled.
     */
    private static final DebugContext processTextDebug = Debug.getDC(
        "com.selverix.d2e.transform.component.pdf.parser.PdfTranslator.processText");

    Iterator contentIterator = null;
    /**
     * Parser that owns the page objects; it dereferences indirect objects, looks up fonts,
     * patterns and shadings, and supplies the form factory.
     */
    PdfParser document = null;
    /**
     * Page builder taken once from the job's transformer; createCanvas asks it for every new
     * XifPage.
     */
    private XifPageBuilder xifFactory;

    /**
     * Scratch buffer that reportIllegalOperand serializes a stray operand into; it is reset after
     * each use so it starts empty.
     */
    D2eByteArrayOutputStream textBuffer =
        new D2eByteArrayOutputStream("");

    /**
     * Working stacks handed to every parseObjectWithState call on this instance; renderPage never
     * clears them, so whatever the parser leaves in them carries over to the next call.
     */
    Stack operandStack = new Stack();
    Stack arrayStack = new Stack();
    Stack markerStack = new Stack();

    // Resolved XObject streams of the current page.
    HashMap resolvedCache = new HashMap();

    // Rotated inline images, grouped by quarter turn.
    ArrayList rotationGroups[] =
    {
        new ArrayList(),
        new ArrayList(),
        new ArrayList(),
        new ArrayList()
    };

    /**
     * Binds the renderer to one parser; the page builder is fetched here from the parser's system
     * job record.
     */
    public PdfPageRenderer(PdfParser document)
    {
        this.document = document;
        xifFactory = document.getSystem().getJobRecord().getTransformer();
    }

    /**
     * Has an empty body in this class; a subclass may override it.
     */
    protected void onReset()
    {
    }    // end method onReset()

    /**
     * Prints the title to standard output when data arrives where an operator was expected; the
     * operand is written into the shared textBuffer, and the buffer is reset before returning.
     */
    private void reportIllegalOperand(String title, PdfObject code)
        throws IOException
    {
        System.out.println(title);

        code.writeTo8(textBuffer);

        textBuffer.reset();
    }    // end method reportIllegalOperand(String title, PdfObject code)

    /**
     *  Create a new XifPage that is set up to receive elements.
     *
     *  @param  index zero-based index to be used for the new XifPage.
     *  @param  firstPage when true the page is created with index 0.
     */
    public XifPage createCanvas(int index, boolean firstPage)
    {
        // With firstPage set, the builder is asked for index 0 whatever index was passed; for
        // example createCanvas(5, true) asks for page 0 but still records 5 as the page count.
        // flushRotationGroups calls it with (0, true) for its off-page canvases.
        XifPage page = xifFactory.toPage(firstPage ? 0 : index);

        page.setPageCount(index);

        return page;
    }    // end method createCanvas(int index, boolean firstPage)

    /**
     * Picks the page box, gathers the content bytes, runs every operator through the switch, then
     * flushes the rotated-image groups and adds annotation appearances. When contents is null, the
     * bytes come from the page's Contents array. An exception inside the main block is logged and
     * is not rethrown, so the page is then left unvalidated; the declared checked exceptions come
     * from the steps before that block.
     */
    public void renderPage(PageNode pageNode, byte[] contents, XifPage page)
        throws IOException, PdfParserException
    {
        translateDebug.entry();

        PdfDictionary pageDictionary = pageNode.getDict();

        // The page count is set from the page node's depth, which replaces the value createCanvas
        // stored.
        page.setPageCount(pageNode.getDepth());

        // CropBox wins over MediaBox, which wins over BBox; the chosen array feeds the width and
        // height below and is given to both the state and the path builder.
        PdfArray dimensions =
            (PdfArray)pageDictionary.get(PdfName.CROP_BOX);

        if (dimensions == null)
            dimensions = (PdfArray)pageDictionary.get(PdfName.MEDIA_BOX);

        if (dimensions == null)
        {
            // Fall back to the BBox entry.
            dimensions = (PdfArray)pageDictionary.get(PdfName.BBOX);

            // When BBox values come reversed, the corners are swapped in place so items 0 and 1
            // hold the lower values; [612 792 0 0] becomes [0 792 612 0] and then [0 0 612 792].
            // This edits the array held by the page dictionary.
            double lowX = ((PdfNumber)dimensions.getItem(0)).getDouble();

            // Make sure the low values come first.
            if (lowX > ((PdfNumber)dimensions.getItem(2)).getDouble())
            {
                dimensions.getItems().set(0, dimensions.getItem(2));
                dimensions.getItems().set(2, new PdfNumberDouble(lowX));
            }

            double lowY = ((PdfNumber)dimensions.getItem(1)).getDouble();

            if (lowY > ((PdfNumber)dimensions.getItem(3)).getDouble())
            {
                dimensions.getItems().set(1, dimensions.getItem(3));
                dimensions.getItems().set(3, new PdfNumberDouble(lowY));
            }
        }

        // Saved states for q and Q; the top of the stack is the state the next Q restores.
        Stack saveState = new Stack();
        // A fresh state per page, so fonts, colors and spacing never carry over from an earlier
        // page.
        GraphicsState state = new GraphicsState();

        // Both the state and the path builder need the page box.
        state.setBoundingBox(dimensions);

        PagePathBuilder pathBuilder = new PagePathBuilder();

        pathBuilder.setBoundingBox(dimensions);

        PdfOperation op;
        // Resource name of the font chosen by the last Tf. The ", ' and Tj cases throw while it is
        // still null, and it also keys the width table.
        PdfName currentFont = null;

        // Resources may be an indirect object, so it is dereferenced. When it is missing,
        // fontsDict and xobjectDict stay null and both Tf and Do do nothing.
        PdfDictionary resources =
            (PdfDictionary)document.dereference(pageDictionary.get(
                PdfName.RESOURCES));

        PdfDictionary fontsDict = null;
        PdfDictionary xobjectDict = null;

        if (resources != null)
        {
            // The resources of pages that are not visible are handed to the parser's page-resource
            // cache.
            if (!pageNode.isVisible())
                document.cachePageResources(resources);

            fontsDict = (PdfDictionary)document.dereference(
                resources.get(PdfName.FONT));

            xobjectDict = (PdfDictionary)document.dereference(
                resources.get(PdfName.XOBJECT));
        }

        // Page extent in user units from the box corners; for example [0 0 612 792] gives 612 by
        // 792.
        double width =
            ((PdfNumber)dimensions.getItem(2)).getDouble()
            - ((PdfNumber)dimensions.getItem(0)).getDouble();
        double height =
            ((PdfNumber)dimensions.getItem(3)).getDouble()
            - ((PdfNumber)dimensions.getItem(1)).getDouble();

        // Width and height are stored in thousandths in the page's id and sequence fields, and
        // both the sh case and flushRotationGroups read them back from there; for example 612
        // becomes 612000.
        page.setPageId((int)(width * 1000));
        page.setPageSequence((int)(height * 1000));

        // Used for PdfPattern support
        PdfColorSpace fillSpecial = null;
        // Color spaces chosen by CS and cs. While one is set, SC, sc, SCN and scn pass their
        // operands through its toRgb.
        PdfColorSpace strokeSpecial = null;

        byte[] content;

        // Without explicit contents, every stream in the Contents array is dereferenced, decoded
        // and appended in order, so the streams are parsed as one byte sequence.
        if (contents == null)
        {
            ListIterator imageIterator =
                ((PdfArray)pageDictionary.get(PdfName.CONTENTS)).getItems()
                    .listIterator();

            ByteArrayOutputStream byteArray =
                new ByteArrayOutputStream();

            PdfStream stream;

            while (imageIterator.hasNext())
            {
                stream = (PdfStream)document.dereference(
                    (PdfObject)imageIterator.next());

                // Filters are decoded before the data is taken, so content holds decoded bytes.
                PdfObjectParser.decodeStreamFilters(stream);

                byteArray.write(stream.getData());
            }

            content = byteArray.toByteArray();
        }
        else
        {
            content = contents;
        }

        // One-element array used as an in/out cursor: parseObjectWithState reads from position
        // length[0] and advances it, and the loop ends once the cursor reaches the content length.
        int[] length = new int[]
        {
            0
        };

        // The parser's form factory builds forms for Do and for annotation appearances.
        FormFactory forms = document.getResources();
        // Glyph-form map of the current font, set by Tf. While it is non-null, showText draws one
        // form per glyph instead of text runs.
        Map glyphMap = null;

        // Resolved XObjects are cached per page.
        resolvedCache.clear();

        try
        {
            // Width tables keyed by font resource name, built from the page's Fonts dictionary
            // with this renderer passed in; the text operators select one through currentFont.
            Map widthTable = document.buildFontMap(fontsDict, this);

            // Clear out our rotation arrays.
            for (int outer = 0; outer < rotationGroups.length; outer++)
                rotationGroups[outer].clear();

            while (length[0] < content.length)
            {
                // Each call yields one parsed object, or null; a null result is skipped.
                PdfObject object = PdfObjectParser.parseObjectWithState(content,
                    content.length, length, 3,
                    operandStack, arrayStack, markerStack);

                if (object == null)
                    continue;

                // Only operators are acted on here; any other object is reported and dropped.
                if (!(object instanceof PdfOperation))
                {
                    reportIllegalOperand(
                        "Illegal data found when expecting an operation",
                        object);

                    continue;
                }

                // The switch works on a packed code that holds each ASCII byte of the operator
                // name shifted into an int. For example, Tj is 84 * 256 + 106 = 21610 and SCN is
                // 83 * 65536 + 67 * 256 + 78 = 5456718.
                op = (PdfOperation)object;

                // Operators that leave the switch with break end in a
                // move to the next text line.
                switch (op.getOperator().toInt())
                {
                    // The " operator sets word and character spacing, moves to the next line and
                    // shows its string.
                    case 34:    // "
                    {
                        // Operand 0 is the word spacing and operand 1 the character spacing; the
                        // string is operand 2.
                        state.setWordSpacing(toDouble(op.getOperand(0)));
                        state.setCharSpacing(toDouble(op.getOperand(1)));

                        // The spacing is set before the line step and the string is shown after
                        // it, so the new spacing already applies to this string.
                        state.applyTextRise();

                        // A string shown before any Tf cannot be measured, so a PdfParserException
                        // ends the operator loop and is logged by the catch below.
                        if (currentFont == null)
                            throw new PdfParserException(
                                "Trying to render a text without specifying any font");

                        showText(state, ((PdfString)op.getOperand(2)).getBytes(),
                            (int[])widthTable.get(currentFont), glyphMap,
                            page);

                        continue;
                    }

                    case 39:    // '
                    {
                        // The ' case takes the line step and then falls through into the Tj case,
                        // which shows operand 0.
                        state.applyTextRise();
                    }

                    case 21610:    // Tj
                    {
                        if (currentFont == null)
                            throw new PdfParserException(
                                "Trying to render a text without specifying any font");

                        byte[] bytes = ((PdfString)op.getOperand(0)).getBytes();

                        showText(state, bytes,
                            (int[])widthTable.get(currentFont), glyphMap,
                            page);

                        continue;
                    }

                    case 66:    // B
                    {
                        fillStroke(state, pathBuilder, op, page);

                        continue;
                    }

                    case 70:    // F
                    case 102:    // f
                    {
                        strokePath(state, pathBuilder, op, page);

                        continue;
                    }

                    case 71:    // G
                    {
                        setFillGray(state, pathBuilder, op, page);

                        continue;
                    }

                    case 74:    // J
                    {
                        setCharSpacing(state, pathBuilder, op, page);

                        continue;
                    }

                    case 75:    // K
                    {
                        setCmykFill(state, pathBuilder, op, page);

                        continue;
                    }

                    case 77:    // M
                    {
                        setMiterLimit(state, pathBuilder, op, page);

                        continue;
                    }

                    case 81:    // Q
                    {
                        // Only if we can...
                        if (saveState.size() > 0)
                        {
                            // A Q with no matching q is ignored. Otherwise the saved state
                            // replaces the current one and updates the path builder through
                            // saveScaleAndMatrix, the counterpart of the loadFullState call that q
                            // makes.
                            state = (GraphicsState)saveState.pop();

                            state.saveScaleAndMatrix(pathBuilder);
                        }

                        continue;
                    }

                    case 83:    // S
                    {
                        stroke(state, pathBuilder, op, page);

                        continue;
                    }

                    case 87:    // W
                    case 22314:    // W*
                    {
                        setEvenOddClipRule(state, pathBuilder, op, page);

                        continue;
                    }

                    case 98:    // b
                    {
                        closeFillStroke(state, pathBuilder, op, page);

                        continue;
                    }

                    case 99:    // c
                    {
                        applyMatrix(state, pathBuilder, op, page);

                        continue;
                    }

                    case 100:    // d
                    {
                        setDashPattern(state, pathBuilder, op, page);

                        continue;
                    }

                    case 103:    // g
                    {
                        setLineWidth(state, pathBuilder, op, page);

                        continue;
                    }

                    case 104:    // h
                    {
                        newPath(state, pathBuilder, op, page);

                        continue;
                    }

                    case 106:    // j
                    {
                        setVertical(state, pathBuilder, op, page);

                        continue;
                    }

                    case 107:    // k
                    {
                        setFillRgbFromFour(state, pathBuilder, op, page);

                        continue;
                    }

                    case 108:    // l
                    {
                        lineTo(state, pathBuilder, op, page);

                        continue;
                    }

                    case 109:    // m
                    {
                        moveTo(state, pathBuilder, op, page);

                        continue;
                    }

                    case 110:    // n
                    {
                        restoreState(state, pathBuilder, op, page);

                        continue;
                    }

                    case 113:    // q
                    {
                        // The state first takes in the builder's current settings, so the pushed
                        // object holds them for Q. A copy then becomes the working state, and
                        // later changes touch only that copy.
                        state.loadFullState(pathBuilder);

                        saveState.push(state);

                        state = new GraphicsState(state);

                        continue;
                    }

                    case 115:    // s
                    {
                        strokeCurrentPath(state, pathBuilder, op, page);

                        continue;
                    }

                    case 118:    // v
                    {
                        setClipBox(state, pathBuilder, op, page);

                        continue;
                    }

                    case 119:    // w
                    {
                        setRiseScaled(state, pathBuilder, op, page);

                        continue;
                    }

                    case 121:    // y
                    {
                        appendCurveFromEnd(state, pathBuilder, op, page);

                        continue;
                    }

                    case 16938:    // B*
                    {
                        fillPathEvenOdd(state, pathBuilder, op, page);

                        continue;
                    }

                    case 16980:    // BT
                    {
                        state.updatePosition(pathBuilder);

                        continue;
                    }

                    case 17235:    // CS
                    {
                        // Remembers the named color space for later SC conversion; a null lookup
                        // turns conversion off again.
                        strokeSpecial =
                            document.getPattern((PdfName)op.getOperand(0));

                        continue;
                    }

                    case 17519:    // Do
                    {
                        PdfName pdfName = (PdfName)op.getOperand(0);

                        if (xobjectDict == null)
                            continue;

                        // The XObject entry is cast to an indirect reference; its object number is
                        // also passed to createForm below.
                        IndirectReference dictRef =
                            (IndirectReference)xobjectDict.get(pdfName);

                        PdfStream stream = null;

                        // Streams are cached by resource name for this page only, so repeated Do
                        // calls for one name dereference once.
                        if (resolvedCache.containsKey(pdfName))
                            stream = (PdfStream)resolvedCache.get(pdfName);
                        else
                        {
                            stream = (PdfStream)document.dereference(dictRef);

                            resolvedCache.put(pdfName, stream);
                        }

                        PdfDictionary dict = stream.getDictionary();

                        GraphicsState formSaved = null;

                        // Only Form XObjects get merged resources and matrix handling; other
                        // subtypes go straight to createForm.
                        if (((PdfName)dict.get(PdfName.SUBTYPE)).equals(
                                    PdfName.FORM))
                        {
                            // Merge the page resources into the form resources.
                            mergeAnnotationResources(pageDictionary, dict,
                                pdfName);

                            // The form matrix is shifted by the BBox origin and then applied like
                            // a cm operator. For example, a matrix ending in 10 20 with a BBox
                            // starting at 5 5 becomes 15 25. The shifted values go into a copy of the matrix.
                            if (dict.containsKey(PdfName.MATRIX))
                            {
                                PdfArray array =
                                    (PdfArray)document.dereference(dict.get(
                                            PdfName.MATRIX));
                                PdfArray bbox = (PdfArray)dict.get(PdfName.BBOX);

                                // Translate the matrix by the bbox origin.
                                ArrayList arrayItems = new ArrayList(array.getItems());

                                arrayItems.set(4,
                                    new PdfReal(
                                        toDouble(arrayItems.get(4))
                                        + toDouble(bbox.getItem(0))));

                                arrayItems.set(5,
                                    new PdfReal(
                                        toDouble(arrayItems.get(5))
                                        + toDouble(bbox.getItem(1))));

                                PdfOperation replaceOp =
                                    new PdfOperation(ContentOperator
                                        .CONCAT_MATRIX, arrayItems);

                                // The form matrix applies to the form only.
                                state.loadFullState(pathBuilder);
                                // formSaved marks that a restore is due after the form is placed;
                                // the copy made here receives the cm built above.
                                formSaved = state;
                                state = new GraphicsState(state);

                                applyStateOperator(state, pathBuilder,
                                    replaceOp, page);
                            }
                        }

                        // Placement comes from the builder's current point and scale, after any
                        // form matrix, in thousandths. Negative scales become positive, so a scale
                        // of -0.5 gives 500.
                        int ulx = (int)(pathBuilder.getCurrentX() * 1000);
                        int uly = (int)(pathBuilder.getCurrentY() * 1000);

                        int scaleX =
                            Math.abs(
                                (int)(pathBuilder.getScaleX() * 1000));
                        int scaleY =
                            Math.abs(
                                (int)(pathBuilder.getScaleY() * 1000));

                        // A Y-mirrored placement that is not turned 180 degrees moves the left
                        // edge by the width; otherwise an X-mirrored one moves the top by the
                        // height. The mirroring is then expressed on the form by a negative scale.
                        if (pathBuilder.isMirroredY()
                            && (pathBuilder.getRotation() != 180))
                            ulx += scaleX;
                        else if (pathBuilder.isMirroredX())
                            uly += scaleY;

                        // createForm may return null or an object without a form, and in either
                        // case nothing is added for this XObject.
                        BarcodeObject barcode =
                            forms.createForm(stream, dictRef
                                .getObjectNumber(), document, this,
                                pdfName, ulx, uly, scaleX, scaleY,
                                pathBuilder.getRotation());

                        if ((barcode != null)
                            && (barcode.getForm() != null))
                        {
                            if (pathBuilder.isMirroredY())
                                barcode.setScale(-1.0, 1.0);
                            else if (pathBuilder.isMirroredX())
                                barcode.setScale(1.0, -1.0);

                            page.addFormRef(barcode);
                        }

                        // Drop any path left open before the XObject.
                        pathBuilder.clearPendingPath();

                        // Puts back the state saved for the form matrix and hands its scale and
                        // matrix back to the builder, the same steps as Q.
                        if (formSaved != null)
                        {
                            state = formSaved;

                            state.saveScaleAndMatrix(pathBuilder);
                        }

                        continue;
                    }

                    case 18756:    // ID
                    {
                        // Rotated images are collected by rotation and
                        // rendered as one form per rotation.
                        if (pathBuilder.getRotation() == 0)
                        {
                            // Unrotated inline images are placed directly at the builder's current
                            // point.
                            drawEmbeddedPath(state, pathBuilder, op, page);

                            continue;
                        }

                        PdfStream stream = (PdfStream)op.getOperand(0);

                        // Legacy keys in the inline image dictionary are renamed before the image
                        // object is built.
                        LegacyKeyConverter.renameLegacyKeys(stream);

                        try
                        {
                            LegacyKeyConverter image =
                                new LegacyKeyConverter(stream, document);

                            // The builder's scale sizes the image, and queueRotatedElement then
                            // files it under the current quarter turn.
                            image.setYScale(pathBuilder.getScaleY());
                            image.setXScale(pathBuilder.getScaleX());

                            queueRotatedElement(state, pathBuilder, image,
                                rotationGroups);

                            continue;
                        }
                        catch (Exception thr)
                        {
                            // An image that fails to build is dropped without a message, and
                            // parsing goes on.
                            continue;
                        }
                    }

                    case 21063:    // RG
                    {
                        setStrokeRgb(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21315:    // SC
                    {
                        // Operands are read as numbers; when CS chose a color space, a non-null
                        // toRgb result replaces them. The number of values then selects gray, RGB
                        // or CMYK, and any other count is ignored.
                        ArrayList items = op.getOperands();
                        double[] dbl = new double[items.size()];

                        for (int idx = 0; idx < items.size(); idx++)
                        {
                            dbl[idx] = ((PdfNumber)items.get(idx)).getDouble();
                        }

                        if (strokeSpecial != null)
                        {
                            double[] rgb = strokeSpecial.toRgb(dbl);

                            if (rgb != null)
                                dbl = rgb;
                        }

                        // A continue inside this inner switch continues the parse loop, so the T*
                        // line step after the outer switch is not reached from here.
                        switch (dbl.length)
                        {
                            case 1:
                                state.setStrokeGray(dbl[0]);

                                continue;

                            case 3:
                            {
                                double red = dbl[0];
                                double green = dbl[1];
                                double blue = dbl[2];

                                // Negative RGB components are clamped to 0 and values above 1 are
                                // kept; for example (-0.1, 0.5, 1.2) becomes (0, 0.5, 1.2).
                                if (red < 0)
                                    red = 0;

                                if (green < 0)
                                    green = 0;

                                if (blue < 0)
                                    blue = 0;

                                state.setStrokeRGB(red, green, blue);

                                continue;
                            }

                            case 4:
                                state.setStrokeCMYK(dbl[0], dbl[1], dbl[2],
                                    dbl[3]);

                                continue;

                            default:
                                continue;
                        }
                    }

                    case 21546:    // T*
                    {
                        // T* leaves the switch with break and so reaches the line step after the
                        // switch.
                        break;
                    }

                    case 21572:    // TD
                    {
                        moveTextPosition(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21578:    // TJ
                    {
                        // Strings and numbers alternate in the array. A number is multiplied by
                        // the font size and negated; for example 250 at size 10 calls
                        // advanceByGlyphUnits(-2500).
                        PdfArray pdfArray = (PdfArray)op.getOperand(0);
                        ListIterator textIterator = pdfArray.getItems()
                            .listIterator();

                        PdfObject obj;

                        while (textIterator.hasNext())
                        {
                            obj = (PdfObject)textIterator.next();

                            if (obj instanceof PdfNumber)
                            {
                                // Positive values move the next glyph
                                // to the left.
                                state.advanceByGlyphUnits(0
                                    - ((PdfNumber)obj).getDouble()
                                    * state.getFontSize());

                                continue;
                            }

                            // Each string element is shown with the current width table and glyph
                            // map, and the position carries from one element to the next.
                            showText(state, ((PdfString)obj).getBytes(),
                                (int[])widthTable.get(currentFont),
                                glyphMap, page);
                        }

                        continue;
                    }

                    case 21580:    // TL
                    {
                        setTextScale(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21603:    // Tc
                    {
                        setRise(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21604:    // Td
                    {
                        setTextMatrix(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21606:    // Tf
                    {
                        // Without a Fonts dictionary Tf is ignored, and currentFont keeps its
                        // earlier value.
                        if (fontsDict == null)
                            continue;

                        currentFont = (PdfName)op.getOperand(0);

                        // The font resource must be an indirect reference; its object number finds
                        // both the font object and any glyph-form map.
                        IndirectReference dictRef =
                            (IndirectReference)fontsDict.get(currentFont);

                        state.setFont(document.getFontByObjectId(
                            dictRef.getObjectNumber()));

                        // The size operand is stored as given; showText combines it with the
                        // state's scaling.
                        state.setFontSize(((PdfNumber)op.getOperand(1))
                            .getDouble());

                        // A non-null map switches showText to one form per glyph, and a null map
                        // switches it back to text runs.
                        glyphMap =
                            document.getPendingFontMap(
                                dictRef.getObjectNumber());

                        continue;
                    }

                    case 21613:    // Tm
                    {
                        applyTextState(state, pathBuilder, op, page);

                        continue;
                    }

                    case 21623:    // Tw
                    {
                        setHorizontalScale(state, pathBuilder, op, page);

                        continue;
                    }

                    case 25130:    // b*
                    {
                        closeFillStrokeEvenOdd(state, pathBuilder, op, page);

                        continue;
                    }

                    case 25453:    // cm
                    {
                        applyStateOperator(state, pathBuilder, op, page);

                        continue;
                    }

                    case 25459:    // cs
                    {
                        // Remembers the named color space for sc conversion; a null lookup turns
                        // conversion off again.
                        fillSpecial =
                            document.getPattern((PdfName)op.getOperand(0));

                        continue;
                    }

                    case 26154:    // f*
                    {
                        strokePathEvenOdd(state, pathBuilder, op, page);

                        continue;
                    }

                    case 26483:    // gs
                    {
                        // Looks the name up in the ExtGState resources, and a name not listed
                        // there is ignored. Only LW, LC, LJ and D are read; other entries have no
                        // effect.
                        PdfDictionary extDict =
                            (PdfDictionary)resources.get(PdfName.EXT_G_STATE);

                        PdfName pdfName = (PdfName)op.getOperand(0);

                        if (!extDict.containsKey(pdfName))
                            continue;

                        PdfDictionary stateDictionary =
                            (PdfDictionary)document.dereference(extDict.get(
                                    pdfName));

                        if (stateDictionary.containsKey(PdfName.LW))
                        {
                            state.setLineWidth(toDouble(
                                    stateDictionary.get(PdfName.LW)));
                        }

                        if (stateDictionary.containsKey(PdfName.LC))
                        {
                            state.setCapStyle(((PdfNumberInt)stateDictionary
                                    .get(PdfName.LC)).getIntValue());
                        }

                        if (stateDictionary.containsKey(PdfName.LJ))
                        {
                            state.setJoinStyle(((PdfNumberInt)stateDictionary
                                    .get(PdfName.LJ)).getIntValue());
                        }

                        if (stateDictionary.containsKey(PdfName.D))
                        {
                            // The entry is [dashArray dashPhase].
                            PdfArray dash =
                                (PdfArray)stateDictionary.get(PdfName.D);
                            // Dash entries and phase must be integers here; for example D [[3 2]
                            // 0] sets dashes 3 and 2 with phase 0.
                            PdfArray pattern = (PdfArray)dash.getItem(0);

                            int[] toolDash = new int[pattern.itemCount()];

                            for (int i = 0; i < toolDash.length; i++)
                                toolDash[i] =
                                    ((PdfNumberInt)pattern.getItem(i))
                                        .getIntValue();

                            state.setDashPattern(toolDash,
                                ((PdfNumberInt)dash.getItem(1)).getIntValue());
                        }

                        continue;
                    }

                    case 29285:    // re
                    {
                        appendRectangle(state, pathBuilder, op, page);

                        continue;
                    }

                    case 29287:    // rg
                    {
                        setFillRgb(state, pathBuilder, op, page);

                        continue;
                    }

                    case 29539:    // sc
                    {
                        // Same conversion as SC, but with the cs color space and the fill color.
                        ArrayList items = op.getOperands();
                        double[] dbl = new double[items.size()];

                        for (int idx = 0; idx < items.size(); idx++)
                        {
                            dbl[idx] = ((PdfNumber)items.get(idx)).getDouble();
                        }

                        if (fillSpecial != null)
                        {
                            double[] rgb = fillSpecial.toRgb(dbl);

                            if (rgb != null)
                                dbl = rgb;
                        }

                        switch (dbl.length)
                        {
                            case 1:
                                state.setFillGray(dbl[0]);

                                continue;

                            case 3:
                            {
                                double red = dbl[0];
                                double green = dbl[1];
                                double blue = dbl[2];

                                if (red < 0)
                                    red = 0;

                                if (green < 0)
                                    green = 0;

                                if (blue < 0)
                                    blue = 0;

                                state.setFillRGB(red, green, blue);

                                continue;
                            }

                            case 4:
                                state.setFillCMYK(dbl[0], dbl[1], dbl[2],
                                    dbl[3]);

                                continue;

                            default:
                                continue;
                        }
                    }

                    case 29544:    // sh
                    {
                        PdfName name = (PdfName)op.getOperand(0);
                        ShadingBuilder builder = document.getShading(name);

                        // A missing or invalid shading is skipped. Otherwise the builder's saved
                        // path gets the gradient, sized from the page width and height stored in
                        // thousandths, and is added to the page.
                        if ((builder != null) && builder.isValid())
                        {
                            VectorPathList path = pathBuilder.buildSavedPath(state);

                            path.getPath(0).setGradient(
                                builder.createShading(page.getPageId(),
                                    page.getPageSequence(), pathBuilder));

                            page.addElement(path);
                        }

                        continue;
                    }

                    case 5456718:    // SCN
                    {
                        // A single name operand selects a pattern and is skipped. Numeric operands
                        // change the stroke color only when CS set a color space whose toRgb
                        // returns a result; the length of that result picks gray, RGB or CMYK,
                        // with no clamping.
                        ArrayList items = op.getOperands();
                        int nbrArgs = items.size();

                        // Has a pattern
                        if ((nbrArgs == 1)
                            && (items.get(0) instanceof PdfName))
                            continue;

                        double[] dbl = new double[nbrArgs];

                        for (int idx = 0; idx < nbrArgs; idx++)
                        {
                            dbl[idx] = ((PdfNumber)items.get(idx)).getDouble();
                        }

                        if (strokeSpecial != null)
                        {
                            double[] rgb = strokeSpecial.toRgb(dbl);

                            if (rgb != null)
                            {
                                switch (rgb.length)
                                {
                                    case 1:
                                        state.setStrokeGray(rgb[0]);

                                        break;

                                    case 3:
                                        state.setStrokeRGB(rgb[0], rgb[1],
                                            rgb[2]);

                                        break;

                                    case 4:
                                        state.setStrokeCMYK(rgb[0], rgb[1],
                                            rgb[2], rgb[3]);

                                        break;
                                    default:
                                        break;
                                } // end switch statement
                            }
                        }

                        continue;
                    }

                    case 7562094:    // scn
                    {
                        // Mirrors SCN for the fill color, using the color space chosen by cs.
                        ArrayList items = op.getOperands();
                        int nbrArgs = items.size();

                        // Has a pattern
                        if ((nbrArgs == 1)
                            && (items.get(0) instanceof PdfName))
                            continue;

                        double[] dbl = new double[nbrArgs];

                        for (int idx = 0; idx < nbrArgs; idx++)
                        {
                            dbl[idx] = ((PdfNumber)items.get(idx)).getDouble();
                        }

                        if (fillSpecial != null)
                        {
                            double[] rgb = fillSpecial.toRgb(dbl);

                            if (rgb != null)
                            {
                                switch (rgb.length)
                                {
                                    case 1:
                                        state.setFillGray(rgb[0]);

                                        break;

                                    case 3:
                                        state.setFillRGB(rgb[0], rgb[1],
                                            rgb[2]);

                                        break;

                                    case 4:
                                        state.setFillCMYK(rgb[0], rgb[1],
                                            rgb[2], rgb[3]);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        continue;
                    }

                    default:
                        // Operators not listed, such as ET, are skipped without effect.
                        continue;
                }

                // Only the T* case gets here. All other operators continue straight to the
                // next parsed object.
                applyTextRise(state, pathBuilder, op, page);
            }

            // After the stream, each nonempty rotation group becomes one full-page form; empty
            // groups leave null slots, which the loop below skips.
            BarcodeObject[] elements =
                flushRotationGroups(rotationGroups, page);

            for (int idx = 0; idx < 4; idx++)
            {
                if (elements[idx] != null)
                    page.addFormRef(elements[idx]);
            }

            // Annotations are rendered from their normal appearance stream.
            if (pageDictionary.containsKey(PdfName.ANNOTS))
            {
                // The Annots array may be indirect, and each entry is dereferenced to its
                // annotation dictionary.
                ListIterator iter =
                    ((PdfArray)document.dereference(pageDictionary.get(
                            PdfName.ANNOTS))).getItems().listIterator();

                double fromTop;
                double toBottom;
                double toRight;
                double fromLeft;

                while (iter.hasNext())
                {
                    PdfDictionary annotDictionary =
                        (PdfDictionary)document.dereference((PdfObject)iter
                            .next());

                    PdfArray annotRect =
                        (PdfArray)document.dereference(annotDictionary.get(
                                PdfName.RECT));

                    fromLeft = ((PdfNumber)annotRect.getItem(0)).getDouble();

                    fromTop =
                        height
                        - ((PdfNumber)annotRect.getItem(1)).getDouble();

                    toRight = ((PdfNumber)annotRect.getItem(2)).getDouble();

                    toBottom =
                        height
                        - ((PdfNumber)annotRect.getItem(3)).getDouble();

                    double annotWidth = toRight - fromLeft;
                    double annotHeight = toBottom - fromTop;

                    if (annotWidth < 0)
                    {
                        toRight = toRight - annotWidth;
                        fromLeft = 0 - annotWidth;
                    }

                    if (annotHeight < 0)
                        toBottom = 0 - annotHeight;
                    else
                        toBottom = toBottom + annotHeight;

                    // Only annotations whose AP entry holds N are drawn; the others are skipped.
                    PdfDictionary appearanceDictionary =
                        (PdfDictionary)document.dereference(annotDictionary
                            .get(PdfName.AP));

                    if ((appearanceDictionary == null)
                        || !appearanceDictionary.containsKey(PdfName.N))
                        continue;

                    PdfObject rawForm =
                        document.dereference(appearanceDictionary.get(
                                PdfName.N));

                    IndirectReference normRef = null;
                    PdfStream normalStream = null;

                    // When N is a dictionary, it holds one stream per appearance state and AS
                    // picks which one; an annotation without AS is then skipped.
                    if (rawForm instanceof PdfDictionary)
                    {
                        PdfName appearState =
                            (PdfName)document.dereference(annotDictionary
                                .get(PdfName.AS_));

                        if (appearState == null)
                            continue;

                        normRef =
                            (IndirectReference)((PdfDictionary)rawForm).get(
                                appearState);
                    }
                    else
                        normRef =
                            (IndirectReference)appearanceDictionary.get(
                                PdfName.N);

                    normalStream = (PdfStream)document.dereference(normRef);

                    if (normalStream == null)
                        continue;

                    // Forms are named by the appearance stream's object number, so annotations
                    // sharing one stream share the name.
                    FormElement normalImage =
                        forms.createNamedForm("Annot-Appearance-"
                                + normRef.getObjectNumber(), normalStream,
                            this);

                    if (normalImage == null)
                        continue;

                    annotRect =
                        (PdfArray)document.dereference(annotDictionary.get(
                                PdfName.RECT));

                    // Rect corners are converted to thousandths and flipped to a top-left origin
                    // using the page height. For example, height 792 and Rect [100 700 200 750]
                    // give left 100000, top 92000, right 200000 and bottom 42000.
                    int left =
                        (int)(((PdfNumber)annotRect.getItem(0)).getDouble() * 1000.0);

                    int top =
                        (int)(((PdfNumber)annotRect.getItem(1)).getDouble() * 1000.0);

                    int right =
                        (int)(((PdfNumber)annotRect.getItem(2)).getDouble() * 1000.0);

                    int bottom =
                        (int)(((PdfNumber)annotRect.getItem(3)).getDouble() * 1000.0);

                    // Coerce coordinates to XIF top-left...
                    top = (int)(height * 1000.0) - top;
                    bottom = (int)(height * 1000.0) - bottom;

                    // A Matrix on the appearance stream shifts the box by its translation. Left
                    // and top always move, while right and bottom move too only when the offset is
                    // positive; for example e = 5 adds 5000 to both left and right.
                    if (normalStream.getDictionary().containsKey(
                                PdfName.MATRIX))
                    {
                        annotRect =
                            (PdfArray)document.dereference(normalStream
                                .getDictionary().get(PdfName.MATRIX));

                        int adjustX =
                            (int)(((PdfNumber)annotRect.getItem(4))
                                .getDouble() * 1000.0);

                        int adjustY =
                            (int)(((PdfNumber)annotRect.getItem(5))
                                .getDouble() * 1000.0);

                        left += adjustX;
                        top -= adjustY;

                        if (adjustX > 0)
                            right += adjustX;

                        if (adjustY > 0)
                            bottom -= adjustY;
                    }

                    // The form is placed at (left, bottom) with size right - left by top - bottom;
                    // the example above gives (100000, 42000), 100000 wide and 50000 high.
                    BarcodeObject barcode =
                        new BarcodeObject(left, bottom, right - left,
                            top - bottom, MfctColor.ALTERNATE, normalImage,
                            (short)0);

                    page.addFormRef(barcode);
                }
            }

            // Reached only when every step above succeeded, so a failure leaves the page
            // unvalidated.
            page.setValidated(true);
        }
        catch (Exception thr)
        {
            // The error is logged and the whole decoded content is printed with the stack trace;
            // renderPage then returns normally.
            translateDebug.exception(thr);

            System.out.println(new String(content));

            thr.printStackTrace();
        }
    }    // end method renderPage(PageNode pageNode, byte[] contents, XifPage page)

    /**
     *  Get a double value from a PdfNumber object.
     */
    private double toDouble(Object pdfNumberObject)
    {
        // A non-number argument throws ClassCastException, which the page-level catch in
        // renderPage handles.
        return ((PdfNumber)pdfNumberObject).getDouble();
    }    // end method toDouble(Object pdfNumber)

    private int toInt(Object pdfNumber)
    {
        // Truncates toward zero; for example 2.9 gives 2 and -1.5 gives -1.
        return (int)((PdfNumber)pdfNumber).getDouble();
    }    // end method toInt(Object pdfNumber)

    /**
     *  This method processes the text bytes and translates them into
     *  TextElements on the target page.
     */
    private void showText(GraphicsState state, byte[] data,
        int[] characterWidthTable, Map barcodeFontMap, XifPage page)
    {
        processTextDebug.entry();

        if (processTextDebug.isEnabled(9))
        {
            int length = (data == null) ? 0 : data.length;

            processTextDebug.log(9,
                "Processing " + length + " bytes of text data");
        }

        int idx = 0;

        int spaceCode = 0;

        PdfFont font = state.getFont();

        // Advance used for each space: the word spacing plus the font's getWeight value scaled by
        // size over 1000. For example, 0.5 + 250 * 12 / 1000 = 3.5.
        double weight =
            state.getWordSpacing()
            + font.getWeight() * state.getFontSize() / 1000.0;

        font.getCharNames();

        // Size after the state's scaling, made positive so that mirrored text still gets a
        // positive size.
        double fontSize = Math.abs(state.getScaledFontSize());

        // Barcode fonts render a form for every glyph.
        if (barcodeFontMap != null)
        {
            // Glyph forms are looked up by character name, indexed by byte value.
            String[] weights = state.getFont().getCharNames();

            FormElement glyph;
            int horz, vert;

            horz = (int)state.getEndX() * 1000;
            vert = (int)state.getEndY() * 1000;

            for (; idx < data.length; idx++)
            {
                int charIdx;

                // Java bytes are signed, so negative values are moved into 0 to 255; for example
                // -1 becomes 255.
                if (data[idx] < 0)
                    charIdx = data[idx] + 256;
                else
                    charIdx = (int)data[idx];

                // The width table entry is multiplied by the scaled size, and the position
                // advances by that over 1000; for example 500 at size 12 advances 6.
                double glyphWidth = fontSize * characterWidthTable[charIdx];

                glyph = (FormElement)barcodeFontMap.get(weights[charIdx]);

                // A character without a glyph form still advances the position.
                if (glyph != null)
                {
                    int font8ptHeight = glyph.getPage().getPageId();
                    int font8ptWidth = glyph.getPage().getPageSequence();

                    BarcodeObject glypher =
                        new BarcodeObject(horz, vert, font8ptHeight,
                            font8ptWidth, MfctColor.NORMAL, glyph,
                            (short)0);

                    // Both axes are scaled by the size in thousandths divided by the form's
                    // getPageSequence value.
                    glypher.setScale((fontSize * 1000.0) / font8ptWidth,
                        (fontSize * 1000.0) / font8ptWidth);

                    page.addElement(glypher);
                }

                state.advanceByLength(glyphWidth / 1000.0);

                horz += (int)glyphWidth;
            }

            return;
        }

        if (font.getSizedFont(fontSize).getFontContext().getColor() == null)
            state.getFillColor();

        // Decodes the bytes into characters that carry the Unicode value, width, byte offset and
        // byte length used below.
        TextChar[] chars = font.toCharInfos(data);

        spaceCode = font.getSpaceCode();

        // Leading spaces only advance the position.
        while (idx < chars.length)
        {
            // Stops at the first character that is not a space; each skipped space only advances
            // by the space advance.
            if (chars[idx].getUnicode() == spaceCode)
            {
                idx++;
                state.advanceByLength(weight);
            }
            else
                break;
        }

        // The PDF rotation direction is the opposite of the XIF one.
        int degrees = state.getRotation();

        // For example, 90 becomes 270, and 0 and 180 stay as they are.
        if (degrees == 270)
            degrees = 90;
        else if (degrees == 90)
            degrees = 270;

        PageOrientation pagePrinter = PageOrientation.fromDegrees(degrees);

        if (processTextDebug.isEnabled(9))
        {
            processTextDebug.log(9, "  XifPrintDir="
                + pagePrinter);
        }

        // Character spacing after scaling, in thousandths; it is stored on each element and also
        // added into textLength.
        int interCharAdjust =
            (int)(state.getScaledCharSpacing() * 1000.0);
        int beginPos;
        int spanLength;
        int startOffset;
        int curStyle;
        int pelLength;
        PdfFont prevFont = font;
        PdfFont activeFont;
        boolean hasSpace;

        // Split the text into runs without spaces and font changes.
        while (idx < chars.length)
        {
            // Each pass builds one run starting at idx, ending at a space or, for a double-byte
            // font, where a character crosses between below 128 and 128 or above.
            beginPos = idx;
            spanLength = 0;
            hasSpace = false;

            // 1 marks a character below 128 and 2 one at 128 or above. For a double-byte font, the
            // characters A, B and then one above 127 split into a run of two and a new run.
            startOffset = chars[idx].getUnicode() < 128 ? 1 : 2;

            activeFont = prevFont;

            while (idx < chars.length)
            {
                // If not a space and still same effective font
                if ((chars[idx].getUnicode() != spaceCode)
                    && (!activeFont.isDoubleByte()
                    || (((chars[idx].getUnicode() < 128)
                    ? 1 : 2) == startOffset)))
                {
                    // Widths are summed in font units; the run length below scales them by the
                    // font size.
                    spanLength += chars[idx].getWidth();
                    idx++;
                }
                else
                {
                    if (chars[idx].getUnicode() == spaceCode)
                        hasSpace = true;

                    break;
                }
            }

            // Nothing was taken only when the first character is a space, so that space is skipped
            // with the space advance.
            if (idx == beginPos)
            {
                state.advanceByLength(weight);
                idx++;
                continue;
            }

            // Single byte characters of a double byte font use its linked font.
            if (activeFont.isDoubleByte() && (startOffset == 1))
                activeFont = activeFont.getLinkedFont();

            // The font is sized with the scaled size, and a color from its context takes
            // precedence over the fill color.
            MfctXifFont embededFont = activeFont.getSizedFont(fontSize);

            MfctColor curColor = embededFont.getFontContext().getColor();

            // Find an inherited color element
            if (curColor == null)
                curColor = state.getFillColor();

            int horz = (int)state.getEndX() * 1000;
            int vert = (int)state.getEndY() * 1000;

            // Element height in thousandths; for example size 12 gives 12000.
            curStyle = (int)(fontSize * 1000.0);

            // Run length in thousandths: horizontal scale times summed width times font size, plus
            // the spacing term. For example, 1.0 * 1500 * 12 gives 18000 with zero spacing.
            int textLength =
                (int)(state.getAbsScaleX() * spanLength
                    * state.getFontSize() + chars.length * interCharAdjust);

            pelLength = textLength;

            TextElement item;

            // Descent at the scaled size offsets the box from the baseline in every direction
            // below.
            int descent = ((PdfMfctXifFont)embededFont).getScaledDescent(Math.abs(
                        state.getScaledFontSize()));

            char[] achars = new char[idx - beginPos];

            int byteCount = 0;

            // Collects the run's characters and the number of source bytes they came from, so
            // multibyte codes are copied whole.
            for (int cidx = beginPos; cidx < idx; cidx++)
            {
                byteCount += chars[cidx].getLength();
                achars[cidx - beginPos] = chars[cidx].getUnicode();
            }

            String stringContent = new String(achars);

            // The box is laid out around the start point per direction. At 0 its top is vert +
            // descent - size, so descent 3000 and size 12000 put it 9000 above vert. At 180 it
            // ends at the start point, and 90 and 270 swap width and height so the run extends
            // vertically.
            switch (degrees)
            {
                case 90:
                {
                    item =
                        new TextElement(horz - descent, vert, curStyle,
                            textLength, horz, vert, curColor, stringContent,
                            embededFont, curStyle, pagePrinter);

                    break;
                }

                case 180:
                {
                    item =
                        new TextElement(horz - textLength,
                            vert - descent, textLength, curStyle, horz, vert,
                            curColor, stringContent, embededFont, textLength,
                            pagePrinter);

                    break;
                }

                case 270:
                {
                    item =
                        new TextElement(horz + descent - curStyle,
                            vert - textLength, curStyle, textLength, horz,
                            vert, curColor, stringContent, embededFont,
                            curStyle, pagePrinter);

                    break;
                }

                default:
                {
                    item =
                        new TextElement(horz, vert + descent - curStyle,
                            textLength, curStyle, horz, vert, curColor,
                            stringContent, embededFont, textLength,
                            pagePrinter);

                    break;
                }
            }

            // The space advance is stored with the element in thousandths.
            item.setCharWidth((int)(weight * 1000.0));

            byte[] codePoints = new byte[byteCount];

            // The run's source bytes start at the first character's offset, so the element keeps
            // the original codes next to the Unicode string.
            System.arraycopy(data, chars[beginPos].getOffset(), codePoints, 0,
                byteCount);

            item.setInterCharAdjust(interCharAdjust);
            item.setBytes(codePoints);
            item.setPelLength(pelLength);

            if (processTextDebug.isEnabled(9))
            {
                processTextDebug.log(9,
                    "  Created XifTextElement: " + item.toString());

                processTextDebug.log(9,
                    "  InterCharAdjust=" + interCharAdjust + ", PelLength="
                    + pelLength);
            }

            page.addText(item);

            // A run that ended at a space consumes that space here with the space advance.
            if (hasSpace)
            {
                state.advanceByLength(weight);

                idx++;
            }

            // The position then moves by the run width plus character spacing for each character
            // consumed, the space included. For example, width 1500 at size 12 with spacing 0.5
            // over 4 characters moves 18 + 2 = 20.
            state.advanceByLength(spanLength * state.getFontSize() / 1000.0
                + (idx - beginPos) * state.getCharSpacing());
        }

        processTextDebug.exit();
    }    // end method showText(GraphicsState state, byte[] data, ...)

    /**
     * Builds the image element at the builder's local point in thousandths and files it under its
     * quarter turn; rotation 270 gives index 3 and 360 wraps to 0. The pending path is then
     * cleared, as in the Do case.
     */
    private void queueRotatedElement(GraphicsState state,
        PagePathBuilder pathBuilder, LegacyKeyConverter image,
        ArrayList[] queues)
        throws IOException, PdfParserException
    {
        int ulx = (int)(pathBuilder.getLocalX() * 1000.0);
        int uly = (int)(pathBuilder.getLocalY() * 1000.0);

        int scaleX = Math.abs((int)(pathBuilder.getScaleX() * 1000.0));
        int scaleY = Math.abs((int)(pathBuilder.getScaleY() * 1000.0));

        int index = (pathBuilder.getRotation() / 90) % 4;

        BaseElement element =
            image.createImageItem(ulx, uly, state.getFillColor());

        element.setColor(state.getFillColor());

        queues[index].add(element);

        pathBuilder.clearPendingPath();
    }    // end method queueRotatedElement(GraphicsState state, ...)

    /**
     * Turns each nonempty group into one form that covers the page and returns four slots, with
     * null for empty groups. Groups are cleared as they are used, so a second call with no new
     * images returns only nulls.
     */
    private BarcodeObject[] flushRotationGroups(ArrayList[] queues,
        XifPage page)
    {
        int c_90 = 90;
        int c_270 = 270;
        int c_180 = 180;
        int c_4 = 4;

        BarcodeObject[] bc = new BarcodeObject[c_4];

        // Page width and height in thousandths, as renderPage stored them.
        int pLength = page.getPageId();
        int pWidth = page.getPageSequence();

        FormElement embedded;

        for (int outer = 0; outer < c_4; outer++)
        {
            if (queues[outer].size() == 0)
                continue;

            // Each group is drawn on its own canvas, the size of the page.
            XifPage xifPage = createCanvas(0, true);

            xifPage.setPageId(pLength);
            xifPage.setPageSequence(pWidth);

            String hash = "group" + outer;

            for (int inner = 0; inner < queues[outer].size(); inner++)
            {
                ScaledImage image = (ScaledImage)queues[outer].get(inner);

                int curX = image.getX();
                int curY = image.getY();

                int curW = image.getWidth();
                int curH = image.getHeight();

                // Handle the rotation.
                switch (outer)
                {
                    // Group 1 gives each image the new x y + height and the new y page width - x -
                    // height. For example, width 612000 with x 100000, y 200000 and h 30000 gives
                    // (230000, 482000).
                    case 1:
                        image.setBounds(curY + curH, pLength - curX - curH,
                            curW, curH);

                        break;
                    // Group 2 maps x to page width - x - width and y to page height - y - twice
                    // the height. For example, a 612000 by 792000 page with x 100000, y 200000, w
                    // 50000 and h 30000 gives (462000, 532000).
                    case 2:
                        image.setBounds(pLength - curX - curW,
                            pWidth - curY - (curH * 2), curW, curH);

                        break;
                    // Group 3 maps x to page height - y - height and y to x - height; the same
                    // image gives (562000, 70000).
                    case 3:
                        image.setBounds(pWidth - curY - curH, curX - curH,
                            curW, curH);

                        break;
                    default:
                        break;
                }

                // The key records every placed image position, so groups with the same layout
                // produce the same cache key.
                hash = hash + ":x=" + image.getX() + "y=" + image.getY();

                xifPage.addImage(image);
            }

            embedded = new FormElement(hash, xifPage);

            // Cached at job scope under the key built above.
            embedded.setCache(hash, CacheType.JOB);

            switch (outer)
            {
                case 0:
                {
                    // Groups 0 to 2 cover the page from the origin with rotation 0, 90 or 180,
                    // while group 3 is placed at y = page height with rotation 270.
                    bc[0] = new BarcodeObject(0, 0, pLength, pWidth,
                            MfctColor.NORMAL, embedded, (short)0);

                    break;
                }

                case 1:
                {
                    bc[1] = new BarcodeObject(0, 0, pLength, pWidth,
                            MfctColor.NORMAL, embedded, (short)c_90);
                    break;
                }

                case 2:
                {
                    bc[2] = new BarcodeObject(0, 0, pLength, pWidth,
                            MfctColor.NORMAL, embedded, (short)c_180);
                    break;
                }

                case 3:
                {
                    bc[3] = new BarcodeObject(0, pWidth, pWidth, pWidth,
                            MfctColor.NORMAL, embedded, (short)c_270);
                    break;
                }

                default:
                    break;
            }

            queues[outer].clear();
        }

        return bc;
    }    // end method flushRotationGroups(ArrayList[] queue, XifPage page)

    /**
     * Returns null unless the annotation is a Widget. Otherwise each key of its AP dictionary
     * becomes a form named base plus that key, and the map holds each form by its key string.
     */
    public Map buildAppearanceMap(PdfName base, PdfDictionary annotation)
        throws IOException, PdfParserException
    {
        if (
            !((PdfName)annotation.get(PdfName.SUBTYPE)).equals(
                    PdfName.WIDGET))
        {
            return null;
        }

        HashMap map = new HashMap();

        PdfDictionary stateDic =
            (PdfDictionary)document.dereference(annotation.get(PdfName
                    .AP));

        Enumeration apStates = stateDic.keys();
        FormFactory forms = document.getResources();

        PdfName nextState;
        PdfStream nextStream;
        FormElement nextForm;
        PdfDictionary rawDict;

        PdfArray rectangle =
            (PdfArray)document.dereference(annotation.get(PdfName.RECT));

        PdfObject matrix =
            document.dereference(
                annotation.get(PdfName.DA));

        PdfDictionary resources =
            (PdfDictionary)document.dereference(annotation.get(
                    PdfName.RESOURCES));

        while (apStates.hasMoreElements())
        {
            nextState = (PdfName)apStates.nextElement();

            // Each AP value is expected to dereference to a stream.
            nextStream =
                (PdfStream)document.dereference(stateDic.get(nextState));

            rawDict = nextStream.getDictionary();

            // The stream's BBox is overwritten with the annotation Rect, and its Resources with
            // the annotation's own when present; these writes go into the stream's dictionary and
            // stay after the call.
            rawDict.put(PdfName.BBOX, rectangle);

            // Put in the resources if we have them.
            if (resources != null)
                rawDict.put(PdfName.RESOURCES, resources);

            nextForm =
                forms.createNamedForm(base.toString() + nextState.toString(),
                    nextStream, this);

            map.put(nextState.toString(), nextForm);
        }

        return map;
    }    // end method buildAppearanceMap(PdfName base, PdfDictionary annotation)

    /**
     * Same steps as buildAppearanceMap, except that each map value is the form's first image
     * element when it has one, and the form itself otherwise.
     */
    public Map buildAppearanceMapShared(PdfName base, PdfDictionary annotation)
        throws IOException, PdfParserException
    {
        if (
            !((PdfName)annotation.get(PdfName.SUBTYPE)).equals(
                    PdfName.WIDGET))
        {
            return null;
        }

        HashMap map = new HashMap();

        PdfDictionary stateDic =
            (PdfDictionary)document.dereference(annotation.get(PdfName
                    .AP));

        Enumeration apStates = stateDic.keys();
        FormFactory forms = document.getResources();

        PdfName nextState;
        PdfStream nextStream;
        FormElement nextForm;
        PdfDictionary rawDict;

        PdfArray rectangle =
            (PdfArray)document.dereference(annotation.get(PdfName.RECT));

        PdfObject matrix =
            document.dereference(
                annotation.get(PdfName.DA));

        PdfDictionary resources =
            (PdfDictionary)document.dereference(annotation.get(
                    PdfName.RESOURCES));

        ScaledImage[] pageImage;

        while (apStates.hasMoreElements())
        {
            nextState = (PdfName)apStates.nextElement();

            nextStream =
                (PdfStream)document.dereference(stateDic.get(nextState));

            rawDict = nextStream.getDictionary();

            rawDict.put(PdfName.BBOX, rectangle);

            // Put in the resources if we have them.
            if (resources != null)
                rawDict.put(PdfName.RESOURCES, resources);

            nextForm =
                forms.createNamedForm(base.toString() + nextState.toString(),
                    nextStream, this);

            pageImage = nextForm.getPage().getImageElements();

            // Prefer the first image of the form when it has one.
            if (pageImage.length > 0)
                map.put(nextState.toString(), pageImage[0]);
            else
                map.put(nextState.toString(), nextForm);
        }

        return map;
    }    // end method buildAppearanceMapShared(base, annotation)

    /**
     * Closes the subpath, then sets the nonzero rule, fills, marks a stroke and adds the built
     * path; renderPage routes b here.
     */
    public void closeFillStroke(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        pathBuilder.closeCurrentPath();

        state.setEvenOddFill(false);

        pathBuilder.closeFillPath();

        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method closeFillStroke

    /**
     * Same as closeFillStroke but without closing the subpath first; renderPage routes B here.
     */
    public void fillStroke(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        state.setEvenOddFill(false);

        pathBuilder.closeFillPath();

        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method fillStroke

    /**
     * closeFillStroke with the even-odd fill rule; renderPage routes b* here.
     */
    public void closeFillStrokeEvenOdd(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        pathBuilder.closeCurrentPath();

        state.setEvenOddFill(true);

        pathBuilder.closeFillPath();

        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method closeFillStrokeEvenOdd

    /**
     * fillStroke with the even-odd fill rule and no closing; renderPage routes B* here.
     */
    public void fillPathEvenOdd(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        state.setEvenOddFill(true);

        pathBuilder.closeFillPath();

        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method fillPathEvenOdd

    /**
     * Reads six numbers in operand order and passes them to cubicTo; renderPage routes c here.
     */
    public void applyMatrix(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        double[] matrix = new double[6];

        for (int loop = 0; loop < 6; loop++)
        {
            matrix[loop] = ((PdfNumber)op.getOperand(loop)).getDouble();
        }

        pathBuilder.cubicTo(matrix);
    }    // end method applyMatrix

    /**
     * Applies the cm-style operation to the builder and then refreshes the state's scale and
     * matrix from it; renderPage also uses it for the shifted form matrix of a Do.
     */
    public void applyStateOperator(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        pathBuilder.applyMatrix(op);

        state.loadScaleAndMatrix(pathBuilder);
    }    // end method applyStateOperator

    /**
     * An empty array clears dashing but keeps the phase, and a non-integer entry such as [3.5 2]
     * leaves the dash state unchanged. The phase must be an integer.
     */
    public void setDashPattern(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        PdfArray dashes = (PdfArray)op.getOperand(0);

        // Clear the pattern if this is the reset pattern.
        if (dashes.itemCount() == 0)
        {
            state.setDashPattern(new int[0],
                ((PdfNumberInt)op.getOperand(1)).getIntValue());

            return;
        }

        int[] pattern = new int[dashes.itemCount()];

        for (int loop = 0; loop < pattern.length; loop++)
        {
            if (dashes.getItem(loop) instanceof PdfNumberInt)
            {
                pattern[loop] = ((PdfNumberInt)dashes.getItem(loop)).getIntValue();
            }
            else
                return;
        }

        state.setDashPattern(pattern,
            ((PdfNumberInt)op.getOperand(1)).getIntValue());
    }    // end method setDashPattern

    /**
     * Adds the path as a nonzero fill without a stroke mark; renderPage routes both F and f here.
     */
    public void strokePath(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        state.setEvenOddFill(false);

        pathBuilder.closeFillPath();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method strokePath

    /**
     * Adds the path as an even-odd fill without a stroke mark; renderPage routes f* here.
     */
    public void strokePathEvenOdd(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        state.setEvenOddFill(true);

        pathBuilder.closeFillPath();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method strokePathEvenOdd

    /**
     * Sets the fill gray from operand 0; renderPage routes g here.
     */
    public void setLineWidth(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        state.setFillGray(toDouble(op.getOperand(0)));
    }    // end method setLineWidth

    /**
     * Sets the stroke gray from operand 0; renderPage routes G here.
     */
    public void setFillGray(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        state.setStrokeGray(toDouble(op.getOperand(0)));
    }    // end method setFillGray

    /**
     * Closes the current subpath; renderPage routes h here.
     */
    public void newPath(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        pathBuilder.closeCurrentPath();
    }    // end method newPath

    /**
     * Places an unrotated inline image at the builder's current point in thousandths, scaled by
     * the builder's scale; a failure is printed and the image is skipped.
     */
    public void drawEmbeddedPath(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        PdfStream pdfImage = (PdfStream)op.getOperand(0);

        LegacyKeyConverter.renameLegacyKeys(pdfImage);

        try
        {
            PdfImage image =
                new LegacyKeyConverter(pdfImage, document);

            double scale = image.getHeight() * pathBuilder.getScaleY();

            image.setYScale(pathBuilder.getScaleY());
            image.setXScale(pathBuilder.getScaleX());

            BaseElement elem =
                image.createImageItem((int)(
                        pathBuilder.getCurrentX() * 1000.0),
                    (int)(pathBuilder.getCurrentY() * 1000.0), state.getFillColor());

            elem.setColor(state.getFillColor());

            if (elem != null)
                page.addElement(elem);
        }
        catch (Exception thr)
        {
            thr.printStackTrace();
        }
    }    // end method drawEmbeddedPath

    /**
     * Sets the join style from the truncated operand; renderPage routes j here.
     */
    public void setVertical(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        state.setJoinStyle(toInt(op.getOperand(0)));
    }    // end method setVertical

    ///////////////////////////////////////////////////
    //
    // Cap/Join/Miter.
    //
    //////////////////////////////////////////////////
    public void setCharSpacing(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Sets the cap style from the truncated operand, so 1.0 gives 1; renderPage routes J here.
        state.setCapStyle(toInt(op.getOperand(0)));
    }    // end method setCharSpacing

    ///////////////////////////////////////////////////
    //
    // Color state.
    //
    //////////////////////////////////////////////////
    public void setFillRgbFromFour(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Sets the fill color from four CMYK operands; renderPage routes k here.
        state.setFillCMYK(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)),
            toDouble(op.getOperand(2)),
            toDouble(op.getOperand(3)));
    }    // end method setFillRgbFromFour

    public void setCmykFill(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        // Sets the stroke color from four CMYK operands; renderPage routes K here.
        state.setStrokeCMYK(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)),
            toDouble(op.getOperand(2)),
            toDouble(op.getOperand(3)));
    }    // end method setCmykFill

    ///////////////////////////////////////////////////
    //
    // Various line, curve routines for paths.
    //
    //////////////////////////////////////////////////
    public void lineTo(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        pathBuilder.lineTo(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)));
    }    // end method lineTo

    public void moveTo(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        pathBuilder.moveTo(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)));
    }    // end method moveTo

    public void setMiterLimit(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        state.setMiterLimit(((PdfNumber)op.getOperand(0)).getDouble());
    }    // end method setMiterLimit

    ///////////////////////////////////////////////////
    //
    // Path meta forms.
    //
    //////////////////////////////////////////////////
    public void restoreState(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Stashes the current path and then ensures a current path, and nothing is added to the
        // page; renderPage routes n here.
        pathBuilder.stashCurrentPath();
        pathBuilder.ensureCurrentPath();
    }    // end method restoreState

    /**
     * Traces the rectangle from its origin and closes it; for example 10 20 30 40 visits (10,20),
     * (40,20), (40,60), (10,60) and back to the start.
     */
    public void appendRectangle(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        double lowX, lowY, width, height;

        lowX = toDouble(op.getOperand(0));
        lowY = toDouble(op.getOperand(1));

        width = toDouble(op.getOperand(2));
        height = toDouble(op.getOperand(3));

        pathBuilder.moveTo(lowX, lowY);
        pathBuilder.lineTo(lowX + width, lowY);
        pathBuilder.lineTo(lowX + width, lowY + height);
        pathBuilder.lineTo(lowX, lowY + height);
        pathBuilder.lineTo(lowX, lowY);

        pathBuilder.closeCurrentPath();
    }    // end method appendRectangle

    ///////////////////////////////////////////////////
    //
    // Various color setters.
    //
    //////////////////////////////////////////////////
    public void setFillRgb(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        // Sets the fill RGB from three operands, without the clamping that sc applies; renderPage
        // routes rg here.
        state.setFillRGB(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)),
            toDouble(op.getOperand(2)));
    }    // end method setFillRgb

    public void setStrokeRgb(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Sets the stroke RGB from three operands, without the clamping that SC applies;
        // renderPage routes RG here.
        state.setStrokeRGB(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)),
            toDouble(op.getOperand(2)));
    }    // end method setStrokeRgb

    ///////////////////////////////////////////////////
    //
    // Stroke setting section.
    //
    //////////////////////////////////////////////////
    public void strokeCurrentPath(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Closes the subpath, marks a stroke and adds the path, with no fill step; renderPage
        // routes s here.
        pathBuilder.closeCurrentPath();

        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method strokeCurrentPath

    public void stroke(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        // Marks a stroke and adds the path without closing it; renderPage routes S here.
        pathBuilder.markStroke();

        page.addVector(pathBuilder.buildPath(state));
    }    // end method stroke

    ///////////////////////////////////////////////////
    //
    // Text positions setting section.
    //
    //////////////////////////////////////////////////
    public void setRise(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        // Sets the character spacing from operand 0; renderPage routes Tc here.
        state.setCharSpacing(toDouble(op.getOperand(0)));
    }    // end method setRise

    public void setTextMatrix(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Passes the x and y offsets to moveText; renderPage routes Td here.
        state.moveText(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)));
    }    // end method setTextMatrix

    public void moveTextPosition(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Passes the x and y offsets to moveTextLine; renderPage routes TD here.
        state.moveTextLine(toDouble(op.getOperand(0)),
            toDouble(op.getOperand(1)));
    }    // end method moveTextPosition

    ///////////////////////////////////////////////////
    //
    // A bunch of text positioning and leading methods.
    //
    //////////////////////////////////////////////////
    public void setTextScale(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Sets the state's text rise from operand 0; renderPage routes TL here.
        state.setTextRise(((PdfNumber)op.getOperand(0)).getDouble());
    }    // end method setTextScale

    public void applyTextState(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Hands the six-number operation and the builder to applyFontMatrix; renderPage routes Tm
        // here.
        state.applyFontMatrix(op, pathBuilder);
    }    // end method applyTextState

    public void applyTextRise(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Line step taken by T* after the switch; the ' and " cases call the state method
        // directly.
        state.applyTextRise();
    }    // end method applyTextRise

    public void setHorizontalScale(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Sets the word spacing, which feeds the space advance in showText; renderPage routes Tw
        // here.
        state.setWordSpacing(((PdfNumber)op.getOperand(0)).getDouble());
    }    // end method setHorizontalScale

    public void setClipBox(GraphicsState state, PagePathBuilder pathBuilder,
        PdfOperation op, XifPage page)
    {
        // Passes the four operands in order to curveToFromStart; renderPage routes v here.
        double[] matrix = new double[4];

        for (int loop = 0; loop < 4; loop++)
        {
            matrix[loop] = toDouble(op.getOperand(loop));
        }

        pathBuilder.curveToFromStart(matrix);
    }    // end method setClipBox

    public void setRiseScaled(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Scales the line width by the builder's Y scale, so 2 under a scale of 0.5 becomes 1;
        // renderPage routes w here.
        state.setLineWidth(toDouble(op.getOperand(0))
            * pathBuilder.getScaleY());
    }    // end method setRiseScaled

    public void setEvenOddClipRule(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Ends the path for clipping, passing true only for the even-odd operator; renderPage
        // routes W and W* here.
        pathBuilder.endPath(op.getOperator().equals(
                ContentOperator.CLIP_EVEN_ODD));
    }    // end method setEvenOddClipRule

    public void appendCurveFromEnd(GraphicsState state,
        PagePathBuilder pathBuilder, PdfOperation op, XifPage page)
    {
        // Passes the four operands in order to curveToFromEnd; renderPage routes y here.
        double[] matrix = new double[4];

        for (int loop = 0; loop < 4; loop++)
        {
            matrix[loop] = toDouble(op.getOperand(loop));
        }

        pathBuilder.curveToFromEnd(matrix);
    }    // end method appendCurveFromEnd

    /**
     * Merges the page level resources into the resources of the given
     * form dictionary, leaving out the ProcSet entry and the form itself.
     */
    public void mergeAnnotationResources(PdfDictionary page,
        PdfDictionary annotation, PdfName xobject)
        throws IOException, PdfParserException
    {
        PdfDictionary resources =
            (PdfDictionary)document.dereference(page.get(PdfName.RESOURCES));

        PdfDictionary annotResources;

        // A form without Resources gets an empty dictionary to receive the page entries.
        if (!annotation.containsKey(PdfName.RESOURCES))
            annotation.put(PdfName.RESOURCES, new PdfDictionary());

        annotResources =
            (PdfDictionary)document.dereference(annotation.get(
                    PdfName.RESOURCES));

        // The page Resources entry must resolve to a dictionary. Each category under
        // it must also resolve to a dictionary.
        Enumeration keys = resources.keys();

        while (keys.hasMoreElements())
        {
            PdfName next = (PdfName)keys.nextElement();

            if (next.equals(PdfName.PROC_SET))
                continue;

            // Each category missing from the form is created empty before its entries are copied.
            if (!annotResources.containsKey(next))
                annotResources.put(next, new PdfDictionary());

            PdfDictionary pageType =
                (PdfDictionary)document.dereference(resources.get(next));

            PdfDictionary subDict =
                (PdfDictionary)document.dereference(annotResources.get(next));

            Enumeration subKeys = pageType.keys();

            while (subKeys.hasMoreElements())
            {
                PdfName childKey = (PdfName)subKeys.nextElement();

                // The entry naming this form is skipped, so the merged resources do not refer back
                // to the form being drawn.
                if (childKey.equals(xobject))
                    continue;

                // Form entries are kept when the page has the same key.
                if (!subDict.containsKey(childKey))
                    subDict.put(childKey, pageType.get(childKey));
            }
        }

        // Writes back the dereferenced dictionary, so an indirect Resources entry on the form
        // becomes a direct one.
        annotation.put(PdfName.RESOURCES, annotResources);
    }    // end method mergeAnnotationResources(PdfDictionary page, ...)
}    // end class PdfPageRenderer
