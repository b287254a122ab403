package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Stack;

/**
 ** Implements a stack of resource groups together with their stack levels. Resources are
 ** looked up from the top of the stack, so the resource group pushed last takes precedence.
 **/
public class ResourceStack {

  /**
   ** Stack level 0
   **/
  public static final int TYPE_0 = 0;

  /**
   ** Stack level 1
   **/
  public static final int TYPE_1 = 1;

  /**
   ** Stack level 2
   **/
  public static final int TYPE_2 = 2;

  /**
   ** Stack level 3
   **/
  public static final int TYPE_3 = 3;

  /**
   ** Debug facility
   **/
  
  private static final DebugContext debugStack      = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resStack");
  private static final DebugContext debugPush       = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resStack.push");
  private static final DebugContext debugPop        = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resStack.pop");
  private static final DebugContext debugFindResource= Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resStack.findResource");
  private static final DebugContext debugClone      = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resStack.clone");

  //==========================
  // Fields
  //==========================

  /**
   ** Stack for storing resource groups.
   **/
  private Stack entries;

  /**
   ** Stack for storing stack levels.
   **/
  private Stack levels;

  //==========================
  // Constructors
  //==========================

  /**
   ** Constructor.
   **/
  public ResourceStack() {
    final DebugContext              dc = debugStack;
    dc.entry                          (            );

    this.entries = new Stack        (            );
    this.levels  = new Stack        (            );

    dc.exit                           (            );
    return                                         ;
  }

  //==========================
  // Methods
  //==========================

  /**
   ** push - Adds a resource group to the top of the stack.
   **
   ** @param  resGroup        Resource group.
   ** @param  level           Level of <code>ResourceStack</code>.
   **/
  public void push(ResourceGroup resGroup, int level) {
    final DebugContext              dc = debugPush;
    dc.entry                          (            );

    // Both stacks are pushed and popped together, so index i in entries always pairs with index i
    // in levels.
    entries .push(resGroup);
    levels  .push(new Integer(level));

    dc.exit                           (            );
    return                                         ;
  }

  /**
   ** pop - Removes the resource group at the top of the stack.
   **
   ** @return      The resource group removed from the top of the stack, <code>null</code> if the stack is empty.
   **/
  public ResourceGroup pop() {
    final DebugContext              dc = debugPop;
    dc.entry                          (            );

    ResourceGroup result = null;
    // On an empty stack this returns null and leaves both stacks unchanged.
    if (entries.empty() != true) {
      result = (ResourceGroup)entries.pop();
      levels.pop();
    }

    dc.exit                           (            );
    return result;
  }

  /**
   ** findResource - Find a resource in the resource stack.
   **
   ** @param  type            Type of the resource.
   ** @param  name            Name of the resource.
   **
   ** @return      The resource information with the highest precedence.
   **/
  public ResourceInfo findResource(int type, String name) {
    // Scans from the top down and stops at the first group holding the resource. A group pushed
    // later therefore hides a same-named resource in an earlier one. Returns null if no group
    // holds it.
    final DebugContext              dc = debugFindResource;
    dc.entry                          (            );

    ResourceInfo result = null;

    Object resource = null;
    if (! entries.empty()) {
      //
      // Go through the stack from the top
      //
      for (int i = entries.size()-1; i >= 0; i--) {
        ResourceGroup resGrp = (ResourceGroup)entries.elementAt(i);
        resource = resGrp.getObject(type,name);
        if (resource != null) {
          // The level comes from the same index as the group, which relies on the paired stacks.
          Integer stackLevel = (Integer)(levels.elementAt(i));
          result = new ResourceInfo(resource, resGrp.getReader().getName(), stackLevel.intValue());
          break;
        }
      }
    }

    // Checks the last lookup result. When the stack is empty or nothing matched, this stays null
    // and the log reads "not found".
    String notFoundText = resource == null ? " not" : "" ;
    dc.log(5,"resource type={0}, name={1}{2} found",new Object[]{Integer.toHexString(type),name,notFoundText});
    dc.exit                           (            );
    return result;
  }

  /**
   ** Returns a clone of this object. Each element in the stack is not cloned, so there are two
   ** stacks with elements pointing at the same instances.
   **
   ** @return      Clone of object.
   **/
  public Object clone() {
    final DebugContext              dc = debugClone    ;
    dc.entry                          (            );

    // Pushing bottom to top keeps the original order, so lookups on the clone give the same
    // precedence. The ResourceGroup instances are shared, not copied.
    ResourceStack resStkClone = new ResourceStack();
    for (int i = 0; i < entries.size(); i++) {
     Integer stackLevel = (Integer)(levels.elementAt(i));
     // The Integer is auto-unboxed to match push(ResourceGroup, int).
     resStkClone.push((ResourceGroup)entries.elementAt(i), stackLevel);
    }

    dc.exit                           (            );
    return                          ( resStkClone  );
  }
}
