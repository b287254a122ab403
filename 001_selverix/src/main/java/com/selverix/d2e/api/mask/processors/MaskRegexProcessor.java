package com.selverix.d2e.api.mask.processors;

import com.selverix.d2e.api.mask.common.PatternCompiler;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.util.HashMap;

public class MaskRegexProcessor implements PatternCompiler {
    
    // mask character constants
    private static final String AT_SIGN = "@";
    private static final String STAR = "*";
    private static final String QUESTION_MARK = "?";
    private static final String PERCENT_SIGN = "%";
    private static final String CARET = "^";
    private static final String HASH = "#";
    private static final String TILDE = "~";

    // regex character constants
    private static final String BRACKET_OPEN = "[";
    private static final String BACKSLASH = "\\";
    private static final String DOLLAR = "$";
    private static final String DOT = ".";
    private static final String PIPE = "|";
    private static final String PLUS = "+";
    private static final String PAREN_OPEN = "(";
    private static final String PAREN_CLOSE = ")";
    
    // regex equivilents
    private static final String ANY_STRING_REGEX = ".*";
    private static final String STAR_REGEX = "*";
    private static final String ANY_CHAR_REGEX = ".";
    private static final String NON_SPACE_REGEX = "[^ ]";
    private static final String ALPHANUMERIC_REGEX = "[a-zA-Z0-9]";
    private static final String DIGIT_REGEX = "\\d";
    private static final String SPACE = " ";

    // escaped characters
    private static final String ESCAPED_BRACKET = "\\[";
    private static final String ESCAPED_BACKSLASH = "\\\\";
    private static final String ESCAPED_DOLLAR = "\\$";
    private static final String ESCAPED_DOT = "\\.";
    private static final String ESCAPED_PIPE = "\\|";
    private static final String ESCAPED_PLUS= "\\+";
    private static final String ESCAPED_PAREN_OPEN = "\\(";
    private static final String ESCAPED_PAREN_CLOSE = "\\)";

    // literal represented by implied escape operator
    private static final String LITERAL_AT = "!@";
    private static final String LITERAL_STAR = "!*";
    private static final String LITERAL_QUESTION_MARK = "!?";
    private static final String LITERAL_PERCENT = "!%";
    private static final String LITERAL_CARET = "!^";
    private static final String LITERAL_HASH = "!#";
    private static final String LITERAL_TILDE = "!~";

    // escaped mask characters represent themselves
    private static final String AT_VALUE = "@";
    private static final String ESCAPED_STAR = "\\*";
    private static final String ESCAPED_QUESTION_MARK = "\\?";
    private static final String PERCENT_VALUE = "%";
    private static final String ESCAPED_CARET = "\\^";
    private static final String HASH_VALUE = "#";
    private static final String TILDE_VALUE = "~";
    
    // additional mask characters
    private static final String BANG = "!";
    
    // processor personality
    private HashMap escapeMap;
    /**
     * The cache and pendingBang are per-instance, unsynchronized state that compile and
     * translateChar both read and change.
     */
    private HashMap regexCache;
    private boolean pendingBang = false;

    public MaskRegexProcessor() {
        
        // the regex cache holds regex for all compiled masks (D2EE Masks to Regex)
        regexCache = new HashMap();
        
        // the escape map holds the translations for mask pattern characters to regex
        escapeMap = new HashMap();

        // unescaped mask patterns
        escapeMap.put(AT_SIGN, ANY_STRING_REGEX);
        // The mask '*' is kept as the regex '*', so it stays a quantifier on whatever fragment
        // comes before it.
        escapeMap.put(STAR, STAR_REGEX);
        escapeMap.put(QUESTION_MARK, ANY_CHAR_REGEX);
        escapeMap.put(PERCENT_SIGN, NON_SPACE_REGEX);
        escapeMap.put(CARET, ALPHANUMERIC_REGEX);
        escapeMap.put(HASH, DIGIT_REGEX);
        // '~' stands for a single literal space.
        escapeMap.put(TILDE, SPACE);

        // characters which are special to regex
        escapeMap.put(BRACKET_OPEN, ESCAPED_BRACKET);
        escapeMap.put(BACKSLASH, ESCAPED_BACKSLASH);
        escapeMap.put(DOLLAR, ESCAPED_DOLLAR);
        escapeMap.put(DOT, ESCAPED_DOT);
        escapeMap.put(PIPE, ESCAPED_PIPE);
        escapeMap.put(PLUS, ESCAPED_PLUS);
        escapeMap.put(PAREN_OPEN, ESCAPED_PAREN_OPEN);
        escapeMap.put(PAREN_CLOSE, ESCAPED_PAREN_CLOSE);
        
        // escaped mask characters represent themselves
        escapeMap.put(LITERAL_AT, AT_VALUE);
        escapeMap.put(LITERAL_STAR, ESCAPED_STAR);
        escapeMap.put(LITERAL_QUESTION_MARK, ESCAPED_QUESTION_MARK);
        escapeMap.put(LITERAL_PERCENT, PERCENT_VALUE);
        escapeMap.put(LITERAL_CARET, ESCAPED_CARET);
        escapeMap.put(LITERAL_HASH, HASH_VALUE);
        escapeMap.put(LITERAL_TILDE, TILDE_VALUE);
    }
    
