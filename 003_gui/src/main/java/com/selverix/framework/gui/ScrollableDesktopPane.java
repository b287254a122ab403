package com.selverix.framework.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
 * ScollableDesktopPane extends JScrollPane to contain a Java MDI DesktopPane
 * object.  The JDesktopPane is include as-is without any additions.
 * The ScrollableDesktopPane class grows to hold the bounds of 
 * internal frames added to the desktop pane.
 * The developer can add internal frames to the contained desktop pane using
 * the addInternalFrame() function of this class.  Internal frames can then be
 * retrieved using the getAllFrames() and getSelectedFrame() methods.
 *
 */
public class ScrollableDesktopPane extends JScrollPane  {

    private JDesktopPane m_desktop;
                
    public ScrollableDesktopPane() { 
        m_desktop = new JDesktopPane();
        setViewportView(m_desktop);
    }
    
    /**
     * Adds a new internal frame to this desktop pane.
     * @param frame the <code>JInternalFrame</code> to be added.
     */
    public void addInternalFrame(JInternalFrame frame) {
        m_desktop.add(frame);
        // listen for size or position changes in the frame 
        
        frame.addComponentListener(new ComponentAdapter() {
                // Any resize or move of a frame can only enlarge the desktop, never shrink it, so
                // the scroll pane lets the user reach frames dragged past the visible edge.
                public void componentResized(ComponentEvent e) { 
                    adaptScrollbars(e);
                }
                           
                public void componentMoved(ComponentEvent e) { 
                    adaptScrollbars(e);
                    repaint(100);
                }
                
                void adaptScrollbars(ComponentEvent e){
                    
                    Dimension desktopSize = m_desktop.getSize();
                    Rectangle componentBounds = e.getComponent().getBounds();
                    Dimension componentExtent = componentBounds.getSize();
                    // The extent is the frame's far corner: a 600x500 frame placed at (25,25)
                    // needs a desktop of 625x525.
                    componentExtent.width += (componentBounds.x);
                    componentExtent.height += (componentBounds.y);
                    
                    /*
                     * Do not adapt anything when the desktop is large enough
                     * to hold the components
                     */
                    if (componentExtent.width <= desktopSize.width
                    && componentExtent.height <= desktopSize.height) {
                        return;
                    }
                    
                    if (componentExtent.width > desktopSize.width) {
                        desktopSize.width = componentExtent.width;
                    }
                    
                    if (componentExtent.height > desktopSize.height) {
                        desktopSize.height = componentExtent.height;
                    }
                    
                    // Both values are set: the preferred size drives the scroll pane viewport, and
                    // the size takes effect immediately.
                    m_desktop.setPreferredSize(desktopSize);
                    m_desktop.setSize(desktopSize);
                }
                
        });
    }

    
    /**
      * Returns all <code>JInternalFrame</code>s in the current
      * layer. 
      * <code>getAllFrames</code> doesn't return frames that are not in 
      * the current layer, and it also doesn't return any 
      * <code>JInternalFrame</code>s which may be managed by
      * a LayoutManager but are not in a layer.  A virtual desktop manager 
      * would manage 
      * <code>JInternalFrame</code>s which are not in a layer, 
      * for example.
      * @return an array of all the <code>JInternalFrames</code> in desktopPane's
      * current layer
      * @see JInternalFrame
      */
    public JInternalFrame [] getAllFrames() {
        return m_desktop.getAllFrames();
    }                                  

    /**
     * Sets the color of the background of the contained desktop pane.
     * @param color the new desktop backgrund color.
     */
    public void setDesktopBackground(Color color){
        // Guards against a call made before the desktop is constructed.
        if(m_desktop != null) {
            m_desktop.setBackground(color);
        }
    }
    
    /**
     * Sets which <code>JInternalFrame</code> is selected.
     * @param frame the <code>JInternalFrame</code> to be selected.
     * @see #getSelectedFrame
     */
    public void setSelectedFrame(JInternalFrame frame) {
        m_desktop.setSelectedFrame(frame);
    }                             

    /**
     * Returns the currently selected frame.
     * @return the currently selected <code>JInternalFrame</code>.
     */
    public JInternalFrame getSelectedFrame() {
        return m_desktop.getSelectedFrame();
    }

    /**
     * Removes all frames from the ddesktop.
     */
    public void removeAllFrames() {
        // Removes every child of the desktop, including frames in other layers.
        m_desktop.removeAll();
    }
}
