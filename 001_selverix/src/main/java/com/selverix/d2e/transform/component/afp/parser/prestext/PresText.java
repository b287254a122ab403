/*
 * Turns AFP presentation-text data into XIF page content. The constructor reads either one PTX
 * record or a BPT group of PTX records and joins their payloads into one byte array. render later
 * walks that array: plain text runs go to presentText, and each control sequence, introduced by
 * 0x2B 0xD3, is sent command by command through a static 128-slot handler table indexed by command
 * code. All handlers and text runs of one render call share a single PtxState holding position,
 * font lid, colour, orientation and offsets, so a command only affects text and rules that come
 * after it. When the payload is done, the final position and a quarter-turn count are written back
 * to PageState.
 */
package com.selverix.d2e.transform.component.afp.parser.prestext;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpOrientation;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.font.AfpXifFont2;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.transform.component.afp.parser.pagedata.PageSegmentRenderer;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Vector;

/**
 * Processing for an AFP presentation text object. The text is either a single PTX record or a
 * series of PTX records enclosed in BPT and EPT records.
 */
public class PresText implements PageSegmentRenderer {

  /**
   * Three separate debug contexts let parsing, rendering and text-output logging be switched on
   * independently.
   */
  private static final DebugContext parseDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.wwd");
  private static final DebugContext convertDebug = Debug
    .getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText.convertToXif");
  private static final DebugContext presentDebug = Debug
    .getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText.presentText");

  /**
   * Built once when the class loads and shared by every instance, so per-render data is kept in
   * the PtxState passed to each handler rather than in handler fields.
   */
  private final static IPtxCommand[] commands = createCommands();
  /**
   * Concatenated payload of all PTX records in read order, mixing text bytes and 0x2B-prefixed
   * control sequences; it is only parsed in render.
   */
  private final byte[] data;

  /**
   * True when the PTX records were read from a BPT ... EPT group.
   */
  private final boolean multiRecord;


  /**
   * During construction, the data of all PTX records is collected into one byte array.
   */
  public PresText(AfpRecord record) throws UserNotifiableException {
    DebugContext pdc = parseDebug;
    pdc.entry();

    // read the PTXs and append them into a byte array

    int recordNumber = record.getDepth();
    // fullLength sums the payload sizes so the joined array can be allocated once after the group
    // is read.
    byte[] tempData = null;
    int fullLength = 0;
    int length = 0;
    int ptxCount = 0;

    // Any structured field other than PTX is taken as the start of a BPT group; BptRecord and
    // EptRecord are built from the current record but their objects are not kept.
    if (record.currentSfid != StructuredFieldId.PRESENTATION_TEXT_DATA) {
      multiRecord = true;
      new BptRecord(record);
      record.readNextRecord();

      Vector temps = new Vector(5);

      // Collects consecutive PTX records and stops at the first other field, which is handed to
      // EptRecord; a group with no PTX records yields a zero-length array, so render draws
      // nothing.
      while (record.currentSfid == StructuredFieldId.PRESENTATION_TEXT_DATA) {
        PtxData data = new PtxData(record);
        ptxCount++;
        temps.add(data);
        fullLength += data.getLength();
        record.readNextRecord();
      }

      new EptRecord(record);

      // copy the PTX data into one byte array
      tempData = new byte[fullLength];
      // srcPos stays 0 because each payload is copied whole, while tgtPos advances by each
      // payload's length; payloads of 10 and 6 bytes land at offsets 0 and 10 of a 16-byte array.
      int srcPos = 0;
      int tgtPos = 0;
      for (int i = 0; i < ptxCount; i++) {
        PtxData data = (PtxData) temps.get(i);
        byte[] bytes = data.getData();
        length = bytes.length;
        System.arraycopy(bytes, srcPos, tempData, tgtPos, length);
        tgtPos += length;
      }
    }
    else {
      // A lone PTX record's getData array is stored as the payload, and the record is not advanced
      // here.
      PtxData data = new PtxData(record);
      tempData = data.getData();
      ptxCount = 1;
      multiRecord = false;
    }

    this.data = tempData;

    // The record depth serves as the record number for debug filtering.
    if (pdc.isEnabled(9, recordNumber))
      pdc.log(9, recordNumber, "{0} PTXs contains {1} bytes",
        new Object[] { new Integer(ptxCount), new Integer(this.data.length) });

    pdc.exit();
  }


  /**
   * Returns the stored array itself, so changes made through it alter what render later parses.
   */
  public byte[] getData() {
    return data;
  }

