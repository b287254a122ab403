/*
 * Puts a form XObject stream into a form field's normal appearance, scaled down if needed and
 * centered, then sets the field's read-only bit. Values that are not a PdfStream leave the field
 * untouched. The field's Rect gives the target size, used both as the BBox of a newly created
 * appearance stream and for the fit. The value is registered as a new object and named /Form in
 * the appearance's XObject resources, which the appended operators then invoke.
 */
package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.XrefEntry;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.IOException;

public abstract class FormXObjectFiller extends FormFieldAppearance {
	public static void setFieldValue(PdfDictionary field, Object value, PdfFileReader reader)
			throws IOException, PdfParserException {
		// Only PdfStream values are handled; any other value, including null, returns before the
		// field or reader is touched.
		if (!(value instanceof PdfStream)) {
			return;
		}

		PdfStream normalStream = null;

		// Store field dimensions
		PdfArray rect = (PdfArray) reader.resolve(field.get(PdfName.RECT));
		// Rect must resolve to an array of four numbers; the box built here is 0 0 width height,
		// so a Rect of [100 200 300 250] gives [0 0 200 50].
		PdfArray bbox = new PdfArray();
		bbox.addItem(new PdfNumberInt(0));
		bbox.addItem(new PdfNumberInt(0));
		double width = ((PdfNumber) rect.getItem(2)).getDouble() - ((PdfNumber) rect.getItem(0)).getDouble();
		double height = ((PdfNumber) rect.getItem(3)).getDouble() - ((PdfNumber) rect.getItem(1)).getDouble();
		bbox.addItem(new PdfNumberDouble(width));
		bbox.addItem(new PdfNumberDouble(height));

		if (field.containsKey(PdfName.AP)) {
			PdfDictionary ap = (PdfDictionary) reader.resolve(field.get(PdfName.AP));
			// A reused /N must be an indirect reference to a stream or this cast fails; the down
			// and rollover appearances are removed so only the rewritten normal appearance
			// remains.
			normalStream = (PdfStream) reader.resolve((IndirectReference) ap.get(PdfName.N));
			ap.remove(PdfName.D);
			ap.remove(PdfName.R);
		} else {
			PdfDictionary ap = new PdfDictionary();
			normalStream = new PdfStream();
			normalStream.getDictionary().put(PdfName.BBOX, bbox);
			XrefEntry normalRef = reader.newObject(normalStream);
			ap.put(PdfName.N, normalRef.getRef());
			field.put(PdfName.AP, ap);
		}
		// Filters are decoded and reset2 is called on the stream before any operator is written,
		// for reused and new streams alike.
		PdfObjectParser.decodeStreamFilters(normalStream);
		normalStream.reset2();

		// Load normal appearance resources
		PdfDictionary resources = (PdfDictionary) reader.resolve(normalStream.getDictionary().get(PdfName.RESOURCES));
		if (resources == null) {
			resources = new PdfDictionary();
			normalStream.getDictionary().put(PdfName.RESOURCES, resources);
		}

		// Create normal appearance xobjects
		PdfDictionary xobjects = (PdfDictionary) reader.resolve(resources.get(PdfName.XOBJECT));
		if (xobjects == null) {
			xobjects = new PdfDictionary();
			resources.put(PdfName.XOBJECT, xobjects);
		}

		// add form X-Object to form
		XrefEntry valueRef = reader.newObject((PdfStream) value);
		xobjects.put(PdfName.FORM, valueRef.getRef());
		PdfArray valueBox = (PdfArray) reader.resolve(((PdfStream) value).getDictionary().get(PdfName.BBOX));
		double valueWidth = ((PdfNumber) valueBox.getItem(2)).getDouble() - ((PdfNumber) valueBox.getItem(0)).getDouble();
		double valueHeight = ((PdfNumber) valueBox.getItem(3)).getDouble() - ((PdfNumber) valueBox.getItem(1)).getDouble();
		double hScale = 1;
		// Scaling only shrinks: for a 200 by 50 field and a 400 by 50 value, hScale = min(50/50,
		// 200/400) = 0.5, while a value that already fits keeps scale 1.
		if (valueHeight > height || valueWidth > width) {
			hScale = Math.min(height / valueHeight, width / valueWidth);
		}
		normalStream.writeOperator(ContentOperator.SAVE_STATE);

		normalStream.writeReal(hScale);
		normalStream.writeInt(0);
		normalStream.writeInt(0);
		normalStream.writeReal(hScale);
		// The offsets center the scaled value; in the example the translation is ((200 - 200) / 2,
		// (50 - 25) / 2) = (0, 12.5).
		normalStream.writeReal((width - hScale * valueWidth) / 2);
		normalStream.writeReal((height - hScale * valueHeight) / 2);
		normalStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		normalStream.writeObject(PdfName.FORM);
		normalStream.writeOperator(ContentOperator.INVOKE_XOBJECT);

		normalStream.writeOperator(ContentOperator.RESTORE_STATE);

		// Set read-only flag
		int flags = 0;
		if (field.containsKey(PdfName.FF)) {
			// An existing Ff must be a direct PdfNumberInt; its other bits are kept, so Ff 4096
			// becomes 4097.
			flags = ((PdfNumberInt) field.get(PdfName.FF)).getIntValue();
		}
		field.put(PdfName.FF, new PdfNumberInt(flags | 1));
	}
}
