package com.selverix.d2e.transform.component.afp.parser.resgroup;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 ** Stores a resource found in the resource stack together with the name of the resource group
 ** containing it and the level of the resource stack where it was found.
 **/
public class ResourceInfo {

  /**
   ** Debug facility
   **/
  private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.resgroup.resourceInfo");

  /**
   ** Stored resource object.
   **/
  private Object resource;

  /**
   ** Name of resource group where resource is contained.
   **/
  private String groupName;

  /**
   ** Level of resource stack, where the resource was found.
   **/
  private int stackLevel;

  //==========================
  // Constructors
  //==========================

  /**
   ** Constructor.
   **
   ** @param          resource            Resource object.
   ** @param          groupName           Name of the resource group containing the resource.
   ** @param          stackLevel          Level of resource stack, where the resource was found.
   **/
  public ResourceInfo(Object resource, String groupName, int stackLevel) {
    // Holds the values as given, with no checks. groupName comes from the group's reader name.
    final DebugContext              dc = debugContext  ;
    dc.entry                          (            );

    this.resource   = resource  ;
    this.groupName  = groupName ;
    this.stackLevel = stackLevel;

    dc.exit                           (            );
    return                                         ;
  }

  //==========================
  // Methods
  //==========================

  /**
   ** Getter for property resource.
   **
   ** @return      Resource Object.
   **/
  public Object getResource () {
    return                  ( this.resource   );
  }

  /**
   ** Get The name of the resource group that contains this resource.
   **
   ** @return      Group name, <code>null</code> if not set
   **/
  public String getGroupName() {
    return                  ( this.groupName  );
  }

  /**
   ** Getter for property stackLevel.
   **
   ** @return      StackLevel.
   **/
  public int getStackLevel() {
    return                  ( this.stackLevel );
  }
}
