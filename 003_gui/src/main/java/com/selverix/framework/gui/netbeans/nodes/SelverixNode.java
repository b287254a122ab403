/*
 * Base node for the parameter tree. It holds the ParmHandler, IParmInfo and PropertyInfo that
 * subclasses set after construction, and it exposes the handler as the user object. Both icons
 * come from IconFactory, based on the handler and the property info. It also offers string helpers
 * for simple class names and capitalized accessor names.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class SelverixNode extends AbstractNode implements ISelverixNode {

    private ParmHandler m_parmHandler;

    private IParmInfo m_parmInfo;

    private PropertyInfo m_propertyInfo;

    public SelverixNode(Children children) {
        super(children);
    }

    public void setParmHandler(ParmHandler parmHandler) {
        m_parmHandler = parmHandler;
    }

    public ParmHandler getParmHandler() {
        return m_parmHandler;
    }

    public void setParmInfo(IParmInfo parmInfo) {
        m_parmInfo = parmInfo;
    }

    public IParmInfo getParminfo() {
        return m_parmInfo;
    }

    public void setPropertyInfo(PropertyInfo propertyInfo) {
        m_propertyInfo = propertyInfo;
    }

    public PropertyInfo getPropertyInfo() {
        return m_propertyInfo;
    }

    public String getClassName(Class cls) {
        return getClassName(cls.getName());
    }

    /**
     * Keeps the text after the last dot, e.g. "com.x.FooParm" gives "FooParm". With no dot,
     * lastIndexOf returns -1, so the whole string is returned.
     */
    public String getClassName(String fqn) {
        int begin = fqn.lastIndexOf(".") + 1;
        int end = fqn.length();
        return fqn.substring(begin, end);
    }

    /**
     * Upper-cases only the first character, e.g. "color" gives "Color". An empty string is
     * returned unchanged, and null throws.
     */
    public static String capitalize(String s) {
        if (s.length() == 0) {
            return s;
        }

        char[] chars = s.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);

    }

    public String getIconResource() {
        return null;
    }

    @Override
    public Image getIcon(int type) {
        // The requested icon type is ignored; the same image is returned for every size and for
        // the opened state.
        return IconFactory.getDefault().getIcon(getParmHandler(), getPropertyInfo());
    }

    @Override
    public Image getOpenedIcon(int type) {
        return IconFactory.getDefault().getIcon(getParmHandler(), getPropertyInfo());
    }

    @Override
    public Object getUserObject() {
        return getParmHandler();
    }

    public boolean isModified() {
        return false;
    }
}
