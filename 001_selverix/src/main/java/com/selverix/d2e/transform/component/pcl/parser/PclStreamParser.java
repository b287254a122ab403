/*
 * Splits a printer data stream into command elements, one per nextCommand call, using the current
 * mode to choose how the next bytes are read. In PCL mode it reads escape sequences and PJL lines;
 * in PCL XL mode it gathers binary attribute values up to an operator; in HP-GL mode it reads
 * two-letter mnemonics with numeric parameters; any other mode is passed over. The mode, the
 * pending queue and the byte order persist between calls. An escape ending in %B or a PJL ENTER
 * line changes the mode, and an ESC seen in another mode always returns to PCL. printFile drives
 * the parser over a file and prints every element.
 */
package com.selverix.d2e.transform.component.pcl.parser;

import com.selverix.d2e.transform.component.pcl.common.PjlCommand;
import com.selverix.d2e.transform.component.pcl.common.PclCommand;
import com.selverix.d2e.transform.component.pcl.common.PclCharCommand;
import com.selverix.d2e.transform.component.pcl.common.PclElement;
import com.selverix.d2e.transform.component.pcl.common.PclXlCommand;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Use nextCommand() method to read elements.
 */
public class PclStreamParser {
  private static final int ESC = 27;
  private static final int AT_SIGN = 64;
  private static final int LF = 10;

  // current PDL mode.
  private static final int MODE_PCL = 0;
  private static final int MODE_PCLXL = 1;
  private static final int MODE_PCLXL_BINARY = 2;
  private static final int MODE_HPGL = 3;
  private static final int MODE_POSTSCRIPT = 4;

  // finitive state machine for PCL parser.
  private static final int STATE_IDLE = 0;
  private static final int STATE_ESCAPE = 1;
  private static final int STATE_ARGUMENT = 2;
  private static final int STATE_DATA = 3;

  /**
   * Buffered so that mark(1) and reset() can push back a single byte, which the mode switches and
   * PJL token reading depend on.
   */
  private BufferedInputStream input;
  private long offset;
  /**
   * FIFO of elements already parsed but not yet returned; nextCommand drains it before reading any
   * new bytes.
   */
  private ArrayList pending = new ArrayList();
  private int mode = MODE_PCL;
  /**
   * Set only when a PJL ENTER line selects PCL XL, and read by readUInt16 and readUInt32.
   */
  private boolean bigEndian;

  public PclStreamParser(InputStream input) {
    this.input = new BufferedInputStream(input);
    this.offset = 0;
  }

