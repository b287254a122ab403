package com.selverix.framework.util.ocr;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *  A bean that can be used to hold information about a glyph
 *  in binary bitmap format.        The state and character can be changed
 *  through the setters.
 */
public class GlyphInfo implements IGlyphInfo
{

        /**
         * Not part of equals or hashing; GlyphInfo objects are values in the service map, not
         * keys.
         */
        private static final long    serialVersionUID  = 2146955433L;
        private int m_state;    
        private char m_char;
        
        /** For debugging and logging.  Be mindful of lifecycle, vs leak */
        String m_debug;

        
        /**
         * The state is stored as given; nothing here limits it to the IGlyphInfo STATE_ constants.
         * PrototypeService passes char 0 for a glyph it cannot yet name.
         */
        public GlyphInfo(int state,char ch)
        {
                m_state=state;
                m_char=ch;
        }
        
        public String getDebug()
        {
                return m_debug;
        }

        public void setDebug(String debug)
        {
                m_debug = debug;
        }

        public int getState()  
        {
                return m_state;
        }
        
        public char getChar()
        {
                return m_char;
        }

        /**
         * Changes are seen by every holder of this object, including the map entry the service
         * stored it under.
         */
        public void setState(int state)
        {
                m_state=state;
        }

        public void setChar(char ch)
        {
                m_char=ch;
        }


        private void writeObject_XXX(ObjectOutputStream out) throws IOException     
        {
        }
        private void readObject_XXX(ObjectInputStream in)        throws IOException, ClassNotFoundException
        {
        }


}
