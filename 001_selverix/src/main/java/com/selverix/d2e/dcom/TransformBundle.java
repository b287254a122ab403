/*
 * Carries a byte array together with an ordered list of XftEvent transforms, filled through
 * addTransform and read back in insertion order.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.transform.common.pagefilter.XftEvent;

import java.util.Vector;

public class TransformBundle {
  private byte[] data;
  private Vector transforms;
  private int extraCount;



  public TransformBundle() {
    transforms = new Vector();
  }

  public void addTransform(XftEvent transform) {
    transforms.addElement(transform);
  }

  /**
   * Builds a new array on each call, so changing it does not affect the bundle.
   */
  public XftEvent[] getTransforms() {
    XftEvent[] events = new XftEvent[transforms.size()];
    for (int i=0; i<transforms.size(); i++){
      events[i] = (XftEvent)transforms.elementAt(i);
    }    
    return events;
  }

  public byte[] getData() {
    return data;
  }

  /**
   * Stores the caller's array reference as is, without copying it.
   */
  public void setData(byte[] data) {
    this.data = data;
  }

  public int getTransformCount() {
    return transforms.size();
  }
}