  /**
   * Render the PresText object to XIF.
   * 
   * All elements drawn get placed into the XifPage page.
   * 
   * @param pageState is updated as a result of both extracting existing state and writing back any
   *        changes.
   */
  public void render(XifPage page, PageState pageState, ScratchBuffer scratch) {

    DebugContext cdc = convertDebug;
    cdc.entry();
    int recNum = 0;

    // Offsets passed to getUByte, findByte and exportToByteArray are relative to the cursor
    // position, which incrementPosition moves forward.
    DataRecord dataRecord = new DataRecord();
    dataRecord.setBytes(data, 0, data.length);

    // Text from a BPT group starts at sequence 0, while a lone PTX keeps the sequence left in
    // pageState; the reset is done before PtxState is built from pageState.
    if (multiRecord)
      pageState.setSequence(0);

    // One PtxState per call, built from pageState and scratch; every text run and command handler
    // for this payload reads and updates it.
    PtxState ptxState = new PtxState(pageState, scratch);

    // unpick the incoming byte array
    while (dataRecord.getBytesLeft() > 0) {

      // A byte other than 0x2B starts text running to the next 0x2B or to the end; with 5 bytes
      // left and 0x2B at offset 3, three bytes are copied out, presented, and skipped.
      if (dataRecord.getUByte(0) != 0x2b) {
        int presTextLength = dataRecord.findByte(0, (byte) 0x2b);
        if (presTextLength == -1)
          presTextLength = dataRecord.getBytesLeft();
        // The explicit length, not the size of the scratch buffer, bounds the text handed to
        // presentText.
        byte[] pre = scratch.getBuffer(presTextLength);
        dataRecord.exportToByteArray(0, presTextLength, pre, 0);
        presentText(page, ptxState, pageState, pre, presTextLength);
        dataRecord.incrementPosition(presTextLength);
        continue;
      }

      // otherwise, it's a sequence of control commands

      if (dataRecord.getBytesLeft() < 2 && cdc.isEnabled(5, recNum))
        cdc.log(5, recNum, ("PTX record has only " + dataRecord.getBytesLeft()
          + " byte remaining, which is less than required for any command" + " => Ptx record is invalid!"));

      // The 0x2B 0xD3 prefix is checked only for logging; processing goes on either way and both
      // bytes are skipped.
      if (dataRecord.getUByte(1) != 0xd3 && cdc.isEnabled(5, recNum))
        cdc.log(5, recNum, ("PTX record has unexpected class identifier "
          + dataRecord.getUByte(1) + ", should always be 0xd3."));

      dataRecord.incrementPosition(2);

      // At least one command is read after each prefix; the chain then continues while command
      // codes are odd.
      boolean more = true;

      // an odd command code means another command follows in the chain
      while (dataRecord.getBytesLeft() > 1 && more) {
        // Each command starts with a length byte that counts itself and the code byte, so its data
        // lies at offsets 2 to length-1. For 04 C7 00 64 03 DA 40, AMI (0xC7, odd) is followed by
        // TRN (0xDA, even), which ends the chain.
        int commandLength = dataRecord.getUByte(0);
        int commandCode = dataRecord.getUByte(1);
        more = commandCode % 2 == 1;

        // A length below 2 would not move the cursor past the command, so the rest of the payload
        // is dropped and both loops end.
        if (commandLength < 2) {
          if (cdc.isEnabled(5, recNum))
            cdc.log(5, recNum, ("PTX command has length " + commandLength
              + ", which is less than required for any command" + " => Ptx record is invalid!"));
          dataRecord.incrementPosition(dataRecord.getBytesLeft());
          break;
        }

        // Clearing the low bit and halving picks the slot: 0xDB gives (0xDB-1)/2 = 0x6D, the TRN
        // slot, just as 0xDA does. The largest code, 0xFF, gives 127, the last of the 128 slots.
        IPtxCommand ptxCommand = commands[(commandCode - (commandCode % 2)) / 2];

        // Handlers read at fixed offsets from the command's length byte and leave the cursor
        // alone; render itself steps past the command by commandLength.
        ptxCommand.process(dataRecord, ptxState, page, pageState, commandLength, commandCode);
        dataRecord.incrementPosition(commandLength);

      }
    }

    // The position where text ended and the transform as quarter turns (270 degrees gives 3) are
    // written back into pageState once the whole payload is processed.
    pageState.setLastKnownPoint(ptxState.getPosition());
    pageState.setSequence(ptxState.getTransform().getDegrees() / 90);
  }


