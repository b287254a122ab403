package com.selverix.framework.util.ocr;

/**
 * Keys passed in may share a buffer the caller will reset for the next glyph. PrototypeService
 * clones a key before keeping it, because a stored key whose contents change no longer matches its
 * hash. The returned IGlyphInfo may be the stored object itself, so a caller's setState or setChar
 * can change the service's knowledge.
 */
public interface IGlyphRecognitionService
{

        
        /**
         *  The intent of the API here here is that you have the following lifecycle:
         *
         *  CONFIRMED - The system guarantees 100% that the knowledge here is what the glyph really is
         *  The algorithm is encouraged to stop processing any more data, if possible.
         *  
         *  KNOWN     - The system knows what the glyph is, and will stand by the answer, but hasn't
         *  provably confirmed it for reasons outside of its control.    The algorithm can 
         *  additionally refine its process if it wants to try and apply a better track of
         *  recommendation.         
         *        
         *  GUESSED    - The system guessed what it was (and will prepare a reply of it's best answer)
         *  Callers here are encoraged to confirm or deny the answer.      The algorithm might
         *  decide to save off further data knowing the answer was wrong to correct it.
         *  The algorithm might want to additionally perfrom deeper analysis to come up
         *  with a different guess or to make sure the guess is correct.   The algorithm
         *  has the ability do do additional processing to either:
         *          1.  Verify a BAD initial guess and
         *          2.  Update its internal information as it checks them to increase its knowledge in
         *          future recognition.
         *          
         *  UNKNOWN    - The algorithm was unable to determine what the glyph was - and will return
         *  only a basic proposed blank result.     Callers are encoraged to dump
         *  the GlyphKey identity ASAP in favor of a call to setGlyphIdentity() as
         *  soon as possible.
         *  
         * 
         * @param key
         */
        IGlyphInfo identifyRasterGlyph(GlyphKey key);
        
        /**
         * Provides additional knowledge to the system to be able to identify the
         * proper response.
         * @param key
         * @param info
         */
        void setGlyphIdentity(GlyphKey key, IGlyphInfo info);
        

}
