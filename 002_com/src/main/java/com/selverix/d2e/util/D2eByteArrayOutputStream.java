/*
 * Extends ByteArrayOutputStream with encoders for fixed-width integers, character strings and
 * decimal numbers. The writeIntel* methods emit two to four bytes least significant first and the
 * writeMvs* methods most significant first; strings go out one byte per char, as the low byte,
 * through the Translate A2E table, or packed three chars into two bytes. The Real methods scale a
 * float or double by a power of ten to a long, and formatEncodedDigits turns that long into ASCII
 * or EBCDIC digit text using one of two EncodingTable instances and the per-instance digitBuffer.
 * formatEncodedDigits and writePdfString write straight into the inherited buf and count instead
 * of calling write.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.ByteArrayOutputStream;

/**
 * 在ByteArrayOutputStream的基础上加入格式转换等功能，通用强弱位编码，
 * */
public class D2eByteArrayOutputStream extends ByteArrayOutputStream {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.D2eByteArrayOutputStream");
    // Alphabet for base-40 (RAD) encoding
    // 40进制编码的字母表
    private static final String RAD_ALPHABET = new String(" ABCDEFGHIJKLMNOPQRSTUVWXYZ$. 0123456789");
    /*
     预先算好10的多次幂
     */
    private static final int POWERS_OF_TEN[] =
            {1, 10, 100, 1000, 10000, 100000, 1000000,
                    10000000, 100000000, 1000000000};

    // ascii编码算法
    private static final EncodingTable ASCII_ENCODING = new EncodingTable('0', '-', '.');
    // EBCDIC编码算法
    private static final EncodingTable EBCDIC_ENCODING = new EncodingTable((byte) 0xF0, '`', 'K');

    // 负号
    private static final int MINUS_INDEX = 10;
    // 小数点
    private static final int POINT_INDEX = 11;
    // ASCII space byte value
    private static final byte ASCII_SPACE = 32;
    // EBCDIC space char value
    private static final byte EBCDIC_SPACE = 64;
    // 定义了数字缓冲区的大小
    private static int DIGIT_BUFFER_SIZE = 50;
    /**
     * Scratch space for one number: digits are placed right-aligned ending at index 49, and the
     * decimal point falls at DIGIT_BUFFER_SIZE - decimalPlaces. Each call reuses it.
     */
    private byte[] digitBuffer = new byte[DIGIT_BUFFER_SIZE];
    protected String description;

    public D2eByteArrayOutputStream(String description) {
        super();
        // description is never null afterwards; a null argument becomes an empty string.
        if (description != null) {
            this.description = description;
        }
        else {
            this.description = "";
        }
    }

    public D2eByteArrayOutputStream(String description, int bufferSize) {
        super(bufferSize);
        if (description != null) {
            this.description = description;
        }
        else {
            this.description = "";
        }
    }

    /**
     * 小端模式
     * */
    public void writeIntelInt2(int value) {
        // 不进行右移操作，因为流中数据为小端模式
        write(value & 0xFF);
        // Example: 0x1234 is written as 0x34 then 0x12; only the low 16 bits of value are used.
        write((value >> 8) & 0xFF);
    }
    /**
     * Writes the low 24 bits, least significant byte first; higher bits are dropped.
     */
    public void writeIntelInt3(int value) {
        write(value & 0xFF);
        write((value >> 8) & 0xFF);
        write((value >> 16) & 0xFF);
    }

    public void writeIntelInt4(int value) {
        write(value & 0xFF);
        write((value >> 8) & 0xFF);
        write((value >> 16) & 0xFF);
        write((value >> 24) & 0xFF);
    }

    /**
     *  大端模式
     * */
    public void writeMvsInt2(int value) {
        // Example: 0x1234 is written as 0x12 then 0x34, the reverse of writeIntelInt2.
        write((value >> 8) & 0xFF);
        write(value & 0xFF);
    }

    public void writeMvsInt3(int value) {
        write((value >> 16) & 0xFF);
        write((value >> 8) & 0xFF);
        write(value & 0xFF);
    }