  /**
   * Draws one run of text bytes at the current position, using the font chosen by the current
   * space-mode lid, the baseline offset from SIA and the pending baseline from SVI. The value
   * drawText returns is added to the inline position, so consecutive runs follow each other. When
   * no font is found, the text is dropped and the position does not move.
   */
  private static void presentText(XifPage page, PtxState state, PageState pageState,
                                  byte[] text, int length) {
    DebugContext pdc = presentDebug;
    pdc.entry();
    int recNum = 0;

    Point drawPos = state.getPosition();
    PageOrientation TO = state.getTransform();
    // The font is looked up on every call, so an SCFL between two runs changes the font of the
    // second run.
    AfpXifFont2 font = pageState.getMcfList().getXifFont(pageState, state.getSpaceMode());
    int offset = state.getBaselineOffset();

    int depth = state.getPendingBaseline();

    if (pdc.isEnabled(9, recNum)) {

      // The text is converted with Translate.E2A only to build the log message; the raw bytes are
      // what drawText receives.
      String string = Translate.bytesToString(Translate.E2A, text, 0, length);
      pdc.log(9, recNum, "Text=<" + string + ">");

      pdc.log(9, recNum, "    Font=" + (font == null ? null : ((AbstractFont) font).getFontName()) + ", Xif point=("
        + drawPos.x + ", " + drawPos.y + "), PrintDir=" + TO);

    }

    // pass the text, font and style to the XifPage

    if (font != null) {
      // The current text type, last set by STC or SEC, goes to drawText together with the fixed
      // style name "DEFAULT".
      state.addInline(font.drawText(page, pageState.getMfct(), state.getTextType(), "DEFAULT", text, 0, length,
        drawPos, TO, offset, depth));
    }

    pdc.exit();
  }

