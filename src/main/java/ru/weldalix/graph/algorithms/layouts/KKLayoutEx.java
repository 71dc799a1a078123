/*
 * Extends JUNG's Kamada–Kawai layout so that vertices given a point through setInitialCoord start
 * from it. initialize raises a flag around the base initialization; while it is set, transform
 * writes the stored point into the point the base returns, and at other times it returns the base
 * position unchanged.
 */
package ru.weldalix.graph.algorithms.layouts;

import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.graph.Graph;

import java.awt.geom.Point2D;
import java.util.HashMap;

public class KKLayoutEx<V, E> extends KKLayout<V, E>
{
    HashMap<V, Point2D> initialCoords = new HashMap<V, Point2D>();
    private boolean _initializing = false;

    public KKLayoutEx(Graph<V, E> g)
    {
        super(g);
    }

    @Override
    public Point2D transform(V v)
    {
        Point2D result = super.transform(v);

        if (_initializing)
        {
            // Initialize from pre-defined value.
            Point2D pt = initialCoords.get(v);

            if (pt != null)
            {
                result.setLocation(pt.getX(), pt.getY());
            }
        }

        return result;
    }

    @Override
    public void initialize()
    {
        _initializing = true;
        super.initialize();
        _initializing = false;
    }

    public void setInitialCoord(V obj, Point2D initialCoord)
    {
        initialCoords.put(obj, initialCoord);
    }
}