    public void writeMvsInt4(int value) {
        write((value >> 24) & 0xFF);
        write((value >> 16) & 0xFF);
        write((value >> 8) & 0xFF);
        write(value & 0xFF);
    }

    public void writeAsciiString(String s) {
        int len = s.length();
        for (int i = 0; i < len; i++) {
            // Only the low byte of each char is kept, so a char above 0xFF loses its high bits.
            write(s.charAt(i) & 0xFF);
        }
    }

    public void writeEbcdicString(String s) {
        int len = s.length();
        for (int i = 0; i < len; i++) {
            // Each char becomes exactly one byte from the A2E table.
            write(Translate.singleByte(Translate.A2E, s.charAt(i)));
        }
    }

    /*
    实现简单的40进制编码算法，每三个字符写入两个字节
    */
    public void writeRadString(String s, int numBytes) {
        int strLength = s.length();
        // Each group of up to three chars becomes two bytes, even a short final group. Example:
        // "AB" gives 1 + 2*40 = 81, written as 0x00 then 0x51; the largest group value, 39 + 39*40
        // + 39*1600 = 63999, fits in the two bytes.
        for (int i = 0; i < strLength; i += 3) {
            int num = RAD_ALPHABET.indexOf(s.charAt(i));
            if (i + 1 < strLength) {
                // Math.max maps a char missing from the alphabet to 0 for the second and third
                // chars of a group.
                num += Math.max(0, RAD_ALPHABET.indexOf(s.charAt(i + 1))) * 40;
            }
            if (i + 2 < strLength) {
                num += Math.max(0, RAD_ALPHABET.indexOf(s.charAt(i + 2))) * 1600;
            }
            write(num >> 8);
            write(num & 0xFF);
        }
        return;
    }

    public int writeAsciiReal(int value, int precisionAmt) {
        // An int value is taken as already scaled: 12345 with precisionAmt 2 is written as 123.45.
        return formatEncodedDigits(ASCII_ENCODING, value, precisionAmt);
    }

    private int writeAsciiScaled(long value, int precisionAmt) {
        return formatEncodedDigits(ASCII_ENCODING, value, precisionAmt);
    }
    public int writeAsciiReal(int value) {
        return writeAsciiReal(value, 0);
    }

    public int writeAsciiReal(float value, int decimalPlaces) {
        // The cast truncates the scaled float toward zero, while the double overload below rounds
        // with Math.round.
        return writeAsciiScaled((long) (value * POWERS_OF_TEN[decimalPlaces]), decimalPlaces);
    }

    public int writeAsciiReal(double value, int decimalPlaces) {
        // Example: 1.234 with 2 decimal places scales to about 123.4, rounds to 123, and is
        // written as 1.23.
        return writeAsciiScaled(Math.round(value * POWERS_OF_TEN[decimalPlaces]), decimalPlaces);
    }

    public int writeEbcdicReal(int value, int decimalPlaces) {
        return formatEncodedDigits(EBCDIC_ENCODING, value, decimalPlaces);
    }

    private int writeEbcdicScaled(long value, int decimalPlaces) {
        return formatEncodedDigits(EBCDIC_ENCODING, value, decimalPlaces);
    }

    public int writeEbcdicReal(float value, int decimalPlaces) {
        return writeEbcdicScaled((long) (value * POWERS_OF_TEN[decimalPlaces]), decimalPlaces);
    }

    public int writeEbcdicReal(double value, int decimalPlaces) {
        return writeEbcdicScaled(Math.round(value * POWERS_OF_TEN[decimalPlaces]), decimalPlaces);
    }

