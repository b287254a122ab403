/*
 * Declares an empty public class with no fields or methods.
 */
package com.selverix.d2e.types;

public class ReservedType {

}