  /**
   * Read next command block.
   */
  public PclElement nextCommand()
      throws IOException {
    // check buffered command first
    if (pending.size() > 0) {
      // One PCL escape with chained parameters, or one PJL line with several qualifier/value
      // pairs, yields several elements; the later ones wait here, in order.
      return (PclElement)pending.remove(0);
    }

    // End of stream gives null. An ESC read in a non-PCL mode switches back to PCL here, so that
    // ESC opens the escape sequence parsed below.
    int i = input.read();
    if (i == -1) {
      return null;
    } else if (mode != MODE_PCL && i == ESC) {
      // in any other mode, ESC switches back to pcl mode.
      mode = MODE_PCL;
    }

    if (mode == MODE_PCL) {
      while (true) {
        if (i == -1) {
          return null;
        }
        if (i == ESC) {
          int first = input.read();
          // A byte in 0x30..0x7E after ESC forms a two-character command with no value or data.
          if (first >= 0x30 && first <= 0x7E) {
            // single letter pattern: Esc=
            return new PclCharCommand(first);
          } else if (first >= 0x21 && first <= 0x2f) {
            PclCharCommand command;
            int needed = 0;
            if (first == '%') {
              // special case: Esc% has no second letter, e.g. Esc%#B (enter HPGL)
              // or Esc%-#X (UEL).
              command = new PclCharCommand(first);
            } else {
              // c is either the group character or, when it is a digit, '.' or '-', already the
              // first byte of the value. In that case needed is 1, so the first pass uses c
              // instead of reading a new byte.
              int c = input.read();
              if (c >= 0x30 && c <= 0x39 || c == '.' || c == '-') {
                // single letter with argument
                command = new PclCharCommand(first);
                needed = 1;
                i = c;
              } else {
                // two-letter pattern
                command = new PclCharCommand(first, c);
              }
            }
            int letter;
            do {
              if (needed == 0) {
                i = input.read();
              }
              boolean neg = false;
              boolean isfp = false;
              double arg1 = 0;
              double den = 1;
              int arg2 = 0;
              // The value starts with a sign, a point or a digit; any other byte is the final
              // letter of a command without a value, stored with index -1 before leaving the loop.
              if (i == '+') {
                ;
              } else if (i == '-') {
                neg = true;
              } else if (i == '.') {
                isfp = true;
                den /= 10;
              } else if (i >= '0' && i <= '9') {
                arg2 = i - '0';
              } else {
                command.setLetterIndex(-1, i);
                break;
              }
              // Integer digits accumulate in arg2; after a '.', arg1 takes that integer part and
              // later digits add scaled fractions. For "12.5": arg2 becomes 12, '.' sets arg1 = 12
              // and den = 0.1, and '5' gives arg1 = 12.5. The first non-numeric byte is the
              // letter.
              while (true) {
                i = input.read();
                if (i == '.') {
                  isfp = true;
                  den /= 10;
                  arg1 = arg2;
                } else if (i >= '0' && i <= '9') {
                  if (isfp) {
                    arg1 += den * (i - '0');
                    den /= 10;
                  } else {
                    arg2 = arg2 * 10 + i - '0';
                  }
                } else {
                  break;
                }
              }
              letter = i;
              // The int cast truncates fractional values toward zero, so 12.5 is passed as 12 and
              // -12.5 as -12.
              if (isfp) {
                command.setLetterIndex(neg ? -(int)arg1 : (int)arg1, letter);
              } else {
                command.setLetterIndex(neg ? -arg2 : arg2, letter);
              }
              // arg2 holds the integer part without the sign, so for known data-carrying sequences
              // that many bytes are read as the command's data; "-5" would also read 5 bytes.
              if (command.matchesKnownSequence() && arg2 > 0) {
                command.setData(readData(arg2));
              }
              // A letter in '`'..'~' chains another parameter. For ESC&l1o2A, the 'o' command is
              // queued and a new command built from it takes the next value; at the uppercase 'A'
              // the last command is queued behind it, the first is returned, and the second stays
              // pending.
              if (letter >= (int)'`' && letter <= (int)'~') {
                // lower-case letter indicates more arguments are coming for
                // the same command
                pending.add(command);
                command = new PclCharCommand(command);
              } else if (pending.size() > 0) {
                pending.add(command);
              }
            } while (letter >= (int)'`' && letter <= (int)'~');
            // Only a % sequence without a second character that ends in B switches to HP-GL.
            if (command.getFirst() == '%' && command.getLetter() == 'B' &&
                command.getSecond() == -1) {
              // HPGL
              mode = MODE_HPGL;
            }
            if (pending.size() > 0) {
              return (PclElement)pending.remove(0);
            } else {
              return command;
            }
          } else if (first == -1) {
            return null;
          } else {
            // still after ESC: the next character is taken as command letter
            continue;
          }
        } else if (i == '@') {
          // parse PJL command
          byte[] buffer = new byte[128];
          // readPjlToken puts the byte that ended the token in buffer[0] and the token from index
          // 1. Its length is returned, or -1 when '=' or ':' comes first.
          int len = readPjlToken(buffer);
          String tok = new String(buffer, 1, len);

          // A token after '@' other than "PJL" is consumed and dropped, and scanning goes on with
          // the next byte.
          if (tok.equals("PJL")) {
            // A line break straight after PJL means a bare @PJL line.
            if (buffer[0] == '\n') {
              return new PjlCommand();
            }
            len = readPjlToken(buffer);
            if (len == 0) {
              return new PjlCommand();
            }
            String pjlCmd = new String(buffer, 1, len).toUpperCase();
            PjlCommand cmd = new PjlCommand(pjlCmd);

            if (buffer[0] == '\n') {
              return cmd;
            }
            // These keywords keep the rest of their line verbatim as the tail, without splitting
            // it into tokens.
            if (pjlCmd.equals("COMMENT") ||
                pjlCmd.equals("ECHO") || pjlCmd.equals("INFO")) {
              len = readLine(buffer);
              cmd.setTail(new String(buffer, 0, len));
              return cmd;
            }

            len = readPjlToken(buffer);
            if (len == 0) {
              return cmd;
            }
            // An empty token before '=' or ':' leaves the line unparsed. One more token is
            // skipped, cmd is dropped, and since i is still '@' the loop parses what follows as a
            // new PJL line.
            if (len == -1) {
              readPjlToken(buffer);
              continue;
            }
            String arg = new String(buffer, 1, len);

            // Trace of @PJL SET COPIES=2: the token "COPIES" stops before '=' and pushes it back,
            // this read returns -1 for it, so "COPIES" becomes the qualifier and the next read
            // gives the value "2".
            len = readPjlToken(buffer);
            if (len == 0) {
              cmd.setQualifier(arg);
              return cmd;
            }
            // buffer[0] holds the separator after arg, so ':' marks arg as a name followed by an
            // argument token.
            if (buffer[0] == ':') {
              cmd.setName(arg);
              len = readPjlToken(buffer);
              cmd.setArgument(new String(buffer, 1, len));

              // When nothing follows the argument, this command is not returned and the loop
              // continues with i still '@'.
              len = readPjlToken(buffer);
              if (len == 0) {
                continue;
              }
              cmd.setQualifier(new String(buffer, 1, len));
              len = readPjlToken(buffer);
              if (len == 0) {
                return cmd;
              }
            } else {
              // we have a qualifier, not name/value
              cmd.setQualifier(arg);
            }

            len = readPjlToken(buffer);
            cmd.setValue(new String(buffer, 1, len));

            // Until the line break, each further qualifier, with an optional '=' value, becomes a
            // new command built from the previous one, and the previous one is queued. A read of
            // -1 means a separator came next, so a value is read.
            while (buffer[0] != '\n') {
              pending.add(cmd);
              cmd = new PjlCommand(cmd);
              len = readPjlToken(buffer);
              cmd.setQualifier(new String(buffer, 1, len));
              len = readPjlToken(buffer);
              if (len < 0) {
                len = readPjlToken(buffer);
                cmd.setValue(new String(buffer, 1, len));
              }
              if (len == 0) {
                break;
              }
            }

            // For lines that produced several commands, the last one is queued and the first
            // returned; the ENTER check below is not reached for them.
            if (pending.size() > 0) {
              pending.add(cmd);
              return (PclElement)pending.remove(0);
            }

            if (cmd.getKeyword().equals("ENTER")) {
              String lang = cmd.getValue();
              if (lang.equals("PCLXL")) {
                // The byte after the ENTER line picks the PCL XL form: a quote gives
                // MODE_PCLXL_BINARY, any other byte gives MODE_PCLXL, and ')' alone makes the byte
                // order big-endian. readLine then consumes the rest of that line.
                int k = input.read();
                if (k == '\'') {
                  mode = MODE_PCLXL_BINARY;
                } else {
                  mode = MODE_PCLXL;
                  bigEndian = (k == ')');
                }
                readLine(buffer);
              } else if (lang.equals("PCL")) {
                mode = MODE_PCL;
              } else if (lang.equals("PS")) {
                mode = MODE_POSTSCRIPT;
              }
            }
            return cmd;
          } else {
            i = input.read();
          }
        } else {
          i = input.read();
        }
      }
    } else if (mode == MODE_PCLXL) {
      // Values gather in args until an attribute tag binds them, and attributes and data gather in
      // command until an operator byte completes and returns it.
      ArrayList args = new ArrayList();
      PclXlCommand command = new PclXlCommand();

      while (true) {
        if (i >= 0x41 && i <= 0xb9) {
          // operator
          command.setCode(i);
          return command;
        } else if (i >= 0xc0 && i <= 0xef) {
          // len counts array elements. Tags 0xc8..0xcd read a length whose width follows the next
          // tag (0xc0 means one byte, anything else uint16); 0xd0..0xd5 mean 2 elements and
          // 0xe0..0xe5 mean 4. Other tags leave 0 and add nothing.
          int len = 0;
          switch (i) {
            case 0xc0: {
              int value = readByte();
              args.add(new Integer(value));
              break;
            }
            case 0xc1: {
              int value = readUInt16();
              args.add(new Integer(value));
              break;
            }
            case 0xc2: {
              int value = readUInt32();
              args.add(new Integer(value));
              break;
            }
            case 0xc3: {
              // signed int16 not supported: skipped, 0 is added
              int value = skipInt16();
              args.add(new Integer(value));
              break;
            }
            case 0xc4: {
              // signed int32 not supported: skipped, 0 is added
              int value = skipInt32();
              args.add(new Integer(value));
              break;
            }
            case 0xc5: {
              // real32 not supported: skipped, 0 is added
              double value = skipReal32();
              args.add(new Double(value));
              break;
            }
            default: {
              if (i >= 0xc8 && i <= 0xcd) {
                int next = input.read();
                if (next == 0xc0) {
                  len = readByte();
                } else {
                  len = readUInt16();
                }
              } else if (i >= 0xd0 && i <= 0xd5) {
                len = 2;
              } else if (i >= 0xe0 && i <= 0xe5) {
                len = 4;
              }
              if (len <= 0) {
                break;
              }
              // The element reader depends on the tag's low bits: ubyte, uint16, uint32, then
              // skipped int16, int32 and real32.
              switch (i) {
                case 0xc8: case 0xd0: case 0xe0: {
                  int[] array = new int[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = readByte();
                  }
                  args.add(array);
                  break;
                }
                case 0xc9: case 0xd1: case 0xe1: {
                  int[] array = new int[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = readUInt16();
                  }
                  args.add(array);
                  break;
                }
                case 0xca: case 0xd2: case 0xe2: {
                  int[] array = new int[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = readUInt32();
                  }
                  args.add(array);
                  break;
                }
                case 0xcb: case 0xd3: case 0xe3: {
                  // signed int16 not supported: skipped, 0 is added
                  int[] array = new int[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = skipInt16();
                  }
                  args.add(array);
                  break;
                }
                case 0xcc: case 0xd4: case 0xe4: {
                  // signed int32 not supported: skipped, 0 is added
                  int[] array = new int[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = skipInt32();
                  }
                  args.add(array);
                  break;
                }
                case 0xcd: case 0xd5: case 0xe5: {
                  double[] array = new double[len];
                  for (int k = 0; k < len; k++) {
                    array[k] = skipReal32();
                  }
                  args.add(array);
                  break;
                }

              }
            }
          }
        } else if (i == 0xf8 || i == 0xf9) {
          PclXlCommand.Attribute attribute = command.addAttribute();
          // Tag 0xf8 carries a one-byte attribute id and 0xf9 a uint16 id; the values gathered so
          // far go to this attribute, and a fresh list starts for the next one.
          attribute.setCode(i == 0xf8 ? readByte() : readUInt16());
          attribute.setValues(args);
          args = new ArrayList();
        } else if (i == 0xfa || i == 0xfb) {
          // Embedded data uses a uint32 length after 0xfa and a one-byte length after 0xfb.
          byte[] data = readData(i == 0xfa ? readUInt32() : readByte());
          command.setData(data);
        } else if (i == -1) {
          return null;
        }
        // The byte is marked before reading so that an ESC can be put back.
        input.mark(1);
        i = input.read();
        if (i == ESC) {
          // ESC leaves PCL XL; it is pushed back so the PCL parser reads the whole sequence.
          input.reset();
          mode = MODE_PCL;
          return nextCommand();
        }
      }
    } else if (mode == MODE_HPGL) {
      do {
        // An uppercase letter and the byte after it form the mnemonic code; "PD" gives 80 * 256 +
        // 68 = 20548.
        if (i >= 0x41 && i <= 0x5a) {
          int code = i * 256 + input.read();
          PclCommand command = new PclCommand(code);
          byte[] buffer = new byte[32];
          int length = 0;
          ArrayList args = new ArrayList();
          do {
            // The mark lets an upper case letter, which starts the next mnemonic, or an ESC, which
            // leaves HP-GL, be pushed back; any other end byte is consumed.
            input.mark(1);
            i = input.read();
            if (i < 0) {
              break;
            } else if (i == ';' || i == '\n') {
              break;
            } else if (i >= 'A' && i <= 'Z' || i == ESC) {
              input.reset();
              break;
            } else if (!Character.isSpaceChar((char)i)) {
              if (i == ',') {
                // Each comma parses the bytes gathered since the last one, so "PA10,20;" gives
                // params 10.0 and 20.0. Two commas in a row parse an empty string, and
                // Float.parseFloat then throws NumberFormatException.
                float arg = Float.parseFloat(new String(buffer, 0, length));
                args.add(new Float(arg));
                length = 0;
              } else {
                // The buffer doubles whenever a number has filled it.
                if (length == buffer.length) {
                  byte[] larger = new byte[length * 2];
                  System.arraycopy(buffer, 0, larger, 0, length);
                  buffer = larger;
                }
                buffer[length++] = (byte)i;
              }
            }
          } while (true);

          if (length != 0) {
            float arg = Float.parseFloat(new String(buffer, 0, length));
            args.add(new Float(arg));
            length = 0;
          }

          // A mnemonic without numbers gets no params array.
          if (args.size() > 0) {
            float[] array = new float[args.size()];
            for (int k = 0; k < array.length; k++) {
              array[k] = ((Float)args.get(k)).floatValue();
            }
            command.setParams(array);
          }
          return command;
        } else {
          // Bytes between mnemonics that are not uppercase letters are skipped.
          input.mark(1);
          i = input.read();
          if (i == ESC) {
            // ESC leaves HP-GL; it is pushed back so the PCL parser reads the whole sequence.
            input.reset();
            mode = MODE_PCL;
            return nextCommand();
          }
        }
      } while (i != -1);
      return null;
    }
    // PostScript and ASCII PCL XL data are not parsed: they are passed over up to the ESC that
    // leaves them, which is pushed back so the PCL parser reads the whole sequence.
    while (i != -1 && i != ESC) {
      input.mark(1);
      i = input.read();
    }
    if (i == ESC) {
      input.reset();
      mode = MODE_PCL;
      return nextCommand();
    }
    return null;
  }

