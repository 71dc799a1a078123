/*
 * Lets callers read and set an object's width and height.
 */
package ru.weldalix.graph.components.primitives;

public interface IHasDimensions {
	public double getWidth();
	public void setWidth(double width);
	public double getHeight();
	public void setHeight(double height);
}
