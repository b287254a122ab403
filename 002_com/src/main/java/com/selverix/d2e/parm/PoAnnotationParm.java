/*
 * Declares no members and inherits all behaviour from PoAnnotationParmHandler unchanged.
 */
package com.selverix.d2e.parm;

public class PoAnnotationParm extends PoAnnotationParmHandler
{
}
