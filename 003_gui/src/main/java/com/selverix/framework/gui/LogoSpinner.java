/*
 * Animates a logo by loading a numbered series of images once and repainting with the next index
 * on a background thread. The three-argument constructor loads the images and sizes the panel.
 * setIsActive(true) starts a new thread whose run loop advances m_current until the flag is
 * cleared. paintComponent draws whichever image m_current points at. Releasing the mouse toggles
 * the flag.
 */
package com.selverix.framework.gui;

import com.selverix.framework.gui.util.IconFactory;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Animates a logo by cycling through a numbered
 * series of images; a mouse click toggles the animation.
 */
public class LogoSpinner extends JPanel
    implements Runnable, MouseListener
{
    private Image[]     m_images;
    private String      m_baseImage;
    private int         m_sleep     = 250;
    private int         m_start     = 0;
    private int         m_end       = 0;
    private int         m_current   = 0;
    private boolean     m_isActive  = false;
    private Thread      m_thread;
    
    /**
     * The images are never loaded with this constructor, so painting needs the three-argument one.
     */
    public LogoSpinner( ) { }
    
    public LogoSpinner( String baseImage, int start, int end )
    {
        setBaseImage( baseImage );
        setStart( start );
        setEnd( end );
        init();
    }
    
    private void init( )
    {
        // Frame n is stored at index n-1, so the array needs end slots and start must be at least
        // 1.
        m_images        = new Image[ getEnd() ];
        String baseImage = getBaseImage();
        // The extension keeps its dot and is split off at the last dot, so the base name must
        // contain a dot or substring throws.
        String ext = baseImage.substring( baseImage.lastIndexOf("."), 
                            baseImage.length() );
        baseImage = baseImage.substring( 0, baseImage.lastIndexOf("."));
            
        for (int x=getStart()-1; x<getEnd(); x++)
        {
            String file = new StringBuffer()
                                .append( baseImage )
                                .append( x+1 )
                                .append( ext )
                                .toString();
            Image image = IconFactory.getDefault().loadImage( file );
            m_images[x] = image;                                
        }
        
        // the spinner takes the size of its logo
        ImageIcon logo = new ImageIcon( m_images[getStart()-1] );
        setPreferredSize( new Dimension( logo.getIconWidth(), logo.getIconHeight() ) );
        
        m_current       = getStart() - 1;
        // This thread is never started; setIsActive replaces it with a new one each time it is
        // switched on.
        m_thread        = new Thread( this, "Logo Spinner Thread" );
        
        addMouseListener( this );
    }
    
    public void setBaseImage( String baseImage )
    {
        m_baseImage = baseImage;
    }
    
    public String getBaseImage( )
    {
        return m_baseImage;
    }
    
    public void setStart( int start )
    {
        m_start = start;
    }
    
    public int getStart( )
    {
        return m_start;
    }
    
    public void setEnd( int end )
    {
        m_end = end;
    }
    
    public int getEnd( )
    {
        return m_end;
    }
    
    public void setSleep( int sleep )
    {
        m_sleep = sleep;
    }
    
    public int getSleep( )
    {
        return m_sleep;
    }
    
    public void setIsActive( boolean isActive )
    {
        // Clearing the flag does not interrupt the thread, which stops after its current sleep.
        m_isActive = isActive;
        
        if ( m_isActive )
        {
            m_thread = new Thread( this );
            m_thread.start();
        }
    }
    
    public boolean isActive( )
    {
        return m_isActive;
    }
    
    public void run( )
    {
        // With start 1 and end 25 the index steps 2, 3, and so on up to 24, then wraps back to 1.
        m_current = getStart();
        while ( isActive() )
        {
            try
            {
                // An interrupted sleep is swallowed and the loop keeps going while the flag is
                // set.
                Thread.sleep( getSleep() );
                int next = m_current + 1;
                if ( next >= getEnd() )
                {
                    next = getStart();
                }
                m_current = next;
                repaint();
            }
            catch (Exception ex)
            {}
        }
        
        // Once stopped, the panel shows the image at index getStart().
        m_current = getStart();
        repaint();
    }
    
    public void paintComponent( Graphics g )
    {
        super.paintComponent( g );
        Image image = m_images[m_current];
        g.drawImage( image, 0, 0, image.getWidth( this ),
                        image.getHeight( this ), this );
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
        // Each release flips the animation, and switching it on starts a new thread.
        setIsActive( !isActive() );
    }
    
    public static void main( String[] args )
    {
        JFrame frame = new JFrame();
        String image = "com/selverix/framework/gui/toolkit/resources/logo.png";
        LogoSpinner spinner = new LogoSpinner( image, 1, 25 );
        frame.getContentPane().add( spinner );
        frame.pack();
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.setVisible( true );
        spinner.setIsActive( true );
    }
}
