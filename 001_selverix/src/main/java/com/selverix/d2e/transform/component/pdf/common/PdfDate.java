/*
 * Builds a PDF date string for the current moment in the local time zone, in the form D: plus 14
 * digits and a signed hours'minutes' offset, and stores it as this string's bytes.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class PdfDate extends PdfString {

	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.rx");
	private static final String DATE_PATTERN = "'D:'yyyyMMddHHmmss";
	private static final int MILLIS_PER_HOUR = 0x36ee80;
	private static final int MILLIS_PER_MINUTE = 60000;

	public PdfDate() {
		StringBuffer pattern = new StringBuffer();
		pattern.append(DATE_PATTERN);
		GregorianCalendar calendar = new GregorianCalendar();
		// Field 15 is Calendar.ZONE_OFFSET, the raw offset, and field 16 is Calendar.DST_OFFSET,
		// the daylight saving time offset.
		int offset = calendar.get(15) + calendar.get(16);
		// A zero offset adds Z and still falls through to the digit steps below, producing
		// Z00'00'.
		if (offset == 0) {
			pattern.append("'Z'");
		} else if (offset < 0) {
			pattern.append("-");
			offset = -offset;
		} else {
			pattern.append("+");
		}
		DecimalFormat format = new DecimalFormat("00");
		// An offset of 19,800,000 ms gives 19,800,000 / 3,600,000 = 5, written 05, and a remainder
		// of 1,800,000 / 60,000 = 30, so the pattern ends +05''30''. SimpleDateFormat prints each
		// doubled quote as one quote, giving +05'30'.
		pattern.append(format.format(offset / MILLIS_PER_HOUR));
		pattern.append("''");
		pattern.append(format.format((offset % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE));
		pattern.append("''");
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.toString());
		Date now = new Date();
		setBytes(toLatin1Bytes(dateFormat.format(now)));
	}
}
