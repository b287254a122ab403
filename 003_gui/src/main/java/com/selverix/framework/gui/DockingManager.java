/*
 * Lays out the application workspace as four docking ports, explorer, properties, editor and
 * output, and routes views into and out of them by a view id. init builds two inner split panes
 * and puts them side by side in an outer split pane, which becomes the center of the main frame's
 * content pane. dockInto resolves a view id to a port, docks the view there, and reopens the
 * divider when the port was empty. undock does the reverse and collapses the divider of an emptied
 * port. Both work on the MultiViewControl that holds a view inside its port.
 */
package com.selverix.framework.gui;

import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.laf.SelverixContentPane;
import com.selverix.framework.gui.laf.SelverixSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class DockingManager implements IDockingConstants
{
    // docking port view ids
    public static final String EXPLORER   = "explorer";
    public static final String EDITOR     = "editor";
    public static final String OUTPUT     = "output";
    public static final String PROPERTIES = "properties";
    /**
     * Created on the first getDefault call and reused after that.
     */
    private static DockingManager m_instance;
    private JSplitPane m_split;
    private JSplitPane m_centerSplit;
    private JSplitPane m_explorerSplit;
    private DockingPort m_explorerPort;
    private DockingPort m_editorPort;
    private DockingPort m_outputPort;
    private DockingPort m_propertiesPort;
    private HashMap m_map;
    
    /**
     * Returns the default docking manager instance
     * for an application.
     */
    public static DockingManager getDefault( )
    {
        // The first call builds the whole layout, so the main frame and its content pane must
        // already exist.
        if ( m_instance == null )
            m_instance = new DockingManager();
        
        return m_instance;
    }
    
    /**
     * Constructs an instance of DockingManager
     */
    protected DockingManager( )
    {
        init();
    }
    
    private void init( )
    {
        m_map   = new HashMap();
        // The workspace is added to this pane, so an ApplicationManager with a main frame is
        // required before the first getDefault call.
        SelverixContentPane content = 
            ApplicationManager.getDefault().getMainFrame().getSelverixContentPane();
        
        // create ports
        m_explorerPort    = new DockingPort();
        m_editorPort      = new DockingPort();
        m_outputPort      = new DockingPort();
        m_propertiesPort  = new DockingPort();
        // set up port map
        m_map.put( EDITOR, m_editorPort );
        m_map.put( EXPLORER, m_explorerPort );
        m_map.put( OUTPUT, m_outputPort );
        m_map.put( PROPERTIES, m_propertiesPort );
        
        // construct layout
        m_centerSplit = new SelverixSplitPane( SwingConstants.HORIZONTAL );
        m_centerSplit.setLeftComponent( m_editorPort );
        m_centerSplit.setRightComponent( m_outputPort );
        m_centerSplit.setDividerLocation( 350 );
        // A resize weight of 0.75 gives three quarters of any extra space to the first component.
        m_centerSplit.setResizeWeight( 0.75 );
        
        m_explorerSplit = new SelverixSplitPane( SwingConstants.HORIZONTAL );
        m_explorerSplit.setLeftComponent( m_explorerPort );
        m_explorerSplit.setRightComponent( m_propertiesPort );
        m_explorerSplit.setDividerLocation( 350 );
        m_explorerSplit.setResizeWeight( 0.75 );
        
        // The explorer and properties pair sits on the left, 200 pixels wide, and the editor and
        // output pair fills the rest.
        m_split = new SelverixSplitPane();
        m_split.setLeftComponent( m_explorerSplit );
        m_split.setRightComponent( m_centerSplit );
        m_split.setDividerLocation( 200 );
        
        // set split pane as workspace
        content.add( m_split, BorderLayout.CENTER );
        
        // do post init layout
        postInit();
    }

    public void postInit( )
    {
        // These calls only change ports whose docked component is a split pane, so during init,
        // when every port is still empty, they leave the layout unchanged.
        m_explorerPort.resolveSplitDividerLocation();
        m_editorPort.resolveSplitDividerLocation();
        
        // A quarter of any resize goes to the explorer side and three quarters to the editor side.
        m_split.setResizeWeight( 0.25D );
    }
    
    /**
     * Adds the component to the center of the given docking
     * region<br>
     * The view ids are defined in this class
     */        
    public void dockInto( AbstractSelverixComponent comp, String view )
    {
        dockInto( comp, view, CENTER, true );
    }
    
    public void dockInto( AbstractSelverixComponent comp, String view, boolean setSelected )
    {
        dockInto( comp, view, CENTER, setSelected );
    }
    
    /**
     * Adds the component to the specificed docking region<br>
     * The view ids are defined in this class
     */        
    private void dockInto( AbstractSelverixComponent comp, String view, String constraint,
                            boolean setSelected )
    {
        DockingPort port = getDockingPort( view, constraint );
        // This must be read before dock, because docking adds a child and the port would then no
        // longer look empty.
        boolean expand = port.getComponentCount() == 0;
        port.dock( comp, constraint, setSelected );
        if ( !expand )
            return;
            
        // adjust divider location for some component views
        JSplitPane split = (JSplitPane) port.getParent();
        if ( split.getOrientation() == SwingConstants.HORIZONTAL )
            split.setDividerLocation( 350 );
    }
    
    /**
     * Removes the specified component from its
     * current parent container
     */
    public void undock( AbstractSelverixComponent comp )
    {
        undock( comp, true );
    }
    public void undock( AbstractSelverixComponent comp, boolean setSelected )
    {
        MultiViewControl control = getControl( comp );
        if ( control != null )
        {
        	Container cont = control.getParent();
        	if ( cont instanceof DockingPort )
        	{
        		DockingPort port = (DockingPort) cont;
        		JTabbedPane tabs = getControl(comp).getTabbedPane();
		        // When the new selection should not be announced, the mediator is detached while
		        // the tab is removed and attached again afterwards.
		        if ( !setSelected ) tabs.removeChangeListener(ActionMediator.getDefault());
        		port.undock( comp );
        		
        		// if no more views in this port, then close the divider
        		if ( port.getComponentCount() == 0 && port != m_editorPort)
        		{
		            JSplitPane split = (JSplitPane) port.getParent();
		            if ( split.getLeftComponent() == port )
		                split.setDividerLocation( 0 );
		            else
		                split.setDividerLocation( split.getHeight() );
        		}
        		if ( !setSelected ) tabs.addChangeListener(ActionMediator.getDefault());
        	}
        	else
        	{
        		int count = control.getViewComponentCount();
				if ( count == 1 )
				{
					// With a single view, toggleMaximize runs first and then the call repeats, so
					// this only ends once the control's parent is a DockingPort or the control
					// holds more than one view.
					control.toggleMaximize();
					undock( comp, true );
				}
				else
				{
	        		control.removeViewComponent( comp );
				}
        	}
        }
    }
    
    public boolean isSelectedInPort( AbstractSelverixComponent comp )
    {
        boolean result = false;
        MultiViewControl control = getControl( comp );
        if ( control != null )
        {
            result = control.getSelectedComponent() == comp;
        }
        
        return result;
    }
    
    public void setSelected( AbstractSelverixComponent comp )
    {
        MultiViewControl control = getControl( comp );
        if ( control != null )
        {
            control.setSelectedComponent( comp );
        }
    }
    
    public MultiViewControl getControl( AbstractSelverixComponent comp )
    {
        MultiViewControl result = null;
        
        // The view is expected two levels below its MultiViewControl, so the grandparent is
        // checked, and null is returned when either level is missing.
        Container cont = comp.getParent();
        if ( cont != null )
        {
            cont = cont.getParent();
        }
        
        if ( cont instanceof MultiViewControl )
            result = (MultiViewControl) cont;
        
        return result;
    }
    
    public DockingPort findDockingPort( AbstractSelverixComponent comp )
    {
        DockingPort result = null;
        MultiViewControl control = getControl( comp );
        
        if ( control != null )
        {
            Container parent = control.getParent();
            if ( parent instanceof DockingPort )
            {
                result = (DockingPort) parent;
            }
        }
        
        return result;
    }
    
    /**
     * Gets all the docking ports that currently
     * exist within the workspace
     */
    public DockingPort[] getAllPorts( )
    {
        // Only the four top ports are returned, in HashMap order, and child ports created by
        // splitting a port are not included.
        DockingPort[] result = new DockingPort[ m_map.keySet().size() ];
        Iterator i = m_map.keySet().iterator();
        int x = 0;
        
        while ( i.hasNext() )
        {
            result[x++] = (DockingPort) m_map.get( i.next() );
        }
        
        return result;
    }
    
    private DockingPort getDockingPort( String view, String constraint )
    {
        // The view must be one of the four ids, because any other id gives null here and the next
        // line throws a NullPointerException.
        DockingPort port = (DockingPort) m_map.get( view );
        Component comp = port.getDockedComponent();
        if ( comp instanceof JSplitPane )
        {
            Component c = null;
            // The constraint is compared by reference, so only the SOUTH constant itself selects
            // the second pane, and any other value, CENTER included, takes the first.
            if ( constraint == SOUTH )
                c = ((JSplitPane)comp).getRightComponent();
            else
                c = ((JSplitPane)comp).getLeftComponent();
            if ( c instanceof DockingPort )
                port = (DockingPort) c;
        }
        
        return port;
    }
}
