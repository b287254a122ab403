package com.selverix.d2e.transform.component.afp.parser.linedata;

import com.selverix.d2e.transform.common.cc.CcRule;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaPositionTriplet;
import com.selverix.d2e.transform.component.afp.parser.LineDataHandler;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.formdef.RepeatingGroupTable;
import com.selverix.d2e.transform.component.afp.parser.mcflist.McfStack;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.transform.component.afp.parser.pagedef.LineDescriptor;
import com.selverix.d2e.transform.component.afp.parser.pagedef.DataBlock;
import com.selverix.d2e.transform.component.afp.parser.pagedef.EntryArray;
import com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum;
import com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmHandler;
import com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler;
import com.selverix.d2e.transform.component.afp.parser.resource.PagesegResource;
import com.selverix.d2e.transform.component.afp.parser.resource.OverlayResource;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.util.ArrayList;

/**
 * A Line Data record.
 * <p>
 * A LineData object is created from the input record, but it must be given some
 * context information (through the setLndContext()method) before it can produce
 * its output.
 * 
 * @see LineDataHandler
 */
public class LineData implements PageSegmentRenderer {

	// Debugging contexts.
	private static final DebugContext constructorDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.eha");
	private static final DebugContext detectCcTableDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.detectCcTable");
	private static final DebugContext convertToXifDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.convertToXif");
	private static final DebugContext getXifFontDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.getXifFont");
	private static final DebugContext getXifPrintDirectionDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.getXifPrintDirection");
	private static final DebugContext getDataToPrintDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.getDataToPrint");
	private static final DebugContext includeOverlayDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.includeOverlay");
	private static final DebugContext includePagesegDebug = Debug
			.getDC("com.selverix.d2e.transform.component.afp.parser.linedata.LineData.includePageseg");

	/** The number of input records used to create this object. */
	private int recordLength;

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * These fields are taken from handler getters whose names do not match the field names. The
	 * values are used here as stated: a CC flag, a data offset shift and a TRC flag.
	 */
	private boolean hasCcByte;
	private CcRule ccTable;
	private int dataOffsetShift;
	private boolean hasTrcFont;
	private int trcFontIndex = 0;

	private LineDescriptor currentLnd;
	private int lndIndex;

	@SuppressWarnings("unused")
	private int fontCounter = 0;

	private EntryArray lndTable;
	private LineDescriptor previousLnd = null;

	private DataBlock fdxSource;

	private byte[] recordData;
	private boolean textPresent = true;

	private ShiftOutShiftInController shiftController;

	private int xPos;
	private int yPos;

	private int endX;
	private int endY;

	private int endOffset;

	private ScratchBuffer pageSource = null;

