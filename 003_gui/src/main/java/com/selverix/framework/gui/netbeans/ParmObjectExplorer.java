/*
 * This NetBeans window shows a ParmHandler as a tree table, with a toolbar of shared system
 * actions above it. Each public constructor first runs the no-arg constructor, which binds
 * clipboard and delete actions to the ExplorerManager and sets up the lookups, icon and title. It
 * then stores the handler, file and toolbar flag, and calls init. init sets the manager's root
 * node, builds a ParmTreeTable from getTableModel, and adds the toolbar if it is flagged visible.
 * On activation, the Generate action is enabled only when the definition file passes canGenerate.
 * The window is never persisted.
 */
package com.selverix.framework.gui.netbeans;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.framework.gui.netbeans.actions.AddAction;
import com.selverix.framework.gui.netbeans.actions.CloneAction;
import com.selverix.framework.gui.netbeans.actions.CollapseAllNodesAction;
import com.selverix.framework.gui.netbeans.actions.GenerateAction;
import com.selverix.framework.gui.netbeans.actions.RemoveAction;
import com.selverix.framework.gui.netbeans.actions.RemoveAllAction;
import com.selverix.framework.gui.netbeans.actions.WriteAction;
import com.selverix.framework.gui.netbeans.nodes.ParmNode;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ActionMap;
import javax.swing.JToolBar;

import org.openide.ErrorManager;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.NodeTableModel;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

public class ParmObjectExplorer extends TopComponent implements ExplorerManager.Provider, Lookup.Provider {
    /**
     * The manager is created at field initialization, so the no-arg constructor can bind actions
     * to it before init sets its root context.
     */
    private ExplorerManager m_manager = new ExplorerManager();
    private Lookup m_lookup;
    private ParmHandler m_parmHandler;
    private String m_definitionFile;
    private ParmTreeTable m_tree;
    private JToolBar m_toolbar;
    /**
     * init reads this flag to decide whether to add the toolbar, so it must be set before init
     * runs.
     */
    private boolean m_toolbarVisible;

    protected ParmObjectExplorer() {
        ActionMap map = this.getActionMap();

        // These are standard NetBeans action-map keys bound to the manager's clipboard and delete
        // actions. The true passed to actionDelete asks for confirmation before deleting.
        map.put("copy-to-clipboard", ExplorerUtils.actionCopy(m_manager));
        map.put("cut-to-clipboard", ExplorerUtils.actionCut(m_manager));
        map.put("paste-from-clipboard", ExplorerUtils.actionPaste(m_manager));
        map.put("delete", ExplorerUtils.actionDelete(m_manager, true));

        // Two lookups are created from the same manager and map. One is associated with the
        // component, and the other is kept in m_lookup and returned by getLookup.
        associateLookup(ExplorerUtils.createLookup(m_manager, map));
        m_lookup = ExplorerUtils.createLookup(m_manager, map);

        // Set the TopComponent's icon
        Image image = Toolkit.getDefaultToolkit().createImage(
                getClass().getClassLoader().getResource( "com/selverix/framework/gui/poe/resources/selverix_logo.gif" ) );
        setIcon( image );

        setName("Parm Object Editor");
    }

    public ParmObjectExplorer(ParmHandler parmHandler) {
        this( parmHandler, null, true );
    }

    public ParmObjectExplorer(ParmHandler parmHandler, String file) {
        this( parmHandler, file, true );
    }

    /**
     * The fields are assigned before init because createRootNode reads m_parmHandler and init
     * reads m_toolbarVisible.
     */
    public ParmObjectExplorer(ParmHandler parmHandler, String file, boolean isToolbarVisible ) {
        this();
        m_parmHandler = parmHandler;
        m_definitionFile = file;
        m_toolbarVisible = isToolbarVisible;

        init();
        // For example, a file at dir/model.xml gives the title "POE - model.xml". A null file
        // keeps the title set in the no-arg constructor.
        if( file != null )
        {
            File f = new File( file );
            String name = new StringBuffer().append("POE - ").append( f.getName() ).toString();
            setName( name );
        }
    }

    public String getDefinitionFile() {
        return m_definitionFile;
    }

    /**
     * This adds or removes the single toolbar built in init. Adding a component that is already
     * present moves it within the container rather than duplicating it.
     */
    public void setToolbarVisible( boolean isToolbarVisible )
    {
        m_toolbarVisible = isToolbarVisible;
        if( isToolbarVisible() )
            add( getToolbar(), BorderLayout.NORTH );
        else
            remove( getToolbar() );
    }

