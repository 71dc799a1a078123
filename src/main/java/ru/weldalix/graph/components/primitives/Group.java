/*
 * Stores a group's origin (x, y), width and height in plain fields, overrides the size accessors
 * of SizedPrimitive, and derives the center from these values.
 */
package ru.weldalix.graph.components.primitives;

/**
 * Группа примитивов, дочерние элементы которой смещены на (x, y).
 */
public class Group extends SizedPrimitive
{
    private double x;
    private double y;
    private double width;
    private double height;

    public double getX()
    {
        return x;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    @Override
    public double getWidth()
    {
        return width;
    }

    @Override
    public void setWidth(double width)
    {
        this.width = width;
    }

    @Override
    public double getHeight()
    {
        return height;
    }

    @Override
    public void setHeight(double height)
    {
        this.height = height;
    }

    @Override
    public Point getCenter()
    {
        // The center is the origin plus half the size. For example, x=10, y=20, width=100,
        // height=40 gives (60, 40).
        return new Point(x + width / 2, y + height / 2);
    }
}
