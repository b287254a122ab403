/*
 * Gives the page viewer a generator options type of its own, with nothing added to
 * TiffWriterParmHandler.
 */
package com.selverix.d2e.dcom;

public class GeneratorOptions extends TiffWriterParmHandler {
}