  /**
   * Handler for one PTX control command. Unknown commands go to CommandUnknown.
   */
  interface IPtxCommand {
    /**
     * ptxCommands is positioned at the command's length byte; length counts the length and code
     * bytes, and code is the raw code including its chaining bit.
     */
    void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState, int length,
      int code);
  }

  /**
   * Place the command handlers in an array, so they can be referenced directly via a numeric
   * index. The command code with its chaining bit cleared is twice the index.
   */
  private static IPtxCommand[] createCommands() {
    // The 128 slots cover the even codes 0x00 to 0xFE. Arrays.fill first puts one shared
    // CommandUnknown in every slot, and each registration below replaces a single slot. Every
    // handler also serves the odd code just above its own, so 0xF9 reaches CommandNOP.
    IPtxCommand[] commands = new IPtxCommand[128];
    Arrays.fill(commands, new CommandUnknown());

    commands[0x72 / 2] = new CommandOVS();
    commands[0x74 / 2] = new CommandSTC();
    commands[0x76 / 2] = new CommandUSC();
    commands[0x78 / 2] = new CommandTBM();

    commands[0x80 / 2] = new CommandSEC();

    commands[0xc0 / 2] = new CommandSIM();
    commands[0xc2 / 2] = new CommandSIA();
    commands[0xc4 / 2] = new CommandSVI();
    commands[0xc6 / 2] = new CommandAMI();
    commands[0xc8 / 2] = new CommandRMI();

    commands[0xd0 / 2] = new CommandSBI();
    commands[0xd2 / 2] = new CommandAMB();
    commands[0xd4 / 2] = new CommandRMB();

    commands[0xd8 / 2] = new CommandBLN();
    commands[0xda / 2] = new CommandTRN();

    commands[0xe4 / 2] = new CommandDIR();
    commands[0xe6 / 2] = new CommandDBR();

    commands[0xf0 / 2] = new CommandSCFL();
    commands[0xf2 / 2] = new CommandBSU();
    commands[0xf4 / 2] = new CommandESU();
    commands[0xf6 / 2] = new CommandSTO();
    commands[0xf8 / 2] = new CommandNOP();

    // The slots are distinct, so the order of registration has no effect.
    commands[0xee / 2] = new CommandRPS();

    return commands;
  }

  /**
   * Lets the command handlers present text.
   */
  static void presentData(XifPage xifPage, PtxState ptxState, PageState pageState, byte[] pre, int resultingTextLen) {
    // Gives the nested handlers, such as TRN and RPS, access to the private presentText.
    PresText.presentText(xifPage, ptxState, pageState, pre, resultingTextLen);
  }


  /* ---------------------- The individual Command Definitions +---------------------- */

  static class CommandTRN implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandTRN.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // The font is needed here to decide byte width; without it, the command is skipped and no
      // text is drawn.
      AbstractFont font = pageState.getMcfList().getXifFont(pageState, state.getSpaceMode());
      if (font == null) {
        if (cdc.isEnabled(5))
          cdc.log(5, "Could not find required Font lid={0}", state.getSpaceMode());
        return;
      }

      // drop an odd trailing byte for double byte fonts
      if (font.isDoubleByte() && length % 2 == 1)
        length--;

      // A length of 2 means only the length and code bytes are present. For a double-byte font,
      // length 7 becomes 6, which leaves 4 text bytes.
      if (length == 2) {
        if (cdc.isEnabled(1))
          cdc.log(1, "TRN command in PTX record has no data");
        return;
      }

      int newLength = length - 2;
      // The text bytes from offset 2 onward are copied into a page-context buffer and drawn like
      // any plain run.
      byte[] trnData = state.pageContext.getBuffer(newLength);
      ptxCommands.exportToByteArray(2, newLength, trnData, 0);

      PresText.presentData(page, state, pageState, trnData, newLength);

      if (cdc.isEnabled(5))
        cdc.log(5, ("TRN; trnData = {0}"),
          Translate.bytesToString(Translate.E2A, trnData, 0, newLength));

      cdc.exit();
    }

  }

  /**
   * Used to set or modify the vertical spacing between the printing out of lines of text.
   */
  static class CommandTBM implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandTBM.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length < 3) {
        if (cdc.isEnabled(1))
          cdc.log(1, "TBM command in PTX record has {0} bytes, but should have at least 3 bytes!",
            length);
        return;
      }

      // The direction byte sits at offset 2. Length 4 adds a precision byte at 3, and length 6
      // adds a signed increment at 4-5 while spaceCtrl stays 0. Length 5 reads neither.
      int direction = ptxCommands.getUByte(2);
      int spaceCtrl = 0;
      int baseline = 0;

      if (length == 4)
        spaceCtrl = ptxCommands.getUByte(3);
      if (length == 6)
        baseline = ptxCommands.getMvsSInt2(4);

      // Directions 0 and above 3 fall to the else branch, where only non-zero values are logged.
      if (direction >= 1 && direction <= 3) {

        int accumulated = state.getAccumulated();

        switch (direction) {
          case 1:
            // Undoes the explicit increments collected by directions 2 and 3 and clears the total;
            // an accumulated 60 moves the baseline by -60.
            state.addBaseline(-accumulated);
            state.setAccumulated(0);
            break;
          case 3:
            // same as 2, but in the opposite direction
          case 2:
            // With no usable increment (0 or -1), half the SBI inline offset is used: 240 gives
            // 120, or -120 for direction 3. It goes to addBaseline and addRaw, not to the
            // accumulated total, so direction 1 does not undo it.
            if (baseline == 0 || baseline == -1) {
              baseline = state.getInlineOffset() / 2;
              baseline = baseline * (direction == 3 ? -1 : 1);
              state.addBaseline(baseline);
              state.addRaw(baseline);
            }
            else {
              // An explicit increment is applied through the scaled baseline and added to the
              // accumulated total that direction 1 later reverses.
              baseline = baseline * (direction == 3 ? -1 : 1);
              state.addScaledBaseline(baseline);
              state.addAccumulated(baseline);
            }
            break;
          default:
            // nothing
        }

        if (cdc.isEnabled(5))
          cdc.log(5, ("TBM; direction = {0}, precision = {1}, increment = {2}"), new Object[] {
            new Integer(direction), new Integer(spaceCtrl), new Integer(baseline) });

        cdc.exit();
      }
      else if (direction > 0 && cdc.isEnabled(1)) {
        cdc.log(1, "Invalid value for direction parameter; {0} found in TBM command of PTX record",
          direction);
      }
    }

  }

  static class CommandSVI implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSVI.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SVI command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Signed 16-bit value; only -1 to 32767 is kept as read, and any other value is stored as
      // -1.
      int increment = ptxCommands.getMvsSInt2(2);
      if (increment < -1 || increment > 32767) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SVI increment of {0} is out of supported range, using 0", increment);
        increment = -1;
      }

      // Stored as the pending baseline that presentText passes to drawText as depth.
      state.setPendingBaseline(increment);

      if (cdc.isEnabled(5))
        cdc.log(5, ("SVI; increment = {0}"), increment);

      cdc.exit();
    }

  }

  static class CommandSTO implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSTO.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 6) {
        if (cdc.isEnabled(1))
          cdc.log(1, "STO command in PTX record has {0} bytes, but should have 6 bytes!", length);
        return;
      }

      // Two unsigned rotations at offsets 2 and 4 are combined into one orientation; one that is
      // not standard is logged and replaced by RIGHT.
      int xRot = ptxCommands.getMvsUInt2(2);
      int yRot = ptxCommands.getMvsUInt2(4);
      AfpOrientation orientation = AfpOrientation.fromRotations(xRot, yRot);

      if (!orientation.isStandard()) {
        cdc.log(1, "STO; {0}", orientation.toString());
        orientation = AfpOrientation.RIGHT; // substitute a "standard" orientation.
      }

      state.setOrientation(orientation);
      if (cdc.isEnabled(5))
        cdc.log(5, ("STO; {0}"), orientation.toString());


      cdc.exit();
    }

  }


  static class CommandSTC implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSTC.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // The colour code sits at offsets 2-3; the optional fifth byte, precision, is only logged.
      if (length < 4 || length > 5) {
        if (cdc.isEnabled(1))
          cdc.log(1, "STC command in PTX record has bytes, but should have either 4 or 5 bytes!",
            length);
        return;
      }

      int frgColor = ptxCommands.getMvsUInt2(2);
      int precision = 0;
      if (length == 5)
        precision = ptxCommands.getUByte(4);

      // unknown color codes fall back to the presentation default
      AfpColor color = AfpColor.forCode(frgColor);
      if (color == null)
        color = AfpColor.PRESENTATION_DEFAULT;

      // The colour is stored as the text type that presentText hands to drawText for later runs.
      state.setTextType(color);

      if (cdc.isEnabled(5))
        cdc.log(5, ("STC; frgColor = {0} ({1}), precision = {2}"),
          new Object[] { Translate.intToHexString(frgColor), color, new Integer(precision) });

      cdc.exit();
    }

  }


  static class CommandSIM implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSIM.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SIM command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Only records the anchor that BLN returns the inline position to; the current position does
      // not move.
      int displacement = ptxCommands.getMvsSInt2(2);
      state.setAnchor(displacement);

      if (cdc.isEnabled(5))
        cdc.log(5, ("SIM; displacement = {0}"), displacement);

      cdc.exit();
    }

  }


  /**
   * Its code and the chained code above it are accepted and leave all state unchanged.
   */
  static class CommandUSC implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSIA.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // underscore is accepted and ignored

      cdc.exit();
    }

  }


  static class CommandSEC implements IPtxCommand {
    private final static DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSEC.process");

    /**
     * Colour-space values compared with the byte at offset 3.
     */
    public final static int COLOR_RGB = 1;
    public final static int COLOR_CMYK = 4;
    public final static int COLOR_NAMED = 64;


    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // A named colour reads its code at offsets 12-13. RGB reads per-component bit counts at 8-10
      // and values at 12-14, each scaled to 0-255 as value*255/(2^bits-1): 8 bits with 128 gives
      // 128, and 4 bits with 15 gives 255. CMYK uses offsets 8-11 and 12-15 the same way.
      if (length < 14 || length > 16) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SEC command in PTX record has {0} bytes, but should have between 14 and 16 bytes!",
            length);
        return;
      }

      AfpColor color;

      int colorType = ptxCommands.getUByte(3);

      if (colorType == COLOR_NAMED) { // named color
        color = AfpColor.forCode(ptxCommands.getMvsUInt2(12));
        if (color == null)
          color = AfpColor.PRESENTATION_DEFAULT;
      }
      else if (colorType == COLOR_RGB) { // rgb
        int divR = ptxCommands.getUByte(8);
        int divG = ptxCommands.getUByte(9);
        int divB = ptxCommands.getUByte(10);

        int r = ptxCommands.getUByte(12) * 255 / ((1 << divR) - 1);
        int g = ptxCommands.getUByte(13) * 255 / ((1 << divG) - 1);
        int b = ptxCommands.getUByte(14) * 255 / ((1 << divB) - 1);
        color = new AfpColor(r, g, b);
      }
      else if (colorType == COLOR_CMYK) { // cmyk
        int cyDiv = ptxCommands.getUByte(8);
        int magDiv = ptxCommands.getUByte(9);
        int yeDiv = ptxCommands.getUByte(10);
        int blkDiv = ptxCommands.getUByte(11);

        int cy = ptxCommands.getUByte(12) * 255 / ((1 << cyDiv) - 1);
        int mag = ptxCommands.getUByte(13) * 255 / ((1 << magDiv) - 1);
        int ye = ptxCommands.getUByte(14) * 255 / ((1 << yeDiv) - 1);
        int blk = ptxCommands.getUByte(15) * 255 / ((1 << blkDiv) - 1);
        color = new AfpColor(cy, mag, ye, blk);

      }
      else {
        if (cdc.isEnabled(1)) {
          cdc.log(1, "Unsupported color type " + Translate.intToHexString(colorType));
        }

        // Other colour spaces fall back to the presentation default after logging.
        color = AfpColor.PRESENTATION_DEFAULT;
      }
      // This overrides any colour set earlier by STC, and the reverse also holds: whichever
      // command comes later wins.
      state.setTextType(color);
      cdc.exit();
    }

  }

  static class CommandSIA implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSIA.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length < 4 || length > 5) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SIA command in PTX record has {0} bytes, but should have either 4 or 5 bytes!",
            length);
        return;
      }

      // Signed adjustment; a non-zero optional byte at offset 4 negates only positive values, so
      // 30 becomes -30 while -30 is left as it is.
      int adjustment = ptxCommands.getMvsSInt2(2);
      boolean invert = false;
      if (length == 5)
        invert = ptxCommands.getUByte(4) != 0;

      if (adjustment > 0 && invert)
        adjustment = -adjustment;

      // Stored as the baseline offset that presentText passes to drawText.
      state.setBaselineOffset(adjustment);
      if (cdc.isEnabled(5))
        cdc.log(5, ("SIA; adjustment = {0}"), adjustment);

      cdc.exit();
    }

  }

  static class CommandSCFL implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSCFL.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 3) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SCFL command in PTX record has {0} bytes, but should have 3 bytes!", length);
        return;
      }

      // The single-byte local id selects the font for later text through getXifFont; it is not
      // checked here, so a missing font shows up only as skipped text.
      int lid = ptxCommands.getUByte(2);

      state.setSpaceMode(lid);

      if (cdc.isEnabled(5))
        cdc.log(5, ("SCFL; lid = {0}"), lid);

      cdc.exit();
    }

  }


  static class CommandSBI implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandSBI.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SBI command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Only 0 to 32767 is accepted. Either way the value is logged afterwards, even when it was
      // ignored.
      int increment = ptxCommands.getMvsSInt2(2);

      if (increment < 0 || increment > 32767) {
        if (cdc.isEnabled(1))
          cdc.log(1, "SBI command ignored because increment is {0} which is outside valid range 0x0-0x7FFF",
            increment);
      }
      else {
        // Setting reversed makes BLN use this increment rather than the font's own, and TBM halves
        // this value for its default step.
        state.setInlineOffset(increment);
        state.setReversed(true);
      }
      if (cdc.isEnabled(5))
        cdc.log(5, ("SBI; increment = {0}"), increment);

      cdc.exit();
    }

  }

  static class CommandRPS implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandRPS.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length < 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "RPS command in PTX record has {0} bytes, but should have at least 4 bytes!",
            length);
        return;
      }

      // Bytes 2-3 give the target length, and the pattern starts at offset 4. With pattern ABC and
      // target 7, the buffer of size max(3,7) fills as ABC, ABCABC, ABCABCA. A target no longer
      // than the pattern presents only its first bytes.
      int bytesToFill = ptxCommands.getMvsSInt2(2);
      int rptLen = length - 4;

      // Refusing an empty pattern with a non-zero target also keeps the fill loop from stepping by
      // zero.
      if (bytesToFill > 0 && rptLen == 0) {
        if (cdc.isEnabled(1))
          cdc.log(1, "RPS command ignored as length of data is zero, but required length is non-zero!");
        return;
      }

      byte[] rptData = state.pageContext.getBuffer(Math.max(rptLen, bytesToFill));
      ptxCommands.exportToByteArray(4, rptLen, rptData, 0);

      AbstractFont font = pageState.getMcfList().getXifFont(pageState, state.getSpaceMode());
      if (font == null) {
        if (cdc.isEnabled(5)) {
          cdc.log(5, "Cant find font lid={0}", state.getSpaceMode());
        }
        return;
      }
      // double byte fonts need even lengths
      else if (font.isDoubleByte() && (bytesToFill % 2 == 1 || rptLen % 2 == 1)) {
        if (cdc.isEnabled(1)) {
          cdc.log(1,
            "Encountered RPS command for Double byte font with odd values for length or data");
        }
        return;
      }

      // repeat the data until the required length is filled
      for (int i = rptLen; i < bytesToFill; i += rptLen)
        System.arraycopy(rptData, 0, rptData, i, Math.min(rptLen, bytesToFill - i));

      // The expanded buffer is drawn like a plain text run and moves the inline position in the
      // same way.
      PresText.presentData(page, state, pageState, rptData, bytesToFill);

      if (cdc.isEnabled(5))
        cdc.log(5, ("RPS; bytesToFill = {0}, rptData = {1}"), new Object[] {
          new Integer(bytesToFill), new String(rptData, 0, rptLen) });

      cdc.exit();
    }
  }


  static class CommandRMI implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandRMI.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "RMI command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Relative move along the inline direction by a signed amount.
      int increment = ptxCommands.getMvsSInt2(2);
      state.addInline(increment);

      if (cdc.isEnabled(5))
        cdc.log(5, ("RMI; increment = {0}"), increment);

      cdc.exit();
    }

  }

  static class CommandRMB implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandRMB.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "RMB command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Relative baseline move through the scaled path, unlike AMB, which sets the baseline to an
      // absolute value.
      int increment = ptxCommands.getMvsSInt2(2);
      state.addScaledBaseline(increment);

      if (cdc.isEnabled(5))
        cdc.log(5, ("RMB; increment = {0}"), increment);

      cdc.exit();
    }

  }

  static class CommandOVS implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandOVS.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // Changes no state; it only logs where the command sits in the payload.
      if (cdc.isEnabled(1)) {
        cdc.log(1, "OVS command found in Ptx record. Offset {0}", ptxCommands.getPosition());
      }

      cdc.exit();
    }

  }

  static class CommandNOP implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandNOP.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      // Any data bytes are ignored, and render skips them by length.
      if (length < 2) {
        if (cdc.isEnabled(1))
          cdc.log(1, "NOP command in PTX record has {0} bytes, but should have at least 2 bytes!", length);
        return;
      }

      if (cdc.isEnabled(5))
        cdc.log(5, ("NOP found in PTX record"));

      cdc.exit();
    }
  }

  static class CommandESU implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandESU.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 3) {
        if (cdc.isEnabled(1))
          cdc.log(1, "ESU command in PTX record has {0} bytes, but should only have 3 bytes!", length);
        return;
      }

      // The lid is read only for the log, and it is not compared with the lid given to BSU.
      short lid = (short) ptxCommands.getUByte(2);
      state.setActive(false);
      if (cdc.isEnabled(5))
        cdc.log(5, ("ESU; lid = {0}"), lid);

      cdc.exit();
    }

  }


  static class CommandDIR implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandDIR.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length > 7) {
        if (cdc.isEnabled(1))
          cdc.log(1, "DIR command in PTX record has {0} bytes, but should have no more than 7 bytes!",
            length);
        return;
      }

      // The rule length is read at offsets 2-3 when length exceeds 3, and the width at 4-5 only
      // when length is 7. A width of -1 becomes 2. Because both must be non-zero, only 7-byte
      // commands draw anything.
      int ruleLen = 0;
      int ruleWidth = 0;
      if (length > 3)
        ruleLen = ptxCommands.getMvsSInt2(2);
      if (length == 7)
        ruleWidth = ptxCommands.getMvsSInt2(4);
      if (ruleWidth == -1)
        ruleWidth = 2;

      if (cdc.isEnabled(5))
        cdc.log(5, "DIR; ruleLen = {0}, ruleWidth = {1}", new Object[] { new Integer(ruleLen),
          new Integer(ruleWidth) });

      if (ruleWidth != 0 && ruleLen != 0) {

        // The rule takes its colour from getFontMetrics, and the current position does not move.
        MfctColor color = state.getFontMetrics();
        Rectangle area = state.getRectAroundPosition(ruleLen, ruleWidth);

        if (cdc.isEnabled(9)) {
          cdc.log(5, "DIR; x={0}, y={1}, w={2}, h={3}", new Object[] { new Integer(area.x),
            new Integer(area.y), new Integer(area.width), new Integer(area.height) });
        }

        BoxRect line = new BoxRect(area.x, area.y, area.width, area.height, color);
        page.addLine(line);

      }
      cdc.exit();
    }

  }


  static class CommandDBR implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandDBR.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length > 7) {
        if (cdc.isEnabled(1))
          cdc.log(1, "DBR command in PTX record has {0} bytes, but should have no more than 7 bytes!",
            length);
        return;
      }

      // Same byte layout and rules as DIR; only 7-byte commands draw.
      int ruleLen = 0;
      int ruleWidth = 0;
      if (length > 3)
        ruleLen = ptxCommands.getMvsSInt2(2);
      if (length == 7)
        ruleWidth = ptxCommands.getMvsSInt2(4);
      if (ruleWidth == -1)
        ruleWidth = 2;

      if (cdc.isEnabled(5))
        cdc.log(5, "DBR; ruleLen = {0}, ruleWidth = {1}", new Object[] { new Integer(ruleLen),
          new Integer(ruleWidth) });

      if (ruleWidth != 0 && ruleLen != 0) {
        MfctColor color = state.getFontMetrics();
        // Passes width and length to getRectAroundPosition in the opposite order from DIR, so the
        // rule's long side lies along the other axis.
        Rectangle area = state.getRectAroundPosition(ruleWidth, ruleLen);
        BoxRect line = new BoxRect(area.x, area.y, area.width, area.height, color);
        page.addLine(line);

      }
      cdc.exit();
    }

  }


  static class CommandBSU implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandBSU.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 3) {
        if (cdc.isEnabled(1))
          cdc.log(1, "BSU command in PTX record has {0} bytes, but should have 3 bytes!", length);
        return;
      }

      short lid = (short) ptxCommands.getUByte(2);
      if (cdc.isEnabled(5))
        cdc.log(5, ("BSU, lid = {0}"), lid);

      // Sets the active flag and records the lid through setSpacing; ESU clears the flag.
      state.setActive(true);
      state.setSpacing(lid);

      cdc.exit();
    }

  }


  static class CommandBLN implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandBLN.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 2) {
        if (cdc.isEnabled(1))
          cdc.log(1, "BLN command in PTX record has {0} bytes, but should have 2 bytes!", length);
        return;
      }

      // Starts a new line. Inline returns to the SIM anchor, and the baseline advances by the SBI
      // increment once SBI has set reversed, or else by the font's getStyle value. With anchor 100
      // and SBI 240, inline becomes 100 and the baseline grows by 240. When no font is found, the
      // inline offset is used.
      int inlineMargin = state.getAnchor();
      int baselineInc = state.getInlineOffset();

      state.setInline(inlineMargin);

      // without an explicit increment, the font's own increment is used
      if (!state.isReversed()) {
        AbstractFont font = (AbstractFont) pageState.getMcfList().getXifFont(pageState, state.getSpaceMode());
        if (font != null)
          baselineInc = font.getStyle();
      }

      state.addBaseline(baselineInc);

      if (cdc.isEnabled(5))
        cdc.log(5, "BLN; inlineMargin={0}, baselineInc={1} > {3}", new Object[] {
          new Integer(inlineMargin), new Integer(baselineInc), state.describe() });

      cdc.exit();
    }

  }

  static class CommandAMI implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandAMI.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();

      if (length != 4) {
        if (cdc.isEnabled(1))
          cdc.log(1, "AMI command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Sets the inline position absolutely, overriding any RMI moves and text advance before it.
      int displacement = ptxCommands.getMvsSInt2(2);
      state.setInline(displacement);

      if (cdc.isEnabled(5)) {
        cdc.log(5, ("AMI; displacement = {0}"), displacement);
        cdc.log(5, ("New Point {0}"), state.getPosition().toString());
      }

      cdc.exit();
    }

  }


  static class CommandAMB implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.PresText$CommandAMB.process");

    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;
      cdc.entry();
      int recNum = 0;

      if (length != 4) {
        if (cdc.isEnabled(1, recNum))
          cdc.log(1, recNum, "AMB command in PTX record has {0} bytes, but should have 4 bytes!", length);
        return;
      }

      // Sets the baseline position absolutely; earlier BLN, RMB and TBM moves are replaced.
      int displacement = ptxCommands.getMvsSInt2(2);
      state.setBaseline(displacement);

      if (cdc.isEnabled(5, recNum)) {
        cdc.log(5, recNum, ("AMB; displacement = {0}"), displacement);
        cdc.log(5, ("New Point {0}"), state.getPosition().toString());
      }

      cdc.exit();
    }

  }

  static class CommandUnknown implements IPtxCommand {
    private final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.CommandUnknown.process");

    /**
     * Logs the code in decimal and changes nothing; render still skips the command by its length,
     * so the chain goes on.
     */
    public void process(DataRecord ptxCommands, PtxState state, XifPage page, PageState pageState,
      int length, int code) {
      DebugContext cdc = debug;

      if (cdc.isEnabled(1)) {
        cdc.log(5, "PTX command " + code + " not recognised");
      }
    }

  }

}
