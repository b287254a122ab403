/*
 * Lazily created single instance that holds the registered editor descriptors and a map from each
 * open node to its editor. Descriptors come from the environment's component definitions through
 * reflection or from direct registration. openEditor finds a descriptor by file extension, builds
 * its editor through the node constructor, docks it and records it, so opening the same node again
 * only re-docks the existing editor. Closing only drops the map entry, and the unsaved list is
 * built from the open editors' modified flags.
 */
package com.selverix.framework.gui.editor;

import com.selverix.framework.gui.DockingManager;
import com.selverix.framework.gui.environment.EnvironmentManager;
import com.selverix.framework.gui.error.ErrorManager;
import com.selverix.framework.gui.tree.nodes.ISelverixNode;
import com.selverix.framework.system.parm.ComponentDefParm;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EditorManager {
  
  private static EditorManager m_instance;
  
  private Collection m_descriptors = new Vector();
  private Map m_openedMap = new HashMap();
  
  public static EditorManager getDefault() {
    
    if (m_instance == null) {
      
      m_instance = new EditorManager();
     
    }
    
    return m_instance;
    
  }
  
  private EditorManager() {
    
    
    
  }
  
  public void registerEditorByEnvironment() {
    
    
    // Iterates over a copy so that removing from m_descriptors does not upset the iterator; only
    // component-definition descriptors are dropped, so descriptors registered directly survive a
    // re-registration.
    Collection newCollection = new Vector(m_descriptors);
    
    Iterator i = newCollection.iterator();
    
    while (i.hasNext()) {
    	
    	Object o = i.next();
    	
    	if (o instanceof ComponentDefEditorDescriptor) {
    		
    		m_descriptors.remove(o);
    		
    	}
    	
    	
    }
    
    ComponentDefParm[] parms = EnvironmentManager.getDefault().getEnvironmentImpl().getAllComponentDefs();
    
    for (int x = 0; x < parms.length; x++) {
      
      registerDescriptorWithComponentDef(parms[x]);
      
    }
    
  }
  
  private void registerDescriptorWithComponentDef(ComponentDefParm parm) {
    
    // A blank descriptor class name is reported through the error manager and the component is
    // skipped.
    String className = parm.getEditorDescriptor();
    String name = parm.getName();
    
    if (className.trim().length() == 0) {
      
      String message = "No editor descriptor has been set for the\ncomponent " + name + ".";
      ErrorManager.getDefault().handleError(message, 4);
      return;
      
    }
    
    try {
      
      Class cls = Class.forName(className); 
      // The descriptor class needs a public constructor taking a ComponentDefParm. A missing
      // class, a missing constructor, a throwing constructor or a result that is not an
      // AbstractEditorDescriptor each go to the error manager, and nothing is registered.
      Constructor c = cls.getConstructor(new Class[] {ComponentDefParm.class});
      AbstractEditorDescriptor desc = (AbstractEditorDescriptor) c.newInstance(new Object[] {parm});
      registerEditorDescriptor(desc);
      
    } catch (NoSuchMethodException nsme) {
      
      ErrorManager.getDefault().handleError(nsme, "Editor class must be an instance of ComponentDefEditorDescriptor.");
      
    } catch (ClassNotFoundException cnfe) {
      
      String message = className + " could not be found for\nthe component " + name + ".";
      ErrorManager.getDefault().handleError(cnfe, message);
      
    } catch (Exception ex) {
      
      ErrorManager.getDefault().handleError(ex);
    }
    
  }
  
  public void registerEditorDescriptor(AbstractEditorDescriptor descriptor) {
    
    // Duplicates are not checked, so the same descriptor can be added twice.
    m_descriptors.add(descriptor);
    
  }
  
  public boolean hasEditor(String ext) {
    
    return findDescriptorByExt(ext) != null;
    
  }
  
  public AbstractEditorDescriptor findDescriptorByExt(String ext) {
    
    AbstractEditorDescriptor result = null;
    
    if (ext != null) {
      
      Iterator i = m_descriptors.iterator();
      
      while (i.hasNext()) {
        
        AbstractEditorDescriptor desc = (AbstractEditorDescriptor) i.next();
        String[] exts = desc.getExtensions();
        
        // The break leaves only the inner loop, so the scan goes on through later descriptors and
        // the last one listing the extension wins; e.g. two descriptors that both list "xml" give
        // the second. A null ext gives null.
        for (int x = 0; x < exts.length; x++) {
          
          if (ext.equalsIgnoreCase(exts[x])) {
            
            result = desc;
            break;
            
          }
          
        }
        
      }
      
    }
    
    return result;
    
  }
  
  public Class findEditorByExt(String ext) {
    
    Class result = null;
    AbstractEditorDescriptor desc = findDescriptorByExt(ext);
    
    if (desc != null) {
      
      result = desc.getEditorClass();
      
    }
    
    return result;
    
  }
  
  public AbstractSelverixEditor openEditor(String ext, ISelverixNode node) {
    
    // Nodes are HashMap keys, so the lookup relies on the node's equals and hashCode.
    AbstractSelverixEditor editor = (AbstractSelverixEditor) m_openedMap.get(node);
    
    if (editor == null) {
      
      // With no matching descriptor cls is null, and the resulting exception is printed. On any
      // exception the editor is not recorded, and null comes back only if the failure happened
      // before construction finished.
      Class cls = findEditorByExt(ext); 
     
      try {

        Constructor c = cls.getConstructor(new Class[] {ISelverixNode.class});
        editor = (AbstractSelverixEditor) c.newInstance(new Object[] {node});

        DockingManager.getDefault().dockInto(editor, "editor");

        // postInit runs after docking and before the editor is recorded.
        editor.postInit();
        
        m_openedMap.put(node, editor);
        
      } catch (Exception ex) {
      
      	ex.printStackTrace();
      	
      }
      
    } else {
      
      DockingManager.getDefault().dockInto(editor, "editor");
      
    }
    
    return editor;
    
  }
  
  public void closeEditor(AbstractSelverixEditor editor) {
  	
  	ISelverixNode node = null;
  	
  	// Linear search by identity over the entries; an editor that is not in the map is ignored.
  	Iterator i = m_openedMap.entrySet().iterator();
  	
  	while (i.hasNext()) {
  		
  		Map.Entry entry = (Map.Entry) i.next();
  		
  		if (entry.getValue() == editor) {
  			
  			node = (ISelverixNode) entry.getKey();
  			
  			closeEditor(node);
  			break;
  			
  		}
  		
  	}
  	
  }

  public void closeEditor(ISelverixNode node) {
    
    m_openedMap.remove(node);
    
  }
  
  public Collection getOpenedEditors() {
	  
	// Each call returns a new Vector of the map's values, so callers can change it without
	// touching the map; order follows HashMap iteration.
	Collection editors = new Vector();
    
    Iterator i = m_openedMap.keySet().iterator();
    
    while (i.hasNext()) {
      
      AbstractSelverixEditor editor = (AbstractSelverixEditor) m_openedMap.get(i.next());
      
      editors.add(editor);
      
    }	  
	  
    return editors; 
	  
  }
  
  public AbstractSelverixEditor getOpenedEditor(ISelverixNode node) {
    
    AbstractSelverixEditor result = (AbstractSelverixEditor) m_openedMap.get(node);
    
    return result;
    
  }
  
  public Collection getUnsavedEditors() {
  	
  	Collection result = new Vector();
  	
    Collection editors = getOpenedEditors();
    
    Iterator i = editors.iterator();
    
    while (i.hasNext()) {
      
      AbstractSelverixEditor editor = (AbstractSelverixEditor) i.next();
      
      if (editor.isModified()) {
      	
      	result.add(editor);
      	
      }
      
    }
    
    return result;
    
  }
  
  public AbstractEditorDescriptor[] getEditorDescriptors() {
    
  	AbstractEditorDescriptor[] result = new AbstractEditorDescriptor[m_descriptors.size()];
  	result = (AbstractEditorDescriptor[]) m_descriptors.toArray(result);
  	
  	return result;
  }

}
