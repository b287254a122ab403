package com.selverix.framework.util.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV records from the reader, one logical record per parseLine call. A record may span
 * physical lines while a quote is open, and a field may contain the delimiter inside quotes.
 */
public class CSVParser {

    //the delimiter to use for separating entries
    private char delimiter = ',';
    //the buffer to read the input from 
    BufferedReader br;

    /**
     * Constructor to initialize the parser with the reader
     * @param buffer - the reader buffer to parse
     */
    public CSVParser(BufferedReader buffer) {
        br = buffer;
    }

    /**
     * Parses the entire line to CSV fields.
     * @return - List containing the fields in the CSV
     * @throws IOException
     */
    public List parseLine() throws IOException {
        // holds the contents of the logical line
        StringBuffer buf = new StringBuffer(1024);
        String line;
        // flag to indicate new line is needed
        boolean fakeLinefeed = false;
        // An empty physical line never ends a record. It is kept as a line feed without changing
        // the quote state, so a blank line is joined onto the following record.
        while ((line = br.readLine()) != null) {
            //if a quote is still open then the next line should be read
            if (line.length() > 0
                    && ((fakeLinefeed==false && isLineEnd(line) )
                            || (fakeLinefeed && !isLineEnd(line)))) {
                buf.append(line);
                break;
            } else {
                // An odd quote count opens a quoted run, which continues until a later line that
                // also has an odd count closes it. Joined lines keep their line feed, so quoted
                // values keep their embedded newlines.
                if (line.length() > 0)
                    fakeLinefeed = true;
                buf.append(line+"\n");
            }
        }
        // At end of input the partial buffer is still tokenized, so an unterminated quote yields
        // whatever was read. With no input at all, an empty list is returned.
        return tokenizeLine(buf.toString());
    }

    /**
     * Returns true if the line contains even number of '"' otherwise false.
     * @param line
     * @return - true if the line contains even numbers of '"'
     */
    private boolean isLineEnd(final String line) {
        // Despite its name, this counts '"' characters; parity alone decides the result. A doubled
        // quote "" adds two and leaves parity unchanged.
        int commaCnt = 0;
        for (int i=line.length()-1; i>-1; --i)
        {
            if (line.charAt(i) == '"')
                ++commaCnt;
        }
        return commaCnt % 2 == 0;
    }

    /**
     * Returns a list of tokens separated by the delimiter.
     * @param line
     * @return - the list of tokens
     */
    private List tokenizeLine(final String line) {
        List data = new ArrayList();
        StringBuffer buf = new StringBuffer(256);
        CSVTokenizer st = new CSVTokenizer(line, delimiter);
        boolean fakeToken = false;
        String str;
        while (st.hasMoreTokens()) {
            str = st.nextToken();
            // Same parity rule as parseLine, applied to pieces split on the delimiter. A piece
            // with an odd quote count starts a field that is rejoined with the delimiter until
            // another odd piece closes it. For example, a,"b,c",d gives [a, "b,c", d] with the
            // quotes kept.
            if ((fakeToken==false && isLineEnd(str))
                    || (fakeToken && !isLineEnd(str))) {
                buf.append(str);
                data.add(buf.toString());
                buf = new StringBuffer(256);
                fakeToken = false;
            } else {
                fakeToken = true;
                buf.append(str + delimiter);
            }
        }
        // If the text ends inside an open quote, the buffered partial field is dropped and never
        // added to the list.
        return data;
    }

    /**
     *  Private inner class for tokenizing the CSV string into fields on given delimiter.
     *  Not thread safe.
     *
     */
    private class CSVTokenizer {

        //the separator or the delimiter to use
        private char separator;
        //the string to parse
        private String input;
        //the position in the string to parse
        private int position = 0;
        /**
         * Appended when the input ends with the separator, so that a trailing empty field is still
         * produced. For example, "a," gives [a, ""].
         */
        private String FAKED_TOKEN = "###FAKED_TOKEN###";
        /**
         *  Constructor expecting the String to be parsed and the delimiter
         * @param input
         * @param separator
         */
        public CSVTokenizer(String input, final char separator) {
            if (input != null && input.endsWith(String.valueOf(separator)))
                input = input + FAKED_TOKEN;
            this.input = input;
            this.separator = separator;
        }

        /**
         * returns true if there are more tokens to parse, otherwise false
         * @return - true / false
         */
        public boolean hasMoreTokens() {
            if (input != null && input.length() > 0
                    && position < input.length())
                return true;
            else
                return false;
        }

        /**
         * returns the next token in the string.
         * @return - the next token 
         */
        public String nextToken() {
            StringBuffer sb = new StringBuffer(64);
            if (input == null || input.length() == 0
                    || position >= input.length())
                return null;
            else {
                char c;
                while (position < input.length()
                        && (c = input.charAt(position++)) != separator) {
                    sb.append(c);
                }
                if (FAKED_TOKEN.equals(sb.toString()))
                    return "";
				return sb.toString();
            }
        }
    }
}