	/**
	 * Constructor.
	 * <p>
	 * This method determines the internal status of a LineData object by
	 * "digesting" the information on the input record. Most of the details
	 * will not show up until the render() method is called.
	 * 
	 * @param record
	 *            input record
	 * @param handler
	 *            the record handler that identified this record
	 */
	public LineData(AfpRecord record, LineDataHandler handler) {
		DebugContext dc = LineData.constructorDebug;
		dc.entry();
		int category = record.getDepth();
		recordLength = record.getInputRecordCount();
		int dataOffset = 0;
		fdxSource = handler.getSubpageMap();
		// The CC byte, when present, is the record introducer. It selects the carriage-control
		// rule and moves the data start by one byte.
		hasCcByte = handler.getInhibitFlag();
		dataOffsetShift = handler.getMaxChannel();
		hasTrcFont = handler.getZeroAlignFlag();
		// LineData may have a Carriage Control byte in it.
		if (hasCcByte) {
			int ccByte = record.getIntroducer();
			ccTable = handler.getCcRule(ccByte);
			dataOffset = 1;
			if (dc.isEnabled(9, category)) {
				dc.log(9, category, "Using Cc byte "
						+ Translate.intToHexString(ccByte) + ", "
						+ ccTable.toString());
			}
		} else {
			ccTable = handler.getDefaultCcRule();
			if (dc.isEnabled(9, category)) {
				dc.log(
						9,
						category,
						"Not using a Cc byte, using default Cc instead: "
								+ ccTable.toString());
			}
		}
		if (hasTrcFont) {
			// If the Trc fontId is specificied, the field following Cc byte is
			// used to determine the fontId. If the trcFontIndex field has an
			// alpha value, it represents the
			// fontId specified.
			int trcField = ((DataRecord) record).getUByte(dataOffset);
			// alphaTrcFlags is the TRC byte read above.
			// The alphabet lookup therefore uses trcField.
			int alphaTrcFlags = trcField;
			char[] trcAlphaChars = Translate.bytesToChars(Translate.E2A,
					new byte[] { (byte) alphaTrcFlags });
			// If the trcFontIndex field is alpha value, use it to determine the
			// fontId, otherwise it represents the fontId.
			int numValue = LineData.ALPHABET.indexOf(trcAlphaChars[0]);
			numValue = numValue + 1;
			if (numValue >= 1) {
				trcFontIndex = numValue;
			} else {
				trcFontIndex = (trcField & 0x0F) + 1;
			}
			++dataOffset;
		}
		// The data starts after the Cc (and Trc) byte, moved back by the
		// configured data offset shift.
		int offset = dataOffset - dataOffsetShift;
		if (offset < 0) {
			offset = 0;
			dc.log(1, category, "Invalid data offset shift!");
		}
		int trimmed = record.trimmedLength(offset);
		// A record that has nothing after the CC and TRC bytes keeps recordData null and hasText()
		// false.
		if (trimmed <= offset) {
			// This linedata record consists entirely of a Cc byte (and
			// perhaps a Trc byte).
			textPresent = false;
			if (dc.isEnabled(5, category)) {
				dc
						.log(5, category,
								"Line data record with no data created, just Cc: "
										+ ccTable);
			}
		} else {
			recordData = ((DataRecord) record).getByteArray(offset, trimmed
					- offset);
			textPresent = true;
			if (dc.isEnabled(9, category)) {
				dc
						.log(
								9,
								category,
								"LineData record ("
										+ trimmed
										+ " bytes) created, Text=\""
										+ Translate.bytesToString(
												Translate.E2A, recordData)
										+ "\"");
			}
		}
		dc.exit();
	}

	/**
	 * Set the LineData record's contextual information.
	 * <p>
	 * The render() method requires some information that is not available when
	 * the LineData record is created. The LineData object will use this
	 * information during the call to render() to build the artifact.
	 * 
	 * @param lnd
	 *            The line data descriptor that applies to this record.
	 * @param lndIndex
	 *            The index of the lnd in the lndTable.
	 * @param lndTable
	 *            The LND table.
	 * @param xPos
	 *            the horizontal "write" position on the page
	 * @param yPos
	 *            the vertical "write" position on the page
	 */
	public void setLndContext(LineDescriptor lnd, int lndIndex,
			EntryArray lndTable, int xPos, int yPos) {
		this.currentLnd = lnd;
		this.lndIndex = lndIndex;
		this.lndTable = lndTable;
		this.xPos = xPos;
		this.yPos = yPos;
	}

	public boolean hasText() {
		return this.textPresent;
	}

	public byte[] getRecordData() {
		return recordData;
	}

