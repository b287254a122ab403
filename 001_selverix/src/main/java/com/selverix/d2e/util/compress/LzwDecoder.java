/*
 * Decodes LZW data with a table of byte strings: codes 0-255 stand for single bytes, 256 clears
 * the table, 257 ends the data and new strings take codes from 258 upward. Codes are read most
 * significant bit first, and their width grows from 9 to 12 bits as the table fills, switching
 * when nextCode reaches 511, 1023 and 2047 rather than 512, 1024 and 2048. decode keeps its input,
 * position and bit state in fields, so one instance decodes one stream at a time.
 */
package com.selverix.d2e.util.compress;

import java.io.IOException;
import java.io.OutputStream;

public class LzwDecoder extends StreamFilter {
    byte[][] dictionary;

    int nextCode;
    int codeWidth = 9;
    byte[] input = null;
    OutputStream output;

    int inputPos;
    int bitIndex;
    int bitBuffer = 0;
    int bitsInBuffer = 0;
    /**
     * Masks keep the low 9, 10, 11 and 12 bits and are indexed by codeWidth - 9.
     */
    int[] codeMasks = { 0x01ff, 0x03ff, 0x07ff, 0x0fff };

    public void decode(final byte[] input, final OutputStream output) throws IOException {
        // Input starting with the bytes 0 and 1 is rejected with an unchecked RuntimeException
        // rather than an IOException.
        if ((input.length >= 2) && (input[0] == (byte) 0) && (input[1] == (byte) 1)) {
            throw new RuntimeException("LZW flavour not supported.");
        }

        resetTable();

        this.input = input;
        this.output = output;
        inputPos = 0;
        bitIndex = 0;
        bitBuffer = 0;
        bitsInBuffer = 0;

        int oldCode = 0;
        while (true) {
            final int code = readCode();
            if (code == 257) { // EOD
                break;
            }
            if (code == 256) { // CLEAR (RESET TABLE)
                resetTable();
                // After a clear, the next code must be a single byte; it is written as is and adds
                // no entry, since there is no earlier string to extend.
                final int firstCode = readCode();
                if (firstCode == 257) { // EOD
                    break;
                }
                if (firstCode > 255) {
                    throw new IOException("Invalid LZW code " + firstCode + ".");
                }
                output.write(dictionary[firstCode]);
                oldCode = firstCode;
            } else if (code < nextCode) {
                // A known code adds the previous string plus the first byte of this one, e.g. a
                // previous "AB" and a current "C" add "ABC" at nextCode.
                final byte[] s = dictionary[code];
                output.write(s);
                addEntryWithByte(dictionary[oldCode], s[0]);
                oldCode = code;
            } else { // If CODE is not yet defined in the table, then set: S
                // = translation of OLDCODE; S = S + C; here C is the first
                // character of S.
                if (code != nextCode) {
                    throw new IOException("Invalid LZW code " + code + ".");
                }
                // The code being defined at this moment can only be the previous string followed
                // by its own first byte, e.g. a previous "AB" yields "ABA".
                final byte[] s = dictionary[oldCode];
                final byte[] os = appendByte(s, s[0]);
                output.write(os);
                addEntry(os);
                oldCode = code;
            }
        }
    }

    public void resetTable() {
        // Rebuilds the 256 single-byte entries and resets nextCode and codeWidth; entries from the
        // earlier table are dropped.
        dictionary = new byte[8192][];
        final int dimension = 256;
        for (int i = 0; i < dimension; i++) {
            dictionary[i] = new byte[1];
            dictionary[i][0] = (byte) i;
        }
        nextCode = 258;
        codeWidth = 9;
    }

    public void addEntryWithByte(final byte[] array, final byte b) {
        if (nextCode >= dictionary.length) {
            return;
        }
        final int length = array.length;
        final byte[] newArray = new byte[length + 1];

        System.arraycopy(array, 0, newArray, 0, length);
        newArray[length] = b;
        dictionary[nextCode++] = newArray;

        if (nextCode == 511) {
            codeWidth = 10;
        } else if (nextCode == 1023) {
            codeWidth = 11;
        } else if (nextCode == 2047) {
            codeWidth = 12;
        }
    }

    public void addEntry(final byte[] array) {
        if (nextCode >= dictionary.length) {
            return;
        }
        dictionary[nextCode++] = array;

        if (nextCode == 511) {
            codeWidth = 10;
        } else if (nextCode == 1023) {
            codeWidth = 11;
        } else if (nextCode == 2047) {
            codeWidth = 12;
        }
    }

    public byte[] appendByte(final byte[] array, final byte b) {
        final int length = array.length;
        final byte[] newArray = new byte[length + 1];
        System.arraycopy(array, 0, newArray, 0, length);
        newArray[length] = b;
        return newArray;
    }

    public int readCode() {
        try {
            // Each call adds one byte, and a second if fewer than codeWidth bits are held; at
            // width 9 the first call holds 16 bits, returns the top 9 and keeps 7. Older bits
            // shifted past the top of the int are cut off by the mask.
            bitBuffer = (bitBuffer << 8) | (input[inputPos++] & 0xff);
            bitsInBuffer += 8;
            if (bitsInBuffer < codeWidth) {
                bitBuffer = (bitBuffer << 8) | (input[inputPos++] & 0xff);
                bitsInBuffer += 8;
            }
            final int code = (bitBuffer >> (bitsInBuffer - codeWidth)) & codeMasks[codeWidth - 9];
            bitsInBuffer -= codeWidth;
            return code;
        }
        catch (final ArrayIndexOutOfBoundsException ex) {
            return 257; // EOD
        }
    }

    @Override
	public CompressionType getType() {
        return ImageCompressor.LZW_COMPRESSION;
    }

    public ImageCompressor getCompressor() {
        return null;
    }
}
