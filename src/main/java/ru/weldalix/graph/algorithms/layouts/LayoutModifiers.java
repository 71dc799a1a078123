package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.PolarPoint;

import java.awt.geom.Point2D;

/**
 * Represents simple layout modifiers.
 */
public class LayoutModifiers
{
    /**
     * Returns shift layout modifier
     *
     * @param shiftX - shift by x axis
     * @param shiftY - shift by y axis
     * @return {@link ShiftLayoutModifier shift layout modifier}
     */
    public static IGraphLayout.ILayoutModifier shiftLayoutModifier(double shiftX, double shiftY)
    {
        return new ShiftLayoutModifier(shiftX, shiftY);
    }

    /**
     * Returns scale layout modifier
     *
     * @param scale - coefficient to scale fields of {@link Point2D}
     * @return {@link ScaleLayoutModifier scale layout modifier}
     */
    public static IGraphLayout.ILayoutModifier scaleLayoutModifier(double scale)
    {
        return new ScaleLayoutModifier(scale);
    }

    /**
     * Returns rotate layout modifier
     *
     * @param angle - angle in radians to which rotate
     * @return {@link RotateLayoutModifier rotate layout modifier}
     */
    public static IGraphLayout.ILayoutModifier rotateLayoutModifier(double angle)
    {
        return new RotateLayoutModifier(angle);
    }

    private static class ShiftLayoutModifier implements
                                             IGraphLayout.ILayoutModifier
    {
        double shiftX;
        double shiftY;

        public ShiftLayoutModifier(double shiftX, double shiftY)
        {
            this.shiftX = shiftX;
            this.shiftY = shiftY;
        }

        @Override
        public Point2D modify(Point2D oldCoords)
        {
            // The point is mutated and the same object returned, so callers holding it see the
            // shift.
            oldCoords.setLocation(oldCoords.getX() + shiftX, oldCoords.getY() + shiftY);
            return oldCoords;
        }
    }

    private static class ScaleLayoutModifier implements
                                            IGraphLayout.ILayoutModifier
    {
        double scale;

        public ScaleLayoutModifier(double scale)
        {
            this.scale = scale;
        }

        @Override
        public Point2D modify(Point2D oldCoords)
        {
            // Scaling is about the origin: (2, 3) scaled by 1.5 becomes (3, 4.5).
            oldCoords.setLocation(oldCoords.getX() * scale, oldCoords.getY() * scale);
            return oldCoords;
        }
    }

    private static class RotateLayoutModifier implements
                                              IGraphLayout.ILayoutModifier
    {
        double angle;

        public RotateLayoutModifier(double angle)
        {
            this.angle = angle;
        }

        @Override
        public Point2D modify(Point2D oldCoords)
        {
            // The rotation is about the origin, using polar angle, so (1, 0) turned by PI / 2
            // gives roughly (0, 1). Unlike shift and scale, this modifier does not change the
            // input point.
            PolarPoint polar = PolarPoint.cartesianToPolar(oldCoords);
            polar.setTheta(polar.getTheta() + angle);
            return PolarPoint.polarToCartesian(polar);
        }
    }
}