    /**
     * Translates a D2EE mask into a regex, caching the result; returns null if the regex is invalid.
     * 
     * @param d2tmask
     */
    public RE compile(String d2tmask) {
        RE retval = null;
        // The mask is lowercased before the cache lookup, so masks that differ only in case share
        // one cache entry, and every literal letter in the built regex is lowercase.
        d2tmask = d2tmask.toLowerCase();
        retval = (RE)regexCache.get(d2tmask);
        
        if (retval == null) {
            int len = d2tmask.length();
            String buf = "";
            char chKey;
            // Each mask character becomes one regex fragment. For example, "pc?????" builds
            // "pc....." and "?*" builds ".*".
            for (int i = 0; i < len; i++) {
                chKey = d2tmask.charAt(i);
                // A '!' emits nothing itself and only marks the next character as literal. Two '!'
                // in a row still mark just one character, and a trailing '!' leaves pendingBang
                // set, so it applies to the first character of the next compile call on this
                // instance.
                if (chKey == '!') { // get the next character to escape
                    this.pendingBang = true;
                } else {
                    buf = buf + translateChar(chKey);
                }
            }                
            try {
                // On a bad regex nothing is cached and null is returned, so the same failing mask
                // is parsed again on every call.
                retval = new RE(buf, RE.REG_ICASE);
                regexCache.put(d2tmask, retval); // add to cache
            }
            catch (REException ree) {
                ree.printStackTrace();
            }
        }
        return retval;
    }
    
    /**
     * returns the regex corresponding to the input character
     * @param chKey
     * @return
     */
    private String translateChar(char chKey) {
        String key = "" + chKey;
        if (this.pendingBang) {
            // With a pending '!', the lookup key is "!" plus the character, so the unescaped
            // mapping for that character is not consulted.
            key = BANG + chKey;
        }
        String retval = (String)escapeMap.get(key);
        if (retval == null) { // if not a special character, just return the character
            // A '!' before a character with no "!x" entry yields the raw character, not its
            // escaped form. For example, "!." yields "." (any character), while a plain "." yields
            // "\.".
            if (pendingBang) {
                key = "" + chKey;            
            }
            retval = key; 
        }
        // The flag is cleared after every translated character, so '!' affects exactly one
        // character.
        this.pendingBang = false; // zero the '!'
        return retval;
    }
    
    /**
     * Compiles a sample mask and prints whether it matches a sample string.
     */
    public void demo() {

        String gmask = "pc?????";   // uxmask
        String altMask = "?*";      // uxmask
        String gtest = "c92151";    // match
        gtest = "PC WITH";          
        String ztest = "fdkjg7 dfgjdgh8 8349835 dfughskdjgh ;' sdfjkh ";  
        ztest = "";
        
        // Compile default RE matching algorithm.
        RE greg = compile(gmask);
        // compile returns null when the regex cannot be built.
        System.out.print("Matches: "+greg.isMatch(gtest));
       
    }
    
    
    /**
     * Runs the demo.
     * 
     * @param args
     */
    public static void main(String[] args) {
        new MaskRegexProcessor().demo();
    }


}