	/**
	 * Generate a Xif Artifact for this LineData record.
	 */
	public void render(XifPage page, PageState pageState, ScratchBuffer source) {
		DebugContext dc = convertToXifDebug;
		dc.entry();
		int category = 0;
		pageSource = source;
		int paddingLength = 0;
		int xPos = this.xPos;
		int yPos = this.yPos;
		int inlineAdjust = 0;
		int charsWritten = 0;
		AfpXifFont2 xiffont = null;
		// Get the printer mode and create a ShiftOutShiftInController.
		PrinterModeEnum pmode = ((PrinterOptionsParmHandler) ((AfpParserParmHandler) pageState.getParm())
				.getPrinterOptions()).getPrinterMode();
		// A new controller is created on every render, so no shift state carries over between
		// records.
		shiftController = ShiftOutShiftInController.forMode(pmode);
		if (dc.isEnabled(5, category)) {
			dc.log(5, category,
					"Converting line data to XifText for XifPage #"
							+ page.getPageIndex());
			String data4print = "null";
			if (recordData != null) {
				String dstring = Translate.bytesToString(Translate.E2A,
						recordData);
				data4print = "<" + dstring + ">, length=" + recordData.length;
			}
			dc.log(9, category, "Entire record text=" + data4print);
		}

		CoordSys rotatedCoordSys = (CoordSys) pageState.getCoordSys().clone();
		int pageRotation = rotatedCoordSys.getRotation();
		LineDescriptor lnd = currentLnd;
		int lndIndex = this.lndIndex;
		int lndId;
		boolean lndReuse = false;
		int textElementCount = 0;

		// The loop runs at least once. It repeats while a shift remainder is pending or while a
		// reuse chain points to another LND. It is capped at 500 elements below.
		while (!lndReuse || (textElementCount == 0)) {
			++textElementCount;
			// Choose the font and text to draw
			ByteArrayRange lineDataSlice = null;
			// A pending remainder is drawn before any new text is selected, with the same LND, so
			// all runs of one line share its position.
			if (shiftController.hasRemainder()) {
				lineDataSlice = shiftController.processRemainder();
			} else {
				lineDataSlice = selectText(ccTable, lnd, recordData, pageState);
			}
			xiffont = selectFont(lnd, pageState);
			if (xiffont == null) {
				dc.log(1, category, "No font, can't create XifTextElement");
				// A missing font abandons the whole record. The end point and sequence are then
				// not stored in pageState.
				return;
			}

			// Determine the orientation of the text we will draw.
			PageOrientation printDir = resolvePrintDirection(lnd, xiffont,
					rotatedCoordSys, pageRotation);
			// Determine the "write baseline" on the page (in logical terms) for
			// this
			// LND.
			if (lnd.isGenInline()) {
				xPos = lnd.getInlinePos();
			}
			if (lnd.isGenBaseline()) {
				yPos = lnd.getBaselinePos();
			}
			int baselineOffset = 0;
			int weight = xiffont.getWeight();

			AfpColor color = lnd.getTrc();
			if (dc.isEnabled(5, category)) {
				if (dc.isEnabled(9, category)) {
					dc.log(9, category, "  Cc=" + ccTable.toString());
					dc.log(9, category, "  Lnd=" + lnd.toString());
				}
				dc.log(5, category, "  LndIndex=" + lndIndex + ", (x, y)=("
						+ xPos + ", " + yPos + ")" + ", font=\""
						+ ((AbstractFont) xiffont).getFontName() + "\"");
				String dstring = "null";
				if (lineDataSlice != null) {
					String dataSlice = Translate.bytesToString(Translate.E2A,
							lineDataSlice.m_data, lineDataSlice.m_offset,
							lineDataSlice.m_length);
					dstring = "<" + dataSlice + ">, length="
							+ lineDataSlice.m_length;
				}
				dc.log(5, category, "  LineData text=" + dstring);
			}

			Point convertedXyPos = rotatedCoordSys.convert(xPos, yPos);
			if (shiftController.isShiftEnabled()) {
				// Later runs of a shifted line move inline by the characters already written, so
				// they follow the earlier run instead of overdrawing it.
				rotatedCoordSys.incrementInline(convertedXyPos, inlineAdjust);
			}
			if (dc.isEnabled(9, category)) {
				dc.log(9, category, "Current Xif point (x, y) = ("
						+ convertedXyPos.x + ", " + convertedXyPos.y + ")");
			}

			if (null != lineDataSlice) {
				charsWritten = xiffont.drawText(page, pageState.getMfct(), color, "DEFAULT", lineDataSlice.m_data,
						lineDataSlice.m_offset, lineDataSlice.m_length, convertedXyPos, printDir, baselineOffset, weight);
			}
			inlineAdjust += charsWritten;

			// While remainder runs are pending, overlays, reset and LND chaining are deferred
			// until the last run of the line.
			if (shiftController.isShiftEnabled() && (!shiftController.isRemainderEmpty())) {
				//	Do nothing.
				//	This allows us to skip all the following code.
			}
			else {
				inlineAdjust = 0;
				shiftController.reset();
				
				if (lnd.isResObjIncluded()) {
					processOverlays(lnd, page, pageState, xPos, yPos);
				}
				//	if lndReuse, increment lndIndex, else exit loop
				if (lnd.isReuseRecord()) { // Loop continues
					lndId = lnd.getReusingLnd();
					LineDescriptor nextLnd = lndTable
							.getItem(lndId);
					// Only a direct self-reference is detected. Longer cycles are stopped by the
					// 500-element cap.
					if (nextLnd == lnd) {
						dc.log(1, category, "Bad Lnd chain!");
						break;
					}
					lnd = nextLnd;
					lndIndex = lndId;

				} else {
					lndReuse = true; // Terminates loop
				}
			}
			if (textElementCount > 500) {
				lndReuse = true;
				dc.log(1, category, "Breaking loop!");
			}
		}// while
		// endX and endY come from setEndPosition. If that was never called they are 0.
		pageState.setLastKnownPoint(rotatedCoordSys.convert(endX, endY));
		pageState.setSequence(endOffset);
		dc.exit();
		return;
	}

