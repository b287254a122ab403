package com.selverix.d2e.transform.component.pdf.parser.form;

import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.parser.StandardFontMetrics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Appearance filler to implement wrapped text fields
 */
public abstract class WrappedTextFieldFiller extends TextFieldFiller {
    /**
     * Append text to the stream - handles wrapped content
     *
     * @param appearanceStream the appearance stream
     * @param newValue         the value to add
     * @param fontSize         the size of the text
     * @param width            the width of the text area
     * @param alignment        the type of alignment
     * @param widths           the width of each character
     * @throws IOException if there is a problem writing the stream
     */
    public static void appendText(final PdfStream appearanceStream, final Object newValue, final double fontSize, final double width, final int alignment, final int[] widths) throws IOException {
        // Unicode byte values are not wrapped and are drawn as a single run.
        if (newValue instanceof byte[]) {
            TextFieldFiller.appendText(appearanceStream, newValue, fontSize, width, alignment, widths);
            return;
        }
        // set the fixed leading for the text
        appearanceStream.writeReal(fontSize * 1.15);
        appearanceStream.writeOperator(ContentOperator.SET_LEADING);
        // handle returns in text as these mess up alignment
        String[] lines = splitString(newValue.toString(), "\r");
        // get width of space character
        double spaceWidth = StandardFontMetrics.measureText(" ", widths, fontSize);
        // process each line
        for (int i = 0; i < lines.length; i++) {
            // get the words in the line
            String[] words = splitString(lines[i], " ");
            // get the width of each word
            double[] wordwidth = new double[words.length];
            // Every word width includes the trailing space that is added when the word is drawn.
            for (int j = 0; j < wordwidth.length; j++) {
                wordwidth[j] = StandardFontMetrics.measureText(words[j], widths, fontSize);
            }
            // process through the words till the entire line is displayed
            int linePos = 0;
            while (linePos < words.length) {
                // build a line of words that fit within the width
                int wordCount = 0;
                int startWord = linePos;
                double realwidth = 0;
                String leftOver = null;
                double leftOverWidth = 0;
                // Words are taken until the run reaches the width; the word that crosses it is
                // counted before the check.
                do {
                    realwidth += wordwidth[linePos++] + spaceWidth;
                    wordCount++;
                } while (linePos < wordwidth.length && realwidth < width);
                // see if exceeded too much
                if (wordCount > 1 && linePos < wordwidth.length) {
                    // The overflowing word is handed back so that it starts the next line, unless
                    // it is the only word.
                    realwidth -= wordwidth[--linePos] + spaceWidth;
                } else if (linePos == words.length && realwidth > width) {
                    // not fit so see if truncate on space or character (last word)
                    if (wordCount == 1) {
                        // last word needs truncate to character
                        int charPos = words[startWord].length() - 1;
                        // The word is shortened from its end until it fits; charPos stays above 0,
                        // so at least one character is kept.
                        while (charPos > 0) {
                            // Glyph widths are in thousandths of text space, e.g. 500 at size 10
                            // gives 5.0. A char above 255 indexes past the table.
                            double charWidth = (widths[words[startWord].charAt(charPos)] * fontSize) / 1000;
                            realwidth = realwidth - charWidth;
                            leftOverWidth += charWidth;
                            if (realwidth < width) {
                                leftOver = words[startWord].substring(charPos);
                                words[startWord] = words[startWord].substring(0, charPos);
                                break;
                            }
                            charPos--;
                        }
                    } else {
                        // not last word so just truncate to space before
                        realwidth = realwidth - wordwidth[--linePos];
                    }
                } else if (wordCount == 1 && realwidth > width) {
                    // if just the one word then truncate to character
                    int charPos = words[startWord].length() - 1;
                    while (charPos > 0) {
                        double charWidth = (widths[words[startWord].charAt(charPos)] * fontSize) / 1000;
                        realwidth = realwidth - charWidth;
                        leftOverWidth += charWidth;
                        if (realwidth < width) {
                            leftOver = words[startWord].substring(charPos);
                            words[startWord] = words[startWord].substring(0, charPos);
                            break;
                        }
                        charPos--;
                    }
                }
                // process the alignment
                double moveAlign = 0;
                if (alignment == 2) {
                    // Right alignment shifts the line by the whole remaining width.
                    moveAlign = width - realwidth;
                } else if (alignment == 1) {
                    moveAlign = ((width - realwidth) / 2);
                }
                if (alignment != 0) {
                    appearanceStream.writeReal(moveAlign);
                    appearanceStream.writeInt(0);
                    appearanceStream.writeOperator(ContentOperator.MOVE_TEXT);
                }
                // display the line
                for (int j = startWord; j < linePos; j++) {
                    appearanceStream.writeObject(new PdfString(words[j] + " "));
                    appearanceStream.writeOperator(ContentOperator.SHOW_TEXT);
                }
                // cancel alignment
                if (alignment != 0) {
                    // The alignment shift is undone so that the next line starts again from the
                    // left origin.
                    appearanceStream.writeReal(0 - moveAlign);
                    appearanceStream.writeInt(0);
                    appearanceStream.writeOperator(ContentOperator.MOVE_TEXT);
                }
                // move to next line
                appearanceStream.writeOperator(ContentOperator.NEXT_LINE);
                // handle left over positions
                if (leftOver != null) {
                    // The truncated tail goes back into the word list in place of the split word,
                    // so the loop draws it on the next line.
                    words[--linePos] = leftOver;
                    wordwidth[linePos] = leftOverWidth;
                }
            }
        }
    }

    /**
     * Utility routine to break array into lines
     *
     * @param sourceString     the text to break
     * @param delimiterPattern the delimiter pattern
     * @return an array of strings representing the broken lines
     */
    public static String[] splitString(final String sourceString, final String delimiterPattern) {
        // Delimiters are assumed to be one character wide, since start moves past a match by
        // exactly 1.
        final List list = new ArrayList();
        int start = 0, end = 0;
        while (end < sourceString.length()) {
            end = sourceString.indexOf(delimiterPattern, start);
            if (end >= 0) {
                list.add(sourceString.substring(start, end));
                start = end + 1;
            } else {
                break;
            }
        }
        // A trailing delimiter adds no empty last entry, and an empty source gives an empty array.
        if (start < sourceString.length()) {
            list.add(sourceString.substring(start, sourceString.length()));
        }
        final String[] lines = new String[list.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((String) list.get(i));
        }
        return lines;
    }
}
