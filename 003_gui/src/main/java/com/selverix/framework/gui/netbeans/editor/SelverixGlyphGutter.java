package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.debugger.BreakpointManager;
import com.selverix.framework.gui.util.IconFactory;

import java.awt.Container;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.AnnotationDesc;
import org.netbeans.editor.AnnotationTypes;
import org.netbeans.editor.Annotations;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.GlyphGutter;
import org.netbeans.editor.JumpList;
import org.netbeans.editor.Utilities;

/**
 * SelverixGlyphGutter represents the vertical area on the left side of EditorPane used for displaying
 *  special purpose images or text.  
 * SelverixGlyphGutter displays the current execution point and the breakpoint locations within the editor.
 * Clicking on a line toggles a breakpoint there; breakpoints are registered with the BreakpointManager.
 */
public class SelverixGlyphGutter extends GlyphGutter implements MouseListener {
  
    /**
     * m_annos is the document's annotation set, fetched once in the constructor.
     */
    private EditorUI m_editorUI = null;
    /** the button image for cycling through the annotations of a line */
    private Image gutterButton;
    private Annotations m_annos = null;
    /**
     * At most one execution point annotation exists at a time.
     */
    private ExecutionAnnotation m_executionPoint = null;
    /**
     * Observer for glyph images; it holds this gutter only weakly.
     */
    private ImageObserver m_observer = null;

    /**
     * Pixel widths: a glyph is 16 wide and the cycle button 9.
     */
    private static final int GLYPH_WIDTH = 16;
    private static final int GLYPH_BUTTON_WIDTH = 9;

    // cached info
    private int m_cachedCountOfAnnos = 0;
    private int m_cachedCountOfAnnosForLine = 0;

    /**
     * Sole constructor available.
     */
    public SelverixGlyphGutter(EditorUI editorUI) {
        super(editorUI);
      
        m_editorUI = editorUI;

        BaseDocument doc = m_editorUI.getDocument();

        m_annos = doc.getAnnotations();
    }


    /**
     * Initialize the GlyphGutter.  Initializes the AnnotationTypes with the implementation types.
     * Initializes the MouseListener.  Initializes the Observer for Image loading.  Listens for
     *   property changes.
     */
    protected void init() {
        super.init();

        // Load the button image used for cycling through annotations
        gutterButton = IconFactory.getDefault().loadImage("org/netbeans/editor/resources/glyphbutton.gif");

        // Inititalize Annotation Types
        Map map = new HashMap();

        // Initialize map using the Annotation types to be displayed          
        map.put("breakpoint", BreakpointAnnotation.getTypeInstance());
        // This map replaces the whole type set of the shared AnnotationTypes singleton, so every
        // editor sees only these two types afterwards.
        map.put("execution", ExecutionAnnotation.getTypeInstance());
        
        // Update Annotation Types singleton
        AnnotationTypes.getTypes().setTypes(map);
        // Glyphs are not combined, so a line with several annotations shows the cycle button;
        // background glyphs are drawn at alpha 50.
        AnnotationTypes.getTypes().setCombineGlyphs(Boolean.FALSE);
        AnnotationTypes.getTypes().setBackgroundGlyphAlpha(50);

        // Install the mouse listener
        addMouseListener(this);

        // Init image observer
        m_observer = new Observer(this);

        // Listen for property changes on AnnotationTypes that change where
        //  the Annotations are displayed within the GlyphGutter.
        AnnotationTypes.getTypes().addPropertyChangeListener(
            new PropertyChangeListener() {
                // Repaints only when the glyph placement or gutter visibility changes.
                public void propertyChange(PropertyChangeEvent evt) {
                    if (
                        evt.getPropertyName() == AnnotationTypes.PROP_GLYPHS_OVER_LINE_NUMBERS
                        || evt.getPropertyName() == AnnotationTypes.PROP_SHOW_GLYPH_GUTTER
                    )
                        SelverixGlyphGutter.this.update();
                }
            }
        );
    }


    /**
     * Does nothing when no execution point is shown.
     */
    public void clearExecutionPoint() {
        // Delete the actual current execution point
        if (m_executionPoint != null) {
            m_annos.removeAnnotation(m_executionPoint);
            m_executionPoint = null;
        }
    }

    /**
     * Update the location of the current execution point to the new line.
     * 
     * @param line where the new current execution point is located
     */
    public void setExecutionAnno(int line) {

        BaseDocument doc = m_editorUI.getDocument();
        // An invalid line throws before clearExecutionPoint runs, so the old execution point
        // stays; update() still runs.
        try {
            // Calculate the offset within the document
            int offset = Utilities.getRowStartFromLineOffset(doc, line);

            // Add the new position to jump list
            JumpList.checkAddEntry();

            // Set the caret to the current execution point
            m_editorUI.getComponent().getCaret().setDot(offset);

            // Calculate where to display the Annotation
            int newLine = Utilities.getLineOffset(doc, offset);

            // Clear the old execution point
            clearExecutionPoint();

            // Create a new execution point at the new location
            m_executionPoint = new ExecutionAnnotation(offset, newLine);

            // Add the annotation to the document
            m_annos.addAnnotation(m_executionPoint);

            // Bring the execution point Annotation to the front
            m_annos.frontAnnotation(m_executionPoint);
        } catch (BadLocationException ble) {
            // line outside the document, nothing to show
        }

        // Update the GlyphGutter
        update();
    }

