/*
 * Produces successive names from a pattern in which each '@' counts through the uppercase letters
 * A to Z and each '#' counts through the digits 0 to 9, while all other characters stay fixed. The
 * first call to getNextName parses the pattern and returns the starting name, for example "A0" for
 * "@#". Each later call advances the name like an odometer, rightmost position first. After every
 * position reaches its maximum, the next name wraps back to the starting one. A pattern with no
 * '@' or '#' returns the same name on every call.
 */
package com.selverix.framework.util;

/**
 * This class will generate a sequence of new name for a given pattern.
 * The pattern is chars with '@' representing one uppercase letter and
 * '#' representing one numeric char.
 */

public class SequentialName {


    private int[] m_patIndexes;

    private CharSequence[] m_sequenceArray;

    private char[] m_name;

    String m_pattern;

    boolean m_init = false;

    /**
     * Holds the current character of one counting position in m_pos and its upper bound in m_max;
     * reset() sets both back.
     */
    abstract private class CharSequence {

        protected char m_pos;
        protected int m_max;

        public CharSequence() {
            reset();
        }

        public boolean isMax() {
            return (m_pos >= m_max);
        }

        public char getNextChar() {
            if (!isMax()) m_pos++;
            return m_pos;
        }

        public abstract void reset();
    }

    private class AlphaSequence extends CharSequence {

        public void reset() {
            m_pos = 'A';
            m_max = 'Z';
        }
    }

    private class NumericSequence extends CharSequence {

        public void reset() {
            m_pos = '0';
            m_max = '9';
        }
    }

    public SequentialName(String pattern) {
        m_pattern = pattern;
    }

    /**
     * The scratch arrays use the pattern length as an upper bound on the number of counting
     * positions and are trimmed to totalFormatters at the end.
     */
    private void parsePattern(String pat) {
        int len = pat.length();
        char[] chars = pat.toCharArray();
        int totalFormatters = 0;
        int[] patIndexes = new int[len];
        CharSequence[] sequenceArray = new CharSequence[len];
        m_name = new char[len];
        char c;
        for (int index = 0; index < len; index++) {
            c = chars[index];
            if (c == '@') {
                m_name[index] = 'A';
                patIndexes[totalFormatters] = index;
                sequenceArray[totalFormatters] = new AlphaSequence();
                totalFormatters++;
            } else if (c == '#') {
                m_name[index] = '0';
                patIndexes[totalFormatters] = index;
                sequenceArray[totalFormatters] = new NumericSequence();

                totalFormatters++;
            } else {
                m_name[index] = c;
            }
        }
        m_patIndexes = new int[totalFormatters];
        m_sequenceArray = new CharSequence[totalFormatters];
        System.arraycopy(patIndexes, 0, m_patIndexes, 0, totalFormatters);
        System.arraycopy(sequenceArray, 0, m_sequenceArray, 0, totalFormatters);
    }

    public String getNextName() {
        //if not inited
        String name;
        // A null sequence array means the pattern has not been parsed yet, so the starting name is
        // returned without advancing.
        if (m_sequenceArray == null) {
            parsePattern(m_pattern);
            name = new String(m_name);

        } else {
            calculateSequence();
            name = new String(m_name);
        }
        return name;
    }

    private void calculateSequence() {
        //increase the last formatter, carrying over into earlier ones
        int total = m_sequenceArray.length - 1;
        CharSequence cs;
        int index;
        // A position at its maximum resets and carries into the one to its left: for "@#", "A9"
        // becomes "B0", and "Z9" becomes "A0".
        for (int i = total; i >= 0; i--) {
            cs = m_sequenceArray[i];
            if (!cs.isMax()) {
                index = m_patIndexes[i];
                m_name[index] = cs.getNextChar();
                break;
            } else {
                cs.reset();
                m_name[m_patIndexes[i]] = cs.m_pos;
            }
        }

    }


}
