/*
 * Primitive that must report and accept width and height and compute its own centre.
 */
package ru.weldalix.graph.components.primitives;

public abstract class SizedPrimitive extends Primitive implements IHasDimensions{
	public abstract double getWidth();
    public abstract void setWidth(double width);
    public abstract double getHeight();
    public abstract void setHeight(double height);
    public abstract Point getCenter();
}
