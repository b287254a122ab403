/*
 * Declares an empty public class with no fields or behavior.
 */
package com.selverix.d2e.inputmonitors;

public class DefaultInputConfig {

}
