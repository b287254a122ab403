package com.selverix.d2e.transform.common.xif;

/**
 * <code>layerOrder</code> Enumeration of layer orders.
 */
public class LayerOrder {

    /**
     * The numbers 1 to 4 are only ever shown through toString; there is no getter for them.
     */
    private int value;
    private String label;

  /**
   * <code>layerOrder:normal</code> Normal layer order
   */
  public static final LayerOrder NORMAL = new LayerOrder(1, "NORMAL");

  /**
   * <code>layerOrder:front</code> Front layer order
   */
  public static final LayerOrder FRONT = new LayerOrder(2, "FRONT");

  /**
   * <code>layerOrder:back</code> Back layer order
   */
  public static final LayerOrder BACK = new LayerOrder(3, "BACK");

  /**
   * <code>layerOrder:newBack</code> New back layer order
   */
  public static final LayerOrder NEW_BACK = new LayerOrder(4, "NEW_BACK");

    /**
     * <p>Construct a layer order with given numerical value and label.</p>
     */
    private LayerOrder(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * <p>Return a string representation of this layer order.</p>
     */
    public String toString() {
        return new StringBuffer().append(label).append("#").append(value).
                toString();
    }
}