    /**
     * Whatever observer is passed is replaced by m_observer, so each glyph image that finishes
     * loading repaints this gutter.
     */
    public boolean prepareImage(Image image, ImageObserver observer) {
        return super.prepareImage(image, m_observer);
    }

    /**
     * Retrieve the line number where the incoming mouse event occured
     * 
     * @param e the mouse event
     * @return the line number of the mouse event, -1 is returned if the
     *   editor is not assigned, or a bad line location was found
     */
    private int getLineFromMouseEvent(MouseEvent e) {
        // Only the vertical position is used: x is fixed at 0, so a click anywhere across the
        // gutter maps to the line at that height.
        int line = -1;

        if (m_editorUI != null) {
            // The mouse click occured while the editor UI was available

            try {
                // Get the JTextComponent (JEditorPane) from the editor UI
                JTextComponent component = m_editorUI.getComponent();

                // Get the TextUI
                BaseTextUI textUI = (BaseTextUI) component.getUI();

                // Calculate the offset within the document where the mouse event occured
                int clickOffset = textUI.viewToModel(component,     //Component        
                    new Point(0, e.getY())                          //Point
                );

                // Get the doc from the UI
                BaseDocument doc = m_editorUI.getDocument();

                // Get the line that was clicked on
                line = Utilities.getLineOffset(doc, clickOffset);

            } catch (BadLocationException ble) {
                // keep -1
            }
        }
        
        return line;
    }

    /**
     * Glyph x: right after the line numbers, or at the right edge when glyphs overlay line
     * numbers. Example: width 40 gives 40-16=24, and 24-9=15 when the line has more than one
     * annotation, leaving room for the cycle button.
     */
    private int getXPosOfGlyph(int line) {
        int xPos = 0;

        if (m_editorUI == null)
            return xPos;
        
        // Get line number width from GlyphGutter base class
        xPos = getLineNumberWidth();

        // Check to see if the breakpoints are displayed over the line number
        boolean drawOverLineNumbers = AnnotationTypes.getTypes().isGlyphsOverLineNumbers();
        if (drawOverLineNumbers) {
            // Move breakpoints to far right of line number
            xPos = getWidth() - GLYPH_WIDTH;

            // Cache the area for this line
            m_cachedCountOfAnnos = m_annos.getNumberOfAnnotations(line);
            m_cachedCountOfAnnosForLine = line;

            if (m_cachedCountOfAnnos > 1) {
                // Adjust for accounting for the number of Annotations
                xPos -= GLYPH_BUTTON_WIDTH;
            }
        }
        
        return xPos;
    }
        
    private boolean isMouseOverGlyph(MouseEvent e) {
        int line = getLineFromMouseEvent(e);

        // Both ends are inclusive, so the pixel at x+16 counts as both glyph and cycle button.
        if (e.getX() >= getXPosOfGlyph(line) && e.getX() <= getXPosOfGlyph(line) + GLYPH_WIDTH) {
            return true;
        }        
        
        return false;
    }        

    private boolean isMouseOverCycleButton(MouseEvent e) {
        int line = getLineFromMouseEvent(e);

        // The cycle button spans x+16 to x+25.
        if (e.getX() >= getXPosOfGlyph(line) + GLYPH_WIDTH && e.getX() <= getXPosOfGlyph(line) + GLYPH_WIDTH + GLYPH_BUTTON_WIDTH) {
            return true;
        }        
        
        return false;
    }        
    
        
    /**
     * Finds and returns a BreakpointAnnotation (if it exists) on the passed line.
     *
     * @param line to search for a BreakpointAnnotation on
     * @return the first breakpoint found, null if none was found
     */
    private AnnotationDesc getBreakpointAnnotation(int line) {

        // The active annotation is checked first, then the first breakpoint among the passive
        // ones.
        AnnotationDesc anno = m_annos.getActiveAnnotation(line);
        AnnotationDesc passiveAnnos[] = m_annos.getPasiveAnnotations(line);
        AnnotationDesc result = null;

        // Check the Active Annotation
        if (anno instanceof BreakpointAnnotation) {
            result = anno;
        }
        
        // If an active breakpoint wasn't found then search the passive annotations 
        if (result == null && passiveAnnos != null) {
            for(int x = 0; x < passiveAnnos.length; x++) {
                if (passiveAnnos[x] instanceof BreakpointAnnotation) {
                    result = passiveAnnos[x];
                    break;
                }
            }
        } 
        
        return result;
    } // getBreakpointAnnotation
     

