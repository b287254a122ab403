package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * A named list of PageSegmentRenderer items that can be rendered together,
 * in order, into a flat XifPage.
 */
public class DrawItemVector implements Serializable {
  private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.DrawItemVector.convertAllToXif");
  /**
   * Items keep insertion order; addItem and appendItem both append to the end.
   */
  private Vector items;
  private String name = "DrawItemVector";

  public DrawItemVector() {
    items = new Vector();
  }

  public DrawItemVector(int size) {
    items = new Vector(size);
  }

  public DrawItemVector(String itemName) {
    items = new Vector();
    name = itemName;
  }

  public DrawItemVector(int size, String itemName) {
    items = new Vector(size);
    name = itemName;
  }

  public void setName(String itemName) {
    name = itemName;
  }

  public String getName() {
    return name;
  }

  public void addItem(PageSegmentRenderer itemIn) {
    items.add(itemIn);
  }

  public void appendItem(PageSegmentRenderer itemIn) {
    items.addElement(itemIn);
  }

  public void addAllItems(Collection allItems) {
    items.addAll(allItems);
  }

  /**
   * Renders each contained item, in order, into the given XifPage.
   *
   * @param renderToPageIn
   *          XifPage to render to
   * @param pageState
   *          page state passed to each item
   * @param scratchBuffer
   *          scratch buffer passed to each item
   */
  public void convertToXif(XifPage renderToPageIn, PageState pageState,
      ScratchBuffer scratchBuffer) {
    debugContext.entry();
    // Guarded at level 5 but logged at level 9, so the message shows only when both levels are
    // enabled.
    if (debugContext.isEnabled(5)) {
      debugContext.log(9,
          "Converting {0} to XifPage {1}",
          new Object[]{this.toString(), renderToPageIn.toString()});
    }
    // The count is taken once before the loop, so items added during rendering are not rendered in
    // this pass.
    int itemsCount = items.size();
    for (int i = 0; i < itemsCount; i++) {
      ((PageSegmentRenderer) items.get(i)).render(renderToPageIn, pageState,
          scratchBuffer);
    }
    debugContext.exit();
  }

  public int getItemCount() {
    return items.size();
  }

  /**
   * Yields the name and current count, e.g. "DrawItemVector(count=3)" for the default name with
   * three items.
   */
  public String toString() {
    return name + "(count=" + items.size() + ")";
  }
}
