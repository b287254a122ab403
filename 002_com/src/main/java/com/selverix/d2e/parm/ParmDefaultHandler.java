/*
 * Declares an empty class with no fields or methods.
 */
package com.selverix.d2e.parm;

public class ParmDefaultHandler {
}
