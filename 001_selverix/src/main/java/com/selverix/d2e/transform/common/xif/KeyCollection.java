package com.selverix.d2e.transform.common.xif;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class implements a set of barcode keys.
 */
public class KeyCollection implements Cloneable {


    /**
     * <p> private class which represents an individual barcode key.</p>
     */
    private class Key {

        String cacheName = "";
        int dimensionA = 0;
        int dimensionB = 0;
        double scaleX = 0.0;
        double scaleY = 0.0;
        short style = 0;

        /**
         * <p> Construct a barcode key from a barcode object.</p>
         */
        public Key(BarcodeObject po) {
            // A barcode object with no form element throws a NullPointerException here.
            cacheName = po.getForm().getCacheName();
            dimensionA = po.getWidth();
            dimensionB = po.getHeight();
            scaleX = po.getScaleX();
            scaleY = po.getScaleY();
            style = po.getRotation();
        }

        /**
         * <p> Test for equality with another object.</p>
         */
        public boolean equals(Object o) {
            // Any object that is not a Key throws a ClassCastException, and null throws a
            // NullPointerException.
            Key ko = (Key) o;
            if (ko.dimensionA != dimensionA) {
                return false;
            }
            if (ko.dimensionB != dimensionB) {
                return false;
            }
            if (ko.scaleX != scaleX) {
                return false;
            }
            if (ko.scaleY != scaleY) {
                return false;
            }
            if (ko.style != style) {
                return false;
            }
            // The reference check handles the case where both names are the same object or both
            // null; when only one name is null, the keys are not equal.
            if (cacheName != ko.cacheName) {
                return cacheName != null && cacheName.equals(ko.cacheName);
            }
            return true;
        }

        /**
         * <p> Return a hash code for this key.</p>
         */
        public int hashCode() {
            // The hash ignores cacheName and truncates the scales, so keys that differ only in
            // name or in fractional scale fall into the same bucket, as equals allows.
            return dimensionA + dimensionB + style + (int) scaleX + (int) scaleY;
        }

        /**
         * <p> Return a string representation of this key.</p>
         */
        public String toString() {
            return (new StringBuffer()).append(cacheName).append("-").append(
                    dimensionA).append("-").append(dimensionB).append("-").append(
                    style).append("-").append(scaleX).append("-").append(
                    scaleY).toString();
        }
    }

    /**
     * Only the map keys are used, with null values, so adding an equal key twice keeps a single
     * entry.
     */
    private HashMap keys = new HashMap();
    private int sequence = 0;
    private int primary = 0;
    private int secondary = 0;

    /**
     * Initialize a new instance of KeyCollection.
     */
    public KeyCollection() {
    }

    /**
     * Set the primary value.
     */
    public void setPrimary(int primary) {
        this.primary = primary;
    }

    /**
     * Set the secondary value.
     */
    public void setSecondary(int secondary) {
        this.secondary = secondary;
    }

    /**
     * Add a new key to the bag.
     */
    public void addKey(BarcodeObject po) {
        if (po != null) {
            keys.put(new Key(po), null);
        }
    }

    /**
     * <p> Return a copy of this object.</p>
     */
    public KeyCollection copy() {
        KeyCollection n = null;
        try {
            // The class implements Cloneable; the keys map is cloned as well, so later addKey
            // calls on either one do not affect the other.
            n = (KeyCollection) clone();
            n.keys = (HashMap) keys.clone();
        } catch (CloneNotSupportedException e) {
            n = null;
        }
        return n;
    }

    /**
     * <p> Evaluate ourselves for equality with another object.</p>
     */
    public boolean equals(Object o) {

        if (o instanceof KeyCollection) {
            if (((KeyCollection) o).primary != primary) {
                return false;
            }
            if (((KeyCollection) o).secondary != secondary) {
                return false;
            }
            // Two collections are equal only when primary, secondary and the set of keys all
            // match; the sequence counter is not compared.
            if (keys.keySet().equals(((KeyCollection) o).keys.keySet())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Create a hash code for ourselves.
     */
    public int hashCode() {
        // The size is used as the hash, which stays consistent with equals because equal key sets
        // have the same size.
        return keys.size();
    }

    /**
     * Return a string representation of a key set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator ki = keys.keySet().iterator();
        while (ki.hasNext()) {
            Key k = (Key) ki.next();
            sb.append(k.toString());
            // The separator also follows the last key.
            sb.append((" + "));
        }
        return sb.toString();
    }
}