    private int formatAsciiDigits(byte[] encodingTable, long value, int decimalPlaces) {
        if (value == 0) {
            write(encodingTable[0]);
            return 1;
        }
        int decimalPosition = DIGIT_BUFFER_SIZE - decimalPlaces;
        // Remember the size to compute the number of bytes written
        // 记录当前大小，用于计算写入的字节数
        int oldSize = super.size();
        if (value < 0) {
            write(encodingTable[MINUS_INDEX]);
            value *= -1;
        }
        int pos = DIGIT_BUFFER_SIZE;
        // Store the digits in reverse order
        // 以反序存储数字
        for (; value != 0; value /= 10) {
            pos--;
            digitBuffer[pos] = encodingTable[(int) (value % 10)];
        }
        // Find the last non-zero digit in decimal places
        // 在十进制位中找到最后一个非零数字
        int pos2 = DIGIT_BUFFER_SIZE;
        for (; pos2 >= decimalPosition; ) {
            pos2--;
            if (digitBuffer[pos2] != encodingTable[0]) {
                break;
            }
        }
        // If there is a whole part, move it to the byte array
        // 如果有完整的部分，移动到byte数组
        if (pos < decimalPosition) {
            write(digitBuffer, pos, decimalPosition - pos);
        }
        // If there is a decimal part, add the decimal point
        // 如果有小数部分，则移动到数组
        if (pos2 > decimalPosition) {
            write(encodingTable[POINT_INDEX]);
            for (; pos > decimalPosition; pos++) {
                write(encodingTable[MINUS_INDEX]);
            }
            write(digitBuffer, decimalPosition, pos2 - decimalPosition + 1);
        }
        return super.size() - oldSize;
    }

    private int formatEncodedDigits(EncodingTable encodingTable, long value, int decimalPlaces) {
        if (value == 0) {
            write(encodingTable.zeroByte);
            return 1;
        }
        // Works on local copies of buf and count and stores count back only at the end, so the
        // stream's size changes once the whole number is in place.
        byte buf[] = this.buf;
        int bufCount = this.count;
        int oldBufCount = bufCount;
        // Grows buf by 5000 bytes when fewer than 30 are free, before writing into it directly.
        if (buf.length < bufCount + 30) {
            byte newBuf[] = new byte[buf.length + 5000];
            System.arraycopy(this.buf, 0, newBuf, 0, bufCount);
            buf = newBuf;
            this.buf = newBuf;
        }
        // With decimalPlaces 2 the fraction occupies indexes 48 and 49 of digitBuffer.
        int decimalPosition = DIGIT_BUFFER_SIZE - decimalPlaces;
        if (value < 0) {
            buf[bufCount++] = encodingTable.minusByte;
            value *= -1;
        }
        int pos = DIGIT_BUFFER_SIZE;
        for (; value != 0; value /= 10) {
            pos--;
            // Adding the digit to zeroByte works for both tables because the ten digits have
            // consecutive codes in ASCII and in EBCDIC.
            digitBuffer[pos] = (byte) (encodingTable.zeroByte + value % 10);
        }

        if (decimalPlaces > 0) {
            // Pads with zeros down to one place left of the point, so a value below one gets a
            // leading 0: 5 with 2 places becomes 0.05.
            for (; pos >= decimalPosition; ) {
                pos--;
                digitBuffer[pos] = encodingTable.zeroByte;
            }
            // Find the last non-zero digit in decimal places
            int pos2 = DIGIT_BUFFER_SIZE;
            // Scans back from the last digit over trailing zeros; pos2++ then makes pos2 the end
            // of the kept fraction. Example: 120 with 2 places keeps only the 2 and writes 1.2,
            // while 100 keeps no fraction and writes 1 with no point.
            for (; pos2 >= decimalPosition; ) {
                pos2--;
                if (digitBuffer[pos2] != encodingTable.zeroByte) {
                    break;
                }
            }
            pos2++;
            // If there is a whole part, move it to the byte array
            int totalBytes = decimalPosition - pos;
            if (totalBytes > 0) {
                System.arraycopy(digitBuffer, pos, buf, bufCount, totalBytes);
                bufCount += totalBytes;
            }
            // If there is a decimal part, add the decimal point
            totalBytes = pos2 - decimalPosition;
            if (totalBytes > 0) {
                buf[bufCount++] = encodingTable.pointByte;
                System.arraycopy(digitBuffer, decimalPosition, buf, bufCount, totalBytes);
                bufCount += totalBytes;
            }
        } else {
            // With no decimal places all digits are copied as they are; 0 never reaches here
            // because it is handled at the top.
            int totalBytes = decimalPosition - pos;
            System.arraycopy(digitBuffer, pos, buf, bufCount, totalBytes);
            bufCount += totalBytes;
        }
        this.count = bufCount;
        // Counts sign and point as well. Example: -150 with 2 places is written as -1.5 and
        // returns 4.
        return (bufCount - oldBufCount);
    }

