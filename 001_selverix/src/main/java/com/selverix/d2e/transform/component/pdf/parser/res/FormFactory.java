/*
 * Turns PDF form XObjects and image streams into placed form objects for the output page model.
 * createForm looks up a FormElement by object id in a size-bounded cache. On a miss it builds one,
 * either as a canvas holding a scaled image or by rendering the stream's content through
 * createNamedForm. It then wraps the element in a BarcodeObject positioned and sized for the
 * requested rotation. createRotatedForm builds an uncached, randomly named form around one image,
 * and createNamedForm decodes a stream's filters before rendering it as a page onto a fresh
 * canvas.
 */
package com.selverix.d2e.transform.component.pdf.parser.res;

import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumber;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.parser.PageNode;
import com.selverix.d2e.transform.component.pdf.parser.PdfObjectParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfPageRenderer;
import com.selverix.d2e.transform.component.pdf.parser.PdfParser;
import com.selverix.d2e.transform.component.pdf.parser.PdfParserException;
import com.selverix.d2e.transform.component.pdf.parser.reader.ObjectCache;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FormFactory {
	/**
	 * Created once per factory in the constructor, keyed by PDF object id and shared by every
	 * createForm call.
	 */
	ObjectCache cache = null;
	
	private static final DebugContext refLog =
		Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.res.PdfResourceManager.getFormRef");	
	private static final DebugContext xifLog =
		Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.res.PdfResourceManager.getFormAsXif");	
	
	
	public FormFactory() {
		cache = new ObjectCache(20000000, 2000);
	}
	
	/**
	 * Create Form.
	 * @param fStream - Pdf stream
	 * @return - form reference, or null if the image item could not be created
	 */
	public synchronized BarcodeObject createForm(PdfStream fStream, int objId,
			PdfParser loader, PdfPageRenderer renderer,
			PdfName name, int x, int y, int width, int height, int rotation) throws IOException, 
		PdfParserException {
		DebugContext log = refLog;
		log.entry();
		double scaleX=1.0;
		double scaleY=1.0;
 	
		PdfDictionary dict = fStream.getDictionary();
		// A hit skips all building, so an object id is parsed and rendered only once while it
		// stays cached; the lookup and the insert both run under this method's lock.
		Object o = cache.get(objId);
		FormElement xifForm = (FormElement) o;
		if (o == null) {
			String formName = name.toString() + "-objid=" + objId;
			if (log.isEnabled(1)) {
				log.log(1,"Creating Form: " + formName);
			}
			PdfName subtype = (PdfName) dict.get(PdfName.SUBTYPE);
			if (subtype.equals(PdfName.IMAGE)) {
				// image stored as a sub-form
				PdfImage image = new PdfImage(fStream, loader);
				// set up the scaling
				if (width < 1000) width=1000;
				if (height < 1000) height=1000;
				image.setXScale(width/1000d);
				image.setYScale(height/1000d);
				XifPage canvas = renderer.createCanvas(0, true);
				// The canvas page id and sequence fields carry the clamped width and height.
				canvas.setPageId(width);
				canvas.setPageSequence(height);
				if (image.hasSeparations()) {
					ScaledImage[] ret = image.createSeparationItems(x, y);
					for (int i = 0; i < ret.length; i++) {
						canvas.addElement(ret[i]);
					}
				}
				else {
					ScaledImage ret = image.createImageItem(0d, height, MfctColor.DEFAULT_COLOR);
					if (ret == null) {
						return null;
					}
					canvas.addElement(ret);
				}
				xifForm = new FormElement(formName, canvas);
				// The size charged to the cache is the buffer size of the stream as it stands
				// here.
				cache.put(objId, ((ByteArrayOutputStream) fStream.getBuffer()).size(), xifForm);
				xifForm.setCache(formName, CacheType.JOB);
			}
			else {
				// the size is taken before the stream gets decoded
				cache.put(objId, ((ByteArrayOutputStream) fStream.getBuffer()).size(),
						xifForm = createNamedForm(formName, fStream, renderer));
			}
			// This runs only on a cache miss, after the built form has been stored.
			fStream.reset2();
		}
        int formWidth;
        int formHeight;
		// Sizing is recomputed on every call, cache hits included, because position, size and
		// rotation are per placement.
		PdfName subtype = (PdfName) dict.get(PdfName.SUBTYPE);
		if (subtype.equals(PdfName.FORM)) {
			PdfArray bbox = (PdfArray) loader.dereference(dict.get(PdfName.BBOX));

			PdfNumber p1 = (PdfNumber) bbox.getItem(0);
			PdfNumber p2 = (PdfNumber) bbox.getItem(1);
			PdfNumber p3 = (PdfNumber) bbox.getItem(2);
			PdfNumber p4 = (PdfNumber) bbox.getItem(3);
			scaleX = (width/1000d);
			scaleY = (height/1000d);
			// The BBox extent is multiplied by the placement scale: for a BBox of [0 0 200 100]
			// and a width of 2000, scaleX is 2 and formWidth is (200-0)*2*1000 = 400000.
			formWidth = (int) ((p3.getDouble() - p1.getDouble())*scaleX*1000d);
			formHeight = (int) ((p4.getDouble() - p2.getDouble())*scaleY*1000d);
		}
		else {
			// For non-form subtypes scaleX and scaleY stay at 1, so formWidth and formHeight equal
			// width and height.
			formWidth = (int) (scaleX*width);
			formHeight = (int) (scaleY*height);
		}
		// Shifts the anchor by the form height according to rotation; any angle other than the
		// four listed leaves x and y unchanged.
		switch (rotation) {
		case 0 :
			y -= formHeight;
			break;
		case 90 :
			y -= formHeight;
			break;
		case 180 :
			y += formHeight;
			break;
		case 270 :
			x -= formHeight;
		default :
			break;
		}
		// Create the context for the form.
		BarcodeObject bwo = new BarcodeObject(x, y, formWidth, formHeight, MfctColor.DEFAULT_COLOR,
				xifForm, (short) rotation);
		bwo.setScale(scaleX, scaleY);
		log.exit();
		return bwo;
	}
	
	
	/**
	 * Unlike createForm, this method is not synchronized and does not use the cache, so each call
	 * builds a new canvas and form.
	 */
	public BarcodeObject createRotatedForm(LegacyKeyConverter image,
			PdfPageRenderer renderer, int x, int y, int width, int height,
			int rotation, MfctColor color) throws IOException,
			PdfParserException {

		DebugContext log = refLog;

		// Create a canvas to hold the image data
		// set up the scaling
		if (width < 1000) width=1000;
		if (height < 1000) height=1000;
		image.setXScale(width/1000d);
		image.setYScale(height/1000d);
		XifPage canvas = renderer.createCanvas(0, true);

		// create the image [from pdf to java image ] object.
		ScaledImage ret = image.createImageItem(0d, height, color);
		// A null image item returns null before any positioning or naming work.
		if (ret == null) {
			return null;
		}
		canvas.setPageId(width);
		canvas.setPageSequence(height);

		int bboxWidth;
		int bboxHeight;
		String formName;

		// For 270 degrees with a width of 1000 and a height of 2000, x drops by 2000, y drops by
		// 1000, and the box becomes 2000 wide by 1000 high.
		switch (rotation) {
        // swap the width & height if rotated by 90 or 270 degrees
		case 0:
			y -= height;
			bboxWidth = width;
			bboxHeight = height;
			break;
		case 90:
			bboxWidth = height;
			bboxHeight = width;
			break;
		case 180:
			x -= width;
			bboxWidth = width;
			bboxHeight = height;
			break;
		case 270:
			x -= height;
			y -= width;
			bboxWidth = height;
			bboxHeight = width;
			break;
		default:
			bboxWidth = width;
			bboxHeight = height;
			break;
		}
		// The name combines the image's string form with a random number below 10000.
		formName = "Inline" + image.toString()
				+ (int) (Math.random() * 10000);
		if (log.isEnabled(1)) {
			log.log(1, "Creating rotated form: " + formName);
		}

		BarcodeObject bwo = new BarcodeObject(x, y, bboxWidth, bboxHeight,
				MfctColor.DEFAULT_COLOR, new FormElement(formName, canvas),
				(short) rotation);

		bwo.getForm().setCache(formName, CacheType.JOB);
		// add the element to the canvas
		canvas.addElement(ret);
		return bwo;
	}


	/**
	 * Create a named form.
	 * @param name - Name
	 * @param fStream - Stream
	 * @return - form element
	 */
	public synchronized FormElement createNamedForm(String name,
			PdfStream fStream, PdfPageRenderer renderer)
			throws IOException, PdfParserException {
		DebugContext log =xifLog;
		//		 Create a rendering canvas for the form.
		XifPage canvas = renderer.createCanvas(0, true);
		// decode the page content; inflate etc.
		PdfObjectParser.decodeStreamFilters(fStream);
		// Create a dummy page to contain the form
		PageNode node = new PageNode(fStream.getDictionary());
		node.setVisible(false);
		// compile the form; add page content to the xifPage passed in.
		renderer.renderPage(node, ((ByteArrayOutputStream)fStream.getBuffer()).toByteArray(), canvas);

		FormElement element = new FormElement(name, canvas);
		element.setCache(name, CacheType.JOB);
		if (log.isEnabled(1)) {
			log.log(1,"Creating form name: " + name);
		}
		return element;
	}
}
