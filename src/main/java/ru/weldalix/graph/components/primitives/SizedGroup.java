/*
 * Centre is half the group's width and height, not its position.
 */
package ru.weldalix.graph.components.primitives;

public class SizedGroup extends Group
{
    @Override
    public Point getCenter()
    {
        return new Point(getWidth() / 2, getHeight() / 2);
    }
}