    /**
     *左填充字符串表示，如果长度超过requie长度，则抛出异常
     * @throws IllegalArgumentException
     */
    public final byte[] writeLeftPaddedAsciiLong(long value, int padToLength, byte padChar)
            throws IllegalArgumentException {
        // Builds and returns a new array only; nothing is appended to this stream. Example: 42
        // with padToLength 5 and padChar '0' returns the bytes 00042.
        byte[] tempBuf = new byte[padToLength];
        if (value < 0) {
            throw new IllegalArgumentException("can not format nagtive value!");
        } else if (value == 0) {
            for (int i = 0; i < padToLength - 1; i++) {
                tempBuf[i] = padChar;
            }
            tempBuf[padToLength - 1] = ASCII_ENCODING.zeroByte;
        } else {
            int totalNum = 0;
            long tempValue = value;

            // Counts the decimal digits so the pad length is padToLength minus that count.
            while(tempValue !=0) {
                tempValue = tempValue/10;
                totalNum = totalNum + 1;
            }
            if (totalNum > padToLength) {
                throw new IllegalArgumentException("value length larger than required length!");
            }
            for(int i = 0;i < padToLength - totalNum;i++) {
                tempBuf[i] = padChar;
            }
            for(int i = 0;i < totalNum;i++) {
                // Fills digits from the right end, least significant first.
                tempBuf[padToLength - 1 - i] = (byte)(value % 10 + '0');
                value = value/10;
            }
        }
        return tempBuf;
    }

    public void writePdfString(CharSequence s) {
        int length = s.length();
        byte buf[] = this.buf;
        int newcount = length + count;
        if (newcount > buf.length) {
            // Grows to twice the current length or to the exact need, whichever is larger, so a
            // run of appends does not reallocate each time.
            byte newBuf[] = new byte[Math.max(buf.length << 1, newcount)];
            System.arraycopy(this.buf, 0, newBuf, 0, count);
            buf = newBuf;
            this.buf = newBuf;
        }
        int pos = count;
        for (int i = 0; i < length; i++) {
            // Keeps only the low byte of each char, as writeAsciiString does, but writes into buf
            // directly.
            buf[pos++] = (byte) (s.charAt(i) & 0xFF);
        }
        count = pos;
        return;
    }

    /* 减少小数位，直到value乘以对应的10的幂不会超出int范围*/
    private int fitDecimalPlaces(int value, int decimalPlaces) {
        for (int i = 0; i < decimalPlaces; i++) {
            if (value > Integer.MAX_VALUE / POWERS_OF_TEN[decimalPlaces])
                decimalPlaces--;
            else if (value < Integer.MIN_VALUE / POWERS_OF_TEN[decimalPlaces])
                decimalPlaces--;
            else
                break;
        }
        return decimalPlaces;
    }

    /**
     * Holds the three bytes formatEncodedDigits needs for one character set: the digit zero, the
     * minus sign and the decimal point.
     */
    private static class EncodingTable {
        private final byte zeroByte;
        private final byte minusByte;
        private final byte pointByte;

        EncodingTable(int zeroValue, int minusValue, int pointValue) {
            zeroByte = (byte) zeroValue;  // '0'
            minusByte = (byte) minusValue;  // '-'
            pointByte = (byte) pointValue;  // '.'
        }
    }
}