	private AfpXifFont2 selectFont(LineDescriptor lnd, PageState pageState) {
		DebugContext dc = getXifFontDebug;
		dc.entry();
		int category = 0;
		AfpXifFont2 active = null;
		McfStack mcfList = pageState.getMcfList();
		int activeFontIndex = -1;
		if (lnd.isGenFontChange()) {
			int nextFontIndex = lnd.getFontIndex();
			if (dc.isEnabled(5, category)) {
				dc.log(5, category, "Lnd is changing fonts (index="
						+ nextFontIndex + ")");
			}
			// This avoids a font lookup when the LND asks for the font that is already active.
			if (nextFontIndex == pageState.getFontIndex()) {
				active = pageState.getFont();
			} else {
				active = mcfList.getXifFont(pageState, nextFontIndex);
				if (active != null) {
					pageState.setFont(active, nextFontIndex);
				}
				else {
					if (dc.isEnabled(1, category)) {
						dc.log(1, category, "Could not find font #" 
								+ nextFontIndex + ", using current font (#" + pageState.getFontIndex() + ")");
					}
					active = pageState.getFont();
				}
			}
			activeFontIndex = nextFontIndex;
		} else if (hasTrcFont) {
			if (dc.isEnabled(5, category)) {
				dc.log(5, category,
						"Using Trc specified font (index=" + trcFontIndex + ")");
			}
			active = mcfList.getXifFont(pageState, trcFontIndex);
			activeFontIndex = trcFontIndex;
		} else {
			if (pageState.getFont() == null) {
				dc.log(5, category, 
						"No font specified, defaulting to first available font");
				active = mcfList.getXifFont(pageState, 1);
				pageState.setFont(active, 1);
				activeFontIndex = 1;
			} else {
				active = pageState.getFont();
				activeFontIndex = pageState.getFontIndex();
			}
		}
		
		// In shift mode the font chosen above can be replaced, and the replacement is not stored
		// in pageState.
		if(shiftController.isShiftEnabled()) {
			int fId = shiftController.resolveFontIndex(activeFontIndex, lnd);
			active = mcfList.getXifFont(pageState, fId);
		}
		if (dc.isEnabled(9, category)) {
			if (active != null)
				dc.log(9, category, "Active font is \""
						+ ((AbstractFont) active).getFontName() + "\"");
		}

		dc.exit(active);
		return active;
	}

	private PageOrientation resolvePrintDirection(LineDescriptor lnd,
			AfpXifFont2 font, CoordSys coordSys, int pageRotation) {
		DebugContext dc = getXifPrintDirectionDebug;
		dc.entry();
		int category = 0;
		// Determine the orientation of the text we will draw.
		PageOrientation printDir = PageOrientation.LEFT_TO_RIGHT; // Default
		// The Lnd print direction is combined with the page rotation.
		int debugPrintDir = lnd.getXifPrintDir();
		// Print direction and page rotation are both quarter turns. For example, direction 3 with
		// rotation 2 gives (3+2)%4 = 1, top-to-bottom.
		int lndPrintDir = (debugPrintDir + pageRotation) % 4;
		// Determine the PageOrientation that coordSys should use
		switch (lndPrintDir) {
		case 0:
			printDir = PageOrientation.LEFT_TO_RIGHT;
			break;
		case 1:
			printDir = PageOrientation.TOP_TO_BOTTOM;
			break;
		case 2:
			printDir = PageOrientation.RIGHT_TO_LEFT;
			break;
		case 3:
			printDir = PageOrientation.BOTTOM_TO_TOP;
			break;
		default:
			dc.log(1, category, "Unreconized printdirection");
			printDir = PageOrientation.LEFT_TO_RIGHT;
		}
		// This changes the rotation on the render's clone of the page coordinate system, which
		// later point conversions use.
		coordSys.resetRotation(printDir.getDegrees() / 90);
		if (dc.isEnabled(5, category)) {
			dc.log(5, category, "PageOrientation=" + pageRotation
					+ ", LndOrientation=" + lnd.getXifPrintDir()
					+ ", CalcualtedPrintDir=" + lndPrintDir
					+ ", XifTextPrintDir=[" + printDir + "]");
		}

		dc.exit(printDir);
		return printDir;
	}