    public boolean isToolbarVisible()
    {
        return m_toolbarVisible;
    }

    public JToolBar getToolbar()
    {
        return m_toolbar;
    }

    /**
     * Any exception raised here, including IntrospectionException from node creation, goes to
     * ErrorManager, which can leave the component only partly built.
     */
    protected void init() {
        try {
            setLayout(new BorderLayout());

            // createRootNode is also called in getTableModel, so the manager and the table hold
            // separate ParmNode instances over the same handler.
            m_manager.setRootContext(createRootNode());

            m_tree = new ParmTreeTable( getTableModel() );
            add(m_tree, BorderLayout.CENTER);

            m_toolbar = newToolBar();

            if( isToolbarVisible() )
                add( m_toolbar, BorderLayout.NORTH );
        } catch (Exception ex) {
            ErrorManager.getDefault().notify(ex);
        }
    }

    protected JToolBar newToolBar()
    {
        JToolBar toolbar = new JToolBar();

        addAction( toolbar, WriteAction.class );
        addAction( toolbar, GenerateAction.class );
        toolbar.addSeparator();
        addAction( toolbar, AddAction.class );
        addAction( toolbar, RemoveAction.class );
        addAction( toolbar, CloneAction.class );
        addAction( toolbar, RemoveAllAction.class );
        toolbar.addSeparator();
        addAction( toolbar, CollapseAllNodesAction.class );

        return toolbar;
    }

    /**
     * The class must be a SystemAction that implements Presenter.Toolbar. Otherwise the cast
     * throws ClassCastException, which init catches.
     */
    private void addAction( JToolBar toolbar, Class actionClass )
    {
        Presenter.Toolbar action = (Presenter.Toolbar)SystemAction.get( actionClass );
        toolbar.add( action.getToolbarPresenter() );
    }

    /**
     * Returns the NodeTableModel for this explorer object.
     * The NodeTableModel is used to define the data for the view.
     *
     * @return the NodeTableModel.
     * @throws IntrospectionException
     */
    protected org.openide.explorer.view.NodeTableModel getTableModel() throws IntrospectionException {
        org.openide.explorer.view.NodeTableModel model = new org.openide.explorer.view.NodeTableModel() {
            // Every cell shows the first property of the node's first property set when one
            // exists, whatever column property is requested. Otherwise the requested property is
            // used.
            protected Node.Property getPropertyFor(Node node, Node.Property prop) {
                Node.PropertySet[] set = node.getPropertySets();
                Node.Property p = prop;
                if (set.length >= 1 && set[0].getProperties().length >= 1)
                    p = set[0].getProperties()[0];
                return super.getPropertyFor(node, p);
            }
        };
        model.setNodes(new Node[]{createRootNode()});
        return model;
    }

    /**
     * Wraps the handler in a ParmNode, and any IntrospectionException propagates to the caller.
     */
    protected Node createRootNode() throws IntrospectionException {
        Node root = null;

        root = new ParmNode(m_parmHandler);
        return root;
    }

    public ExplorerManager getExplorerManager() {
        return m_manager;
    }

    /**
     * Write is enabled in both branches. These are shared SystemAction instances, so their enabled
     * state follows whichever explorer was activated last.
     */
    protected void componentActivated()
    {
        ExplorerUtils.activateActions(m_manager, true);

        GenerateAction generateAction = SystemAction.get( GenerateAction.class );
        WriteAction writeAction = SystemAction.get( WriteAction.class );
        if( generateAction.canGenerate(getDefinitionFile() ) )
        {
            generateAction.setEnabled( true );
            writeAction.setEnabled( true );
        }
        else
        {
            generateAction.setEnabled( false );
            writeAction.setEnabled( true );
        }
    }

    protected void componentDeactivated() {
        ExplorerUtils.activateActions(m_manager, false);
    }

    public Lookup getLookup() {
        return m_lookup;
    }

    /**
     * This kind of component is never persisted by the window manager.
     */
    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }

    public void writeExternal(ObjectOutput oo) throws IOException {
    }

    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
    }

    /**
     * The node is collapsed only if the tree currently shows it expanded.
     */
    public void collapseNode( Node node )
    {
        if( m_tree.isExpanded( node ) )
            m_tree.collapseNode( node );
    }
}
