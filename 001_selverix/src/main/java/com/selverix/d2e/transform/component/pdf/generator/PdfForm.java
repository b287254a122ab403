/*
 * Builds a PDF form XObject whose content comes from translating a barcode element's page, and
 * writes it together with the nested forms and resources that translation collects. translate has
 * PdfPageTranslator fill childForms and resourceRefs, sets FormType and BBox, and then applies the
 * filters. finishWrite builds the Resources dictionary directly and writes the child forms at
 * once. For a linearized writer the steps are split: adjustOffset builds resources per output
 * buffer with placeholder child numbers and renumbers them, beforeWrite writes the children,
 * writeTo8 attaches the resources only while serializing, and afterWrite discards them.
 * prepareWrite rebinds the whole form tree to a writer.
 */
package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfFontDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfIndirectObject;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangle;
import com.selverix.d2e.transform.component.pdf.common.PdfRectangleDouble;
import com.selverix.d2e.transform.component.pdf.common.UnitConverter;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class PdfForm extends PdfFontDictionary implements PdfWritable {
   private BarcodeObject element;
   private PdfDocumentWriter writer;

   /**
    * Nested forms handed to the page translator; entries are cast both to PdfWritable and to
    * PdfFontDictionary, so each must be both.
    */
   protected ArrayList childForms = new ArrayList();
   /**
    * LazyReference entries for the fonts, patterns, shadings, images and forms the content uses;
    * they are resolved against the writer when resources are built.
    */
   protected ArrayList resourceRefs = new ArrayList();
   private Point origin;

   /**
    * Resources dictionary per output buffer, keyed by the buffer object. It is created only for a
    * linearized writer; otherwise it stays null and writeTo8 writes the plain dictionary.
    */
   Hashtable objectsByStream = null;
   /**
    * True only while translatePage runs inside translate.
    */
   boolean translating = false;

   private static final DebugContext debugForm =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.lg");
   private static final DebugContext debugTranslate =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfForm.translate");
   private static final DebugContext debugWriteObjects =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfForm.writeObjects");
   private static final DebugContext debugAssignObjectNumbers =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfForm.assignObjectNumbers");
   private static final DebugContext debugMakeResources =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfForm.makeResources");
   private static final DebugContext debugRefresh =
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.PdfForm.refresh");

   PdfForm(String baseName, PdfName shortName, BarcodeObject element,
           PdfDocumentWriter writer) {
      this(baseName, shortName, element, writer, null, null);
   }

   PdfForm(String baseName, PdfName shortName, BarcodeObject element,
           PdfDocumentWriter writer, PdfEncoder[] encoders, Point newOrigin) {
      super(baseName, PdfName.FORM, shortName, encoders);
      debugForm.entry();
      this.element = element;
      this.writer  = writer;
      origin       = newOrigin;
      // Linearized writers use the per-buffer path, so the map has to exist before adjustOffset is
      // called.
      if (writer.isLinearized()) objectsByStream = new Hashtable();

      if (debugForm.isEnabled(9)) debugForm.log(9, toString());

      debugForm.exit();
   }

   /**
    * Shared FormType value used by setDefaults.
    */
   private static final PdfNumberInt ONE = new PdfNumberInt(1);
   /**
    * Sets FormType 1 and uses the caller's box as BBox, in place of the box translate computes.
    */
   public void setDefaults(PdfRectangle mbox) throws IOException {
      dictionary.put(PdfName.FORM_TYPE, ONE);
      dictionary.put(PdfName.BBOX, mbox);
   }

   public PdfDocumentWriter getWriter()
   {
      return writer;
   }

   /**
    * Registers every lazy resource with the new writer by name and type, and recurses into the
    * child forms, so the whole nested tree refers to one writer. resetEncryptedFlag runs after the
    * children are prepared.
    */
   public void prepareWrite (PdfDocumentWriter writer) {
      debugRefresh.entry();
      this.writer = writer;

      for (int i = 0; i < resourceRefs.size(); i++) {
         LazyReference font = (LazyReference) resourceRefs.get(i);

         writer.addResource(font.getName(), font.getRefType());
      }

      for (int i = 0; i < childForms.size(); i++) {
         PdfWritable form = (PdfWritable) childForms.get(i);

         form.prepareWrite(writer);
      }

      resetEncryptedFlag();
      debugRefresh.exit();
   }


   void translate() throws IOException {
      final DebugContext ctxNow = debugTranslate;
      ctxNow.entry();
      XifPage page     = element.getForm().getPage();
      FormElement form = element.getForm();
      int pageWidth = element.getWidth();
      int pageHeight = element.getHeight();
      // For a scaled element the form size comes from the page's getPageId and getPageSequence
      // values instead of the element's width and height.
      if (element.isScaled()) {
         pageWidth = form.getPage().getPageId();
         pageHeight = form.getPage().getPageSequence();
      }
      dictionary.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
      // Content coordinates are adjusted against pageHeight plus the page's getMetaLineY value.
      UnitConverter parentForm =
         new UnitConverter(pageHeight + page.getMetaLineY());
      // BBox starts at the origin and uses the sizes as converted by fromGlyphSpace.
      double width = UnitConverter.fromGlyphSpace(pageWidth);
      double height = UnitConverter.fromGlyphSpace(pageHeight);
      PdfRectangleDouble bbox = new PdfRectangleDouble(
         0, 0, width, height
      );
      dictionary.put(PdfName.BBOX, bbox);
      PdfPageTranslator flow = new PdfPageTranslator(
         writer, this, childForms, resourceRefs, new PdfGraphicsState(this)
      );
      translating = true;
      flow.translatePage(page, parentForm, new Point(pageWidth, pageHeight));
      translating = false;
      // Filters run only after the whole page has been written, so they see the complete content.
      applyFilters();
      ctxNow.exit();
   }

   private void collectResources(PdfDocumentWriter writer) {
      debugMakeResources.entry();
      // Returns at once when this buffer already has resources, so repeated calls keep the first
      // numbering.
      if (objectsByStream.containsKey(writer.getBuffer())) return;

      PdfDictionary resources = new PdfDictionary();
      PdfDictionary fontDictionary = new PdfDictionary();
      PdfDictionary formDictionary = new PdfDictionary();
      PdfDictionary patternDictionary = new PdfDictionary();
      PdfDictionary shadingDictionary = new PdfDictionary();
      IndirectReference objRef;

      for (int i = 0; i < resourceRefs.size(); i++) {
         LazyReference font = (LazyReference) resourceRefs.get(i);
         PdfIndirectObject indirect = writer.findResourceObject(font);
         PdfName type    = font.getRefType();

         // Resources the writer cannot find are left out of the dictionary.
         if (indirect != null) {
            objRef =
               new IndirectReference(indirect.getObjectNumber(), writer);

            // Images and forms both go into the XObject subdictionary; any other type is ignored.
            if      (type == PdfName.FONT) fontDictionary.put(font.getResolvedType(), objRef);
            else if (type == PdfName.PATTERN) patternDictionary.put(font.getResolvedType(), objRef);
            else if (type == PdfName.SHADING) shadingDictionary.put(font.getResolvedType(), objRef);
            else if (type == PdfName.IMAGE) formDictionary.put(font.getResolvedType(), objRef);
            else if (type == PdfName.FORM) formDictionary.put(font.getResolvedType(), objRef);
         }
      }

      // Each child gets a reference numbered by allocateObjectNumber; adjustOffset later replaces
      // any negative number with a real one.
      for (int i = 0; i < childForms.size(); i++) {
         formDictionary.put(
            ((PdfFontDictionary) childForms.get(i)).getShortName(),
            new IndirectReference(writer.allocateObjectNumber(), writer));
      }

      if (fontDictionary.size() > 0) {
         resources.put(PdfName.FONT, fontDictionary);
      }
      if (patternDictionary.size() > 0) {
         resources.put(PdfName.PATTERN, patternDictionary);
      }
      if (shadingDictionary.size() > 0) {
         resources.put(PdfName.SHADING, shadingDictionary);
      }

      if (formDictionary.size() > 0) resources.put(PdfName.XOBJECT, formDictionary);

      // An empty result is not stored, so a form without resources gets no Resources entry and
      // later lookups for the buffer return null.
      if ((formDictionary.size() > 0 || fontDictionary.size() > 0) ||
            patternDictionary.size() > 0 || shadingDictionary.size() > 0) {
         objectsByStream.put(writer.getBuffer(), resources);
      }
      debugMakeResources.exit();
   }

   /**
    * Writes each child form as an indirect object under the number held in this buffer's XObject
    * dictionary. Nothing is written unless adjustOffset has already built resources for the same
    * buffer.
    */
   public void beforeWrite (PdfDocumentWriter writer) throws IOException {
      debugWriteObjects.entry();
      D2eByteArrayOutputStream stream     = writer.getBuffer();
      PdfDictionary            formMap    = null;

      if (childForms.size() > 0 && objectsByStream.containsKey(stream)) {
         PdfDictionary resourceDict =
            (PdfDictionary) objectsByStream.get(stream);
         formMap = (PdfDictionary) resourceDict.get(PdfName.XOBJECT);

         for (int i = 0; i < childForms.size(); i++) {
            PdfFontDictionary form = (PdfFontDictionary) childForms.get(i);
            PdfName shortName = form.getShortName();

            if (debugWriteObjects.isEnabled(9)) {
               debugWriteObjects.log(9, "Writing "+shortName);
            }

            writer.writeObject(
               new PdfIndirectObject(
                  ((IndirectReference) formMap.get(shortName)).getObjectNumber(),
                  form));
         }
      }
      debugWriteObjects.exit();
   }

   /**
    * objectNumber is a running counter. Each child first numbers its own objects, then a child
    * that still holds a negative placeholder takes the next number, and the writer's map records
    * old to new. Example: called with 10 and one child with placeholder -3 whose adjustOffset
    * returns 10, the map gets -3 to 11, the reference becomes 11 and 11 is returned.
    */
   public int adjustOffset(int objectNumber, PdfDocumentWriter writer) {
      debugWriteObjects.entry();
      if (debugWriteObjects.isEnabled(9)) {
         debugWriteObjects.log(9, "Assign object numbers for form " +
                                      getShortName());
      }
      Hashtable objectNumberMap = writer.getObjectNumberMap();

      collectResources(writer);

      PdfDictionary resourceDictionary =
         (PdfDictionary) objectsByStream.get(writer.getBuffer());

      // Without a resources dictionary nothing is renumbered and the counter comes back unchanged.
      if (resourceDictionary != null) {
         PdfDictionary formDict =
            (PdfDictionary) resourceDictionary.get(PdfName.XOBJECT);

         for (int i = 0; i < childForms.size(); i++) {
            PdfWritable form = (PdfWritable) childForms.get(i);
            IndirectReference ref =
               (IndirectReference) formDict.get(form.getShortName());
            int originalNumber = ref.getObjectNumber();
            objectNumber = form.adjustOffset(objectNumber, writer);
            // Only placeholders are renumbered, so references that already have a number keep it
            // on a later call for the same buffer.
            if (originalNumber < 0) {
               objectNumberMap.put (new Integer(originalNumber),
                                    new Integer(++objectNumber));
               ref.setObjectNumber(objectNumber);
            }
         }
      }
      debugWriteObjects.exit();
      return objectNumber;
   }

   public void writeData(byte[] data) throws IOException {
      super.writeRaw(data);
   }

   /**
    * Resources are attached only for this serialization and removed afterwards, so each output
    * buffer gets the dictionary built for it and none carries over into another.
    */
   public int writeTo8 (D2eByteArrayOutputStream stream) throws IOException{
      // Without the per-buffer map the dictionary is written as it stands, for example with the
      // Resources entry that finishWrite puts there.
      if (objectsByStream == null) return super.writeTo8(stream);

      PdfDictionary resources = (PdfDictionary) objectsByStream.get(stream);

      if (resources != null) dictionary.put(PdfName.RESOURCES, resources);
      int length = super.writeTo8(stream);
      if (resources != null) dictionary.remove(PdfName.RESOURCES);
      return length;
   }

   /**
    * Dropping the entry means a later adjustOffset on the same buffer rebuilds the resources and
    * allocates new placeholders; the same happens for every child form.
    */
   public void afterWrite (PdfDocumentWriter writer) {
      objectsByStream.remove(writer.getBuffer());  // No longer needed

      for (int i = 0; i < childForms.size(); i++) {
         PdfWritable form = (PdfWritable) childForms.get(i);

         form.afterWrite(writer);
      }
   }

   /**
    * Resolves each lazy resource now and stores the result permanently in this form's dictionary
    * as Resources.
    */
   public void finishWrite(PdfDocumentWriter writer) throws IOException {
      debugWriteObjects.entry();
      PdfDictionary resources = new PdfDictionary();
      PdfDictionary fontDictionary = new PdfDictionary();
      PdfDictionary formDictionary = new PdfDictionary();
      PdfDictionary patternDictionary = new PdfDictionary();
      PdfDictionary shadingDictionary = new PdfDictionary();
      PdfIndirectObject indirect;

      for (int i = 0; i < resourceRefs.size(); i++) {
         LazyReference font = (LazyReference) resourceRefs.get(i);
         // The object found here is dereferenced for its number, so every lazy resource must be
         // known to the writer at this point.
         indirect = writer.findResourceObject(font);
         PdfName type    = font.getRefType();

         if (type == PdfName.FONT) fontDictionary.put(font.getResolvedType(), new IndirectReference(indirect.getObjectNumber(), writer));
         else if (type == PdfName.PATTERN) patternDictionary.put(font.getResolvedType(), new IndirectReference(indirect.getObjectNumber(), writer));
         else if (type == PdfName.SHADING) shadingDictionary.put(font.getResolvedType(), new IndirectReference(indirect.getObjectNumber(), writer));
         else if (type == PdfName.IMAGE) formDictionary.put(font.getResolvedType(), new IndirectReference(indirect.getObjectNumber(), writer));
         else if (type == PdfName.FORM) formDictionary.put(font.getResolvedType(), new IndirectReference(indirect.getObjectNumber(), writer));
      }

      // Each child is numbered with nextObjectNumber and written immediately, before this method
      // returns.
      for (int i = 0; i < childForms.size(); i++) {
         PdfFontDictionary form = (PdfFontDictionary) childForms.get(i);
         PdfName shortName = form.getShortName();
         PdfIndirectObject objForm =
            new PdfIndirectObject(writer.nextObjectNumber(), form);

         formDictionary.put(shortName,
            new IndirectReference(objForm.getObjectNumber(), writer));
         writer.writeObject(objForm);
      }

      if (fontDictionary.size() > 0) {
         resources.put(PdfName.FONT, fontDictionary);
      }
      if (formDictionary.size() > 0) resources.put(PdfName.XOBJECT, formDictionary);
      if (patternDictionary.size() > 0) {
         resources.put(PdfName.PATTERN, patternDictionary);
      }
      if (shadingDictionary.size() > 0) {
         resources.put(PdfName.SHADING, shadingDictionary);
      }

      // Resources is set only if at least one subdictionary has entries.
      if (fontDictionary.size() > 0 || formDictionary.size() > 0 ||
            patternDictionary.size() > 0 || shadingDictionary.size() > 0) {
         dictionary.put(PdfName.RESOURCES, resources);
      }
      debugWriteObjects.exit();
   }
}
