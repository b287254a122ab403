/*
 * Writes a double as a PDF real with at most three decimals, truncated rather than rounded.
 * Trailing zeros are dropped and whole numbers get no dot, and a per-thread digit buffer means no
 * formatter or String is created per call.
 */
package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Real PdfNumber, written with at most three decimal places.
 */
public class PdfNumberDouble extends PdfNumber {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.common.ow");
    private double value;

    private static final byte DASH_BYTE = '-';
    private static final byte DOT_BYTE = '.';
    private static final byte ZERO_BYTE = '0';

    private static final byte[] DIGIT_BYTES = {ZERO_BYTE, '1', '2',
            '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Each thread gets its own 20-byte buffer, so concurrent writers never share digit storage.
     * Twenty bytes hold the ten digits of any int.
     */
    private static class ThreadLocalByteBuffer extends ThreadLocal {
        private ThreadLocalByteBuffer() {
        }

        public Object initialValue() {
            return new byte[20];
        }

        public byte[] getBuffer() {
            return (byte[]) super.get();
        }
    }

    private static ThreadLocalByteBuffer buffers = new ThreadLocalByteBuffer();



    public static final int writeDouble(OutputStream out, double value) throws IOException {
        byte[] buffer = buffers.getBuffer();
        int chars = 0;
        int bufferLength = buffer.length;
        int lastIndex = bufferLength - 1;
        int scaler = lastIndex - 2;
        // Scaling by 1000 and casting truncates toward zero, so 1.2345 becomes 1234 and -0.0005
        // becomes 0, which is printed as a lone 0. The scaled value must fit in an int, which
        // limits the magnitude to about 2147483.
        int scaledValue = (int) (1000 * value);
        if (scaledValue != 0) {
            if (scaledValue < 0) {
                out.write(DASH_BYTE);
                chars++;
                scaledValue = -1 * scaledValue;
            }
            /*
             * Format the value into the buffer
             */
            int index = lastIndex;
            // Digits fill the buffer right to left from index 19, leaving index one slot before
            // the leading digit.
            while (scaledValue != 0) {
                buffer[index--] = DIGIT_BYTES[scaledValue % 10];
                scaledValue = scaledValue / 10;
            }
            // With three or fewer digits, zeros are padded down to index 16 so there is exactly
            // one integer digit. For 50 (0.05), the digits 5 and 0 sit at 18 and 19, zeros go to
            // 16 and 17, and the output is 0.05.
            if (++index >= scaler) {
                for (int i = scaler - 1; i < index; i++) {
                    buffer[i] = ZERO_BYTE;
                }
                index = scaler - 1;
            }
            if (index < lastIndex - 2) {
                int integerPartLength = lastIndex - 2 - index;
                out.write(buffer, index, integerPartLength);
                chars += integerPartLength;
            }
            // Trailing zeros are skipped among the fraction digits at indexes 17 to 19. For 1234
            // the fraction is 234 and the output is 1.234, while 2000 keeps none and prints just
            // 2.
            int fractionPartIndex = lastIndex;
            for (; fractionPartIndex > bufferLength - 4; fractionPartIndex--) {
                if (buffer[fractionPartIndex] != ZERO_BYTE) {
                    break;
                }
            }
            if (fractionPartIndex > bufferLength - 4) {
                out.write(DOT_BYTE);
                chars++;
                // Writes from index 17 through the last nonzero fraction digit.
                int partialLength = fractionPartIndex - scaler + 1;
                out.write(buffer, scaler, partialLength);
                chars += partialLength;
            }
        } else {
            out.write(ZERO_BYTE);
            chars++;
        }
        return chars;
    }


    public PdfNumberDouble(double value) {
        super(TYPE_REAL);
        debugContext.entry();
        this.value = value;
        if (debugContext.isEnabled(9))
            debugContext.log(9, toString());
        debugContext.exit();
    }

    public final double getValue() {
        return value;
    }

    public final String toString() {
        StringBuffer string = new StringBuffer();
        string.append(super.toString());
        string.append(", value=");
        string.append(value);
        return string.toString();
    }

    public final int writeTo8(D2eByteArrayOutputStream out) throws IOException {
        return writeDouble(out, value);
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public double getDouble() {
        return value;
    }
}
