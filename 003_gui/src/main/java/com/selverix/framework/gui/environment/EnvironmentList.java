/*
 * Shows every environment known to EnvironmentManager in a scrolling list, with the current one
 * placed first and selected. EnvironmentRenderer draws each row as a panel of name, description,
 * created and modified labels, plus a tooltip that lists mount points. A double-click finds the
 * nearest ancestor that is an ActionListener and fires the command given to setDefaultCommand.
 * When a selection change settles, the owning dialog refreshes its buttons. The model is a
 * snapshot, so updateEnvironmentList must be called again after the manager's environments change.
 */
package com.selverix.framework.gui.environment;

import com.selverix.framework.environment.parm.EnvironmentParm;
import com.selverix.framework.environment.parm.FileSystemParm;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.util.BundleUtil;
import com.selverix.framework.gui.util.IconFactory;
import com.selverix.framework.gui.util.Utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents a list of environments.
 */
public class EnvironmentList extends JScrollPane
    implements MouseListener, ListSelectionListener 
{
    /**
     * Holds EnvironmentParm objects from m_model, which getSelectedEnvironment and the renderer
     * cast back.
     */
    private JList m_list;
    private DefaultListModel m_model;
    /**
     * Stays null until setDefaultCommand is called, and while it is null a double-click fires
     * nothing.
     */
    private String m_defaultCommand;
    
    /**
     * Receives updateButtonStates on each settled selection change.
     */
    private EnvironmentManagerDialog m_dialog;
    
    /**
     * Creates the list for the given dialog.
     */
    public EnvironmentList( EnvironmentManagerDialog dialog )
    {
        m_dialog = dialog;
        init();
        setPreferredSize( new Dimension( 350, 400 ) );
    }

    private void init()
    {
        m_model = new DefaultListModel();
        m_list = new JList( m_model );
        // The list is filled before the listeners are attached, so the first selection never
        // reaches valueChanged or the dialog.
        updateEnvironmentList();
        m_list.addMouseListener( this );
        m_list.addListSelectionListener( this );
        m_list.setCellRenderer( new EnvironmentRenderer() );
        
        // Show the list in this scroll pane.
        setViewportView( m_list );
    }
    
    /**
     * Updates the environment list.
     */
    public void updateEnvironmentList()
    {
        // The list is rebuilt from scratch with the same instances the manager holds, which the
        // identity checks here and in the renderer rely on.
        m_model.clear();
        EnvironmentParm selected = 
            EnvironmentManager.getDefault().getCurrentEnvironment();
        Iterator i = EnvironmentManager.getDefault().getEnvironments().iterator();
        while( i.hasNext() )
        {
            EnvironmentParm environment = (EnvironmentParm)i.next();
            // Comparing by identity skips the current environment, so it appears exactly once, at
            // index 0. For example, environments A, B and C with B current give the order B, A, C,
            // and the others keep the manager's collection order.
            if( environment != selected )
            {
                m_model.addElement( environment );
            }
        }
        m_model.insertElementAt( selected, 0 );
        // Passing true to setSelectedValue also scrolls the current environment into view.
        setSelectedEnvironment( selected );
    }
    
    /**
     * Gets the selected environment.
     * 
     * @return  Handle on the selected environment.
     */
    public EnvironmentParm getSelectedEnvironment()
    {
        Object selected = m_list.getSelectedValue();
        // Returns null when nothing is selected.
        return (EnvironmentParm) selected;
    }
    
    /**
     * Sets the selected environment.
     * 
     * @param environment Environment that is selected.
     */
    public void setSelectedEnvironment( EnvironmentParm environment )
    {
        m_list.setSelectedValue( environment, true );
    }
    
    /**
     * Sets the default command to be fired when the user double-clicks 
     * an item in the list.
     * 
     * @param command Command that will be fired in off the parent 
     *                ActionListener.
     */
    public void setDefaultCommand( String command )
    {
        m_defaultCommand = command;
    }
    
    private void doDefaultCommand()
    {
        // The search climbs parent by parent until it reaches an ActionListener. If none exists,
        // or no command was set, nothing fires.
        Container parent = getParent();
        while( parent != null && !( parent instanceof ActionListener ) )
        {
            parent = parent.getParent();
        }
        if( parent != null && m_defaultCommand != null )
        {
            ActionListener listener = (ActionListener) parent;
            ActionEvent event = new ActionEvent( this, 
                hashCode(), m_defaultCommand );
            listener.actionPerformed( event );
        }        
    }
    
    //-- Mouse Listener methods -----------------------------------------------
    
    public void mouseClicked( MouseEvent mouseEvent )
    {
        // Only an exact count of two fires. During a triple click, the third click reports a count
        // of 3, so the command fires once, not twice.
        if( mouseEvent.getClickCount() == 2 )
        {
            doDefaultCommand();
        }
    }

    public void mouseEntered( MouseEvent mouseEvent )
    {
        // Not Used
    }
    
    public void mouseExited( MouseEvent mouseEvent )
    {
        // Not Used        
    }
    
    public void mousePressed( MouseEvent mouseEvent )
    {
        // Not Used
    }
    
    public void mouseReleased( MouseEvent mouseEvent )
    {
        // Not Used
    }

    //-- List Selection Listener methods --------------------------------------
    
    public void valueChanged( ListSelectionEvent event )
    {
        // Events sent while the user drags the selection are skipped, so the dialog updates once
        // per settled change.
        if( event.getValueIsAdjusting() )
        {
            return;
        }
        m_dialog.updateButtonStates();
    }

    //- EnvironmentRenderer -------------------------------------------------
    
    static class EnvironmentRenderer extends DefaultListCellRenderer
    {
        /**
         * Six non-breaking spaces indent each mount point inside the HTML tooltip.
         */
        private static final String TAB = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        
        /**
         * A single renderer reuses one panel and one set of labels for every row, so each call
         * must overwrite every value it sets.
         */
        private ResourceBundle m_bundle;
        private Icon     m_current;
        private JPanel   m_content;
        private JLabel   m_lblName;
        private JLabel   m_lblDescription;
        private JLabel   m_lblCreated;
        private JLabel   m_lblModified;
        
        public EnvironmentRenderer()
        {
            m_bundle = BundleUtil.getBundle( getClass() );
            
            // Load the current icon used to highlight the current environment.
            Image current = IconFactory.getDefault().loadImage( 
                "com/selverix/framework/gui/environment/current.png" );
            m_current = new ImageIcon( current );
            
            // Create the component.
            m_content = new JPanel();
            // An empty 11-pixel bottom border separates consecutive entries.
            m_content.setBorder( BorderFactory.createEmptyBorder( 0, 0, 11, 0 ) );
            m_content.setBackground( Color.white );
            LayoutAdapter adapter = new LayoutAdapter( m_content, false, true );
            
            m_lblName = new JLabel();
            m_lblName.setFont( m_lblName.getFont().deriveFont( Font.BOLD ) );
            m_lblDescription = new JLabel();
            m_lblDescription.setFont( m_lblDescription.getFont().deriveFont( Font.ITALIC ) );
            m_lblCreated = new JLabel();
            m_lblModified = new JLabel();
            
            adapter.addComponent( m_lblName, "", '0' );
            adapter.addComponent( m_lblDescription, "", '0' );
            adapter.addComponent( m_lblCreated, "", '0' );
            adapter.addComponent( m_lblModified, "", '0', 1.0 );
        }

        /**
         * The method returns the shared m_content panel, not this label. The overridden
         * setBackground and setForeground pass the row colors on to that panel and its labels.
         */
        public Component getListCellRendererComponent( JList list, 
            Object value, int index, boolean isSelected, boolean cellHasFocus )
        {
            EnvironmentParm parm = (EnvironmentParm)value;
            m_lblName.setText( parm.getName() );
            m_lblDescription.setText( parm.getDescription() );

            // The "created" bundle pattern receives the author as argument 0 and the formatted
            // create date as argument 1.
            Object[] args =
            {
                parm.getAuthor(),
                Utilities.formatDate( parm.getCreateDate() ),
            };
            String message = m_bundle.getString( "created" );
            String created = MessageFormat.format( message, args );            
            m_lblCreated.setText( created );

            // The "modified" pattern takes the same two positions, filled with modifier and modify
            // date.
            args = new Object[]
            {
                parm.getModifiedBy(),
                Utilities.formatDate( parm.getModifyDate() ),
            };
            message = m_bundle.getString( "modified" );
            String modified = MessageFormat.format( message, args );            
            m_lblModified.setText( modified );
            
            // These calls go through the overrides below, which is how selection colors reach the
            // panel and labels.
            if( isSelected )
            {
                setBackground( list.getSelectionBackground() );
                setForeground( list.getSelectionForeground() );
            }
            else
            {
                setBackground( list.getBackground() );
                setForeground( list.getForeground() );
            }
                
            // Only the current environment gets the icon and the " (Current)" suffix. Because the
            // name text is reset on each call, the suffix never builds up across repaints.
            if( EnvironmentManager.getDefault().getCurrentEnvironment() == parm )
            {
                m_lblName.setIcon( m_current );
                m_lblName.setText( m_lblName.getText() + " (Current)" );
            }
            else
            {
                // The icon must be cleared here because the label is reused and may still hold the
                // icon from a previously drawn current row.
                m_lblName.setIcon( null );
            }
            m_content.setToolTipText( createToolTip( parm ) );
            return m_content;
        }
        
        private String createToolTip( EnvironmentParm parm )
        {
            // With mounts /a and /b, the tooltip is a bold heading, a break, TAB/a, a break, then
            // TAB/b. With no mounts it holds only the "no mounted" text.
            String description = "<html>";
            String mounted = m_bundle.getString( "mounted.filesystems" );
            String noneMounted = m_bundle.getString( "no.mounted.filesystems" );            

            // Iterate through the mounted file systems.
            int count = parm.getFileSystemsCount();
            for( int x = 0; x < count; x++ )
            {
                // The heading is added only before the first mount point.
                if( x == 0 )
                {
                    description += "<b>" + mounted + "</b><br>";
                }
                // A break goes between entries, never after the last one.
                if( x > 0 )
                {
                    description += "<br>";
                }
                FileSystemParm fs = parm.getFileSystems( x );
                description += TAB + fs.getMountPoint();
            }
            if( count == 0 )
            {
                description += noneMounted;
            }
            description += "</html>";
            return description;
        }

        /**
         * The null check covers calls that arrive before the constructor body has created the
         * panel.
         */
        public void setBackground( Color color )
        {
            super.setBackground( color );
            
            // Change the panel background.
            if( m_content != null )
            {
                m_content.setBackground( color );
            }
        }
        
        public void setForeground( Color color )
        {
            super.setForeground( color );
            
            // Change the labels.
            if( m_lblName != null )
            {
                m_lblName.setForeground( color );
                m_lblDescription.setForeground( color );
                m_lblCreated.setForeground( color );
                m_lblModified.setForeground( color );
            }
        }
    }
}
