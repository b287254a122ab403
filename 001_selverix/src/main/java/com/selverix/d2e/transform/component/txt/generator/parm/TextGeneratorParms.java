/*
 * Concrete TextGeneratorParmHandler that adds nothing; TextGenerator casts its handler to this
 * type.
 */
package com.selverix.d2e.transform.component.txt.generator.parm;

public class TextGeneratorParms extends TextGeneratorParmHandler {

    public TextGeneratorParms() {
        super();
    }
}
