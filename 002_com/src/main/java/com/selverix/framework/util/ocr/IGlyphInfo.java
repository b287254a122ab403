package com.selverix.framework.util.ocr;

import java.io.Serializable;

/**
 * Glyph information represents what the glyph represents to the service's best
 * knowledge.
 */
public interface IGlyphInfo extends Serializable
{
        /**
         * Values rise with confidence, in the order UNKNOWN, GUESSED, KNOWN, CONFIRMED, matching
         * the lifecycle described in IGlyphRecognitionService.
         */
        int STATE_UNKNOWN   = 0;
        int STATE_GUESSED   = 3;
        int STATE_KNOWN     = 7; // in the sense that the identiity of this glyph
                                 // is known, not the fact that its "perfect" to
                                 // the service
        int STATE_CONFIRMED = 10;

        /**
         * The interesting thing here is that the identity of the glyph may
         * change - the system knowledge may have a confidence lookup rating,
         * etc.   Being read out of the database, if its not KNOWN, it would
         * be GUESSED.
         */
        int getState();
        /**
         * PrototypeService uses char 0 for a glyph it cannot name.
         */
        char getChar();
        
        void setState(int state);
        void setChar(char ch);

        String getDebug();

        void setDebug(String debug);


}
