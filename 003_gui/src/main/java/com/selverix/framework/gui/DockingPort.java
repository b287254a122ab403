package com.selverix.framework.gui;

import com.selverix.framework.gui.laf.AbstractLookAndFeelAdvisor;
import com.selverix.framework.gui.laf.SelverixSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * This class represents a docking port.  A docking port is a container
 * that can host a single component.  However, if the docked component
 * is a {@link MultiViewControl}, then multiple components can be
 * docked in without any conflict. This class can hold several components since
 * it extends {@link JComponent} and allows a layout to be applied.  Therefore,
 * sub-classes of this class should override {@link #add(Component)}, or a
 * similar method to do multi-component hosting.
 * 
 * @see MultiViewControl
 */
public class DockingPort extends JPanel implements IDockingConstants
{
    /**
     * Divider size of the last split pane created, read before a non-resizable pane's divider is
     * set to 0.
     */
    private int m_cachedDividerSize;
    
    /**
     * The docked component is the component that makes up this
     * docking port's content.
     */
    private Component m_docked;
    
    /**
     * The resizable attribute indicates whether or not the
     * dividers bordering this docking port can be dragged and
     * resized.
     */
    private boolean   m_resizable;
    
    /**
     * Default constructor
     */
    public DockingPort( )
    {
        super();
        
        setLayout( new BorderLayout() );
        setBackground( AbstractLookAndFeelAdvisor.getAdvisor().getBackgroundColor() );
    }
    
    /**
     * Docks the given component in this docking port.
     * A reference to the docked component can be obtained
     * from {@link #getDockedComponent()}
     * 
     * @param comp  The {@link Component} to be docked.
     * 
     * @param constraint    The docking constraint.  This value can be
     *      NORTH, SOUTH, EAST, WEST or CENTER.  These values are defined
     *      in the {@link IDockingConstants} class.  When set to 
     *      CENTER, the given component will be added to the encapsulating
     *      {@link MultiViewControl}.  Otherwise, the component is wrapped
     *      in a {@link DockingPort} and added, using a {@link JSplitPane}
     *      to control the split location of the outer regions (NORTH,SOUTH
     *      EAST and WEST).  The position of the new component is determined
     *      by the location that this constraint implies.
     * 
     * @return  true if the component was docked successfully.  false
     *          otherwise.
     */
    public boolean dock( AbstractSelverixComponent comp, String constraint )
    {
        return dock( comp, constraint, true );
    }
    
    public boolean dock( AbstractSelverixComponent comp, String constraint,
						boolean setSelected )
    {
        // This overload always makes outer splits resizable.
        return dock( comp, constraint, true, setSelected );
    }
    
    /**
     * Docks the given component in this docking port.
     * A reference to the docked component can be obtained
     * from {@link #getDockedComponent()}
     * 
     * @param comp  The {@link Component} to be docked.
     * 
     * @param constraint    The docking constraint.  This value can be
     *      NORTH, SOUTH, EAST, WEST or CENTER.  These values are defined
     *      in the {@link IDockingConstants} class.  When set to 
     *      CENTER, the given component will be added to the encapsulating
     *      {@link MultiViewControl}.  Otherwise, the component is wrapped
     *      in a {@link DockingPort} and added, using a {@link JSplitPane}
     *      to control the split location of the outer regions (NORTH,SOUTH
     *      EAST and WEST).  The position of the new component is determined
     *      by the location that this constraint implies.
     * 
     * @param resizable if this port is resizable, meaning it can be dragged
     *      by the user and re-sized.
     * 
     * @return  true if the component was docked successfully.  false
     *          otherwise.
     */
    public boolean dock( AbstractSelverixComponent comp, String constraint,
                          boolean resizable, boolean setSelected )
    {
        // A null component is refused.
        if ( comp == null || !canDock( constraint ) )
            return false;
            
        // check if the component is already the docked component
        Component docked = getDockedComponent();
        // Re-docking the port's own content is refused.
        if ( comp == docked ) return false;
        
        // Kept for the split pane that outer docking may create below.
        m_resizable = resizable;
        // An empty port gets a new TabControl holding the view, whatever the constraint, since
        // there is no existing content to split against.
        if ( docked == null )
        {
            MultiViewControl control = new TabControl();
            control.addComponent( comp, setSelected );
            setComponent( control );
            control.setIsCenter( true );
            
            // nothing to split against, so cancel any further processing
            return true;
        }
        else if ( docked instanceof MultiViewControl )
        {
            MultiViewControl control = (MultiViewControl) docked;
            
            // A view already in this control is only reselected, whatever the constraint.
            if ( control.indexOfComponent( comp ) >= 0 )
            {
                if ( setSelected )
                    control.setSelectedComponent( comp );
                return true;
            }
        }
        
        boolean success = CENTER.equals( constraint )
                            ? dockInCenterRegion( comp, setSelected )
                            : dockInOuterRegion( comp, constraint );
        // After a split the new pane's divider is placed by proportion of the port's size.
        if ( success && !CENTER.equals( constraint ) )
            resolveSplitDividerLocation();
        return success;
        
    }
    
    private boolean dockInOuterRegion( AbstractSelverixComponent comp, String constraint )
    {
        // size of a half sized panel
        Dimension halfSize = getSize();
        // Each half takes half of the current size, e.g. 600x400 gives 300x200. Before the port is
        // laid out the size is 0x0 and so are both halves.
        halfSize.width /= 2;
        halfSize.height /= 2;
        
        // create new docking ports to hold contents
        Component docked = getDockedComponent();
        remove( docked );
        DockingPort oldContent = createChildPort();
        DockingPort newContent = createChildPort();
        // assign contents to ports and set preferred size
        addCmp( oldContent, docked );
        addCmp( newContent, comp );
        
        DockingPort[] ports = orderPorts( oldContent, newContent, constraint );
        
        setPreferredSize( ports[0], halfSize );
        setPreferredSize( ports[1], halfSize );
        
        // create split pane to hold contents
        JSplitPane newDockedContent = createSplitPane( constraint, m_resizable );
        if ( ports[0] instanceof Component )
            newDockedContent.setLeftComponent( ports[0] );
        if ( ports[1] instanceof Component )
            newDockedContent.setRightComponent( ports[1] );
        
        // place new content in docking port
        setComponent( newDockedContent );
        
        return true;
    }
    
    /**
     * A docked MultiViewControl just gains a tab. Any other content, such as a split pane, is
     * removed and replaced by a new control holding only comp.
     */
    private boolean dockInCenterRegion( AbstractSelverixComponent comp, boolean setSelected )
    {
        Component docked = getDockedComponent();
        MultiViewControl control = null;
        if ( docked instanceof MultiViewControl )
        {
            control = (MultiViewControl) docked;
            control.addComponent( comp, setSelected );
            control.revalidate();
            return true;
        }
        
        control = new MultiViewControl();
        remove( docked );
        control.addComponent( comp );
        setComponent( control );
        return true;
    }
    
    /**
     * Removes the given component from this port
     * @param   comp    The Component to be removed. This component
     *      must have been previously docked in this docking port.
     * @return  true if the component was undocked and the port still
     *      holds views. False if the state of the docking port hasn't
     *      changed or the port is now empty.
     */
    public boolean undock( Component comp )
    {
        // Returns false both when nothing changed and when the port has become empty.
        Component docked = getDockedComponent();
        
        // if docked component isn't multi view control, just return false
        if ( !(docked instanceof MultiViewControl) )
            return false;
        
        MultiViewControl control = (MultiViewControl) docked;
        if ( control.indexOfComponent( comp ) < 0 )
            return false;
        
        control.removeViewComponent( comp );
        int componentCount = control.getViewComponentCount();
        if ( componentCount == 0 )
        {
            // An emptied port drops its control, so the next dock starts with a fresh TabControl.
            removeAll();
            repaint();
            m_docked = null;
            return false;
        }
        
        return true;
    }
    
    /**
     * Acts only when the port holds a split pane.
     */
    public void resolveSplitDividerLocation( )
    {
        Component cmp = getDockedComponent();
        if ( !(cmp instanceof JSplitPane) ) return;
        JSplitPane split = (JSplitPane) cmp;
        
        Insets in = getInsets();
        boolean vert = split.getOrientation() == SwingConstants.HORIZONTAL;
        int height  = getPreferredSize().height;
        int width   = getPreferredSize().width;
        
        int dim = vert ? height-in.top-in.bottom : width-in.left-in.right;
        
        double proportion = 0.5;
        if ( proportion < 0.0D ||
                proportion > 1.0D )
        {
            proportion = 0.5D;
        }
        // The offset is the proportion of the height for stacked panes (SwingConstants.HORIZONTAL
        // equals JSplitPane.VERTICAL_SPLIT) and of the width for side-by-side panes.
        int loc = (int) ( dim * proportion );
        
        split.setDividerLocation( loc );
    }
    
    private void setPreferredSize( DockingPort port, Dimension pref )
    {
        if ( port instanceof JComponent )
            port.setPreferredSize( pref );
    }
    
    private DockingPort[] orderPorts( DockingPort oldPort, DockingPort newPort, String constraint )
    {
        // NORTH and WEST put the new view first. SOUTH, EAST and any other value put it second.
        if ( NORTH.equals( constraint ) ||
                 WEST.equals( constraint ) )
             return new DockingPort[] { newPort, oldPort };
        
        return new DockingPort[] { oldPort, newPort };
    }
    
    private void addCmp( DockingPort port, Component c )
    {
        if ( c instanceof AbstractSelverixComponent )
            port.dock( (AbstractSelverixComponent) c, CENTER );
        else
            port.setComponent( c );
    }
    
    /**
     * Looks only in a docked MultiViewControl; while a split pane is docked the answer is false.
     */
    public boolean contains( AbstractSelverixComponent component )
    {
        boolean result = false;
        if ( getDockedComponent() instanceof MultiViewControl )
        {
            MultiViewControl control = (MultiViewControl) getDockedComponent();
            result = control.indexOfComponent( component ) > -1;
        }
        
        return result;
    }
    
    private boolean canDock( String constraint )
    {
        return true;
    }
    
    /**
     * Replaces the whole content of the port and relays it out.
     */
    public void setComponent( Component comp )
    {
        if ( getDockedComponent() != null )
            removeAll();
        m_docked = comp;
        add( comp, BorderLayout.CENTER );
        revalidate();
    }
    
    public Component getDockedComponent( )
    {
        return m_docked;
    }
    
    private DockingPort createChildPort( )
    {
        return new DockingPort();
    }
    
    private JSplitPane createSplitPane( String constraint, boolean resize )
    {
        JSplitPane split = new SelverixSplitPane();
        
        // SwingConstants.VERTICAL equals JSplitPane.HORIZONTAL_SPLIT, so EAST, WEST and other
        // values sit side by side. NORTH and SOUTH stack, with the top taking three quarters of
        // any resize.
        int orient      = SwingConstants.VERTICAL;
        if ( NORTH.equals( constraint ) ||
                SOUTH.equals( constraint ) )
        {
            orient = SwingConstants.HORIZONTAL;
            split.setResizeWeight( 0.75D );
        }
        
        split.setOrientation( orient );
        m_cachedDividerSize = split.getDividerSize();
        // A non-resizable pane hides its divider by setting the size to 0.
        if ( !resize )
            split.setDividerSize( 0 );
        
        return split;
    }
}
