package com.selverix.d2e.types;

/**
 * An entry of a data directory read from an input file, such as a TIFF IFD entry.
 */
public interface DataEntry {
}
