package com.selverix.framework.gui.poe.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;

import java.beans.IntrospectionException;

/**
 * Makes the nodes of a parm tree. Type SWING gives the studio's Swing tree nodes, type NETBEANS
 * the nodes of the NetBeans explorer, whose factory is loaded by name so the studio does not need
 * the NetBeans node classes.
 */
public abstract class AbstractNodeFactory {

    public static final int SWING = 0;

    public static final int NETBEANS = 1;

    private static final String NETBEANS_FACTORY = "com.selverix.framework.gui.netbeans.nodes.NetBeansNodeFactory";

    /**
     * One cached factory per type, indexed by the type constant, so only SWING and NETBEANS are
     * valid; any other value throws ArrayIndexOutOfBoundsException.
     */
    private static AbstractNodeFactory[] m_factories = new AbstractNodeFactory[2];

    public static AbstractNodeFactory getFactory(int type) {
        // Each factory is created on its first request and reused afterwards.
        if (m_factories[type] == null) {
            if (type == NETBEANS) {
                try {
                    // Loaded by name, so the NetBeans classes are needed only once NETBEANS is
                    // requested; any failure, including a missing class, becomes an
                    // IllegalStateException.
                    m_factories[type] = (AbstractNodeFactory) Class.forName(NETBEANS_FACTORY).newInstance();
                } catch (Exception ex) {
                    throw new IllegalStateException("Can't create " + NETBEANS_FACTORY + ": " + ex);
                }
            } else {
                m_factories[type] = new SwingNodeFactory();
            }
        }
        return m_factories[type];
    }

    /**
     * The node of a property of the handler; for a list property its container node.
     */
    public abstract ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo) throws IntrospectionException;

    /**
     * The node of a property whose value is result.
     */
    public abstract ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result) throws IntrospectionException;

    /**
     * The node of element index of a list property, or with a negative index its container node.
     */
    public abstract ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result, int index) throws IntrospectionException;

    /**
     * Swing tree: a node for each parm object and each list of them; plain values are shown by
     * the property sheet and get no node.
     */
    static class SwingNodeFactory extends AbstractNodeFactory {

        public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo) {
            // Index -1 asks for the container node, not an element node.
            return newNode(parmHandler, propertyInfo, null, -1);
        }

        public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result) {
            return newNode(parmHandler, propertyInfo, result, -1);
        }

        public ISelverixNode newNode(ParmHandler parmHandler, PropertyInfo propertyInfo, Object result, int index) {
            // A parm object value always gets its own node, whatever the index; the property info
            // is kept so ParmNode shows the property name.
            if (result instanceof ParmHandler) {
                ParmNode node = new ParmNode((ParmHandler) result);
                node.setPropertyInfo(propertyInfo);
                return node;
            }
            // Only an object list requested as a whole gets a container node.
            if (propertyInfo.getMultiple() > 0 && index < 0
                && propertyInfo.getType() == PropertyInfo.TYPE_OBJECT) {
                return new ListNode(parmHandler, propertyInfo);
            }
            // Plain values and elements that are not parm objects get no node; callers skip null.
            return null;
        }
    }
}
