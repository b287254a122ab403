/*
 * Extends the page-size handler so that choosing a standard page type also fills in its width and
 * height, and adds conversion of the stored size to 72000ths of an inch. setPageType reads the
 * current sizes, stores the new type through the parent, then replaces the sizes with fixed
 * Letter, Legal or A4 values in the current units. Because units are read at call time and are
 * never converted later, setUnits must come before setPageType for the sizes to match the units.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;

public class PageSizeParm
        extends PageSizeParmHandler
{
//-----------------------------------------------------------------------------------------------------------------
// Context Definitions.
//-----------------------------------------------------------------------------------------------------------------

        public static final DebugContext setPageTypeContext2 =
                Debug.getDC("com.selverix.d2e.parm.PageSizeParm.setPageType");
        public static final DebugContext get72000DpiContext = 
                Debug.getDC("com.selverix.d2e.parm.PageSizeParm.get72000DpiPageSize");

//-----------------------------------------------------------------------------------------------------------------
// Public Methods.
//-----------------------------------------------------------------------------------------------------------------

        public void setPageType(PageTypeEnum value) throws ParmException
        {
                final DebugContext dc = setPageTypeContext2;
                dc.entry();
                
                // The sizes are captured before the parent call so that a page type with no branch
                // below writes the existing sizes back unchanged.
                float xSize = super.getXSize();
                float ySize = super.getYSize();
                super.setPageType(value);
                UnitsEnum units = super.getUnits();
                
                if (value == PageTypeEnum.LETTER)
                {
                        // Every units value other than INCHES takes the metric branch.
                        if (units.equals(UnitsEnum.INCHES))
                        {
                                xSize = 8.50f;
                                ySize = 11.00f;
                        }
                        else
                        {
                                xSize = 21.59f;
                                ySize = 27.94f;
                        }
                }                                

                else if (value == PageTypeEnum.LEGAL)
                {
                        if (units.equals(UnitsEnum.INCHES))
                        {
                                xSize = 8.50f;
                                ySize = 14.00f;
                        }
                        else
                        {
                                xSize = 21.59f;
                                ySize = 35.56f;
                        }
                }                                
                else if (value == PageTypeEnum.A4)
                {
                        if (units.equals(UnitsEnum.INCHES))
                        {
                                xSize = 8.27f;
                                ySize = 11.69f;
                        }
                        else
                        {
                                xSize = 21.00f;
                                ySize = 29.69266f;
                        }
                }                

                // Both sizes go through the parent setters, which reject negative values with
                // ParmException; by then the page type has already been stored.
                super.setXSize(xSize);
                super.setYSize(ySize);
                
                dc.exit();
        }

        /**
         * Gets the page size in 72000ths of an inch.
         * @return java.awt.Point - the page x,y as a point
         */
        public Point get72000DpiPageSize()
        {
                final DebugContext dc = get72000DpiContext;
                dc.entry();
                
                Point ptPageSize = new Point();
                double dblDpiConversion = 1.00;
                        
                // For inches the factor is 72 points times 1000, or 72000; for centimetres,
                // 28346.4 is about 72000 / 2.54. For example, Letter in inches at 8.5 x 11 becomes
                // 612000 x 792000.
                if (super.getUnits() == UnitsEnum.INCHES)
                {
                        dblDpiConversion = 72.00 * 1000.00;
                }
                else if (super.getUnits() == UnitsEnum.CENTIMETERS)
                {
                    dblDpiConversion = 28346.4;
                }
                else if (dc.isEnabled(1))
                {
                        dc.log(1, "Unrecognized unit type: " + super.getUnits().toString());
                }

                // Point.setLocation(double, double) rounds each product to the nearest int.
                ptPageSize.setLocation(
                    super.getXSize() * dblDpiConversion, 
                    super.getYSize() * dblDpiConversion);

                dc.exit(ptPageSize);
                return ptPageSize;
        }
        
        public String toString()
        {
                // Produces the page type, then width x height and units in parentheses, all using
                // the enums' toString forms.
                return
                        super.getPageType().toString() + 
                        " (" +
                        super.getXSize() +
                        " x " +
                        super.getYSize() +
                        " " +
                        super.getUnits().toString() +
                        ")";                        
        }
//-----------------------------------------------------------------------------------------------------------------
}
