/*
 * Fixed set of four index writer types, each pairing an integer code with an upper-case label,
 * written as a class whose private constructor stops other code from creating more values.
 * fromString maps text to one of the constants ignoring case and throws ParmException for anything
 * else. matchesLabel compares exactly, and toString returns the label.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

@SuppressWarnings("unused")
public class IndexWriterTypeEnum implements Serializable //NO_UCD
        {
        private static final DebugContext parseStringDC = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterTypeEnum.parseString");
        private static final DebugContext equalsDC = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterTypeEnum.equals");

        /**
         * Codes run 1 to 4 in declaration order and are read back through getCode.
         */
        public static final IndexWriterTypeEnum ONDEMAND = new IndexWriterTypeEnum(1, "ONDEMAND");
        public static final IndexWriterTypeEnum XML = new IndexWriterTypeEnum(2, "XML");
        public static final IndexWriterTypeEnum FILENET = new IndexWriterTypeEnum(3, "FILENET");
        public static final IndexWriterTypeEnum CUSTOM = new IndexWriterTypeEnum(4, "CUSTOM");

        //
        // Fields
        //
        private int code;
        private String label;

        //
        // Methods
        //

        private IndexWriterTypeEnum(int code, String label)
                {
                this.code = code;
                this.label = label;
                }

        /**
         * Gets the enumeration code.
         * 
         * @return the enumeration code.
         */
        public final int getCode()
                {
                return code;
                }

        /**
         * Parses a string and returns the enumeration value represented by the string.
         * 
         * @return the enumeration value represented by the string.
         */
        public static IndexWriterTypeEnum fromString(String text) throws ParmException
                {
                // text must be non-null, since equalsIgnoreCase is called on it.
                DebugContext dc = parseStringDC;
                dc.entry();
                // Matching ignores case, so "xml" and "Xml" both return XML.
                if (text.equalsIgnoreCase("ONDEMAND"))
                        {
                        return ONDEMAND;
                        }
                if (text.equalsIgnoreCase("XML"))
                        {
                        return XML;
                        }
                if (text.equalsIgnoreCase("FILENET"))
                        {
                        return FILENET;
                        }
                if (text.equalsIgnoreCase("CUSTOM"))
                        {
                        return CUSTOM;
                        }

                // Unknown text such as "PDF" ends here: the error carries the INVALID_ENUM id, the
                // type name IndexWriterType and the rejected text, and it goes to the debug
                // context before being thrown.
                ParmException e = new ParmException(new ParmMessage(
                                ParmMessageID.INVALID_ENUM,
                                "IndexWriterType",
                                text));
                dc.exception(e);
                throw e;
                }

        /**
         * Whether this enum value matches a specified string.
         * 
         * @param text
         *            the string to match.
         * @return true or false.
         */
        public boolean matchesLabel(String text)
                {
                DebugContext dc = equalsDC;
                dc.entry();
                // Unlike fromString this comparison is case-sensitive, so XML.matchesLabel("xml")
                // is false.
                boolean matches = text.equals(label);
                dc.exit(matches);
                return matches;
                }

        /**
         * Returns a string representation of this object.
         * 
         * @return a string representation of this object.
         */
        public String toString()
                {
                // The label is accepted back by fromString, so a value survives a round trip
                // through its string form.
                return label;
                }

        }
