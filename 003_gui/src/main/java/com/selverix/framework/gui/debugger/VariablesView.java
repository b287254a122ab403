/*
 * Shows the local variables of the debugger's current stack frame as a tree and rebuilds it
 * whenever the context manager reports a frame change. currentFrameChanged reads the frame's
 * visible variables and wraps each value in a VariableNode. That node's constructor builds its
 * label and recursively adds children for array elements and object fields. Two class-wide flags,
 * flipped by toggle actions, decide whether type names and static fields appear. Labels are fixed
 * when nodes are created, so a toggle replays the last frame event to rebuild the tree.
 * VariableTreeRenderer picks each node's icon from the access level of its field.
 */
package com.selverix.framework.gui.debugger;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.Field;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.tools.example.debug.bdi.ThreadInfo;
import com.sun.tools.example.debug.bdi.VMNotInterruptedException;
import com.sun.tools.example.debug.gui.ContextListener;
import com.sun.tools.example.debug.gui.CurrentFrameChangedEvent;
import com.sun.tools.example.debug.gui.Environment;
import com.selverix.framework.gui.action.AbstractSelverixAction;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Shows the visible variables of the current stack frame as a tree.
 */
public class VariablesView extends AbstractDebugInfoPanel implements
        ContextListener, MouseListener {

    /**
     * Shared by every VariablesView and every VariableNode, because the nodes read it through the
     * static getter while they build their labels.
     */
    private static boolean m_showType = false;
    private static boolean m_showStatics = false;
    private JTree m_tree;
    private DefaultTreeModel m_model;
    private JPopupMenu m_popup;
    private JToolBar m_toolBar;
    private ShowTypesAction m_showTypesAction;
    private ShowStaticsAction m_showStaticsAction;
    /**
     * Last frame event received, kept even when it led to no rebuild, so the toggle actions can
     * rebuild the tree for the same frame.
     */
    private CurrentFrameChangedEvent m_lastFrameEvent;

    /**
     * Constructor for the VariablesView object
     */
    public VariablesView(Environment env) {
        super(env);
        setTitle(getString("variables.name"));
        setDescription(getString("variables.description"));
        setIconResource(getString("variables.icon"));
    }

    /**
     * Registers this view as a context listener only after the tree that currentFrameChanged swaps
     * models into has been created.
     */
    public void init() {
        setLayout(new BorderLayout());
        // Placeholder root, shown until the first frame change supplies real variables.
        VariableNode root = new VariableNode("Variables");
        m_model = new DefaultTreeModel(root);
        m_tree = new JTree(m_model);
        m_tree.setCellRenderer(new VariableTreeRenderer());
        m_tree.addMouseListener(this);
        JScrollPane scroll = new JScrollPane(m_tree);
        add(scroll, BorderLayout.CENTER);
        m_showTypesAction = new ShowTypesAction();
        m_showStaticsAction = new ShowStaticsAction();
        getContextManager().addContextListener(this);

    }

    /**
     * Rebuilds the variable tree for the current frame of the event's thread.
     */
    public void currentFrameChanged(CurrentFrameChangedEvent e) {
        ThreadInfo thread = e.getThreadInfo();
        StackFrame frame = null;
        // Stored before the null checks so that a later toggle replays this event even if it
        // produced no frame.
        m_lastFrameEvent = e;

        if (thread == null) {
            return;
        }

        // If the VM is not suspended, the exception is only printed; frame stays null and the
        // method returns below, leaving the previous tree on screen.
        try {
            frame = getContextManager().getCurrentFrame(thread);
        } catch (VMNotInterruptedException ex) {
            ex.printStackTrace();
        }

        if (frame == null) {
            return;
        }

        try {
            VariableNode root = new VariableNode("Variables");
            // A fresh model is built for every change instead of editing the old one, so the nodes
            // of the previous frame are dropped together with their labels.
            m_model = new DefaultTreeModel(root);

            List variables = frame.visibleVariables();
            Iterator i = variables.iterator();
            while (i.hasNext()) {
                LocalVariable var = (LocalVariable) i.next();
                // Each VariableNode builds its label and all of its descendant nodes right away,
                // so a large array or a deep object graph is walked in full here.
                Value value = frame.getValue(var);

                VariableNode child = new VariableNode(var, value);
                root.add(child);
            }
        } catch (AbsentInformationException aie) {
            // Try to recreate the model with the message in the root
            // node.
            VariableNode root = new VariableNode(
                    "No debugging info. Try compiling with -g option");
            m_model = new DefaultTreeModel(root);
        }
        // Runs after both the normal path and the no-debug-info path, so the tree shows whichever
        // model was built last.
        m_tree.setModel(m_model);
    }

    public void mouseClicked(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Both press and release go to showPopup, which filters on isPopupTrigger itself.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    /**
     * Selects the row under the mouse and shows the popup menu if requested.
     */
    public void mouseReleased(MouseEvent e) {
        // Selecting the row first makes a right click act on the row under the pointer rather than
        // on the earlier selection.
        int row = m_tree.getRowForLocation(e.getX(), e.getY());
        m_tree.setSelectionRow(row);
        showPopup(e);
    }

    private void showPopup(MouseEvent event) {

        // Popups are checked on both press and release, since platforms differ in which one
        // triggers them.
        if (!event.isPopupTrigger()) {
            return;
        }

        // The menu is created once, on first use, and reused afterwards; it holds only the
        // type-name toggle.
        if (m_popup == null) {
            m_popup = new JPopupMenu();
            m_popup.add(m_showTypesAction);
        }

        // Shown at the click point, in the tree's coordinates.
        m_popup.show(m_tree, event.getX(), event.getY());
    }

    /**
     * Sets the showType attribute of the VariablesView class
     * 
     * @param showType
     *            The new showType value
     */
    public static void setShowType(boolean showType) {
        m_showType = showType;
    }

    /**
     * Gets the showType attribute of the VariablesView class
     * 
     * @return The showType value
     */
    public static boolean getShowType() {
        return m_showType;
    }

    /**
     * Sets the showStatics attribute of the VariablesView class
     * 
     * @param showStatics
     *            The new showStatics value
     */
    public static void setShowStatics(boolean showStatics) {
        m_showStatics = showStatics;
    }

    /**
     * Gets the showStatics attribute of the VariablesView class
     * 
     * @return The showStatics value
     */
    public static boolean getShowStatics() {
        return m_showStatics;
    }

    /**
     * Toggles the display of type names and refreshes the tree.
     */
    class ShowTypesAction extends AbstractSelverixAction {
        public void init() {
            setName("Show Type Names");
            setToolTipText("Toggles the visibility of the fully qualified type names for each variable.");
            setIcon("com/selverix/framework/gui/resources/about.gif");
        }

        public void actionPerformed(ActionEvent event) {
            // Label text is fixed when a node is built, so changing the flag alone changes nothing
            // on screen; replaying the last event rebuilds every node with the new setting.
            setShowType(!getShowType());
            if (m_lastFrameEvent != null) {
                currentFrameChanged(m_lastFrameEvent);
            }

            // The menu text names the next action: after types are turned on it reads Hide Type
            // Names.
            if (getShowType()) {
                setName("Hide Type Names");
            } else {
                setName("Show Type Names");
            }
        }
    }

    /**
     * Toggles the display of static fields and refreshes the tree.
     */
    class ShowStaticsAction extends AbstractSelverixAction {
        public void init() {
            setName("Show Static Variables");
            setToolTipText("Shows static variables.");
            setIcon("com/selverix/framework/gui/resources/about.gif");
        }

        public void actionPerformed(ActionEvent event) {
            // Uses the same replay as the type toggle, so objects are expanded again with or
            // without their static fields.
            setShowStatics(!getShowStatics());
            if (m_lastFrameEvent != null) {
                currentFrameChanged(m_lastFrameEvent);
            }
        }
    }

    /**
     * Tree node for a local variable, field or array element and its value.
     */
    static class VariableNode extends DefaultMutableTreeNode {

        /**
         * Objects whose fields are being built on the current path, so a cycle is not expanded
         * again.
         */
        private static final Set m_expanding = new HashSet();

        /**
         * Text returned by toString. If it is set before init, as with an array index like [2],
         * getVariableName keeps it instead of using the field or variable name.
         */
        private String m_name;
        private LocalVariable m_var;
        /**
         * Array element nodes carry their array's field, so the renderer gives them the same
         * access icon as the array.
         */
        private Field m_field;
        private Value m_value;

        /**
         * Text-only node for the root or a message; it has no value, so no children are built.
         */
        public VariableNode(String name) {
            m_name = name;
        }

        public VariableNode(LocalVariable var, Value value) {
            m_var = var;
            m_value = value;
            init();
        }

        public VariableNode(String name, Field field, Value value) {
            m_name = name;
            m_field = field;
            m_value = value;
            init();
        }

        public VariableNode(Field field, Value value) {
            m_field = field;
            m_value = value;
            init();
        }

        /**
         * Dispatches on the JDI value kind; a null Value, which JDI uses for a null reference,
         * falls into the last branch.
         */
        private void init() {
            if (m_value instanceof PrimitiveValue) {
                buildPrimitiveValue((PrimitiveValue) m_value);
            } else if (m_value instanceof ObjectReference) {
                buildObjectValue((ObjectReference) m_value);
            } else {
                // Only a local variable can supply a type here. For a null field or element the
                // type stays null and getVariableName adds no type prefix, giving labels such as
                // next = null.
                Type type = null;

                try {
                    if (m_var != null) {
                        type = m_var.type();
                    }
                } catch (ClassNotLoadedException cnle) {
                    // Getting the declared type fails when its class is not loaded yet; the label
                    // is then built without a type name.
                    cnle.printStackTrace();
                }

                m_name = getVariableName(type) + " = null";
            }
        }

        private void buildPrimitiveValue(PrimitiveValue value) {
            // With types shown, a local int count holding 5 is labeled int count = 5; with types
            // hidden it reads count = 5.
            Type type = value.type();
            String valueString = value.toString();
            String name = getVariableName(type);
            m_name = name + " = " + valueString;

        }

        /**
         * Builds the label for an object value and adds child nodes for its
         * array elements or fields.
         */
        private void buildObjectValue(ObjectReference value) {
            Type type = value.type();

            // Only strings keep the JDI toString text; every other object is labeled by its
            // runtime class name.
            String valueString = value.toString();

            if (!(value instanceof StringReference)) {
                valueString = value.referenceType().name();
            }

            if (value instanceof ArrayReference) {
                ArrayReference arrayRef = (ArrayReference) value;
                int count = arrayRef.length();
                for (int x = 0; x < count; x++) {

                    // Each element becomes a child named by its index, which getVariableName
                    // keeps, so element 0 holding 7 reads [0] = 7; elements that are objects
                    // recurse through this same method.
                    VariableNode child = new VariableNode("[" + x + "]", m_field,
                            arrayRef.getValue(x));
                    add(child);
                }
                String name = null;
                // Cuts the class name after its first bracket: int[] gives int[, which is
                // completed with the length below, so a three-element array reads int[3].
                String newValue = valueString.substring(0, valueString
                        .indexOf("[") + 1);

                // With types shown the declared type is prefixed as well, giving for example int[]
                // int[3].
                if (getShowType()) {
                    name = type.name() + " " + newValue;
                } else {
                    name = newValue;
                }

                valueString = name + String.valueOf(count) + "]";

            } else if (m_expanding.add(value)) {
                try {
                    ReferenceType referenceType = value.referenceType();
                    // allFields includes inherited fields, and getValues fetches all of their
                    // values from the target VM in one call.
                    List fields = referenceType.allFields();
                    Map values = value.getValues(fields);
                    Iterator i = values.keySet().iterator();
                    while (i.hasNext()) {
                        Field field = (Field) i.next();

                        // Static fields are dropped unless the shared showStatics flag is on.
                        if (field.isStatic()) {
                            if (!getShowStatics()) {
                                continue;
                            }
                        }
                        Value v = (Value) values.get(field);
                        VariableNode child = new VariableNode(field, v);
                        add(child);
                    }
                } finally {
                    // Removed in finally, so the object can be expanded again at other, non-cyclic
                    // places in the tree, and so an exception from the VM does not leave it
                    // marked.
                    m_expanding.remove(value);
                }
            }

            // add the hashCode as the id

            String name = getVariableName(type);
            // The reference's hashCode is appended as an id, which tells apart objects of the same
            // class that would otherwise have identical labels.
            m_name = name + " = " + valueString + " (id=" + value.hashCode()
                    + ")";
        }

        /**
         * Returns an existing label unchanged, or else the field name or the variable name. The
         * type name and a space go in front only when a type is known and types are shown. If none
         * of these names is set, it returns null.
         */
        private String getVariableName(Type type) {
            String name = null;
            String typeName = "";

            if (type != null) {
                if (getShowType()) {
                    typeName = type.name() + " ";
                }
            }

            if (m_name != null) {
                name = m_name;
            } else if (m_field != null) {
                name = typeName + m_field.name();
            } else if (m_var != null) {
                name = typeName + m_var.name();
            }
            return name;
        }

        /**
         * JTree's default renderer displays this text.
         */
        public String toString() {
            return m_name;
        }

        /**
         * Gets the field attribute of the VariableNode object
         * 
         * @return The field value
         */
        public Field getField() {
            // Read by the renderer to choose the access icon.
            return m_field;
        }

        /**
         * Gets the value attribute of the VariableNode object
         * 
         * @return The value value
         */
        public Value getValue() {
            return m_value;
        }
    }

    /**
     * Renders variable nodes with an icon for their access level.
     */
    static class VariableTreeRenderer extends DefaultTreeCellRenderer {

        /**
         * Keys of the icon map; each key put into the map also names its .gif file.
         */
        public static final String PRIVATE = "private";
        public static final String PROTECTED = "protected";
        public static final String PACKAGE = "pkg";
        public static final String PUBLIC = "public";
        public static final String LOCAL = "local";
        public static final String STATIC = "static";
        public static final String FINAL = "final";

        /**
         * Filled once when the class loads, in the static block below, and only read afterwards.
         */
        private static Map m_map = new HashMap();
        private static Icon m_staticIcon;
        private static Icon m_finalIcon;

        // initialize the map for the icons
        static {
            m_map.put(PRIVATE, newIcon(PRIVATE));
            m_map.put(PROTECTED, newIcon(PROTECTED));
            m_map.put(PACKAGE, newIcon(PACKAGE));
            m_map.put(PUBLIC, newIcon(PUBLIC));
            m_map.put(LOCAL, newIcon(LOCAL));
        }

        public VariableTreeRenderer() {
        }

        /**
         * Loads the named icon from the debugger resources.
         */
        private static Icon newIcon(String name) {
            // Resolved inside the debugger resources folder, so the PRIVATE key loads private.gif.
            Image image = IconFactory.getDefault().loadImage(
                    "com/selverix/framework/gui/debugger/resources/" + name
                            + ".gif");
            return new ImageIcon(image);
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // The default renderer supplies the text, colors and selection look; only the icon is
            // replaced.
            Component c = super.getTreeCellRendererComponent(tree, value, sel,
                    expanded, leaf, row, hasFocus);
            JLabel label = (JLabel) c;
            Icon icon = null;

            if (value instanceof VariableNode) {
                VariableNode node = (VariableNode) value;
                String type = getTypeFromNode(node);

                if (type != null) {
                    icon = (Icon) m_map.get(type);
                }
            }

            // Always overwrites the default folder or leaf icon, with null for any node that is
            // not a VariableNode.
            label.setIcon(icon);
            return c;
        }

        /**
         * Returns the icon key for the node: the field's access level, or
         * local when the node has no field.
         */
        private String getTypeFromNode(VariableNode node) {
            // Nodes without a field, including local variables and the root, keep the local icon,
            // as does a field that matches none of the checks.
            String type = null;
            type = LOCAL;

            if (node.getField() != null) {
                Field field = node.getField();
                if (field.isPublic()) {
                    type = PUBLIC;
                } else if (field.isProtected()) {
                    type = PROTECTED;
                } else if (field.isPackagePrivate()) {
                    type = PACKAGE;
                } else if (field.isPrivate()) {
                    type = PRIVATE;
                }
            }

            return type;
        }
    }
}
