/*
 * Restricts a text field to integer input by installing a document that drops any inserted string
 * Integer.parseInt rejects, optionally capping the total length.
 */
package com.selverix.framework.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericTextField extends JTextField {
    private int m_maxLength = -1;
    
    private class NumericDocument extends PlainDocument {
        public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
            // -1 means no limit; an insert that would exceed it is dropped whole, so with limit 3
            // and "12" present, pasting "34" inserts nothing.
            if (m_maxLength > -1) {
                if ((getLength() + str.length()) > m_maxLength) {
                    return;    
                }    
            }
            try {
                // Each chunk must parse alone: a lone "-" is rejected, a pasted "-5" accepted.
                Integer.parseInt(str);
                super.insertString(offset, str, attr);    
            }
            catch (NumberFormatException exp) {
            }    
        }    
    };
    
    public NumericTextField() {
        setDocument(new NumericDocument());
    }
    
    public NumericTextField(int maxLength) {
        this();
        m_maxLength = maxLength;    
    }

}