  /**
   * At end of stream this yields -1, which callers use as a value or a length.
   */
  private int readByte()
      throws IOException {
    return input.read();
  }

  /**
   * Reads up to length bytes in 8192-byte chunks. If the stream ends early, it returns the shorter
   * array without reporting it.
   */
  private byte[] readData(int length)
      throws IOException {
    if (length < 0) {
      throw new IOException("Invalid data length: " + length);
    }
    // The initial capacity is limited so that a large declared length does not allocate memory
    // before the bytes arrive.
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
    byte[] chunk = new byte[8192];
    int remaining = length;
    while (remaining > 0) {
      int n = input.read(chunk, 0, Math.min(chunk.length, remaining));
      if (n < 0) {
        break;
      }
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  /**
   * A missing byte reads as -1 and goes into the sum unchanged.
   */
  private int readUInt16()
      throws IOException {
    int h, l;
    h = input.read();
    l = input.read();
    // With bigEndian set the first byte is the high one: bytes 0x12 0x34 give 0x1234.
    return bigEndian ? h * 256 + l : l * 256 + h;
  }

  /**
   * The result is a Java int, so values from 2^31 up come out negative; bytes FF FF FF FF give -1
   * in either byte order.
   */
  private int readUInt32()
      throws IOException {
    int h0, h1, l0, l1;
    h0 = input.read();
    h1 = input.read();
    l0 = input.read();
    l1 = input.read();
    if (bigEndian) {
      return (h0 << 24) + (h1 << 16) + (l0 << 8) + l1;
    } else {
      return (l1 << 24) + (l0 << 16) + (h1 << 8) + h0;
    }
  }

  /**
   * These readers only consume the encoded bytes (2 or 4) and return 0 in place of the value.
   */
  private int skipInt16()
      throws IOException {
    input.read();
    input.read();
    return 0;
  }

  private int skipInt32()
      throws IOException {
    input.read();
    input.read();
    input.read();
    input.read();
    return 0;
  }

  private int skipReal32()
      throws IOException {
    input.read();
    input.read();
    input.read();
    input.read();
    return 0;
  }

  /**
   * Leading whitespace is skipped, and a token ends at a space, a line break, end of stream, '='
   * or ':'. A leading double quote starts a quoted token whose spaces are kept. Bytes that do not
   * fit in the buffer are dropped, and the ending byte is stored in buffer[0].
   */
  private int readPjlToken(byte[] buffer)
      throws IOException {
    int position = 1;
    int c = input.read();
    boolean inCompoundToken = false;

    label: while (c != '\n' && c != -1) {
      if (inCompoundToken || c == '\"') {
        // Quote marks are not stored. A closing quote only ends quoting, and reading continues
        // until the next ending byte.
        if (position == 1 && c == '\"') {
          inCompoundToken = true;
        } else if (position > 1 && c == '\"' && inCompoundToken) {
          inCompoundToken = false;
        } else if (position < buffer.length) {
          // part of the token
          buffer[position++] = (byte)c;
        }
      } else if (position > 1 && c == ' ') {
        break;
      } else if (c == '=' || c == ':') {
        // reset the stream to push back last char
        if (position == 1) {
          // An empty token before '=' or ':' consumes the separator, and position 0 makes the
          // return value -1.
          position = 0;
        } else {
          // After a non-empty token, '=' or ':' is pushed back via the mark set before it was
          // read, so the next call returns -1 for it.
          input.reset();
        }
        break;
      } else if (position == 1 && Character.isWhitespace((char)c)) {
        // skip the beginning spaces
        c = input.read();
        continue label;
      } else if (position < buffer.length) {
        buffer[position++] = (byte)c;
      }
      // The mark is placed before each read so that a separator ending the token can be returned
      // to the stream.
      input.mark(1);
      c = input.read();
    }

    buffer[0] = (byte)c;
    return position - 1;
  }

  /**
   * Copies bytes until a line break or end of stream into the buffer, dropping any that do not
   * fit; the line break is consumed but not stored.
   */
  private int readLine(byte[] buffer)
      throws IOException {
    int length = 0;
    int c = input.read();
    while (c != '\n' && c != -1) {
      if (length < buffer.length) {
        buffer[length++] = (byte)c;
      }
      c = input.read();
    }
    return length;
  }

  /**
   * Outputs all PCL/PJL commands in linear form.
   */
  public static void printFile(String[] args)
      throws IOException {
    // Reads a fixed file path and prints each element until nextCommand returns null at end of
    // stream.
    File pclFile = new File("C:\\documents and settings\\user\\desktop\\sample.plt");
    InputStream fis = new FileInputStream(pclFile);
    PclStreamParser parser = new PclStreamParser(fis);
    PclElement cmd = null;
    while ((cmd = parser.nextCommand()) != null) {
      System.out.println(cmd.toString());
    }
    fis.close();
  }
}