    /**
     * @see MouseListener#mouseClicked(MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // We only want left mouse clicks, all other buttons are ignored
        if (e.getModifiers() != MouseEvent.BUTTON1_MASK)
            return;

        // The modifier check above uses equality, so a left click with Shift or Ctrl held is
        // ignored too.
        try {
            int currentLine = -1;               // The current line in the editor
            
            // Get the line to add or remove the breakpoint annotation from 
            int line = getLineFromMouseEvent(e);
            // -1 means no editor UI or an unmappable position.
            if (line == -1)
                return;
            
            // If they clicked over the cycle button, rotate to the next annotation type
            if (isMouseOverCycleButton(e)) {
                // A click on the cycle button only rotates the annotations; breakpoints are left
                // unchanged.
                m_annos.activateNextAnnotation(line);
                return;
            }

            BaseDocument doc = m_editorUI.getDocument();
            try {
                // Get the current line in the editor, the line where the caret is at
                currentLine = Utilities.getLineOffset(doc, m_editorUI.getComponent().getCaret().getDot());
            } catch (BadLocationException ex) {
                return;
            }
            
            // Calculate the offset of the clicked line at the begining of the line  
            int offset = Utilities.getRowStartFromLineOffset(doc, line);

            // Add the new position to jump list
            JumpList.checkAddEntry();
            
            // Set the caret to the current mouse clicked line
            m_editorUI.getComponent().getCaret().setDot(offset);            

            // The line is recomputed from the row start offset, so the lookup, the annotation and
            // the BreakpointManager all use the same line.
            int newLine = Utilities.getLineOffset(doc, offset);
                
            // Remove any active BreakpointAnnotation located on the current line
            AnnotationDesc breakpointAnno = getBreakpointAnnotation(newLine);                
                
            EditorController editorController = null;
            editorController = findEditorController();
            File file = editorController.getFile(doc);
            String name;
            name = file.getAbsolutePath();            
            // Toggle: the annotation and the BreakpointManager entry are always added or removed
            // together, keyed by absolute path and line.
            if
            (
                breakpointAnno != null
            ) {
                m_annos.removeAnnotation(breakpointAnno);
                BreakpointManager.getDefault().removeBreakpoint(name, newLine);
            } 
            else {            
                // Create a new BreakpointAnnotation at the caret location
                BreakpointAnnotation breakpoint = new BreakpointAnnotation(offset, newLine);

                // Add the Breakpoint to the EditorAnnotations manager
                m_annos.addAnnotation(breakpoint);
                BreakpointManager.getDefault().addBreakpoint(name, newLine);
            }

            // Update the GlyphGutter
            update();
        } catch( Exception ex) {
            // Any failure, including finding no enclosing controller, is printed and the click is
            // dropped without updating the gutter.
            ex.printStackTrace();
        }
    }

    /**
     * Find the EditorController for this GlyphGutter
     * 
     * @return the EditorController found for our implementation
     */
    private EditorController findEditorController()
    {
        // Walks up the parent chain from the text component; the result is null if no ancestor is
        // an EditorController.
        EditorController result = null;

        Container parent;

        // Walk up the component hierarchy to the enclosing EditorController
        parent = m_editorUI.getComponent();
        while ((parent != null) && !(parent instanceof EditorController))
            parent = parent.getParent();
        result = (EditorController)parent;

        return result;
    }


// MouseListener (Dummy) Implementation
    /**
     * @see MouseListener#mousePressed(MouseEvent)
     */
    public void mousePressed(MouseEvent e) {}

    /**
     * @see MouseListener#mouseReleased(MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {}

    /**
     * @see MouseListener#mouseEntered(MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {}

    /**
     * @see MouseListener#mouseExited(MouseEvent)
     */
    public void mouseExited(MouseEvent e) {}

    
    
    /**
     * Image observer for loading glyph graphics. The observer
     * triggers repaint when an image is fully loaded.
     */
    private static class Observer implements ImageObserver {
        /** Gutter reference */
        WeakReference glyphGutter;

        
        /** Private constructor */
        private Observer(GlyphGutter gutter) {
            // Weak reference, so a pending image load does not keep the gutter alive.
            glyphGutter = new WeakReference(gutter);
        }

        
        /* ImageObserver methods */
        public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
            // Repaints only once the image is fully loaded; returning true keeps update
            // notifications coming.
            if ((infoflags & ALLBITS) == ALLBITS) {
                // loading finished
                GlyphGutter obj = (GlyphGutter)glyphGutter.get();
                if (obj != null) {
                    obj.repaint();
                }
            }
            return true;
        }
    }   
}
