package com.selverix.framework.gui;

import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.action.ActionMediator;
import com.selverix.framework.gui.laf.SelverixContentPane;
import com.selverix.framework.gui.laf.SelverixMenuBar;
import com.selverix.framework.gui.laf.SelverixTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class MultiViewControl 
extends JComponent implements MouseListener {
    /**
     * The <code>MultiViewControl.TABBED_VIEW</code> represents the mode
     * of the class where all components are dispplayed in a JTabbedPanel.
     */
    public static final int TABBED_VIEW = 0;

    /**
     * The <code>MultiViewControl.MDI_VIEW</code> represents the mode
     * of the class where all components are dispplayed in a JDesktopPane.
     */
    public static final int MDI_VIEW = 1;
    
    /**
     * The <code>MultiViewControl.HORIZONTAL_SPLIT_VIEW</code> represents 
     * the mode of the class where all components are displayed in a 
     * horizontal JSplitPane.
     */
    public static final int HORIZONTAL_SPLIT_VIEW = 2;
    
    /**
     * The <code>MultiViewControl.VERTICAL_SPLIT_VIEW</code> represents 
     * the mode of the class where all components are displayed in a 
     * vertical JSplitPane.
     */
    public static final int VERTICAL_SPLIT_VIEW = 3;
    
    /**
     * Control component ("control").
     */
    public static final String CONTROL = "control";
    
    /**
     * Tooltip proeprty ("tooltip").
     */
    public static final String TOOLTIP = "tooltip";
    
    private static final int CASCADE_OFFSET = 25;
    
    /**
     * Reference for the view port which holds the components to 
     * be displayed in a tab-like environment.
     */
    protected JTabbedPane m_tab;
    
    /**
     * Reference for the view port which holds the components to 
     * be displayed in an MDI environment.
     */
    protected ScrollableDesktopPane m_desktop;

    /**
     * Reference to the view port which holds the components to
     * be displayed in a SplitPane.
     */
    protected JPanel m_splitPanel;
    
    private MultiViewModel m_model;
    private JComponent m_toolbar;
    private int m_view = TABBED_VIEW;
    private Image m_bgImage;
    private JPopupMenu m_popup;
    private boolean m_center;
    private Container m_from;
    private DockingPort m_fromPort;
    private boolean m_maximized;
    
    /**
     * Creates a new instance of <code>MultiViewControl</code> to be
     * displayed as <code>TABBED_VIEW</code>. 
     */
    public MultiViewControl() {
        init();    
    }
    
    /**
     * Create a new instance of <code>MultiviewControl</code> to be 
     * displayed in the given view mode.
     * 
     * @param viewType the mode of the view. Possible values are
     * {@link #TABBED_VIEW}, {@link #MDI_VIEW}, {@link #HORIZONTAL_SPLIT_VIEW}
     * and {@link #VERTICAL_SPLIT_VIEW}.
     */
    public MultiViewControl(int viewType) {
        this();
        setView(viewType);
    }
    
    protected void init() {
        // The model listener rebuilds the current view on every model change, so adding, removing
        // or retitling an entry refreshes the display in whatever mode is active.
        m_model = new MultiViewModel();
        m_model.addMultiViewModelListener(new IMultiViewModelListener() {
            public void modelChanged() {
                int view = getView();
                setView(view);
            }
        });
        m_splitPanel = new JPanel();
        m_splitPanel.setLayout(new BorderLayout());
        m_tab = newTabbedPane();
        m_tab.addMouseListener(this);
        m_tab.putClientProperty(CONTROL, this);
        m_desktop = new ScrollableDesktopPane();
        // The desktop takes the look and feel button colour, both on the scroll pane and on the
        // desktop inside it.
        Color color = (Color)UIManager.get("Button.background");
        m_desktop.setBackground(color); 
        m_desktop.setDesktopBackground(color);
        setLayout(new BorderLayout());
        add(m_tab, BorderLayout.CENTER);
    }
    
    protected JTabbedPane newTabbedPane() {
        return new SelverixTabbedPane();    
    }
    
    /**
     * Forwarded to every view port as well, because mouse events on a child do not reach this
     * component's own listeners.
     */
    public void addMouseListener(MouseListener listener) {
        super.addMouseListener(listener);
        m_tab.addMouseListener(listener);
        m_desktop.addMouseListener(listener);
        m_splitPanel.addMouseListener(listener);
    }
    
    
    public void setView(int viewType) {
        
        switch (viewType) {
            case TABBED_VIEW:
                prepareTabbedView();
                break;
            case MDI_VIEW:
                prepareMdiView();
                break;
            case HORIZONTAL_SPLIT_VIEW:
                // The constant names describe the layout of the panes, which is the opposite of
                // the JSplitPane divider orientation: a horizontal split view stacks panes using
                // VERTICAL_SPLIT.
                prepareSplitView(JSplitPane.VERTICAL_SPLIT);
                break;
            case VERTICAL_SPLIT_VIEW:
                prepareSplitView(JSplitPane.HORIZONTAL_SPLIT);
                break;
            default:
                throw new IllegalArgumentException(
                    "Can not switch to view type '" + viewType  + "'");
        }
        // Stored only after the switch succeeds, so an invalid type leaves the previous mode in
        // place.
        m_view = viewType;
    }
    
    public void setBackgroundImage(Image bgImage) {
        m_bgImage = bgImage;    
    }
    
    public Image getBackgroundImage() {
        return m_bgImage;    
    }
    
    public void setIsCenter(boolean isCenter) {
        m_center = isCenter;    
    }
    
    public boolean isCenter() {   
        return m_center;
    }
    
    public int getView() {
        return m_view;    
    }
    
    public JTabbedPane getTabbedPane() {
        return m_tab;    
    }
    
    public void setTabPlacement(int tabPlacement) {
        m_tab.setTabPlacement(tabPlacement);
    }

    public int getTabPlacement() {
        return m_tab.getTabPlacement();    
    }
    
    public MultiViewModel getModel() {
        return m_model;    
    }
    
    /**
     * Rebuilds the split view as a chain of nested split panes: each model entry becomes the left
     * side and the rest of the chain hangs on the right. Frames and tabs are emptied first because
     * a Swing component can have only one parent.
     */
    protected void prepareSplitView(int orientation) {
        m_desktop.removeAllFrames();
        m_tab.removeAll();    
        m_splitPanel.removeAll();
        int count = m_model.getComponentCount();
        // The resize weights are 1/count, 1/(count-1), ... so each pane keeps roughly an equal
        // share when resized; with 3 entries the weights are 1/3, 1/2, 1/1. A single entry or none
        // uses 2 so the main split gets 0.5 instead of 1.
        double weight = count <= 1 ? 2 : count;
        JSplitPane mainSplit = newSplitPane(orientation);
        mainSplit.setBorder(BorderFactory.createEmptyBorder());
        mainSplit.setResizeWeight(1 / weight--);
        m_splitPanel.add(mainSplit, BorderLayout.CENTER);
        JSplitPane currentSplit = mainSplit;
        for (int x = 0; x < count; x++) {
            MultiViewModel.MultiViewEntry entry = m_model.getEntry(x);
            JSplitPane innerSplit = newSplitPane(orientation);
            innerSplit.setBorder(BorderFactory.createEmptyBorder());
            // Once weight reaches 0 the division would be by zero, so the last inner splits keep
            // their default weight.
            if (weight != 0) {
                innerSplit.setResizeWeight(1 / weight--);
            }
            SplitViewFrame frame = new SplitViewFrame(entry.getTitle(),
                entry.getIcon(),
                entry.getComponent(), entry.getToolTip()
            );        
            currentSplit.setLeftComponent(frame);
            // The chain always ends with an empty split pane on the right of the last entry.
            currentSplit.setRightComponent(innerSplit);
            currentSplit = innerSplit;    
        }
        m_splitPanel.revalidate();
        m_splitPanel.repaint();
        addView(m_splitPanel);
    }
    
    protected void prepareTabbedView() {
        m_desktop.removeAllFrames();
        m_splitPanel.removeAll();
        int count = m_model.getComponentCount();
        for (int x = 0; x < count; x++) {
            MultiViewModel.MultiViewEntry entry = m_model.getEntry(x);
            // Tabs that already exist are kept, so their order and selection survive a model
            // change; only new entries are added.
            int index = m_tab.indexOfComponent(entry.getComponent());
            if (index < 0) {
                m_tab.addTab(entry.getTitle(),
                    entry.getIcon(), entry.getComponent(), entry.getToolTip());
            }
            else {
                // in case the actually rendered tab has been renamed
                // in the mean time ...
                m_tab.setTitleAt(index, entry.getTitle());
            }
        }
        addView(m_tab);
    }
    
    protected void prepareMdiView() {
        m_tab.removeAll();
        m_splitPanel.removeAll();
        int count = m_model.getComponentCount();
        int xPos = 0, yPos = 0;
        // new frames are cascaded, existing frames are kept as they are
        for (int x = 0; x < count; x++) {
            MultiViewModel.MultiViewEntry entry = m_model.getEntry(x);
            Component comp = findFrameForComponent(entry.getComponent());
            if (comp == null) {
                JInternalFrame frame = newInternalFrame(entry.getTitle(),
                    entry.getIcon(),
                    entry.getComponent(), entry.getToolTip());
                frame.setLocation(xPos, yPos);
                m_desktop.addInternalFrame(frame);    
                xPos += CASCADE_OFFSET;
                yPos += CASCADE_OFFSET;
            }
        }
        addView(m_desktop);
    }
    
    protected void addView(Component comp) {
        // Skips the swap when the wanted view is already shown, which avoids a needless revalidate
        // and repaint. getComponent(0) relies on a child always being present, which init
        // guarantees by adding the tabbed pane.
        if (comp == getComponent(0)) {
            return;
        }
        removeAll();
        add(comp, BorderLayout.CENTER);
        revalidate();
        repaint();    
    }
    
    /**
     * Matches by identity on the first child of the content pane, which newInternalFrame sets to
     * the view component. Returns null when no frame holds the component.
     */
    private JInternalFrame findFrameForComponent(Component comp) {
        JInternalFrame result = null;
        JInternalFrame[] frames = m_desktop.getAllFrames();
        for (int x = 0; x < frames.length; x++) {
            JInternalFrame frame = frames[x];
            if (frame.getContentPane().getComponent(0) == comp) {
                result = frame;
                break;
            }
        }
        return result;
    }    

    private JSplitPane newSplitPane(int orientation) {
        return new JSplitPane(orientation);
    }
    
    private JInternalFrame newInternalFrame(String title, 
        Icon icon, Component comp,
        String tooltip) {
        JInternalFrame frame = 
            new JInternalFrame(title, true, true, true, true);
        frame.setFrameIcon(icon);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(comp, BorderLayout.CENTER);
        // Fixed initial size; ScrollableDesktopPane grows its scroll area if the frame extends
        // past the visible desktop.
        frame.setSize(600, 500);
        frame.putClientProperty(TOOLTIP, tooltip);
        frame.setVisible(true);
        return frame;    
    }

    /**
     * Gets the number of components added to this mdi and split
     * component.
     * 
     * @return the number of components added to this control.
     */
    public int getViewComponentCount() {
        return m_model.getComponentCount(); 
    }

    /**
     * Gets the component at the given index.
     * 
     * @param index the index of the component to be returned.
     * @return the component.
     */
    public Component getViewComponentAt(int index) { 
        return m_model.getComponentAt(index);    
    }
    
    /**
     * Sets the selected component at the given index.
     * 
     * @param index the index of the component to be selected.
     */
    public void setSelectedIndex(int index) {
        // Only the MDI view selects through internal frames; a split view has no frame to
        // select.
        if (getView() == TABBED_VIEW) {
            m_tab.setSelectedIndex(index);
        }
        else if (getView() == MDI_VIEW) {
            Component comp = m_model.getComponentAt(index);
            JInternalFrame frame = findFrameForComponent(comp);
            try {
                frame.setSelected(true);
                frame.requestFocus();
            }
            catch (PropertyVetoException pve) {
                pve.printStackTrace();
            }
        }
        // Assumes every view component is an AbstractSelverixComponent; any other type causes a
        // ClassCastException.
        AbstractSelverixComponent comp = (AbstractSelverixComponent)getViewComponentAt(index); 
        ActionMediator.getDefault().setActivated(comp);
    }
    
    /**
     * Gets the index of the selected component.
     * 
     * @return the index of the selected component or -1 if no component
     * is selected or the control is not in tabbed view.
     */
    public int getSelectedIndex() {
        // Only the tabbed view tracks an index; every other mode always answers -1.
        int result = -1;
        if (getView() == TABBED_VIEW) {
            result = m_tab.getSelectedIndex();
        }
        return result;    
    }

    /**
     * Gets the currently selected component, if there is one.
     * 
     * @return the selected component.
     */
    public Component getSelectedComponent() {
        Component result = null;
        if (getView() == TABBED_VIEW) {
            result = m_tab.getSelectedComponent();    
        }
        else {
            JInternalFrame frame = m_desktop.getSelectedFrame();  
            // at the beginning of the app startup there is not
            // selected frame ...
            if (frame != null) {
                // The view component is always the first child of the frame's content pane, as set
                // up by newInternalFrame.
                result = frame.getContentPane().getComponent(0);
            }
        }
        return result;    
    }
    
    /**
     * Sets the currently selected component to be the given one.
     * 
     * @param comp the component to be selected and displayed.
     */
    public void setSelectedComponent(Component comp) {
        if (getView() == TABBED_VIEW) {
            m_tab.setSelectedComponent(comp);
        }
        else if (getView() == MDI_VIEW) {
            JInternalFrame frame = findFrameForComponent(comp);  
            frame.toFront();
            try {
                frame.setSelected(true);
            }
            catch (PropertyVetoException pve) {
                pve.printStackTrace();
            }
            frame.requestFocus();
        }
        // Activation is passed on only for AbstractSelverixComponent, so other components are
        // selected without notifying the ActionMediator.
        if (comp instanceof AbstractSelverixComponent) {
            ActionMediator.getDefault().setActivated((AbstractSelverixComponent)comp);
        }
    }
    
    /**
     * Gets the index of the given component.
     * 
     * @param comp the compomenent for which the index is searched.
     * @return the index of the given component or -1 if the component
     * could not be found.
     */
    public int indexOfComponent(Component comp) {
        int index = -1;
        if (getView() == TABBED_VIEW) {
            index = m_tab.indexOfComponent(comp);    
        }
        return index;    
    }
    
    /**
     * Sets the title of the given component.
     * 
     * @param comp the component which title should be changed.
     * @param title the new tile of the compnent.
     */
    public void setTitleForComponent(Component comp, String title) {
        if (getView() == TABBED_VIEW) {
            int index = m_tab.indexOfComponent(comp);
            m_tab.setTitleAt(index, title);
        }
        else if (getView() == MDI_VIEW) {
            JInternalFrame frame = findFrameForComponent(comp);
            frame.setTitle(title);
        }
    }
    
    public void removeViewComponent(Component comp) {
        if (getView() == TABBED_VIEW) {
            m_tab.remove(comp);
        }
        else if (getView() == MDI_VIEW) {
            JInternalFrame frame = 
                findFrameForComponent(comp);
            frame.doDefaultCloseAction();                    
        }
        // The model removal fires a change, which rebuilds the current view without this
        // component.
        m_model.removeComponent(comp);
    }

    public void addComponent(AbstractSelverixComponent comp) {
        addComponent(comp, true);
    }
    
    /**
     * Adds the given <code>AbstractSelverixComponent</code> as a new
     * view to this control.
     * @param comp the new <code>AbstractSelverixComponent</code>.
     * @param setSelected whether the new component gets selected.
     */
    public void addComponent(AbstractSelverixComponent comp, boolean setSelected) {
        // Adding to the model fires a change that rebuilds the view, so the component already has
        // a tab or frame when it is selected next.
        m_model.addComponent(comp.getID(), comp.getTitle(), comp.getIcon(), comp, comp.getDescription());
        if (setSelected) {
            setSelectedComponent(comp);
        }
    }
    
    /**
     * Sets the title at the given index.
     * 
     * @param index the index.
     * @param title the new title.
     */
    public void setTitleAt(int index, String title) {
        MultiViewModel.MultiViewEntry entry = m_model.getEntry(index);
        entry.setTitle(title);
    }
    
    // mouse listener interface
    public void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            toggleMaximize();
        }
    }
    
    public void mouseEntered(MouseEvent mouseEvent) {}
    public void mouseExited(MouseEvent mouseEvent) {}
    public void mousePressed(MouseEvent mouseEvent) {}
    public void mouseReleased(MouseEvent mouseEvent) {
        showPopup(mouseEvent);
    }
    
    /**
     * Maximizing swaps the whole content pane's first child for this control and records where it
     * came from; restoring puts this control back into its docking port and reinserts the saved
     * child. The parent must be a DockingPort, otherwise the cast fails.
     */
    public void toggleMaximize() {
        SelverixContentPane contentPane = ApplicationManager.getDefault().getMainFrame().getSelverixContentPane();
        if (m_maximized) {
            contentPane.removeAll();
            // The control has to be returned to its port before the saved container goes back into
            // the content pane, so the restored layout holds it again.
            m_fromPort.setComponent(this);
            contentPane.add(m_from, BorderLayout.CENTER);
            m_fromPort = null;
            m_from = null;
        }
        else {
            Container parent = getParent();
            m_fromPort = (DockingPort)parent;
            m_from = (Container)contentPane.getComponent(0);
            contentPane.removeAll();
            contentPane.add(this, BorderLayout.CENTER);
        }
        m_maximized = !m_maximized;
        contentPane.revalidate();
        contentPane.repaint();
    }
    
    public boolean isMaximized() {
        return m_maximized;    
    }
    
    private void showPopup(MouseEvent me) {
        // Popups open only on the platform's popup trigger, which is tested here on release.
        if (!me.isPopupTrigger()) {
            return;
        }
        createPopup();
        m_popup.show(m_tab, me.getX(), me.getY());
    }
    
    /**
     * The popup is created once and refilled from the selected component's actions every time it
     * is shown. A null action becomes a separator; a null action array leaves the menu empty.
     */
    protected void createPopup() {
        if (m_popup == null) {
            m_popup = new JPopupMenu();
        }
        Component comp = getSelectedComponent();
        if ((comp != null) && (comp instanceof AbstractSelverixComponent)) {
            m_popup.removeAll();
            AbstractSelverixAction[] actions = 
                ((AbstractSelverixComponent)comp).getActions();
                if (actions == null) {
                    return;    
                }
                for (int x = 0; x < actions.length; x++) {
                    AbstractSelverixAction action = actions[x];
                    if (action == null) {
                        m_popup.add(SelverixMenuBar.newSeparator());
                    }
                    else {
                        m_popup.add(SelverixMenuBar.newMenuItem(action));
                    }
                }
            } 
    }
}
