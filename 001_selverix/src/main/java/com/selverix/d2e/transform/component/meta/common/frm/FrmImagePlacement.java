package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.common.color.InkColorsList;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm;
import com.selverix.d2e.transform.component.meta.parser.resource.ImgResource;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;

import java.awt.Point;

/**
 * Store the details for an FRM image.
 */
public class FrmImagePlacement {

    /** Multiplier from cells to Meta units */
    private static final int CELL_SIZE =             240;

    private String name;
    private int column;
    private int row;
    private int scaleX;
    private int scaleY;
    private InkColorsList colors;
    private boolean flipped;
    private MetaResourceHandler resources;
    private MetaColorHandler colorSpace;

    /**
     * Constructor
     *
     * @param nameIn Name of the device bitmap
     * @param x X offset
     * @param y Y offset
     * @param scaleXIn X scaling factor
     * @param scaleYIn Y scaling factor
     * @param ink ink list
     * @param flipIn portrait mode
     * @param loader Metacode resource loader
     * @param go color handler
     */
    public FrmImagePlacement(String nameIn, int x, int y, int scaleXIn, int scaleYIn, final InkColorsList ink,
                             boolean flipIn, MetaResourceHandler loader, MetaColorHandler go) {
        // The y argument goes to row and x goes to column; the caller passes the packet's v as x
        // and u as y.
        name = nameIn;
        row = y;
        column =x;
        scaleX =scaleXIn;
        scaleY=scaleYIn;
        colors = ink;
        flipped = flipIn;
        this.resources = loader;
        this.colorSpace = go;
    }
    /**
     * Draw the element into the output page.
     *
     * @param output Output page
     * @param pageMapper page mapping table of metacode
     */
    public void draw(XifPage output, MetacodeOriginTableParm pageMapper){
        // A null page draws nothing.
        if (output != null) {
            Point pageLoc = pageMapper.getMetacodeOrigin(output.getPageId(), output.getPageSequence());
            String[] arguments = null;
            if (colors != null) {
                // The color names are passed as image arguments; with no color list the image is
                // requested with null arguments.
                arguments = new String[colors.getInkColorCount()];
                if (colors != null && colors.getInkColorCount() > 0) {
                    for (int i = 0; i < colors.getInkColorCount(); i++) {
                        arguments[i] = colors.getInkColor(i).getFullName();
                    }
                }
            }

            ImgResource image = null;
            if(arguments!=null){
                image = this.resources.getImageResource(name, arguments);
            } else{
                image = this.resources.getImageResource(name, null);
                }

            // getImageResource must return an image; a null result here throws.
            image.setArguments(arguments);

            int xOrigin = 0;
            int yOrigin = 0;

            if(flipped){
                xOrigin = (pageLoc.x+column)*CELL_SIZE;
                // In portrait mode the origin is the page origin plus the cell position in
                // 240-unit cells, with the row taken one cell earlier.
                yOrigin = (pageLoc.y+row-1)*CELL_SIZE;
            }
            else {
                // row and column are swapped; y is measured back from the page sequence, less the image width
                int xs = row*CELL_SIZE;
                int ys = column*CELL_SIZE;
                xs+= (pageLoc.x * CELL_SIZE);
                ys+= (pageLoc.y * CELL_SIZE);
                yOrigin = output.getPageSequence() - ys - image.getWidth();
                xOrigin = xs;
                }
            Point origin = new Point(xOrigin,yOrigin);
            image.draw(output, origin, colorSpace);
            }
        }
    }