	private ByteArrayRange selectText(CcRule ccRule, LineDescriptor lnd,
			byte[] recordData, PageState pageState) {
		DebugContext dc = getDataToPrintDebug;
		dc.entry();
		int category = 0;
		ByteArrayRange dataSlice = null;
		int length = lnd.getDataLength();
		// This tests the field ccTable, not the ccRule parameter.
		if (ccTable.print == false) {
			dc.log(5, category, "Cc says no printing!");
			String data4print = "null";
			if (this.recordData != null) {
				String dstring = Translate
						.bytesToString(Translate.E2A, this.recordData);
				data4print = "<" + dstring + ">, length=" + this.recordData.length;
			}
			dc.log(9, category, "Entire record text=" + data4print);
		} else if (length <= 0) {
			if (dc.isEnabled(1, category)) {
				dc.log(1, category, 
						  "Calculated data length is " + length
						+ ", not printing!");
			}
		} else if (lnd.isUseFixedData()) {
			// Fixed (FDX) data is taken from the subpage map, not from the record, and is not
			// trimmed to the record.
			byte[] sourceData = this.fdxSource.getDataSlice(lnd.getDataOffset(),
					lnd.getDataLength());
			dataSlice = new ByteArrayRange(sourceData, 0, sourceData.length);

			dc.log(5, "Using Fdx data");	
		} else if (recordData == null) {
			dc.log(1, category, "Line data record is null");
		} else if (length > 0) {
			if (isTextSuppressed(lnd, pageState)) {
				dc.log(5, "Text is being suppressed");
			} else {
				int offset = lnd.getDataOffset();
				// Keep offset and length within the record.
				if (offset > recordData.length) {
					offset = recordData.length;
				}
				if (length > recordData.length - offset) {
					length = recordData.length - offset;
				}

				if (dc.isEnabled(9)) {
					dc.log(9, 
							"Original Lnd Offset=" + lnd.getDataOffset() + ", Offset used=" + offset);
					dc.log(9, "Original Lnd Length=" + lnd.getDataLength() +
							", Length used=" + length + " (total record length=" + recordData.length + ")");
				}			
				dataSlice = new ByteArrayRange(recordData, offset, length);
			}
		}

		if (dc.isEnabled(9) && (dataSlice != null)) {
			String data4print = Translate.bytesToString(Translate.E2A,
					dataSlice.m_data, dataSlice.m_offset, dataSlice.m_length);
			dc.log(9, dataSlice.m_length + " bytes to print <"
					+ data4print + ">");
		}
		
		// The first run is split here. Later runs come from processRemainder().
		if(shiftController.isShiftEnabled()) {
			dataSlice = shiftController.extractText(dataSlice);
		}

		dc.exit(dataSlice);
		return dataSlice;
	}
	
