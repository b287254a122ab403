package com.selverix.framework.gui.netbeans.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.netbeans.editor.AnnotationDesc;
import org.netbeans.editor.AnnotationTypes;
import org.netbeans.editor.Annotations;
import org.netbeans.editor.BaseDocument;

/**
 * When the debugged program stops on a line that holds a breakpoint, the editor puts the execution
 * point on that line beside the breakpoint; the editor orders the two by priority and shows the
 * execution point first, with the breakpoint kept behind it.
 */
public class ExecutionPointAnnotationTest {

    @Test
    public void executionPointOnABreakpointLineComesFirst() throws Exception {
        // the two types the editor's gutter registers
        Map types = new HashMap();
        // Both types are registered before any annotation is added, as the order checked below
        // comes from the registered types.
        types.put(BreakpointAnnotation.BREAKPOINT_TYPE, BreakpointAnnotation.getTypeInstance());
        types.put(ExecutionAnnotation.EXECUTION_TYPE, ExecutionAnnotation.getTypeInstance());
        AnnotationTypes.getTypes().setTypes(types);

        BaseDocument doc = new BaseDocument(false, "text/x-java");
        doc.insertString(0, "class A {\n    int a;\n}\n", null);
        int offset = doc.getParagraphElement(12).getStartOffset();
        Annotations annos = new Annotations(doc);

        // The breakpoint is added first, so the execution point has to come first by priority, not
        // by the order of adding.
        annos.addAnnotation(new BreakpointAnnotation(offset, 1));
        annos.addAnnotation(new ExecutionAnnotation(offset, 1));

        assertEquals(2, annos.getNumberOfAnnotations(1));
        AnnotationDesc active = annos.getActiveAnnotation(1);
        assertEquals(ExecutionAnnotation.EXECUTION_TYPE, active.getAnnotationType());
        AnnotationDesc[] passive = annos.getPasiveAnnotations(1);
        assertEquals(1, passive.length);
        assertTrue(passive[0] instanceof BreakpointAnnotation);
    }
}
