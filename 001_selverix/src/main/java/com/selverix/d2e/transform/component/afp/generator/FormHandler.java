/*
 * Places the form attached to a barcode on the current page in one of two ways. In inline mode the
 * form page's elements are translated to the barcode position through the page generator and no
 * record is written. Otherwise an include-overlay or include-page-segment record is added to an
 * internal buffer, and the resource is registered with the PageWriter. The resources and fonts
 * that the form page refers to are also pulled in. Records build up across writeElement calls
 * until writeTo copies the buffer to an output stream.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.generator.envgroup.PageWriter;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.ExcludeOriginalFormdefParmHandler;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.FormModeEnum;
import com.selverix.d2e.transform.component.afp.generator.resource.AfpResourceHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.util.ArrayList;

public class FormHandler
{
    /**
     * One debug context shared by all instances and used only by writeTo.
     */
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.FormHandler.writeTo");

    /**
     * Collects the include records from every writeElement call made on this instance.
     */
    private AfpRecordOutputStream buffer;
    private FeedMapFinder parms;
    private AfpResourceHandler resources;
    private AfpPageGenerator cache;

    public FormHandler(FeedMapFinder parms, AfpResourceHandler resources, AfpPageGenerator cache)
    {
        this.parms = parms;
        this.resources = resources;
        this.cache = cache;
        buffer = new AfpRecordOutputStream("AfpGeneratorFormHandlerBuffer", 128);
    }

    public void writeElement(BarcodeObject barcode, CoordSys coordsys, PageWriter pageRelated)
    {
        FormElement form = barcode.getForm();
        ExcludeOriginalFormdefParmHandler ext = (ExcludeOriginalFormdefParmHandler)((AfpGeneratorParmHandler)parms).getExcludeOriginalFormdef();
        // Forms flagged with the "AfpFromFormdef" metadata are skipped when overlays are excluded;
        // a missing flag (null) counts as not from the formdef.
        if (ext.getExcludeOverlays())
        {
            Boolean fromFormdef = (Boolean)form.getPage().getMetaValue("AfpFromFormdef");
            if (fromFormdef != null && fromFormdef.booleanValue() == true)
                return;
        }
        // Adds the coordinate system's quarter turns to the barcode's degrees divided by 90; e.g.
        // coordsys 3 and barcode 180 gives 3+2=5, so rotation is 1.
        int angle = coordsys.getRotation() + (barcode.getRotation() / 90);
        int rotation = angle % 4;
        String name = form.getName25();
        FormModeEnum mode = ((AfpGeneratorParmHandler)parms).getFormMode();
        // Inline mode writes no record; the form content is re-laid through the page generator
        // instead.
        if (mode == FormModeEnum.INLINE)
            setupPageOrigin(barcode, coordsys);
        else
        {
            CharSetSpec spec = resources.getResource(barcode, rotation);
            Rectangle pos = coordsys.convert(barcode.getX(), barcode.getY(), barcode.getWidth(), barcode.getHeight());
            // A char-set id of 2 selects an overlay include; any other id gives a page segment.
            // The same test later decides whether an orientation field is written.
            if (spec.getCharSetId() == 2)
            {
                buffer.beginRecord(StructuredFieldId.INCLUDE_PAGE_OVERLAY);
                pageRelated.addFieldName(spec);
                collectResources(spec, form, pageRelated);
            }
            else
            {
                buffer.beginRecord(StructuredFieldId.INCLUDE_PAGE_SEGMENT);
                pageRelated.addResourceName(spec);
                collectResources(spec, form, pageRelated);
            }
            // Record body: the resource name as 8 EBCDIC characters, then x and y of the converted
            // position as 3-byte values.
            buffer.writeEbcdicString(spec.getCharSetName(), 8);
            buffer.writeMvsInt3((int)pos.getX());
            buffer.writeMvsInt3((int)pos.getY());
            if (spec.getCharSetId() == 2) {
                int orientation = 0;
                // Maps quarter turns 1, 2 and 3 to 11520, 23040 and 34560; any other value keeps
                // 0.
                switch (rotation) {
                case 0:  orientation = 0;
                         break;

                case 1:  orientation = 11520;
                         break;

                case 2:  orientation = 23040;
                         break;

                case 3:  orientation = 34560;
                         break;
                }
                buffer.writeMvsInt2(orientation);
            }
            buffer.recordComplete();
        }
    }

    /**
     * Builds a local coordinate system for the form page using the generator's resolution and the
     * combined rotation. Its origin is the barcode position converted at input resolution, and the
     * page's elements are then translated into it.
     */
    private void setupPageOrigin(BarcodeObject barcode, CoordSys coordsys)
    {
        int angle = barcode.getRotation() / 90;
        angle += coordsys.getRotation();
        int rotation = angle % 4;
        FormElement form = barcode.getForm();
        XifPage page = form.getPage();
        CoordSys local = new CoordSys(page.getPageId(), page.getPageSequence(), page.getMaxHeight(), cache.getResolution(), rotation);
        // Works on a clone so that changing the output resolution leaves the caller's coordinate
        // system untouched.
        CoordSys targetCoords = (CoordSys)coordsys.clone();
        targetCoords.setOutputDpi(targetCoords.getInputDpi());
        local.setOrigin(targetCoords.convert(barcode.getX(), barcode.getY()));
        cache.translateElements(page, local);
    }

    /**
     * An exception from the copy is reported to the debug context and not rethrown; exit is logged
     * after either outcome.
     */
    public void writeTo(AfpRecordOutputStream out)
    {
        DebugContext dc = debugContext;
        dc.entry();
        try
        {
            buffer.copyTo(out);
        }
        catch (Exception e)
        {
            dc.exception(e);
        }
        dc.exit();
    }

    /**
     * Applies the form's own resource, then walks every element of the form page. Fonts are
     * registered in the page content as left-to-right and non-transient. Nested form elements are
     * resolved at rotation 0 and applied. Other element types are ignored.
     */
    private void collectResources(CharSetSpec spec, FormElement form, PageWriter pageRelated)
    {
        cache.applyResource(spec.getCharSetName());
        ArrayList fonts = form.getPage().getAllFormElements();
        for (int index = 0; index < fonts.size(); index++)
        {
            Object font = fonts.get(index);
            if (font instanceof MfctXifFont)
            {
                MfctXifFont mfct = (MfctXifFont)font;
                pageRelated.getPageContent().getOrCreate(mfct, PageOrientation.LEFT_TO_RIGHT, cache, false);
            }
            else if (font instanceof FormElement)
            {
                FormElement el = (FormElement)font;
                CharSetSpec retval = resources.resolveResource(el, 0);
                cache.applyResource(retval.getCharSetName());
            }
        }
    }
}
