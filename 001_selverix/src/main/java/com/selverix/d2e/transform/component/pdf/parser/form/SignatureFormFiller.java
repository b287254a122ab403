/*
 * Fills a signature field: the value, either a stream holding an X.509 certificate or raw
 * signature bytes, goes into a new signed dictionary that becomes the field's /V and is registered
 * with the reader for signing. The field's normal appearance draws a form named /FRM, which is
 * rewritten to draw five layers, n0 to n4, in order. Shared streams under DSx, DSy and DSz in the
 * AcroForm /XObject dictionary are created only when absent, so later signature fields reuse them;
 * the layers use the DSz and DSy ones. Layer n2 is a new per-field stream drawing the reader's
 * imported form inside a 2-point margin plus one line of text in the default-appearance font.
 */
package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.SignedPdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.parser.PdfFileReader;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.XrefEntry;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public abstract class SignatureFormFiller extends FormFieldAppearance {
	// variables to create signature stream
	static PdfName FORM_KEY = new PdfName("FRM");

	// variables to create signature checkbox
	static PdfName INVALID_APPEARANCE_KEY = new PdfName("DSx");
	/**
	 * DSy and DSz key the shared unknown and blank streams in the AcroForm /XObject dictionary;
	 * DSx, above, keys the shared invalid stream.
	 */
	static PdfName UNKNOWN_APPEARANCE_KEY = new PdfName("DSy");
	static PdfName BLANK_APPEARANCE_KEY = new PdfName("DSz");

	// variables to create signature field
	static PdfName APPEARANCE_STATE_0 = new PdfName("n0");
	/**
	 * Layer names in the /FRM resources: n0, n3 and n4 map to the blank stream, n1 to the unknown
	 * stream and n2 to the per-field content stream.
	 */
	static PdfName APPEARANCE_STATE_1 = new PdfName("n1");
	static PdfName APPEARANCE_STATE_2 = new PdfName("n2");
	static PdfName APPEARANCE_STATE_3 = new PdfName("n3");
	static PdfName APPEARANCE_STATE_4 = new PdfName("n4");

	/**
	 * Operands written before each cm so the following invoke draws its form without any
	 * transform.
	 */
	static byte[] IDENTITY_MATRIX = PdfObject.toLatin1Bytes("1 0 0 1 0 0 ");

	// Inside of appearance stream for signature field
	static String UNKNOWN_STREAM = "% DSUnknown q 1 G 1 g 0.1 0 0 0.1 9 0 cm 0 J 0 j 4 M []0 d 1 i 0 g 313 292 m " +
			"313 404 325 453 432 529 c 478 561 504 597 504 645 c 504 736 440 760 391 760 c 286 760 271 681 265 626 c " +
			"265 625 l 100 625 l 100 828 253 898 381 898 c 451 898 679 878 679 650 c 679 555 628 499 538 435 c 488 " +
			"399 467 376 467 292 c 313 292 l h 308 214 170 -164 re f 0.44 G 1.2 w 1 1 0.4 rg 287 318 m 287 430 299 " +
			"479 406 555 c 451 587 478 623 478 671 c 478 762 414 786 365 786 c 260 786 245 707 239 652 c 239 651 l " +
			"74 651 l 74 854 227 924 355 924 c 425 924 653 904 653 676 c 653 581 602 525 512 461 c 462 425 441 402 " +
			"441 318 c 287 318 l h 282 240 170 -164 re B Q";
	/**
	 * Written as-is into the shared invalid stream, which gets a fixed 0 0 100 100 BBox, as
	 * UNKNOWN_STREAM is for the unknown stream.
	 */
	static String INVALID_STREAM = "% DSInvalid q 0.1 0 0 0.1 5 0 cm 0 J 0 j 4 M []0 d 1 i 1 G 0 g 69 181 " +
			"m 92 205 310 447 343 486 c 291 542 126 730 99 763 c 242 894 l 282 842 417 668 468 607 c 501 646 668 " +
			"845 708 895 c 843 768 l 810 735 604 527 576 492 c 614 451 822 221 851 187 c 710 52 l 677 92 486 330 " +
			"451 370 c 431 347 217 75 197 49 c 69 181 l f 0.44 G 1 0 0 rg 1.2 w 50 232 m 73 257 292 498 325 537 c " +
			"273 594 108 782 80 814 c 224 945 l 264 893 398 719 450 658 c 483 697 650 896 690 946 c 825 820 l 791 " +
			"786 585 578 557 544 c 595 502 803 272 832 239 c 691 103 l 659 143 467 381 433 421 c 413 398 198 126 " +
			"178 101 c 50 232 l B Q";

	public static void setFieldValue(PdfDictionary field, Object value, PdfFileReader reader)
			throws IOException, PdfParserException {
		SignedPdfDictionary signedDict = new SignedPdfDictionary();
		// An InputStream is parsed as one X.509 certificate and a byte[] is stored as signature
		// bytes; any other value, or a certificate that fails to parse (the trace is printed and
		// filling continues), leaves the dictionary with neither.
		if (value instanceof InputStream) {
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				signedDict.setCertificate(cf.generateCertificate((InputStream) value));
			} catch (CertificateException e) {
				e.printStackTrace();
			}
		} else if (value instanceof byte[]) {
			signedDict.setSignatureBytes((byte[]) value);
		}
		XrefEntry signatureRef = reader.newObject(signedDict);

		field.put(PdfName.V, signatureRef.getRef());
		reader.addSignableDocument(signedDict);

		PdfDictionary streamDict = null;
		PdfStream normalStream = null;
		if (field.containsKey(PdfName.AP)) {
			PdfDictionary ap = (PdfDictionary) reader.resolve(field.get(PdfName.AP));
			if (ap.containsKey(PdfName.N)) {
				normalStream = (PdfStream) reader.resolve(ap.get(PdfName.N));
				streamDict = normalStream.getDictionary();
				// The Filter entry is dropped so the dictionary declares no encoding for the plain
				// operators written below, and reset2 is called before any write.
				streamDict.remove(PdfName.FILTER);
				normalStream.reset2();
			}
		}
		if (normalStream == null) {
			// No appearance dictionary, stream, or both
			normalStream = new PdfStream();
			// The new /AP holds only /N and replaces any /AP the field had.
			XrefEntry normalRef = reader.newObject(normalStream);
			PdfDictionary ap = new PdfDictionary();
			ap.put(PdfName.N, normalRef.getRef());
			field.put(PdfName.AP, ap);
			streamDict = normalStream.getDictionary();
		}

		PdfDictionary resources = (PdfDictionary) reader.resolve(streamDict.get(PdfName.RESOURCES));
		if (resources == null) {
			resources = new PdfDictionary();
			streamDict.put(PdfName.RESOURCES, resources);
		}

		PdfStream formStream = null;
		PdfDictionary xobjects;
		// /FRM is reused only when the XObject resources already hold it, and then reset2 is
		// called before its content is rewritten at the end; otherwise a new empty stream is
		// registered under /FRM.
		if (!resources.containsKey(PdfName.XOBJECT)) {
			xobjects = new PdfDictionary();
			formStream = new PdfStream();
			resources.put(PdfName.XOBJECT, xobjects);
			xobjects.put(FORM_KEY, reader.newObject(formStream).getRef());
		} else {
			xobjects = (PdfDictionary) reader.resolve(resources.get(PdfName.XOBJECT));
			if (xobjects.containsKey(FORM_KEY)) {
				formStream = (PdfStream) reader.resolve(xobjects.get(FORM_KEY));
				formStream.reset2();
			} else {
				formStream = new PdfStream();
				xobjects.put(FORM_KEY, reader.newObject(formStream).getRef());
			}
		}
		// set field value
		IndirectReference invalidRef = null, unknownRef = null, blankRef = null;

		// Rect must resolve to four numbers; for [0 0 204 104] this gives 204 by 104, the size of
		// the content BBox before the margin is taken off.
		PdfArray rect = (PdfArray) reader.resolve(field.get(PdfName.RECT));
		double width = ((PdfNumber) rect.getItem(2)).getDouble() - ((PdfNumber) rect.getItem(0)).getDouble();
		double height = ((PdfNumber) rect.getItem(3)).getDouble() - ((PdfNumber) rect.getItem(1)).getDouble();

		normalStream.writeBytes(IDENTITY_MATRIX);
		normalStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		normalStream.writeObject(FORM_KEY);
		normalStream.writeOperator(ContentOperator.INVOKE_XOBJECT);

		// This 0 0 width height box is shared by the content stream and, when created on this
		// call, the blank stream.
		PdfArray bbox = new PdfArray();
		bbox.addItem(new PdfNumberInt(0));
		bbox.addItem(new PdfNumberInt(0));
		bbox.addItem(new PdfNumberDouble(width));
		bbox.addItem(new PdfNumberDouble(height));

		// Load or create signature checkbox
		PdfDictionary catalog = reader.getCatalog();
		// A missing AcroForm is added as a direct empty dictionary; SigFlags 3 sets both signature
		// flags of the PDF standard, signatures exist and append only, replacing any earlier
		// value.
		if (!catalog.containsKey(PdfName.ACRO_FORM)) {
			catalog.put(PdfName.ACRO_FORM, new PdfDictionary());
		}
		PdfDictionary acroForm = (PdfDictionary) reader.resolve(catalog.get(PdfName.ACRO_FORM));
		acroForm.put(new PdfName("SigFlags"), new PdfNumberInt(3));
		PdfDictionary acroFormStates = null;
		// Each shared state must be stored as an indirect reference; any that is missing is
		// created below.
		if (acroForm.containsKey(PdfName.XOBJECT)) {
			acroFormStates = (PdfDictionary) reader.resolve(acroForm.get(PdfName.XOBJECT));
			invalidRef = (IndirectReference) acroFormStates.get(INVALID_APPEARANCE_KEY);
			unknownRef = (IndirectReference) acroFormStates.get(UNKNOWN_APPEARANCE_KEY);
			blankRef = (IndirectReference) acroFormStates.get(BLANK_APPEARANCE_KEY);
		} else {
			acroFormStates = new PdfDictionary();
			acroForm.put(PdfName.XOBJECT, acroFormStates);
		}
		// create blank stream if not present
		if (blankRef == null) {
			// The blank stream takes this field's box, so once created it keeps that size for
			// later fields.
			PdfStream blankStream = new PdfStream();
			blankRef = reader.newObject(blankStream).getRef();
			PdfDictionary blankDict = blankStream.getDictionary();
			blankDict.put(PdfName.BBOX, bbox);
			blankDict.put(PdfName.TYPE, PdfName.XOBJECT);
			blankDict.put(PdfName.SUBTYPE, PdfName.FORM);
			blankDict.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
			blankStream.writeBytes(PdfObject.toLatin1Bytes("%DSBlank\n"));
			acroFormStates.put(BLANK_APPEARANCE_KEY, blankRef);
		}
		// create invalid stream if not present
		if (invalidRef == null) {
			PdfStream invalidStream = new PdfStream();
			IndirectReference invalidStreamRef = reader.newObject(invalidStream).getRef();
			invalidStream.writeBytes(INVALID_STREAM.getBytes());
			PdfDictionary invalidDict = invalidStream.getDictionary();
			PdfArray invalidBox = new PdfArray();
			invalidBox.addItem(new PdfNumberInt(0));
			invalidBox.addItem(new PdfNumberInt(0));
			invalidBox.addItem(new PdfNumberInt(100));
			invalidBox.addItem(new PdfNumberInt(100));
			invalidDict.put(PdfName.BBOX, invalidBox);
			invalidDict.put(PdfName.TYPE, PdfName.XOBJECT);
			invalidDict.put(PdfName.SUBTYPE, PdfName.FORM);
			invalidDict.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
			acroFormStates.put(INVALID_APPEARANCE_KEY, invalidStreamRef);
		}
		// create unknown stream if not present
		if (unknownRef == null) {
			PdfStream unknownStream = new PdfStream();
			unknownRef = reader.newObject(unknownStream).getRef();
			unknownStream.writeBytes(UNKNOWN_STREAM.getBytes());
			PdfDictionary unknownDict = unknownStream.getDictionary();
			PdfArray unknownBox = new PdfArray();
			unknownBox.addItem(new PdfNumberInt(0));
			unknownBox.addItem(new PdfNumberInt(0));
			unknownBox.addItem(new PdfNumberInt(100));
			unknownBox.addItem(new PdfNumberInt(100));
			unknownDict.put(PdfName.BBOX, unknownBox);
			unknownDict.put(PdfName.TYPE, PdfName.XOBJECT);
			unknownDict.put(PdfName.SUBTYPE, PdfName.FORM);
			unknownDict.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
			acroFormStates.put(UNKNOWN_APPEARANCE_KEY, unknownRef);
		}
		// Create the valid signature checkbox area content
		PdfStream contentStream = new PdfStream();
		PdfDictionary contentDict = contentStream.getDictionary();
		contentDict.put(PdfName.TYPE, PdfName.XOBJECT);
		contentDict.put(PdfName.SUBTYPE, PdfName.FORM);
		contentDict.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
		contentDict.put(PdfName.BBOX, bbox);

		// preProcess runs before the image and text operators are written to contentStream, and
		// postProcess after them, just before the stream is registered.
		preProcess(field, contentStream, reader);
		// The sample form is the image form the reader imported; its BBox must exist or the next
		// lines fail.
		PdfStream sampleStream = reader.getImportedForm();
		// The imported form is registered as a new object on every call and named /Form in the
		// content resources, whose /Font dictionary starts empty and is filled below.
		XrefEntry sampleRef = reader.newObject(sampleStream);
		PdfDictionary contentResources = new PdfDictionary();
		PdfDictionary xobjectResources = new PdfDictionary();
		PdfDictionary fontResources = new PdfDictionary();
		contentResources.put(PdfName.XOBJECT, xobjectResources);
		contentResources.put(PdfName.FONT, fontResources);
		contentDict.put(PdfName.RESOURCES, contentResources);
		xobjectResources.put(PdfName.FORM, sampleRef.getRef());

		PdfArray sampleBox = (PdfArray) reader.resolve(sampleStream.getDictionary().get(PdfName.BBOX));
		double sampleWidth = ((PdfNumber) sampleBox.getItem(2)).getDouble() - ((PdfNumber) sampleBox.getItem(0)).getDouble();
		double sampleHeight = ((PdfNumber) sampleBox.getItem(3)).getDouble() - ((PdfNumber) sampleBox.getItem(1)).getDouble();
		double hScale = 1;
		// A 2-point margin on each side: a 204 by 104 field leaves 200 by 100; a 400 by 100 sample
		// gives hScale = min(100/100, 200/400) = 0.5.
		height -= 4;
		width -= 4;
		if (sampleHeight > height || sampleWidth > width) {
			hScale = Math.min(height / sampleHeight, width / sampleWidth);
		}

		contentStream.writeOperator(ContentOperator.SAVE_STATE);

		contentStream.writeReal(hScale);
		contentStream.writeInt(0);
		contentStream.writeInt(0);
		contentStream.writeReal(hScale);
		// Offsets center the sample inside the margin: ((200 - 200) / 2 + 2, (100 - 50) / 2 + 2) =
		// (2, 27).
		contentStream.writeReal((width - hScale * sampleWidth) / 2 + 2);
		contentStream.writeReal((height - hScale * sampleHeight) / 2 + 2);
		contentStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		contentStream.writeObject(PdfName.FORM);
		contentStream.writeOperator(ContentOperator.INVOKE_XOBJECT);

		contentStream.writeOperator(ContentOperator.RESTORE_STATE);

		// The appearance comes from the field's /DA, then a /DA on the catalog, then the fixed
		// /Helv 10 Tf 0 g, where Helv and size 10 are set directly.
		PdfString daString = (PdfString) field.get(PdfName.DA);
		PdfName fontName = null;
		PdfNumber fontSize = null;
		if (daString == null && catalog.containsKey(PdfName.DA)) {
			daString = (PdfString) catalog.get(PdfName.DA);
		}
		if (daString == null) {
			fontName = new PdfName("Helv");
			fontSize = new PdfNumberInt(10);
			daString = new PdfString("/Helv 10 Tf 0 g");
		}

		// Only a /DA read from the document is parsed: operations are read one by one until a Tf,
		// whose first two operands give font name and size, or until parsing returns null.
		if (fontName == null) {
			byte[] bytes = daString.getBytes();
			int[] position = new int[] { 0 };
			PdfOperation op;
			do {
				op = (PdfOperation) PdfObjectParser.parseObjectAt(bytes, position, 1);
				if (op == null) {
					break;
				}
			} while (!op.getOperator().equals("Tf"));
			// no Tf operator found: font name and size stay unset
			if (op != null) {
				fontName = (PdfName) op.getOperand(0);
				fontSize = (PdfNumber) op.getOperand(1);
			}
		}

		// The font is copied from the AcroForm /Font dictionary when that exists, and only
		// otherwise from the normal appearance's /Font.
		if (acroForm.containsKey(PdfName.FONT)) {
			PdfDictionary acroFonts = (PdfDictionary) acroForm.get(PdfName.FONT);
			if (acroFonts.containsKey(fontName)) {
				fontResources.put(fontName, acroFonts.get(fontName));
			}
		} else if (resources.containsKey(PdfName.FONT)) {
			PdfDictionary resourceFonts = (PdfDictionary) resources.get(PdfName.FONT);
			if (resourceFonts.containsKey(fontName)) {
				fontResources.put(fontName, resourceFonts.get(fontName));
			}
		}

		// If neither source supplied the font, a new Type1 Helvetica font object is registered
		// under the same name used by Tf below.
		if (!fontResources.containsKey(fontName)) {
			PdfDictionary fontDict = new PdfDictionary();
			fontDict.put(PdfName.TYPE, PdfName.FONT);
			fontDict.put(PdfName.SUBTYPE, PdfName.TYPE1);
			fontDict.put(PdfName.BASE_FONT, new PdfName("Helvetica"));
			fontResources.put(fontName, reader.newObject(fontDict).getRef());
		}

		boolean autoSize = false;
		// An integer size of 0 means auto size: the size becomes the reduced height / 1.5, such as
		// 100 / 1.5 ≈ 66.67.
		if (fontSize instanceof PdfNumberInt && ((PdfNumberInt) fontSize).getIntValue() == 0) {
			autoSize = true;
			fontSize = new PdfNumberDouble(height / 1.5);
		}

		contentStream.writeOperator(ContentOperator.BEGIN_TEXT);
		// The text starts 20 units from the left with its baseline at height - size - 2, such as
		// 100 - 10 - 2 = 88 for size 10.
		contentStream.writeInt(1);
		contentStream.writeInt(0);
		contentStream.writeInt(0);
		contentStream.writeInt(1);
		contentStream.writeInt(20);
		contentStream.writeReal(height - fontSize.getDouble() - 2);
		contentStream.writeOperator(ContentOperator.SET_TEXT_MATRIX);
		contentStream.writeBytes(PdfObject.SPACE_BYTES);
		contentStream.writeObject(fontName);
		contentStream.writeBytes(PdfObject.SPACE_BYTES);
		contentStream.writeObject(fontSize);
		contentStream.writeBytes(PdfObject.SPACE_BYTES);
		contentStream.writeOperator(ContentOperator.SET_FONT);
		// Gray fill 0 follows the font, so the text is black whatever color /DA names.
		contentStream.writeInt(0);
		contentStream.writeOperator(ContentOperator.SET_GRAY_FILL);

		PdfString value12 = new PdfString("Acme");
		contentStream.writeObject(value12);
		contentStream.writeOperator(ContentOperator.SHOW_TEXT);
		contentStream.writeOperator(ContentOperator.END_TEXT);

		postProcess(field, contentStream, reader);

		// The content stream is registered only after postProcess, once all its operators are
		// written.
		IndirectReference contentRef = reader.newObject(contentStream).getRef();

		// Write checkbox individual stream dictionaries
		PdfDictionary formDict = formStream.getDictionary();
		// /FRM takes the imported form's BBox, not the field's, and its resources hold only the
		// five layer names.
		formDict.put(PdfName.TYPE, PdfName.XOBJECT);
		formDict.put(PdfName.SUBTYPE, PdfName.FORM);
		formDict.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
		formDict.put(PdfName.BBOX, sampleBox);
		PdfDictionary appearanceResources = new PdfDictionary();
		PdfDictionary appearanceWrapper = new PdfDictionary();
		appearanceWrapper.put(PdfName.XOBJECT, appearanceResources);
		formDict.put(PdfName.RESOURCES, appearanceWrapper);
		appearanceResources.put(APPEARANCE_STATE_0, blankRef);
		appearanceResources.put(APPEARANCE_STATE_1, unknownRef);
		appearanceResources.put(APPEARANCE_STATE_2, contentRef);
		appearanceResources.put(APPEARANCE_STATE_3, blankRef);
		appearanceResources.put(APPEARANCE_STATE_4, blankRef);

		// Write checkbox form content
		formStream.reset2();
		formStream.writeOperator(ContentOperator.SAVE_STATE);
		formStream.writeBytes(IDENTITY_MATRIX);
		formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		formStream.writeObject(APPEARANCE_STATE_0);
		formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
		formStream.writeOperator(ContentOperator.RESTORE_STATE);
		formStream.writeOperator(ContentOperator.SAVE_STATE);
		formStream.writeBytes(IDENTITY_MATRIX);
		formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		formStream.writeObject(APPEARANCE_STATE_1);
		formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
		formStream.writeOperator(ContentOperator.RESTORE_STATE);
		formStream.writeOperator(ContentOperator.SAVE_STATE);
		formStream.writeBytes(IDENTITY_MATRIX);
		formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		formStream.writeObject(APPEARANCE_STATE_2);
		formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
		formStream.writeOperator(ContentOperator.RESTORE_STATE);
		formStream.writeOperator(ContentOperator.SAVE_STATE);
		formStream.writeBytes(IDENTITY_MATRIX);
		formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		formStream.writeObject(APPEARANCE_STATE_3);
		formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
		formStream.writeOperator(ContentOperator.RESTORE_STATE);
		formStream.writeOperator(ContentOperator.SAVE_STATE);
		formStream.writeBytes(IDENTITY_MATRIX);
		formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
		formStream.writeObject(APPEARANCE_STATE_4);
		formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
		formStream.writeOperator(ContentOperator.RESTORE_STATE);

	}
}