	/**
	 * Test if processing of a text element is suppressed by looking
	 * at a lnd suppressionId via the medmap state of the current page.
	 * 
	 * @param lnd The LineDescriptor to test.
	 * @param pageState pageState The state information for this page.
	 * @return true if suppression is currently active.
	 */
	private boolean isTextSuppressed(LineDescriptor lnd, PageState pageState) {
		boolean suppressed = false;
		if (lnd.isGenSuppression()) {
			String supId = lnd.getSuppressToken();
			RepeatingGroupTable rgt = pageState.getMedmap().getSupIdTable();
			if(rgt != null) {
				int index = rgt.getSupId(supId);
				suppressed = pageState.getMedmapState().isFormOnPage(index);
			}
		}
		return suppressed;
	}

	
	
	
	/**
	 * Include any overlays and page segments, indicated by mapping triplets, in this LineData record.
	 * 
	 * @param lnd
	 *            the LND
	 * @param page
	 *            the page on which to place the objects
	 * @param pageState
	 *            the pageState that where the overlay will be drawn
	 * @param xPos
	 *            the current X position
	 * @param yPos
	 *            the current Y position
	 */
	private void processOverlays(LineDescriptor lnd, XifPage page,
			PageState pageState, int xPos, int yPos) {
		ArrayList mappingList = lnd.getMappingTriplets();
		// 0xDF marks an overlay, 0x5F a page segment.
		for (int i = 0; i < mappingList.size(); i++) {
			ObjectAreaPositionTriplet mt = (ObjectAreaPositionTriplet) mappingList.get(i);
			// The object type code selects how the resource is placed.
			if (mt.getObjType() == 0xDF) {
				includeOverlay(mt, page, pageState, xPos, yPos);
			} else if (mt.getObjType() == 0x5F) {
				includePageseg(mt, page, pageState, xPos, yPos);
			}
		}
	}

	/**
	 * Include a single overlay, indicated by a MappingTriplet, in this LineData
	 * record.
	 * 
	 * @param triplet
	 *            the Mapping Triplet for this overlay
	 * @param idp2xifpage
	 *            the page on which to place this overlay
	 * @param pagestate
	 *            the pagestate that contains the xPos, yPos
	 * @param xPos
	 *            the horizontal "write" position on the page (upper left corner
	 *            of the overlay) in CP
	 * @param yPos
	 *            the vertical "write" position on the page (upper left corner of
	 *            the overlay) in CP
	 */
	private void includeOverlay(ObjectAreaPositionTriplet triplet,
			XifPage idp2xifpage, PageState pagestate, int xPos, int yPos) {
		DebugContext dc = includeOverlayDebug;
		dc.entry();
		int category = 0;
		String resObjName = triplet.getNamedObjName();
		if (resObjName != null) {
			OverlayResource res = pagestate.getJob()
					.getResourceLoader().getOverlay(resObjName, pagestate.getResGroup());
			if (res != null) {
				// The triplet offsets are added to the write position before it is converted to
				// page coordinates.
				xPos += (int) triplet.getXOffset();
				yPos += (int) triplet.getYOffset();
				res.draw(idp2xifpage, pagestate.getCoordSys()
						.convert(xPos, yPos), triplet.getOrientation(),
						pagestate, pageSource);
			} else {
				dc.log(1, category, "Could not obtain overlay \""
						+ resObjName + "\"");
			}
		}
		dc.exit();
		return;
	}

	/**
	 * Include a single page segment, indicated by a MappingTriplet, in this LineData
	 * record.
	 * 
	 * @param mt
	 *            the Mapping Triplet for this page segment
	 * @param idp2xifpage
	 *            the page on which to place this page segment
	 * @param pagestate
	 *            the pagestate that contains the xPos, yPos
	 * @param xPos
	 *            the horizontal "write" position on the page (upper left corner
	 *            of the page segment) in CP
	 * @param yPos
	 *            the vertical "write" position on the page (upper left corner of
	 *            the page segment) in CP
	 */
	private void includePageseg(ObjectAreaPositionTriplet mt,
			XifPage idp2xifpage, PageState pagestate, int xPos, int yPos) {
		DebugContext dc = includePagesegDebug;
		dc.entry();
		int category = 0;

		String resObjName = mt.getObjName();
		if (resObjName != null) {
			PagesegResource res = pagestate.getJob()
					.getResourceLoader().getPageseg(resObjName, pagestate.getResGroup());
			if (res != null) {
				xPos += (int) mt.getXOffset();
				yPos += (int) mt.getYOffset();
				res.callXifForm(idp2xifpage, pagestate.getCoordSys().convert(
						xPos, yPos), mt.getOrientation(), pagestate, pageSource);
			} else {
				dc
						.log(1, category,
								"Could not obtain page segment \"" + resObjName
										+ "\"");
			}
		}
		dc.exit();
		return;
	}

	public CcRule getCcTable() {
		return this.ccTable;
	}

	public void setEndPosition(int x, int y, int offset) {
		this.endX = x;
		this.endY = y;
		this.endOffset = offset;
	}
}
