/*
 * Declares an empty class with no members.
 */
package com.selverix.d2e.transform.common;

public class PlaceholderTransform
{
}
