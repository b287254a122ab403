package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.vector.XifVectorPath;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The generator's graphics state tracker writes an operator only when the value in force in the
 * PDF changes, so after a restore it must know the values the PDF's Q brings back.
 */
public class PdfGraphicsStateTest {

	@Test
	public void restoreBringsBackTheValuesInForceAtTheMatchingSave() throws Exception {
		// Bytes reach out only when a value differs from the one the tracker believes is in force.
		PdfGraphicsState state = new PdfGraphicsState(new PdfStream());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MfctColor red = new MfctColor(255, 0, 0);

		// set outside any save, as text colours are
		state.writeFillColor(red, out);
		state.saveState();
		state.writeFillColor(new MfctColor(0, 0, 255), out);
		state.writeCapStyle(XifVectorPath.capStyleRound, out);
		state.saveState();
		state.writeCapStyle(XifVectorPath.capStyleProjecting, out);
		state.restoreState();
		// Everything written during setup is discarded, so only the writes below count.
		out.reset();

		// round caps and blue are in force again: nothing to write
		state.writeCapStyle(XifVectorPath.capStyleRound, out);
		state.writeFillColor(new MfctColor(0, 0, 255), out);
		assertEquals("", out.toString("ISO-8859-1"));

		state.restoreState();
		// the outer restore brings back butt caps and red
		state.writeCapStyle(XifVectorPath.capStyleButt, out);
		state.writeFillColor(red, out);
		assertEquals("", out.toString("ISO-8859-1"));
		// Round now differs from what is in force, so the operator is written. In PDF, 1 J is a
		// round cap.
		state.writeCapStyle(XifVectorPath.capStyleRound, out);
		assertEquals("1 J\n", out.toString("ISO-8859-1"));
	}
}
