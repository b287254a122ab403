package com.selverix.d2e.transform.component.meta.common.font;

import com.selverix.util.raster.BaseRaster;

import java.util.HashMap;
import java.util.Map;

/**
 * A shape of the FORMSX font: a Metacode character that is drawn as a horizontal line, a vertical
 * line or a shade rather than as a glyph. Its width and height are in character units.
 * <p>
 * The FORMSX table itself (which code point is which shape, and the shade patterns) did not come
 * with the code, so the table is empty: getShape answers null for every code, which the inline
 * records report as a FormsX character with no shape.
 */
public class FormsXShape {

    /** The kind of a shape. */
    public static final class EnumValue {
        private final String name;

        /**
         * The constructor is private, so SHADE, HORIZONTAL_LINE and VERTICAL_LINE are the only
         * instances and can be compared with ==.
         */
        private EnumValue(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    public static final EnumValue SHADE = new EnumValue("SHADE");
    public static final EnumValue HORIZONTAL_LINE = new EnumValue("HORIZONTAL_LINE");
    public static final EnumValue VERTICAL_LINE = new EnumValue("VERTICAL_LINE");

    /** code point to shape */
    private static final Map shapes = new HashMap();

    /** code point to the mask raster of a shade */
    private static final Map shadeRasters = new HashMap();

    private final EnumValue type;
    private final int width;
    private final int height;
    private final int verticalInset;

    private FormsXShape(EnumValue type, int width, int height, int verticalInset) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.verticalInset = verticalInset;
    }

    /** @return the shape of a code point, or null when the code point has none */
    public static FormsXShape getShape(int code) {
        // Keys are boxed Integer values, so entries must be stored with Integer keys; an absent
        // code gives null rather than an exception.
        return (FormsXShape) shapes.get(Integer.valueOf(code));
    }

    /** @return the mask raster of a shade code point, or null when it has none */
    public static BaseRaster getShadeRaster(int code) {
        // This map is kept apart from shapes, so a code can have a shape but no raster, and the
        // lookup then gives null.
        return (BaseRaster) shadeRasters.get(Integer.valueOf(code));
    }

    public EnumValue getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** @return the units a vertical line stands in from the right of its cell */
    public int getVerticalInset() {
        return verticalInset;
    }
}
