/*
 * Walks the data of a graphics data descriptor record as a sequence of id/length chunks and keeps
 * the results of the ones it understands. The constructor first checks the record type. It then
 * loops: it reads a one-byte id and a one-byte length at the current position, dispatches ids 0x21
 * and 0xf6 to parsers, and only logs 0xf7 and unknown ids. After each chunk it advances past it.
 * The chunk parsers read from the current position, so the advance must come after the dispatch.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Class to hold all the self-defining fields that may be found in a GDD.
 * Currently only looks for fields 21, f6 and f7.
 */
public class SelfDefiningFields
{
    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.add");
    private static final DebugContext parseFieldF7Context = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Gdd.parseFieldF7");
    private static final DebugContext parseFieldF6Context = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Gdd.parseFieldF6");
    private static final DebugContext parseField21Context = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.Gdd.ParseField21");


    private WindowSpecification windowSpec = null;
    private GocaAttributes field21 = null;

    /**
     * Create a new SelfDefiningFields object, using the given AfpRecord as input.
     *
     * @param source The AfpRecord with the field currently being parsed.
     */
    public SelfDefiningFields(final AfpRecord source)
        throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        source.validateSfid(StructuredFieldId.GRAPHICS_DATA_DESCRIPTOR);
        // Fewer than two bytes cannot hold an id and a length, so a single trailing byte is left
        // unread and the loop ends.
        while (source.getBytesLeft() >= 2)  // the minimum length of a chunk
        {
            int id = source.getUByte(0);
            // The length counts only the bytes after the id byte and the length byte themselves.
            int len = source.getUByte(1);
            switch (id)
            {
                case 0x21:
                    parseField21(source);
                    break;
                case 0xf6:
                    parseFieldF6(source);
                    break;
                case 0xf7:
                    parseFieldF7(source);
                    break;
                default:
                    debugContext.log(
                        9,
                        recordDepth,
                        "Unrecognized self-defining field in GDD (hex value 0x{0}, length {1} bytes)",
                          new Object[] {
                          Integer.toHexString(id).toLowerCase(),
                          Integer.toHexString(len).toLowerCase()});
            }
            // For example, a chunk with len 0x12 advances 20 bytes and lands on the next chunk's
            // id. A repeated id is parsed again, and the later result replaces the earlier one.
            source.incrementPosition(len + 2);  // bytes after id, and the id, length field
        }
        // if field 21 wasn't found, default values are used.
        if (field21 == null)
        {
            // After construction getField21 never returns null. getWindowSpec stays null when no
            // 0xf6 chunk was present.
            field21 = new GocaAttributes();
        }
        debugContext.exit();
    }

    /**
     * Parse and validate field 0xf6.
     */
    private void parseFieldF6(final AfpRecord source)
        throws UserNotifiableException
    {
        parseFieldF6Context.entry();
        final int recordDepth = source.getDepth();

        // WindowSpecification checks that the chunk at the current position has id 0xf6 and reads
        // it by offset without moving the position, so the constructor's advance still skips the
        // whole chunk.
        windowSpec = new WindowSpecification(source);
        
        parseFieldF6Context.log(9, recordDepth, "Field 0xf6 has been parsed");
        parseFieldF6Context.exit();
    }

    /**
     * Reads nothing from the chunk; it is skipped only by the constructor's advance.
     */
    private void parseFieldF7(final AfpRecord source)
    {
        parseFieldF7Context.entry();
        final int recordDepth = source.getDepth();

        parseFieldF7Context.log(9, recordDepth, "Field 0xf7 found, but has not been parsed");
        parseFieldF7Context.exit();
    }

    /**
     * Parse and validate field 0x21.
     */
    private void parseField21(final AfpRecord source)
        throws UserNotifiableException
    {
        parseField21Context.entry();
        final int recordDepth = source.getDepth();

        field21 = new GocaAttributes();
        field21.processSetCurrentDefaults(source);

        parseField21Context.log(9, recordDepth, "Field 0x21 has been parsed");
        parseField21Context.exit();
    }

    public GocaAttributes getField21()
    {
        return field21;
    }

    public WindowSpecification getWindowSpec()
    {
        return windowSpec;
    }
}
