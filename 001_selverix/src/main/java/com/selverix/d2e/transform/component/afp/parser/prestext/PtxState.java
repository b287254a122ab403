/*
 * Tracks text drawing state while presentation text is interpreted: a cloned page coordinate
 * system, the current point it moves, the orientation with its derived quarter-turn rotation, plus
 * offsets, spacing, color and font defaults. Setters either store raw values or first scale them
 * with coordSys.convert, and getBoundsRect turns a width and height into a rectangle anchored at
 * the current point for the current rotation. The constructor reads the coordinate system, last
 * known position, color defaults and sequence from the page parser, so that parser must already
 * hold them.
 */
package com.selverix.d2e.transform.component.afp.parser.prestext;

import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.AfpOrientation;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;

public class PtxState
{
    private final DebugContext
    debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.prestext.iwd");

    PageState pageParser;
    ScratchBuffer pageContext;

    CoordSys coordSys;
    private Point position;
    private AfpOrientation orientation = AfpOrientation.RIGHT;
    /**
     * Rotation is kept in quarter turns from 0 to 3 and selects the layout branch in
     * getBoundsRect.
     */
    private int rotation;
    private int baseRotation;
    private PageOrientation transform;
    private int anchor;
    private int inlineOffset;
    private int spaceMode;
    private int baselineOffset;
    /**
     * -1 marks that no baseline is pending; setPendingBaseline stores it unconverted so the marker
     * survives scaling.
     */
    private int pendingBaseline = -1;
    private AfpColor textType;
    private MfctColor fontMetrics;
    private boolean active;
    private short spacing;
    private int accumulated;
    private boolean reversed = false;

    public PtxState(PageState pageParser, ScratchBuffer pageContext)
    {
        DebugContext dc = this.debugContext;

        this.pageParser = pageParser;
        this.pageContext = pageContext;

        // Cloning before resetRotation is applied in setOrientation directs rotation changes to
        // this copy.
        this.coordSys = (CoordSys)pageParser.getCoordSys().clone();
        this.position = pageParser.getLastKnownPosition();

        if (dc.isEnabled(5))
            dc.log(5,
                   "Initial Ptx inline/baseline: (x,y) = ("+this.position.x+", "+this.position.y+")");

        this.anchor = 0;
        this.baselineOffset = 0;
        this.inlineOffset = 0;
        this.active = false;
        // setTextType also fetches the default font from the page parser's Mfct, so pageParser
        // must already be assigned.
        setTextType(AfpColor.PRESENTATION_DEFAULT);
        this.spaceMode = 1;

        // baseRotation has to be read before setOrientationCode runs, because setOrientation adds
        // it to the orientation angle.
        this.baseRotation = this.coordSys.getRotation();

        setOrientationCode(pageParser.getSequence());

        if (dc.isEnabled(5))
            dc.log(5,
                    "PtxState initalized with "+this.coordSys.toString());
    }

    /**
     * Sets the baseline without scaling; addScaledBaseline converts its increment through coordSys
     * first, while addBaseline applies it as given, and all three update position in place.
     */
    public void setBaseline(int intValue)
    {
        this.coordSys.setBaseline(this.position, intValue);
    }

    public void addScaledBaseline(int intValue)
    {
        this.coordSys.incrementBaseline(this.position, this.coordSys.convert(intValue));
    }

    public void addBaseline(int intValue)
    {
        this.coordSys.incrementBaseline(this.position, intValue);
    }

    public void setInline(int intValue)
    {
        this.coordSys.setInline(this.position, intValue);
    }

    public void addScaledInline(int intValue)
    {
        this.coordSys.incrementInline(this.position, this.coordSys.convert(intValue));
    }

    public void addInline(int intValue)
    {
        this.coordSys.incrementInline(this.position, intValue);
    }

    public int getRotationMin()
    {
        return this.orientation.getEndAngleFixed();
    }

    public int getRotationMax()
    {
        return this.orientation.getStartAngleFixed();
    }

    private void setOrientationCode(int theCode)
    {
        AfpOrientation newOrientation;
    
        // Sequence codes 0 to 3 map to right, down, left and up; any other code falls back to
        // RIGHT.
        switch (theCode)
        {
        case 0:
            newOrientation = AfpOrientation.RIGHT;
            break;
        case 1:
            newOrientation = AfpOrientation.DOWN;
            break;
        case 2:
            newOrientation = AfpOrientation.LEFT;
            break;
        case 3:
            newOrientation = AfpOrientation.UP;
            break;
        default:
            newOrientation = AfpOrientation.RIGHT;
        }
        setOrientation(newOrientation);
    }

