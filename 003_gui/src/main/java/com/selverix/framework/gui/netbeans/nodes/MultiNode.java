/*
 * Shows a property that holds several values as a tree node whose children are built by
 * MultiNodeChildren from the property's handler and info. The node is named after the property.
 * Its tooltip describes it as a list or a table according to the multiplicity, and its menu offers
 * add and remove actions. One properties image, loaded once when the class is initialized, serves
 * every icon state.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Image;

import javax.swing.Action;

import org.openide.nodes.Children;
import org.openide.util.actions.SystemAction;

public class MultiNode extends SelverixNode {
    private static Image image = IconFactory.getDefault().loadImage("com/selverix/framework/gui/poe/resources/properties.gif");

    public MultiNode(Object property) {
        // Starts with an empty Children.Array. The two-argument constructor replaces it with
        // MultiNodeChildren once the handler and info are set.
        super(new Children.Array());
    }
    
    public MultiNode(ParmHandler parmHandler, PropertyInfo info) {
        // Delegates to the single-argument constructor for the empty children. The name,
        // description and real children all need the property info, so they are set only after
        // setPropertyInfo.
        this(parmHandler);
        setParmHandler(parmHandler);
        setParmInfo(null);
        setPropertyInfo(info);
        setName(getPropertyInfo().getName());
        createDescription();
        setChildren(new MultiNodeChildren(getParmHandler(), getPropertyInfo()));
    }

    protected void createDescription() {
      	// Create our "Vector of ..." type description
        String multi = null;
        String propertyName = getPropertyInfo().getName();
        int multiplicity = getPropertyInfo().getMultiple();
        // For a property named items, multiplicity 1 yields "A vector of items" and 2 yields "A
        // items table". Any other value throws, which aborts construction of the node.
        switch (multiplicity) {
        // List
   			case 1:
    			multi = new StringBuffer().append("A vector of ").append(propertyName).toString();
    			break;
        // Table
    		case 2:
    			multi = new StringBuffer().append("A ").append(propertyName).append(" table").toString();
	    	   	break;
    		default:
    			throw new RuntimeException(new StringBuffer().append("Case not found for multiplicty ").append(multiplicity).toString());
      	}

      	setShortDescription(multi);
   	}
   
   	public Action[] getActions(boolean context) {
      	// Add and remove are offered whatever the context flag is. Their classes are loaded by
      	// name on first use and cached.
      	return new Action[] { 
      		(Action)SystemAction.get(addActionClass == null ?
        		(addActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.AddAction")) : addActionClass),
         	(Action)SystemAction.get(removeActionClass == null ?
            	(removeActionClass = loadClass("com.selverix.framework.gui.netbeans.actions.RemoveAction")) : removeActionClass),
      	};
	}

	public Image getIcon(int type) {
    	return image;
    }    

	public Image getOpenedIcon(int type) {
		return image;
	}
	
	static Class addActionClass;
	static Class removeActionClass;

    static Class loadClass(String className) {
    	Class tryToGetClass = null;
      	
    	try {
    		tryToGetClass = Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    	}
    	
      	return tryToGetClass;
    }
}
