/*
 * Declares an empty public class in the load runner package, with no fields or methods.
 */
package com.selverix.d2e.loadrunner;

public class LoadRunnerPlaceholder
{

}