    public void setOrientation(AfpOrientation theOrientation)
    {
        DebugContext dc = this.debugContext;
        this.orientation = theOrientation;

        // rotation in quarter turns, relative to the page coordinate system
        this.rotation = (this.baseRotation + theOrientation.getStartAngle()/90)%4;
        this.coordSys.resetRotation(this.rotation);
        if (dc.isEnabled(5))
            dc.log(5,
                    "PtxState now "+this.coordSys.toString());


        // For rotations 0 to 3 this passes 0, 90, 180 or 270 degrees, keeping transform in step
        // with the coordinate system.
        this.transform = PageOrientation.fromDegrees(this.rotation*90);
    }

    public void setAnchor(int theValue)
    {
        this.anchor = theValue;
    }

    public int getAnchor()
    {
        return this.anchor;
    }

    public void setInlineOffset(int theValue)
    {
        // Offsets are stored already converted, so getInlineOffset and getBaselineOffset return
        // coordinate system units rather than the raw input.
        this.inlineOffset = this.coordSys.convert(theValue);
    }

    public int getInlineOffset()
    {
        return this.inlineOffset;
    }


    public void setActive(boolean theValue)
    {
        this.active = theValue;
    }

    public boolean isActive()
    {
        return this.active;
    }

    public void setSpacing(short theValue)
    {
        this.spacing = theValue;
    }

    public short getSpacing()
    {
        return this.spacing;
    }

    public AfpColor getTextType()
    {
        return this.textType;
    }

    public void setTextType(AfpColor color)
    {
        this.textType = color;
        this.fontMetrics = this.pageParser.getMfct().getDefaultFont(this.textType);
    }
    
    public MfctColor getFontMetrics()
    {
        return this.fontMetrics;
    }

    public void setSpaceMode(int theValue)
    {
        this.spaceMode = theValue;
    }

    public int getSpaceMode()
    {
        return this.spaceMode;
    }

    public void setBaselineOffset(int theValue)
    {
        this.baselineOffset = this.coordSys.convert(theValue);
    }

    public int getBaselineOffset()
    {
        return this.baselineOffset;
    }

    public void setPendingBaseline(int newPosition)
    {
        if (newPosition == -1)
            this.pendingBaseline = newPosition;
        else
            this.pendingBaseline = this.coordSys.convert(newPosition);
    }

    public int getPendingBaseline()
    {
        return this.pendingBaseline;
    }

    public void setAccumulated(int theValue)
    {
        this.accumulated = this.coordSys.convert(theValue);
    }

    /**
     * addAccumulated scales its argument, while addRaw adds it unchanged, for values already in
     * converted units.
     */
    public void addAccumulated(int theValue)
    {
        this.accumulated += this.coordSys.convert(theValue);
    }

    public void addRaw(int theValue)
    {
        this.accumulated += theValue;
    }

    public int getAccumulated()
    {
        return this.accumulated;
    }

    public Point getPosition()
    {
        return this.position;
    }

    public PageOrientation getTransform()
    {
        return this.transform;
    }

    /**
     * Width and height are converted, then laid out with the current point as a corner according
     * to rotation, with the sides swapped for rotations 1 and 3. Example at rotation 2 with
     * position (100, 200), converted width 30 and height 10: x = 100 - 30 + 1 = 71 and y = 200 -
     * 10 + 1 = 191, giving a 30 by 10 box whose far corner is the current point.
     */
    public Rectangle getBoundsRect(int width, int height)
    {
        Rectangle projected = null;
        int x = 0, y = 0;
        int pointWidth = this.coordSys.convert(width);
        int pointHeight = this.coordSys.convert(height);
    
        if (this.rotation == 0)
            projected = new Rectangle(this.position.x, this.position.y, pointWidth, pointHeight);
        else if (this.rotation == 1)
            projected = new Rectangle(this.position.x - pointHeight + 1, this.position.y, pointHeight, pointWidth);
        else if (this.rotation == 2)
            projected = new Rectangle(this.position.x - pointWidth + 1, this.position.y - pointHeight + 1, pointWidth,
                                      pointHeight);
        else
            projected = new Rectangle(this.position.x, this.position.y - pointWidth + 1, pointHeight, pointWidth);
        
        // A negative size is flipped so the rectangle covers the same span: height -5 at y 50
        // becomes y 46 with height 5, covering rows 46 to 50.
        if( projected.height < 0 )
        {
            projected.y += (projected.height + 1);
            projected.height =  -1*projected.height;
        }
        
        if( projected.width < 0 )
        {
            projected.x += (projected.width + 1);
            projected.width =  -1*projected.width;
        }
            
        return projected;
    }
    /**
     * Delegates to coordSys with the raw width and height, so no conversion is applied here,
     * unlike getBoundsRect.
     */
    public Rectangle getRectAroundPosition(int width, int height)
    {
        return this.coordSys.buildRectAroundPoint(this.position.x, this.position.y, width, height);
    }

    public String describe()
    {
        return "PtxState: ....tbd";
    }

    public void setReversed(boolean theValue)
    {
        this.reversed = theValue;
    }

    public boolean isReversed()
    {
        return this.reversed;
    }
}
