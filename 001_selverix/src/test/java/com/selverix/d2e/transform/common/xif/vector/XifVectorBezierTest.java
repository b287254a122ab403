package com.selverix.d2e.transform.common.xif.vector;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

public class XifVectorBezierTest {

    @Test
    public void boundingBoxOfAShapeAwayFromTheOriginHoldsOnlyItsPoints() {
        Point[] p = { new Point(100, 200), new Point(150, 200), new Point(150, 260) };
        XifVectorBezier shape = new XifVectorBezier();
        shape.addCommand((byte) 0, p, 0, 1);
        shape.addCommand((byte) 1, p, 1, 2);
        assertEquals(new Rectangle(100, 200, 50, 60), shape.getBoundingBox());
    }
}
