/*
 * Turns a form element into a PostScript form resource and places it on a page. writeForm must run
 * first: it creates the PsPage that buffers the output and writes a dictionary with FormType,
 * BBox, Matrix and a PaintProc filled by translating the form's page content. It then optionally
 * calls writeMatrix, which emits a gsave, concat, execform, grestore sequence that draws the form
 * at its position and rotation relative to origin. writeTo copies the buffered content to the
 * caller's writer. contentWriter is null until writeForm has run.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.ps.common.PsOperator;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.Matrix;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class PsForm extends PsObject
{
    private static final DebugContext formLog   = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.uc");
    private static final DebugContext translateLog      = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsForm.translate");
    private static final DebugContext writeToLog        = Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsForm.writeTo");
    
    private PsPageContext		   parent;
    /**
     * Set by writeForm; writeTo reads it.
     */
    private PsPage				   contentWriter = null;
    private BarcodeObject					formInfo;
    private FormElement               xObject;
    private XifPage						   formBox;
    /**
     * Reference point for writeMatrix; its y is the base for the form's flipped y position.
     */
    private Point				   origin;
    
    
    PsForm(String id, BarcodeObject formInfo, PsPageContext parent, Point origin)
    {
        // The form's name becomes the id, and the given id becomes the PostScript name.
        this(formInfo.getForm().getName(), id, formInfo, parent, origin);
    }

    
    
    PsForm(String id, String postScriptName, BarcodeObject formInfo, PsPageContext parent, Point origin)
    {
        super(id, "Form", postScriptName);

        final DebugContext log = formLog;
        log.entry();
        
        this.formInfo = formInfo;
        this.parent = parent;
        this.origin = origin;
        this.xObject = formInfo.getForm();
        this.formBox = xObject.getPage();

        if (log.isEnabled(9))
            log.log(9, toString());

        log.exit();
    }




    public String toString()
    {
        // Returns an empty string, so the level-9 log entry in the constructor is empty.
        return new StringBuffer().toString();
    }


     
    public void writeForm(PlaceholderTransform pht, boolean isMatrix) throws Exception
    {
 	
    	DebugContext log = translateLog;
    	log.entry();
     	
    	int x = formInfo.getX();
    	int y = formInfo.getY();
    	int w = formInfo.getWidth();
    	int h = formInfo.getHeight();
    	
    	// The transform covers only the form's width and height at rotation 0, so the content is
    	// laid out in the form's own space.
    	CoordTransform coordTf = new CoordTransform(w, h, 0);
    	
    	this.contentWriter = new PsPage((PsGenerator)parent.getGenerator(), formBox, parent, coordTf, new Point(w, h));

        final Rectangle2D.Double bbox = coordTf.convertRect(x, y, w, h);
        // BBox starts at 0,0 and uses only the converted width and height; the converted x and y
        // are discarded.
        double[] bboxValue = {0.d, 0.d, bbox.width, bbox.height};
        
        // Identity matrix; placement on the page is left to writeMatrix.
        double[] matrix = {1.d, 0.d, 0.d, 1.d, 0.d, 0.d};
        
        PsStreamWriter writer = this.contentWriter.getContentBuffer();
        
    	writer.writeName(super.psName);
    	writer.writeString(" 5 dict def ");
        writer.writeString(super.psName);
        
        writer.writeSpace();
        writer.writeOperator(PsOperator.BEGIN);

        writer.writeName("FormType");
        writer.writeInt(1);
        writer.writeSpace();
        writer.writeOperator(PsOperator.DEF);
        
        writer.writeNewline();
        writer.writeName("BBox");
        writer.writeArray(bboxValue, PsOperator.DEF);
        writer.writeName("Matrix");
        writer.writeArray(matrix, PsOperator.DEF);
        writer.writeName("PaintProc");
        writer.writeString("{");
        writer.writeSpace();
        // execform pushes the form dictionary onto the operand stack before it runs PaintProc, so
        // the dictionary is popped before the translated content runs.
        writer.writeOperator(PsOperator.POP);
       
        // Translation writes the page content into this same buffer, so it lands between the
        // PaintProc braces.
        contentWriter.translate(pht);
        
        writer.writeString("}");
        writer.writeSpace();
        writer.writeOperator(PsOperator.DEF);
        writer.writeSpace();
        writer.writeOperator(PsOperator.END);
        writer.writeNewline();
        
        if (isMatrix)
        	writeMatrix(writer);
        
        log.exit();
    }
    
    
    public void writeMatrix(PsStreamWriter writer)
    {
    	Point2D.Float position = CoordSys.scale(origin.x, origin.y, 1000);


       	int x = formInfo.getX();
 		int y = formInfo.getY();
 		int w = formInfo.getWidth();
 		int h = formInfo.getHeight();
         
 		
 		// include rotation
        
        Point2D.Float coord = CoordSys.scale(x, y, 1000);
        Point2D.Float size = CoordSys.scale(w, h, 1000);
     		
        short rot = formInfo.getRotation();
         
     	// Rotation is in degrees. Each case derives y from origin's y, and 90 and 270 are
     	// exchanged before the matrix is built. In the default case, position.y 792, size.y 50 and
     	// coord.y 100 give 642. Any value other than 90, 180 or 270 is treated as rotation 0.
     	switch ( rot ) {  		// degree
     		case 90:
     			coord.y = position.y - size.y - coord.y;
     			rot = 270;
     			break;
     			
     		case 180:
     			coord.y = position.y + size.y - coord.y;
     			break;
     			
     		case 270:							
     			rot = 90;
     			coord.y = position.y - coord.y;
     			// For 270, the form's height is added to x.
     			coord.x = coord.x + size.y;
     			break;
     			
     		default:
     			coord.y = position.y - size.y - coord.y;
     			rot = 0;
     			break;
     	}
     	
     	
      	Matrix matrix = new Matrix(1, 1, coord.x, coord.y, rot);
        
       	double[]    matrixElements = matrix.getResult();

    	// gsave and grestore keep the concat from affecting anything drawn after the form.
    	writer.writeOperator(PsOperator.GSAVE);
    	writer.writeSpace();
    	writer.writeArray(matrixElements, PsOperator.CONCAT, false);
    	writer.writeString(super.psName);
    	writer.writeSpace();
    	writer.writeOperator(PsOperator.EXECFORM);
    	writer.writeSpace();
    	writer.writeOperator(PsOperator.GRESTORE);
    	writer.writeNewline();
    }
    
    
    public void writeTo(PsStreamWriter writer)
    {
        final DebugContext log = writeToLog;
        log.entry();

        this.contentWriter.appendTo(writer);

        log.exit();
    }
}
