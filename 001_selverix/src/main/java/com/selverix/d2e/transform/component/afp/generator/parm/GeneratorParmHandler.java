/*
 * Declares nothing of its own and behaves exactly like InputResourcesParmHandler.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

public class GeneratorParmHandler extends InputResourcesParmHandler
{
}
