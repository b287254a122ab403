package com.selverix.d2e.transform.component.meta.generator;

/**
 * Shared context passed from MetaGenerator to its pages.
 */

public class MetaContext {
}
