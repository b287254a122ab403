/*
 * Shows read-only text that wraps by word and looks like a label, and estimates its own preferred
 * size from the text width. A mouse release copies the text to the system clipboard.
 */
package com.selverix.framework.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultiLineLabel extends JTextArea
implements MouseListener
{
    private static final Color TEXT_COLOR = UIManager.getColor( "Label.foreground" );
    private static final int LINE_WIDTH = 400;
    
    public MultiLineLabel()
    {
        init();
    }
    
    public MultiLineLabel( String label )
    {
        this();
        setText( label );
    }
    
    protected void init( )
    {
        setOpaque( false );
        setEditable( false );
        // Disabled text is drawn in the disabled colour, which is set to the label foreground, so
        // the text looks like an ordinary label.
        setEnabled( false );
        setWrapStyleWord( true );
        setLineWrap( true );
        setDisabledTextColor( TEXT_COLOR );
        setBorder( null );
    }
    
    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics( getFont() );
        if ( fm == null )
            return super.getPreferredSize();
        
        int lineHeight = fm.getHeight();
        int lineWidth = fm.stringWidth( getText() );
        // Lines are estimated from the width of the whole text drawn on one line, plus two extra
        // lines of height. For example, 1000 pixels of text at 16 pixels per line gives 2 lines, a
        // height of 64 and a width of 400. Line breaks inside the text are not counted.
        int numLines = lineWidth/LINE_WIDTH;
        int height = numLines * lineHeight;
        height += lineHeight * 2;
        int width  = Math.min( lineWidth, LINE_WIDTH );
        
        return new Dimension( width, height );
    }
    
    public void mouseClicked( MouseEvent e )
    {}
    
    public void mouseEntered( MouseEvent e )
    {}
    
    public void mouseExited( MouseEvent e )
    {}
    
    public void mousePressed( MouseEvent e )
    {}
    
    public void mouseReleased( MouseEvent e )
    {
        // copy the label text to the system clipboard
        Transferable text = new StringSelection( getText() );
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // No clipboard owner is passed, so nothing is told when other content replaces this text.
        clipboard.setContents( text, null );
    }
}
