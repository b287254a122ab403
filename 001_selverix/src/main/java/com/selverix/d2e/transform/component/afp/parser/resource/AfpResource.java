package com.selverix.d2e.transform.component.afp.parser.resource;

import com.selverix.d2e.transform.component.afp.parser.AfpParser;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceStack;
import com.selverix.d2e.transform.component.afp.parser.resgroup.ResourceInfo;

/**
 * Abstract class for an AfpResource
 */
public abstract class AfpResource {

  /**
   * index runs 0 to 8 across the nine instances; code is the value matched against resource stack
   * entries.
   */
  static public class ResourceType {
    public final String name;
    public final int index;
    public final int code;

    /** Only the nine enumerated ResourceTypes should be allowed */
    private ResourceType(String name, int index, int code) {
      this.name = name;
      this.index = index;
      this.code = code;
    }

    public String toString() {
      return "Afp Resource Type " + name;
    }
  }

  public static ResourceType fontType      = new ResourceType("Font"     , 0, 0x00);
  public static ResourceType overlayType   = new ResourceType("Overlay"  , 1, 0xFC);
  public static ResourceType pagesegType   = new ResourceType("Pageseg"  , 2, 0xFB);
  public static ResourceType pagedefType   = new ResourceType("Pagedef"  , 3, 0xFD);
  public static ResourceType formdefType   = new ResourceType("Formdef"  , 4, 0xFE);
  public static ResourceType charsetType   = new ResourceType("Charset"  , 5, 0x40);
  public static ResourceType codepageType  = new ResourceType("Codepage" , 6, 0x41);
  public static ResourceType codedFontType = new ResourceType("CodedFont", 7, 0x42);
  public static ResourceType xifFormType   = new ResourceType("XifForm"  , 8, 0xF0);

  private int minValue = 0;
  private int maxValue = 0;
  private int count    = 0;
  protected String name;
  protected String resolvedName;

  protected final ResourceType type;
  protected final AfpParser context;
  private String description = "";

  protected boolean failed = false;
  protected boolean loaded = false;

  public String getResolvedName() {
    return resolvedName;
  }

  AfpResource(ResourceType type, String name, AfpParser context) {
    super();

    this.type = type;
    this.name = name;
    this.context = context;

    // Resolve the name from an incoming parm.
    // Fonts have names that can vary and so are not "resolved".
    // The value of the name read from the stream is used.
    if ((type == fontType) && (name.length() != 0)) {
      this.resolvedName = name;
    }
    else {
      this.resolvedName = this.context.resolveName(this.name);
    }
  }

  public void recordValue(int stmtKey) {
    // Zero means no value yet, so a stmtKey of 0 never becomes the minimum and a later nonzero key
    // replaces it.
    if (minValue == 0) {
      minValue = stmtKey;
    }
    else {
      minValue = Math.min(stmtKey, minValue);
    }
    // maxValue starts at 0, so negative keys never raise it.
    maxValue = Math.max(stmtKey, maxValue);
    count++;
  }

  /** Ensures the resource is loaded. */
  public abstract void ensureLoaded(ResourceStack resourceStack);

  /**
   * Sets the description.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The description indicates where the resource came from.
   */
  public String getDescription() {
    return description;
  }

  public ResourceType getType() {
    return type;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public int getCount() {
    return count;
  }

  public String getName() {
    return name;
  }

  public boolean isFailed() {
    return failed;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Loads an object from the resource stack.
   */
  protected Object loadFromResGroup(ResourceStack resourceStack) {

    // See if the Object is in the resource stack.
    ResourceInfo resource = resourceStack.findResource(type.code, name);
    if (resource != null) {
      Object obj = resource.getResource();
      // A found entry counts as loaded even with a null object; failed then records that.
      loaded = true;
      setDescription("resGroup-" + resource.getGroupName() + "(" + resource.getStackLevel() + ")");
      failed = (obj == null);
      return obj;
    }
    else {
      // Not in the resource stack.
      return null;
    }
  }

}
